/*
 * Turns hex text into bytes and decrypts with Triple DES, using the provider's default mode and
 * padding.
 */
package com.bribetor.oilfieldenet.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ThreeDES {
	private static final String Algorithm = "DESede";

	public static byte[] hex2Byte(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			// Each byte takes two hex digits: "0aff" gives 0x0A and (byte) 0xFF, which is -1.
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	public static byte[] decryptMode(byte[] keybyte, byte[] src) throws Exception {
		Cipher cipher = Cipher.getInstance(Algorithm);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keybyte, Algorithm));
		return cipher.doFinal(src);
	}
}
