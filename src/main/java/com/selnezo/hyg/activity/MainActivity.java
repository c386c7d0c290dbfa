/*
 * Hosts the app's pages in one web view with four bottom tab buttons, and links the page to native
 * version checks, payment and photo upload. Each tab goes through sel, which clears every tab's
 * selected state, marks one and loads its address. Payment goes init2WxPay, then a server request,
 * then the WeixinPayEvent handler, then XqtPay, then success or error. backurl is kept so
 * onActivityResult can reload it. Upload goes uploadimg, then a dialog callback, then the camera
 * or gallery, then onActivityResult, then readFile2Base64, which returns the images to the page
 * through a JavaScript call.
 */
package com.selnezo.hyg.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.selnezo.hyg.R;
import com.selnezo.hyg.activity.base.BaseActivity;
import com.selnezo.hyg.config.UrlIdentifier;
import com.selnezo.hyg.dialog.UpdateApp_Popupwindow;
import com.selnezo.hyg.dialog.UploadImageDialog;
import com.selnezo.hyg.logic.CheckVersionUpdateLogic;
import com.selnezo.hyg.logic.WeixinPayLogic;
import com.selnezo.hyg.model.GlideLoader;
import com.selnezo.hyg.model.Wx_js_para;
import com.selnezo.hyg.model.event.CheckVersionUpdateEvent;
import com.selnezo.hyg.model.event.WeixinPayEvent;
import com.selnezo.hyg.model.result.WeixinPayResult;
import com.selnezo.hyg.util.AppUtil;
import com.selnezo.hyg.util.Base64Helper;
import com.selnezo.hyg.util.FileUtils;
import com.selnezo.hyg.util.ImageUtils;
import com.selnezo.hyg.util.SPUtils;
import com.selnezo.hyg.util.Toaster;
import com.selnezo.hyg.util.UpdateAppService;
import com.selnezo.hyg.view.MyWebView;
import com.google.gson.Gson;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.xqt.now.paysdk.XqtPay;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements XqtPay.XqtPayListener, MyWebView.HideNavigationBarListener,
        MyWebView.InitPayListener, UploadImageDialog.MyCallBack2 {

	/**
	 * Upper limit of photos per upload; the gallery limit is this minus the count the page already
	 * holds.
	 */
	public static final int MAX_PHOTO_SIZE = 9;

	@InjectView(R.id.btn_main)
	Button btnMain;

	@InjectView(R.id.btn_allGoods)
	Button btn_allGoods;

	@InjectView(R.id.btn_newAnnounced)
	Button btn_newAnnounced;

	@InjectView(R.id.btn_account)
	Button btnAccount;

	@InjectView(R.id.main_bottom)
	LinearLayout main_bottom;

	@InjectView(R.id.webview)
	MyWebView webView;

	/**
	 * Static, so one dialog is shared across instances; initViews replaces it each time, and the
	 * payment wait and its watchdog use it.
	 */
	private static ProgressDialog progressDialog = null;

	CheckVersionUpdateLogic checkVersionUpdateLogic;

	WeixinPayLogic weixinPayLogic;

	/**
	 * Address from the last pay response; it is loaded again when an activity result carries a
	 * non-empty respCode.
	 */
	private String backurl = null;
	UpdateApp_Popupwindow updateApp_Popupwindow;
    /**
     * Camera output file, set in myCallBackSure1 and read back in onActivityResult for
     * REQUEST_CAMERA.
     */
    private File file = null;
	/**
	 * Paths waiting for encoding. Each camera or album choice replaces it with an empty list,
	 * onActivityResult appends to it, and the readFile2Base64 thread reads it.
	 */
	public static List<String> filePathList = new ArrayList<>();
	/**
	 * Photo count passed in by the page through uploadimg.
	 */
	private int curPhotoCount = 0;
	private int NUMBER_COUNT = 100;
	/**
	 * Pool of unused name numbers "0" to "99". create100Number refills it on each uploadimg, and
	 * getNumberOf100 draws from it.
	 */
	private List<String> oneHundredStr = null;
    @Override
	public int getLayoutResId() {
        // The sleep holds the caller for 1.3 seconds before the layout id is returned.
        try {
            Thread.sleep(1300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return R.layout.activity_main;
	}

	@Override
	protected void initData() {
		// Loads the first tab before the base class runs its own data setup.
		sel(0);
		super.initData();
	}

	@Override
	protected void initViews() {
		super.initViews();
		webView.setHideNavigationBarListener(this);
		webView.setInitPayListener(this);
		// setCancelable(false) keeps the back key from closing the dialog, so only the dismiss
		// calls below close it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("进度提示");
		progressDialog.setMessage("正在上传中");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	@OnClick({ R.id.btn_main, R.id.btn_allGoods, R.id.btn_newAnnounced,
			R.id.btn_account })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_main:
			sel(0);
			break;
		case R.id.btn_allGoods:
			sel(1);
			break;
		case R.id.btn_newAnnounced:
			sel(2);
			break;
		case R.id.btn_account:
			sel(3);
			break;
		}
	}

	private void removeBtn() {
		btnMain.setSelected(false);
		btn_allGoods.setSelected(false);
		btnAccount.setSelected(false);
		btn_newAnnounced.setSelected(false);
	}

	/**
	 * Indices 0 to 3 follow the order of the bottom buttons; any other value leaves every tab
	 * unselected and loads nothing.
	 */
	public void sel(int i) {
		removeBtn();
		switch (i) {
		case 0:
			btnMain.setSelected(true);
			webView.loadUrl(UrlIdentifier.INDEX);
			break;
		case 1:
			btn_allGoods.setSelected(true);
			webView.loadUrl(UrlIdentifier.ALL_GOODS);
			break;
		case 2:
			btn_newAnnounced.setSelected(true);
			webView.loadUrl(UrlIdentifier.NEW_ANNOUNCED);
			break;
		case 3:
			btnAccount.setSelected(true);
			webView.loadUrl(UrlIdentifier.USER_INFO);
			break;
		}
	}

	// 点击两次退出项目处理
	private long time = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes sure the image directory exists before any photo is written into FileUtils.DIR.
		FileUtils.createHygDir();

		checkVersionUpdateLogic = new CheckVersionUpdateLogic(this);
		weixinPayLogic = new WeixinPayLogic(this);
		updateApp_Popupwindow=new UpdateApp_Popupwindow(this);
		// Builds the request body {"systemtype":"1"}; if put fails, the error is only printed and
		// an empty object is sent.
		JSONObject jsonObject = new JSONObject();
        try {
			jsonObject.put("systemtype", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
		checkVersionUpdateLogic.requestCheckVersionUpdate("CheckVersionUpdate",
				"accountservice", jsonObject.toString());
	}

    /**
     * Compares local and server versions as integers. For example, local 12 and server 13 gives 12
     * < 13, so the download address is saved and the popup shown. IsForced is saved only when the
     * server value is 1. Integer.valueOf throws NumberFormatException on a non-numeric string.
     */
    public void onEventMainThread(final CheckVersionUpdateEvent e) {
        if (e.isSuccess()) {
			//比较客户端的版本
			if (Integer.valueOf(AppUtil.Get_the_system(getApplicationContext(), 1)) < Integer
                    .valueOf(e.getCheckVersionUpdateResult().getInnoversion())) {
				//保存app的下载地址
				SPUtils.putString("AppUri", e.getCheckVersionUpdateResult().getDowloadaddress());
				//保存app的强制更新状态
				if (Integer.valueOf(e.getCheckVersionUpdateResult().getIsforced()) == 1)
					SPUtils.putString("IsForced", e.getCheckVersionUpdateResult().getIsforced());
				// When a popup is already showing, this event only dismisses it. Otherwise a fresh
				// popup is built and centred in btnAccount's window.
				if (updateApp_Popupwindow.isShowing()) {
					updateApp_Popupwindow.dismiss();
				} else {
					updateApp_Popupwindow = new UpdateApp_Popupwindow(this);
					updateApp_Popupwindow.showAtLocation(btnAccount, Gravity.CENTER, 0, 0);
				}
            }
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through web history first. At the start of history, a second press within 3000
		// ms ends the activity and the process. An earlier press only records the time and shows a
		// hint. All other paths return false, so the key is not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				if(System.currentTimeMillis() - time <= 3000){
					finish();
					System.exit(0);
					return true;
				}else{
					time = System.currentTimeMillis();
					Toaster.showShortToast(R.string.again_click_exit);
				}
			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.stopService(new Intent(this, UpdateAppService.class));

	}

	/**
	 * Copies the order fields of the server's pay reply into XqtPay's static fields, then Transit
	 * starts payment with this activity as listener, so the outcome arrives in success or error.
	 */
	public void onEventMainThread(final WeixinPayEvent event) {
		if (event.isSuccess()) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WeixinPayResult result = event.getResult();
					backurl = result.getBackurl();
					XqtPay.mhtOrderNo = result.getOrderno();
					XqtPay.payChannelType = result.getChanneltype();
					XqtPay.consumerId = result.getConsumerid();
					XqtPay.mhtOrderName = result.getOrdername();
					XqtPay.mhtOrderDetail = result.getOrderdetail();
					// Concatenating with "" gives the amount's string form, e.g. 100 becomes
					// "100".
					XqtPay.mhtOrderAmt = "" + result.getOrderamt();
					XqtPay.notifyUrl = result.getNotifyurl();
					XqtPay.superid = result.getSuperid();
					XqtPay.sign = result.getSign();

					XqtPay.Transit(MainActivity.this,
							MainActivity.this);
				}
			});
		}
	}

	@Override
	public void init2WxPay(final Wx_js_para para) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean isWeixinAvilible = AppUtil.isWeixinAvilible(MainActivity.this);
				if (!isWeixinAvilible) {
					Toaster.showShortToast(R.string.noweixin);
				} else {
					progressDialog.setMessage("支付安全环境扫描");
					progressDialog.show();
					// Watchdog: after 10 seconds it dismisses the dialog and shows a timeout
					// toast, but only if nothing closed the dialog first. A success at 4 seconds
					// leaves it nothing to do.
					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(10 * 1000);
								MainActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if ((progressDialog != null)
												&& progressDialog.isShowing()) {
											progressDialog.dismiss();
											Toaster.showShortToast(R.string.weixinTimeout);
										}
									}
								});
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						};
					}.start();
					// The request is sent right after the watchdog starts, and the reply comes
					// back as a WeixinPayEvent.
					weixinPayLogic.requestService("WeixinAppPay",
							"PayService", new Gson().toJson(para));
				}
			}
		});
	}

	@Override
	public void success(final String payData) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ((progressDialog != null) && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
                IpaynowPlugin.pay(MainActivity.this, payData);
			}
		});
	}

	@Override
	public void error(String errorMsg) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if ((progressDialog != null) && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	@Override
	public void hide() {

	}

	@Override
	public void show() {

	}

	@Override
	public void uploadimg(int number) {
		create100Number();
		curPhotoCount = number;
		UploadImageDialog.showPop(this, new int[] { R.string.take_photo,
				R.string.album, R.string.cancel }, webView, this);

	}

	@Override
	public void myCallBackSure1() {
		filePathList = new ArrayList<>();
		// The photo is named from the pool, e.g. "37_photo.gpjjpg" in FileUtils.DIR;
		// ImageUtils.toCamera is given that file as its target.
		if (can2SelectPhoto()) {
			//存放File中的自定义的拍摄照片，同时是压缩后的照片
			file = new File(FileUtils.DIR
					+ getNumberOf100() + "_photo.gpjjpg");
			ImageUtils.toCamera(this, file);
		}
	}

	@Override
	public void myCallBackSure2() {
		filePathList = new ArrayList<>();
		if (can2SelectPhoto()) {
			// Caps the selection at MAX_PHOTO_SIZE minus curPhotoCount, e.g. 9 − 3 = 6 pictures.
			ImageConfig imageConfig = new ImageConfig.Builder(
					// GlideLoader 可用自己用的缓存库
					new GlideLoader())
					// 顶部标题颜色
					.steepToolBarColor(getResources().getColor(R.color.blue))
					// 标题背景颜色
					.titleBgColor(getResources().getColor(R.color.blue))
					// 标题文字颜色
					.titleSubmitTextColor(getResources().getColor(R.color.white))
					.titleTextColor(getResources().getColor(R.color.white))
					.mutiSelect().mutiSelectMaxSize(MAX_PHOTO_SIZE-curPhotoCount)
					.build();

			ImageSelector.open(this, imageConfig);
		}
	}

	private boolean can2SelectPhoto(){
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		// Only RESULT_OK results reach the upload steps. For the camera, the single file stored in
		// file is added.
		if (resultCode == RESULT_OK) {
			//选取照片并压缩存放在path中，并把path放入filelist中进行压缩处理，转化为base64就传入js，再此之前要打开进度条
			if (requestCode == ImageUtils.REQUEST_CAMERA) {
                checkVersionUpdateLogic.showProgress(null);
				filePathList.add(file.getAbsolutePath());
				readFile2Base64();
			}
			else if (requestCode == ImageSelector.IMAGE_REQUEST_CODE
					&& intent != null) {
				// 图片选择结果回调
				checkVersionUpdateLogic.showProgress(null);
				// On a background thread, each picked image is copied to a new pool-named file and
				// its path is swapped in. Later compression and deletion therefore touch only the
				// copies.
				new Thread() {
					@Override
					public void run() {
						List<String> pathList = intent
								.getStringArrayListExtra("select_result");
						FileUtils.createHygDir();
						for (int i = 0; i < pathList.size(); i++) {
							String curFile = FileUtils.DIR
									+ getNumberOf100() + "_photo.gpjjpg";
							FileUtils.fileCopy(pathList.get(i), curFile);
							pathList.set(i, curFile);
						}
						filePathList.addAll(pathList);
						readFile2Base64();
					};
				}.start();

			}
		}
		// This runs apart from the image steps: any returned intent whose extras hold a non-empty
		// respCode reloads backurl.
		if (intent != null && intent.getExtras() != null) {
			String respCode = intent.getExtras().getString("respCode");
			intent.getExtras().getString("respMsg");

			if (respCode != null && respCode.length() > 0) {
				webView.loadUrl(backurl);
			}
		}
	}

	/**
	 * On a background thread, each path is compressed with 700 and 700 and written back, then
	 * re-read, Base64-encoded, added as {base64, fileName} and deleted. A missing file gets a
	 * toast and is skipped. The array reaches the page as javascript:uploadshow(...), and then the
	 * progress dialog opened in onActivityResult is closed.
	 */
	private void readFile2Base64() {
		new Thread() {
			@Override
			public void run() {
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < filePathList.size(); i++) {
					JSONObject jsonObject = new JSONObject();
					final String curFilePath = filePathList.get(i);
					File curFile = new File(curFilePath);
					if (!curFile.exists()) {
						MainActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toaster.showShortToast(curFilePath + "不存在");
							}
						});
					} else {
						ImageUtils.compressBmpToFile(ImageUtils.compressImageFromFile(curFile,700,
								700),curFile);
						String base64Str = Base64Helper
								.encode(ImageUtils.bitmap2Bytes(ImageUtils
										.getBitmap(MainActivity.this,
												curFilePath)));
						try {
							jsonObject.put("base64", base64Str);
							jsonObject.put("fileName", curFile.getName());
						} catch (Exception e) {
							e.printStackTrace();
						}
						jsonArray.put(jsonObject);
						curFile.delete();
					}
				}
				final String jsFunction4refreImage = "javascript:uploadshow("
						+ jsonArray.toString() + ")";
				// The web view is touched only on the UI thread, so the call is posted there from
				// this worker.
				MainActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl(jsFunction4refreImage);
					}
				});
				MainActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						checkVersionUpdateLogic.dismissProgress();
					}
				});
			};
		}.start();
	}

	/**
	 * Must run before getNumberOf100, because the pool starts as null.
	 */
	private void create100Number() {
		// 是图片名称不重复的
		oneHundredStr = new ArrayList<String>(NUMBER_COUNT);
		for (int i = 0; i < NUMBER_COUNT; i++) {
			oneHundredStr.add("" + i);
		}
	}

	/**
	 * Draws and removes a random entry. For example, with 100 left and Math.random() = 0.437, the
	 * index is 43, "43" is returned and 99 remain. No number repeats until create100Number refills
	 * the pool.
	 */
	private String getNumberOf100() {
		int index = (int) (Math.random() * oneHundredStr.size());
		String indexStr = oneHundredStr.get(index);
		oneHundredStr.remove(index);
		return indexStr;
	}

}
