/*
 * Looks up the required tv_channel view in the source, casts it to the field's type and stores it
 * on the ChannelActivity; reset sets that field back to null.
 */
package com.selnezo.hyg.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnezo.hyg.R;

public class ChannelActivity$$ViewInjector<T extends ChannelActivity> implements ButterKnife.Injector<T> {

	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_channel, "field 'tv_channel'");
		target.tv_channel = finder.castView(view, R.id.tv_channel, "field 'tv_channel'");
	}

	@Override
	public void reset(T target) {
		target.tv_channel = null;
	}

}
