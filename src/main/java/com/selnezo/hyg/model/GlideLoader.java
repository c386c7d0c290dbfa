/*
 * Lets the album picker draw images without depending on Glide itself. The load runs
 * asynchronously, and Glide.with ties it to the lifecycle of the given context.
 */
package com.selnezo.hyg.model;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yancy.imageselector.ImageLoader;

/**
 * The album picker's image loader, drawing through Glide.
 */
public class GlideLoader implements ImageLoader {

	@Override
	public void displayImage(Context context, String path, ImageView imageView) {
		Glide.with(context).load(path).into(imageView);
	}
}
