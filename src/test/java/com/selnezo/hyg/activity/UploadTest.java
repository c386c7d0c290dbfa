/*
 * Exercises the page's picture upload. A test calls the web view's hyg20161011 bridge, taps camera
 * or album in the popup that opens, and plays the result back into MainActivity. The activity
 * answers by loading a javascript:uploadshow(...) URL whose argument is a JSON array of objects
 * with fileName and base64; uploaded() waits for that URL and parses it. MediaProvider is
 * registered at the media store's authority for the camera path, while the album path runs the
 * picker screen itself and feeds its real result to the activity.
 */
package com.selnezo.hyg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.selnezo.hyg.R;
import com.yancy.imageselector.ImageSelectorActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class UploadTest extends AppTest {
	/**
	 * uploaded() cuts off this prefix and the closing parenthesis, e.g. javascript:uploadshow([])
	 * leaves [] when nothing was sent.
	 */
	private static final String UPLOAD = "javascript:uploadshow(";

	/** The device's media store, as far as the camera intent asks it to scan its output file. */
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only call does anything; every other operation gives null or 0.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUpMediaStore() {
		// Registered again before every test because Robolectric sets up a fresh application, with
		// its providers, for each test.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	/** Calls hyg20161011.uploadimg as a page does and taps one of the popup's buttons. */
	private static IntentForResult chooseFromPage(MainActivity activity, int button) throws Exception {
		Object bridge = shadowOf(activity.webView).getJavascriptInterface("hyg20161011");
		// getMethod finds only public methods; setAccessible lets invoke succeed even when the
		// bridge's own class is not public.
		Method upload = bridge.getClass().getMethod("uploadimg", int.class);
		upload.setAccessible(true);
		upload.invoke(bridge, 3);
		// The popup is taken as the latest one the application showed, so it must be the one
		// uploadimg has just opened.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(button).performClick();
		// Gives null when the tapped button started nothing for a result.
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	private static void writePicture(File file) throws Exception {
		// The camera's output folder may not exist yet, and ImageIO.write does not create folders.
		file.getParentFile().mkdirs();
		// A black 900 by 600 picture; TYPE_INT_RGB has no alpha channel, so the jpg writer accepts
		// it.
		ImageIO.write(new BufferedImage(900, 600, BufferedImage.TYPE_INT_RGB), "jpg", file);
	}

	/** Runs the main looper until the page is handed the pictures, and returns them. */
	private static JSONArray uploaded(MainActivity activity) throws Exception {
		// Polls until the last loaded URL is the upload call; earlier loads, such as the start
		// page, don't match.
		waitFor(() -> shadowOf(activity.webView).getLastLoadedUrl().startsWith(UPLOAD));
		String js = shadowOf(activity.webView).getLastLoadedUrl();
		return new JSONArray(js.substring(UPLOAD.length(), js.length() - 1));
	}

	private static <V extends View> void find(View view, Class<V> type, List<V> found) {
		// Depth first with each parent before its children, so found keeps the layout's order.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	@Test
	public void cameraShotIsCompressedEncodedAndHandedToThePage() throws Exception {
		MainActivity activity = startMain();
		IntentForResult camera = chooseFromPage(activity, R.id.item_popupwindows_photo_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera intent names its output file in EXTRA_OUTPUT, and the test writes the picture
		// there as a camera would.
		File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		writePicture(shot);
		// Null data is enough: the activity must find the shot through the path it gave the
		// camera, not through the result intent.
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

		JSONArray pictures = uploaded(activity);
		assertEquals(1, pictures.length());
		assertEquals(shot.getName(), pictures.getJSONObject(0).getString("fileName"));
		assertFalse(pictures.getJSONObject(0).getString("base64").isEmpty());
		// The shot is deleted once sent, whereas album picks stay on disk, as the next test
		// checks.
		assertFalse(shot.exists());
	}

	@Test
	public void albumPicksAreHandedToThePage() throws Exception {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		writePicture(new File(pictures, "a.jpg"));
		writePicture(new File(pictures, "b.jpg"));
		MainActivity activity = startMain();
		IntentForResult album = chooseFromPage(activity, R.id.item_popupwindows_photo_album);
		Activity picker = start(Robolectric.buildActivity(ImageSelectorActivity.class, album.intent));
		View content = picker.findViewById(android.R.id.content);
		List<CheckBox> checks = new ArrayList<>();
		// Ticks every listed picture: a.jpg and b.jpg plus anything else under DCIM or Pictures.
		// The picker unticks any pick past its configured maximum, so two are sent only if the app
		// allows at least two.
		find(content, CheckBox.class, checks);
		for (CheckBox check : checks) {
			check.performClick();
		}
		List<Button> buttons = new ArrayList<>();
		// CheckBox is itself a Button, so this list also holds the checks; get(0) is the submit
		// button only because the title bar that holds it comes before the scrolling list.
		find(content, Button.class, buttons);
		buttons.get(0).performClick();
		assertEquals(album.requestCode, 1002);
		// Robolectric doesn't route the picker's result back by itself, so its code and intent are
		// handed to the main activity by hand.
		shadowOf(activity).receiveResult(album.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());

		JSONArray sent = uploaded(activity);
		assertEquals(2, sent.length());
		// Sent names don't keep the picked file's name but end in _photo.gpjjpg, and the originals
		// stay in Pictures.
		assertTrue(sent.getJSONObject(1).getString("fileName").endsWith("_photo.gpjjpg"));
		assertTrue(new File(pictures, "a.jpg").exists());
	}

	@Test
	public void missingPictureIsToastedAndSkipped() throws Exception {
		MainActivity activity = startMain();
		IntentForResult album = chooseFromPage(activity, R.id.item_popupwindows_photo_album);
		ArrayList<String> gone = new ArrayList<>();
		// A path that was never written, so no file exists for it.
		gone.add(new File(Environment.getExternalStorageDirectory(), "gone.jpg").getPath());
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", gone));

		// The page is still called, with an empty array, and the toast names the missing file by
		// the name the app gave it.
		assertEquals(0, uploaded(activity).length());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("_photo.gpjjpg不存在"));
	}
}
