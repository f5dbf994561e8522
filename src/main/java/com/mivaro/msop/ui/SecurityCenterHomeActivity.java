/*
 * Home screen of the security section: three menu entries open the settings screen, the
 * login-request check, or the QR scanner after camera permission is granted. On start it runs a
 * version check; a successful result flows through processUpdateInfo into showUpdateDialog, which
 * first asks for file permission and then picks the dialog by the force-update flag. Declining an
 * optional update is reported through startReduceUpdate, whose reply is ignored.
 */
package com.mivaro.msop.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.mivaro.msop.entity.updataver.UpDataBody;
import com.mivaro.msop.task.ReduceUpdateTask;
import com.mivaro.msop.task.VersionUpdateTask;
import com.mivaro.msop.task.VersionUpdateTask.VersionUpdateListener;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.widget.AlertUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public class SecurityCenterHomeActivity extends IMBaseActivity {

    private final OnClickListener menuClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A fresh, empty Bundle is built on each click, and only the settings entry passes it
            // on.
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                //个人信息
                case R.id.layout_setting:
                    openActivity(SettingActivity.class, bundle);
                    break;
                //安全验证
                case R.id.btn_security_verification:
                    openActivity(SecurityCenterActivity.class);
                    break;
                //扫码登录
                case R.id.btn_scan_login:
                    startScanLogin();
                    break;
            }
        }
    };

    private final VersionUpdateListener versionUpdateListener = new VersionUpdateListener() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void success(UpDataBody upDataBody, boolean fromAutoCheck) {
            // Only a successful check leads anywhere; the error and start callbacks do nothing, so
            // a failed check shows no dialog.
            processUpdateInfo(upDataBody);
        }

        @Override
        public void error(int errorType, String msg, VolleyNetError volleyNetError, boolean fromAutoCheck) {

        }

        @Override
        public void start() {

        }
    };

    final void startReduceUpdate(String ispoupwindow, String mGrayVer) {
        // The popup and gray-version flags from the update response are sent back with the task;
        // both handlers are empty, so its result and errors are ignored.
        YunTaiNetTask reduceUpdateTask = new ReduceUpdateTask(ispoupwindow,mGrayVer);
        reduceUpdateTask.setOnCallback(new AjaxCallBackWrapper<String>(this) {
            @Override
            public void handleResult(String t) {

            }

            @Override
            public void handleErrorType(int errorType) {

            }
        });
        reduceUpdateTask.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showUpdateDialog(final String forceUpdate, final String title, final String desc, final String updateUrl, final String ispoupwindow, final String mGrayVer) {
        requestFilePermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                // "0" means the update is optional: cancel reports through startReduceUpdate, and
                // confirm calls requestWriteSettingsOnce with the download URL.
                if ("0".equals(forceUpdate)) {
                    AlertUtil.showTwoButtonDialog(asBaseActivity(), title, desc, getString(R.string.pub_cancel),
                            getString(R.string.pub_confirm), true, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startReduceUpdate(ispoupwindow,mGrayVer);
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestWriteSettingsOnce(updateUrl);
                                }
                            });
                } else if ("1".equals(forceUpdate)) {
                    AlertUtil.showOneButtonDialog(asBaseActivity(), title, desc, getString(R.string.pub_confirm), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestWriteSettingsWithRetry(updateUrl);
                        }
                    }, false);
                }
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void processUpdateInfo(UpDataBody responseBody) {
        // A null body ends here, and no dialog is shown.
        if (null == responseBody) {
            return;
        }

        String title = responseBody.getTitle();
        String desc = responseBody.getDesc();
        // Argument order matters: isPopup fills ispoupwindow and isGrayVer fills mGrayVer, the two
        // values that later reach startReduceUpdate.
        showUpdateDialog(responseBody.getIsForceupdate(), title, desc, responseBody.getUpdateurl(), responseBody.getIsPopup(), responseBody.getIsGrayVer());
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this.asBaseActivity();
    }

    protected BaseActivity asBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_security_center_home;
    }

    @Override
    protected void initView() {
        final RelativeLayout btnPersonInfo = (RelativeLayout) findViewById(R.id.layout_setting);
        final Button btnSecurityCheck = (Button) findViewById(R.id.btn_security_verification);
        final Button btnScanLogin = (Button) findViewById(R.id.btn_scan_login);
        btnPersonInfo.setOnClickListener(menuClickListener);
        btnSecurityCheck.setOnClickListener(menuClickListener);
        btnScanLogin.setOnClickListener(menuClickListener);
    }

    @Override
    protected void initData() {
        // Both boolean flags are false, and the listener routes a successful result into
        // processUpdateInfo; the task object is not kept.
        new VersionUpdateTask(this, false, false, versionUpdateListener);
    }

    @Override
    public void onMessageReceived(String message, Object... args) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void startScanLogin() {
        // The scanner opens only from the permission callback, with scan_type 1 in its extras.
        requestCameraPermission(new HasPermissionCallBack() {
            @Override
            public void hasPermission() {
                Bundle scanBundle = new Bundle();
                scanBundle.putInt("scan_type", 1);
                openActivity(CaptureActivity.class, scanBundle);
            }
        });

    }
}
