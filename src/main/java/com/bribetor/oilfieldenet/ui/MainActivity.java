/*
 * Runs the home screen. On creation it may route a JSON "data" extra to another screen, may offer
 * to switch to the located city, loads client settings into Cache when no city code is set, and
 * then builds the layout from Cache. That layout includes a day or night background, the phone and
 * balance texts, the module grid and the headline pager. Worker threads refresh the unread count,
 * and the call and data balances when a number is cached, then post to Handlers that redraw and
 * persist results through savaInitParams. Between onStart and onStop a scheduler advances the
 * headline pager every 20 seconds. Two back presses within 2 seconds delete cached documents and
 * exit.
 */
package com.bribetor.oilfieldenet.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.adapter.AllAppAdapter;
import com.bribetor.oilfieldenet.adapter.HeadNewsAdapter;
import com.bribetor.oilfieldenet.adapter.MainGridAdapter;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.model.IcityModule;
import com.bribetor.oilfieldenet.model.IcityNameValuePair;
import com.bribetor.oilfieldenet.protocol.IcityDataApi;
import com.bribetor.oilfieldenet.ui.app.DataDetailActivity;
import com.bribetor.oilfieldenet.ui.app.DataInvokeActivity;
import com.bribetor.oilfieldenet.ui.app.EventAppActivity;
import com.bribetor.oilfieldenet.ui.app.FlowSearchActivity;
import com.bribetor.oilfieldenet.ui.app.ViewPageActivity;
import com.bribetor.oilfieldenet.ui.user.LoginActivity;
import com.bribetor.oilfieldenet.ui.user.UserCenterActivity;
import com.bribetor.oilfieldenet.ui.user.UserCenterInfoDetailActivity;
import com.bribetor.oilfieldenet.ui.user.UserCenterInfoListActivity;
import com.bribetor.oilfieldenet.util.AsyncImageLoader;
import com.bribetor.oilfieldenet.util.AsyncImageLoader.ImageCallback;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.CompleteQuit;
import com.bribetor.oilfieldenet.util.Configuration;
import com.bribetor.oilfieldenet.util.EncodeUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;

public class MainActivity extends BaseActivity{

	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always count as more than 2000 ms ago.
	 */
	private long exitTime = 0;
	/**
	 * City code chosen in the dialog, taken from R.array.city_code at the same index as the tapped
	 * name.
	 */
	private String tempCode = "";
	/**
	 * Dialog id passed to showDialog by switchCity and matched in onCreateDialog.
	 */
	private static final int city_select_dialog = 1;
	private int cityType = 0;
	private TextView cityName;
	private ImageView icityBg;
	private TextView userTel;
	private TextView userDriverMsg;
	private TextView flowSearch;
	private TextView callsSearch;
	private LinearLayout linearlayout;
	private ImageView userCenter;
	private String driverInfoCount;
	private List<Map> list = new ArrayList<Map>();
	private ScrollView scroll;
	private List<IcityApp> resList = new ArrayList<IcityApp>();

	/**
	 * Parameter list built in result() and handed to DataInvokeActivity as a Serializable extra.
	 */
	private List<IcityNameValuePair> paramlist;
	private int position = 0;
	private int singleUpHeight = 0;
	/**
	 * Code of the located city; kept as a field because the prompt's confirm button reads it after
	 * openwindowbylocation has returned.
	 */
	private String localtionCityCode = "";

	public Map<String,String> weatherInfo = new HashMap<String,String>();
	private TextView greetings;


