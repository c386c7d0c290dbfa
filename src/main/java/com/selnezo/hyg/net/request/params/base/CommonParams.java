/*
 * Base payload for CommonRequest. Gson serializes these fields directly, so each field name
 * becomes a JSON key exactly as written. The constructor stamps the device ID, a timestamp in
 * whole seconds and the stored user token; subclasses fill Action, Type and Data and compute Sign
 * from them. Because the body is built when the params are set on a request, later changes are not
 * sent unless the params are set again.
 */
package com.selnezo.hyg.net.request.params.base;

import com.selnezo.hyg.App;
import com.selnezo.hyg.config.InterConfig;
import com.selnezo.hyg.util.SPUtils;
import com.selnezo.hyg.util.SystemUtils;

/**
 * 类描述：公共参数
 */
public class CommonParams {

	/** API名称 */
	protected String Action = "";

	/** 应用ID */
	protected String AppId=InterConfig.appId;

	/** API业务参数 */
	protected String Data = "";

	/** 消息格式 */
	protected String Type = "";

	/** 是否需要加密 */
	protected int IsEncrypt = 0;

	/**调用者的客户端IP*/
	protected String ClientIp="";
	/**
	 * 设备码
	 */
	protected String MachineCode;

	/**
	 * 请求时间戳
	 */
	protected String TimeStamp;

	/**
	 * Token
	 */
	protected String Token = "";

	/**
	 * API版本号
	 */
	protected String Version = "v1";


	/**
	 * 请求签名
	 */
	protected String Sign = "";

	/**
	 * TimeStamp is truncated to seconds: for example, 1234567 ms gives "1234". Token is read from
	 * the UserToken preference and falls back to an empty string when nothing is stored.
	 */
	public CommonParams() {
		MachineCode = SystemUtils.getDeviceID(App.getInstance());
		TimeStamp=String.valueOf(System.currentTimeMillis() / 1000);
		Token= SPUtils.getString("UserToken","");
	}

	public String getAction() {
		return Action;
	}

	public void setAction(String action) {
		Action = action;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public int getIsEncrypt() {
		return IsEncrypt;
	}

	public void setIsEncrypt(int isEncrypt) {
		IsEncrypt = isEncrypt;
	}

	public String getClientIp() {
		return ClientIp;
	}

	public void setClientIp(String clientIp) {
		ClientIp = clientIp;
	}

	public void setMachineCode(String machineCode) {
		MachineCode = machineCode;
	}

	public void setTimeStamp(String timeStamp) {
		TimeStamp = timeStamp;
	}

	/**
	 * @return the appId
	 */
	public String getAppId() {
		return AppId;
	}

	/**
	 * @param strAppId
	 *            the strAppId to set
	 */
	public void setAppId(String strAppId) {
		AppId = strAppId;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return Data;
	}

	/**
	 * @param strData
	 *            the strData
	 */
	public void setData(String strData) {
		Data = strData;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return Token;
	}

	/**刷新Token*/
	public void resetToken(){
		// Re-reads the stored token after it changes. Sign is not recomputed here, and
		// OrdinaryParams does not sign the token.
		Token= SPUtils.getString("UserToken","");
	}

	/**
	 * @param strToken
	 *            the strToken to set
	 */
	public void setToken(String strToken) {
		Token = strToken;
	}

	/**
	 * @return the machineCode
	 */
	public String getMachineCode() {
		return MachineCode;
	}

	/**
	 * @return the timeStamp
	 */
	public String getTimeStamp() {
		return TimeStamp;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return Version;
	}

	/**
	 * @param strVersion
	 *            the strVersion to set
	 */
	public void setVersion(String strVersion) {
		Version = strVersion;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		return Sign;
	}

	/**
	 * @param strSign
	 *            the strSign to set
	 */
	public void setSign(String strSign) {
		Sign = strSign;
	}

	/**
	 * Leaves out Action, AppId, Data, Type, IsEncrypt and ClientIp.
	 */
	@Override
	public String toString() {
		return "CommonParams [MachineCode=" + MachineCode
				+ ", TimeStamp=" + TimeStamp + ", Token=" + Token + ", Version="
				+ Version + ", Sign=" + Sign + "]";
	}

}
