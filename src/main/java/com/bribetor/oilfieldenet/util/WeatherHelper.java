/*
 * Fetches weather for the city keyed by Cache.CITY_CODE and turns the XML reply into IcityWeather
 * objects. getWeather first returns the list already held by that city's entry in Cache.CITY_INFO,
 * and that entry must exist. When the list is null or empty, it posts to the configured weather
 * URL with the city's ename appended and parses the reply. getTodayWeather takes the first element
 * of the result.
 */
package com.bribetor.oilfieldenet.util;

import android.util.Log;
import android.util.Xml;

import com.bribetor.oilfieldenet.http.HttpClient;
import com.bribetor.oilfieldenet.model.IcityWeather;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class WeatherHelper {
	
	public static IcityWeather getTodayWeather() {
		// Index 0 holds the current conditions, so this needs getWeather to return a non-empty
		// list.
		return getWeather().get(0);
	}

	public static List<IcityWeather> getWeather() {
		List<IcityWeather> weather  = Cache.CITY_INFO.get(Cache.CITY_CODE).getWeather();
		if((weather == null || weather.size() == 0)) { //判断天气是否已经获取到
			String weatherUrl = Configuration.getWeatherApiUrl()+Cache.CITY_INFO.get(Cache.CITY_CODE).getEname(); //天气api
			// The fetched list is returned but this method does not store it on the city entry, so
			// each call made while that entry is empty sends a new request. Any failure yields
			// null.
			try {
				String jsonStr = HttpClient.post(weatherUrl, new ArrayList<>());
				Log.d(Constants.SYS_TAG, jsonStr);
				weather = parseWeather(jsonStr);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(Constants.SYS_TAG,"获取天气信息出错!");
				weather = null;
			}
		}
		return weather;
	}
	
	// 解析天气XML，当前天气放在列表首位，其后为预报
	private static List<IcityWeather> parseWeather(String xml) {
		// The result stays null if parsing fails before START_DOCUMENT; a later failure returns
		// the entries collected so far.
		List<IcityWeather> lst = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int eventType = parser.getEventType();
			IcityWeather weather = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					lst = new ArrayList<IcityWeather>();
					break;
				case XmlPullParser.START_TAG:
					// Child tags are read only while a block is open, and each one takes the value
					// of its first attribute. A child tag outside any block is ignored.
					if("current_conditions".equals(parser.getName())||"forecast_conditions".equals(parser.getName())){
						weather = new IcityWeather();
						break;
					}else if (weather == null) {
						break;
					}else if("temp_c".equals(parser.getName())){
						weather.setTemp(parser.getAttributeValue(0));
						break;
					}else if("day_of_week".equals(parser.getName())){
						weather.setWeekDay(parser.getAttributeValue(0));
						break;
					}else if("humidity".equals(parser.getName())){
						weather.setHumidity(parser.getAttributeValue(0));
						break;
					}else if("wind_condition".equals(parser.getName())){
						weather.setWindCondition(parser.getAttributeValue(0));
						break;
					}else if("low".equals(parser.getName())){
						weather.setLow(parser.getAttributeValue(0));
						break;
					}else if("high".equals(parser.getName())){
						weather.setHigh(parser.getAttributeValue(0));
						break;
					}else if("icon".equals(parser.getName())){
						weather.setIcon(parser.getAttributeValue(0));
						break;
					}else if("condition".equals(parser.getName())){
						weather.setDesc(parser.getAttributeValue(0));
						break;
					}
					break;
				case XmlPullParser.END_TAG:
					if ("current_conditions".equals(parser.getName())&&weather!=null) {
						// Example: forecast, current, forecast in document order gives [current,
						// forecast1, forecast2].
						lst.add(0, weather);
						weather = null;
						break;
					}else if("forecast_conditions".equals(parser.getName())&&weather!=null){
						lst.add(weather);
						weather = null;
						break;
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(Constants.SYS_TAG,"解析天气信息出错!");
		}
		return lst;
	}

}
