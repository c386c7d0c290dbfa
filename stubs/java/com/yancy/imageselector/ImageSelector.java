/*
 * Stand-in for the image selector library, which no registry serves (see README):
 * opens the picker screen for request 1002; it answers with the paths as "select_result".
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {
	public static final int IMAGE_REQUEST_CODE = 1002;
	public static final String EXTRA_RESULT = "select_result";

	public static void open(Activity activity, ImageConfig config) {
		ImageSelectorActivity.config = config;
		activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class),
				IMAGE_REQUEST_CODE);
	}
}