	/**
	 * Jackson mapper used in onCreate to parse the saved "jsoupRes" JSON into a Map.
	 */
	public static ObjectMapper objectMapper = new ObjectMapper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here. result() runs before setContentView, so a routed extra can start
		// another screen, and for types 4 and 5 finish this one, before any layout is built.
		// initLayout runs last because it reads Cache.CITY_INFO for Cache.CITY_CODE. Any exception
		// is printed and the remaining steps are skipped.
		try{
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			bundle = getIntent().getExtras();
			System.out.println("bundle======================================" + bundle);
			activity = this;
			if(bundle != null && !bundle.equals("")){
				result();
			}
			setContentView(R.layout.main);
			CompleteQuit.getInstance().addActivity(this);

			openwindowbylocation();
			// With no cached city code, the stored init JSON from getInitParams is parsed. Its
			// client update fields are copied into Cache, and the whole map goes to
			// initClientConfig.
			if(Cache.CITY_CODE == null || Cache.CITY_CODE.equals("")){
				Map map = getInitParams();
				Map<String,Object> res = objectMapper.readValue(map.get("jsoupRes").toString(), Map.class);
				Cache.CLIENT_UPD_VER = (String)res.get("client_version");
				Cache.CLIENT_UPD_SIZE = (String)res.get("client_size");
				Cache.CLIENT_UPD_DESC = (String)res.get("client_ver_desc");
				Cache.CLIENT_UPD_URL = (String)res.get("client_url");
				api = new IcityDataApi();
				api.initClientConfig(res);
			}
			initLayout();

			// The home tab is checked and disabled, so tapping it again does nothing.
			rbHome = (RadioButton)findViewById(R.id.rb_home);
			rbHome.setChecked(true);
			rbHome.setEnabled(false);

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null;
		switch(id){
			case city_select_dialog:
				CitySelectedListener listener = new CitySelectedListener();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.menu_info);
				builder.setTitle(getResources().getString(R.string.select_city));
				builder.setSingleChoiceItems(R.array.city_name,getDefaultCity(),listener);
				dialog = builder.create();
				break;
		}
		return dialog;
	}

	/**
	 * Handles a tap in the city list. The city_name and city_code arrays are read as parallel, so
	 * tapping row 2 selects the name and code at index 2.
	 */
	private class CitySelectedListener implements DialogInterface.OnClickListener{
		private	int which = 0;
		@Override
		public void onClick(DialogInterface dialogInterface,
				int which) {
			this.which = which;
			tempCode = activity.getResources().getStringArray(R.array.city_code)[which];
			cityType = which;
			dialogInterface.dismiss();
			try{
				api = new IcityDataApi();
				// The progress dialog is shown before switchCity, which runs on the calling UI
				// thread.
				progressDialog = ProgressDialog.show(activity, "", getResources().getString(R.string.loading_msg), true);
				result = api.switchCity(tempCode);
				// Init params are saved whether or not the switch succeeded, using Cache.JSON_STR
				// and Cache.CITY_CODE as they stand after switchCity. The tip state "1" is the
				// value openwindowbylocation requires before it prompts.
				Map map = new HashMap();
				map.put("jsoupRes", Cache.JSON_STR);
				map.put("areaCode", Cache.CITY_CODE);
				map.put("locationCityTipState", "1");
				savaInitParams(map);
				// On success, updateLayout starts a new MainActivity and finishes this one.
				// JSON_STR is cleared only after it has been saved, and this activity leaves
				// CompleteQuit before the second finish call.
				if(result){
					updateLayout();
					initUserInfo();
					Cache.JSON_STR = "";
					CompleteQuit.getInstance().remove(activity);
					activity.finish();
				}else{
					Toast.makeText(activity, resMsg, Toast.LENGTH_SHORT).show();
				}
				// When switchCity throws, the catch below closes the progress dialog instead.
				progressDialog.dismiss();
			}catch(Exception e){
				e.printStackTrace();
				resMsg = e.getMessage();
				Log.e("ICITY","切换城市出错！");
				progressDialog.dismiss();
				Toast.makeText(activity, resMsg, Toast.LENGTH_SHORT).show();
			}
		}

		/**
		 * Index of the last tapped row, or 0 before any tap.
		 */
		public int getWhich(){
			return which;
		}
	}

	/**
	 * The city label opens the city dialog only when getNetWorkState returns true. Otherwise it
	 * shows an alert whose button only closes it.
	 */
	public void cityNameOnClick(final TextView tv){
        tv.setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            //检测网络是否正常
                             if(getNetWorkState()){
                                 switchCity();
                             }else{
                                 AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
	                             builder.setMessage("网络异常,请检查网络连接!");
	                             builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
	                            	 public void onClick(DialogInterface dialog, int which) {
	                            	 
	                             }
	                          });
	                             builder.create().show();
                             }
						} catch (Exception e) {
							e.printStackTrace();
						}
                    }
                });
   }

	@Override
	public void onBackPressed() {
		// Presses more than 2000 ms apart only show the toast and record the time. For example,
		// presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms show the toast
		// again.
		if(System.currentTimeMillis() - exitTime >2000){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.exit_comfirm_toast), Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		}else{
			// On the confirming press, three cache folders come from Configuration keys, matching
			// files are deleted, and then exit() runs. searchCacheFile dismisses this progress
			// dialog.
			progressDialog = ProgressDialog.show(activity, "","正在删除缓存文件,请稍等", true);
			String docCacheUrl = Configuration.getFilePath("doc.cache.url");
			String docCacheUrl_2 = Configuration.getFilePath("doc.cache.url_2");
			String docCacheUrl_3 = Configuration.getFilePath("doc.cache.url_3");
			List<String> cachePaths = new ArrayList<String>();
			cachePaths.add(docCacheUrl);
			cachePaths.add(docCacheUrl_2);
			cachePaths.add(docCacheUrl_3);
			searchCacheFile(cachePaths);
			exit();
		}
	}


	/**
	 * Each configured path is appended to the external storage root. Only files whose names end
	 * with one of the listed document, text, PDF or image extensions are deleted. The check is
	 * case sensitive, so a name ending in ".PDF" is kept. The caller must have shown
	 * progressDialog, because it is dismissed here.
	 */
	private void searchCacheFile(List<String> filePath){
		File sdcardDir=Environment.getExternalStorageDirectory();
		for(int i= 0;i<filePath.size();i++){
			// The path is joined by string concatenation, so each configured value must begin with
			// a separator to land under the storage root.
			File cacheDir = new File(sdcardDir+filePath.get(i)+File.separator);
			if(cacheDir.exists()){
				File[] files = cacheDir.listFiles();
				for(int a=0; a < files.length; a++){
					File f = files[a];
					String name = f.getName();
					if(name.endsWith(".doc") || name.endsWith(".docx") ||
			 		  name.endsWith(".xls") || name.endsWith(".xlsx") ||
			 		  name.endsWith(".ppt") || name.endsWith(".pptx") ||
			 		  name.endsWith(".txt") || name.endsWith(".pdf") ||
			 		  name.endsWith(".jpg") || name.endsWith(".jpeg") ||
			 		  name.endsWith(".png") || name.endsWith(".bmp")){
						deleteFileDownloaded(cacheDir,name);
					}
				}
			}
		}
		progressDialog.dismiss();
	}


   /**
    * Rebuilds the full path from folder and name; the result of delete is not checked.
    */
   private void deleteFileDownloaded(File cachePath,String fileName){
        File file = new File(cachePath + File.separator + fileName);
        if(file.exists()){
			file.delete();
		}
   }

	/**
	 * 通过本地位置匹配的城市信息弹出提示框
	 */
	private void openwindowbylocation(){
		//判断是显示
		if(!"".equals(Cache.LOCATION_CITY_NAME) && Cache.LOCATION_CITY_NAME != null && Cache.LOCATION_CITY_TIP_STATE.equals("1")){
			// Runs only when a located city name is cached and the tip state is "1". The located
			// name is compared with each entry of R.array.city_name.
			Resources res = getResources();
			System.out.println("您当前所在的位置为:"+Cache.LOCATION_CITY_NAME);
			String[] cityNames = res.getStringArray(R.array.city_name);
			String[] cityCodes = res.getStringArray(R.array.city_code);
			for(int i=0;i<cityNames.length;i++){
				// The located name is compared after dropping its last character. For example, a
				// four-character located name matches a three-character list entry equal to its
				// first three characters.
				if(cityNames[i].equals(Cache.LOCATION_CITY_NAME.substring(0,Cache.LOCATION_CITY_NAME.length()-1))){
					// The prompt is shown only when the matched city is not already the current
					// one.
					if(!Cache.CITY_CODE.equals(cityCodes[i])){
						//定位成功的城市编码
						localtionCityCode = cityCodes[i];
						// The dialog cannot be cancelled by tapping outside. On confirm, CITY_CODE
						// is set before switchCity is called, and no progress dialog is shown. The
						// cancel button does nothing.
						new AlertDialog.Builder(MainActivity.this)
								 .setTitle("提示")
								 .setMessage("您当前所在的位置为:" + Cache.LOCATION_CITY_NAME + "，是否进入？")
								 .setIcon(R.drawable.life_navigation)//设置提示图片
								 .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加按钮
									 @Override
									 public void onClick(DialogInterface dialog, int whichButton) {//设置按钮的响应事件
										 setResult(RESULT_OK);
										 Cache.CITY_CODE = localtionCityCode;//选择城市的编码
										 try{
											 api = new IcityDataApi();
											 result = api.switchCity(localtionCityCode);
											 Map map = new HashMap();
											 map.put("jsoupRes", Cache.JSON_STR);
											 map.put("areaCode", Cache.CITY_CODE);
											 // Unlike the list dialog path, this saved map has no
											 // locationCityTipState entry.
											 savaInitParams(map);
											 if(result){
												 updateLayout();
												 initUserInfo();
												 Cache.JSON_STR = "";
											 }else{
												 Toast.makeText(activity, resMsg, Toast.LENGTH_SHORT).show();
											 }
										 }catch(Exception e){
											 e.printStackTrace();
											 Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
										 }
									 }
								 })
								 .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消
									 @Override
									 public void onClick(DialogInterface dialog, int whichButton) {//响应事件
									 }
								 }).show().setCancelable(false);

					}
				}
			}
			//重置定位城市名称
			Cache.LOCATION_CITY_NAME = null;
			//重置地位提示成功的状态
			Map map = new HashMap();
			// LOCATION_CITY_NAME has just been nulled whether or not a city matched, so the outer
			// condition fails on later calls until a new name is cached. Tip state "0" is also
			// persisted.
			map.put("locationCityTipState", "0");
			savaInitParams(map);
		}
	}

	/**
	 * Parses the "data" extra as JSON and routes by its "type" value. Type 1 opens
	 * EventAppActivity with the url and app name, using a default name when none is given. Type 2
	 * opens a cached app of the current city. Type 4 opens the info list, and type 5 opens the
	 * info detail for "value"; both finish this activity. Other types, an empty extra or a parse
	 * error only print.
	 */
	private void result(){
		String extra = getIntent().getStringExtra("data");
		System.out.println("extra======================================" + extra);
		if(extra != null && !extra.equals("")){
			try {
				ObjectMapper objectMapper = new ObjectMapper();
				Map<String, String> data = objectMapper.readValue(extra, Map.class);
				String type = data.get("type");
				if(type != null && !type.equals("")){
					if(type.equals("1")){
						String Url = data.get("url");
						if(Url != null && !Url.equals("")){
							// Reuses the inherited intent and bundle fields. The bundle holding
							// this activity's extras is replaced here.
							this.intent = new Intent(this, EventAppActivity.class);
							bundle = new Bundle();
							bundle.putString("HTTPURL", Url);
							if(data.get("app_name") != null && !"".equals(data.get("app_name"))){
								bundle.putString("APPNAME", data.get("app_name"));
							}else{
								bundle.putString("APPNAME", "活动");
							}
							intent.putExtras(bundle);
							try {
								activity.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}else if(type.equals("2")){
						String appCode = data.get("app_code");
						String subFun = data.get("sub_fun");
						String id = data.get("id");
						// Apps for the current city, keyed by app code. Without an id the app goes
						// to openApp; with an id a single ID parameter is passed to
						// DataInvokeActivity.
						Map<String, IcityApp> apps = Cache.APP_INFO.get(Cache.CITY_CODE);
						if(appCode != null && !appCode.equals("") && (id == null || id.equals(""))){
							IcityApp app = apps.get(appCode);
							openApp(app);
						}else if(appCode != null && !appCode.equals("") && id != null && !id.equals("")){
							paramlist = new ArrayList();
							paramlist.add(new IcityNameValuePair("ID", id));
							this.intent = new Intent(this, DataInvokeActivity.class);
							bundle = new Bundle();
							bundle.putString("appCode", appCode);
							bundle.putString("appName", apps.get(appCode).getName());
							bundle.putString("subFun", subFun);
							bundle.putString("isJpush", "1");
							bundle.putString("ID", id);
							bundle.putSerializable("paramlist", (Serializable) paramlist);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}else if(type.equals("4")){
						this.intent = new Intent(this, UserCenterInfoListActivity.class);
						startActivity(intent);
						finish();
					}else if(type.equals("5")){
						String value = data.get("value");
						if(value != null && !value.equals("")){
							this.intent = new Intent(this, UserCenterInfoDetailActivity.class);
							bundle = new Bundle();
							bundle.putString("id", value);
							intent.putExtras(bundle);
							try {
								activity.startActivity(intent);
								activity.finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Cached values are drawn first by updateUntreatedInfo and updateCallsAndFlowSearch, so the
	 * texts show before any worker thread replies. The network check then picks one of two
	 * branches. Online, the refresh threads start and the grid chooses its target by view_type.
	 * Offline, the grid always opens ColumnListviewActivity and a network alert is shown. Both
	 * branches pick the day or night background.
	 */
	private void initLayout(){
		cityName = (TextView)findViewById(R.id.city_name);
		userTel = (TextView)findViewById(R.id.user_tel);
		greetings = (TextView)findViewById(R.id.greetings);
		userDriverMsg = (TextView)findViewById(R.id.user_driver_msg);
		flowSearch = (TextView)findViewById(R.id.flow_search);
		callsSearch = (TextView)findViewById(R.id.calls_search);
		linearlayout = (LinearLayout)findViewById(R.id.linearlayout);
		linearlayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				flowSearch();
			}
		});
		icityBg = (ImageView)findViewById(R.id.city_bg_image);

		// The background image opens the user center only when a mobile number is cached.
		if(!"".equals(Cache.MOBILE) && Cache.MOBILE != null ){
			icityBgOnClick(icityBg);
		}

		userCenter = (ImageView)findViewById(R.id.user_center);
		userCenterOnClick(userCenter);
		scroll = (ScrollView)findViewById(R.id.scrollview);
        updateUntreatedInfo();
        updateCallsAndFlowSearch();
		if(getNetWorkState()){
			if(isDay()){
				if (StringUtils.isNotBlank(Cache.CITY_INFO.get(Cache.CITY_CODE).getDay_image())) {
					loadImage(Cache.CITY_INFO.get(Cache.CITY_CODE).getDay_image(),icityBg);
					// Full opacity is set only in the online branch.
					icityBg.setAlpha(255);
				} else {
					icityBg.setBackgroundResource(R.drawable.icity_main_city_bg);
				}
			 setTextStyleByDay();
			}else{
				if (StringUtils.isNotBlank(Cache.CITY_INFO.get(Cache.CITY_CODE).getNight_image())) {
					loadImage(Cache.CITY_INFO.get(Cache.CITY_CODE).getNight_image(),icityBg);
					icityBg.setAlpha(255);
				} else {
					icityBg.setBackgroundResource(R.drawable.icity_main_city_bg);
				}
				 setTextStyleByDay();
			}

			getUntreatedInfo();

			if(!"".equals(Cache.MOBILE) && Cache.MOBILE != null){
				getCallsAndFlowSearch();
			}

			// Grid modules come from the current city's config. Tapping one passes the module as a
			// Serializable extra and finishes this screen.
			List<IcityModule> icityModule = Cache.CITY_INFO.get(Cache.CITY_CODE).getConfig();
			MainGridAdapter gAdapter = new MainGridAdapter(this, icityModule);
			GridView gridview = (GridView)findViewById(R.id.gridview);
			gridview.setAdapter(gAdapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3){

					IcityModule module = (IcityModule) arg0.getItemAtPosition(arg2);

					if(module.getView_type().equals("1")){

						//1:大图打开  2：列表打开
						intent = new Intent(arg1.getContext(), ViewPageActivity.class);

					}else{

						intent = new Intent(arg1.getContext(), ColumnListviewActivity.class);

					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("module", module);
					intent.putExtras(bundle);
					arg1.getContext().startActivity(intent);
					finish();
				}
			});

		}else{
			if(isDay()){
				if (StringUtils.isNotBlank(Cache.CITY_INFO.get(Cache.CITY_CODE).getDay_image())) {
					loadImage(Cache.CITY_INFO.get(Cache.CITY_CODE).getDay_image(),icityBg);
				}else{
					icityBg.setBackgroundResource(R.drawable.icity_main_city_bg);
				}
			 setTextStyleByDay();
			}else{
				if (StringUtils.isNotBlank(Cache.CITY_INFO.get(Cache.CITY_CODE).getNight_image())) {
					loadImage(Cache.CITY_INFO.get(Cache.CITY_CODE).getNight_image(),icityBg);
				}else{
					icityBg.setBackgroundResource(R.drawable.icity_main_city_bg);
				}
				
				    setTextStyleByDay();
			}
			
			// Offline, the greeting and number are written only for an 11-character number.
			// updateCallsAndFlowSearch has already set them for any non-blank number.
			if(StringUtils.isNotBlank(Cache.MOBILE) && Cache.MOBILE.length() == 11){
				greetings.setText(getGreetings());
				userTel.setText(Cache.MOBILE);
			}

			List<IcityModule> icityModule = Cache.CITY_INFO.get(Cache.CITY_CODE).getConfig();
			MainGridAdapter gAdapter = new MainGridAdapter(this, icityModule);
			GridView gridview = (GridView)findViewById(R.id.gridview);
			gridview.setAdapter(gAdapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3){

					IcityModule module = (IcityModule) arg0.getItemAtPosition(arg2);
					Intent intent = new Intent(arg1.getContext(), ColumnListviewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("module", module);
					intent.putExtras(bundle);
					arg1.getContext().startActivity(intent);
					finish();
				}
			});

			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setMessage("网络异常,请检查网络连接!");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				
				}
			});
			builder.create().show();
			
		}

		// Headline pager setup. With no news in Cache.INDEX_NEWS, one placeholder image page is
		// added and initTop, which creates the dots, is skipped.
		cityName.setText(Cache.CITY_INFO.get(Cache.CITY_CODE).getName());
		cityNameOnClick(cityName);
		topViewPage = (ViewPager)findViewById(R.id.viewPager);
		topViewPage.setScrollBarStyle(R.style.scroll);
		topViewPage.setOnPageChangeListener(new GuidePageChangeListener());
		newList = Cache.INDEX_NEWS;
		if(newList != null && newList.size()>0){
			initTop(newList);
		}else{
			ImageView iv1 = new ImageView(this);
			iv1.setScaleType(ScaleType.FIT_XY);
			iv1.setBackgroundDrawable(getResources().getDrawable(R.drawable.index_news_bg));
			pageViews_top.add(iv1);
		}
		topAdapter = new GuidePageAdapter();
		topViewPage.setAdapter(topAdapter);
	}


	 /**
	  * Opens EventAppActivity with URL-decoded HTTPURL, CONTENT and APPNAME. Empty strings are
	  * used for the first two when missing, and a default name for the third. Offline it shows the
	  * network alert; null or empty data shows a toast instead.
	  */
	 private void openHeadNews(Map data){
	        if(data != null && data.size()>0){
	               if (getNetWorkState()) {
						intent = new Intent(this,EventAppActivity.class);
						bundle = new Bundle();
						if(data.get("HTTPURL") != null && !data.get("HTTPURL").equals("")){
							bundle.putString("HTTPURL", EncodeUtils.urlDecode((String)data.get("HTTPURL")));
						}else{
							bundle.putString("HTTPURL", "");
						}
						if(data.get("CONTENT") != null && !data.get("CONTENT").equals("")){
							bundle.putString("CONTENT", EncodeUtils.urlDecode((String)data.get("CONTENT")));
						}else{
							bundle.putString("CONTENT", "");
						}
						if(!"".equals(data.get("APPNAME")) && data.get("APPNAME") != null){
							bundle.putString("APPNAME", EncodeUtils.urlDecode((String)data.get("APPNAME")));
						}else{
							bundle.putString("APPNAME", "活动");
						}
						intent.putExtras(bundle);
						try {
							activity.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
	               } else {
	                   AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                       builder.setMessage("网络异常,请检查网络连接!");
                       builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                     	 public void onClick(DialogInterface dialog, int which) {
                     	 
                      }
                   });
                      builder.create().show();
	               }
	        }else{
	        	Toast.makeText(getApplicationContext(), "暂无详细内容!", Toast.LENGTH_SHORT).show();
	        }
	    }

	  /**
	   * Fills the texts from cached balances when a number is set. CALLS_SEARCH is parsed as a
	   * float and divided by 100, so "1234" shows as 12.34 and "500" as 5.0; a non-numeric value
	   * throws. Without a number, a login prompt replaces the phone text and the balance lines are
	   * blanked.
	   */
	  private void updateCallsAndFlowSearch(){
		    if (StringUtils.isNotBlank(Cache.MOBILE)) {
		    	greetings.setText(getGreetings());
				Spannable mobile = new SpannableString(Cache.MOBILE);
				userTel.setText(mobile);
				userTelOnClick(userTel);
				if (Cache.FLOW_SEARCH != null) {
					Spannable flowSear = new SpannableString("剩余流量:"+Cache.FLOW_SEARCH + "M");
					flowSearch.setText(flowSear);
					userTelOnClick(flowSearch);
				}
				if (Cache.CALLS_SEARCH != null) {
					String callsMoney = Float.parseFloat(Cache.CALLS_SEARCH)/100+"";
					Spannable callsSear = new SpannableString("剩余话费:"+callsMoney + "元");
					callsSearch.setText(callsSear);
					userTelOnClick(callsSearch);
				}
			} else {
				 Spannable  mobile = new SpannableString("您好，请登录！");
				 userTel.setText(mobile);
				 userLoginOnClick(userTel);
				 Spannable flowSear = new SpannableString("");
				flowSearch.setText(flowSear);
				 Spannable callsSear = new SpannableString("");
				callsSearch.setText(callsSear);
			}
	    }
	    

	    /**
	     * The count comes from the "data" entry of Cache.DRIVER_INFO, with missing or empty values
	     * treated as "0". When DRIVER_INFO is null or prints as empty, driverInfoCount keeps its
	     * earlier value, which may have been set by getUntreatedInfo.
	     */
	    private void updateUntreatedInfo(){
	    	 if (StringUtils.isNotBlank(Cache.MOBILE)) {
		    	 if(Cache.DRIVER_INFO == null || "".equals(Cache.DRIVER_INFO.toString())){
					}else{
						driverInfoCount = (String)Cache.DRIVER_INFO.get("data");
						if("".equals(driverInfoCount) || driverInfoCount == null){
							driverInfoCount = "0";
						}
					}
					if(StringUtils.isNotBlank(driverInfoCount)){
						Spannable diverInfo = new SpannableString("您有"+driverInfoCount+"条新的信息!");
						if(!driverInfoCount.equals("0")){
							// The spans cover the digits right after the two-character prefix. For
							// a count of "12" they cover characters 2 to 4, coloring and enlarging
							// the number.
							diverInfo.setSpan(new ForegroundColorSpan(Color.rgb(255, 211, 134)), 2, ((driverInfoCount.length())+2),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							diverInfo.setSpan(new RelativeSizeSpan(1.2f), 2, (driverInfoCount.length()+2), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}else{
							// A zero count clears the text, but the view still gets the click
							// handler below.
							diverInfo = null;
						}
						userDriverMsg.setText(diverInfo);
						headInfoOnClick(userDriverMsg);
					}
	    	 }else{
	    		 Spannable diverInfo = new SpannableString("");
	    		 userDriverMsg.setText(diverInfo);
	    	 }
	    }
	  
	    /**
	     * Tapping the phone or a balance text opens FlowSearchActivity without finishing this one.
	     */
	    public void userTelOnClick(final TextView tv){
	    	 tv.setOnClickListener(
	                 new OnClickListener() {

	                     @Override
	                     public void onClick(View v) {
	                        try {
                        	    flowSearch();
							} catch (Exception e) {
								e.printStackTrace();
							}
	                     }
	                 });
	    }

	    public void icityBgOnClick(final ImageView tv){
	    	tv.setOnClickListener(
	    			new OnClickListener() {

	    				@Override
	    				public void onClick(View v) {
	    					try {
							    userCenter();
	    					} catch (Exception e) {
	    						e.printStackTrace();
	    					}
	    				}
	    			});
	    }


	    public void userLoginOnClick(final TextView tv){
	    	 tv.setOnClickListener(
	                 new OnClickListener() {
	                     @Override
	                     public void onClick(View v) {
	                    	 try {
								toLogin();
							} catch (Exception e) {
								e.printStackTrace();
							}
	                     }
	                 });
	    }

	    private void headInfoOnClick(final TextView tv){
	    	tv.setOnClickListener(
	    			new OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    					try {
								drive();
							} catch (Exception e) {
								e.printStackTrace();
							}
	    				}
	    			});
          }
	    
	    /**
	     * Opens the info list and finishes this screen.
	     */
	    private void drive(){
	    	intent = new Intent(this, UserCenterInfoListActivity.class);
	    	startActivity(intent);
	    	finish();
	    }
	    
	    /**
	     * Goes to the user center when a number is cached, and to login otherwise; both paths
	     * finish this screen.
	     */
	    public void userCenterOnClick(final ImageView tv){
	    	   tv.setOnClickListener( 
		                 new OnClickListener() {
		                     @Override
		                     public void onClick(View v) {
		                    	 try {
		                    		 if(!"".equals(Cache.MOBILE) && Cache.MOBILE != null){
		                    			 userCenter();
		                    		 }else{
		                    			toLogin();
		                    		 }
								 } catch (Exception e) {
									 e.printStackTrace();
								 }
		                     }
		                 });
		}
	    
	    /**
	     * Same routing as userCenterOnClick, for another image view.
	     */
	    public void mainMsgImageOnClick(final ImageView tv){
	    	tv.setOnClickListener(
	    			new OnClickListener() {
	    				@Override
	    				public void onClick(View v) {
	    					try {
	    						if(!"".equals(Cache.MOBILE) && Cache.MOBILE != null){
	    							userCenter();
	    						}else{
	    							toLogin();
	    						}
	    					} catch (Exception e) {
	    						e.printStackTrace();
	    					}
	    				}
	    			});
	    }
	    
	    
	    private void flowSearch(){
	    	intent = new Intent(this, FlowSearchActivity.class);
	    	startActivity(intent);
	    }

	    /**
	     * Runs on a background thread. A Message from obtainMessage has what 0, so success makes
	     * the handler redraw the count, and a failure sets what to 1. The return of driverServlet
	     * is stored in driverInfoCount. Cache.DRIVER_INFO is saved as JSON under "driverServlet";
	     * a serialization error is caught inside, so it still counts as success.
	     */
	    private void getUntreatedInfo(){
		     new Thread() {
		         public void run() {
					Message msg = driverInfoHandler.obtainMessage();
					try{
						api = new IcityDataApi();
						driverInfoCount = api.driverServlet();
						Map map = new HashMap();
						String driverInfo = "";
						ObjectMapper objectMapper = new ObjectMapper();
						try {
							driverInfo = objectMapper.writeValueAsString(Cache.DRIVER_INFO);
						} catch (IOException e) {
							e.printStackTrace();
						}
						map.put("driverServlet", driverInfo);
						savaInitParams(map);
					}catch(Exception e){
						e.printStackTrace();
						msg.what = 1;
					}
					driverInfoHandler.sendMessage(msg);
		         };
		     }.start();
	    }
	    
	    /**
	     * Created during field initialization on the main thread, so handleMessage runs there and
	     * may touch views.
	     */
	    Handler driverInfoHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case 0:
	                       updateUntreatedInfo();
	                    break;
	                    case 1:
	                        Log.e("ICITY", "查询新的信息出错！");
	                    break;
	            }
	            super.handleMessage(msg);
	        }
	    };
	    
	    /**
	     * Background refresh of balances; the handler then reads Cache.CALLS_SEARCH and
	     * Cache.FLOW_SEARCH.
	     */
	    private void getCallsAndFlowSearch(){
	        new Thread() {
	            public void run() {
					Message msg = callsSearchHandler.obtainMessage();
					try{
						api = new IcityDataApi();
						api.callsAndFlowSearch();
					}catch(Exception e){
						e.printStackTrace();
						msg.what = 1;
					}
					callsSearchHandler.sendMessage(msg);
	            };
	        }.start();
	    }
	    
	    /**
	     * On success it redraws the balance texts and persists the current cached values under
	     * "callsSearch" and "flowSearch". A failure is only logged.
	     */
	    Handler callsSearchHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case 0:
	                       updateCallsAndFlowSearch();
                           Map map = new HashMap();
                           map.put("callsSearch",Cache.CALLS_SEARCH);
                           map.put("flowSearch",Cache.FLOW_SEARCH);
                           savaInitParams(map);
	                    break;
	                    case 1:
	                        Log.e("ICITY", "查询剩余话费出错！");
	                    break;
	            }
	            super.handleMessage(msg);
	        }
	    };

	/**
	 * Rebuilds the screen from the updated Cache by starting a new instance and finishing this
	 * one.
	 */
	private void updateLayout(){
		intent = new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();
	}


	private void userCenter(){
		Intent intent = new Intent(this, UserCenterActivity.class);
		startActivity(intent);
		finish();
	}

	  /**
	   * Applied in both the day and night branches, so both use white bold text with a black
	   * shadow.
	   */
	  private void setTextStyleByDay(){
	    	userDriverMsg.setTextColor(Color.WHITE);
	    	userDriverMsg.getPaint().setFakeBoldText(true);
	    	userDriverMsg.setShadowLayer(1, 2, 1, Color.BLACK);
	    }
	    
	    /**
	     * Hours 1 to 12 give the morning text, 13 to 18 the afternoon text, and 19 to 23 and 0 the
	     * evening text. For example, hour 0 reaches the third branch through hour == 0, so every
	     * hour 0 to 23 gets a greeting.
	     */
	    private String getGreetings(){
	    	String Greetings = "";
			Time t = new Time();
			t.setToNow();
			int hour = t.hour;// 0-23
			if (hour > 0 && hour <= 12) {
				Greetings = " 早上好！";
			} else if (12 < hour && hour <= 18) {
				Greetings = " 下午好！";
			} else if (18 < hour && hour <= 24 || hour == 0) {
				Greetings = " 晚上好！";
			}
			return Greetings;
	    }

	private void switchCity(){
		showDialog(city_select_dialog);
	}
    
	/**
	 * Index of Cache.CITY_CODE in R.array.city_code, or 0 when the code is absent.
	 */
	private int getDefaultCity(){
		String[] citys = getResources().getStringArray(R.array.city_code);
		for(int i = 0;i<citys.length;i++){
			if(Cache.CITY_CODE.equals(citys[i])){
				return i;
			}
		}
		return 0;
	}
    
	/**
	 * Hours 6 through 18 count as day, so 18:45 is day and 19:00 is night.
	 */
	private boolean isDay(){
		boolean state = true;
		Time t = new Time();
		t.setToNow();
		int hour = t.hour;//0-23
		if(hour>=6 && hour<=18){
			state = true;
		}else{
			state = false;
		}
		return state;
	}
    
	/**
	 * Replaces the current city's favourites with an empty list after a city switch.
	 */
	private void initUserInfo(){
		List<String> favList = new ArrayList<String>();
		Cache.CITY_INFO.get(Cache.CITY_CODE).setUserFav(favList);
	}

	/**
	 * Prefixes the image server address to the relative url. A non-null drawable returned at once
	 * is set directly, and the callback sets any non-null drawable it receives.
	 */
	private void loadImage(String url,ImageView view){
		String fileUrl = Configuration.getImageServer() + url;
		Drawable image = AsyncImageLoader.getInstance().loadLocalDrawable(fileUrl,view, new ImageCallback(){

			@Override
			public void imageLoaded(Drawable imageDrawable,
					ImageView imageView, String imageUrl) {
				if(imageDrawable != null){
					imageView.setImageDrawable(imageDrawable);
				}
			}

		});

		if(image != null){
  		  view.setImageDrawable(image);
		}
	}


	private void toLogin(){
		intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Pairs with addActivity in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CompleteQuit.getInstance().remove(this);
	}


	/**
	 * Headline entries taken from Cache.INDEX_NEWS; their count is the modulus ScrollTask uses to
	 * wrap the page index.
	 */
	List<Map<String, String>>  newList = new ArrayList<Map<String, String>>();
	/**
	 * One prebuilt view per headline page, which GuidePageAdapter serves by position.
	 */
	private ArrayList<View> pageViews_top = new ArrayList<View>(); 
    private ImageView imageView_bottom;  
    private ImageView[] imageViews_bottom; 
    //容器  
    private LinearLayout group_bottom;
    private ViewPager topViewPage;
    private GuidePageAdapter topAdapter;
    /**
     * Shared between the scheduler thread, which advances it, and the main thread, which reads it
     * and also sets it in onPageSelected.
     */
    private int currentItem  = 0;   //当前图片的索引号  
    
    /**
     * Builds one page per entry: a full-size image with a two-line title pinned to the bottom over
     * a translucent band. Each entry needs TITLE and IMG, since toString is called on both. The
     * image tag holds the entry map, which a tap sends to DataDetailActivity as "data" with style
     * "7". One dot is added per entry, with the first highlighted.
     */
    public void initTop(List<Map<String, String>> imgList) {
    	RelativeLayout rl;
    	ImageView iv;
    	TextView tv;
    	pageViews_top.clear();
       	for(int i=0; i<imgList.size(); i++){
       		rl = new RelativeLayout(this);
       		rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
       		iv = new ImageView(this);
       		iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
       		tv = new TextView(this);
       		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
       		tvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
       		tv.setLayoutParams(tvParams);
       		tv.setTextColor(0xffdedede);
       		tv.setTextSize(14);
       		tv.setSingleLine(false);
       		tv.setLines(2);
       		tv.setPadding(14, 0, 14, 0);
       		tv.setEllipsize(TextUtils.TruncateAt.END);
       		tv.setBackgroundColor(0x66000000);
       		tv.setText(EncodeUtils.urlDecode(imgList.get(i).get("TITLE").toString()));// 标题
       	    iv.setTag(imgList.get(i));
       	    loadHeadNewImage(imgList.get(i).get("IMG").toString(),iv);// 图片
            iv.setScaleType(ScaleType.FIT_XY);
            iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(v.getContext(),DataDetailActivity.class);	
					it.putExtra("appCode", "");
					it.putExtra("appName", "热点新闻");
					it.putExtra("style", "7");
					it.putExtra("data", (Serializable)(v.getTag()));
					v.getContext().startActivity(it); 
				}
			});
          rl.addView(iv);
          rl.addView(tv);
          pageViews_top.add(rl);  
        }  
          
       // 创建dot  
        imageViews_bottom = new ImageView[imgList.size()];  
        group_bottom = (LinearLayout)findViewById(R.id.viewGroup);  
   
        for(int i=0; i<imgList.size(); i++){  
            imageView_bottom = new ImageView(this);  
            imageViews_bottom[i] = imageView_bottom;  
              
            if(i==0){  
                imageViews_bottom[i].setBackgroundResource(R.drawable.index_circle_b);  
            }else{  
                imageViews_bottom[i].setBackgroundResource(R.drawable.index_circle_a);  
            }  
          
            group_bottom.addView(imageViews_bottom[i]);  
        }  
    }  
      
   
    
    /**
     * Pages are the prebuilt views themselves. isViewFromObject is therefore an identity test,
     * instantiateItem adds the view at a position to the pager, and destroyItem removes it.
     */
    class GuidePageAdapter extends PagerAdapter {  
        @Override  
        public int getCount() {  
            return pageViews_top.size();  
        }  
  
        @Override  
        public boolean isViewFromObject(View arg0, Object arg1) {  
            return arg0 == arg1;  
        }  
  
        @Override  
        public int getItemPosition(Object object) {  
            return super.getItemPosition(object);  
        }  
  
        @Override  
        public void destroyItem(View arg0, int arg1, Object arg2) {  
            ((ViewPager) arg0).removeView(pageViews_top.get(arg1));  
        }  
  
        @Override  
        public Object instantiateItem(View arg0, int arg1) {  
            ((ViewPager)arg0).addView(pageViews_top.get(arg1));  
            return pageViews_top.get(arg1);  
        }  
  
         @Override  
         public void restoreState(Parcelable arg0, ClassLoader arg1) {  
          
         }  
  
         /**
          * No pager state is saved, and restoreState ignores what it gets.
          */
         @Override  
         public Parcelable saveState() {  
             return null;  
         }  
  
         @Override  
         public void startUpdate(View arg0) {  
          
         }  
  
         @Override  
         public void finishUpdate(View arg0) {  
          
         }  
    }  
    
    class GuidePageChangeListener implements OnPageChangeListener{      
    	  
        @Override  
        public void onPageScrollStateChanged(int arg0) {  
          
        }  
   
        @Override  
        public void onPageScrolled(int arg0, float arg1, int arg2) {  
          
        }  
  
        @Override  
        public void onPageSelected(int arg0) {  
        	
          for(int i=0;i<imageViews_bottom.length;i++){  
        	  imageViews_bottom[arg0].setBackgroundResource(R.drawable.index_circle_b);  
              if(arg0 !=i){  
            	  imageViews_bottom[i].setBackgroundResource(R.drawable.index_circle_a);  
              }  
          }  
          currentItem = arg0;
        }  
   
   }  

  
    @Override
	protected void onStart() {
    	scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 20, 20, TimeUnit.SECONDS);
        super.onStart();
    }
    
   private Timer timer;
    
    @Override  
    protected void onStop(){   
        // 当Activity不可见的时候停止切换    
    	scheduledExecutorService.shutdown();
        super.onStop();    
   }
    
   /**
    * Created on the main thread, so moving the pager to currentItem happens on the UI thread.
    */
   private Handler indexNewshandler = new Handler(){
          
       @Override  
       public void handleMessage(Message msg) {   
       	topViewPage.setCurrentItem(currentItem);
       }
              
     };
          
   /**
    * Runs on the scheduler thread and wraps the index by entry count; with 3 entries it goes 0, 1,
    * 2, 0. The pager is changed only through indexNewshandler.
    */
   private class ScrollTask implements Runnable {
     public void run() {
           synchronized (topViewPage) {
                 System.out.println("currentItem: " + currentItem);
                 currentItem = (currentItem + 1) % newList.size();
                 System.out.println("currentItem====: " + currentItem);
                 indexNewshandler.obtainMessage().sendToTarget();
           }
      }

    }
   
   private ScheduledExecutorService scheduledExecutorService;

    /**
     * Same as loadImage, except the url is used as given, without the image server prefix.
     */
    private void loadHeadNewImage(String url,ImageView view){
  	   Drawable image = AsyncImageLoader.getInstance().loadLocalDrawable(url,view, new ImageCallback(){
  		   @Override
  		   public void imageLoaded(Drawable imageDrawable,ImageView imageView, String imageUrl) {
  			   if(imageDrawable != null){
  				   imageView.setImageDrawable(imageDrawable);
  			   }
  		   }
         });
  	    if(image != null){
  	  	   view.setImageDrawable(image);
  	    }
   }
    
	private HeadNewsAdapter adapter;
    protected ProgressBar progressHeadNews;
    private AllAppAdapter adapterHot;
  	
  	private RadioButton rbHome;
}
