/*
 * Decodes percent-encoded text as UTF-8, which is always supported, so the checked exception is
 * rethrown unchecked.
 */
package com.bribetor.oilfieldenet.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EncodeUtils {
	public static String urlDecode(String input) {
		try {
			return URLDecoder.decode(input, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
