/*
 * Groups one user's profile data, such as name, contact details, ID card, several account numbers
 * and user type. It also holds balance and real-time figures for flow and calls. Every field is a
 * String and each accessor only reads or writes it, so parsing or formatting any value falls to
 * callers. It implements Serializable, so an instance can pass through Java serialization as a
 * whole.
 */
package com.bribetor.oilfieldenet.model;

import java.io.Serializable;

public class UserInfo implements Serializable
{
	private String userName;
	private String operatorsType;
	private String areaName;
	private String email;
	private String userPolitical;
	private String userSex;
	private String userPost;
	private String userIdcard;
	/**
	 * clzNum, yktNum, gjjNum, shbNum, dsNum and kdNum are Strings, so leading zeros or non-digit
	 * characters in them are kept as given.
	 */
	private String clzNum;
	private String yktNum;
	private String gjjNum;
	private String shbNum;
	private String dsNum;
	private String telephone;
	private String kdNum;
	private String address;
	private String userType;

	/**
	 * Flow and call balances and real-time values are text, not numbers, so arithmetic on them
	 * needs parsing first; null means no value was set.
	 */
	private String flowBalance;
	private String flowRealTime;
	private String callsBalance;
	private String callsRealTime;

	/**
	 * mobile is separate from telephone and has its own accessors, so setting one leaves the other
	 * unchanged.
	 */
	private String mobile;

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public String getOperatorsType()
	{
		return operatorsType;
	}

	public void setOperatorsType(String operatorsType)
	{
		this.operatorsType = operatorsType;
	}

	public String getAreaName()
	{
		return areaName;
	}

	public void setAreaName(String areaName)
	{
		this.areaName = areaName;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getUserPolitical()
	{
		return userPolitical;
	}

	public void setUserPolitical(String userPolitical)
	{
		this.userPolitical = userPolitical;
	}

	public String getUserSex()
	{
		return userSex;
	}

	public void setUserSex(String userSex)
	{
		this.userSex = userSex;
	}

	public String getUserPost()
	{
		return userPost;
	}

	public void setUserPost(String userPost)
	{
		this.userPost = userPost;
	}

	public String getUserIdcard()
	{
		return userIdcard;
	}

	public void setUserIdcard(String userIdcard)
	{
		this.userIdcard = userIdcard;
	}

	public String getClzNum()
	{
		return clzNum;
	}

	public void setClzNum(String clzNum)
	{
		this.clzNum = clzNum;
	}

	public String getYktNum()
	{
		return yktNum;
	}

	public void setYktNum(String yktNum)
	{
		this.yktNum = yktNum;
	}

	public String getGjjNum()
	{
		return gjjNum;
	}

	public void setGjjNum(String gjjNum)
	{
		this.gjjNum = gjjNum;
	}

	public String getShbNum()
	{
		return shbNum;
	}

	public void setShbNum(String shbNum)
	{
		this.shbNum = shbNum;
	}

	public String getDsNum()
	{
		return dsNum;
	}

	public void setDsNum(String dsNum)
	{
		this.dsNum = dsNum;
	}

	public String getTelephone()
	{
		return telephone;
	}

	public void setTelephone(String telephone)
	{
		this.telephone = telephone;
	}

	public String getKdNum()
	{
		return kdNum;
	}

	public void setKdNum(String kdNum)
	{
		this.kdNum = kdNum;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getUserType()
	{
		return userType;
	}

	public void setUserType(String userType)
	{
		this.userType = userType;
	}

	/**
	 * Returns the stored text unchanged; a caller that needs a number must parse it and handle
	 * null or non-numeric text.
	 */
	public String getFlowBalance()
	{
		return flowBalance;
	}

	public void setFlowBalance(String flowBalance)
	{
		this.flowBalance = flowBalance;
	}

	public String getFlowRealTime()
	{
		return flowRealTime;
	}

	public void setFlowRealTime(String flowRealTime)
	{
		this.flowRealTime = flowRealTime;
	}

	public String getCallsBalance()
	{
		return callsBalance;
	}

	public void setCallsBalance(String callsBalance)
	{
		this.callsBalance = callsBalance;
	}

	public String getCallsRealTime()
	{
		return callsRealTime;
	}

	public void setCallsRealTime(String callsRealTime)
	{
		this.callsRealTime = callsRealTime;
	}

}
