/*
 * Static holder of endpoint addresses. baseUrl is built once, when the class loads, by adding the
 * request path to UrlIdentifier.APIURL. getWeatherUrl reads a string resource each time it is
 * called.
 */
package com.selnezo.hyg.config;

import com.selnezo.hyg.R;
import com.selnezo.hyg.util.LogUtil;
import com.selnezo.hyg.util.ResourceUtils;

public class Config {
    private static String sensitiveUrl;
    private static String baseUrl = UrlIdentifier.APIURL + "json/oneway/NEasyServiceRequest";

    /**
     * onProductEnvironment for release
     */
    private static void onProductEnvironment() {
        LogUtil.setDebug(false);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getSensitiveUrl() {
        return sensitiveUrl;
    }

    public static String getWeatherUrl() {
        return ResourceUtils.getString(R.string.weather_url);
    }
}
