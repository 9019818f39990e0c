/*
 * Serializable home-page module: a name, an img value, a view_type string and a list of
 * IcityColumn groups, each holding IcityApp entries, so serializing a module also serializes its
 * columns and their apps. The column list is null until set.
 */
package com.bribetor.oilfieldenet.model;

import java.io.Serializable;
import java.util.List;

/**
 * 类功能描述：首页模块，由服务器 client_ui 下发
 */
public class IcityModule implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String img;
	private String view_type;
	private List<IcityColumn> column;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getView_type() {
		return view_type;
	}

	public void setView_type(String view_type) {
		this.view_type = view_type;
	}

	public List<IcityColumn> getColumn() {
		return column;
	}

	public void setColumn(List<IcityColumn> column) {
		this.column = column;
	}
}
