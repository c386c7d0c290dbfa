/*
 * Hashes a string with MD5 and renders the digest as lowercase hex, two characters per byte. A
 * second variant picks the charset and can shorten the result to 16 characters. Failures give an
 * empty string.
 */
package com.selnezo.hyg.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Helper {

	public static String getMD5(String val) throws NoSuchAlgorithmException {
		String md5Val = "";
		try {
			MessageDigest md5Object = MessageDigest.getInstance("MD5");
			byte[] m = md5Object.digest(val.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(m.length * 2);
			for (byte b : m) {
				// Pads bytes below 0x10 with a leading zero, so 0x0A becomes "0a" and the full
				// result is always 32 characters.
				if ((b & 0xFF) < 0x10)
					hex.append("0");
				hex.append(Integer.toHexString(b & 0xFF));
			}
			md5Val = hex.toString();
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			md5Val = "";
		}
		return md5Val;
	}
	
	public static String getMD5(String val, int EncryptBit, String EncodeType)
			throws NoSuchAlgorithmException {
		String md5Val = "";
		try {
			MessageDigest md5Object = MessageDigest.getInstance("MD5");
			byte[] m = md5Object.digest(val.getBytes(EncodeType));
			StringBuilder hex = new StringBuilder(m.length * 2);
			for (byte b : m) {
				if ((b & 0xFF) < 0x10)
					hex.append("0");
				hex.append(Integer.toHexString(b & 0xFF));
			}
			// Any value other than 16 gives all 32 characters; an unknown EncodeType returns an
			// empty string.
			if (EncryptBit == 16) {
				md5Val = hex.toString().substring(8, 24); // 16位加密，保留第8到24位的字符串
			} else {
				md5Val = hex.toString(); // 32位加密
			}
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			md5Val = "";
		}
		return md5Val;
	}
}
