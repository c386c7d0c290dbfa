/*
 * Two fixed strings the app presents to the server; no shown code changes them.
 */
package com.selnezo.hyg.config;

/**
 * The app's identity at the shop's server, used to sign requests (OrdinaryParams).
 */
public class InterConfig {
    public static final String appId = "hyg_android";
    public static final String checkKey = "hyg20161011";
}
