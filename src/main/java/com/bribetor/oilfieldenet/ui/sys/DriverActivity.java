/*
 * Shows personal information as a list built by DriverAdapter from data already stored in
 * Cache.DRIVER_INFO, with no loading of its own. When the cached "count" is empty, null or "0", a
 * text line says there is no information yet. Both the top-bar back action and the hardware back
 * key start MainActivity and close this screen.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.DriverAdapter;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.ui.MainActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.util.List;
import java.util.Map;

public class DriverActivity extends BaseActivity {

			private TextView driverInfo;
	private ListView mListView;
	private List<Map<String, String>> driveList;
	private DriverAdapter driveAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_view);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		// Unchecked cast: the "driver_info" entry is expected to be a list of string maps; if it
		// is missing, the list is simply left without an adapter.
		driveList = (List<Map<String, String>>) Cache.DRIVER_INFO.get("driver_info");
		try {
			initLayOut();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while building the layout closes the activity.
			this.finish();
		}
	}

	private void initLayOut() {
		initTopBar("个人信息");
		// The message appears when the cached count is blank, null or "0"; the list below is still
		// set up if data exists.
		if("".equals(Cache.DRIVER_INFO.get("count")) || Cache.DRIVER_INFO.get("count") == null || "0".equals(Cache.DRIVER_INFO.get("count"))){
			driverInfo=(TextView)findViewById(R.id.driver_info);
			driverInfo.setText("您还没有信息!");
			driverInfo.setTextSize(20f);
		}
		mListView = (ListView) findViewById(R.id.list);
		if (driveList != null) {
			driveAdapter = new DriverAdapter(activity, driveList);
			mListView.setAdapter(driveAdapter);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}

	@Override
	protected void goBack() {
		Intent intentback = new Intent(DriverActivity.this, MainActivity.class);
		startActivity(intentback);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		// Only the first back event (repeat count 0) is consumed; other keys return false after
		// super has run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 按下返回处理KEYCODE_BACK的按下指令
			Intent intentback = new Intent(DriverActivity.this,
					MainActivity.class);
			startActivity(intentback);
			finish();
			return true;

		} else {
			return false;
		}
	}

}
