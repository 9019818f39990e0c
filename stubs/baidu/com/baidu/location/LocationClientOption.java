/* Stand-in for the Baidu location SDK: the options of a location request. A fix here has no coordinates and comes once, so only addrType ("all" asks for the address) changes it. */
package com.baidu.location;

public class LocationClientOption {
	String addrType;

	public void setCoorType(String coorType) {
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setScanSpan(int scanSpan) {
	}
}
