package com.bribetor.oilfieldenet.util;

import android.webkit.MimeTypeMap;

public class AndroidHelper {
	public static String getMIMEType(String fileName) {
		// Takes the text after the last dot in lower case: "App.APK" gives "apk", and a name with
		// no dot is used whole.
		String end = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
		if (end.equals("apk")) {
			return "application/vnd.android.package-archive";
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
		return type == null ? "*/*" : type;
	}
}
