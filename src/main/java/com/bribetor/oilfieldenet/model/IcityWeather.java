/*
 * Holds one weather entry as eight strings: temperature, week day, humidity, wind condition, low,
 * high, icon and description. Each is written only through its setter, and no value is parsed or
 * checked here.
 */
package com.bribetor.oilfieldenet.model;

/**
 * 天气信息
 */
public class IcityWeather {
	private String temp;
	private String weekDay;
	private String humidity;
	private String windCondition;
	private String low;
	private String high;
	private String icon;
	private String desc;

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public void setWindCondition(String windCondition) {
		this.windCondition = windCondition;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
