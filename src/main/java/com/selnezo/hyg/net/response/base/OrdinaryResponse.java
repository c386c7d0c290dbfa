package com.selnezo.hyg.net.response.base;

import com.selnezo.hyg.model.T;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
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
	
	public Object getObjectFromJsonStr(Class cls) {
		String strData = getData();
		Object obj = new Gson().fromJson(strData, cls);
		return obj;
	}
	
	public List<T> getList() {
		List<T> list = new ArrayList<T>();
		Gson gson = new Gson();
        list = gson.fromJson(getData(), new TypeToken<List<T>>(){}.getType());
		return list;
	}
}
