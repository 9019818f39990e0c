/* Stand-in for the Baidu map SDK: the receiver of network and key-permission errors of the map engine. */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
