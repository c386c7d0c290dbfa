/*
 * Shows the channel value read by ChannelUtil in a single text view, putting a two-line
 * placeholder text there when no value comes back.
 */
package com.selnezo.hyg.activity;

import android.widget.TextView;

import butterknife.InjectView;

import com.selnezo.hyg.R;
import com.selnezo.hyg.activity.base.BaseActivity;
import com.selnezo.hyg.util.ChannelUtil;

public class ChannelActivity extends BaseActivity {

	@InjectView(R.id.tv_channel)
	TextView tv_channel = null;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_channel;
	}

	@Override
	protected void initViews() {
		super.initViews();
		String s = ChannelUtil.getChannel(this);
		// The null test runs first, so length() is never called on a null string; both null and ""
		// lead to the placeholder.
		if (s==null||s.length() == 0){
			s="历史数据:空\n现在数据:空";
		}
		tv_channel.setText(s);
	}

}
