/*
 * Picture helpers: one starts the camera writing into a given file. The others decode a file
 * sampled down, write a bitmap as JPEG at quality 80, or turn a bitmap into JPEG bytes at quality
 * 100.
 */
package com.selnezo.hyg.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
	/** the request code MainActivity checks for a camera shot */
	public static final int REQUEST_CAMERA = 291;

	/**
	 * Opens the camera, its picture written to file.
	 */
	public static void toCamera(Activity activity, File file) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * Decodes the picture, sampled down to fit within width x height.
	 */
	public static Bitmap compressImageFromFile(File file, int width, int height) {
		// The first decode only fills outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the real decode.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sampleSize = 1;
		// Doubles until both scaled sides fit. For example, a 4000 x 3000 file with a 1000 x 1000
		// limit goes 1, 2, 4 and decodes at about 1000 x 750. Powers of two match how the decoder
		// applies inSampleSize.
		while (options.outWidth / sampleSize > width || options.outHeight / sampleSize > height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * Writes the bitmap to file as JPEG.
	 */
	public static void compressBmpToFile(Bitmap bitmap, File file) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (Exception e) {
			// A write failure is only printed, so the file may be left partial or empty.
			e.printStackTrace();
		}
	}

	public static byte[] bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	public static Bitmap getBitmap(Context context, String path) {
		return BitmapFactory.decodeFile(path);
	}
}
