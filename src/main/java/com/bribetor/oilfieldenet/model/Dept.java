/*
 * Serializable holder for one address-book unit: deptCode, deptName, a staffNum count kept as a
 * String, and a pinYin string.
 */
package com.bribetor.oilfieldenet.model;

import java.io.Serializable;

/**
 * 通讯录单位
 */
public class Dept implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * deptId can be set, but this class offers no getter for it.
	 */
	private int deptId;
	private String deptCode;
	private String deptName;
	/**
	 * Held as a String, so any numeric use needs parsing by the caller.
	 */
	private String staffNum;
	private String pinYin;

	public void setDeptId(int deptId) {
		this.deptId = deptId;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getStaffNum() {
		return staffNum;
	}

	public void setStaffNum(String staffNum) {
		this.staffNum = staffNum;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}
}
