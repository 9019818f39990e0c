/* Stand-in for the Baidu location SDK, the location device: start() delivers one network fix to the registered listeners, in the city named by the System property "location.city" (address only when the option's addrType is "all"), or no fix when that property is unset. */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		String city = System.getProperty("location.city");
		if (city == null) {
			return;
		}
		BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation, "all".equals(option.addrType) ? city : null);
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}
}
