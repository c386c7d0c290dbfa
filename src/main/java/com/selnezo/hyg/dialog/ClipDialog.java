/*
 * A loading dialog that plays the frame animation in dialog_clip and cannot be dismissed by
 * touching outside it. When it is cancelled, for example by the back key, it cancels the network
 * requests tied to its context through RequestManager. If finishWhileCancel is set, cancelling
 * also finishes the host activity.
 */
package com.selnezo.hyg.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.selnezo.hyg.R;
import com.selnezo.hyg.activity.base.BaseActivity;
import com.selnezo.hyg.net.request.base.RequestManager;

/**
 * 加载框
 */
@SuppressLint("InflateParams")
public class ClipDialog extends Dialog {

	/**
	 * The cancel listener reads this field when the cancel happens, so a later
	 * setFinishWhileCancel call still takes effect.
	 */
	private boolean finishWhileCancel;

	public ClipDialog(Context context, boolean finishWhileCancel) {
		super(context, R.style.Dialog_Dim2);

		this.finishWhileCancel = finishWhileCancel;
		initSelf(context);
	}

	public void setFinishWhileCancel(boolean finishWhileCancel) {
		this.finishWhileCancel = finishWhileCancel;
	}

	private void initSelf(final Context context) {
		View dialog_view = LayoutInflater.from(context).inflate(
				R.layout.dialog_clip, null);
		setContentView(dialog_view);

		ImageView ivClip = (ImageView) dialog_view.findViewById(R.id.iv_clip);

		final AnimationDrawable animationDrawable = (AnimationDrawable)ivClip.getDrawable();
		// Starting is posted to the view's queue rather than called here, so the animation begins
		// only after the view is attached and laid out.
		ivClip.post(new Runnable() {
			@Override
			public void run() {
				animationDrawable.start();
			}
		});

		// 设置该参数点击屏幕不消失
		setCanceledOnTouchOutside(false);

		setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

						// 取消请求
						RequestManager.cancelRequest(context);

						// The context given to the constructor must be a BaseActivity for this
						// branch; any other context throws ClassCastException here.
						if (finishWhileCancel) {
							((BaseActivity) context).finish();
						}
					}
				});
	}

}
