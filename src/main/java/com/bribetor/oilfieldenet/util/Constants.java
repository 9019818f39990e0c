/*
 * Shared string and number constants: view style and view type codes, result codes, map keys for
 * item data and responses, request names and stored-setting keys. All but three are final. The
 * values are plain Strings compared by equals, and several constants share the same text, so a
 * value alone does not show which meaning it carries.
 */
package com.bribetor.oilfieldenet.util;

public class Constants {
	/**
	 * One of only two int constants here, so it is compared with == rather than equals.
	 */
	public static final int NETWORK_TYPE_WIFI = 1;
	
	public static final String AD_MANAGE = "ad_manage";
	
	public static final String AD_LOGIN = "01";
	
	/**
	 * Thirteen style codes, "1" through "13", each unique within this group. Because they are
	 * Strings they must be compared with equals, not ==.
	 */
	public static final String VIEW_STYLE_LIST_SIMPLE = "1";
	public static final String VIEW_STYLE_LIST_SIMPLE_ICON = "2";
	public static final String VIEW_STYLE_LIST_MIX_HORIZONTAL = "3";
	public static final String VIEW_STYLE_LIST_MIX_VERTICAL = "4";
	public static final String VIEW_STYLE_LIST_VIDEO = "5";
	public static final String VIEW_STYLE_LIST_METRO = "6";
	public static final String VIEW_STYLE_DETAIL_WEB = "7";
	public static final String VIEW_STYLE_DETAIL_MIX = "8";
	public static final String VIEW_STYLE_DETAIL_DYNAMIC = "9";
	public static final String VIEW_STYLE_LIST_MIX_NEW = "10";
	public static final String VIEW_STYLE_LIST_VIDEO_SDHD = "11";
	public static final String VIEW_STYLE_LIST_NEWS_VIDEO = "12";
	public static final String VIEW_STYLE_LIST_READER = "13";
	
    /**
     * VIEW_TYPE_LIST shares "1" with ERROR, LOGIN_CODE, APP_TYPE_WEB, SHOW_BAR and
     * VIEW_STYLE_LIST_SIMPLE, so which constant applies depends on the field being read.
     */
    public static final String VIEW_TYPE_LIST = "1";
    
    public static final String VIEW_TYPE_DETAIL = "0";
    
    /**
     * Success is "0" and error "1", the reverse of a true/false reading of the digits.
     */
    public static final String ERROR = "1";
    
    public static final String SUCCESS = "0";
    
    public static final String REGISTER_CODE = "0";
    
    public static final String LOGIN_CODE = "1";
    
    /**
     * Keys for item data maps. DATA_READER_TYPE has the same text as the EDITOR Object constant at
     * the end of the class.
     */
    public final static String DATA_READER_TYPE = "EDITOR";
    public final static String DATA_TITLE = "TITLE";
    public final static String DATA_SUB_TITLE = "SUB_TITLE";
    public final static String DATA_CONTENT = "CONTENT";
    public final static String DATA_DESCRIPTION = "DESCRIPTION";
    public final static String DATA_SOURCE = "SOURCE";
    public final static String DATA_THUMB = "THUMB";
    public final static String DATA_IMG = "IMG";
    public final static String DATA_VIDEO = "VIDEO";
    public final static String DATA_TIME = "TIME";
    
    public final static String DATA_LOCATION = "LOCATION";
    public final static String DATA_DURATION = "DURATION";
    public final static String DATA_DIRECTION = "DIRECTION";
    
    public final static String DATA_STATE = "STATE";
    
    public final static String DATA_ID = "ID";
    
    public final static String DATA_APK_URL = "APK_URL";
    public final static String DATA_PACKAGE = "PACKAGE";
    public final static String DATA_ADJUNCT = "ADJUNCT";
    public final static String DATA_MAIN_ACTIVITY = "MAIN_ACTIVITY";
    
    /**
     * Each key is matched as an exact string, so its spelling, "sub_fucn" included, must stay as
     * it is.
     */
    public static final String RESPONSE_CODE = "res_code";
    
    public static final String RESPONSE_MSG = "res_msg";
    
    public static final String RESPONSE_DATA_CONTENT = "app_data";
    
    public static final String RESPONSE_DATA_SUB_FUCN = "sub_fucn";
    
    public static final String RESPONSE_DATA_TYPE = "view_type";
    
    public static final String RESPONSE_IS_SEARCH = "is_search";
    
    public static final String SYS_TAG = "ICITY";
    
