/*
 * Serves as a shared base for the app's screens, built on ActivityGroup. It gathers device and
 * network details into the static Cache, keeps small settings in a private SharedPreferences file,
 * and draws the common top bar and bottom tab bar. To open an app, openApp checks connectivity and
 * starts DataTask, which asks the server through IcityDataApi whether the app may be used; on code
 * "0" it calls showApp, which branches on the app type. Fields such as intent, bundle, icityApp,
 * response, resCode and progressDialog are shared between the activity and its inner tasks, so a
 * task reads what the activity set just before it started.
 */
package com.bribetor.oilfieldenet.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.MainGridAdapter;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.model.IcityModule;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.app.DataInvokeActivity;
import com.bribetor.oilfieldenet.ui.app.DownloadManagerActivity;
import com.bribetor.oilfieldenet.ui.app.HotAppActivity;
import com.bribetor.oilfieldenet.ui.app.SearchAppActivity;
import com.bribetor.oilfieldenet.ui.app.VideoPlayActivity;
import com.bribetor.oilfieldenet.ui.app.WebAppActivity;
import com.bribetor.oilfieldenet.ui.sys.ContactsActivity;
import com.bribetor.oilfieldenet.ui.sys.MoreActivity;
import com.bribetor.oilfieldenet.ui.user.LoginActivity;
import com.bribetor.oilfieldenet.ui.user.UserCenterActivity;
import com.bribetor.oilfieldenet.ui.user.UserModPsdActivity;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.Configuration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class BaseActivity extends ActivityGroup {

	/**
	 * Not assigned in this class, yet getClientVersion, checkApp, goBack, userFav, openApp's
	 * toasts and DataTask dereference it, so it has to point at the running activity before those
	 * are called.
	 */
	protected Activity activity;
	/**
	 * App being opened: set by openApp, read by DataTask and showApp, and set to null at the end
	 * of showApp's dispatch branch.
	 */
	protected IcityApp icityApp;
	protected Intent	intent;
	protected Bundle	bundle;
	protected TextView tvTitle;
	protected ViewFlipper flipper;
	protected LinearLayout loading;
	protected LinearLayout list_footer;
	protected ListView listView;
	protected ImageView btnBack;
	protected ImageView userMsgImage;
	
	protected RelativeLayout bottomPop;
	protected ProgressBar progress;
	public PopupWindow popupWindow;
	protected IcityDataApi api = new IcityDataApi();
	protected ProgressDialog progressDialog;
	/**
	 * Filled by DataTask.doInBackground and read in its onPostExecute on the UI thread.
	 */
	protected Map response;
	protected String resCode;
	/**
	 * Badge count text read from Cache.DRIVER_INFO under "data" in initTopBar.
	 */
	private String driverInfoCount;
	protected String resMsg;
	
	/**
	 * Set to true by DataInit when the contact group list loads; onPostExecute copies the list
	 * into Cache only when it is true.
	 */
	protected boolean result;
	private RadioButton rb_home;
	private RadioButton rb_hotApp;
	private RadioButton rb_userCenter;
	private RadioButton rb_more;
	
	protected int TOTAL_PAGE = 1;
	protected String filter="";
	
	protected GestureDetector mGestureDetector;
	
	/**
	 * Created when the activity is constructed, so it posts to the thread that built the activity.
	 */
	protected Handler handler=new Handler();
	
	private View view;
	private boolean popState = false;	
	private IcityApp tempApp;
	private GridView gridview;
	/**
	 * Contact groups written by DataInit's background step and published to Cache.GROUP_LIST from
	 * onPostExecute.
	 */
	private List<Map> list = new ArrayList<Map>();
	private MainGridAdapter gAdapter;
	/**
	 * Shared layout params: LP_FF fills both ways, LP_FW fills width and wraps height, LP_WW wraps
	 * both.
	 */
	public LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.FILL_PARENT);
	public LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	public LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	protected TextView versionTitle;

	/**
	 * Stores display metrics, IMSI, IMEI and phone number in Cache. Any exception from the
	 * telephony calls resets all three identifiers to empty strings, so Cache does not keep a
	 * partly read set.
	 */
	protected void initMobileInfo(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Cache.DISPLAY = dm;
		
		try{
			Cache.IMSI = getIMSI();
			Cache.IMEI = getIMEI();
			Cache.MOBILE = getPhoneNumber();
			// The number is saved only when the settings have no usable "mobile" entry, so a saved
			// number is never overwritten here.
			if(!"".equals(Cache.MOBILE) && Cache.MOBILE!=null){
				Map map=getInitParams();
				// A missing key gives null; an empty or whitespace-only value also counts as
				// missing, because StringUtils.isBlank treats "  " as blank.
				if(("").equals(map.get("mobile"))||map.get("mobile")==null || StringUtils.isBlank(map.get("mobile").toString())){
					Map newMap=new HashMap();
					newMap.put("mobile", Cache.MOBILE);
					savaInitParams(newMap);
				}
			}
			
		}catch(Exception ex){
			Cache.IMSI = "";
			Cache.IMEI = "";
			Cache.MOBILE = "";
			Log.e("ICITY","未插入有效的手机卡!");
		}	
	}
	
	/**
	 * Returns an empty string instead of null when the device reports no subscriber ID; getIMEI
	 * and getPhoneNumber follow the same rule.
	 */
	protected String getIMSI(){
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId()!=null?tm.getSubscriberId().toString():"";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Refreshes Cache.NETWORK_TYPE on every creation; the returned flag is not used here.
		getNetWorkState();
		
	}
	protected String getIMEI(){
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId()!=null?tm.getDeviceId().toString():"";
	}
	
	protected String getPhoneNumber(){
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getLine1Number()!=null?tm.getLine1Number().toString():"";
	}
	
	// "0": no update, "1": major or minor version is newer, "2": only the patch version is newer
	protected String isUpdate(){
		// Traces: client "1.2.3", server "1.2.5" gives "2"; server "1.3.0" gives "1"; client
		// "2.0.0", server "1.9.9" gives "0" since 1 is not greater than 2. A version with too few
		// parts or a non-numeric part throws, is printed, and leaves "0".
		String upd = "0";
		String cVerStr = getClientVersion();

		String nVerStr = Cache.CLIENT_UPD_VER;
		try{
			String [] cVer = cVerStr.split("\\.");
			String [] nVer = nVerStr.split("\\.");

			if(cVer[0].equals(nVer[0])){
				if(cVer[1].equals(nVer[1])){
					if(!cVer[2].equals(nVer[2]) 
							&& Integer.parseInt(nVer[2]) > Integer.parseInt(cVer[2])){
						upd = "2";
					}
				}else{
					if(Integer.parseInt(nVer[1]) > Integer.parseInt(cVer[1])){
						upd = "1";
					}
				}
			}else{
				if(Integer.parseInt(nVer[0]) > Integer.parseInt(cVer[0])){
					upd = "1";
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return upd;
	}
	/**
	 * Reads versionName for the app's own package through activity; if the package lookup fails it
	 * falls back to "1.0.0".
	 */
	protected String getClientVersion(){
		String versionName = "";
		PackageInfo pInfo;
		try {
			pInfo = activity.getPackageManager().getPackageInfo(
					"com.bribetor.oilfieldenet", 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "1.0.0";
		}
		return versionName;
	}
	
	/**
	 * True only when an active network exists and reports available; then its ConnectivityManager
	 * type constant is stored in Cache.NETWORK_TYPE. With no network the cached type keeps its
	 * previous value.
	 */
	public boolean getNetWorkState(){
		boolean result = false;
        ConnectivityManager cManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cManager.getActiveNetworkInfo();

        if (info == null || !info.isAvailable()) {
        	
        }else{
        	result = true;
        	Cache.NETWORK_TYPE = info.getType();
        }
        return result;
	}
	
	/**
	 * Pixel size of the default display, read fresh on each call; getEqumentHeight also logs the
	 * height.
	 */
	protected int getEqumentWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	protected int getEqumentHeight(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		String strOpt = "HEAD_RESOLUTION_height"+"：" + dm.heightPixels;
		Log.i("HEAD_RESOLUTION",strOpt);
		return dm.heightPixels;
	}
	
	
	
	/**
	 * Writes each entry as key and value strings into the "icity_save_setting_info" file and
	 * commits once, synchronously. A null or empty map writes nothing; a null key or value makes
	 * toString throw.
	 */
	protected void savaInitParams(Map map){
		if(map!=null && !map.isEmpty()){
			SharedPreferences settings=getSharedPreferences("icity_save_setting_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			if(edit!=null){
				for(Iterator<Map.Entry<?,?>> it = map.entrySet().iterator();it.hasNext();){
					Map.Entry<?,?> e = it.next();
					edit.putString(e.getKey().toString(), e.getValue().toString());			
				}
				edit.commit();
			}
		}
	}
	
	/**
	 * A null or empty key is ignored; otherwise the entry is removed and committed at once.
	 */
	protected void removeInitParams(String key){
		if(key !=null && !"".equals(key)){
			SharedPreferences settings=getSharedPreferences("icity_save_setting_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.remove(key);
			edit.commit();
		}
	}
	
	/**
	 * Returns every stored entry; values written by savaInitParams come back as strings.
	 */
	protected Map getInitParams(){
		SharedPreferences settings=getSharedPreferences("icity_save_setting_info", Context.MODE_PRIVATE);
		return settings.getAll();
	}
	
	/**
	 * Deletes the entries directly inside the temporary download folder on mounted external
	 * storage, then asks CompleteQuit to exit, kills the package on API level 7 or lower, and
	 * finishes this activity. File.delete removes only plain files and empty folders, so nested
	 * content stays.
	 */
	protected void exit() {
		
			
		boolean existSdCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (existSdCard) {
			String sdcardDirectory = Environment.getExternalStorageDirectory().toString();
			String localfile = new StringBuilder(sdcardDirectory).append(Configuration.getTempDownloadPath()).toString();
			
			if (StringUtils.isNotBlank(localfile)) {
	        	File file = new File(localfile);
	        	if (file != null) {
	        		File[] files = file.listFiles();
	            	if (files != null && files.length > 0) {
	        			for (int i = 0; i < files.length; i++) {
	        				files[i].delete();
	        			}
	        		}
	        	}
			}
		}
		
		CompleteQuit.getInstance().exit();
		
		// Build.VERSION.SDK is a string, so it is parsed before comparing to level 7.
		if (Integer.parseInt(Build.VERSION.SDK)<=7) {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
			am.restartPackage(getPackageName());
		}
		finish();
	}
	
	protected void goBack() {
		activity.finish();
	}
	/**
	 * The title is set before the try, so a layout without tv_title throws out of this method,
	 * while errors in the message icon and badge part are only printed.
	 */
	protected void initTopBar(String name) {
		btnBack=(ImageView) findViewById(R.id.iv_back);
    	tvTitle=(TextView) findViewById(R.id.tv_title);
		tvTitle.setText(name);
		try {
			
			userMsgImage = (ImageView) findViewById(R.id.user_msg_image);
			userMsgImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					toUserCenter();
				}
			});
			
			
			// Example: "data" of "3" shows the three image; "12" or "-1" hits default and shows
			// nine; null or "" becomes "0" and leaves the icon as the layout drew it. A count that
			// is not a number throws and is caught below.
			if (Cache.DRIVER_INFO.toString() != null && !Cache.DRIVER_INFO.toString().equals("")) {
				driverInfoCount = (String) Cache.DRIVER_INFO.get("data");
				if("".equals(driverInfoCount)||driverInfoCount==null){
					driverInfoCount="0";
				}
			}
			if (StringUtils.isNotBlank(driverInfoCount)) {
			switch (Integer.parseInt(driverInfoCount)) {
			case 0:
				break;
			case 1:
				userMsgImage.setImageResource(R.drawable.one);
				break;
			case 2:
				userMsgImage.setImageResource(R.drawable.two);
				break;
			case 3:
				userMsgImage.setImageResource(R.drawable.three);
				break;
			case 4:
				userMsgImage.setImageResource(R.drawable.four);
				break;
			case 5:
				userMsgImage.setImageResource(R.drawable.five);
				break;
			case 6:
				userMsgImage.setImageResource(R.drawable.six);
				break;
			case 7:
				userMsgImage.setImageResource(R.drawable.seven);
				break;
			case 8:
				userMsgImage.setImageResource(R.drawable.eight);
				break;
			case 9:
				userMsgImage.setImageResource(R.drawable.nine);
				break;
			default:
				userMsgImage.setImageResource(R.drawable.nine);
				break;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up the current city's entry by Cache.CITY_CODE and tests its favourites for appCode; a
	 * missing city entry throws a NullPointerException.
	 */
	protected boolean isFav(String appCode){
		return Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav().contains(appCode);
	}
	
	/**
	 * Calls appFav on the calling thread with "1" to add or "0" to remove, so the toast shows
	 * success or failure depending on whether that call threw.
	 */
	protected void userFav(String appCode, boolean add){
		String msg = "";
		if(add){
			msg = "已添加至收藏夹!";
			IcityDataApi api = new IcityDataApi();
			try{
				api.appFav(appCode, "1");
			}catch (Exception e) {
				e.printStackTrace();
				msg = "添加收藏失败!";
			}
		}else{
			msg = "取消收藏成功!";
			IcityDataApi api = new IcityDataApi();
			try{
				api.appFav(appCode, "0");
			}catch (Exception e) {
				e.printStackTrace();
				msg = "取消收藏失败!";
			}
		}
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Stores the app even when it is null. With a network and a valid app DataTask checks access;
	 * with no network an alert is shown whose button only closes it.
	 */
	protected void openApp(IcityApp app){
		this.icityApp = app;
		
		try{
	        if(getNetWorkState()){
				if(this.icityApp != null){
					// The argument is not read by doInBackground.
					new DataTask().execute("");
				}else{
					Toast.makeText(activity, "无效的应用，请联系管理员", Toast.LENGTH_SHORT).show();
				}
			}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("网络异常,请检查网络连接!");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){  
		        	public void onClick(DialogInterface dialog, int which) {
			        	}	
				});
				builder.create().show();
			}
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(activity, "打开应用出错，请联系管理员", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Requires icityApp to be set. A pivotal app ("1") while Cache.CHANGE_FLAG is "0" leads to a
	 * prompt to change the initial password, and icityApp stays set in that branch. Otherwise
	 * usage is reported and app_type picks the path: "1" web view, "2" installed package or
	 * download, "3" data screen or contacts, "0" a placeholder toast; other types open nothing.
	 */
	protected void showApp(){
		if(icityApp.getIs_pivotal().equals("1") && Cache.CHANGE_FLAG.equals("0")){
			new AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("请修改您的初始密码后查看该应用")
            .setIcon(R.drawable.life_navigation)
            .setPositiveButton("修改", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton){
                    		setResult(RESULT_OK);
                    		intent = new Intent(activity, UserModPsdActivity.class);
                    		startActivity(intent);  
                    	}
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
		}else{
			// Runs on its own thread, so reporting usage does not delay opening the app.
			useApp(icityApp.getId(), icityApp.getName());
			
			if(icityApp.getApp_type().equals("1")){
				bundle = new Bundle();
				bundle.putSerializable("app", icityApp);
				intent = new Intent(this, WebAppActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
					
			}else if(icityApp.getApp_type().equals("2")){
				// An app with auth type "1" needs a known phone number; without one the user is
				// sent to login with the app in the bundle.
				if(StringUtils.isBlank(Cache.MOBILE) && icityApp.getAuth_type().equals("1")){
					bundle = new Bundle();
			    	bundle.putSerializable("app", icityApp);
			    	intent = new Intent(activity, LoginActivity.class);
			    	intent.putExtras(bundle);
					startActivity(intent);
				}else{
					if(checkApp(icityApp.getApk_full_name())){
						try {
							// The first call only checks that the package resolves; the second
							// asks for its activities, and the app is opened at its launcher
							// activity.
							if(getPackageManager().getPackageInfo(icityApp.getApk_full_name(), 0) != null){
								PackageInfo packageInfo=getPackageManager().getPackageInfo(icityApp.getApk_full_name(), PackageManager.GET_ACTIVITIES);
								ActivityInfo[] activityInfos=packageInfo.activities;  
								if(activityInfos==null){  
									Toast.makeText(this, "不能启动该应用程序", Toast.LENGTH_LONG).show();  
								}else if(activityInfos.length==0){  
									Toast.makeText(this, "不能启动该应用程序", Toast.LENGTH_LONG).show();  
								}else{
									Intent start_intent=getPackageManager().getLaunchIntentForPackage(icityApp.getApk_full_name());
									startActivity(start_intent);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(activity, "打开应用出错，请联系管理员", Toast.LENGTH_SHORT).show();
						}
					}else{
						// The dialog's button runs after showApp has set icityApp to null, so the
						// listener reads this copy instead.
						tempApp = icityApp;
						new AlertDialog.Builder(this)
	                    .setTitle("提示")
	                    .setMessage("下载操作会消耗流量，建议使用WLAN网络，确定要下载" + icityApp.getName() + "吗?")
	                    .setIcon(R.drawable.life_navigation)
	                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int whichButton){
	                            		setResult(RESULT_OK);
	                            		// Reports the sync on a background thread before the
	                            		// download screen opens.
	                            		userSync(tempApp.getId());
	                            		intent = new Intent(activity, DownloadManagerActivity.class);
	                            		bundle = new Bundle();
		                        		bundle.putSerializable("app", tempApp);
		                        		intent.putExtras(bundle);
	                            		startActivity(intent);
	                            	}
	                        })
	                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	                            public void onClick(DialogInterface dialog, int whichButton) {

	                            }
	                        })
	                        .show();
						
					}
				}
			}else if(icityApp.getApp_type().equals("3")){
				
				// The part of the id after the last underscore chooses the path: "X_TXL" opens
				// contacts, "X_NEWS" opens DataInvokeActivity. With no underscore lastIndexOf
				// gives -1, so the whole id is compared.
				int idx = icityApp.getId().lastIndexOf("_");
				String IdStr = icityApp.getId().substring(idx + 1, icityApp.getId().length());
				if(!"TXL".equals(IdStr)){
					intent = new Intent(activity, DataInvokeActivity.class);
					bundle = new Bundle();
					bundle.putString("appCode", icityApp.getId());
					bundle.putString("appName", icityApp.getName());
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					// Contacts need a non-blank Cache.POWER; while Cache.CONTACT_STATE is "1" a
					// sync is running and the user is told to wait, otherwise DataInit loads
					// groups and opens the contacts screen.
					if(StringUtils.isNotBlank(Cache.POWER)){
						if(Cache.CONTACT_STATE.equals("1")){
							Toast.makeText(this, "通讯录正在同步中，请稍后！", Toast.LENGTH_SHORT).show();
						}else{
							new DataInit().execute();
						}
					}else{
						Toast.makeText(this, "您暂无权限访问，请联系管理员", Toast.LENGTH_SHORT).show();
					}
					
				}
				
			}else if(icityApp.getApp_type().equals("0")){
				Toast.makeText(this, "内容正在建设中，敬请期待", Toast.LENGTH_SHORT).show();
			}
	
			// Later readers see null until the next openApp call.
			icityApp = null;
		}
	}
	/**
	 * A null Cache.BOTTOM_CHECKED or a value other than the four tags leaves every button as it
	 * is; a layout lacking the matching button throws.
	 */
	public void checkBottom(){
		
		
		// The stored tab is looked up in this activity's layout, since the rb_ fields are assigned
		// only in forClick.
		if(Cache.BOTTOM_CHECKED!=null&&Cache.BOTTOM_CHECKED.equals("RB_HOME")){
			((RadioButton) findViewById(R.id.rb_home)).setChecked(true);
		}else if(Cache.BOTTOM_CHECKED!=null&&Cache.BOTTOM_CHECKED.equals("RB_HOTAPP")){
			((RadioButton) findViewById(R.id.rb_hotApp)).setChecked(true);
		}else if(Cache.BOTTOM_CHECKED!=null&&Cache.BOTTOM_CHECKED.equals("RB_USERCENTER")){
			((RadioButton) findViewById(R.id.rb_userCenter)).setChecked(true);
		}else if(Cache.BOTTOM_CHECKED!=null&&Cache.BOTTOM_CHECKED.equals("RB_MORE")){
			((RadioButton) findViewById(R.id.rb_more)).setChecked(true);
		}
		
	}
	
	/**
	 * A null or empty name returns false without a lookup; otherwise true only when
	 * getApplicationInfo finds the package.
	 */
	public boolean checkApp(String packageName) {
	    boolean flag = false;
	    if (packageName!=null && !"".equals(packageName)) {
	        try {
	        	// Only installed packages match, not those whose data remains after uninstall.
	        	activity.getPackageManager().getApplicationInfo(packageName, 0);
	            flag = true;
	        } catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	    }
	    return flag;
	}
	
	/**
	 * The new IcityDataApi is stored in the shared api field, which DataTask and DataInit also
	 * use; errors are only printed.
	 */
	private void useApp(final String appCode, final String appName){
		
		new Thread(){
        	public void run(){
        		api = new IcityDataApi();
        		try { 
        			api.appUse(appCode, appName);
        		} catch(Exception e) {
    				e.printStackTrace();
    			}
        	}
    	}.start();
	}
	
	/**
	 * Same pattern as useApp, for reporting an app download.
	 */
	private void userSync(final String appCode){
		
		new Thread(){
        	public void run(){
        		api = new IcityDataApi();
        		try { 
        			api.userSync(appCode);
        		} catch(Exception e) {
    				e.printStackTrace();
    			}
        	}
    	}.start();
	}
	
	/**
	 * Adds one TextView holding label and content, then a separator line. Content under 5
	 * characters stays on the label's line after two tabs, longer content goes on the next line.
	 * Example: label "Name", content "abc" gives " Name\t\tabc", length 10; the first 7 characters
	 * are bold, 30 px and black, the last 3 are 26 px and gray. A null content throws.
	 */
	protected void addRowView(LinearLayout layout, Context context, String label, String content){
		TextView labelText = new TextView(context);
		String str="";
		if(content.length()<5){
			str=" "+label+"\t\t"+content;
		}else{
			str=" "+label+"\n "+content;
		}
		labelText =new TextView(context);		
		labelText.setLineSpacing(1, 1.2f);
		SpannableString lablesp = new SpannableString(str);  
		lablesp.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length()-content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);   
		lablesp.setSpan(new AbsoluteSizeSpan(30), 0, str.length()-content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);   
		lablesp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length()-content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
		lablesp.setSpan(new AbsoluteSizeSpan(26), str.length()-content.length() , str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);   
		lablesp.setSpan(new ForegroundColorSpan(Color.GRAY), str.length()-content.length() , str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		labelText.setText(lablesp);
		labelText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		layout.addView(labelText);
		ImageView view = new ImageView(context);
		view.setBackgroundResource(R.drawable.bg_seperate_line);
		view.setMinimumWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		view.setMaxHeight(1);
		layout.addView(view);
	}
	
	
	/**
	 * searchApp, moreSetting and home each start their screen and finish this one, so Back does
	 * not return here.
	 */
	protected void searchApp(){
		intent = new Intent(this,SearchAppActivity.class);
		startActivity(intent);
		finish();
	}
	protected void moreSetting(){
		intent = new Intent(this,MoreActivity.class);
		startActivity(intent);
		finish();
	}
	protected void home(){
		Intent intent=new Intent(this,MainActivity.class);
    	startActivity(intent);
    	finish();
	}
    
	/**
	 * For the four tabs, CompleteQuit.home() runs before the target screen starts and this one
	 * finishes; reg_user opens the user center without it, iv_back finishes activity, and other
	 * ids do nothing.
	 */
	public void forClick(View v) {
		if (v.getId() == R.id.rb_home) {
			rb_home=(RadioButton) findViewById(R.id.rb_home);
			CompleteQuit.getInstance().home();
			home();
		} else if (v.getId() == R.id.rb_hotApp) {
			rb_hotApp=(RadioButton) findViewById(R.id.rb_hotApp);
			CompleteQuit.getInstance().home();
			toHotApp();
		} else if (v.getId() == R.id.rb_userCenter) {
			rb_userCenter=(RadioButton) findViewById(R.id.rb_userCenter);
			CompleteQuit.getInstance().home();
			toUserCenter();
		} else if (v.getId() == R.id.rb_more) {
			rb_more=(RadioButton) findViewById(R.id.rb_more);
			CompleteQuit.getInstance().home();
			moreSetting();
		}else if (v.getId() == R.id.reg_user) {
			toUserCenter();
		}else if (v.getId() == R.id.iv_back) {
			goBack();
		}
	}
	
	
	
	private void toUserCenter() {
		intent = new Intent(this, UserCenterActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void toHotApp() {
		intent = new Intent(this, HotAppActivity.class);
		startActivity(intent);
		finish();
	}
	
	
	
	/**
	 * Dismisses any open popup and drops the reference, so it does not outlive the paused window.
	 */
	@Override
	public void onPause(){
		super.onPause();
		
		if(popupWindow != null){
			popupWindow.dismiss();
			popupWindow = null;
			popState = false;
		}
	}
	
	/**
	 * Casts the clicked grid item to IcityModule and opens it.
	 */
	private AdapterView.OnItemClickListener onModuleItemClickListener = new AdapterView.OnItemClickListener(){
	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id){
			IcityModule module = (IcityModule)parent.getItemAtPosition(position);
			openModule(module);
		}
		
	};
	
	/**
	 * Passes the module under "module" to ColumnListviewActivity and removes this activity from
	 * CompleteQuit's tracking before finishing it.
	 */
	private void openModule(IcityModule module){
		Intent intent = new Intent(this, ColumnListviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("module", module);
		intent.putExtras(bundle);
		startActivity(intent);
		CompleteQuit.getInstance().remove(this);
		finish();
	}
	
	// .m3u8直播用内置播放器，其它交给系统播放器
	protected void playVideo(String url, String direction) {
		// The suffix check ignores case, so "live.M3U8" also uses the built-in player. A null url
		// or a device with no video player throws and ends in the broken-link toast.
		try {
			if (url.toLowerCase().endsWith(".m3u8")) {
				// Cache.VPLAY_BAR is set to "0" before the built-in player starts.
				Cache.VPLAY_BAR = "0";
				Intent it = new Intent(this, VideoPlayActivity.class);
				it.putExtra("LiveUrl", url);
				it.putExtra("Direction", direction);
				startActivity(it);
			} else if (!url.equals("")) {
				startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
			} else {
				Toast.makeText(this, "无效的视频地址!", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "视频链接已损坏!", Toast.LENGTH_SHORT).show();
		}
	}

	protected void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Compares className with the full class name of each running service and stops at the first
	 * match; an empty list gives false. Integer.MAX_VALUE asks for the list without a limit.
	 */
	public  boolean isServiceRunning(Context context, String className) {  
		boolean isRun = false;  
		ActivityManager activityManager = (ActivityManager)context.getSystemService (Context.ACTIVITY_SERVICE);  
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
		if(serviceList.size()>0){
			for(int i=0;i<serviceList.size();i++){
				if(serviceList.get (i).service.getClassName().equals(className) == true){
					isRun = true;
					break;
				}
			}
			return isRun;
		}else{
			return false;
		}
	}
	
	/**
	 * Loads the contact group list, then always opens ContactsActivity; when loading fails,
	 * Cache.GROUP_LIST keeps its previous value.
	 */
	class DataInit extends AsyncTask<String, Integer, String> {
		
		protected void onPreExecute() {
				api = new IcityDataApi();
				// A new dialog is shown unless one set by this task or DataTask is still showing;
				// dismiss does not clear the field, so a dismissed one is replaced.
				if(progressDialog == null || !progressDialog.isShowing()){
					progressDialog = ProgressDialog.show(BaseActivity.this, "", getResources().getString(R.string.loading_msg),true);
				}
			}

		protected String doInBackground(String... params) {
            try {
            	// The "app_list" entry is cast to List; a wrong type throws and is only logged.
            	Map<String, Object> map = api.getContactGroupList();
            	list = (List)map.get("app_list");
		    	result = true;
            } catch(Exception e) {
        		Log.e("ICITY","加载消息推送出错！");
        	}
            // The returned string is not used by onPostExecute.
            return "";
		}

		protected void onPostExecute(String res) {
			if(progressDialog != null){
				progressDialog.dismiss();
			}
			if(result){
		    	 Cache.GROUP_LIST=list;
			}
		    intent = new Intent(BaseActivity.this, ContactsActivity.class);
			startActivity(intent);
		}
	}
	
	
	/**
	 * Asks the server whether icityApp may be used, showing a progress dialog meanwhile. A
	 * res_code of "0" opens the app through showApp; otherwise the server's message is shown when
	 * online, or a network error when offline.
	 */
	class DataTask extends AsyncTask<String, Integer, String> {
		
		IcityDataApi icityDataApi = null;
		
		protected void onPreExecute() {
			icityDataApi = new IcityDataApi();
           
			// Always replaces the progressDialog reference, even if another dialog is showing.
			progressDialog = ProgressDialog.show(activity, "", getResources().getString(R.string.loading_msg),true);
		}

		protected String doInBackground(String... params) {
 
            try {
            	response = api.getIsApply(icityApp.getId());
            	// String.valueOf turns a missing key into the text "null", so resCode is never
            	// null here; a missing res_code takes the error path and shows resMsg. An
            	// exception sets code "1" with a generic error message.
            	resCode = String.valueOf(response.get("res_code"));
        	    resMsg = String.valueOf(response.get("res_msg"));
	            
            } catch(Exception e) {
            	e.printStackTrace();
            	resCode = "1";
    		    resMsg = "打开应用出错，请联系管理员";
        	}

            return "";
		}

		protected void onPostExecute(String res) {
			if(resCode.equals("0")){
					showApp();
			}else{
				// Connectivity is checked again so a failed request offline gets the network
				// message instead of the server text.
				if(getNetWorkState()){
						Toast.makeText(activity, resMsg, Toast.LENGTH_SHORT).show();
						
					}else{
						Toast.makeText(activity, "网络异常,请检查网络连接!", Toast.LENGTH_SHORT).show();
					}
				
			}
			// The dialog closes only after showApp has run, so it stays up while showApp starts a
			// screen or builds its prompt.
			if(progressDialog != null){
				progressDialog.dismiss();
		       }
		}
	}
	
}
