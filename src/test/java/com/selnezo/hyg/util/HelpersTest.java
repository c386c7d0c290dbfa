/*
 * Checks the app's helpers and response models against fixed inputs with known answers, without a
 * server or an activity. Each test stands alone, and all run under the Robolectric runner.
 */
package com.selnezo.hyg.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.selnezo.hyg.model.result.CheckVersionUpdateResult;
import com.selnezo.hyg.model.result.VersionCheckData;
import com.selnezo.hyg.net.response.base.OrdinaryResponse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void aesRoundTripsAndRefusesAWrongPassword() {
		String secret = AESHelper.encrypt("订单 NO1001", "key");
		assertNotEquals("订单 NO1001", secret);
		assertEquals("订单 NO1001", AESHelper.decrypt(secret, "key"));
		// A wrong password yields null rather than an exception or garbled text.
		assertNull(AESHelper.decrypt(secret, "other"));
	}

	@Test
	public void md5GivesThirtyTwoOrSixteenDigits() throws Exception {
		// 32 digits is the full lowercase hex digest, and the 16-digit form is its middle, digits
		// 9 to 24: 900150983cd24fb0d6963f7d28e17f72 gives 3cd24fb0d6963f7d.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Helper.getMD5("abc"));
		assertEquals("3cd24fb0d6963f7d", MD5Helper.getMD5("abc", 16, "UTF-8"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Helper.getMD5("abc", 32, "UTF-8"));
	}

	@Test
	public void hashSignIsUnsignedHexAndZeroForUnknownTypes() {
		byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);
		// Types 0 and 1 give different 8-digit hex signs. 827bbfec is above 0x7fffffff, so the
		// value is printed unsigned rather than as a negative int. An unknown type, 4 here, gives
		// "0".
		assertEquals("827bbfec", HashUtils.HashSign(abc, 3, 0));
		assertEquals("a9b22d14", HashUtils.HashSign(abc, 3, 1));
		assertEquals("0", HashUtils.HashSign(abc, 3, 4));
	}

	@Test
	public void resultCodesAreRecognised() {
		assertTrue(RequestUtils.isUserNotLogin("E_USER_0"));
		assertTrue(RequestUtils.isAccountFrozen("E_SYS_13"));
		// E_SYS_1 and E_SYS_3 call for a new session while E_SYS_0 doesn't; E_GOODS_3 counts as
		// overdue but not as disabled.
		assertTrue(RequestUtils.needToRetrieveSession("E_SYS_1"));
		assertTrue(RequestUtils.needToRetrieveSession("E_SYS_3"));
		assertFalse(RequestUtils.needToRetrieveSession("E_SYS_0"));
		assertTrue(RequestUtils.isGoodsInfoDisable("E_GOODS_8"));
		assertFalse(RequestUtils.isGoodsInfoDisable("E_GOODS_3"));
		assertTrue(RequestUtils.isGoodsInfoWithdrawn("E_GOODS_10"));
		assertTrue(RequestUtils.isStatusOverdue("E_GOODS_3"));
		assertFalse(RequestUtils.isStatusOverdue("200"));
	}

	@Test
	public void fileCopyCopiesEveryByte() throws Exception {
		File from = File.createTempFile("from", ".jpg");
		File to = new File(from.getPath() + ".copy");
		byte[] data = new byte[5000];
		// A repeating 0 to 255 pattern, so a dropped or repeated block changes the copy.
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		Files.write(from.toPath(), data);
		FileUtils.fileCopy(from.getPath(), to.getPath());
		assertArrayEquals(data, Files.readAllBytes(to.toPath()));
	}

	@Test
	public void versionCheckDataReadsItsForcedFlag() {
		// The third argument is the forced flag as text: "0" reads false and "1" true, and
		// setForced overrides it afterwards.
		VersionCheckData data = new VersionCheckData("2", "1", "0", "", "");
		assertFalse(data.isForced());
		data.setForced(true);
		assertTrue(data.isForced());
		assertTrue(new VersionCheckData("2", "1", "1", "", "").isForced());
	}

	@Test
	public void ordinaryResponseParsesItsBody() {
		// Body is a JSON string nested inside the JSON, as ShopServer's success() sends it;
		// getObjectFromJsonStr parses that inner text into the given class.
		OrdinaryResponse response = new Gson().fromJson("{\"Code\":\"200\",\"ResultMsg\":\"ok\","
				+ "\"Body\":\"{\\\"innoversion\\\":\\\"2\\\",\\\"isforced\\\":\\\"1\\\"}\"}", OrdinaryResponse.class);
		assertTrue(response.isPerfectRight());
		CheckVersionUpdateResult result = (CheckVersionUpdateResult) response.getObjectFromJsonStr(CheckVersionUpdateResult.class);
		assertEquals("2", result.getInnoversion());
		assertEquals("1", result.getIsforced());
		// Only the code changes here, yet the same response is no longer perfectly right.
		response.setCode("E_SYS_0");
		assertFalse(response.isPerfectRight());
	}
}