    /**
     * App type codes "0" to "3". APP_TYPE_CLIENT has the same "2" as CLIENT_TYPE below.
     */
    public static final String APP_TYPE_BUILD = "0"; 
    public static final String APP_TYPE_WEB = "1";  
    public static final String APP_TYPE_CLIENT = "2"; 
    public static final String APP_TYPE_CODE = "3"; 
    
    public static final String APP_SEARCH = "app_search"; 
    
    /**
     * The Java names can change freely, but the text cannot change without changing the key
     * itself, including spellings such as "user_regeister" and "city_swicth".
     */
    public static final String API_APP_INIT = "client_init";
    
    public static final String API_APP_UPGRADE = "client_upgrade";
    
    public static final String API_APP_APPLY = "app_apply";
    
    public static final String API_APP_FAV = "app_favorites";
    
    public static final String API_USER_AUTH = "user_login";
    
    public static final String API_USER_REG_VER = "ver_code_send";
    
    public static final String API_FIND_PASSWORD = "update_new_pwd";
    
    public static final String API_USER_REG = "user_regeister";
    
    public static final String API_USER_FAV = "app_favorites_list";
    
    public static final String API_USER_SYNC = "user_sync";
    
    public static final String API_APP_HOT = "app_stat";
    
    /**
     * These are the key strings under which the states are stored, not the state values
     * themselves.
     */
    public static final String JPUSH_STATE = "push_state";
    public static final String JPUSH_TIME_STATE = "push_time_state";
    
    public static final String SHAKE_STATE = "shake_state";
    public static final String VOICE_STATE = "voice_state";
    
    public static final String USER_PASSWORD = "password";
    
    public static final String USER_MSG_LIST = "user_msg_list";
    
    public static final String USER_MSG_NUM = "user_msg_num";
    
    public static final String USER_MSG_DETAIL = "user_msg_detail";
    
    public static final String USER_MSG_DEL = "user_msg_del";
    
    public static final String API_APP_USE = "app_use";
    
    public static final String API_APP_INVOKE = "app_invoke";
    
    public static final String API_SWICTH_CITY = "city_swicth";
    
    public static final String API_USERINFO_UPDATE = "client_info_update";
    
    public static final String API_USERPSD_UPDATE = "update_pwd";
    
    public static final String API_USER_CHECK = "check_update_pwd";
    
    public static final String API_APP_USER_SHARE = "app_user_share";
    
    public static final String ICTY_WEATHER = "icty_weather";
    
    public static final String HEAD_NEWS = "head_news";
    
    public static final String CALLS_SEARCH = "calls_search";
    
    public static final String FLOW_SEARCH = "flow_search";
    
    public static final String CALLS_FLOW_SEARCH = "calls_flow_search";
    
    public static final String MESSAGE_PUSH = "push_info_log";
    
    public static final String VIDEO_LOG = "video_log";
    
    public static final String GET_FEEDBACK = "get_feedback";
    
    public static final String SAVE_FEEDBACK = "save_feedback";
    
    public static final String CLIENT_UPLOAD = "client_upload";
    
    public static final String CONTACT_GROUP = "contact_group";
    
    public static final String GROUP_MEMBER = "group_contacts";
    
    public static final String ICCE = "icce";
    
    public static final String ICCE2 = "icce2";
    
    /**
     * Bar codes follow the same "0"/"1" text as SUCCESS/ERROR and the other flag pairs, so they
     * must be read in context.
     */
    public static final String HIDE_BAR = "0";
    
    public static final String SHOW_BAR = "1";
    
    public static final String SHARE_COUNT = "share_count";
    
    public static final int INDEX_CHANGE_TIME = 20;
    
    public static final String SAVE_SETTING_INFO = "icity_save_setting_info";
    
    public static final String SAVE_REGISTER_INFO = "icity_save_register_info";
    
    public static final String CLIENT_VERSION = "version";
    
    public static final String CLIENT_FLAG = "flag";
    
    public static final String CITY_CODE = "city_code";
    
    public static final String MOBILE = "mobile";
    
    public static final String CLIENT_TYPE = "2";
    
    /**
     * These three are not final, so any code can reassign them at runtime and later readers see
     * the new key.
     */
    public static String TOP_REC = "top_rec";
    
    public static String CITY_IMAGES = "city_image";
    
    public static String TOP_REC_INTERVAL = "top_rec_interval";
    
    /**
     * Declared as Object, so they suit map keys or equals checks but need a cast wherever a String
     * is required.
     */
    public static final Object EDITOR = "EDITOR";
    
    public static final Object VIEWS = "VIEWS";
    
}
