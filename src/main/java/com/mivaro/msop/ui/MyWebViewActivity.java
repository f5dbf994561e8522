/*
 * Hosts a WebView for a URL passed in the launch extras. Before the first load, it copies cookies
 * from the afinal RequestCookies store into CookieManager and exposes CallPhoneJavaScriptInterface
 * to pages under the name "CallPhone". Every load goes through loadPage, which adds an appVer
 * parameter via SNInstrumentation. The helper classes each hold this activity and work through its
 * package fields webView, progressBar, errorLayout and filePathCallback and its static helpers.
 * For file picking, createChooserIntent records a target photo path in imageDir, and
 * onActivityResult later hands either the returned URI or that file to filePathCallback.
 */
package com.mivaro.msop.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.msop.R;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.ui.base.TitleBarListener;
import com.mivaro.msop.util.CallPhoneJavaScriptInterface;
import com.mivaro.msop.util.CallPhoneJavaScriptInterface.MenuCallBack;
import com.mivaro.msop.util.CallPhoneJavaScriptInterface.ShareProductListener;
import com.mivaro.msop.util.DeviceUtil;
import com.mivaro.msop.util.FileExistsUtil;
import com.mivaro.msop.util.LogUtil;
import com.mivaro.msop.util.StringUtils;
import com.mivaro.statistics.StatisticsProcessor;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的WebView页面
 */
public class MyWebViewActivity extends IMBaseActivity implements TitleBarListener {

	/**
	 * 加载时的文字提示
	 */
	private TextView loadingMsgView;
	/**
	 * <个人助手管理>进来的标志，是返回上个页面还是直接是在finish
	 */
	private String noteId;
	/**
	 * 图片目录
	 */
	private String imageDir = "";
	/**
	 * 加载网页
	 */
	WebView webView;

	/**
	 * 加载进度条
	 */
	ProgressBar progressBar;
	/**
	 * 如果发生错误则显示的布局
	 */
	RelativeLayout errorLayout;
	/**
	 * Tag built from the fully qualified class name.
	 */
	static final String TAG = MyWebViewActivity.class.getName();
	/**
	 * webview当前显示链接
	 */
	public static String currentUrl = "";
	/**
	 * 启动参数
	 */
	private Bundle extras;
	/**
	 * url标题
	 */
	private String title;
	/**
	 * 初始链接地址
	 */
	private String url;
	/**
	 * WebView javaScriptInterface交互接口
	 */
	private CallPhoneJavaScriptInterface jsInterface;
	/**
	 * 文件选择回调
	 */
	ValueCallback<Uri> filePathCallback;
	/**
	 * 加载标识
	 */
	public static Boolean isRefreshing = false;

	/**
	 * 加载WebChromeClient
	 */
	private WebChromeClient chromeClient = new WebViewChromeClient(this);

	/**
	 * 加载WebViewClient
	 */
	private WebViewClient webViewClient = new WebViewClientImpl(this);

	/**
	 * 加载下载
	 */
	private DownloadListener downloadListener = new WebDownloadListener(this);

	/**
	 * 出现错误时的监听
	 */
	private View.OnClickListener errorClickListener = new WebErrorRetryListener(this);

	/**
	 * 调用菜单
	 */
	private MenuCallBack menuCallBack = new WebMenuCallBack(this);

	/**
	 * 分享监听
	 */
	private ShareProductListener shareListener = new WebShareListener(this);

