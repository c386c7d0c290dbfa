/*
 * Checks the contract BaseActivity and BaseFragment give subclasses. The layout is set and
 * initData, initViews and initRequests run in that order, and the object is registered on
 * EventBus. Extras travel through intents, screens slide in and out, a touch outside a focused
 * input hides the keyboard, and FinishSelfEvent closes every open screen.
 */
package com.selnezo.hyg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selnezo.hyg.R;
import com.selnezo.hyg.activity.base.BaseActivity;
import com.selnezo.hyg.fragment.base.BaseFragment;
import com.selnezo.hyg.model.event.FinishSelfEvent;
import com.selnezo.hyg.model.extra.base.BaseExtra;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScreensTest extends AppTest {
	/**
	 * Shared by Screen and Page to record the init calls in order. startScreen clears it, and the
	 * fragment test clears it again before adding the page.
	 */
	static final List<String> calls = new ArrayList<>();

	/** A screen as the app's screens are written. */
	public static class Screen extends BaseActivity {
		@Override
		public int getLayoutResId() {
			return R.layout.activity_channel;
		}

		@Override
		protected void initData() {
			calls.add("data");
		}

		@Override
		protected void initViews() {
			// Records true only if the layout was already set when initViews ran.
			calls.add("views " + (findViewById(R.id.tv_channel) != null));
		}

		@Override
		protected void initRequests() {
			calls.add("requests");
		}

		Extra extra() {
			return getIntentExtra(BaseExtra.getExtraName());
		}
	}

	/** A fragment as the app's fragments would be written. */
	public static class Page extends BaseFragment {
		public Page() {
			// Asks BaseFragment to register the page on EventBus; the empty onEvent method below
			// gives EventBus a handler to find.
			setAllowEventBus(true);
		}

		@Override
		public int getLayoutResId() {
			return R.layout.activity_channel;
		}

		@Override
		protected void initData() {
			calls.add("data");
		}

		@Override
		protected void initViews() {
			// Records true when initViews runs before the fragment's view is handed back, with
			// mActivity already set.
			calls.add("views " + (getView() == null && mActivity != null));
		}

		@Override
		protected void initRequests() {
			calls.add("requests");
		}

		public void onEvent(FinishSelfEvent event) {
		}
	}

	/**
	 * Carries a value through the intent; the second screen reads it back under
	 * BaseExtra.getExtraName().
	 */
	static class Extra extends BaseExtra {
		final String value;

		Extra(String value) {
			this.value = value;
		}
	}

	private Screen startScreen() {
		calls.clear();
		return start(Robolectric.buildActivity(Screen.class));
	}

	@Test
	public void screenSetsItsLayoutAndInitialisesInOrder() {
		Screen screen = startScreen();
		assertEquals(Arrays.asList("data", "views true", "requests"), calls);
		assertTrue(EventBus.getDefault().isRegistered(screen));
	}

	@Test
	public void screensStartWithExtrasAndSlide() {
		Screen screen = startScreen();
		// Starting a screen with data sets the slide-in-from-right transition, and finishing one
		// sets slide-in-from-left.
		screen.startActivityWithData(Screen.class, new Extra("goods 7"));
		assertEquals(R.anim.slide_in_from_right, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
		Intent next = shadowOf(screen).getNextStartedActivity();

		Screen second = start(Robolectric.buildActivity(Screen.class, next));
		assertEquals("goods 7", second.extra().value);
		second.finish();
		assertEquals(R.anim.slide_in_from_left, shadowOf(second).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void touchOutsideAnInputHidesTheKeyboard() {
		Screen screen = startScreen();
		EditText input = new EditText(screen);
		screen.addContentView(input, new LinearLayout.LayoutParams(200, 100));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(screen).setCurrentFocus(input);
		InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(input, 0);
		int[] at = new int[2];
		input.getLocationOnScreen(at);
		long now = SystemClock.uptimeMillis();

		// The input is 200 by 100 pixels at its screen location. A touch at +100, +50 falls inside
		// it and keeps the keyboard; one at +300 falls outside and hides it.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 50, 0));
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 300, at[1] + 50, 0));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void finishSelfEventClosesEveryScreen() {
		Screen first = startScreen();
		Screen second = startScreen();
		// One post reaches both registered screens, and each finishes itself.
		EventBus.getDefault().post(new FinishSelfEvent());
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}

	@Test
	public void fragmentInjectsRegistersAndInitialisesInOrder() {
		Screen screen = startScreen();
		calls.clear();
		Page page = new Page();
		screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		screen.getSupportFragmentManager().executePendingTransactions();

		assertEquals(Arrays.asList("data", "views true", "requests"), calls);
		// The layout resource was inflated into the fragment's view, and the page is registered
		// because its constructor called setAllowEventBus.
		assertTrue(page.getView().findViewById(R.id.tv_channel) != null);
		assertTrue(EventBus.getDefault().isRegistered(page));
	}
}
