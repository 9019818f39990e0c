/*
 * Serializable named group that holds a list of IcityApp entries; the list is null until setApp is
 * called, because no default is assigned.
 */
package com.bribetor.oilfieldenet.model;

import java.io.Serializable;
import java.util.List;

/**
 * 类功能描述：模块下的应用分组
 */
public class IcityColumn implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private List<IcityApp> app;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<IcityApp> getApp() {
		return app;
	}

	public void setApp(List<IcityApp> app) {
		this.app = app;
	}
}
