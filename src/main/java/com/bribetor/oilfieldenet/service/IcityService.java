/*
 * Offers device and network helpers inside a service. It reads telephony identifiers, derives an
 * operator code from the cached IMSI, and stores or looks up string settings in the
 * icity_save_register_info preferences. onStart only checks whether an active network is
 * available, and onBind returns null, so the service cannot be bound.
 */
package com.bribetor.oilfieldenet.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.bribetor.oilfieldenet.util.Cache;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class IcityService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (getNetWorkState()) {
		}

	}

	/**
	 * Each telephony getter returns "" when the value is null or any exception occurs, so callers
	 * never receive null.
	 */
	private String getPhoneNumber() {
		String s = "";
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			s = tm.getLine1Number() != null ? tm.getLine1Number().toString()
					: "";
		} catch (Exception e) {
		}
		return s;
	}

	private String getIMSI() {
		String s = "";
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			s = tm.getSubscriberId() != null ? tm.getSubscriberId().toString()
					: "";
		} catch (Exception e) {
		}
		return s;
	}

	// 手机识别码
	private String getIMEI() {
		String s = "";
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			s = tm.getDeviceId() != null ? tm.getDeviceId().toString() : "";
		} catch (Exception e) {
		}
		return s;
	}

	// 根据IMSI中的网络号判断运营商
	private String getOperators() {
		// Uses Cache.IMSI, not getIMSI. Characters four and five pick the code: an IMSI starting
		// "12301" gives "01" and so "3"; "00" gives "2"; "03" gives "1". Any other pair, or a
		// blank or shorter IMSI, gives "".
		String s = "";
		try {
			if (StringUtils.isNotBlank(Cache.IMSI)
					&& Cache.IMSI.length() >= 5) {
				String opt = Cache.IMSI.substring(3, 5);
				s = opt.equals("00") ? "2" : (opt.equals("01") ? "3"
						: (opt.equals("03") ? "1" : ""));
			} else {
				s = "";
			}
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Writes every entry as a string in one commit, and writes nothing for a null or empty map; a
	 * null key or value throws on toString.
	 */
	private void savaInitParams(Map<String, String> map) {
		if (map == null || map.isEmpty())
			return;
		SharedPreferences settings = getSharedPreferences(
				"icity_save_register_info", MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		if (edit == null)
			return;
		Set<Entry<String, String>> entrys = map.entrySet();
		for (Iterator<Entry<String, String>> iterator = entrys.iterator(); iterator
				.hasNext();) {
			Entry e = iterator.next();
			edit.putString(e.getKey().toString(), e.getValue().toString());
		}
		edit.commit();
	}

	/**
	 * Looks up one saved value by key and returns null if it was never stored.
	 */
	private String getInitParams(String mobile) {
		SharedPreferences settings = getSharedPreferences(
				"icity_save_register_info", MODE_PRIVATE);
		return settings.getString(mobile, null);
	}

	/**
	 * True only when there is an active network that reports itself available.
	 */
	private boolean getNetWorkState() {
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

}
