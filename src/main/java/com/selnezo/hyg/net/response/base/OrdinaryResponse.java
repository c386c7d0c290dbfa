/*
 * Generic response that accepts every sign and hands back its Body either unchanged or parsed with
 * Gson into a given class or a list of T.
 */
package com.selnezo.hyg.net.response.base;

import com.selnezo.hyg.model.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrdinaryResponse extends BaseResponse {

	private static final long serialVersionUID = 3646966698061748880L;

	@Override
	public boolean isPassSign() {
		return true;
	}

	public String getData() {
		return Body;
	}
	
	/**
	 * A new Gson is built on each call, and a null Body yields null.
	 */
	public Object getObjectFromJsonStr(Class cls) {
		return new Gson().fromJson(getData(), cls);
	}
	
	public List<T> getList() {
		return new Gson().fromJson(getData(), new TypeToken<List<T>>(){}.getType());
	}
}
