/*
 * Lists popular apps: on create, a DataTask fetches them with IcityDataApi.appHot off the UI
 * thread behind a progress dialog and, on success, binds them to a HotAppAdapter. Tapping a row
 * opens the IcityApp kept in that row's tag, and both the back key and goBack start MainActivity.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.HotAppAdapter;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.ui.MainActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.util.List;
import java.util.Map;

/**
 * 热门应用
 */
public class HotAppActivity extends BaseActivity {
	private List<Map> list;
	private RadioButton rb_hotApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_grid_view);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		initTopBar("热门应用");
		rb_hotApp = (RadioButton) findViewById(R.id.rb_hotApp);
		rb_hotApp.setChecked(true);
		// Checked and disabled, so this page's own tab cannot be picked again.
		rb_hotApp.setEnabled(false);
		findViewById(R.id.common_search_tv).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchApp();
			}
		});
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast needs every row view's tag to be an IcityApp.
				openApp((IcityApp) view.getTag());
			}
		});
		new DataTask().execute("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled, not auto-repeats; returning true keeps the default back
		// handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void goBack() {
		// MainActivity is started anew and this page is finished, rather than returning to
		// whatever was below it.
		startActivity(new Intent(this, MainActivity.class));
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
				// list is written on the worker thread and read by onPostExecute, which runs after
				// doInBackground returns.
				list = api.appHot();
				return "0";
			} catch (Exception e) {
				e.printStackTrace();
				return "1";
			}
		}

		@Override
		protected void onPostExecute(String res) {
			progressDialog.dismiss();
			// On failure no adapter is set, so the list stays empty and only a toast explains why.
			if (res.equals("0")) {
				listView.setAdapter(new HotAppAdapter(activity, list));
			} else {
				Toast.makeText(activity, getNetWorkState() ? "加载热门应用失败!" : "网络异常,请检查网络连接!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
