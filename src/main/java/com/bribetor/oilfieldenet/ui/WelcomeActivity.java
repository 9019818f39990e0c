/*
 * Startup screen for the app: it starts location tracking, restores or seeds saved settings, loads
 * the client configuration, and then opens either the login screen or the main screen. On the
 * first run of the installed version, it seeds default settings and shows a guide of swipeable
 * background images. It only leaves that guide once loading has finished. With a network, the
 * ClientInit task fetches the configuration and calls appUpdate, which either starts
 * UpgradeActivity or calls toResult. Without a network, a first run shows an error dialog and
 * closes, while later runs rebuild the Cache fields from saved parameters on background threads.
 * The parts share state through static Cache fields, inherited fields such as api, result and
 * resMsg, and the map kept by savaInitParams/getInitParams.
 */
package com.bribetor.oilfieldenet.ui;

import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.model.IcityNameValuePair;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.sys.UpgradeActivity;
import com.bribetor.oilfieldenet.ui.user.LoginActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * 应用程序启动类：显示启动界面并跳转到主类
 */
public class WelcomeActivity extends BaseActivity implements OnGestureListener{
	/**
	 * Welcome layout whose background steps through the resource images.
	 */
	private RelativeLayout container;
	private String content;
	private String title;
	private String extra;
	private LocationClient mLocClient;
	/**
	 * Position in resource of the image shown. It stays 0 until mRunnable or a swipe sets it to 1,
	 * and switchWelcomeBg keeps it between 1 and 4.
	 */
	private int index = 0;
	/**
	 * Defaults saved as push, push time, voice and shake settings on a first run.
	 */
	private boolean pushState =true ;
	private boolean pushTimeState = false;
	private boolean voiceState = true;
	private boolean shakeState = true;
	/**
	 * Set to true in appUpdate when no upgrade is needed. The guide can only be completed once it
	 * is true.
	 */
	private boolean loaded = false;//标识应用初始化是否成功
	/**
	 * Saved login values read in onCreate on later runs. Both init paths copy non-empty values
	 * into Cache.MOBILE and Cache.USER_PASSWORD.
	 */
	private String historyMoblie = "";
	private String historyPsd = "";
	private List<IcityNameValuePair> paramlist;

	private Vibrator mVibrator01 = null;

