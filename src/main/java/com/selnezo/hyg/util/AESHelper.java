/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, moving text as UTF-8 and
 * ciphertext as Base64. Both public methods turn the password into a fixed 32-character key
 * through createKey, so both sides must use the same password. Errors are printed and reported as
 * an empty string from encrypt or null from decrypt.
 */
package com.selnezo.hyg.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {
	
	private static final String CipherMode = "AES/ECB/PKCS5Padding";
	
	// 创建密钥
	private static SecretKeySpec createKey(String password) {
		byte[] data = null;
		String finalPwd = null;
		if (password == null) {
			finalPwd = "";
		} else {
			finalPwd = password;
		}
		
		StringBuffer sb = new StringBuffer(32);
		sb.append(finalPwd);
		while (sb.length() < 32) {
			sb.append("0");
		}
		if (sb.length() > 32) {
			sb.setLength(32);
		}

		try {
			data = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return new SecretKeySpec(data, "AES");
	}

	// 加密
	private static byte[] encrypt(byte[] content, String password) {
		byte[] encryptResult = null;
		try {
			SecretKeySpec key = createKey(password);
			Cipher cipher = Cipher.getInstance(CipherMode);// 创建密码器
			cipher.init(Cipher.ENCRYPT_MODE, key);// 初始化
			encryptResult = cipher.doFinal(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptResult;
	}
	
	//加密AES，返回的是base64后的字符串
	public static String encrypt(String content, String password) {
		String myEncry = "";
		byte[] encryResult = null;
		try {
			byte[] content1 = content.getBytes("UTF-8");
			encryResult = encrypt(content1, password);
			myEncry = new String(Base64.encode(encryResult, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myEncry;
	}

	// 解密
	private static byte[] decrypt(byte[] content, String password) {
		byte[] decryptResulr = null;
		try {
			SecretKeySpec key = createKey(password);
			Cipher cipher = Cipher.getInstance(CipherMode);// 创建密码器
			cipher.init(Cipher.DECRYPT_MODE, key);// 初始化
			decryptResulr = cipher.doFinal(content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptResulr;
	}
	
	/**
	 * Reverses encrypt: it Base64-decodes, decrypts and reads the result as UTF-8, returning null
	 * when decoding or decryption fails.
	 */
	public static String decrypt(String content, String password) {
		String myDecry = null;
		try {
			byte[] content1 = Base64.decode(content.getBytes("UTF-8"), Base64.DEFAULT);
			byte[] decryResult = decrypt(content1, password);
			if (decryResult == null) {
				return null;
			}
			myDecry= new String(decryResult, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return myDecry;
	}
}
