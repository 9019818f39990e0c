/* Stand-in for the Baidu map SDK's engine manager: the stand-in map needs no engine, so there is nothing to free. */
package com.baidu.mapapi;

public class BMapManager {
	public void destroy() {
	}
}
