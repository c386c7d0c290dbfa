/*
 * Before each test, the base class creates a fresh ShopServer at the app's address, reports
 * external storage as mounted and registers itself on EventBus. After each test, stopAll destroys
 * every screen started through start(), then unregisters and stops the server. waitFor lets
 * background answers reach the UI by running the main looper.
 */
package com.selnezo.hyg.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.selnezo.hyg.config.Config;
import com.selnezo.hyg.config.UrlIdentifier;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import shopserver.ShopServer;

/**
 * Runs the app under Robolectric against the shop server stand-in, records the events posted and
 * destroys every screen it started after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ShopServer server;
	protected final List<Object> events = new ArrayList<>();
	private final List<ActivityController<?>> controllers = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = new ShopServer(UrlIdentifier.HYGURL, Config.getBaseUrl());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// onEvent(Object) matches every event type, so the events list records everything posted,
		// in the order it was posted.
		EventBus.getDefault().register(this);
	}

	@After
	public void stopAll() {
		for (ActivityController<?> controller : controllers) {
			controller.destroy();
		}
		EventBus.getDefault().unregister(this);
		server.stop();
	}

	public void onEvent(Object event) {
		events.add(event);
	}

	/**
	 * setup() runs create, start and resume. Keeping the controller lets stopAll destroy the
	 * screen after the test.
	 */
	protected <A extends android.app.Activity> A start(ActivityController<A> controller) {
		controllers.add(controller.setup());
		return controller.get();
	}

	/** Starts MainActivity and runs the main looper until its version check has its answer. */
	protected MainActivity startMain() {
		MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	/**
	 * Idles the main looper and sleeps 25 ms per round, for up to 400 rounds (about ten seconds);
	 * the final assert fails the test on a timeout. A condition that already holds returns without
	 * idling at all.
	 */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue(condition.getAsBoolean());
	}
}
