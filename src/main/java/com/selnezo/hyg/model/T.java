package com.selnezo.hyg.model;

/**
 * Callback that passes an int status code with an untyped result object.
 */
public interface T {
	/**
	 * 返回状态码
	 * 
	 * @param statusCode  状态码
	 */
	void onResult(int statusCode, Object returnObj);
}
