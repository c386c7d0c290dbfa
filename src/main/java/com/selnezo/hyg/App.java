/*
 * Sets up process-wide state once per process: the static instance that the utilities read, the
 * toast helper, and a reset of the stored download flag.
 */
package com.selnezo.hyg;

import android.app.Application;

import com.selnezo.hyg.util.SPUtils;
import com.selnezo.hyg.util.Toaster;

/**
 * The application: keeps its own instance for the helpers, starts Toaster and clears the
 * download flag left by an earlier process.
 */
public class App extends Application {
	private static App sInstance;

	public static App getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the calls below, because SPUtils reaches SharedPreferences through
		// getInstance(), which returns null until this line runs.
		sInstance = this;
		Toaster.init();
		// A download runs only inside its process, so a new process has none.
		SPUtils.putString("Check_and_update", "0");
	}
}
