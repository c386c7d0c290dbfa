/*
 * Shows a full-screen three-button photo popup (camera, album, cancel, by their ids) over a parent
 * view, and reuses one static PopupWindow across calls. The labels come from the caller, either as
 * strings or as string resource ids that the int[] overload resolves. The first two buttons call
 * the matching MyCallBack2 method and then dismiss; the third only dismisses.
 */
package com.selnezo.hyg.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selnezo.hyg.R;

/**上传图片*/
public class UploadImageDialog {
	/**
	 * Created once with the first caller's context and kept for later calls; each call replaces
	 * its content view.
	 */
	private static PopupWindow popupWindow = null;

	public static void showPop(Context mContext, String[] Str, View parent,
			final MyCallBack2 callBack2) {

		if (popupWindow == null) {
			popupWindow = new PopupWindow(mContext);
		}

		View view = View.inflate(mContext,
				R.layout.popupwindow_get_photo, null);

		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.setContentView(view);

		// If the window is already showing, it is not shown again, but its content has still been
		// swapped for the new view.
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
			popupWindow.update();
		}

		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_photo_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_photo_album);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_photo_cancel);
		// With fewer than three labels, the buttons keep their layout text and get no listeners,
		// so only an outside touch or back dismisses the popup.
		if (Str.length >= 3) {

			bt1.setText(Str[0]);
			bt2.setText(Str[1]);
			bt3.setText(Str[2]);

			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					callBack2.myCallBackSure1();
					popupWindow.dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					callBack2.myCallBackSure2();
					
					popupWindow.dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					popupWindow.dismiss();
				}
			});
		}
	}

	public static void showPop(Context mContext, int[] ints, View parent,
			final MyCallBack2 callBack2) {
		
		// For example, three resource ids become three localized strings in the same order, so
		// index 0 always labels the camera button.
		String[] strs = new String[ints.length];
		
		for (int i = 0; i < ints.length; i++) {
			strs[i] = mContext.getString(ints[i]);
		}
		
		showPop(mContext, strs, parent, callBack2);
	}

	public interface MyCallBack2 {
		public void myCallBackSure1();

		public void myCallBackSure2();
	}
}