	/**
	 * Guide images. Index 0 is the first-run background set by initLayout, and the guide's last
	 * image is at index 4.
	 */
	private int[] resource = {R.drawable.bg_welcome,R.drawable.bg_welcome1,R.drawable.bg_welcome2,
				R.drawable.bg_welcome3,R.drawable.bg_welcome4};
	Handler mHandler = new Handler();
	/**
	 * Posted one second after first-run setup. It moves to the second image, which is what lets
	 * swipes work, because switchWelcomeBg only changes index when it is above 0.
	 */
	Runnable mRunnable = new Runnable() {
        @Override public void run() {
        	container.setBackgroundResource(resource[1]);
    		index = 1;
        }
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		 // 完整退出最新的代码
        CompleteQuit.getInstance().welcome();
		CompleteQuit.getInstance().addActivity(this);
		this.activity = this;

		// Touches reach this detector through dispatchTouchEvent and onTouchEvent. Its fling
		// callbacks drive the guide.
		mGestureDetector = new GestureDetector(this );
		//获取设备屏幕宽度和高度
		Cache.SCREEN_WIDTH = getEqumentWidth();
		Cache.SCREEN_HEIGHT = getEqumentHeight();

		initLayout();
		try{
			// The Application object is cast to Location so that the location client and vibrator
			// are shared through it.
			mLocClient = ((Location)this.getApplication()).mLocationClient;
	        mVibrator01 = (Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);
	        ((Location)this.getApplication()).mVibrator01 = mVibrator01;
	        // Options are set before start so the first request uses them.
	        setLocationOption();//初始化定位
			mLocClient.start();//开始定位
			if(isFirstRun()){
				/** 初始化客户端配置文件 **/
				Map m = new HashMap();
				m.put("push_state", pushState);
				m.put("push_time_state", pushTimeState);
				m.put("voice_state", voiceState);
				m.put("shake_state", shakeState);
				savaInitParams(m);
				initJPush();
				//延迟一秒显示第二张过渡图片
				mHandler.postDelayed(mRunnable, 1000);
				/** 初始化客户端配置文件 **/
				Map map = new HashMap();
				map.put("locationCityTipState", "0");//设置显示定位到当前城市提示信息
				Cache.LOCATION_CITY_TIP_STATE = "0";
				savaInitParams(map);
			}
			// Holds the installed version. Offline, getAppInitInfo replaces it with the value
			// saved from the server.
			Cache.CLIENT_UPD_VER = this.getClientVersion();
		}catch(Exception e){
			e.printStackTrace();
		}
		//初始化已登录用户信息参数
		try{
			// Each saved field is copied only when it is present and non-empty; otherwise the
			// Cache value stays as it was.
			if(!isFirstRun()){
				Map map = getInitParams();
				if(map != null && map.get("areaCode") != null && !"".equals(map.get("areaCode")))
					Cache.CITY_CODE = map.get("areaCode").toString();
				if(map != null && map.get("locationCityTipState") != null && !"".equals(map.get("locationCityTipState")))
					Cache.LOCATION_CITY_TIP_STATE = map.get("locationCityTipState").toString();
				if(map != null && map.get("mobile") != null  && !"".equals(map.get("mobile")))
					historyMoblie = map.get("mobile").toString();
				if(map != null && map.get("password") != null  && !"".equals(map.get("password")))
					historyPsd = map.get("password").toString();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		/** 初始化客户端配置信息 **/
		if(getNetWorkState()){
			 (new ClientInit()).execute("");
			 (new getInitInfo()).start();
		}else{//无网络
			// A first run has no saved configuration to fall back on, so the only choice offered
			// closes the screen.
			if(isFirstRun()){//首次运行
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("网络异常,请检查网络连接!");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				builder.setCancelable(false);
				AlertDialog alert = builder.create();
				alert.show();
			}else{
				//初始化应用数据
				new getInitInfo().start();
				// Runs alongside getInitInfo. It restores the configuration saved by an earlier
				// online start and then routes.
				new getAppInitInfo().start();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is UpgradeActivity. Only result code 0 (Activity.RESULT_CANCELED)
		// continues to toResult; other results leave this screen as it is.
		switch (requestCode) {
		case 1:
		switch (resultCode) {
			case 0://UpgradeActivity返回
				toResult();
				break;
			}
			break;
		default:
			break;
		}
	}
	private void initLayout(){
		container = (RelativeLayout) findViewById(R.id.welcome);
		if(isFirstRun())
			container.setBackgroundResource(R.drawable.bg_welcome);

	}

	/** 显示异常信息 */
	private void showError(){
		// resMsg holds the message from the failing background step. Pressing OK calls exit().
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(this.getResources().getString(R.string.dialog_tips));
		builder.setIcon(R.drawable.menu_info);
		builder.setMessage(resMsg);
		builder.setPositiveButton(this.getResources().getString(R.string.btn_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						WelcomeActivity.this.exit();
					}
				});
		builder.create().show();
	}

	/**
	 * 版本检查更新
	 */
	private void appUpdate(){
		// An isUpdate value of "1" or "2" opens UpgradeActivity with that value as TYPE, and
		// routing resumes in onActivityResult. Otherwise, later runs route at once, and first runs
		// wait for the guide to finish.
		if (this.isUpdate().equals("1") || this.isUpdate().equals("2")){
			Intent intent = new Intent(this,UpgradeActivity.class);
			bundle = new Bundle();
			bundle.putString("TYPE", this.isUpdate());
			intent.putExtras(bundle);
			startActivityForResult(intent,1);
		}else{
			if(!isFirstRun()){//非第一次加载客户端
				SleepRun p = new SleepRun(3000L);
				(new Thread(p)).start();
				toResult();
			}
			loaded = true;
		}
	}

	private void toResult(){
		//判断是否存在当前城市的配置信息
		if (Cache.CITY_INFO.get(Cache.CITY_CODE) == null){
			toLogin();
		}else{
			toMain();
		}
	}

	private List<Map<String,String>> getData(List<Map> source){
		// Flattens each source entry's "param_list" into one code-to-value map. For example,
		// [{param_list:[{param_code:"a",param_value:"1"}]}] becomes [{a:"1"}].
		List<Map<String,String>> ls = new ArrayList<Map<String,String>>();
		for (Map m:source){
			Map<String,String> param = new HashMap<String,String>();
			List<Map> paramList = (List<Map>)m.get("param_list");
			for (Map p:paramList){
				String key = (String)p.get("param_code");
				String value = (String)p.get("param_value");
				param.put(key, value);
			}
			ls.add(param);
		}
		return ls;
	}
	/**
	 * 跳转至首页
	 */
	private void toMain() {
		intent = new Intent(this, MainActivity.class);
		(WelcomeActivity.this).startActivity(intent);
		finish();
	}
	/**
	 * 跳转至首页并携带参数
	 */
	private void toMainWithData(String data) {
		// Uses the activity field instead of this and passes data under the "data" extra.
		intent = new Intent(activity, MainActivity.class);
		intent.putExtra("data", data);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * 跳转至登录页面
	 */
	private void toLogin() {
		intent = new Intent(this, LoginActivity.class);
		(WelcomeActivity.this).startActivity(intent);
		finish();
	}

	/**
	 * 判断是否首次运行当前版本
	 */
	private boolean isFirstRun(){
		// Returns true when no "flag" is saved, or when the saved "version" differs from the
		// installed one. flag is only written when the guide is completed, so every launch counts
		// as a first run until then.
		if(getInitParams().get("flag") != null ){
			String ver = (String)getInitParams().get("version");
			if(ver.equals(this.getClientVersion())){
				return false;
			}else{//更新应用
				return true;
			}
		}else{
			return true;
		}
	}
	/**
	 * 初始化已登录用户信息
	 */
	private void initUserInfo(){
		List<String> otherTrade = new ArrayList<String>();
	}
	/** 初始化极光推送*/
	private void initJPush(){
		try{
			JPushInterface.init(this.getApplicationContext());//初始化极光推送
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void forOnClick(View v){
		// Only a tap on the last guide image (index 4) finishes the guide. Saving flag and version
		// makes later launches skip the guide.
		if((R.id.welcome_onclick) == v.getId()){//welcome背景图片
			if(index == 4){
				if(loaded){
					Map m = new HashMap();
					m.put("flag", "1");
					m.put("version", this.getClientVersion());
					savaInitParams(m);
					toResult();
				}else{
					Toast.makeText(this, "数据初始化中，请稍后...", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/** 以手势方式切换启动时的背景图片 */
	private void switchWelcomeBg(boolean add){
		// Example: from index 0 nothing moves, and the clamp sets index to 1. From 4, an advance
		// gives 5, which is clamped back to 4 and also tries to finish the guide.
		if (add){
			if (index > 0){
				index ++;
			}
		}else{
			if (index > 0){
				index --;
			}
		}
		if (index < 1)
			index = 1;
		if (index >= resource.length){
			index = resource.length - 1;
			if(loaded){
				Map m = new HashMap();
				m.put("flag", "1");
				m.put("version", this.getClientVersion());
				savaInitParams(m);
				toResult();
			}else{
				Toast.makeText(this, "数据初始化中，请稍后...", Toast.LENGTH_SHORT).show();
			}
		}
		container.setBackgroundResource(resource[index]);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings only act while the guide is shown. A drag of more than 120 pixels from right to
		// left advances, and one of more than 120 pixels from left to right goes back.
		if(isFirstRun()){//初始化应用
			if (e1.getX() - e2.getX() > 120){
				this.switchWelcomeBg(true);
				return true;
			}else if (e1.getX() - e2.getX() < -120){
				this.switchWelcomeBg(false);
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 完整退出的核心代码
        CompleteQuit.getInstance().remove(WelcomeActivity.this);
	}
	/**
	 * 以下代码必须加上，可以处理主页到子页面手势滑屏问题
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every touch before child views handle it, so flings over children
		// still switch images.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Online init. onPreExecute creates api on the UI thread, doInBackground fetches the
	 * configuration, and onPostExecute branches on the inherited result flag.
	 */
	class ClientInit extends AsyncTask<String,Integer,String>{
		@Override
		protected void onPreExecute() {
			api = new IcityDataApi();
		}
		protected String doInBackground(String... arg) {
			try {
				initMobileInfo();
				if(!"".equals(historyMoblie) && historyMoblie != null){
					Cache.MOBILE = historyMoblie;
				}
				if(!"".equals(historyPsd) && historyPsd != null){
					Cache.USER_PASSWORD = historyPsd;
				}
				if(isFirstRun()){
					// On a first run, this waits two seconds after the location client was
					// started, then reads Cache.LOCATION_CITY_NAME.
					Thread.sleep(2000);
					if(!"".equals(Cache.LOCATION_CITY_NAME) && Cache.LOCATION_CITY_NAME != null){
						System.out.println("您当前所在的位置为:" + Cache.LOCATION_CITY_NAME);
						Resources res = WelcomeActivity.this.getResources();
						String[] names = res.getStringArray(R.array.city_name);
						res.getStringArray(R.array.city_code);
						for(int i = 0;i < names.length;i++){
							names[i].equals(Cache.LOCATION_CITY_NAME.substring(0, Cache.LOCATION_CITY_NAME.length() - 1));
						}
					}
				}
				// The server response is saved under "jsoupRes" together with the area code. That
				// saved value is what getAppInitInfo reads on a later offline start.
				result = api.clientInit();
				Map map = new HashMap();
				map.put("jsoupRes", Cache.JSON_STR);
				map.put("areaCode", Cache.CITY_CODE);
				Map clientCodeMap = new HashMap();
				Cache.INDEX_NEWS = (List)JSONUtil.readJsonMapObject(Cache.JSON_STR).get("indexNews");//首页要闻
				savaInitParams(map);
				initUserInfo();
				// Cleared only after the news list has been parsed from it and it has been saved.
				Cache.JSON_STR = "";
			} catch (Exception e) {
				e.printStackTrace();
				// If this step fails, the message is kept for showError.
				resMsg = e.getMessage();
				Log.e("ICITY", "初始化客户端参数出错！");
			}
			return "";
		}
		protected void onPostExecute(String res){
			// result comes from api.clientInit; false shows the error dialog instead of checking
			// for updates.
			if (result){
				try {//获取客户端配置信息
					api.initClientConfig(Cache.JSOUP_RES);
				} catch (Exception e) {
					e.printStackTrace();
					resMsg = e.getMessage();
					Log.e("ICITY", "初始化客户端参数出错！");
				}
				appUpdate();//应用启动更新版本
			}else{
				showError();
			}
		}
	}

	/**
	 * Sleeps for the given number of milliseconds on whichever thread runs it.
	 */
	class SleepRun implements Runnable {
		long millis;
		SleepRun(long millis) {
			this.millis = millis;
		}
		public void run() {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Offline path for later runs. Without saved "jsoupRes" it waits one second and closes the
	 * screen.
	 */
	private class getAppInitInfo extends Thread {
		List<String> favList = new ArrayList<String>();
		public getAppInitInfo(){}
		public void run() {
			Map map = getInitParams();
			if((map != null && map.get("jsoupRes") != null) && (StringUtils.isNotBlank(map.get("jsoupRes").toString()))){
				initMobileInfo();
				if(!"".equals(historyMoblie) && historyMoblie != null){
					Cache.MOBILE = historyMoblie;
				}
				if(!"".equals(historyPsd) && historyPsd != null){
					Cache.USER_PASSWORD = historyPsd;
				}
				try {
					ObjectMapper objectMapper = new ObjectMapper();
					Map res = objectMapper.readValue(map.get("jsoupRes").toString(), Map.class);
					Cache.CLIENT_UPD_VER = (String)res.get("client_version");
					Cache.CLIENT_UPD_SIZE = (String)res.get("client_size");
					Cache.CLIENT_UPD_DESC = (String)res.get("client_ver_desc");
					Cache.CLIENT_UPD_URL = (String)res.get("client_url");
					api = new IcityDataApi();
					api.initClientConfig(res);
				} catch (Exception e) {
					e.printStackTrace();
					resMsg = e.getMessage();
					Log.e("ICITY", "初始化客户端参数出错！");
				}
				// Routing runs on this background thread and still runs when parsing failed.
				toResult();
			}else{
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				WelcomeActivity.this.finish();
			}
		}
	}

	/** 初始化应用*/
	private class getInitInfo extends Thread {
		List<String> favList = new ArrayList<String>();
		public getInitInfo(){}
		/**
		 * Restores saved headlines, search entries and parsed driver data on later runs. An
		 * exception stops the remaining fields from being read.
		 */
		public void run() {
			Map map = getInitParams();
			try{
				if(!isFirstRun()){
					// The value is cast to String, so a non-string value throws and is caught
					// below.
					if((map != null && !"".equals(map.get("headNews"))) && (StringUtils.isNotBlank((String)map.get("headNews")))){
						Cache.HEAD_NEWS = map.get("headNews").toString();
					}
					if((map != null && !"".equals(map.get("flowSearch"))) && (StringUtils.isNotBlank((String)map.get("flowSearch")))){
						Cache.FLOW_SEARCH = map.get("flowSearch").toString();
					}
					if((map != null && !"".equals(map.get("callsSearch"))) && (StringUtils.isNotBlank((String)map.get("callsSearch")))){
						Cache.CALLS_SEARCH = map.get("callsSearch").toString();
					}
					if((map != null && !"".equals(map.get("driverServlet"))) && (StringUtils.isNotBlank((String)map.get("driverServlet")))){
						ObjectMapper objectMapper = new ObjectMapper();
						Cache.DRIVER_INFO = objectMapper.readValue(map.get("driverServlet").toString(), Map.class);
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置定位参数
	 * */
	private void setLocationOption() {
		// Called in onCreate before mLocClient.start().
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 设置百度经纬度坐标
		option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setScanSpan(0);// 设置发起定位请求的间隔时间为0ms
		mLocClient.setLocOption(option);
	}
}
