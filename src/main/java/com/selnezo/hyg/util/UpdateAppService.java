/*
 * Downloads an app update in the background and offers it for install. onStart resets the
 * counters, sets "Check_and_update" to "1", posts a progress notification and starts
 * updateRunnable on a new thread. That thread reads the URL from "AppUri", writes the APK under
 * external storage and updates notification 100 as it goes. On completion it makes the
 * notification open the installer and posts to its Handler, which launches the installer;
 * completion, failure and onDestroy all set the flag back to "0".
 */
package com.selnezo.hyg.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.selnezo.hyg.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APP更新服务
 * 
 */
public class UpdateAppService extends Service {
	private Context context;
	private NotificationManager nManager;
	private Notification notification;
	private RemoteViews contentView;
	/**
	 * Content length from the server, -1 when unknown; downnum counts bytes written and downcount
	 * counts progress steps shown.
	 */
	private int length;
	private int downnum = 0;
	private int downcount = 0;
	private PendingIntent pendingIntent;

	@Override
	public void onCreate() {
		// 执行一次
		super.onCreate();

		context = getApplicationContext();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		downnum = 0;
		downcount = 0;

		CreateInform();
		SPUtils.putString("Check_and_update", "1");
	}

	@Override
	public void onDestroy() {
		SPUtils.putString("Check_and_update", "0");
		super.onDestroy();
		System.out.println("onDestroy");
	}

	public void CreateInform() {
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "开始下载~~";

		notification.flags = Notification.FLAG_AUTO_CANCEL;

		nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		contentView = new RemoteViews(this.getPackageName(),
				R.layout.news_eerr);
		contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
		contentView.setTextViewText(R.id.tv_progress, "已下载了" + 0 + "%");
		contentView.setProgressBar(R.id.progressbar, 100, 0, true);
		notification.contentView = contentView;
		// Later progress and completion updates reuse id 100, so they replace this notification.
		nManager.notify(100, notification);
		new Thread(new updateRunnable()).start();// 这个是下载的重点，是下载的过程
	}

	class updateRunnable implements Runnable {

		/**
		 * Created when CreateInform constructs updateRunnable, so the Handler is bound to the
		 * thread running onStart and handleMessage runs there, not on the download thread.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					// Required to start an activity from a service context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					String uriPath = "file://"
							+ Environment.getExternalStorageDirectory()
							+ "/龙驹/app/FineHorse.apk";
					intent.setDataAndType(Uri.parse(uriPath),
							"application/vnd.android.package-archive");
					downcount = 0;
					downnum = 0;
					SPUtils.putString("Check_and_update", "0");
					startActivity(intent);
				}

			}
		};

		@Override
		public void run() {
			System.out.println("run");
			try {
				// AppUri and IsForced are cleared whenever the download returns without throwing,
				// even if downnum fell short of length and no install was offered.
				DownLoadApp(SPUtils.getString("AppUri", ""));
				SPUtils.putString("IsForced", "");
				SPUtils.putString("AppUri", "");
			} catch (Exception e) {
				e.printStackTrace();
				// 下载失败，允许再次下载
				SPUtils.putString("Check_and_update", "0");
			}

		}

		/**
		 * 下载应用程序
		 */
		@SuppressLint("ShowToast")
		public void DownLoadApp(String urlString) throws Exception {
			URL url = new URL(urlString);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			length = urlConnection.getContentLength();

			InputStream inputStream = urlConnection.getInputStream();
			OutputStream outputStream = new FileOutputStream(getFile());

			byte[] buffer = new byte[3072];
			int readsize;

			// 下载文件
			while ((readsize = inputStream.read(buffer)) > 0) {
				System.out.println("download - - - ");
				outputStream.write(buffer, 0, readsize);
				downnum += readsize; // 时时获取下载到的大小
				// 隔几%更新一次横着显示条
				// 长度未知（-1）时只显示下载中
				if (length > 0 && (downcount == 0 || (downnum * 100L / length - 1) > downcount)) {
					// Updates run on the first read, then only when the percent minus one exceeds
					// downcount. With length 300000 and 3072-byte reads, the first read shows 1%
					// and later updates come about once per percent. The 100L keeps downnum * 100
					// in long arithmetic, which int would overflow past about 21 MB.
					downcount += 1;
					// 更新状态栏上的下载进度信息
					contentView.setTextViewText(R.id.tv_progress, "已下载了"
							+ downnum * 100L / length + "%");
					contentView.setProgressBar(R.id.progressbar, 100, (int) (downnum
							* 100L / length), false);
					nManager.notify(100, notification);
				}
			}
			// 长度未知时，读完即下载完
			if (length <= 0) {
				// With an unknown length the download counts as complete once the stream ends, so
				// the install step below always runs.
				length = downnum;
			}
			// 下载完进行安装
			if (downnum >= length) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				String uriPath = "file://"
						+ Environment.getExternalStorageDirectory()
						+ "/龙驹/app/FineHorse.apk";
				intent.setDataAndType(Uri.parse(uriPath),
						"application/vnd.android.package-archive");

				// Tapping the notification now opens the installer, and the Handler message also
				// starts it right away.
				pendingIntent = PendingIntent.getActivity(context, 0,
						intent, 0);
				contentView = new RemoteViews(getPackageName(),
						R.layout.news_eerr);
				contentView.setImageViewResource(R.id.image,
						R.drawable.ic_launcher);
				contentView.setTextViewText(R.id.tv_progress, "已经下载成功、点击安装");
				contentView.setProgressBar(R.id.progressbar, 100, (int) (downnum
						* 100L / length), false);
				notification.contentView = contentView;
				notification.contentIntent = pendingIntent;
				nManager.notify(100, notification);
				handler.sendEmptyMessage(1);// 安装
				SPUtils.putString("Check_and_update", "0");
			}
			inputStream.close();
			outputStream.close();
		}

		public File getFile() throws Exception {

			// Must match the path that the install intents build from getExternalStorageDirectory,
			// or the installer opens a different file.
			String SavePath = getSDCardPath() + "/龙驹/app";
			File path = new File(SavePath);
			File file = new File(SavePath + "/FineHorse.apk");
			if (!path.exists()) {
				path.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			return file;
		}

		/**
		 * 获取SDCard的目录路径功能
		 * 
		 * @return
		 */
		private String getSDCardPath() {
			File sdcardDir = null;
			// 判断SDCard是否存在
			boolean sdcardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (sdcardExist) {
				sdcardDir = Environment.getExternalStorageDirectory();
			}
			// When storage is not mounted, sdcardDir stays null and this line throws, which ends
			// the download in run's catch and resets the flag.
			return sdcardDir.toString();
		}
	}
}
