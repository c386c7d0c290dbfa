/*
 * Builds every shop address by appending a path to the server_url string, so that string must end
 * in a slash. The values are computed when the class loads, through App.getInstance(), so the
 * class must not be touched before App.onCreate has run.
 */
package com.selnezo.hyg.config;

import com.selnezo.hyg.R;
import com.selnezo.hyg.util.ResourceUtils;

/**
 * The shop's addresses, all on the base address of the server_url setting.
 */
public class UrlIdentifier {
    public static final String HYGURL = ResourceUtils.getString(R.string.server_url);
    public static final String APIURL = HYGURL + "api/";
    public static final String INDEX = HYGURL + "mobile/index.html";
    public static final String ALL_GOODS = HYGURL + "mobile/goods.html";
    public static final String NEW_ANNOUNCED = HYGURL + "mobile/announced.html";
    public static final String USER_INFO = HYGURL + "mobile/user.html";
    public static final String SHARE = HYGURL + "mobile/share.html";
    public static final String LOGIN = HYGURL + "mobile/login.html";
}
