/*
 * Params whose Sign is computed once, in the constructor, after Action, Data and Type are set.
 * Later setter calls leave Sign stale until lastPressALLData runs again.
 */
package com.selnezo.hyg.net.request.params.base;

import android.util.Log;

import com.selnezo.hyg.config.InterConfig;
import com.selnezo.hyg.util.LogUtil;
import com.selnezo.hyg.util.MD5Helper;
import com.selnezo.hyg.util.StringUtils;

import java.security.NoSuchAlgorithmException;

/**
 * 类描述：普通操作：业务参数 不加密 有Token
 */
public class OrdinaryParams extends CommonParams {


	public OrdinaryParams(String ActionName,String MessageType,String Data) {
		super();
		Log.d("-----","data = "+Data);
		setAction(ActionName);
		setData(Data);
		setType(MessageType);
		lastPressALLData();
	}

	public  void   lastPressALLData(){
		/** sign=md5(AppId+Version+Type+Action+Data+TimeStamp+CheckKey) (全小写) **/

		if (StringUtils.isBlank(Token)){
			Token="";
		}
		LogUtil.i("====data===",Data);	/*组装*/
		// The parts are joined with no separator, so this order defines the signature; Token,
		// IsEncrypt, ClientIp and MachineCode are not part of it.
		String WaiSign=AppId+Version+Type+Action+Data+TimeStamp+ InterConfig.checkKey;
		String strMD5="";
		try {
			strMD5=MD5Helper.getMD5(WaiSign);
			strMD5=strMD5.toLowerCase();//转小写
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Stays empty if the MD5 algorithm was unavailable.
		Sign = strMD5;
	}

	@Override
	public String toString() {
		return "OrdinaryParams [Action=" + Action + ", AppId=" + AppId
				+ ", Data=" + Data + ", Type=" + Type
				+  ", MachineCode=" + MachineCode + ", TimeStamp=" + TimeStamp
				+ ", Token=" + Token + ", Version=" + Version + ", Sign=" + Sign+
				"]";
	}

}
