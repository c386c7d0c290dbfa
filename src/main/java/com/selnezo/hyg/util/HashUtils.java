/*
 * Computes a seeded rolling hash over the first dwDataLen bytes and returns it as an unpadded
 * lowercase hex string.
 */
package com.selnezo.hyg.util;

public class HashUtils {

	public static String HashSign(byte[] pData, int dwDataLen, int dwHashType) {
		long sign = BZHashDataHighSpd(pData, dwDataLen, dwHashType);
		return getHexString(sign);
	}

	public static long BZHashDataHighSpd(byte[] pData, int dwDataLen, int dwHashType) {
		int Seed1 = 0x7FED7FED;
		int Seed2 = 0xEEEEEEEE;
		int ch;
		int i;
		int[] _CryptTable = { 305489031, 618159651, -94495428, -847050409 };
		//HashType较大的情况下就返回0
		if (dwHashType >= 4) {
			return 0;
		}

		// Each byte is read as signed and offset by 32, so bytes above 0x7F give values from -96
		// to 31; only hash types 0 to 3 reach the table lookup.
		for (i = 0; i < dwDataLen; i++) {

			// 返回英文的小写
			ch = ((int) pData[i]) + 32;

			Seed1 = _CryptTable[dwHashType] ^ ((Seed1 + Seed2) * ch);
			Seed2 = ch + Seed1 + Seed2 + (Seed2 << 5) + 3;
		}

		return ToUnsigned.getUnSignedLong(Seed1);

	}

	public static String getHexString(long it) {
		return Long.toHexString(it);
	}
}
