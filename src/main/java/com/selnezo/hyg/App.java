package com.selnezo.hyg;

import android.app.Application;

import com.selnezo.hyg.util.Toaster;

/**
 * The application: keeps its own instance for the helpers and starts Toaster.
 */
public class App extends Application {
	private static App sInstance;

	public static App getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		Toaster.init();
	}
}
