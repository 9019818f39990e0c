/*
 * Shows the phone number, remaining data and remaining call balance held in Cache. On create, a
 * DataTask runs IcityDataApi.callsAndFlowSearch off the UI thread behind a progress dialog. It
 * then redraws from Cache whether or not the call succeeded, so a failed query shows whatever
 * Cache already held.
 */
package com.bribetor.oilfieldenet.ui.app;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;

/**
 * 话费流量查询；name为"流量"或"话费"时只显示该项
 */
public class FlowSearchActivity extends BaseActivity {
	private String name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flow_search);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		name = getIntent().getStringExtra("name");
		// With name "流量" the title is "流量查询"; with no name it is the combined title.
		initTopBar(name == null ? "话费流量查询" : name + "查询");
		new DataTask().execute("");
	}

	/**
	 * The balance string is parsed as a float, e.g. "1250" shows as 12.5元; a null value shows an
	 * empty amount.
	 */
	private void updateLayout() {
		TextView flow = (TextView) findViewById(R.id.now_flow_left);
		TextView calls = (TextView) findViewById(R.id.tel_left);
		((TextView) findViewById(R.id.flow_userphone)).setText("手机号码：" + Cache.MOBILE);
		flow.setText("剩余流量：" + (Cache.FLOW_SEARCH == null ? "" : Cache.FLOW_SEARCH + "M"));
		// 话费以分为单位
		calls.setText("剩余话费：" + (Cache.CALLS_SEARCH == null ? "" : Float.parseFloat(Cache.CALLS_SEARCH) / 100 + "元"));
		// "话费" hides the data line and "流量" hides the balance line; any other name, or none, shows
		// both.
		flow.setVisibility("话费".equals(name) ? View.GONE : View.VISIBLE);
		calls.setVisibility("流量".equals(name) ? View.GONE : View.VISIBLE);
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
				api.callsAndFlowSearch();
				return "0";
			} catch (Exception e) {
				e.printStackTrace();
				return "1";
			}
		}

		@Override
		protected void onPostExecute(String res) {
			progressDialog.dismiss();
			updateLayout();
			// On failure, getNetWorkState decides whether the message reports a network problem or
			// a failed query.
			if (!res.equals("0")) {
				Toast.makeText(activity, getNetWorkState() ? "查询失败，请稍后再试!" : "网络异常,请检查网络连接!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
