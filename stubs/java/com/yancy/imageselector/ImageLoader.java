/*
 * Stand-in for the image selector library, which no registry serves (see README):
 * how the picker draws one picture.
 */
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
	void displayImage(Context context, String path, ImageView imageView);
}
