/*
 * Abstract base for server replies holding the raw JSON Body, code, key, message and sign.
 * Subclasses decide through isPassSign whether the sign is accepted, and isPerfectRight combines
 * that with a success code. A static login flag is shared by every response.
 */
package com.selnezo.hyg.net.response.base;

import com.selnezo.hyg.config.CConstants;

import java.io.Serializable;

/**
 * BaseResponse 说明 命令返回基类
 *
 */
public abstract class BaseResponse implements Serializable {
	
	private static final long serialVersionUID = 3455624598684006501L;

	/**
	 * Static, so one value is shared by all responses; it starts true until setIsShould2Login
	 * changes it.
	 */
	private static boolean isShould2Login = true;
	
	protected String Body;		//返回内容：json格式
	
	protected String Code;

	protected String Key;			//返回解密KEY

	protected String ResultMsg;	//相应消息描述

	protected String Sign;		//用于客户端自查
	
	public static boolean isShould2Login() {
		return BaseResponse.isShould2Login;
	}

	public static void setIsShould2Login(boolean isShould2Login) {
		BaseResponse.isShould2Login = isShould2Login;
	}

	protected abstract boolean isPassSign();

	/**
	 * True only when the subclass passes the sign and Code equals the success code; a null Code
	 * gives false, and Code is never read when the sign fails.
	 */
	public boolean isPerfectRight() {
		boolean isRight = false;
		if (isPassSign()) {
			isRight = CConstants.ErrorCode.SUCCESS.equals(Code);
		}
		return isRight;
	}

	public String getBody() {
		return Body;
	}

	public void setBody(String strBody) {
		this.Body = strBody;
	}

	public void setKey(String strKey) {
		this.Key = strKey;
	}

	public String getKey() {
		return Key;
	}
	
	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		this.Code = code;
	}

	public void setResultMsg(String strResultMsg) {
		this.ResultMsg = strResultMsg;
	}

	public String getResultMsg() {
		return ResultMsg;
	}
	
	public void setSign(String strSign) {
		this.Sign = strSign;
	}

	public String getSign() {
		return Sign;
	}

	@Override
	public String toString() {
		return "BaseResponse [Body=" + Body + ", Key=" + Key + ", code="
				+ Code + ", ResultMsg=" + ResultMsg
				+ ", Sign=" + Sign + "]";
	}
	
}
