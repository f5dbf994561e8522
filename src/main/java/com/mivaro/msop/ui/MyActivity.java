/*
 * Drives the account screen: initViews binds the shop header and settings rows, then initData
 * starts a silent version check, shows the cache size and fetches shop info, whose callback fills
 * the logo, name, QR icon and up to three brand labels. Clicks go through one onClick switch that
 * opens other screens, records statistics events, clears the cache on a background task or starts
 * logout. The auto-receive switch is set at once when toggled and put back when the server call
 * fails or reports an error. A picked image, matched by pendingRequestCode, is downsampled,
 * rotated by its EXIF orientation, saved as a PNG in the external cache and uploaded, after which
 * shop info is reloaded.
 */
package com.mivaro.msop.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.module.model.uploadimage.UploadImageResult;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.R;
import com.mivaro.msop.entity.autoreceiveorder.AutoReceiveOrderModel;
import com.mivaro.msop.entity.autoreceiveorder.AutoReceiveOrderResut;
import com.mivaro.msop.entity.setautoreceiveorder.SetAutoReceiveOrderModel;
import com.mivaro.msop.entity.updataver.UpDataBody;
import com.mivaro.msop.module.plug.homepage.view.AppHomePageSettingActivity;
import com.mivaro.msop.printer.ui.PrintSettingActivity;
import com.mivaro.msop.service.OnTabActivityResultListener;
import com.mivaro.msop.task.CloseAutoReceiveOrderTask;
import com.mivaro.msop.task.OpenAutoReceiveOrderTask;
import com.mivaro.msop.task.QueryAutoReceiveOrderTask;
import com.mivaro.msop.task.UploadHeadImageTask;
import com.mivaro.msop.task.VersionUpdateTask;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.DataCleanManager;
import com.mivaro.msop.util.LoginUtils;
import com.mivaro.msop.util.PreferenceUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.AlertUtil;
import com.mivaro.msop.widget.SwitchNView;
import com.mivaro.msop.widget.YunChatQuitDialog;
import com.mivaro.o2o.module.shopinfo.controller.O2OShopInfoController;
import com.mivaro.o2o.module.shopinfo.model.BrandInfo;
import com.mivaro.o2o.module.shopinfo.model.O2OShopInfoResult;
import com.mivaro.o2o.module.shopinfo.model.ShopInfo;
import com.mivaro.o2o.module.shopinfo.ui.MyShopQRActivity;
import com.mivaro.o2o.module.shopinfo.ui.OpreateBrandActivity;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.even.GetShopInfoEvent;
import com.mivaro.openplatform.framework.utils.PermissionUtils;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.tools.MiuiSystemUtils;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.msop.permissions.PermissionCallBack;
import com.mivaro.service.msop.permissions.PermissionHelper;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.ui.activity.SettingActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MyActivity extends IMBaseActivity implements View.OnClickListener,
        OnTabActivityResultListener, MainActivity.OnResumeCallbackListener, SwitchNView.OnStateChangedListener {
	private static final String TAG = MyActivity.class.getName();
	private LinearLayout headerTypeContainer;

	private RelativeLayout msgNotificationLayout;
	private RelativeLayout printerSettingLayout;
	private RelativeLayout autoReceiptLayout;
	private LinearLayout plazaViewLayout;
	private RelativeLayout workBenchLayout;
    private RelativeLayout yunxinSettingsLayout;
    private RelativeLayout privacySetLayout;
	private RelativeLayout passwordSetLayout;
	private RelativeLayout aboutMsopLayout;
	private RelativeLayout securityCenterLayout;
	private RelativeLayout feedbackLayout;
    private RelativeLayout accountSecurityLayout;
	private RelativeLayout clearCacheLayout;
	private TextView cacheSizeText;
	private RelativeLayout updateVersionLayout;
	private ImageView updateIcon;
	private TextView updateVersionText;
	private RelativeLayout contactCustomerServiceLayout;

	/**
	 * The next four fields are filled by the shop-info callback in loadShopInfo and read later by
	 * the QR and brand click handlers, so they stay null until the first successful response.
	 */
	private String logoUrl;
	private String shopName;
	private String qrCodeUrl;
	private String[] brandNames;
	private TextView headerType1Text, headerType2Text, headerType3Text,
			headerTypeMoreText;
	private RelativeLayout qrCodeContainer;
	private ImageView logoImage;
	private TextView storeNameText;
	private TextView storeDescText;
	private ImageView qrCodeImage;
	private ImageView arrowImage;
	private TextView logoutText;
	/**
	 * Read once in initViews; when true the logo starts with the bundled brand drawable until
	 * loadShopInfo loads the remote logo over it.
	 */
	private boolean isEdaoBrand;
	/**
	 * Absolute external cache directory plus "/msop/", always ending in a slash, because
	 * saveBitmapToFile builds its return value by plain concatenation; stays null when
	 * getExternalCacheDir returns null, and compressImage then returns "".
	 */
	private String cacheDirPath = null;
	/**
	 * File path used by the camera branch of onTabActivityResult; it is null until some code
	 * assigns it.
	 */
	private String pendingImagePath = null;
	/**
	 * Holds -1 until initData takes a code from nextRequestCode; onTabActivityResult ignores any
	 * result whose request code differs from it.
	 */
	private int pendingRequestCode = -1;
	/**
	 * Created once in initViews and reused on each logout tap; its title and buttons are set again
	 * after every show call.
	 */
	private YunChatQuitDialog quitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void initViews() {

		logoImage = (ImageView) findViewById(R.id.img_logo);
		storeNameText = (TextView) findViewById(R.id.header_store_name);
		storeDescText = (TextView) findViewById(R.id.header_store_desc);
		qrCodeImage = (ImageView) findViewById(R.id.header_iv_qrcode);
		arrowImage = (ImageView) findViewById(R.id.iv_arrow);
		headerType1Text = (TextView) findViewById(R.id.header_type1);
		headerType2Text = (TextView) findViewById(R.id.header_type2);
		headerType3Text = (TextView) findViewById(R.id.header_type3);
		headerTypeMoreText = (TextView) findViewById(R.id.header_type_more);
		logoutText = (TextView) findViewById(R.id.tv_logout);
		quitDialog = new YunChatQuitDialog(this);
		
		qrCodeContainer = (RelativeLayout) findViewById(R.id.rl_see_qrcode_container);
		headerTypeContainer = (LinearLayout) findViewById(R.id.header_type_container);
		
		// Called before isEdaoBrand, likely so the helper's singleton exists first; the result
		// comes from the static method.
		LoginUtils.getInstance();
		isEdaoBrand = LoginUtils.isEdaoBrand(this);
		
		securityCenterLayout = (RelativeLayout) findViewById(R.id.layout_security_center);
		feedbackLayout = (RelativeLayout) findViewById(R.id.layout_feedback);
		
		msgNotificationLayout = (RelativeLayout) findViewById(R.id.layout_msg_notification);
		plazaViewLayout = (LinearLayout) findViewById(R.id.lin_plaza_view);
		printerSettingLayout = (RelativeLayout) findViewById(R.id.layout_setting_printer);
		autoReceiptLayout = (RelativeLayout) findViewById(R.id.rl_automatic_receipt);
		// Plaza accounts see the plaza block instead of the brand label row; the two visibilities
		// are always set as a pair so exactly one is shown.
		if (YTLoginInfoUtils.isPlazaAccount(this)) {
			headerTypeContainer.setVisibility(View.GONE);
			plazaViewLayout.setVisibility(View.VISIBLE);
		} else {
			headerTypeContainer.setVisibility(View.VISIBLE);
			plazaViewLayout.setVisibility(View.GONE);
		}

		
		
		workBenchLayout = (RelativeLayout) findViewById(R.id.layout_work_bench);
        yunxinSettingsLayout = (RelativeLayout) findViewById(R.id.layout_yunxin_settings);
        privacySetLayout = (RelativeLayout) findViewById(R.id.layout_privacy_set);
		passwordSetLayout = (RelativeLayout) findViewById(R.id.layout_password_set);
		
		aboutMsopLayout = (RelativeLayout) findViewById(R.id.layout_about_msop);

        accountSecurityLayout = (RelativeLayout) findViewById(R.id.layout_account_security);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.layout_clear_cache);
		cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
		updateVersionLayout = (RelativeLayout) findViewById(R.id.layout_update_version);
		updateIcon = (ImageView) findViewById(R.id.iv_update_icon);
		updateVersionText = (TextView) findViewById(R.id.tv_update_v);

        contactCustomerServiceLayout = (RelativeLayout) findViewById(R.id.layout_contact_cus_ser);


        logoImage.setOnClickListener(this);
		securityCenterLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		msgNotificationLayout.setOnClickListener(this);
		printerSettingLayout.setOnClickListener(this);
		workBenchLayout.setOnClickListener(this);
        yunxinSettingsLayout.setOnClickListener(this);
        privacySetLayout.setOnClickListener(this);
		passwordSetLayout.setOnClickListener(this);
		aboutMsopLayout.setOnClickListener(this);
		accountSecurityLayout.setOnClickListener(this);
		headerTypeMoreText.setOnClickListener(this);
		qrCodeContainer.setOnClickListener(this);
		logoutText.setOnClickListener(this);
		updateVersionLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		contactCustomerServiceLayout.setOnClickListener(this);

		if (isEdaoBrand) {
			logoImage.setImageResource(R.drawable.app_ic_edao_brand);
		}
		// 判断安卓版本
		if (Build.VERSION.SDK_INT >= 21) {
		    //将标题栏与状态栏融合在一起
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// Together with the layout flags above, this lets content draw under a transparent
			// status bar; the block runs only on API 21 or higher, since setStatusBarColor does
			// not exist below that.
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		
		// Registered here so the switch's state callbacks reach this activity; the auto-receive
		// methods below call setState on this field and need initViews to have run first.
		autoReceiveSwitch = (SwitchNView) findViewById(R.id.sv_automatic_receipt);
		autoReceiveSwitch.setOnStateChangedListener(this);
	}

    /**
     * Values for pendingAction that select the branch in onTabActivityResult: 1 reads the picked
     * image through a content query, 2 uses pendingImagePath directly.
     */
    private final int ACTION_GALLERY = 1;
    private final int ACTION_CAMERA = 2;

    /**
     * Starts at ACTION_GALLERY, so a matching result is handled as a gallery pick unless something
     * sets it to ACTION_CAMERA.
     */
    private int pendingAction = ACTION_GALLERY;

	@Override
	protected final void initData() {
		
		// Creating the task with both flags false starts a check whose listener callbacks get
		// isShow false, so only the version text and icon change and no dialog or toast appears.
		new VersionUpdateTask(false, false, versionUpdateListener);

		// Fallback text if computing the cache size throws; the same pattern is repeated in
		// onNewIntent and after clearing.
		String cacheSize = "0MB";
		try {
			cacheSize = DataCleanManager.getTotalCacheSize(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cacheSizeText.setText(cacheSize);
		loadShopInfo();

        if (getExternalCacheDir() != null) {
            cacheDirPath = getExternalCacheDir().getAbsolutePath() + "/msop/";
        }

		// Each activity instance takes its own code from the shared static counter, so two
		// instances never wait on the same code until the counter wraps.
		pendingRequestCode = nextRequestCode();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// The logo is registered as clickable but this case does nothing.
		case R.id.img_logo:
			break;
		// 安全中心
		case R.id.layout_security_center:
			StatisticsUtil.trackEvent(
					getString(R.string.click_code_msop003001),
					getString(R.string.click_code_msop003001A),
					getString(R.string.click_code_003001A002));
			openActivity(SecurityCenterActivity.class, null);
			break;
		// 意见反馈
		case R.id.layout_feedback:
			StatisticsUtil.trackEvent(
					getString(R.string.click_code_msop003001),
					getString(R.string.click_code_msop003001A),
					getString(R.string.click_code_003001A003));
			openActivity(FeedbackTypeActivity.class, null);
			break;
		// 消息通知
		case R.id.layout_msg_notification:
			openActivity(MessageSubscribeActivity.class, null);
			StatisticsUtil.trackEvent(
					getString(R.string.click_mode_msop003001),
					getString(R.string.click_code_msop003001a),
					getString(R.string.click_code_msop003001a008));
			break;
		// 打印机设置
		case R.id.layout_setting_printer:
			openActivity(PrintSettingActivity.class, null);
			break;
		// 工作台配置
		case R.id.layout_work_bench:
			openActivity(AppHomePageSettingActivity.class, null);
			StatisticsUtil.trackEvent(
					getString(R.string.click_mode_msop003001),
					getString(R.string.click_code_msop003001a),
					getString(R.string.click_code_msop003001a009));
			break;
        // 云信设置
        case R.id.layout_yunxin_settings:
            openActivity(SettingActivity.class, null);
            StatisticsUtil.trackEvent(
                    getString(R.string.click_mode_msop003001),
                    getString(R.string.click_code_msop003001a),
                    getString(R.string.click_code_msop003001a010));
            break;
        // 隐私设置
        case R.id.layout_privacy_set:
            openActivity(PrivacySettingActivity.class, null);
            StatisticsUtil.trackEvent(
                    getString(R.string.click_mode_msop003001),
                    getString(R.string.click_code_msop003001a),
                    getString(R.string.click_code_msop003001a011));
            break;
		// 密码设置
		case R.id.layout_password_set:
            openActivity(GestureSettingActivity.class, null);
			StatisticsUtil.trackEvent(
					getString(R.string.click_mode_msop003001),
					getString(R.string.click_code_msop003001a),
					getString(R.string.click_code_msop003001a007));
			break;
		// 关于米铺
		case R.id.layout_about_msop:
			openActivity(AboutActivity.class, null);
			StatisticsUtil.trackEvent(
					getString(R.string.click_mode_msop003001),
					getString(R.string.click_code_msop003001a),
					getString(R.string.click_code_msop003001a012));
			break;
		// 账户安全
		case R.id.layout_account_security:
			// The web screen reads "title" and "url" from this bundle; the customer-service case
			// below passes only "url".
			Bundle accountSecureBundle = new Bundle();
			accountSecureBundle.putCharSequence("title", getString(R.string.home_my_text_account_security));
			accountSecureBundle.putCharSequence("url", Constant.ACCOUNT_SECURITY_URL);
			openActivity(AppWebViewActivity.class, accountSecureBundle);
			StatisticsUtil.trackEvent(
					getString(R.string.click_mode_msop003001),
					getString(R.string.click_code_msop003001a),
					getString(R.string.click_code_msop003001a006));
			break;
			// 联系客服
		case R.id.layout_contact_cus_ser:
			StatisticsUtil.trackEvent(
					getString(R.string.click_code_023001),
					getString(R.string.click_code_023001a),
					getString(R.string.click_code_023001a001));
				Bundle cusSerBundle = new Bundle();
				cusSerBundle.putCharSequence("url", Constant.CUSTOMER_SERVICE_URL);
				openActivity(AppWebViewActivity.class, cusSerBundle);
			break;
			// 查看二维码
		case R.id.rl_see_qrcode_container:
			// Passes the values cached by loadShopInfo; before the first successful load both are
			// null.
			Bundle bundle = new Bundle();
			bundle.putString("shop_name", shopName);
			bundle.putString("qr_url", qrCodeUrl);
			openActivity(MyShopQRActivity.class, bundle);
			break;
			// 品牌类型更多
		case R.id.header_type_more:
			// brandNames can hold null slots when a brand entry was empty, and is null if no load
			// has yet succeeded.
			Bundle brandBundle = new Bundle();
			brandBundle.putStringArray("brandNames", brandNames);
			openActivity(OpreateBrandActivity.class, brandBundle);
			break;
			// 更新版本
		case R.id.layout_update_version:
			// Both flags true make the listener show the update dialog or result toasts for this
			// user-started check.
			new VersionUpdateTask(true, true, versionUpdateListener);
			break;
			// 清除缓存
		case R.id.layout_clear_cache:
			// Tracking errors are caught here so a failing statistics call cannot stop the confirm
			// dialog from showing.
			try {
				StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP019001),
						getString(R.string.click_code_MSOP019001A),
						getString(R.string.click_code_MSOP019001A002));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String clearInfoText = getString(R.string.clear_info_txt);
			// Only the confirm listener starts work; cancel is a no-op and the Boolean.TRUE
			// argument is passed through to AlertUtil unchanged.
			AlertUtil.showTwoButtonDialog(this, getString(R.string.pub_prompt), clearInfoText,
					getString(R.string.pub_cancel),
					getString(R.string.pub_confirm), Boolean.TRUE,
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							// 取消
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							// A new AsyncTask is made on each confirm because an AsyncTask
							// instance can run only once.
							ClearAllCacheAsyncTask task = new ClearAllCacheAsyncTask();
							task.execute();
						}
					});
			break;
		case R.id.tv_logout:
			try {
				StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP019001),
						getString(R.string.click_code_MSOP019001A),
						getString(R.string.click_code_MSOP019001A003));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Loads the chat config singleton before the static login check reads it.
			YunTaiChatConfig.getInstance(this);
			// When chat is logged in the dialog offers two buttons, one per listener; otherwise it
			// is put in single-button mode with only the quit-this-app action.
			if(YunTaiChatConfig.isChatLoggedIn()){
				quitDialog.show();
				quitDialog.setTitle(R.string.prompt_message);
				quitDialog.setOnlyQuitButton(getString(R.string.only_quit)+getString(R.string.app_name), cancelClickListener);
				quitDialog.setAllQuitButton(getString(R.string.all_quit), confirmClickListener);
			}else{
				quitDialog.show();
				quitDialog.setTitle(R.string.prompt_quit_mobile_title);
				quitDialog.setSingleButtonMode(true);
				quitDialog.setOnlyQuitButton(getString(R.string.only_quit)+getString(R.string.app_name), cancelClickListener);				
			}
			
			// These clears run right after the dialog is shown, not after a button is pressed, so
			// plaza user data and stored login data are wiped even if the dialog is then
			// dismissed.
			PlazaUserInfo.getInstance();
			PlazaUserInfo.clear(this);
			
			YTLoginInfoUtils.setLoginData(this, "");
			
			break;
		}

	}
	// 退出对话框：仅退出本应用
	private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Marks a deliberate logout and empties the cached login before calling logout(false);
			// the all-quit listener below does the same writes and differs only in passing true.
			PreferenceUtil.putBoolean(MyActivity.this, Constant.PREFERENCE_NAME, Constant.KEY_LOGOUT_FLAG , true);
			PreferenceUtil.putString(MyActivity.this, Constant.PREFERENCE_NAME, Constant.KEY_LOGIN_CACHE, "");
			logout(false);
		}
	};
	// 退出对话框：全部退出
	private final View.OnClickListener confirmClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PreferenceUtil.putBoolean(MyActivity.this, Constant.PREFERENCE_NAME, Constant.KEY_LOGOUT_FLAG , true);
			PreferenceUtil.putString(MyActivity.this, Constant.PREFERENCE_NAME, Constant.KEY_LOGIN_CACHE, "");
			logout(true);
		}
	};
	/**
	 * Back is always consumed here and handed to handleBackKey, so the default back behaviour
	 * never runs for this activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackKey();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Re-entering the activity refreshes the cache size and reloads shop info, since onCreate and
	 * initData do not run again for a reused instance.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		String cacheSize = "0MB";
		try {
			cacheSize = DataCleanManager.getTotalCacheSize(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cacheSizeText.setText(cacheSize);
		super.onNewIntent(intent);
		loadShopInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticsProcessor.onPagePause();
	}

	@Override
	public final String getPageName() {
		return getString(R.string.page_name_my_activity);
	}

	/**
	 * Fetches shop info asynchronously and updates fields and header views in the callback; it is
	 * called from initData, onNewIntent, the refresh event and after a successful logo upload.
	 */
	private void loadShopInfo() {
		O2OShopInfoController.getShopInfo(new AjaxCallBackWrapper(this) {

			@Override
			public void onResponse(Object object) {
				O2OShopInfoResult o2OShopInfoResult = (O2OShopInfoResult) object;

				// Any result other than exactly "SUCCESS" takes the error branch, which shows the
				// server message only when it is not empty.
				if (o2OShopInfoResult.getResult().equals("SUCCESS")) {
					List<BrandInfo> brands = null;

					ShopInfo shopInfo = o2OShopInfoResult.getShopInfo();
					logoUrl = shopInfo.getLogo();

					shopName = shopInfo.getShopName();
					// A plaza account with an empty shop name falls back to the locally stored
					// plaza shop name.
					if (YTLoginInfoUtils.isPlazaAccount(MyActivity.this) && EmptyUtil.isEmpty(shopName)) {
						PlazaUserInfo.getInstance();
						shopName = PlazaUserInfo.getShopName(MyActivity.this);
					}
					qrCodeUrl = shopInfo.getQrcode();
					brands = shopInfo.getBrandInfo();
					
					// The array is sized to the full list and filled by index, so an empty entry
					// leaves a null at its position rather than shifting later names.
					if (!EmptyUtil.isEmpty(brands)) {
						brandNames = new String[brands.size()];
						for (int index = 0; index < brands.size(); index++) {
							BrandInfo dto = brands.get(index);
							if (EmptyUtil.isEmpty(dto)) {
								continue;
							}
							brandNames[index] = dto.getBrandName();
						}
					}
					// Caps the name width at screen width minus the QR icon, the arrow and 114dp
					// of padding; e.g. 1080px screen, 48px icons each, density 3 gives 1080 − 96 −
					// 342 = 642px. Views not yet laid out report width 0.
					storeNameText.setMaxWidth(YTUtility
							.getScreenWidth(MyActivity.this)
							- qrCodeImage.getWidth()
							- arrowImage.getWidth()
							- YTUtility.dip2px(MyActivity.this, 114f));
					storeNameText.setText(shopName);
					// The QR icon is hidden whenever the name is empty or null, which
					// TextUtils.isEmpty treats alike.
					qrCodeImage.setVisibility(TextUtils.isEmpty(shopName) ? View.GONE
							: View.VISIBLE);
					storeDescText.setText(shopInfo.getShopType());
					ImageLoadUtils.loadImage(getApplicationContext(), logoImage,
							logoUrl, R.drawable.yt_logo_default);

					String[] typeNames = brandNames;
					MyActivity activity = MyActivity.this;
					// With no brand names the method returns before touching the label row, so
					// labels from an earlier load stay as they were.
					if (typeNames == null || typeNames.length == 0) {
						return;
					}
					/*
					 * 处理type数据 最多显示3个，超过3个时显示“更多”
					 */
					activity.headerTypeMoreText
							.setVisibility(typeNames.length > 3 ? View.VISIBLE
									: View.GONE);
					// Labels 2 and 3 are hidden first so a shorter list does not keep old text;
					// label 1 needs no reset because the check above guarantees at least one name.
					activity.headerType2Text.setVisibility(View.GONE);
					activity.headerType3Text.setVisibility(View.GONE);
					// Only the first three names reach labels; the "more" label is visible only
					// above three. Example: 2 names give labels 1 and 2 shown, label 3 and "more"
					// hidden; 5 names show all three plus "more".
					for (int i = 0; i < typeNames.length; i++) {
						if (i == 0) {
							activity.headerType1Text.setVisibility(View.VISIBLE);
							activity.headerType1Text.setText(typeNames[i]);
						} else if (i == 1) {
							activity.headerType2Text.setVisibility(View.VISIBLE);
							activity.headerType2Text.setText(typeNames[i]);
						} else if (i == 2) {
							activity.headerType3Text.setVisibility(View.VISIBLE);
							activity.headerType3Text.setText(typeNames[i]);
						}
					}
				} else {
					String msg = o2OShopInfoResult.getErrorMessage();
					if (!EmptyUtil.isEmpty(msg)) {
						showToast(msg);
					}
				}
			}

			@Override
			public void onNetworkError() {
				// Network failures only toast; fields and views keep their earlier values.
				showToast("网络出错！");

			}
		});
	}

	/**
	 * 接收店铺信息刷新事件
	 */
	public void onSuningEvent(GetShopInfoEvent event) {
		// Reloads shop info when a GetShopInfoEvent is passed to this method.
		loadShopInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Permission checks run on every resume; request results come back through
        // onRequestPermissionsResult below.
        PermissionHelper.checkPermissions(this);
	}

	/**
	 * Assigned in initViews; the three auto-receive methods call setState on it and cannot run
	 * before that.
	 */
	SwitchNView autoReceiveSwitch;
	@Override
	public final void queryAutoReceiveStatus() {
		// Queries only for plaza accounts that are not child accounts; every other account leaves
		// the switch untouched and shows no loading.
		if(YTLoginInfoUtils.isPlazaAccount(this)) {
			PlazaUserInfo.getInstance();
			if(!PlazaUserInfo.isChildAccount(this)) {
			showLoading();
			
			// The task object is created lazily and reused, but its callback is replaced on each
			// call so the newest callback handles the response.
			if(queryAutoReceiveTask == null){
				queryAutoReceiveTask = new QueryAutoReceiveOrderTask(this);
			}
			queryAutoReceiveTask.setCallback(new AjaxCallBackWrapper(this) {
				@Override
				public void onResponse(Object object) {
					AutoReceiveOrderModel autoReceiveOrderModel = (AutoReceiveOrderModel) object;
					
					hideLoading();
					
					String returnFlag = autoReceiveOrderModel.getReturnFlag();
					String errorMsg = autoReceiveOrderModel.getErrorMsg();
					// Only returnFlag "Y" reads the result; a missing result body is shown as a
					// network warning, and a non-"Y" flag toasts the error text, with
					// StringUtils.toSafeString handling a null message.
					if("Y".equals(returnFlag)){
						AutoReceiveOrderResut result = autoReceiveOrderModel.getQueryAutoReceiveOrder();
						if(result == null){
							showToastRes(R.string.network_warn);
							return;
						}
						
						// Only isOpen exactly "1" turns the switch on; any other value, including
						// null, turns it off.
						if("1".equals(result.getIsOpen())){
							autoReceiveSwitch.setState(true);
						}else{
							autoReceiveSwitch.setState(false);
						}
						
					}else{
						showToast(StringUtils.toSafeString(errorMsg));
					}
				}

				@Override
				public void onNetworkError() {
					hideLoading();

                    showToastRes(R.string.network_warn);
				}
			});
			queryAutoReceiveTask.execute();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[]
			permissions, @NonNull int[] grantResults) {
		// Forwards results so PermissionHelper can finish the checks started in onResume.
		PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions,
				grantResults);
	}
	/**
	 * Sets the switch on at once and shows loading, then sends the open request; the switch stays
	 * on only when the server returns "Y".
	 */
	@Override
	public final void turnOnAutoReceive() {
		
		autoReceiveSwitch.setState(true);
		showLoading();
		
		// Lazily created and reused like the query task; the callback is set anew before each
		// execute.
		if(openAutoReceiveTask == null){
			openAutoReceiveTask = new OpenAutoReceiveOrderTask(this);
		}
		openAutoReceiveTask.setCallback(new AjaxCallBackWrapper(this) {
			@Override
			public void onResponse(Object object) {
				SetAutoReceiveOrderModel model = (SetAutoReceiveOrderModel) object;
				
				hideLoading();
				
				String returnFlag = model.getReturnFlag();
				String errorMsg = model.getErrorMsg();
				if("Y".equals(returnFlag)){
					autoReceiveSwitch.setState(true);
				}else{
					showToast(StringUtils.toSafeString(errorMsg));
					
					// A non-"Y" reply or a network error turns the switch back off so it matches
					// the server's unchanged state.
					autoReceiveSwitch.setState(false);
				}
			}

			@Override
			public void onNetworkError() {
				hideLoading();
				
				autoReceiveSwitch.setState(false);

                showToastRes(R.string.network_warn);
			}
			
		});
		openAutoReceiveTask.execute();
	}

	/**
	 * Mirror of turnOnAutoReceive: the switch goes off at once and is set back on when the close
	 * request fails or returns anything but "Y".
	 */
	@Override
	public final void turnOffAutoReceive() {
		autoReceiveSwitch.setState(false);
		showLoading();
		
		if(closeAutoReceiveTask == null){
			closeAutoReceiveTask = new CloseAutoReceiveOrderTask(this);
		}
		closeAutoReceiveTask.setCallback(new AjaxCallBackWrapper(this) {
			@Override
			public void onResponse(Object object) {
				SetAutoReceiveOrderModel model = (SetAutoReceiveOrderModel) object;
				
				hideLoading();
				
				String returnFlag = model.getReturnFlag();
				String errorMsg = model.getErrorMsg();
				if("Y".equals(returnFlag)){
					
					autoReceiveSwitch.setState(false);
				}else{
					showToast(StringUtils.toSafeString(errorMsg));
					autoReceiveSwitch.setState(true);
				}
			}

			@Override
			public void onNetworkError() {
				hideLoading();
				
				autoReceiveSwitch.setState(true);

                showToastRes(R.string.network_warn);
			}
			
		});
		closeAutoReceiveTask.execute();
	}
	
	/**
	 * Shared by all instances of this activity; starting at 1 means the first code handed out is
	 * 1, never 0 or negative.
	 */
	private static final AtomicInteger requestCodeCounter = new AtomicInteger(1);
	/**
	 * Returns the current counter value and advances it with a compare-and-set loop, retrying when
	 * another thread changed the counter between get and set.
	 */
	private static int nextRequestCode() {
		int currentCode;
		do {
			currentCode =  requestCodeCounter.get();
			int nextCode = currentCode + 1;
			// Wraps after 0xFFFFFF: a counter at 0xFFFFFF returns 0xFFFFFF and resets to 1, so
			// codes stay between 1 and 0xFFFFFF.
			if (nextCode > 0xFFFFFF) {
				nextCode = 1;
			}
			if (requestCodeCounter.compareAndSet(currentCode, nextCode)) {
				break;
			}
		} while (true);
		return currentCode;
	}
	
	/**
	 * Receives activity results forwarded through OnTabActivityResultListener; anything but
	 * RESULT_OK is dropped before the request code is checked.
	 */
	@Override
	public final void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
        case Activity.RESULT_OK:
            break;
        default:
            return;
		}

		// Results for other requests are ignored, so only the code taken in initData leads to an
		// upload.
		if(requestCode != pendingRequestCode){
			return;
		}
		
		switch (pendingAction) {
            case ACTION_GALLERY:
            	// Fails early with a toast when external storage is not mounted, since the picked
            	// file and the compressed copy both live there.
            	String sdStatus = Environment.getExternalStorageState();
        		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
        			showToast("没有检测到SD卡");
        			return;
        		}
        		
        		String imagePath = "";
        		Uri selectedImage = data.getData();
        		if (selectedImage == null) {
        			showToast("获取图片失败");
        			return;
        		}
        		// On MIUI, content URIs are resolved through the DATA column and file URIs by
        		// their path; any other scheme leaves imagePath as "", which later fails the
        		// compress step and the existence check.
        		if (MiuiSystemUtils.isMiui()) {
        			String scheme = selectedImage.getScheme();
        			if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
        				String[] filePathColumns = new String[] {MediaStore.Images.Media.DATA};
        				Cursor c = this.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
        				if (c == null) {
        					showToast("获取图片失败");
        					return;
        				}
        				int columnIndex = c.getColumnIndex(filePathColumns[0]);
        				// Both an empty cursor and a missing column are failures; the cursor is
        				// closed on that path as well as after reading.
        				if (!c.moveToFirst() || columnIndex < 0) {
        					c.close();
        					showToast("获取图片失败");
        					return;
        				}
        				imagePath = c.getString(columnIndex);
        				c.close();
        			} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
        				imagePath = selectedImage.getPath();
        			}
        		} else {
        			// Outside MIUI every URI goes through the content query, whatever its scheme.
        			String[] filePathColumns = new String[] {MediaStore.Images.Media.DATA};
        			Cursor c = this.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
        			if (c == null) {
        				showToast("获取图片失败");
        				return;
        			}
        			int columnIndex = c.getColumnIndex(filePathColumns[0]);
        			if (!c.moveToFirst() || columnIndex < 0) {
        				c.close();
        				showToast("获取图片失败");
        				return;
        			}
        			imagePath = c.getString(columnIndex);
        			c.close();
        		}
        	
        		
        		// imagePath may still be null if the DATA column held null for this row.
        		handleSelectedImage(imagePath);
                break;
                
            case ACTION_CAMERA:
            	// Uses the path stored for the camera capture; the gallery-only storage check
            	// above is not repeated here.
            	handleSelectedImage(pendingImagePath);
                break;
            default:
            	break;
		}
	}

	/**
	 * Compression returns "" on any failure, and uploadHeadImage then reports a missing file, so
	 * both errors end with a toast.
	 */
	private void handleSelectedImage(String imagePath) {
		imagePath = compressImage(imagePath);
		uploadHeadImage(imagePath);
	}
		
	private OpenAutoReceiveOrderTask openAutoReceiveTask;
	private CloseAutoReceiveOrderTask closeAutoReceiveTask;
	private QueryAutoReceiveOrderTask queryAutoReceiveTask;
	/**
	 * Shows progress, checks the file, then uploads it; every callback path calls hideLoading to
	 * end that progress.
	 */
	private void uploadHeadImage(String imagePath) {
		showProgress(false);
		
		// Also catches "" from a failed compress, since a File with an empty path does not exist.
		File file = new File(imagePath);
		if (!file.exists()) {
			hideLoading();
			showToast("图片不存在，请重试");
			return;
		}
		
		// The empty second argument is passed to the upload task unchanged.
		UploadHeadImageTask uploadHeadImageTask = new UploadHeadImageTask(file, "");
		uploadHeadImageTask.setCallback(new AjaxCallBack<UploadImageResult>() {

			@Override
			public void onSuccess(UploadImageResult result) {
				super.onSuccess(result);
				
				hideLoading();
				
				// A null result and any flag other than "Y" (case ignored) are both failures.
				if(result ==null || !"Y".equalsIgnoreCase(result.getReturnFlag())){
					showToast("上传失败");
					return;
				}
				showToast("上传成功");
				// Reloads shop info on success so the header shows the new logo.
				loadShopInfo();
			}

			@Override
			public void onFail(VolleyNetError error) {
				super.onFail(error);
				
				hideLoading();
				
				showToast("上传失败");
			}
		});
		uploadHeadImageTask.execute();
	}
	
	/**
	 * 压缩图片
	 */
	private String compressImage(String filePath) {
		// Decodes the image in two passes, first bounds only and then downsampled, rotates it by
		// EXIF, writes it as PNG to cacheDirPath and returns the new path, or "" when decoding
		// throws, nothing is decoded or cacheDirPath is null.
		Bitmap bitmap = null;
		
		try {
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only decoding fills outWidth and outHeight without allocating pixels; the
			// stream is then closed and reopened because the first decode consumed it.
			options.inJustDecodeBounds = true;  
			
			BitmapFactory.decodeStream(bis, null, options);
			bis.close();
			
			// Finds the smallest power of two that brings both sides to at most 1000 pixels.
			// Example: 4000×3000 stops at scale 2 (4000>>2 = 1000, 3000>>2 = 750), giving
			// inSampleSize 4 and about 1000×750.
			int scale = 0;
			while ((options.outWidth >> scale > 1000)
					|| (options.outHeight >> scale > 1000)) {
				scale++;
			}
			
			bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
			options.inSampleSize = (int) Math.pow(2.0D, scale);
			options.inJustDecodeBounds = false;
			// May return null if the data cannot be decoded; the later steps then skip rotation
			// and saving and the method returns "".
			bitmap = BitmapFactory.decodeStream(bis, null, options);
			bis.close();
		} catch (Exception e) {
			Log.e(TAG, "Bitmap compress error!");
			showToast("图片保存失败");	
			return "";
		}
		
		// Rotation is read from the original file, since the EXIF data lives there and not in the
		// decoded bitmap.
		int degree = readImageRotation(filePath);
		if (degree != 0 && bitmap != null) {
			Matrix matrix = new Matrix();
			// Rotates around the center; createBitmap with filtering returns a new bitmap, so the
			// old one is recycled right after.
			matrix.setRotate(degree, bitmap.getWidth() / 2,
					bitmap.getHeight() / 2);
			Bitmap targetBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			bitmap.recycle();
			bitmap = targetBitmap;
		}
		
		// The timestamp file name gives a new file per call in the shared cache directory.
		if (bitmap != null && this.cacheDirPath != null) {
			String cachePath = saveBitmapToFile(bitmap, this.cacheDirPath, String.valueOf(System.currentTimeMillis()));
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			return cachePath;
		}

		return "";
	}
	
	/**
	 * 保存图片
	 */
	private static String saveBitmapToFile(Bitmap bitmap, String path, String fileName) {
		// Returns "" without writing when external storage is not mounted; callers treat "" as
		// failure.
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			return "";
		}
		
		// mkdirs creates any missing parent directories; its result is not checked, so a failure
		// shows up as an IOException below.
		File currentFile = new File(path);
		if (!currentFile.exists()) {
			currentFile.mkdirs();
		}
		
		currentFile = new File(path, fileName + ".PNG");
		FileOutputStream fileOutputStream = null;
		try {
			currentFile.createNewFile();
			fileOutputStream = new FileOutputStream(currentFile);
			if (bitmap != null) {
				// PNG is lossless, so the quality value 100 has no effect on the output.
				boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
				if (result) {
					fileOutputStream.flush();
				}
			}
		} catch (IOException e) {
			// On an IOException the partial file is deleted and "" returned; the finally block
			// still closes the stream on every path.
			currentFile.delete();
			e.printStackTrace();
			return "";
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Concatenation relies on path ending with a separator, which cacheDirPath guarantees; the
		// path is returned even if compress reported false.
		return path + fileName + ".PNG";
	}
	
	/**
	 * 获得图片旋转值
	 */
	private static int readImageRotation(String filePath) {
		// Maps standard EXIF orientation codes to clockwise degrees: 3 → 180, 6 → 90, 8 → 270;
		// every other value, a missing tag (default 1) or a read error gives 0.
		int rotation = 0;
		
		ExifInterface exifInterface;
		try {
			exifInterface = new ExifInterface(filePath);
			int orientation = exifInterface.getAttributeInt("Orientation", 1);
			switch (orientation) {
			case 3: 
				rotation = 180;
				break;
			case 6: 
				rotation = 90;
				break;
			case 8: 
				rotation = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rotation;
	}
	
	/**
	 * Raw AsyncTask: shows loading on the UI thread, clears the cache off it, then refreshes the
	 * size text and toasts the outcome.
	 */
	class ClearAllCacheAsyncTask extends AsyncTask {

		/**
		 * The private constructor is still usable from the enclosing activity, which is the only
		 * place the task is created.
		 */
		private ClearAllCacheAsyncTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingText(getString(R.string.clearing_txt));
		}
		
		/**
		 * Runs on a background thread, so it must not touch views; the Boolean it returns is what
		 * onPostExecute receives.
		 */
		@Override
		protected Object doInBackground(Object[] objects) {
			return clearAllCache();
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// The cast holds because clearAllCache always returns Boolean.TRUE or Boolean.FALSE,
			// never null.
			super.onPostExecute((Boolean) result);
			hideLoading();
			
			// Recomputed after clearing so the label shows what is left, and still updated even
			// when clearing failed.
			String cacheSize = "0MB";
			try {
				cacheSize = DataCleanManager.getTotalCacheSize(MyActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			cacheSizeText.setText(cacheSize);
			if (Boolean.TRUE.equals(result)) {
				showToastRes(R.string.clear_sucess);
			} else {
				showToast("清除缓存失败");
			}
		}
		
		/**
		 * Any exception during clearing is logged and turned into FALSE, so the task never fails
		 * with an uncaught error.
		 */
		private Boolean clearAllCache(){
			try {
				DataCleanManager.clearAllCache(MyActivity.this);
				return Boolean.TRUE;
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
				return Boolean.FALSE;
			}
		}
		
	}
	
	/**
	 * Shared by the silent check in initData and the manual check from onClick; hideLoading is
	 * called at the start of each result callback to close the loading shown in onStartCheck.
	 */
	private final VersionUpdateTask.VersionUpdateListener versionUpdateListener = new VersionUpdateTask.VersionUpdateListener() {
		@Override
		public void onStartCheck() {
			showLoadingText(getString(R.string.setting_text_updat_ver));
		}


				// Handles a found update: the version badge is always shown, while the dialog is
				// offered only when isShow is true and storage permission is granted.
				@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
				@Override
				public void onNewVersion(final UpDataBody body, boolean isShow) {
					hideLoading();

					// A null body means no update data, so the badge is hidden and the version
					// text cleared.
					if (body != null) {
						final String title = body.getTitle();
						final String desc = body.getDesc();
						final String isForceupdate = body.getIsForceupdate();
						final String version = body.getVersion();
						final String updateurl = body.getUpdateurl();

							updateIcon.setVisibility(View.VISIBLE);
							updateVersionText.setText(version);
						if (isShow) {
							PermissionCallBack updateCallback = new PermissionCallBack() {
								@Override
								public void onResult() {
									// "0" gives a cancelable two-button dialog; "1" gives a
									// one-button dialog that opens the URL and then finishes all
									// activities; any other value shows nothing.
									if ("0".equals(isForceupdate)) {
											AlertUtil.showTwoButtonDialog(MyActivity.this,
													title,
													desc,
													getString(R.string.pub_cancel),
													getString(R.string.pub_confirm),
													Boolean.TRUE,
													new View.OnClickListener() {
														@Override
														public void onClick(View view) {
														}
													},
													new View.OnClickListener() {
														@Override
														public void onClick(View view) {
															openUrl(updateurl);
														}
													});
									} else if ("1".equals(isForceupdate)) {
											AlertUtil.showOneButtonDialog(MyActivity.this,
													title,
													desc,
													getString(R.string.pub_confirm),
													new View.OnClickListener() {
														@Override
														public void onClick(View view) {
															openUrl(updateurl);
															// Runs right after openUrl, so the app's activities
															// close once the update link has been handed off.
															MyApplication.getInstance2().finishAllActivities();
														}
													}, Boolean.FALSE);
									}
								}
							};
							// Denial and the settings path both show the same storage hint; only a
							// grant reaches the update dialog.
							PermissionCallBack denyCallback = new PermissionCallBack() {
								@Override
								public void onResult() {
									showToastRes(R.string.permissions_tip_sdcard_setting_open);
								}
							};
							PermissionCallBack settingCallback = new PermissionCallBack() {
								@Override
								public void onResult() {
									showToastRes(R.string.permissions_tip_sdcard_setting_open);
								}
							};
							// The update dialog is reached only through this storage permission
							// request, with the given text as the reason shown.
							PermissionUtils.getInstance().requestStoragePermission
									(MyActivity.this, updateCallback, denyCallback, settingCallback, R.string.permissions_tip_update);
						}
					} else {
						updateIcon.setVisibility(View.GONE);
						updateVersionText.setText("");
					}

				}

		@Override
		public void onCheckEvent(int eventCode, String msg, VolleyNetError error, boolean isShow) {
			// Each event first ends the loading; the per-case code only shows toasts when isShow
			// is true, and silent checks still update the version text.
			hideLoading();
			switch (eventCode) {
			// 已是最新版本
			case 24578:
				updateVersionText.setText(getString(R.string.setting_text_new_version));
				// The "latest" text and hidden badge are set for every check, and the tip toast
				// appears only for a manual one.
				if(isShow){
					showToastRes(R.string.setting_text_new_version_tip);
				}
				updateIcon.setVisibility(View.GONE);
				break;
			// 请求失败
			case 24579:
				if(isShow){
					// The error is read only when isShow is true; errorType 3 calls logout(false)
					// and skips the network toast.
					hideLoading();
					// 错误类型3时退出登录
					if(error.errorType == 3){
						logout(false);
						break;
					}
					showToastRes(R.string.network_warn);
				}
				break;
			// 接口返回错误信息
			case 24580:
				if(isShow){
					showToast(msg);
				}
				break;
			}

		}
	};
	
	/**
	 * Returns this activity as the base activity the framework works with.
	 */
	@Override
	protected final OpenplatFormBaseActivity getBaseActivity() {
		return this;
	}
	/**
	 * The layout that initViews searches for every view id, so each id looked up there must exist
	 * in it.
	 */
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_new_my;
	}
	
}
