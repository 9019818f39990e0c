/*
 * Lets a user set a new password for the mobile number held in Cache.MOBILE. The save handler
 * checks the two fields in order: new password non-empty, confirmation non-empty, then both equal,
 * and puts an error on the first field that fails. Once all three checks pass, a background thread
 * calls api.userFindPwd. submitOk turns the reply into a Message for myHandler, which shows the
 * server message as a toast and closes the screen only on success.
 */
package com.bribetor.oilfieldenet.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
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
 * 找回密码
 * 
 */

public class ResetPwdActivity extends BaseActivity{
	
	private EditText et_newpwd;
	private EditText et_renewpwd;
	private TextView tv_save;
	private TextView tv_cancle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.reset_pwd);
		CompleteQuit.getInstance().addActivity(this); 
		
		activity =this;
		et_newpwd = (EditText)findViewById(R.id.et_newpwd);
		et_renewpwd = (EditText)findViewById(R.id.et_renewpwd);
		tv_save = (TextView)findViewById(R.id.tv_save);
		tv_cancle = (TextView)findViewById(R.id.tv_cancle);
		
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		btnBack = (ImageView) findViewById(R.id.iv_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("找回密码");
		
		userMsgImage = (ImageView) findViewById(R.id.reg_user);
		userMsgImage.setVisibility(View.GONE);
		tv_save.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Each failed check focuses its field and sets an inline error, so at most one
				// error shows per click and the request is never sent.
				if (et_newpwd.getText() == null||et_newpwd.getText().toString().equals("")) {
					et_newpwd.requestFocusFromTouch();
					et_newpwd.setError(
							"请输新密码");
				} else {
					if (et_renewpwd.getText() == null || et_renewpwd.getText().toString().equals("")) {
						et_renewpwd.requestFocusFromTouch();
						et_renewpwd.setError(
								"请确认新密码");
					} else {
						if (!et_newpwd.getText().toString().equals(et_renewpwd.getText().toString())) {
							et_renewpwd.requestFocusFromTouch();
							et_renewpwd.setError(
									"两次密码输入不一致");
						} else{
							// A fresh IcityDataApi is created on every valid click and read by the
							// worker thread below.
							api = new IcityDataApi();
							new Thread(){
								public void run() {
									super.run();
									try{
										Map<String,String> res = api.userFindPwd(Cache.MOBILE,et_newpwd.getText().toString());
										// A worker thread has no Looper by default, so one is
										// prepared before Handler or Toast work happens here.
										Looper.prepare();
										submitOk(res);
										// This Handler is bound to the worker's Looper, and its
										// delayed task quits that Looper after 4000 ms. That ends
										// loop() and lets the thread finish.
										new Handler().postDelayed(new Runnable() { public void run() { Looper.myLooper().quit(); } }, 4000);
										Looper.loop();
									}catch(Exception e){
										e.printStackTrace();
										// The failure path also needs a Looper, because showToast
										// builds a Toast on this worker thread.
										Looper.prepare();
										showToast("密码重置失败!");
										new Handler().postDelayed(new Runnable() { public void run() { Looper.myLooper().quit(); } }, 4000);
										Looper.loop();
									}
								}
							}.start();
						}
					}
				}
			}
		});
	}

	/**
	 * Maps res_code to message codes: "0" gives 1, "2" gives 2, and anything else gives 3.
	 * String.valueOf turns a missing key into "null", so a reply without res_code goes to case 3.
	 * The message is sent through myHandler, which runs it on the thread that built the activity.
	 */
	private void submitOk(Map<String, String> res) {
		String resCode = String.valueOf(res.get("res_code"));
		String resMsg = String.valueOf(res.get("res_msg"));
		Message message = new Message();
		if(resCode.equals("0")){
			message.what = 1;
			message.obj = resMsg;
			myHandler.sendMessage(message);
		}else if(resCode.equals("2")){
			message.what = 2;
			message.obj = resMsg;
			myHandler.sendMessage(message);
		}else{
			message.what = 3;
			message.obj = resMsg;
			myHandler.sendMessage(message);
		}
	}
	
	/**
	 * Created when the activity is constructed, so it handles messages on that thread rather than
	 * the worker. Every case shows msg.obj as a toast, and only case 1 also finishes the activity.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showToast(msg.obj.toString());
				finish();
				break;
			case 2:
				showToast(msg.obj.toString());
				break;
			case 3:
				showToast(msg.obj.toString());
				break;
			}
			super.handleMessage(msg);
		}

	};
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
}
