/*
 * A full-screen popup that offers an app update and swallows the back key. The cancel and close
 * controls are hidden when the stored IsForced flag is "1". Confirm starts UpdateAppService,
 * unless the Check_and_update flag shows a download already under way, in which case it only shows
 * a toast. Confirm and "later" both write Startcheck as "1", while close dismisses without writing
 * it.
 */
package com.selnezo.hyg.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnezo.hyg.R;
import com.selnezo.hyg.util.SPUtils;
import com.selnezo.hyg.util.Toaster;
import com.selnezo.hyg.util.UpdateAppService;

/**升级提示弹窗*/
public class UpdateApp_Popupwindow extends PopupWindow {

	Intent intent;
	private View view;
	
	private TextView text_name_value,text_name_value_two;
	
	private TextView tel_phonenumber;

	private Button yes_tel,no_tel;//确认取消按钮
	private ImageView img_close;

	public UpdateApp_Popupwindow(final Activity activity) {

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent; the popup's own width and height, set below,
		// decide its size.
		view = inflater.inflate(R.layout.to_update_opupwindow_layout, null);
		yes_tel = (Button) view.findViewById(R.id.yes_tel);
		no_tel = (Button) view.findViewById(R.id.no_tel);
		img_close=(ImageView)view.findViewById(R.id.img_close);

		setContentView(view);

		// 设置弹窗的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		view.setFocusable(true);
		// Focus in touch mode lets the content view, and so the key listener below, receive the
		// back key.
		view.setFocusableInTouchMode(true);
		// 屏蔽返回键
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						// The back key's ACTION_DOWN is consumed, so back never dismisses the
						// popup; only the buttons can close it.
						return true;
					}
				}
				return false;
			}
		});

		// 强制升级时隐藏取消和关闭按钮
		String RunCompulsory = SPUtils.getString("IsForced", "");
		// Any value other than "1", including the empty default when the key is missing, shows
		// both dismiss controls.
		if ("1".equals(RunCompulsory)) {
			no_tel.setVisibility(View.GONE);
			img_close.setVisibility(View.GONE);
		} else {
			no_tel.setVisibility(View.VISIBLE);
			img_close.setVisibility(View.VISIBLE);
		}
		
		// 立即升级
		yes_tel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// 判断是否启动过下载
				String Check_and_update = SPUtils.getString("Check_and_update", "");
				// A download has already started, so the service is not started again; Startcheck
				// is still marked and the popup closes.
				if ("1".equals(Check_and_update)) {
					Toaster.showShortToast("安装包下载中···");
					SPUtils.putString("Startcheck", "1");
					UpdateApp_Popupwindow.this.dismiss();
					return;
				}

				Intent updateIntent = new Intent(activity,UpdateAppService.class);
				activity.startService(updateIntent);
				UpdateApp_Popupwindow.this.dismiss();
				SPUtils.putString("Startcheck", "1");
			}
		});

		//下次再说
		no_tel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UpdateApp_Popupwindow.this.dismiss();
				SPUtils.putString("Startcheck", "1");
			}
		});
		
		img_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Unlike "later", close does not set Startcheck.
				UpdateApp_Popupwindow.this.dismiss();
				
			}
		});
	}

}
