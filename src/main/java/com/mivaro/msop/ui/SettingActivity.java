/*
 * Runs the settings screen. It binds its rows in initView and routes every tap through one
 * id-based listener that opens gesture settings or About, clears the cache, checks for a new
 * version, or starts logout. The cache-size label is read from DataCleanManager in initData, in
 * onNewIntent and after a background clear, and shows "0MB" when the read throws. Version-check
 * results arrive in versionUpdateListener, which updates the update row and may lead through a
 * file-permission request to an update dialog. Logout persists a logged-out state before
 * logoutWithFlag, and the LogoutEvent handler tears down push and chat, finishes all activities
 * and opens login. initData writes to cacheSizeText, so initView must have bound the views before
 * it runs.
 */
package com.mivaro.msop.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.entity.updataver.UpDataBody;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.patch.offlineutil.ChangeStoreEvent;
import com.mivaro.msop.push.YTPushManager;
import com.mivaro.msop.task.VersionUpdateTask;
import com.mivaro.msop.task.VersionUpdateTask.VersionUpdateListener;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.DataCleanManager;
import com.mivaro.msop.util.LoginUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.AlertUtil;
import com.mivaro.msop.widget.YunChatQuitDialog;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.publicmodular.login.event.LogoutEvent;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.service.msop.utils.OpenplatformLog;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;

/**
 * 设置
 */