	/**
	 * 重新加载页面
	 */
	final void reloadPage() {
		// Stops the current load, clears the view and hides both the progress bar and the error
		// layout before reloading. This way a retry starts without a stale error screen or
		// spinner.
		if (webView != null) {
			// 停止webview加载
			webView.stopLoading();
			webView.clearView();
			if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
			if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
				errorLayout.setVisibility(View.GONE);
			}
			// 重新加载界面
			webView.reload();
		}
	}

	/**
	 * 加载页面
	 */
	private void loadPage(WebView w, String url) {
		// Each load carries appVer set to the app's version name, and SNInstrumentation performs
		// the actual loadUrl on the given WebView.
		Map<String, String> appParam = new HashMap<String, String>();
		appParam.put("appVer", DeviceUtil.getVersionName(this));
		SNInstrumentation.loadUrl(w, url, appParam);
	}

	/**
	 * 带参数跳转
	 */
	static void returnWithBundle(MyWebViewActivity activity, Bundle bundle) {
		// Static entry that lets the helper classes navigate with a bundle through the inherited
		// jumpTo.
		activity.jumpTo(bundle, 285212674);
	}

	/**
	 * 创建选择图片（相册或拍照）的Intent
	 */
	static Intent createChooserIntent(MyWebViewActivity activity) {
		// The main choice is GET_CONTENT for images, and a camera capture intent is added as an
		// initial intent so both options appear. Building the chooser also resets imageDir through
		// createCaptureIntent, which case 1 of onActivityResult reads later.
		Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
		contentIntent.addCategory("android.intent.category.OPENABLE");
		contentIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		Intent[] initialIntents = { activity.createCaptureIntent() };
		Intent chooser = new Intent("android.intent.action.CHOOSER");
		chooser.putExtra("android.intent.extra.INITIAL_INTENTS", initialIntents);
		chooser.putExtra("android.intent.extra.TITLE", activity.getString(R.string.photo_title_txt));
		chooser.putExtra("android.intent.extra.INTENT", contentIntent);
		return chooser;
	}

	/**
	 * 创建拍照Intent
	 * 
	 * @return
	 */
	final Intent createCaptureIntent() {
		// storageFull becomes true only when DCIM is not a directory and external storage is not
		// mounted. It selects which toast is shown below.
		boolean storageFull = false;
		imageDir = "";
		try {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			// Picks the DCIM public directory if it exists. Otherwise, when storage is mounted, it
			// uses an "msop" folder under the external root and creates it if missing. If neither
			// applies, or an exception is thrown, imageDir stays "".
			if (dir.isDirectory()) {
				imageDir = dir.getPath();
			} else {
				if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
					// 不存在SD卡
					storageFull = true;
				} else {
					// 文件夹
					imageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "msop";
					// 创建文件夹
					File file = new File(imageDir);
					if (!file.isDirectory()) {
						file.mkdirs();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no directory, it shows a toast and returns a capture intent without EXTRA_OUTPUT.
		// imageDir then stays "", so the photo can only come back in the result intent.
		if (TextUtils.isEmpty(imageDir)) {
			if (storageFull) {
				showToast(R.string.not_sdcard_txt);
			} else {
				showToast(R.string.not_storage_space);
			}
			return new Intent("android.media.action.IMAGE_CAPTURE").putExtra("orientation", 0);
		}
		// imageDir now names a new file, "<dir>/<currentTimeMillis>.jpg", so each capture gets its
		// own file.
		imageDir = new StringBuilder(String.valueOf(imageDir)).append(File.separator).append(System.currentTimeMillis())
				.append(".jpg").toString();
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("orientation", 0);
		// 指定拍回来的照片存放到哪个文件下面，如果没有该项，就只在itent返回bitmap
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageDir)));
		return intent;
	}

	/**
	 * 提示未选择商品
	 */
	static void showNoProductWarn(MyWebViewActivity activity) {
		activity.showToast(R.string.not_select_product_data);
	}

	@Override
	protected final BaseActivity getBaseActivity() {
		return this;
	}

	@Override
	public final void onImEvent(String method, Object... args) {
	}

	@Override
	public final void onBackClick() {
		// Back first walks the WebView history. Then it opens the note detail if a noteId was
		// passed, and only otherwise closes the page.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else if (!TextUtils.isEmpty(noteId) && !noteId.equals("null")) {
			Bundle bundle = new Bundle();
			bundle.putString("noteId", noteId);
			// 跳到便签详情
			jumpTo(bundle, 285212673);
		} else {
			closePage();
		}
	}

	@Override
	public final void onRightClick() {
		// 刷新页面
		reloadPage();
	}

	@Override
	public final void onExtraClick() {
		// Loads the static currentUrl through loadPage instead of calling WebView.reload as
		// reloadPage does.
		loadPage(webView, currentUrl);
	}

	/**
	 * 当Activity启动另一个Activity,然后新的Activity关闭自己后，会将数据返回给前一个activity，
	 * 然后调用前一个activity的onActivityResult方法。
	 * 
	 * @param requestCode
	 *            请求代码，用于确定是哪个返回值。
	 * @param resultCode
	 *            结果代码，用于确定启动那个activity时的操作状态。
	 * @param intent
	 *            数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
		case 1:
			// When no callback is pending, the method returns without calling the superclass.
			if (filePathCallback != null) {
				Uri result = null;
				// A cancelled pick still delivers null, so the waiting page is answered. The
				// callback is then cleared so it is used only once.
				if (resultCode == android.app.Activity.RESULT_OK) {
					if (intent != null && intent.getData() != null) {
						// 拍摄有数据，返回
						result = intent.getData();
					} else {
						// 拍摄没有数据，file目录
						result = FileExistsUtil.fileToUri(this, new File(imageDir));
					}
				}
				filePathCallback.onReceiveValue(result);
				filePathCallback = null;
				break;
			}
			return;
		// Request 4352 acts only on result code 285212675. Any other result code falls through to
		// the superclass call.
		case 4352:
			switch (resultCode) {
			case 285212675:
				// A missing result intent only shows a toast and returns without the superclass
				// call.
				if (intent == null) {
					showToast(R.string.not_captupre_msg);
					return;
				}

				Bundle bundle = intent.getExtras();
				// caption（拍照后的图片的base64）
				String caption = bundle.getString("msg");
				// url
				String jsUrl = bundle.getString("js");
				// An empty caption shows a toast, passes the result to the superclass and stops
				// before any page load.
				if (TextUtils.isEmpty(caption)) {
					showToast(R.string.not_captupre_msg);
					super.onActivityResult(requestCode, resultCode, intent);
					return;
				}
				// 回调前端js方法
				jsInterface.setCaptureMsg(caption);
				// 加载页面
				loadPage(webView, jsUrl);
				break;
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// 获取Bundle值
		extras = getIntent().getExtras();
		// A missing title or url defaults to "", while noteId stays null when absent, which the
		// back handling treats as no note.
		if (extras != null && extras.containsKey("title")) {
			title = extras.getString("title");
		} else {
			title = "";
		}
		if (extras != null && extras.containsKey("url")) {
			url = extras.getString("url");
		} else {
			url = "";
		}
		if (extras != null && extras.containsKey("noteId")) {
			noteId = extras.getString("noteId");
		}
		setTitleWithRefresh(title, this);
		// 便签页面显示加载中
		loadingMsgView = (TextView) findViewById(R.id.id_tv_loadingmsg);
		// 加载网页
		webView = (WebView) findViewById(R.id.myWeb);
		errorLayout = (RelativeLayout) findViewById(R.id.layout_web_error);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);
		webView.setDownloadListener(downloadListener);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置允许运行Javascript
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置支持访问文件
		webView.getSettings().setAllowFileAccess(true);
		// 设置保存用户名密码web页面
		webView.getSettings().setSaveFormData(true);
		// 设置自动加载图片
		webView.getSettings().setLoadsImagesAutomatically(true);
		// 本WEBVIEW不支持缩放
		webView.getSettings().setSupportZoom(false);
		// 不显示缩放控件
		webView.getSettings().setBuiltInZoomControls(false);
		// The interface gets the activity plus the menu and share callbacks. It is registered as
		// "CallPhone", the name pages use to call it.
		jsInterface = new CallPhoneJavaScriptInterface(this, this, menuCallBack, shareListener);
		// javascript接口绑定
		webView.addJavascriptInterface(jsInterface, "CallPhone");
		// 设置webview点击
		webView.requestFocusFromTouch();
		webView.requestFocus();
		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.rate_bar);
		// cookie
		try {
			// getInstance is called before the static getCookieString. Each ";"-separated part is
			// set as a cookie for the start url before loadPage, so the first request can carry
			// them. Any exception is ignored and the page still loads.
			net.tsz.afinal.http.RequestCookies.getInstance();
			String cookie = net.tsz.afinal.http.RequestCookies.getCookieString();
			if (cookie != null) {
				String[] cookies = cookie.split(";");
				for (int i = 0; i < cookies.length; i++) {
					if (cookies[i] != null) {
						CookieManager.getInstance().setCookie(url, cookies[i]);
					}
				}
			}
			LogUtil.debug("==webViewcookie==", "加载之后");
		} catch (Exception e) {
			// cookie同步失败时忽略
		}
		// 加载URL
		loadPage(webView, url);
		// Tapping the error layout triggers WebErrorRetryListener.
		errorLayout.setOnClickListener(errorClickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with WebView history goes back and returns true. Back without history opens the
		// note detail or closes the page and then also passes the key to the superclass. Other
		// keys go only to the superclass.
		boolean isTrue = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			}
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (!TextUtils.isEmpty(noteId) && !noteId.equals("null")) {
					Bundle bundle = new Bundle();
					bundle.putString("noteId", noteId);
					// 跳到便签详情
					jumpTo(bundle, 285212673);
				} else {
					closePage();
				}
			}
			isTrue = super.onKeyDown(keyCode, event);
		}
		return isTrue;
	}

	/**
	 * 发送页面统计
	 * 
	 * @param pageName
	 */
	public final void sendPageStatistics(String pageName) {
		// 判断是否为待办事宜
		if ("iHome".equals(MainActivity.currentTab)) {
			StatisticsProcessor.onPause(this, getString(R.string.page_name_home) + "-" + pageName);
		}
		// 判断是否为消息界面
		if ("iMessage".equals(MainActivity.currentTab) && !StringUtils.isEmpty(MessageActivity.categoryName)) {
			StatisticsProcessor.onPause(this, getString(R.string.page_name_message) + "-"
					+ MessageActivity.categoryName + "-" + pageName);
		}
		// 判断是否为通讯录
		if ("iLine".equals(MainActivity.currentTab)) {
			StatisticsProcessor.onPause(this, getString(R.string.page_name_chat) + "-" + pageName);
		}
		// 判断是否为我
		if ("iSetting".equals(MainActivity.currentTab)) {
			StatisticsProcessor.onPause(this, getString(R.string.page_name_setting) + "-" + pageName);
		}
		StatisticsProcessor.onResume(this);
	}

	/**
	 * 页面停止
	 */
	@Override
	protected void onPause() {
		// Flushes statistics with sendInfo(1) each time the page pauses.
		super.onPause();
		// 发送统计数据
		StatisticsProcessor.sendInfo(1);
	}

}
