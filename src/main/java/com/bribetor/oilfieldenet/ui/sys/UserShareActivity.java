/*
 * Sends a share text by SMS to comma-separated phone numbers and records each share through
 * IcityDataApi. onCreate fills the number field from the "tel" extra with blank entries removed,
 * then starts getShareInfo. That call loads a prompt and a default message on a worker thread and
 * hands them to shareHandler. shareHandler fills them into the layout on the main thread. The add
 * button opens ContactManShareActivity with the numbers typed so far. The submit button passes the
 * typed numbers to shareCommit, which sends a multipart SMS to each non-blank number, records the
 * share and shows a toast.
 */
package com.bribetor.oilfieldenet.ui.sys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.TimeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class UserShareActivity extends BaseActivity {

	private EditText userMobile;
	private ImageView addMan;
	private ImageView btnShareUser;
	private EditText more_content;
	private ImageView share_tag;
	private TextView share_tag_text;
	/**
	 * Written by the getShareInfo thread and read by updateLayout only after shareHandler gets
	 * message 0; only the first map is used.
	 */
	private List<Map<String,String>> list = new ArrayList<Map<String, String>>();
	private String smsContent;
	IcityDataApi icityDataApi = null;
	private String tel;
	private String temp;
	private String[] tellphone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.sys_usershare);
		CompleteQuit.getInstance().addActivity(this);
		// 初始化组件，实例化
		userMobile = (EditText) this.findViewById(R.id.userMobile);
		addMan = (ImageView) this.findViewById(R.id.share_user_add);
		btnShareUser = (ImageView) this.findViewById(R.id.shareUser);
		more_content = (EditText) findViewById(R.id.more_content);
		share_tag = (ImageView) findViewById(R.id.share_tag);
		activity = this;

		// 添加监听器
		addMan.setOnClickListener(addManListener);
		// 分享确定
		btnShareUser.setOnClickListener(shareCommitListener);

		// 电话号码检查
		userMobile.setOnFocusChangeListener(userMobileCheck);

		// 接收短信的传过来的电话
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Blank entries are dropped and every kept number gets a trailing comma: "111,,222"
			// becomes "111,222,".
			temp = bundle.getString("tel");
			StringBuffer sb = new StringBuffer();
			if(StringUtils.isNotBlank(temp)){
				String tempStr[] = temp.split(",");
				for(int i = 0;i<tempStr.length;i++){
					if(StringUtils.isNotBlank(tempStr[i])){
						sb.append(tempStr[i]+",");
					}
				}
			}			
			userMobile.setText(sb.toString());
		}
		// 头部显示
		this.initTopBar(this.getResources().getString(R.string.user_share));
		
		getShareInfo();
	}

	public void shareCommit(String temp) {
		// split drops trailing empty strings, so "111,222," gives two numbers and ",," gives an
		// empty array, which skips both sending and recording.
		this.tellphone = temp.split(",");
		try {
			boolean nullFlag = false;
			SmsManager smsManager = SmsManager.getDefault();
			// 获取编辑框内容
			String content = more_content.getText().toString();
			this.smsContent = content+ "请点击：http://m.download.example/icity.apk";
			// 分割短信
			 ArrayList<String> all = smsManager.divideMessage(smsContent);
			 System.out.println("通讯录短信："+ all);
			// 发送短信
			if (tellphone != null && tellphone.length > 0) {
				for (int i = 0; i < tellphone.length; i++) {
					if (StringUtils.isBlank(tellphone[i])) {
						continue;
					}
					// Becomes true once a non-blank number has been sent, and picks the "no friend
					// chosen" toast or the result toast below.
					nullFlag = true;
					smsManager.sendMultipartTextMessage(tellphone[i], null,
							all, null, null);
				}
				//向数据库用户分享统计表记录分享信息
				String shareTime = TimeHelper.getCurrentTime1();
				icityDataApi = new IcityDataApi();
				try {
					// Gets the whole raw number string, blanks included, once the split array is
					// non-empty, even when every entry was blank and nothing was sent.
					if(icityDataApi.shareCount(temp,shareTime)){
						Log.i("share_count", "用户分享统计插入表成功...");
					}else{
						Log.i("share_count", "用户分享统计插入表失败...");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!nullFlag) {
				Toast toast = Toast
						.makeText(getApplicationContext(), "您还没有选择要分享的好友！", Toast.LENGTH_SHORT);
				toast.show();
			} else {
				// Only what getIMSI() returns picks the success or failure toast; the sends
				// themselves are not checked.
				if ("".equals(getIMSI())) {
					Toast toast = Toast
							.makeText(getApplicationContext(), "分享信息失败！", Toast.LENGTH_SHORT);
					toast.show();
				} else {
					Toast toast = Toast
							.makeText(getApplicationContext(), "分享信息成功！", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}

	OnFocusChangeListener userMobileCheck = new OnFocusChangeListener() {
		// 焦点改变
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				userMobile.requestFocusFromTouch();
			} else {
				// An error shows when the text is blank, shorter than 11 characters, or longer
				// than 11 with no comma: "12345678901" passes, and "123456789012" fails.
				if (StringUtils.isBlank(userMobile.getText().toString())
						|| (userMobile.getText().toString().length() > 11 && !userMobile
								.getText().toString().contains(","))
						|| (userMobile.getText().toString().length() < 11)) {
					Animation shake = AnimationUtils.loadAnimation(
							UserShareActivity.this, R.anim.shake);
					userMobile.setAnimation(shake);
					userMobile.setError("请输入电话号码,多个号码之间用‘,’隔开");
				}
			}
		}
	};

	OnClickListener addManListener = new OnClickListener() {
		// 打开界面
		@Override
		public void onClick(View v) {
			// The current numbers go to the contact picker under the key "temp", while onCreate
			// reads the "tel" key.
			intent = new Intent(activity, ContactManShareActivity.class);
			String temp = userMobile.getText().toString();
			// 传递要分享用户的电话
			Bundle bundle = new Bundle();
			bundle.putString("temp", temp);

			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	};

	OnClickListener shareCommitListener = new OnClickListener() {
		// 提交分享
		@Override
		public void onClick(View v) {
			// tel is checked first; only when it is null is the typed text used, and it is kept in
			// temp.
			if(tel!=null){
				shareCommit(tel);
			}else if(StringUtils.isNotBlank(userMobile.getText().toString())){								
				temp = userMobile.getText().toString();
				shareCommit(temp);
			}else {
				Toast toast = Toast.makeText(getApplicationContext(),
						"您还没有选择要分享的好友！", Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	};
	
	
	private void getShareInfo() {
		new Thread(){
			public void run(){
				// obtainMessage starts with what = 0, so a successful load sends 0 and either
				// failure sets 1.
				Message msg = shareHandler.obtainMessage();
					try {
						api = new IcityDataApi();
						try {
							list = api.appUserShare();
							// Set only after appUserShare returns, so shareHandler updates the
							// layout only on a load that worked.
							result = true;
						}catch(Exception e){
							e.printStackTrace();
							msg.what = 1;
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 1;
					}
				shareHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Built on the main thread with no looper argument, so the layout changes in handleMessage run
	 * on the UI thread.
	 */
	Handler shareHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(result){
					updateLayout();
				}
				break;
			case 1:
				// On a load error the share tag is hidden, and the prompt text and message box
				// keep their layout defaults.
				share_tag.setVisibility(View.GONE);
				Log.e("ICITY", "加载用户分享信息出错！");
			}
			super.handleMessage(msg);
		}
	};
	
	private void updateLayout(){
		share_tag_text = (TextView) findViewById(R.id.share_tag_text);
		// An empty list or a blank "share_prompt" hides the tag; a blank "share_info" leaves the
		// message box as it is.
		if(!list.isEmpty() && StringUtils.isNotBlank(list.get(0).get("share_prompt"))){
			share_tag_text.setText(list.get(0).get("share_prompt"));
		}else{
			share_tag.setVisibility(View.GONE);
		}
		if(!list.isEmpty() && StringUtils.isNotBlank(list.get(0).get("share_info"))){
			more_content.setText(list.get(0).get("share_info"));
		}
		
	}
}