public class SettingActivity extends IMBaseActivity implements
        BaseActivity.TopOnClickListener {
    /**
     * Log tag used when the background cache clear fails.
     */
    private static final String TAG = SettingActivity.class.getName();

    private RelativeLayout resetLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout clearLayout;
    private TextView cacheSizeText;
    private RelativeLayout updateLayout;
    private TextView updateText;
    private ImageView updateIcon;
    private Button logoutButton;
    /**
     * Built once in initView and reused for every logout prompt; showLogoutDialog sets its title
     * and buttons again on each show.
     */
    private YunChatQuitDialog quitDialog;

    /**
     * One listener serves all five clickable views and branches on the tapped view's id. Any id
     * outside the five does nothing.
     */
    private final OnClickListener settingClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_reset) {
                // The tracking call sits in its own try so an analytics failure is only printed
                // and the screen still opens; the other tracked rows use the same pattern.
                try {
                    // The first two arguments are the same for every tracked row; only the third,
                    // per-element code differs (A001 reset, A002 clear, A003 logout, A004 about).
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP019001), getString(R.string.click_code_MSOP019001A), getString(R.string.click_code_MSOP019001A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openActivity(GestureSettingActivity.class);
            } else if (id == R.id.layout_about) {
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP019001), getString(R.string.click_code_MSOP019001A), getString(R.string.click_code_MSOP019001A004));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openActivity(AboutActivity.class);
            } else if (id == R.id.layout_clear) {
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP019001), getString(R.string.click_code_MSOP019001A), getString(R.string.click_code_MSOP019001A002));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showClearCacheDialog();
            } else if (id == R.id.layout_update) {
                // The update row records no tracking event. It passes true for both flags, while
                // the silent check in initData passes false; the outcome arrives in
                // versionUpdateListener.
                new VersionUpdateTask(getBaseActivity(), true, true,
                        versionUpdateListener);
            } else if (id == R.id.logoutBtn) {
                try {
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP019001), getString(R.string.click_code_MSOP019001A), getString(R.string.click_code_MSOP019001A003));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showLogoutDialog();
            }
        }
    };

    /**
     * The cancel button does nothing. Confirm starts ClearAllCacheAsyncTask, so the deletion runs
     * off the UI thread.
     */
    private void showClearCacheDialog() {

        // 确定清除缓存？
        String clearInfo = getString(R.string.clear_info_txt);
        AlertUtil.showTwoButtonDialog(this,
                getString(R.string.pub_prompt), clearInfo,
                getString(R.string.pub_cancel),
                getString(R.string.pub_confirm),
                Boolean.TRUE, new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 清除缓存
                        new ClearAllCacheAsyncTask().execute();
                    }
                });
    }

    /**
     * Callbacks for both version checks: start opens a progress dialog, and error and success each
     * close it before acting.
     */
    private final VersionUpdateListener versionUpdateListener = new VersionUpdateListener() {
        @Override
        public void error(int type, String message, VolleyNetError error, boolean isuserVersion) {
            stopProgressDialog();
            // Type values not listed here only close the dialog.
            switch (type) {
                case 24579:
                    // Both messages in this branch are shown only when isuserVersion is true.
                    // error.errorType is read only on that path: 3 calls logoutLegacy, and any
                    // other value shows the network warning.
                    if (isuserVersion) {
                        stopProgressDialog();
                        if (error.errorType == 3) {
                            logoutLegacy();
                        } else {
                            showGravityToast(R.string.network_warn);
                        }
                    }
                    break;
                case 24580:
                    if (isuserVersion) {
                        showGravityToast(message);
                    }
                    break;
                case 24578:
                    // The row text and the hidden icon change whatever the value of isuserVersion;
                    // only the toast depends on it.
                    updateText.setText(getString(R.string.setting_text_new_version));
                    if (isuserVersion) {
                        showGravityToast(R.string.setting_text_new_version_tip);

                    }
                    updateIcon.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void success(UpDataBody upDataBody, boolean checkPermission) {
            stopProgressDialog();
            // A null body reaches showUpdateInfo and resets the row to empty.
            showUpdateInfo(upDataBody, checkPermission);
        }

        @Override
        public void start() {
            setProgressDialog(getString(R.string.setting_text_updat_ver));
        }
    };

    /**
     * Maps the quit dialog's two buttons to clearLoginInfo: only-quit passes false, all-quit
     * passes true.
     */
    private final OnClickListener onlyQuitListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            clearLoginInfo(false);
        }
    };
    private final OnClickListener allQuitListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            clearLoginInfo(true);
        }
    };

    /*******************************
     * Override methods
     ********************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Recomputes the cache-size label before handing the intent to the superclass. cacheSizeText
     * must already be bound by initView.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Update cache size
        String cacheSize = "";
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e1) {
            e1.printStackTrace();
            // On a read failure the label shows "0MB" rather than an empty string.
            cacheSize = "0MB";
        }

        cacheSizeText.setText(cacheSize);
        super.onNewIntent(intent);
    }

    @Override
    public void leftOnClickListener() {
        defaultFinish();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    protected void initData() {
        // Runs a silent version check, refreshes login info and shows the cache size. The
        // ChangeStoreEvent handler calls this method again, which repeats all three steps.
        new VersionUpdateTask(this, false, false,
                versionUpdateListener);
        LoginUtils.getInstance().refreshLoginInfo(this);
        String cacheSize = "";
        try {
            cacheSize = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e1) {
            e1.printStackTrace();
            cacheSize = "0MB";
        }

        cacheSizeText.setText(cacheSize);

    }

    /************ Instances clear cache ************/
    private class ClearAllCacheAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setProgressDialog(getString(R.string.clearing_txt));
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            try {
                DataCleanManager.clearAllCache(getBaseActivity());
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                return Boolean.FALSE;
            }

            return Boolean.TRUE;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            stopProgressDialog();
            // Update cache size
            String cacheSize = "";
            try {
                // The size is read again in both outcomes, so the label shows what is left after
                // the attempt.
                cacheSize = DataCleanManager.getTotalCacheSize(getBaseActivity());
            } catch (Exception e1) {
                e1.printStackTrace();
                cacheSize = "0MB";
            }

            cacheSizeText.setText(cacheSize);
            // 提示缓存清除结果
            if (Boolean.TRUE.equals(aBoolean)) {
                showGravityToast(R.string.clear_sucess);
            } else {
                showGravityToast("清除缓存失败");
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // The finders run before bindClickListeners, because binding dereferences every view field
        // and would throw on any that is still null.
        setTopBarWithClicks(getString(R.string.setting_txt), true, this);
        initResetView();
        initAboutView();
        initCacheViews();
        initUpdateViews();

        quitDialog = new YunChatQuitDialog(this);
        logoutButton = (Button) findViewById(R.id.logoutBtn);
        bindClickListeners();
    }

    private void initResetView() {
        resetLayout = (RelativeLayout) findViewById(R.id.layout_reset);
    }

    private void initAboutView() {
        aboutLayout = (RelativeLayout) findViewById(R.id.layout_about);
    }

    private void initCacheViews() {
        cacheSizeText = (TextView) findViewById(R.id.cacheSize_txt);
        clearLayout = (RelativeLayout) findViewById(R.id.layout_clear);
    }

    private void initUpdateViews() {
        updateLayout = (RelativeLayout) findViewById(R.id.layout_update);
        updateText = (TextView) findViewById(R.id.upDataView);
        updateIcon = (ImageView) findViewById(R.id.updataIcon);
    }

    /**
     * All five views share settingClickListener, which tells them apart by id.
     */
    private void bindClickListeners() {
        resetLayout.setOnClickListener(settingClickListener);
        aboutLayout.setOnClickListener(settingClickListener);
        clearLayout.setOnClickListener(settingClickListener);
        updateLayout.setOnClickListener(settingClickListener);
        logoutButton.setOnClickListener(settingClickListener);
    }

    private void showLogoutDialog() {
        // The dialog layout depends on whether the chat config reports a PC session online.
        // checkOffline runs in both cases before the dialog is shown.
        boolean isOnline = YunTaiChatConfig.getInstance(this).isPcOnline();
        AppOfflineUtil.getInstance().checkOffline(this);
        if (isOnline) {
            // Online mode offers two buttons, quit this app or quit all. The offline branch
            // switches to single-button mode and offers only quit.
            quitDialog.show();// 显示退出dialog
            quitDialog.setTitle(R.string.prompt_message);
            quitDialog.setOnlyQuitButton(getString(R.string.only_quit) + getString(R.string.app_name), onlyQuitListener);
            quitDialog.setAllQuitButton(getString(R.string.all_quit), allQuitListener);
        } else {
            quitDialog.show();
            quitDialog.setTitle(R.string.prompt_quit_mobile_title);
            quitDialog.setSingleButtonMode(true);
            quitDialog.setOnlyQuitButton(getString(R.string.only_quit) + getString(R.string.app_name), onlyQuitListener);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestUpdatePermission(final String isForceUpdate, final String title, final String desc, final String updateUrl) {
        requestFilePermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                if ("0".equals(isForceUpdate)) {
                    AlertUtil.showTwoButtonDialog(getBaseActivity(),
                            title, desc,
                            getString(R.string.pub_cancel),
                            getString(R.string.pub_confirm),
                            Boolean.TRUE, new OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestWriteSettingsOnce(updateUrl);
                                }
                            });
                } else if ("1".equals(isForceUpdate)) {

                    AlertUtil
                            .showOneButtonDialog(getBaseActivity(),
                                    title,
                                    desc,
                                    getString(R.string.pub_confirm),
                                    new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            requestWriteSettingsWithRetry(updateUrl);
                                        }
                                    }, Boolean.FALSE);
                }
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_SettingActivity);
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP019001);
    }

    private void clearLoginInfo(boolean isQuitAll) {
        // The logged-out flag and the cleared login info are written before logoutWithFlag runs,
        // and isQuitAll is passed through unchanged.
        PreferenceUtil.putBoolean(this, Constant.PREF_NAME,
                Constant.KEY_LOGGED_OUT, true);
        PreferenceUtil.putString(this, Constant.PREF_NAME, Constant.KEY_LOGIN_INFO, "");
        logoutWithFlag(isQuitAll);
    }


    @Override
    public void rigthOnClickListener() {

    }

    @Override
    public void middleOnClickListener() {

    }

    /**
     * Unregisters push, then reads the quit-all flag from the event data. A null value, or one
     * whose cast to Boolean throws, leaves the flag false. The flag is handed to the chat config
     * before its user info is cleared and it exits; then every activity is finished and login is
     * opened.
     */
    public void onSuningEvent(LogoutEvent logoutEvent) {
        OpenplatformLog.error(TAG, "[onSuningEvent]: 接受退出登录通知" + getBaseActivity());
        OpenplatformLog.error(TAG, "[onSuningEvent]: 执行退出登录" + getBaseActivity());
        YTPushManager.unregisterPush(this);
        boolean isQuitAll = false;
        if (logoutEvent.data != null) {
            try {
                isQuitAll = (Boolean) logoutEvent.data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The context used here is inherited, not this activity.
        YunTaiChatConfig.getInstance(context).setSyncExitPc(isQuitAll);
        YunTaiChatConfig.getInstance(context).setUserInfoInternal(null, false, 1);
        YunTaiChatConfig.getInstance(context).exit(context);
        MyApplication.getInstance().finishAllActivities();
        openActivity(LoginActivity.class);
    }

    /**
     * A store change re-runs initData, repeating the silent version check and the cache-size
     * refresh.
     */
    public void onSuningEvent(ChangeStoreEvent changeStoreEvent) {
        initData();
    }

    @Override
    public void onMessageReceived(String key, Object... args) {

    }

    /**
     * Returns this activity so anonymous and inner classes can pass it where a BaseActivity is
     * needed.
     */
    protected BaseActivity getBaseActivity() {
        return SettingActivity.this;
    }

    /**
     * 弹窗显示版本信息
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showUpdateInfo(final UpDataBody upDataBody, boolean checkPermission) {
        String title;
        String desc;
        String isForceupdate;// 是否强制更新 0：不强制
        String version;
        final String updateurl;
        if (upDataBody != null) {
            title = upDataBody.getTitle();
            desc = upDataBody.getDesc();
            isForceupdate = upDataBody.getIsForceupdate();
            version = upDataBody.getVersion();
            updateurl = upDataBody.getUpdateurl();
            updateIcon.setVisibility(View.VISIBLE);
            updateText.setText(version);
            if (checkPermission) {
                requestUpdatePermission(isForceupdate, title, desc, updateurl);
            }
        } else {
            updateIcon.setVisibility(View.GONE);
            updateText.setText("");

        }

    }
}
