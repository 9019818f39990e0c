/* Stand-in for the Baidu map SDK: a point in microdegrees. */
package com.baidu.mapapi;

public class GeoPoint {
	final int latitudeE6, longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
