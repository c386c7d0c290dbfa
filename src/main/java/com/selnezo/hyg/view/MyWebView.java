/*
 * Wraps a WebView with JavaScript enabled, a custom client, and a JavaScript bridge registered as
 * "hyg20161011" that passes payment and image-upload requests from the page to an InitPayListener.
 * On every navigation the client compares the URL with a fixed set of UrlIdentifier addresses. It
 * uses the result to tell a HideNavigationBarListener to show or hide the bar, and to decide
 * whether canGoBack reports history. When a page fails to load, a full-screen refresh layout is
 * placed over the view, and tapping it reloads the failing URL. Both listeners are called without
 * null checks, so they must be set before any navigation or bridge call happens.
 */
package com.selnezo.hyg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnezo.hyg.R;
import com.selnezo.hyg.activity.MainActivity;
import com.selnezo.hyg.config.UrlIdentifier;
import com.selnezo.hyg.model.Wx_js_para;
import com.selnezo.hyg.util.AppUtil;

import java.util.ArrayList;

/**
 * 自己封装的WebView
 */
public class MyWebView extends WebView {
	private boolean isSensitive = false;// 是否是敏感页面
	private boolean isClickedBack = false;// 是否点击返回键
	private boolean isExit = false;// 是否退出应用
	/**
	 * Keeps refreLayout from being attached twice; it is set by onReceivedError and cleared by
	 * loadUrl or a tap on the overlay.
	 */
	private boolean isAddedRefre = false;// 刷新布局是否被加载到当前界面
	private View refreLayout = null;// 刷新布局
	private Context context = null;
	private HideNavigationBarListener hideNavigationBarListener = null;// 隐藏NavigationBar监听器
	private InitPayListener initPayListener = null;// 准备发起支付监听器

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public MyWebView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		WebSettings webSettings = getSettings();

		// 去掉保存密码弹窗
		if (Build.VERSION.SDK_INT <= 18) {
			// setSavePassword is only called on API level 18 and below.
			webSettings.setSavePassword(false);
		}

