/*
 * Wraps each server endpoint in one method. The method fills a list of form name-value pairs,
 * posts it with HttpClient.post to the configured server URL plus a path segment from Constants,
 * and parses the JSON reply into a Map with the shared Jackson ObjectMapper. Most requests send
 * the mobile number, a fixed client_type and a network flag, and many also read identity and city
 * values from the static Cache. Depending on the endpoint, a method checks res_code and throws
 * with res_msg, returns part of the reply, or writes reply values into Cache for other code to
 * read. switchCity rebuilds the current city's module and app tables through initClientConfig, and
 * appAll later lists those tables without any request.
 */
package com.bribetor.oilfieldenet.protocol;

import android.util.Log;

import com.bribetor.oilfieldenet.http.HttpClient;
import com.bribetor.oilfieldenet.model.IcityApp;
import com.bribetor.oilfieldenet.model.IcityColumn;
import com.bribetor.oilfieldenet.model.IcityInfo;
import com.bribetor.oilfieldenet.model.IcityModule;
import com.bribetor.oilfieldenet.model.IcityReqParam;
import com.bribetor.oilfieldenet.util.Cache;
import com.bribetor.oilfieldenet.util.Configuration;
import com.bribetor.oilfieldenet.util.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * 调用数据提供和应用层封装
 */
@SuppressWarnings({"rawtypes"})
public class IcityDataApi {
	
	// Static, so every instance and method shares it, both for parsing replies and for serializing
	// request objects; it is public, so other classes can use the same mapper.
	public static ObjectMapper objectMapper = new ObjectMapper();
	// Every request method rebuilds this list first, so it only holds the pairs of the latest call
	// on this instance; appAll, getResult, initUpdateInfo and initClientConfig leave it untouched.
	private List<BasicNameValuePair> params;
	// Set from res_code by the methods that check the reply; String.valueOf turns a missing code
	// into the text "null", which equals neither "0" nor "1".
	private String resCode;//返回结果代码
	// Used as the message of the exception thrown when the code signals failure.
	private String resMsg;//返回相应消息


	/**
	 * 用户注册
	 * @param mobile                手机号码   It's must!
	 * @param user_name             用户姓名   It's must!
	 * @param user_pwd              密码       It's must!
	 * @param political             用户政治面貌 It's must!
	 * @param user_sex              用户性别    It's must!
	 * @param idcard                用户身份证号码 It's must!
	 * @param imsi
	 * @param imei
	 * @param operatorsType
	 * @return
	 * @throws Exception
	 */
	public Map<String, String> userReg(String mobile,String user_name,String user_pwd,String political,String user_sex,String idcard,String imsi,String imei,String operatorsType) throws Exception {
		// Registration treats only res_code "1" as failure, unlike most methods here, which
		// require "0"; any other code, including a missing one, returns the whole reply map for
		// the caller to inspect.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("user_name", user_name));
		params.add(new BasicNameValuePair("user_pwd", user_pwd));
		params.add(new BasicNameValuePair("political", political));
		params.add(new BasicNameValuePair("user_sex", user_sex));
		params.add(new BasicNameValuePair("idcard", idcard));
		params.add(new BasicNameValuePair("imsi", imsi));
		params.add(new BasicNameValuePair("imei", imei));
		// client_type is fixed at "2" here and in every other request method except
		// clientUploadInfo, which takes it from its argument.
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("operators_type", operatorsType));
		// network is "2" when Cache.NETWORK_TYPE equals Constants.NETWORK_TYPE_WIFI and "1"
		// otherwise; the same expression recurs in every request below.
		params.add(new BasicNameValuePair("network", Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		// The URL is the configured server URL, then Constants.ICCE, a slash and the endpoint
		// name; only clientInit and switchCity use Constants.ICCE2 in place of ICCE.
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_USER_REG, params);
		// If the reply is not a JSON object, readValue throws, and that exception reaches the
		// caller unwrapped.
		Map<String,String> res = objectMapper.readValue(result, Map.class);
		resCode = String.valueOf(res.get("res_code"));
		resMsg = String.valueOf(res.get("res_msg"));
		if (resCode.equals("1")) throw new Exception(resMsg);
		return res;
	}
	
