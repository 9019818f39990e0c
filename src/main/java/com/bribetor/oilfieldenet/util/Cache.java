/*
 * Process-wide store of public static fields that other classes read and overwrite directly. There
 * are no accessors, so each value is whatever the last writer set. Collections start empty and
 * most strings start null; only the few fields with initial values differ.
 */
package com.bribetor.oilfieldenet.util;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.bribetor.oilfieldenet.model.DownloadInfo;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.model.IcityInfo;
import com.bribetor.oilfieldenet.model.UserInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cache {
	public static String APP_TAG;
	public static String CONTACT_VERSION = "";
	
	public static List<Map> GROUP_LIST = new ArrayList<Map>();
	/**
	 * Protected, so only subclasses and classes in this package can reach it; it starts at 0.
	 */
	protected static int Cache_percent;
	public static String CONTACT_STATE = "0";
	public static String CONTACT_FILE_URL;
	public static String POWER = "";
	
	public static String CHANGE_FLAG;
	public static String BOTTOM_CHECKED;

	public static String HEAD_NEWS;
	public static String CALLS_SEARCH;
	public static String FLOW_SEARCH;
	public static String CALLS_REAL_TIME;
	public static String FLOW_REAL_TIME;
	public static String HOT_APPS_LIST;
	public static String REC_APP_INTERVAL;

	public static String CLIENT_UPD_VER;
	public static String CLIENT_UPD_DESC;
	public static String CLIENT_UPD_URL;
	public static String CLIENT_UPD_SIZE;
	
	public static String VPLAY_BAR;

	public static String JSON_STR;
	
	public static String IMSI;
	public static String IMEI;
	public static String MOBILE;
	
	/**
	 * Default key into CITY_INFO. WeatherHelper looks up the current city's entry with it, so
	 * CITY_INFO must hold an entry for whatever this is set to before weather is requested.
	 */
	public static String CITY_CODE = "100";
	public static String LOCATION_CITY_NAME;
	public static String LOCATION_CITY_TIP_STATE;
	
	public static String OPERATORS;
	
	public static int NETWORK_TYPE = 0;
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;
	
	public static DisplayMetrics DISPLAY = null;
	
	public static Map<String,Object> JSOUP_RES = new HashMap<String,Object>();
	
	public static Map<String,String> WEATHER_INFO = new HashMap<String,String>();
	
	public static Map<String,Object> DRIVER_INFO = new HashMap<String,Object>();
	
	public static Map<String,List<IcityApp>> TOP_RECS = new HashMap<String,List<IcityApp>>();
	
	public static Map<String,IcityInfo> CITY_INFO = new HashMap<String,IcityInfo>();
	
	public static Map<String,Map<String,IcityApp>> APP_INFO = new HashMap<String, Map<String,IcityApp>>();
	
	/**
	 * Values are soft references, so the garbage collector may clear a drawable under memory
	 * pressure. A hit on the key still needs a null check on get().
	 */
	public static Map<String,SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	
	public static Map<String,List<String>> APP_TAGS = new HashMap<String, List<String>>();
	
	public static Map<String,List<IcityInfo>> CITY_IMAGES = new HashMap<String, List<IcityInfo>>();
	
	public static List<DownloadInfo> DOWN_LIST = new ArrayList<DownloadInfo>();
	
	public static List<Map<String, String>> ALL_AD_LIST = new ArrayList<Map<String, String>>();
	
	/**
	 * Created at class load, so it is never null unless something reassigns it.
	 */
	public static UserInfo USER_INFO = new UserInfo();
	
	public static List<Map<String, String>> INDEX_NEWS = new ArrayList<Map<String, String>>();
	
	public static String USER_TEL;
	
	public static String USER_PASSWORD;
	
}
