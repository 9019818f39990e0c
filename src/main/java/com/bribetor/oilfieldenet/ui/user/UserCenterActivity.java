/*
 * Shows the user centre from values already held in Cache: mobile number, remaining data and call
 * balance, an unread-message count and profile fields. The profile fields are re-read in every
 * onResume. Clicks arrive through userForClick, which opens the data or call-balance search, the
 * message list, or a logout prompt. Logout clears the cached credentials, passes empty mobile and
 * password to savaInitParams, and goes to LoginActivity. Both the back key and goBack replace this
 * screen with MainActivity.
 */
package com.bribetor.oilfieldenet.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.BaseActivity;
import com.bribetor.oilfieldenet.ui.MainActivity;
import com.bribetor.oilfieldenet.ui.app.AllAppActivity;
import com.bribetor.oilfieldenet.ui.app.FlowSearchActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class UserCenterActivity extends BaseActivity {
	private TextView userTel;
	private TextView exit;
	private TextView left_flow;
	private TextView left_calls;
	private TextView message;
	private TextView modpsd;//修改密码
	private TextView modinfo;//修改资料
	private ImageView regUser;
	private List<IcityApp> resList = new ArrayList<IcityApp>();
	private RadioButton rb_userCenter;
	protected IcityDataApi api = new IcityDataApi();
	private String appId = null;
	/**
	 * Filled from Cache.DRIVER_INFO; its "data" entry is read as the unread-message count string.
	 */
	private Map<String, Object> driveList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_center);
		CompleteQuit.getInstance().addActivity(this);
		userTel = (TextView) findViewById(R.id.userTel);
		exit = (TextView) findViewById(R.id.exit);
		left_flow = (TextView) findViewById(R.id.left_flow);
		left_calls = (TextView) findViewById(R.id.left_calls);
		message = (TextView) findViewById(R.id.bus_message);
		regUser = (ImageView) findViewById(R.id.reg_user);
		regUser.setVisibility(View.INVISIBLE);
		rb_userCenter = (RadioButton) findViewById(R.id.rb_userCenter);
		rb_userCenter.setChecked(true);
		rb_userCenter.setEnabled(false);
		
		modpsd = (TextView) findViewById(R.id.modpsd);
		modpsd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), UserModPsdActivity.class);
				v.getContext().startActivity(i);
			}
		});
		
		modinfo = (TextView) findViewById(R.id.modinfo);
		modinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "该功能暂不开放", Toast.LENGTH_SHORT).show();
			}
		});
		
		// With no cached mobile, LoginActivity is started, but onCreate still runs to the end with
		// the blank number.
		if(StringUtils.isBlank(Cache.MOBILE)){
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
		userTel.setText(Cache.MOBILE);
		if(Cache.FLOW_SEARCH != null) {
			Spannable sb1 = new SpannableString("剩余流量："+Cache.FLOW_SEARCH);
			// The label "剩余流量：" is 5 characters, so grey covers 0 to 5 and the value is coloured
			// from 5 onward. For example, FLOW_SEARCH "120M" is coloured over 5 to 9.
			sb1.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sb1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dimyellow)), 5,
					Cache.FLOW_SEARCH.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			left_flow.setText(sb1);
		}else {
			left_flow.setText("剩余流量：");
		}
		if(Cache.CALLS_SEARCH != null) {
			// CALLS_SEARCH must parse as a float and is divided by 100 before display, so "1250"
			// is shown as "12.5". A non-numeric value makes parseFloat throw.
			String callsMoney = String.valueOf(Float.parseFloat(Cache.CALLS_SEARCH)/100);
			Spannable sb1 = new SpannableString("剩余话费："+callsMoney);
			sb1.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The end offset uses the length of the scaled string, not the raw cache value, so the
			// colour covers exactly the text shown.
			sb1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dimyellow)), 5,
					callsMoney.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			left_calls.setText(sb1);
			
		}else {
			left_calls.setText("剩余话费：");
		}
		driveList = Cache.DRIVER_INFO;
		String driveNum =(String) driveList.get("data");
		// A null or blank count is shown as "0".
		if(StringUtils.isBlank(driveNum)){
			driveNum = "0";
		}
		message.setText("您有"+driveNum+"条未查看信息");
		activity = this;
		initLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initUserInfo();
	}
	
	/**
	 * Runs from onResume, so profile values changed in Cache while another screen was open appear
	 * on return. Each TextView is looked up again on every call.
	 */
	protected void initUserInfo() {
		TextView tv_username = (TextView) findViewById(R.id.tv_username);
		TextView tv_usersex = (TextView) findViewById(R.id.tv_usersex);
		TextView tv_userpolitical = (TextView) findViewById(R.id.tv_userpolitical);
		TextView tv_areaname = (TextView) findViewById(R.id.tv_areaname);
		TextView tv_userpost = (TextView) findViewById(R.id.tv_userpost);
		TextView tv_useridcard = (TextView) findViewById(R.id.tv_useridcard);
		TextView tv_email = (TextView) findViewById(R.id.tv_email);
		TextView tv_clznum = (TextView) findViewById(R.id.tv_clznum);
		TextView tv_yktnum = (TextView) findViewById(R.id.tv_yktnum);
		TextView tv_gjjnum = (TextView) findViewById(R.id.tv_gjjnum);
		TextView tv_shbnum = (TextView) findViewById(R.id.tv_shbnum);
		TextView tv_dsnum = (TextView) findViewById(R.id.tv_dsnum);
		TextView tv_telephone = (TextView) findViewById(R.id.tv_telephone);
		TextView tv_kdnum = (TextView) findViewById(R.id.tv_kdnum);
		TextView tv_address = (TextView) findViewById(R.id.tv_address);
		
		tv_username.setText(Cache.USER_INFO.getUserName());
		tv_usersex.setText(Cache.USER_INFO.getUserSex());
		tv_userpolitical.setText(Cache.USER_INFO.getUserPolitical());
		tv_areaname.setText(Cache.USER_INFO.getAreaName());
		tv_userpost.setText(Cache.USER_INFO.getUserPost());
		tv_useridcard.setText(Cache.USER_INFO.getUserIdcard());
		tv_email.setText(Cache.USER_INFO.getEmail());
		tv_clznum.setText(Cache.USER_INFO.getClzNum());
		tv_yktnum.setText(Cache.USER_INFO.getYktNum());
		tv_gjjnum.setText(Cache.USER_INFO.getGjjNum());
		tv_shbnum.setText(Cache.USER_INFO.getShbNum());
		tv_dsnum.setText(Cache.USER_INFO.getDsNum());
		tv_telephone.setText(Cache.USER_INFO.getTelephone());
		tv_kdnum.setText(Cache.USER_INFO.getKdNum());
		tv_address.setText(Cache.USER_INFO.getAddress());
		
	}

	/**
	 * Dispatches on the clicked view's id. Ids not listed here are ignored.
	 */
	public void userForClick(View v) {
		if (v.getId() == R.id.flow_search_detail) {
			flowSearch();
		} else if (v.getId() == R.id.calls_search_detail) {
			callsSearch();
		} else if (v.getId() == R.id.bus_search_detail) {
			drive();
		} else if (v.getId() == R.id.exit) {
			confirmLogout();
		} 
	}

	/**
	 * Uses the same FlowSearchActivity as callsSearch, and the two differ only in the "name" extra
	 * ("流量" here).
	 */
	private void flowSearch() {
		Bundle bundle = new Bundle();
		bundle.putString("name", "流量");
		this.intent = new Intent(this, FlowSearchActivity.class);
		this.intent.putExtras(bundle);
		startActivity(this.intent);
	}

	private void callsSearch() {
		Bundle bundle = new Bundle();
		bundle.putString("name", "话费");
		this.intent = new Intent(this, FlowSearchActivity.class);
		this.intent.putExtras(bundle);
		startActivity(this.intent);
	}

	private void drive() {
		intent = new Intent(this, UserCenterInfoListActivity.class);
		startActivity(intent);
	}

	/**
	 * Only the positive button logs out. The negative button just lets the dialog close.
	 */
	private void confirmLogout() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定要注销登录吗?")
				.setIcon(R.drawable.life_navigation)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// RESULT_OK is set before toUserExitLog calls finish, so any
								// caller that started this screen for a result receives it.
								setResult(RESULT_OK);
								toUserExitLog();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								return;
							}
						}).show();
	}

	private void initLayout() {
			initTopBar(getResources().getString(R.string.center_title));
	}

	// 更多应用返回后重新加载
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rebuilds the top bar for any return, whatever the request code, result code or data.
		// AllAppActivity is started with request code 1 from the item listener below.
		initLayout();
	}

	/** 注销登录 */
	private void toUserExitLog() {
		// Clears mobile, password, IMSI and IMEI in memory, then hands empty mobile and password
		// values to savaInitParams before going to LoginActivity.
		Cache.MOBILE = "";
		Cache.USER_PASSWORD = "";
		Cache.IMSI = "";
		Cache.IMEI = "";
		Map map = new HashMap();
		map.put("mobile", "");
		map.put("password", "");
		savaInitParams(map);
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The superclass result is ignored. Only the first back press (repeat count 0) is consumed
		// and goes to MainActivity, while held-key repeats and other keys return false.
		super.onKeyDown(keyCode, event);
		boolean isConsume = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intentback = new Intent(this, MainActivity.class);
			startActivity(intentback);
			finish();
			isConsume = true;
		}
		return isConsume;
	}
	
	@Override
	protected void goBack() {
		Intent intentback = new Intent(this, MainActivity.class);
		startActivity(intentback);
		finish();
	}
	
	/**
	 * Each item view's tag must hold an IcityApp. Id "YHSC" opens AllAppActivity for result 1,
	 * which triggers onActivityResult and a top-bar reload. Any other id is passed to openApp.
	 */
	private AdapterView.OnItemClickListener onAppItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			IcityApp app = (IcityApp) view.getTag();
			// This local hides the appId field, so the field keeps its own value.
			String appId = null;
			try{
				appId = app.getId();
			}catch(Exception e){
				e.printStackTrace();
				goBack();
			}
			
			if(appId.equals("YHSC")){
				intent = new Intent(activity, AllAppActivity.class);
				activity.startActivityForResult(intent, 1);
			}else {
				openApp(app);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}
}