	// Reports a video action using the identity kept in Cache rather than arguments; getResult
	// decides the outcome, so a non-"0" code surfaces as its fixed parsing-error message with the
	// server's message as the cause.
	public boolean vedioLog(String video_type,String video_name,String opt_type) throws Exception {
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("video_type",video_type));
		params.add(new BasicNameValuePair("video_name",video_name));
		params.add(new BasicNameValuePair("opt_type",opt_type));
		params.add(new BasicNameValuePair("mobile",Cache.MOBILE));
		params.add(new BasicNameValuePair("imsi",Cache.IMSI));
		params.add(new BasicNameValuePair("imei",Cache.IMEI));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network", Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.VIDEO_LOG, params);
		return getResult(result);
	}
	
	// Sends a verification code with its type; unlike userReg it goes through getResult, so only
	// res_code "0" counts as success.
	public boolean userRegVer(String mobile,String type,String ver_code,String imsi,String imei) throws Exception {
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("ver_code", ver_code));
		params.add(new BasicNameValuePair("imsi", imsi));
		params.add(new BasicNameValuePair("imei", imei));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl() + Constants.ICCE
				+ "/" + Constants.API_USER_REG_VER, params);
		return getResult(result);
	}

	/**
	 * 用户登录
	 * @return
	 * @throws Exception
	 */
	public Map<String,String> userAuth(String mobile,String password) throws Exception {
		// Login, like userReg, fails only on res_code "1"; a reply with any other code is returned
		// as is, and the caller reads the user data from that map.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_USER_AUTH,params);
		Map<String,String> res = objectMapper.readValue(result, Map.class);
		resCode = String.valueOf(res.get("res_code"));
		resMsg = String.valueOf(res.get("res_msg"));
		if (resCode.equals("1")) throw new Exception(resMsg);
		return res;
	}
	
	/**
	 * 用户同步
	 * @return
	 * @throws Exception
	 */
	public boolean userSync(String appCode) throws Exception {
		// Sends the app code with the cached mobile, IMSI and IMEI; true means res_code was "0".
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("app_code", appCode));
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("imsi", Cache.IMSI));
		params.add(new BasicNameValuePair("imei", Cache.IMEI));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_USER_SYNC,params);
		return getResult( result);
	}
	
	
	
	/**
	 * 热点应用列表
	 * @return
	 * @throws Exception
	 */
	public List appHot() throws Exception {
		// Hot apps are requested for the current Cache.CITY_CODE; the result is the raw app_stat
		// value, built from generic maps and values for untyped JSON, and null when the key is
		// absent.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("area_code", Cache.CITY_CODE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_APP_HOT,params);
		Map<String, Map<String,Object>> res = objectMapper.readValue(result, Map.class);
		resCode = String.valueOf(res.get("res_code"));
		resMsg = String.valueOf(res.get("res_msg"));
		if (!resCode.equals("0")) throw new Exception(resMsg);
		return (List) res.get("app_stat");
	}
	
	/**
	 * 独家应用（查询应用列表)
	 * @return
	 * @throws Exception
	 */
	public List appUserShare() throws Exception {
		// Returns the raw app_user_share list after the res_code "0" check; no city code is sent.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		params.add(new BasicNameValuePair("client_type", "2"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_APP_USER_SHARE,params);
		Map<String, Map<String,Object>> res = objectMapper.readValue(result, Map.class);
		resCode = String.valueOf(res.get("res_code"));
		resMsg = String.valueOf(res.get("res_msg"));
		if (!resCode.equals("0")) throw new Exception(resMsg);
		return (List) res.get("app_user_share");
	}
	
	/**
	 * 获取用户应用列表
	 * @return
	 * @throws Exception
	 */
	public List appAll() throws Exception {
		// Makes no request: the list comes from Cache.APP_INFO, which initClientConfig fills per
		// city, so it is empty until a city config has been loaded.
		List<IcityApp> list= new ArrayList<IcityApp>();
		try {
			Map<String,Map<String,IcityApp>> cityApp = Cache.APP_INFO;
			Map<String,IcityApp> apps;
				// If Cache.APP_INFO has no entry for the current city, apps is null and the loop's
				// entrySet call throws; the catch below logs this and the empty list is returned.
				apps = cityApp.get(Cache.CITY_CODE);
				
				for(Iterator<Map.Entry<String, IcityApp>> its = apps.entrySet().iterator();its.hasNext();){//初始化应用分类数据
					Map.Entry<String, IcityApp> entry = its.next();
					// The list follows the cached map's iteration order; initClientConfig stores a
					// HashMap, so no display order is kept.
					list.add(entry.getValue());
				}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ICITY","从缓存中获取用户应用列表出错!");
		}
		return list;
	}
	
	public boolean appFav(String code,String type) throws Exception {
		// The local favourite set is changed before the request is sent and changed back when the
		// request or parsing fails; type values other than "1" or "0" leave it unchanged but are
		// still sent.
		if(type.equals("1")){
			Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav().add(code);
		}else if(type.equals("0")){
			Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav().remove(code);
		}
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("imsi", Cache.IMSI));
		params.add(new BasicNameValuePair("imei", Cache.IMEI));
		params.add(new BasicNameValuePair("app_code", code));
		params.add(new BasicNameValuePair("optType", type));
		params.add(new BasicNameValuePair("area_code", Cache.CITY_CODE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		
		try {
			String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_APP_FAV,params);
			// getResult throws when res_code is not "0", so a server refusal also reaches the
			// catch and undoes the local change, not only network or parsing failures.
			return getResult(result);
		} catch (Exception e) {
			// 请求失败，本地收藏改回原样
			if(type.equals("1")){
				Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav().remove(code);
			}else if(type.equals("0")){
				Cache.CITY_INFO.get(Cache.CITY_CODE).getUserFav().add(code);
			}
			// The original exception is rethrown after the rollback, so callers still see the
			// failure.
			throw e;
		}
	}
	
	// Records an app launch; app_use_src is fixed at "2", and the raw reply is printed to standard
	// output before getResult checks it.
	public boolean appUse(String appCode,String appName) throws Exception {
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("imsi", Cache.IMSI));
		params.add(new BasicNameValuePair("imei", Cache.IMEI));
		params.add(new BasicNameValuePair("app_code", appCode));
		params.add(new BasicNameValuePair("app_name", appName));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("app_use_src", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_APP_USE,params);
		System.out.println("应用使用result>>>"+result);
		return getResult(result);
	}
	
	/**
	 * 余额、流量查询
	 * @throws Exception
	 */
	public void callsAndFlowSearch() throws Exception {
		// The reply is not checked for res_code; each value is copied straight from the map into
		// Cache and Cache.USER_INFO, so an absent key stores null.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.CALLS_FLOW_SEARCH,params);
		Map<String,String> res = objectMapper.readValue(result, Map.class);
		// The four balance values are kept twice: in these Cache fields and again in USER_INFO at
		// the end of the method.
		Cache.CALLS_SEARCH = res.get("CALLS_BALANCE");
		Cache.CALLS_REAL_TIME = res.get("CALLS_REAL_TIME");
		Cache.FLOW_SEARCH = res.get("FLOW_BALANCE");
		Cache.FLOW_REAL_TIME = res.get("FLOW_REAL_TIME");
		
		Cache.USER_INFO.setMobile(res.get("MOBILE"));
		Cache.USER_INFO.setUserName(res.get("USER_NAME"));
		Cache.USER_INFO.setOperatorsType(res.get("OPERATORS_TYPE"));
		Cache.USER_INFO.setAreaName(res.get("AREA_NAME"));
		Cache.USER_INFO.setEmail(res.get("EMAIL"));
		Cache.USER_INFO.setUserPolitical(res.get("USER_POLITICAL"));
		
		// USER_SEX "0" becomes 男 and any other value becomes 女; for example "1" and "2" both give
		// 女.
		Cache.USER_INFO.setUserSex(res.get("USER_SEX").equals("0")?"男":"女");
		
		Cache.USER_INFO.setUserPost(res.get("USER_POST"));
		Cache.USER_INFO.setUserIdcard(res.get("USER_IDCARD"));

		Cache.USER_INFO.setClzNum(res.get("CLZ_NUM"));
		Cache.USER_INFO.setYktNum(res.get("YKT_NUM"));
		Cache.USER_INFO.setGjjNum(res.get("GJJ_NUM"));
		Cache.USER_INFO.setShbNum(res.get("SHB_NUM"));
		Cache.USER_INFO.setDsNum(res.get("DS_NUM"));
		Cache.USER_INFO.setTelephone(res.get("TELEPHONE"));
		Cache.USER_INFO.setKdNum(res.get("KD_NUM"));
		Cache.USER_INFO.setAddress(res.get("ADDRESS"));
		Cache.USER_INFO.setUserType(res.get("USER_TYPE"));
		Cache.USER_INFO.setFlowBalance(res.get("FLOW_BALANCE"));
		Cache.USER_INFO.setFlowRealTime(res.get("FLOW_REAL_TIME"));
		Cache.USER_INFO.setCallsBalance(res.get("CALLS_BALANCE"));
		Cache.USER_INFO.setCallsRealTime(res.get("CALLS_REAL_TIME"));
	}
	/**
	 * 修改用户资料
	 * @return
	 * @throws Exception
	 */
	public boolean userInfoUpdate(String email,String clznum,String yktnum,String gjjnum,String shbnum,String dsnum,String telephone,String kdnum,String address) throws Exception {
		// Identity comes from Cache.USER_INFO's mobile, which callsAndFlowSearch fills, rather
		// than from Cache.MOBILE.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.USER_INFO.getMobile()));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("clznum", clznum));
		params.add(new BasicNameValuePair("yktnum", yktnum));
		params.add(new BasicNameValuePair("gjjnum", gjjnum));
		params.add(new BasicNameValuePair("shbnum", shbnum));
		params.add(new BasicNameValuePair("dsnum", dsnum));
		params.add(new BasicNameValuePair("telephone", telephone));
		params.add(new BasicNameValuePair("kdnum", kdnum));
		params.add(new BasicNameValuePair("address", address));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_USERINFO_UPDATE,params);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		resCode = String.valueOf(res.get("res_code"));
		resMsg = String.valueOf(res.get("res_msg"));
		if (!resCode.equals("0")) throw new Exception(resMsg);
		// The cached profile changes only after res_code "0", so a refused or failed update leaves
		// USER_INFO as it was.
		Cache.USER_INFO.setEmail(email);
		Cache.USER_INFO.setClzNum(clznum);
		Cache.USER_INFO.setYktNum(yktnum);
		Cache.USER_INFO.setGjjNum(gjjnum);
		Cache.USER_INFO.setShbNum(shbnum);
		Cache.USER_INFO.setDsNum(dsnum);
		Cache.USER_INFO.setTelephone(telephone);
		Cache.USER_INFO.setKdNum(kdnum);
		Cache.USER_INFO.setAddress(address);
		return true;
	}
	
	/**
	 * 修改密码
	 * @param oldpsd 旧密码  It's must!
	 * @param newpsd 新密码  It's must!
	 * @return
	 */
	public Map userPsdUpdate(String oldpsd,String newpsd) throws Exception {
		// Like userReg and userAuth, only res_code "1" throws; any other code returns the raw map.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.USER_INFO.getMobile()));
		params.add(new BasicNameValuePair("oldpsd", oldpsd));
		params.add(new BasicNameValuePair("newpsd", newpsd));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_USERPSD_UPDATE, params);
		Map res = objectMapper.readValue(result, Map.class);
		resCode = String.valueOf(res.get("res_code"));
		resMsg = String.valueOf(res.get("res_msg"));
		if (resCode.equals("1"))
			throw new Exception(resMsg);
		return res;
	}
	/**
	 * 用户反馈
	 * @param feedContent
	 * @return boolean
	 * @throws Exception
	 */
	public boolean userFeedBack(String feedContent) throws Exception {
		// The feedback text is sent as fMsg; getResult turns the reply into true or an exception.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("imsi", Cache.IMSI));
		params.add(new BasicNameValuePair("imei", Cache.IMEI));
		params.add(new BasicNameValuePair("fMsg", feedContent));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.SAVE_FEEDBACK,params);
		return getResult(result);
	}
	
	/**
	 * 客户端参数上传
	 * @param clientType
	 * @return
	 * @throws Exception
	 */
	public Map clientUploadInfo(String clientType) throws Exception {
		// Only here is client_type taken from the caller; on res_code "0" just the client_info
		// part of the reply is returned, or null when it is absent.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("client_type", clientType));
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.CLIENT_UPLOAD,params);
		Map res = objectMapper.readValue(result, Map.class);
		resCode = String.valueOf(res.get("res_code"));
		resMsg = String.valueOf(res.get("res_msg"));
		if (!resCode.equals("0")) throw new Exception(resMsg);
		return (Map) res.get("client_info");
	}
	
	/**
	 * 客户端初始化(加载配置信息)
	 * @return
	 */
	public boolean clientInit() throws Exception {
		// The cached Cache.CLIENT_UPD_VER goes out as client_version; initUpdateInfo then
		// overwrites that field from the reply, so the next init sends the version the server
		// returned.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));

		params.add(new BasicNameValuePair("imsi", Cache.IMSI));
		params.add(new BasicNameValuePair("area_code", Cache.CITY_CODE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("operators_type", Cache.OPERATORS));// 运营商类型
		params.add(new BasicNameValuePair("client_version", Cache.CLIENT_UPD_VER));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE2+"/"+Constants.API_APP_INIT,params);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		resCode = String.valueOf(res.get("res_code"));
		resMsg = String.valueOf(res.get("res_msg"));
		if (!resCode.equals("0"))
			throw new Exception(resMsg);
		// Runs before the reply is cached; it also replaces Cache.MOBILE with the reply's mobile
		// value.
		initUpdateInfo(res);
		// Unlike switchCity, this method does not call initClientConfig, so Cache.APP_INFO is not
		// rebuilt here.
		Cache.JSOUP_RES = res;//保存用户同步应用信息
		Cache.JSON_STR = result;//保存原报文
		return true;
	}
	
	/**
	 * 客户端升级
	 * @return
	 */
	public boolean clientUpgrade()  throws Exception {
		// Handles version data like clientInit, through initUpdateInfo, but on the ICCE path and
		// without storing the reply in Cache.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("imsi", Cache.IMSI));
		params.add(new BasicNameValuePair("imei", Cache.IMEI));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_APP_UPGRADE,params);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		resCode = String.valueOf(res.get("res_code"));
		resMsg = String.valueOf(res.get("res_msg"));
		if (!resCode.equals("0"))
			throw new Exception(resMsg);
		initUpdateInfo(res);
		return true;
	}
	
	/**
	 * 客户端切换城市配置信息请求
	 * @param cityCode
	 * @return 是否成功
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public boolean switchCity(String cityCode)  throws Exception {
		// The requested city goes out as area_code while Cache.CITY_CODE still holds the previous
		// city.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("imsi", Cache.IMSI));
		params.add(new BasicNameValuePair("imei", Cache.IMEI));
		params.add(new BasicNameValuePair("area_code", cityCode));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("operators_type", Cache.OPERATORS));// 运营商类型
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE2+"/"+Constants.API_SWICTH_CITY,params);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		resCode = String.valueOf(res.get("res_code"));
		resMsg = String.valueOf(res.get("res_msg"));
		if (!resCode.equals("0"))
			throw new Exception(resMsg);
		// The city code is replaced only after the server reports success, so a failed switch
		// leaves the previous city in place.
		Cache.CITY_CODE = cityCode;
		// A fresh IcityInfo replaces any earlier entry for this city, which drops its favourites
		// and config; it must exist before initClientConfig, which looks the entry up by
		// Cache.CITY_CODE.
		Cache.CITY_INFO.put(cityCode, new IcityInfo(cityCode));
		Cache.JSOUP_RES = res;//保存用户同步应用信息
		Cache.JSON_STR = result;//保存原报文
		this.initClientConfig(res);
		return true;
	}
	
	/**
	 * 本应用内部api调用与数据提供
	 * @param req_param
	 * @return
	 * @throws Exception 
	 */
	public Map<String,Object> dataInvoke(IcityReqParam req_param) throws Exception{
		// The request object is serialized to JSON with the shared mapper and sent as a single
		// form field named req.
		String req_param_str = objectMapper.writeValueAsString(req_param);
		Log.d("ICITY", "req="+req_param_str);
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("req", req_param_str));
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_APP_INVOKE,params);
		// No res_code check: the caller receives the parsed reply as is.
		Map res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	
	// Any failure inside, including the exception for a non-"0" code, is replaced by one with the
	// fixed parsing-error message and the original as its cause; for example, res_code "3" with
	// res_msg "busy" reaches callers as the fixed message, with "busy" only in getCause().
	private boolean  getResult(String result) throws Exception{
		try {
			Map<String, Map<String,Object>> res = objectMapper.readValue(result, Map.class);
			resCode = String.valueOf(res.get("res_code"));
			resMsg = String.valueOf(res.get("res_msg"));
			if (!resCode.equals("0")) 
				throw new Exception(resMsg);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("解析服务端响应数据出错!", e);
		}
	}
	
	 /**
     * 初始化客户端应用 版本信息
     */
    private void initUpdateInfo(Map data){
    	// Each value is cast to String, and a missing key stores null.
    	Cache.CLIENT_UPD_VER 	= (String) data.get("client_version");
    	Cache.CLIENT_UPD_SIZE 	= (String) data.get("client_size");
    	Cache.CLIENT_UPD_DESC 	= (String) data.get("client_ver_desc");
    	Cache.CLIENT_UPD_URL 	= (String) data.get("client_url");
    	// Cache.MOBILE is replaced by the server's value, which later requests then send.
    	Cache.MOBILE 			= (String) data.get("mobile");
    }
	
    /**
     * 切换城市配置信息处理
     * @param data
     * @throws Exception
     */
	public void  initClientConfig(Map data) throws JsonParseException, JsonMappingException, IOException{
	    	
	        // Requires Cache.CITY_INFO to hold an entry for Cache.CITY_CODE, which switchCity
	        // creates before it calls this method.
	        Map<String,IcityApp> apps   = new HashMap<String,IcityApp>();
	        
	        Object mod_result = data.get("client_ui");
	        List app_tags_result = (List) (data.get("app_tags"));
	        List city_images = (List) data.get("city");
	        // Overwrites Cache.MOBILE with the reply's mobile value, as initUpdateInfo does.
	        Cache.MOBILE = (String)data.get("mobile");
	        
	        //初始化TOP10应用
	        Object top_recs = data.get("twApp");
	        // Writing the generic value back to JSON and reading it with a TypeReference converts
	        // the untyped maps into IcityApp objects; the module list below uses the same round
	        // trip.
	        String topRecJsonStr = objectMapper.writeValueAsString(top_recs);
			List<IcityApp> topList = objectMapper.readValue(topRecJsonStr, new TypeReference<List<IcityApp>>() {});
			// Stored under the fixed key Constants.TOP_REC, so each call replaces the previous
			// list whatever the city.
			Cache.TOP_RECS.put(Constants.TOP_REC, topList);
			
			// App tags are kept as the raw list under Cache.APP_TAG, also with no city key.
			Cache.APP_TAGS.put(Cache.APP_TAG, app_tags_result);//初始化应用标签
			// Only the first element of the city list is read, for its day_image and night_image;
			// an empty list makes get(0) throw.
			Map<String, String> city_image_map = objectMapper.readValue(objectMapper.writeValueAsString(city_images.get(0)),Map.class);
			String background_image_day = city_image_map.get("day_image");
			String background_image_night = city_image_map.get("night_image");
			
			String modJsonStr = objectMapper.writeValueAsString(mod_result);
			List<IcityModule> icityModuleList = objectMapper.readValue(modJsonStr, new TypeReference<List<IcityModule>>() {});
	        Cache.CITY_INFO.get(Cache.CITY_CODE).setConfig(icityModuleList);
	        Cache.CITY_INFO.get(Cache.CITY_CODE).getConfig();
	        Cache.CITY_INFO.get(Cache.CITY_CODE).setDay_image(background_image_day);
	        Cache.CITY_INFO.get(Cache.CITY_CODE).setNight_image(background_image_night);
			for(IcityModule mod : icityModuleList)
	        {
	        	for(IcityColumn col : mod.getColumn()){
	        		for(IcityApp a : col.getApp()){
	        			// Apps are keyed by id across all modules and columns; when the same id
	        			// appears in two columns, the one met later replaces the earlier one.
	        			apps.put(a.getId(), a);
	        		}
	        	}
	        }
			
	        // This map replaces the whole app table for the city, and appAll lists it later.
	        Cache.APP_INFO.put( Cache.CITY_CODE, apps);
	         
	 }

	
	/**
	 * 按关键字查询应用
	 * @throws Exception
	 */
	public List appSearch(String keyWords)  throws Exception {
		// Searches within the current city and returns the raw app_search list after the res_code
		// "0" check.
		params = new ArrayList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("keyword", keyWords));
		params.add(new BasicNameValuePair("area_code", Cache.CITY_CODE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.APP_SEARCH, params);
		Map<String, Map<String,Object>> res = objectMapper.readValue(result, Map.class);
		resCode = String.valueOf(res.get("res_code"));
		resMsg = String.valueOf(res.get("res_msg"));
		if (!resCode.equals("0"))
			throw new Exception(resMsg);
		return (List) res.get("app_search");
	}


	
	/**
	 * 插件增值业务--头条新闻
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> headNews() throws Exception {
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("area_code", Cache.CITY_CODE));
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.HEAD_NEWS,params);
		// The raw reply text is cached before parsing, so it is stored even when readValue then
		// throws.
		Cache.HEAD_NEWS = result;
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**
	 * 插件增质业务--用户提醒功能
	 * @return
	 * @throws Exception
	 */
	public String driverServlet() throws Exception {
		// This method and the other message methods send IMSI and IMEI under upper-case keys,
		// unlike the lower-case keys used elsewhere.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("IMSI", Cache.IMSI));
		params.add(new BasicNameValuePair("IMEI", Cache.IMEI));
		params.add(new BasicNameValuePair("area_code", Cache.CITY_CODE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.USER_MSG_NUM, params);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		// The whole parsed reply goes to Cache.DRIVER_INFO; only its data value is returned, cast
		// to String.
		Cache.DRIVER_INFO = res;
		return (String) res.get("data");
		
	}
	
	/**
	 * 插件增质业务--用户提醒消息列表
	 * @return
	 * @throws Exception
	 */
	public List getUserMsgList() throws Exception {
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("IMSI", Cache.IMSI));
		params.add(new BasicNameValuePair("IMEI", Cache.IMEI));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.USER_MSG_LIST, params);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		// Returns the data list without checking res_code; the result is null when the key is
		// absent.
		return (List) res.get("data");
	}
	
	/**
	 * 插件增质业务--用户提醒消息详情
	 * @return
	 * @throws Exception
	 */
	public String getUserMsgDetail(String id) throws Exception {
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("id",id));
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE)); 
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.USER_MSG_DETAIL, params);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		// Only the id and mobile are sent, with no IMSI or IMEI; the detail is the data value cast
		// to String.
		return (String) res.get("data");
	}

	/**
	 * 插件增质业务--用户提醒消息删除
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public String delUserMsg(String id) throws Exception {
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("IMSI", Cache.IMSI));
		params.add(new BasicNameValuePair("IMEI", Cache.IMEI));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
        // A null or empty id is sent as an empty string, so the id parameter is always present.
        if(id==null || id.equals("")){
        	params.add(new BasicNameValuePair("id", ""));
		}else{
			params.add(new BasicNameValuePair("id", id));
		}
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.USER_MSG_DEL, params);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		// The status code is returned rather than checked, so success handling is left to the
		// caller.
		return (String) res.get("res_code");
	}
	
	/**
	 * 插件增质业务--天气预报
	 * @throws Exception
	 */
	public void icityWeather() throws Exception {
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("area_code",Cache.CITY_CODE));
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE)); 
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.ICTY_WEATHER, params);
		Map<String,String> res = objectMapper.readValue(result, Map.class);
		// The full reply map replaces Cache.WEATHER_INFO without any res_code check.
		Cache.WEATHER_INFO = res;
	}
	
	/**
	 * 独家应用分享次数存储
	 * @return
	 * @throws Exception
	 */
	public boolean shareCount(String tomobile,String shareTime) throws Exception {
		// Sends the recipient number and share time with the cached identity; getResult judges
		// success.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("IMSI", Cache.IMSI));
		params.add(new BasicNameValuePair("IMEI", Cache.IMEI));
		params.add(new BasicNameValuePair("tomobile", tomobile));
		params.add(new BasicNameValuePair("shareTime", shareTime));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.SHARE_COUNT, params);
		return getResult(result);
	}
	
	/**
	 * 反馈意见查询
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getFeedBack(String feedBackID,String page_size,String page_num,String filter) throws Exception {
		// Paging values are passed through as strings, and the reply is returned unchecked.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("feedBackID", feedBackID));
		params.add(new BasicNameValuePair("page_size", page_size));
		params.add(new BasicNameValuePair("page_num", page_num));
		params.add(new BasicNameValuePair("filter", filter));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.GET_FEEDBACK, params);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	/**
	 * 开机广告
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> advertisement() throws Exception{
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.AD_MANAGE, params);
		// Returns the parsed reply without checking res_code.
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	/**
	 * 消息推送
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> messagePush(String pushInfoID,String page_num,String filter) throws Exception{
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("pushInfoID", pushInfoID));
		params.add(new BasicNameValuePair("page_num", page_num));
		params.add(new BasicNameValuePair("filter", filter));
		// Unlike getFeedBack, the page size here comes from Configuration.getPageSize rather than
		// from the caller.
		params.add(new BasicNameValuePair("page_size", String.valueOf(Configuration.getPageSize())));
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		params.add(new BasicNameValuePair("client_type", "2"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.MESSAGE_PUSH, params);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		resCode = String.valueOf(res.get("res_code"));
		resMsg = String.valueOf(res.get("res_msg"));
		if (!resCode.equals("0")) 
			throw new Exception(resMsg);
	
		// On res_code "0" the whole reply is returned, not only its payload.
		return res;
	}

	/**
	 * 判断是否可以申请应用
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getIsApply(String appId) throws Exception {
		// The app id is sent as app_code; the caller reads the answer from the returned map.
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("app_code", appId));
		params.add(new BasicNameValuePair("mobile", Cache.MOBILE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_APP_APPLY, params);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		return res;
	}

	 /** 检验用户信息
	 * 
	 * @param mobile
	 * @param user_name
	 * @param IdCard
	 * @return
	 * @throws Exception
	 */
	public Map<String, String> userCheck(String mobile,String user_name,String IdCard)  throws Exception {
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("user_name", user_name));
		params.add(new BasicNameValuePair("idcard", IdCard));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_USER_CHECK, params); 
		// No res_code check, so the caller inspects the returned map to learn the outcome.
		Map<String,String> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**
	 * 新密码生成
	 * @param mobile
	 * @param user_pwd
	 * @return
	 */
	public Map<String, String> userFindPwd(String mobile,String user_pwd) throws Exception {
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("user_pwd", user_pwd));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.API_FIND_PASSWORD, params); 
		// Sends the new password with the mobile number; the reply is returned unchecked.
		Map<String,String> res = objectMapper.readValue(result, Map.class);
		return res;
	}
	
	/**
	 * 集团通讯录分组查询
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getContactGroupList() throws 
	Exception {
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("mobile",Cache.MOBILE));
		// Groups are requested for the current city.
		params.add(new BasicNameValuePair("area_code", Cache.CITY_CODE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.CONTACT_GROUP, params);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		return res;
		
	}
	
	/**
	 * 集团通讯录联系人查询
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getContactByGroup(String type,String group_id,String group_name) throws 
	Exception {
		params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("group_type",type));
		params.add(new BasicNameValuePair("group_id", group_id));
		// The cached Cache.POWER value goes with each member query.
		params.add(new BasicNameValuePair("power", Cache.POWER));
		params.add(new BasicNameValuePair("group_name", group_name));
		params.add(new BasicNameValuePair("mobile",Cache.MOBILE));
		params.add(new BasicNameValuePair("client_type", "2"));
		params.add(new BasicNameValuePair("network",Cache.NETWORK_TYPE == Constants.NETWORK_TYPE_WIFI?"2":"1"));
		String result = HttpClient.post(Configuration.getServerUrl()+Constants.ICCE+"/"+Constants.GROUP_MEMBER, params);
		Map<String,Object> res = objectMapper.readValue(result, Map.class);
		return res;
		
	}
}
