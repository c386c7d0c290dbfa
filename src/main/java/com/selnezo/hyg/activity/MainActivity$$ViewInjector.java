/*
 * Binds the six view fields of MainActivity to views in its layout and sends clicks on the four
 * bottom buttons to MainActivity.onClick. inject finds each id with findRequiredView, casts the
 * view into the field and, for the buttons, attaches a click listener. reset nulls the same six
 * fields. Because the fields are assigned directly, they must not be private in MainActivity.
 */
package com.selnezo.hyg.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnezo.hyg.R;
import com.selnezo.hyg.view.MyWebView;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string names both the field and the method, so the error for a missing
		// view says what needed it.
		view = finder.findRequiredView(source, R.id.btn_main, "field 'btnMain' and method 'onClick'");
		target.btnMain = finder.castView(view, R.id.btn_main, "field 'btnMain'");
		// DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so a double
		// tap does not reload the tab twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_allGoods, "field 'btn_allGoods' and method 'onClick'");
		target.btn_allGoods = finder.castView(view, R.id.btn_allGoods, "field 'btn_allGoods'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_newAnnounced, "field 'btn_newAnnounced' and method 'onClick'");
		target.btn_newAnnounced = finder.castView(view, R.id.btn_newAnnounced, "field 'btn_newAnnounced'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.btn_account, "field 'btnAccount' and method 'onClick'");
		target.btnAccount = finder.castView(view, R.id.btn_account, "field 'btnAccount'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// main_bottom and webView only fill their fields and get no click listener.
		view = finder.findRequiredView(source, R.id.main_bottom, "field 'main_bottom'");
		target.main_bottom = finder.castView(view, R.id.main_bottom, "field 'main_bottom'");
		view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
		target.webView = finder.castView(view, R.id.webview, "field 'webView'");
	}

	@Override
	public void reset(T target) {
		target.btnMain = null;
		target.btn_allGoods = null;
		target.btn_newAnnounced = null;
		target.btnAccount = null;
		target.main_bottom = null;
		target.webView = null;
	}

}
