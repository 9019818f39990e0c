/*
 * Formats the current time as yyyy-MM-dd HH:mm:ss in the default time zone.
 */
package com.bribetor.oilfieldenet.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelper {
	public static String getCurrentTime1() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
