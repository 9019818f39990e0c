/*
 * Hashes the string's bytes in the platform default charset. The %032X pattern zero-pads the
 * result because BigInteger drops leading zero bytes of the digest.
 */
package com.bribetor.oilfieldenet.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	// 返回32位大写十六进制摘要
	public String getMD5ofStr(String inbuf) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(inbuf.getBytes());
			return String.format("%032X", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
