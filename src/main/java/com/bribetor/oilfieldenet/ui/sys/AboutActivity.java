/*
 * Shows the about screen with the current client version, read through the inherited
 * getClientVersion, and registers with CompleteQuit while the screen exists.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sys_about);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		initTopBar("关于");
		// versionTitle is an inherited field; it is filled once when the screen is created.
		versionTitle = (TextView) findViewById(R.id.version_title);
		versionTitle.setText("当前版本：" + getClientVersion());
	}

	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
}
