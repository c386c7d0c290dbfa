/*
 * Stand-in for the image selector library, which no registry serves (see README): the picker
 * screen. It lists the pictures in the device's DCIM and Pictures folders, draws each through the
 * config's loader, lets the user tick up to the config's maximum and answers with the ticked paths.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {
	static ImageConfig config;

	private final ArrayList<String> picked = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setStatusBarColor(config.steepToolBarColor);
		}

		LinearLayout title = new LinearLayout(this);
		title.setBackgroundColor(config.titleBgColor);
		TextView titleText = new TextView(this);
		titleText.setText("图片");
		titleText.setTextColor(config.titleTextColor);
		title.addView(titleText, new LinearLayout.LayoutParams(0, -2, 1));
		Button submit = new Button(this);
		submit.setText("完成");
		submit.setTextColor(config.titleSubmitTextColor);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.EXTRA_RESULT, picked));
				finish();
			}
		});
		title.addView(submit);

		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		List<File> pictures = new ArrayList<>();
		findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), pictures);
		findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), pictures);
		for (File picture : pictures) {
			list.addView(createRow(picture.getAbsolutePath()));
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(title);
		root.addView(scroll);
		setContentView(root);
	}

	private View createRow(final String path) {
		LinearLayout row = new LinearLayout(this);
		int size = (int) (96 * getResources().getDisplayMetrics().density);
		ImageView image = new ImageView(this);
		row.addView(image, size, size);
		config.loader.displayImage(this, path, image);
		CheckBox check = new CheckBox(this);
		check.setText(new File(path).getName());
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (!isChecked) {
					picked.remove(path);
				} else if (picked.size() < config.maxSize) {
					picked.add(path);
				} else {
					button.setChecked(false);
					Toast.makeText(ImageSelectorActivity.this, "最多选择" + config.maxSize + "张",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		row.addView(check);
		return row;
	}

	private static void findPictures(File dir, List<File> pictures) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName().toLowerCase();
			if (file.isDirectory()) {
				findPictures(file, pictures);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				pictures.add(file);
			}
		}
	}
}
