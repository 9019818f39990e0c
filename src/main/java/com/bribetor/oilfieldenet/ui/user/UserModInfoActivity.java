/*
 * Edits the user's stored profile. initUserInfo fills nine fields from Cache.USER_INFO, cancel
 * closes the screen, and save sends the nine current values to userInfoUpdate on a new thread. The
 * returned flag goes into success, which submitOk reads to show a success toast and finish, or to
 * show a failure toast and stay open.
 */
package com.bribetor.oilfieldenet.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;

/**
 * Description: 修改用户信息 
 */
public class UserModInfoActivity extends BaseActivity {
	
	private EditText ev_email; // 邮箱
	private EditText ev_clznum; // 驾照
	private EditText ev_yktnum; // 一卡通
	private EditText ev_gjjnum; // 公积金
	private EditText ev_shbnum; // 社会保险号
	private EditText ev_dsnum; // 地税
	private EditText ev_telephone; // 住宅电话
	private EditText ev_kdnum; // 宽带账号
	private EditText ev_address; // 常用地址
	private TextView tv_save; // 保存
	private TextView tv_cancle; // 取消
	/**
	 * Written by the save thread and read by submitOk on that same thread. An exception during the
	 * update forces it back to false.
	 */
	private boolean success = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		setContentView(R.layout.user_modinfo);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		// Must run before the save listener can fire, because the save thread reads the EditText
		// fields that it looks up.
		initUserInfo();
		tv_save = (TextView)findViewById(R.id.tv_save);
		tv_cancle = (TextView)findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A new IcityDataApi is created on each tap, and the update call then runs on its
				// own thread instead of the UI thread.
				api = new IcityDataApi();
				new Thread(){
					public void run() {
						super.run();
						try {
							// Argument order must match userInfoUpdate's parameters: ev_email,
							// ev_clznum, ev_yktnum, ev_gjjnum, ev_shbnum, ev_dsnum, ev_telephone,
							// ev_kdnum, ev_address.
							success = api.userInfoUpdate(
									ev_email.getText().toString(), 
									ev_clznum.getText().toString(), 
									ev_yktnum.getText().toString(), 
									ev_gjjnum.getText().toString(), 
									ev_shbnum.getText().toString(), 
									ev_dsnum.getText().toString(), 
									ev_telephone.getText().toString(), 
									ev_kdnum.getText().toString(), 
									ev_address.getText().toString());
							// This code runs on a worker thread, so a Looper is prepared here
							// before submitOk shows a toast from it. Looper.loop then keeps this
							// thread until the quit posted 4 s later, once the toast is shown.
							Looper.prepare();
							submitOk();
							new Handler().postDelayed(new Runnable() { public void run() { Looper.myLooper().quit(); } }, 4000);
							Looper.loop();
						} catch (Exception e) {
							e.printStackTrace();
							// When the update throws, the flag is set to false and submitOk
							// shows the failure toast the same way.
							success = false;
							Looper.prepare();
							submitOk();
							new Handler().postDelayed(new Runnable() { public void run() { Looper.myLooper().quit(); } }, 4000);
							Looper.loop();
						}
					}
				}.start();
			}
		});
	}

	/**
	 * On success the screen also finishes. On failure it stays open with the entered values kept,
	 * so the user can try again.
	 */
	private void submitOk() {
		if (success){
			showToast("个人信息更新成功!");
			finish();
		}else{
			showToast("个人信息更新失败!");
		}
	}
	
	/**
	 * 初始化用户信息
	 */
	protected void initUserInfo() {
		ev_email = (EditText) findViewById(R.id.ev_email);
		ev_clznum = (EditText) findViewById(R.id.ev_clznum);
		ev_yktnum = (EditText) findViewById(R.id.ev_yktnum);
		ev_gjjnum = (EditText) findViewById(R.id.ev_gjjnum);
		ev_shbnum = (EditText) findViewById(R.id.ev_shbnum);
		ev_dsnum = (EditText) findViewById(R.id.ev_dsnum);
		ev_telephone = (EditText) findViewById(R.id.ev_telephone);
		ev_kdnum = (EditText) findViewById(R.id.ev_kdnum);
		ev_address = (EditText) findViewById(R.id.ev_address);
		// Values come straight from the cached profile, so the form shows whatever was last stored
		// there.
		ev_email.setText(Cache.USER_INFO.getEmail());
		ev_clznum.setText(Cache.USER_INFO.getClzNum());
		ev_yktnum.setText(Cache.USER_INFO.getYktNum());
		ev_gjjnum.setText(Cache.USER_INFO.getGjjNum());
		ev_shbnum.setText(Cache.USER_INFO.getShbNum());
		ev_dsnum.setText(Cache.USER_INFO.getDsNum());
		ev_telephone.setText(Cache.USER_INFO.getTelephone());
		ev_kdnum.setText(Cache.USER_INFO.getKdNum());
		ev_address.setText(Cache.USER_INFO.getAddress());
		// Only the email field is switched to the email keyboard; the other fields keep the input
		// types set in the layout.
		ev_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
}
