/*
 * Holds one city's settings: display names looked up from resource arrays, the module list, day
 * and night image values, the userFav string list and weather entries. config and weather start as
 * null, while userFav starts as an empty list.
 */
package com.bribetor.oilfieldenet.model;

import android.content.res.Resources;

import com.bribetor.oilfieldenet.R;
import com.bribetor.oilfieldenet.ui.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类功能描述：城市配置信息，名称取自 R.array.city_code/city_name/city_ename
 */
public class IcityInfo {
	private String name;
	private String ename;
	private List<IcityModule> config;
	private String day_image;
	private String night_image;
	private List<String> userFav = new ArrayList<String>();
	private List<IcityWeather> weather;

	public IcityInfo(String cityCode) {
		Resources res = Location.getInstance().getResources();
		// The three arrays must be parallel: the index of the code in city_code picks the entries
		// from city_name and city_ename. An unknown code gives -1 and leaves name and ename null.
		int i = Arrays.asList(res.getStringArray(R.array.city_code)).indexOf(cityCode);
		if (i >= 0) {
			name = res.getStringArray(R.array.city_name)[i];
			ename = res.getStringArray(R.array.city_ename)[i];
		}
	}

	public String getName() {
		return name;
	}

	public String getEname() {
		return ename;
	}

	public List<IcityModule> getConfig() {
		return config;
	}

	public void setConfig(List<IcityModule> config) {
		this.config = config;
	}

	public String getDay_image() {
		return day_image;
	}

	public void setDay_image(String day_image) {
		this.day_image = day_image;
	}

	public String getNight_image() {
		return night_image;
	}

	public void setNight_image(String night_image) {
		this.night_image = night_image;
	}

	public List<String> getUserFav() {
		return userFav;
	}

	public void setUserFav(List<String> userFav) {
		this.userFav = userFav;
	}

	public List<IcityWeather> getWeather() {
		return weather;
	}
}
