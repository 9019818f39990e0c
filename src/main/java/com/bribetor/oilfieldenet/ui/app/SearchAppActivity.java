/*
 * Lets the user type a keyword, runs the search off the main thread through
 * IcityDataApi.appSearch, and lists the matching apps. Tapping a row opens the app stored in that
 * row view's tag. DataTask fills the shared list field in the background, and onPostExecute hands
 * it to a new AppSearchAdapter, so the list is only read after the task reports success. Back
 * returns to HotAppActivity instead of just closing.
 */
package com.bribetor.oilfieldenet.ui.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.AppSearchAdapter;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.util.List;
import java.util.Map;

/**
 * 应用搜索
 */
public class SearchAppActivity extends BaseActivity {
	private EditText searchKey;
	private List<Map> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_search);
		// Registered with CompleteQuit so it can be closed together with the app's other screens;
		// onDestroy removes it again.
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		initTopBar("应用搜索");
		searchKey = (EditText) findViewById(R.id.et_search_key);
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap starts a new task. The keyword is trimmed, so "  oil " searches for
				// "oil".
				new DataTask().execute(searchKey.getText().toString().trim());
			}
		});
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tag is read from the row view, so the adapter must set an IcityApp as each
				// row's tag.
				openApp((IcityApp) view.getTag());
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 reacts only to the first press of a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void goBack() {
		startActivity(new Intent(this, HotAppActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}

	class DataTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			api = new IcityDataApi();
			progressDialog = ProgressDialog.show(activity, "", getResources().getString(R.string.loading_msg), true);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Runs on a worker thread. The returned "0" means success and "1" means any
				// exception, and onPostExecute branches on it.
				list = api.appSearch(params[0]);
				return "0";
			} catch (Exception e) {
				e.printStackTrace();
				return "1";
			}
		}

		@Override
		protected void onPostExecute(String res) {
			progressDialog.dismiss();
			if (res.equals("0")) {
				listView.setAdapter(new AppSearchAdapter(activity, list));
				// An empty result still replaces the adapter, clearing earlier results, before the
				// toast is shown.
				if (list.size() == 0) {
					Toast.makeText(activity, "未找到相关应用", Toast.LENGTH_SHORT).show();
				}
			} else {
				// The message tells a server failure apart from lost connectivity by using the
				// inherited network check.
				Toast.makeText(activity, getNetWorkState() ? "搜索失败，请稍后再试!" : "网络异常,请检查网络连接!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