		webSettings.setUseWideViewPort(true);
		// 可以使用JavaScript
		webSettings.setJavaScriptEnabled(true);
		// 去掉滚动条
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);

		setWebViewClient(new MyWebViewClient());

		// JS接口
		addJavascriptInterface(new WebAppInterface(), "hyg20161011");

		// 处理刷新布局
		refreLayout = LayoutInflater.from(context).inflate(
				R.layout.refre_url_view, null);
	}

	/**
	 * 重写父类方法
	 */
	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
		// The overlay is removed only after the new load has been started, so a successful reload
		// clears the error screen.
		if (isAddedRefre) {
			removeView(refreLayout);
			isAddedRefre = false;
		}
	}

	/**
	 * 点击返回键
	 */
	@Override
	public boolean canGoBack() {
		// The flag only lasts until the next onPageStarted, which resets it.
		isClickedBack = true;
		// Returns false while a listed page is showing, even if history exists.
		return isExit ? false : super.canGoBack();
	}

	/**
	 * 设置隐藏NavigationBar监听器
	 * 
	 * @param hideNavigationBarListener
	 */
	public void setHideNavigationBarListener(
			HideNavigationBarListener hideNavigationBarListener) {
		this.hideNavigationBarListener = hideNavigationBarListener;
	}

	/**
	 * 设置准备发起支付监听器
	 * 
	 * @param initPayListener
	 */
	public void setInitPayListener(InitPayListener initPayListener) {
		this.initPayListener = initPayListener;
	}

	/**
	 * JS接口类
	 */
	private final class WebAppInterface {

		/**
		 * 判断当前是否是APP客户端
		 * 
		 * @return
		 */
		@JavascriptInterface
		public boolean hyg_isapp() {

			return true;
		}

		/**
		 * 微信支付
		 * 
		 * @param type 支付类型
		 * @param uid 用户ID
		 * @param money 金额
		 * @param orderno 订单号
		 */
		@JavascriptInterface
		public void hyg_wxpay(int type, int uid, int money, String orderno) {
			Wx_js_para wx_js_para = new Wx_js_para(type, uid, money,
					orderno);
			// Runs on the JavaScript bridge thread, not the UI thread, so the listener must switch
			// threads for any UI work.
			initPayListener.init2WxPay(wx_js_para);
		}
		
		/**
		 * 上传图片
		 * @param number
		 */
		@JavascriptInterface
		public void uploadimg(int number){
			initPayListener.uploadimg(number);
		}
	}

	/**
	 * 准备发起支付监听器
	 */
	public interface InitPayListener {
		/**
		 * 微信支付
		 */
		public void init2WxPay(Wx_js_para wx_js_para);
		
		/**
		 * 上传图片
		 * @param number
		 */
		public void uploadimg(int number);
	}

	/**
	 * 隐藏NavigationBar监听器
	 */
	public interface HideNavigationBarListener {
		/**
		 * 显示
		 */
		public void show();

		/**
		 * 隐藏
		 */
		public void hide();
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// true means the URL is not in the listed set, so the bar is hidden on those pages and
			// shown on listed ones.
			boolean returnVale = getReturnValue(url);

			if (returnVale == true) {
				hideNavigationBarListener.hide();
			} else {
				hideNavigationBarListener.show();
			}
			// Returning false lets this WebView load the URL itself instead of passing it
			// elsewhere.
			return false;
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap favicon) {
			// 每次开始加载页面时重置已选文件列表
			MainActivity.filePathList = new ArrayList<String>();

			boolean returnVale = getReturnValue(url);
			if (returnVale == false) {
				isSensitive = true;
				if (isClickedBack == true) {
					isExit = true;
				}
			} else {
				isSensitive = false;
			}

			// isExit always ends up equal to isSensitive. For example, a URL equal to
			// UrlIdentifier.INDEX gives getReturnValue false, then isSensitive true, then isExit
			// true, so canGoBack returns false.
			if (isSensitive == true) {
				isExit = true;
			} else {
				isExit = false;
			}

			isClickedBack = false;
			super.onPageStarted(webView, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		/**
		 * 加载网页出错时执行的方法
		 * 
		 * @param errorCode
		 *            error code
		 */
		@Override
		public void onReceivedError(WebView webView, int errorCode,
				String description, String failingUrl) {
			System.out.println("onReceivedError   " + errorCode);
			// 加载refre布局
			if (isAddedRefre == false) {
				addView(refreLayout);
				isAddedRefre = true;
				// The layout is inflated with a null parent, so it only gets LayoutParams from
				// addView; they can be read and resized only after that call.
				ViewGroup.LayoutParams layoutParams = refreLayout.getLayoutParams();
				layoutParams.width = AppUtil.getScreenDispaly(context)[0];
				layoutParams.height = AppUtil.getScreenDispaly(context)[1];
				refreLayout.setLayoutParams(layoutParams);
				refreLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isAddedRefre == true) {
							removeView(refreLayout);
							isAddedRefre = false;
						}
						// Loads through the WebView passed to the callback; the overridden loadUrl
						// also clears the overlay flag.
						webView.loadUrl(failingUrl);
					}
				});
			}
			super.onReceivedError(webView, errorCode, description, failingUrl);
		}

		/**
		 * 判断是否是非敏感页面（敏感页面返回false）
		 * 
		 * @param url
		 * @return
		 */
		private boolean getReturnValue(String url) {
			boolean returnVale = true;
			// Matching is exact apart from letter case, so an added query string or trailing slash
			// makes a URL count as non-listed.
			if (url.equalsIgnoreCase(UrlIdentifier.HYGURL)) {
				returnVale = false;
			} else if (url.equalsIgnoreCase(UrlIdentifier.ALL_GOODS)) {
				returnVale = false;
			} else if (url.equalsIgnoreCase(UrlIdentifier.INDEX)) {
				returnVale = false;
			} else if (url.equalsIgnoreCase(UrlIdentifier.NEW_ANNOUNCED)) {
				returnVale = false;
			} else if (url.equalsIgnoreCase(UrlIdentifier.USER_INFO)) {
				returnVale = false;
			} else if (url.equalsIgnoreCase(UrlIdentifier.SHARE)) {
				returnVale = false;
			} else if (url.equalsIgnoreCase(UrlIdentifier.LOGIN)) {
				returnVale = false;
			}
			return returnVale;
		}

	}
}
