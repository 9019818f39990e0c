/*
 * Collects a mobile number, a name and an ID card number, checks that each is non-empty, then
 * calls userCheck on a background thread. That thread prepares its own Looper so toasts can be
 * shown from it, and hands the result through submitOk to myHandler, which runs on the main
 * thread. On result code "0" the mobile is stored in Cache.MOBILE and ResetPwdActivity is opened;
 * any other code only shows the server message.
 */
package com.bribetor.oilfieldenet.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.util.Map;

/**
 * 忘记密码 界面
 */
public class ForgetPwdActivity extends BaseActivity {
	 private TextView tv_cancle,tv_save;
	 private EditText et_mobile,et_username,et_useridcard;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgetpsd);
		CompleteQuit.getInstance().addActivity(this);
		activity = this;
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_username = (EditText) findViewById(R.id.et_username);
		et_useridcard = (EditText) findViewById(R.id.et_useridcard);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnBack = (ImageView) findViewById(R.id.iv_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("找回密码");
		userMsgImage = (ImageView) findViewById(R.id.reg_user);
		userMsgImage.setVisibility(View.GONE);

		// The mobile field is prefilled from the cached number, so a number already known to the
		// app does not need retyping.
		et_mobile.setText(Cache.MOBILE);
		tv_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are checked in the order mobile, name, ID card; only the first empty one
				// gets focus and an error, so one tap shows at most one error.
				if(et_mobile.getText()!=null&&!et_mobile.getText().toString().equals("")){
					if(et_username.getText()!=null&&!et_username.getText().toString().equals("")){
						if(et_useridcard.getText()!=null&&!et_useridcard.getText().toString().equals("")){
							// api is an inherited field; a new client is assigned on every valid
							// tap before the worker thread starts.
							api = new IcityDataApi();

							new Thread(){
								public void run() {
									super.run();
									try {
										Map<String, String> res = api.userCheck(
												et_mobile.getText().toString(),
												et_username.getText().toString(),
												et_useridcard.getText().toString());
										// Looper.prepare lets this worker thread create a Handler
										// and show toasts; the Runnable posted for 4000 ms later
										// quits the loop, so Looper.loop returns and the thread
										// ends instead of blocking forever.
										Looper.prepare();
										submitOk(res);
										new Handler().postDelayed(new Runnable() { public void run() { Looper.myLooper().quit(); } }, 4000);
										Looper.loop();
									} catch (Exception e) {
										e.printStackTrace();
										// Any exception from userCheck, or from reading its
										// result, lands here and shows one fixed failure toast,
										// using the same prepare, delayed quit and loop steps.
										Looper.prepare();
										showToast("找回密码失败!");
										new Handler().postDelayed(new Runnable() { public void run() { Looper.myLooper().quit(); } }, 4000);
										Looper.loop();
									}
								};
							}.start();

						}
						else{
							et_useridcard.requestFocusFromTouch();
							et_useridcard.setError("请确身份证号");
						}
					}
					else{
						et_username.requestFocusFromTouch();
						et_username.setError("请输入姓名");
					}
				}
				else{
					et_mobile.requestFocusFromTouch();
					et_mobile.setError("请输入手机号码");
				}
			}

		});


	}

	private void submitOk(Map<String, String> res) {
		// String.valueOf turns a missing key into "null", so equals never throws; a missing
		// res_code falls through to what = 3.
		String resCode = String.valueOf(res.get("res_code"));
		String resMsg = String.valueOf(res.get("res_msg"));
		Message m = new Message();
		if (resCode.equals("0")) {
			m.what = 1;
			m.obj = resMsg;
			myHandler.sendMessage(m);
		} else if (resCode.equals("2")) {
			m.what = 2;
			m.obj = resMsg;
			myHandler.sendMessage(m);
		} else {
			m.what = 3;
			m.obj = resMsg;
			myHandler.sendMessage(m);
		}

	}
	  /**
	   * Case 1 writes the mobile into Cache.MOBILE before ResetPwdActivity starts, then finishes
	   * this screen so Back does not return here; cases 2 and 3 only toast the server message.
	   */
	  Handler myHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					showToast(msg.obj.toString());
					Intent intent = new Intent(ForgetPwdActivity.this, ResetPwdActivity.class);
					Cache.MOBILE = et_mobile.getText().toString();
					startActivity(intent);
					ForgetPwdActivity.this.finish();
					break;
				case 2:
					showToast(msg.obj.toString());
					break;
				case 3:
					showToast(msg.obj.toString());
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	@Override    
	protected void onDestroy() {    
		super.onDestroy(); 
		// Pairs with the addActivity call in onCreate.
		CompleteQuit.getInstance().remove(this);
	}
}
