/*
 * Serializable request parameter pair. The two-argument constructor stores name as param_code and
 * value as param_value, while the empty constructor leaves both null for the setters to fill.
 */
package com.bribetor.oilfieldenet.model;

import java.io.Serializable;

/**
 * 类功能描述：IcityAPI 请求参数项
 */
public class IcityNameValuePair implements Serializable {
	private static final long serialVersionUID = 1L;
	private String param_code;
	private String param_value;

	public IcityNameValuePair() {
	}

	public IcityNameValuePair(String name, String value) {
		this.param_code = name;
		this.param_value = value;
	}

	public String getParam_code() {
		return param_code;
	}

	public void setParam_code(String param_code) {
		this.param_code = param_code;
	}

	public String getParam_value() {
		return param_value;
	}

	public void setParam_value(String param_value) {
		this.param_value = param_value;
	}
}
