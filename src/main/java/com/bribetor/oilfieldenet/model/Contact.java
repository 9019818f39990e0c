/*
 * Serializable data holder for one address-book contact: a name, two slots each for mobile, office
 * and home numbers, job, station, company code and name, department name, a qq value, a postBox
 * value and a pinYin string. It only stores what its setters receive; nothing is validated or
 * derived here.
 */
package com.bribetor.oilfieldenet.model;

import java.io.Serializable;

/**
 * 通讯录联系人
 */
public class Contact implements Serializable {
	/**
	 * Kept fixed so that serialized Contact data still reads after compatible field changes;
	 * removing or retyping fields can still break it.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * pkId has a setter but no getter in this class, so it can be written but not read through
	 * this API.
	 */
	private int pkId;
	private String name;
	/**
	 * Each number kind has two slots (mobile1/mobile2, officeTel/officeTel2, homeTel/homeTel2),
	 * all plain strings with no format check.
	 */
	private String mobile1;
	private String mobile2;
	private String officeTel;
	private String officeTel2;
	private String homeTel;
	private String homeTel2;
	private String job;
	private String station;
	private String companyCode;
	private String companyName;
	private String deptName;
	private String qq;
	private String postBox;
	private String pinYin;

	public void setPkId(int pkId) {
		this.pkId = pkId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile1() {
		return mobile1;
	}

	public void setMobile1(String mobile1) {
		this.mobile1 = mobile1;
	}

	public String getMobile2() {
		return mobile2;
	}

	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
	}

	public String getOfficeTel() {
		return officeTel;
	}

	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}

	public String getOfficeTel2() {
		return officeTel2;
	}

	public void setOfficeTel2(String officeTel2) {
		this.officeTel2 = officeTel2;
	}

	public String getHomeTel() {
		return homeTel;
	}

	public void setHomeTel(String homeTel) {
		this.homeTel = homeTel;
	}

	public String getHomeTel2() {
		return homeTel2;
	}

	public void setHomeTel2(String homeTel2) {
		this.homeTel2 = homeTel2;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPostBox() {
		return postBox;
	}

	public void setPostBox(String postBox) {
		this.postBox = postBox;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}
}
