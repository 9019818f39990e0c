/*
 * Loads one Properties table when the class is first used and answers typed lookups against it.
 * The static initializer reads the classpath resource /assets/config.properties and then overlays
 * all JVM system properties, which win on equal keys. String getters read the table through
 * String.valueOf, and numeric getters fall back to a built-in default.
 */
package com.bribetor.oilfieldenet.util;

import java.io.InputStream;
import java.util.Properties;

public class Configuration{
	private static Properties defaultProperty;

	static {
		init();
	}

	static void init() {
		defaultProperty = new Properties();
		InputStream is = Configuration.class
				.getResourceAsStream("/assets/config.properties");
		// A missing resource or bad content is swallowed here and again in the close below. The
		// table is then left with system properties only.
		try {
			defaultProperty.load(is);
		} catch (Exception ioe) {

		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
		defaultProperty.putAll(System.getProperties());
	}

	public static String getServerUrl() {
		// String.valueOf turns an absent key into the text "null" rather than a null reference.
		return String.valueOf(defaultProperty.get("server.url"));
	}
	
	public static String getWeatherUrl() {
		return String.valueOf(defaultProperty.get("weather.url"));
	}

	public static String getWeatherApiUrl() {
		// WeatherHelper appends the city identifier to the end of this string.
		return String.valueOf(defaultProperty.get("weather.url"))+"/ig/api?hl=zh-cn&weather=";
	}

	public static int getTimeout() {
		final int defaultVal = 5000; // ms
		int v = defaultVal;
		// A missing key makes parseInt(null) throw, so the default of 5000 ms is kept and a stack
		// trace is printed. The other numeric getters behave the same way.
		try {
			v = Integer
					.parseInt((String) defaultProperty.get("client.timeout"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
	
	public static int getSockeout(){
		final int defaultVal = 10000; // ms
		int v = defaultVal;
		try {
			v = Integer
					.parseInt((String) defaultProperty.get("client.socketout"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	public static String getImageServer() {
		return String.valueOf(defaultProperty.get("image.url"));
	}

	public static int getPageSize() {
		final int defaultVal = 15;
		int v = defaultVal;
		try {
			v = Integer
					.parseInt((String) defaultProperty.get("list.pagesize"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	public static String getDownloadPath() {
		return String.valueOf(defaultProperty.get("client.filepath"));
	}
	
	public static String getFilePath(String paht) {
		return String.valueOf(defaultProperty.get(paht));
	}
	
	public static String getTempDownloadPath() {
		return String.valueOf(defaultProperty.get("client.tempfilepath"));
	}
	
	public static String getSmsVerNumber() {
		return String.valueOf(defaultProperty.get("smsver.number"));
	}
	
	public static String getCtSmsPackageNumber() {
		return String.valueOf(defaultProperty.get("ctsmspackage.number"));
	}
	
	public static String getCuSmsPackageNumber() {
		return String.valueOf(defaultProperty.get("cusmspackage.number"));
	}
	
	public static long getServiceInterval() {
		// 3600000 ms is one hour.
		final long defaultVal = 3600000; // ms
		long v = defaultVal;
		try {
			v = Long
					.parseLong((String) defaultProperty.get("service.interval"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return v;
	}
}
