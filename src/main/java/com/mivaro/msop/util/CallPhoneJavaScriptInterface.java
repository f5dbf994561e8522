/*
 * A bridge object whose @JavascriptInterface methods let JavaScript in a WebView page open the
 * dialer, copy text, read device information, pass menus and product lists to the host, open links
 * externally and start a QR scan. Parsed menus and products are handed to the two callback
 * interfaces given to the constructor. captureMsg links the scan methods: startQRCode resets it
 * and launches CaptureActivity for a result, setCaptureMsg is the only other writer, and
 * getQRCodeMsg returns whatever is stored at that moment.
 */
package com.mivaro.msop.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.R;
import com.mivaro.msop.entity.menu.Menu;
import com.mivaro.msop.entity.productArr.ProductArr;
import com.mivaro.msop.parser.JsonParser;
import com.mivaro.msop.ui.CaptureActivity;
import com.mivaro.msop.util.constants.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CallPhoneJavaScriptInterface {
	private Context mContext;
	private Activity mActivity;

	/**
	 * Starts as null, becomes empty on each startQRCode call, and is otherwise changed only
	 * through setCaptureMsg.
	 */
	private String captureMsg;

	private ShareProductListener productListener;

	private MenuCallBack menuCallBack;

	/** Instantiate the interface and set the context */
	public CallPhoneJavaScriptInterface(Activity activity, Context c, MenuCallBack menuCallBack, ShareProductListener productListener) {
		mActivity = activity;
		mContext = c;
		this.menuCallBack = menuCallBack;
		this.productListener = productListener;
	}

	@JavascriptInterface
	public void callPhone(String url) {
		// ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
		Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
		/* 启动 */
		phoneIntent.setData(Uri.parse("tel:" + url));
		/* 通过Intent启动活动 */
		mContext.startActivity(phoneIntent);
	}

	@JavascriptInterface
	public void copy(String copy) {
		// Uses the older android.text.ClipboardManager, whose setText stores plain text.
		ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(copy);
		// 把it的内容复制到粘贴板上
		Toast toast = Toast.makeText(mContext, mContext.getResources().getString(R.string.copy_sucess), Toast.LENGTH_SHORT);
		// The toast is centred on screen instead of appearing in the default bottom position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@JavascriptInterface
	public String getPhoneInFo() {
		// A JSONException stops the remaining puts, and the returned string then holds only the
		// keys added before it.
		JSONObject jo = new JSONObject();
		try {
			jo.put("userName", PreferenceUtil.getString(MyApplication.getInstance().getContext(), Constant.PREFS_NAME, Constant.KEY_USER_NAME, "")); // 获取保存的用户名
			jo.put("appVer", DeviceUtil.getAppVersion(MyApplication.getInstance().getContext())); // 获取手机app版本号
			jo.put("imei", DeviceUtil.getImei(MyApplication.getInstance().getContext()));
			jo.put("clientOs", "Android");
			MyApplication.getInstance().getContext();
			jo.put("clientOsVer", DeviceUtil.getOsVersion());
			MyApplication.getInstance().getContext();
			// clientBrand is the brand and the model joined by two spaces, so brand "X" and model
			// "Y" give "X  Y".
			StringBuilder brand = new StringBuilder(String.valueOf(DeviceUtil.getBrand())).append("  ");
			MyApplication.getInstance().getContext();
			jo.put("clientBrand", brand.append(DeviceUtil.getModel()).toString());
			jo.put("netType", DeviceUtil.getNetType(MyApplication.getInstance().getContext()));
			jo.put("isp", DeviceUtil.getIsp(MyApplication.getInstance().getContext()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}

	@JavascriptInterface
	public String getQRCodeMsg() {
		return captureMsg;
	}

	@JavascriptInterface
	public void menu(String menuString) {
		LogUtil.debug("----------------------Menu.msg", menuString);
		// Null or empty input is ignored; a parse failure or an exception from the callback is
		// logged and swallowed, so the page gets no error back.
		if (!TextUtils.isEmpty(menuString)) {
			try {
				List<Menu> menuList = new Gson().fromJson(menuString, new TypeToken<ArrayList<Menu>>() {
				}.getType());
				// Bridge methods run on WebView's JavaScript bridge thread rather than the UI
				// thread, so toWebView is also called on that thread.
				menuCallBack.toWebView(menuList);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.error(CallPhoneJavaScriptInterface.class.getName(), e.getMessage(), e);
			}

		}
	}

	@JavascriptInterface
	public void openBrowser(String pageUrl) {
		// The literal text "null" is rejected along with empty input.
		if (TextUtils.isEmpty(pageUrl) || pageUrl.equals("null")) {
			return;
		}
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		// The browsable category and the cleared component and selector leave the choice of
		// handler to an implicit match on the URL.
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
		Uri content_url = Uri.parse(pageUrl);

		intent.setData(content_url);

		mContext.startActivity(intent);
	}

	public void setCaptureMsg(String captureMsg) {
		this.captureMsg = captureMsg;
	}

	@JavascriptInterface
	public void shareProduct(String jsonData) {
		// The parsed list goes straight to the listener, so how a null or empty result is handled
		// depends on the listener.
		List<ProductArr> nodes = JsonParser.getInstance().parseProductList(jsonData);
		productListener.shareProduct(nodes);
	}

	@JavascriptInterface
	public void startQRCode(String js) {
		// Clearing the last result first means getQRCodeMsg returns an empty string until a new
		// result is stored.
		captureMsg = "";
		Intent intentCapture = new Intent(mContext, CaptureActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("js", js);
		intentCapture.putExtras(bundle);
		// Started through mActivity because a result is expected; the js argument reaches
		// CaptureActivity as the "js" extra, and 4352 is the request code the result will carry.
		mActivity.startActivityForResult(intentCapture, 4352);
	}

	public interface MenuCallBack {
		void toWebView(List<Menu> menuList);
	}

	public interface ShareProductListener {
		void shareProduct(List<ProductArr> productInfos);
	}

}
