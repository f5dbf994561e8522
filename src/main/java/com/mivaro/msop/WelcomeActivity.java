/*
 * Runs the launch screen: it asks for privacy consent on first start, optionally shows a cached
 * splash image, then after a delay hands over to quick login. initView records the consent choice
 * in the "WelcomeAdata" preferences and through PrompUtils; on later launches the stored "onAgree"
 * value chooses between loadSplashImage with its 2.5 s timer and a bare 1 s timer. Both paths end
 * in enterMainPage, which calls quickLogin, and onQuickLoginComplete then saves a matching
 * deep-link URI from the launch Intent. All delayed steps go through the one handler field, which
 * onDestroy clears.
 */
package com.mivaro.msop;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.msop.push.ShortUrlRouter;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.PrompUtils;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.LockPatternUtils;
import com.mivaro.msop.widget.privacy.PrivacyDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.PermissionSettingDialog;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTConstant;
import com.mivaro.openplatform.framework.utils.YTIntentUtils;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;

import java.io.File;

/**
 * 启动欢迎界面也就是开启画面
 */
@Route(path = "/app/WelcomeActivity")
public class WelcomeActivity extends BaseActivity {

    /**
     * Assigned in onCreate before super.onCreate, so it is already set for anything this class
     * runs during that call.
     */
    private Context activityContext;
    private ImageView splashView;
    private Handler handler = new Handler();
    private PrivacyDialog privacyDialog;

    /**
     * Runs main-process and device-fingerprint initialisation before the image, so both happen
     * only on paths that reach this method (agreement, stored "ture", a handled permission
     * result), never on the decline path.
     */
    private void loadSplashImage() {
        MyApplication.getInstance2().initMainProcess();
        MyApplication.getInstance2().initDeviceFingerprint();
        try {
            String imageName = PreferenceUtil.getString(activityContext, Constant.PREFERENCE_NAME, Constant.SPLASH_IMAGE_URL, "");
            // An empty value or the literal text "null" is skipped; otherwise the file name is
            // resolved in the splash directory and shown only if that file exists, else the view
            // keeps what the layout set.
            if (!TextUtils.isEmpty(imageName) && !imageName.equals("null")) {
                String localPath = Utility.getSplashDir(activityContext) + Utility.getFileName(imageName);
                File file = new File(localPath);
                if (file.isFile()) {
                    Drawable drawable = Drawable.createFromPath(localPath);
                    splashView.setImageDrawable(drawable);
                }
            }
        } catch (Exception e) {
            // A failure while loading the image is printed and ignored, so the 2.5 s timer below
            // is still posted and the screen still moves on.
            e.printStackTrace();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //咱们的闪屏图加载完毕过后执行的方法
                enterMainPage();
            }
        }, 2500L);
    }

    private void enterMainPage() {
        MyApplication.getInstance2().lockPatternUtils = new LockPatternUtils(activityContext);
        quickLogin(this);
    }

    private void setupSplashLayout() {
        YTTranslucentBarUtil.setTranslucentStatusBar(this,true);
        // Replaces the blank layout from getContentView with the welcome layout; splashView must
        // be found here before loadSplashImage sets its drawable.
        setContentView(R.layout.activity_welcome);
        splashView = findViewById(R.id.mainView);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_blank;
    }

    protected BaseActivity getBaseActivity() {
        return WelcomeActivity.this;
    }

    /**
     * 初始化界面
     */
    @Override
    protected void initView() {
        setupSplashLayout();

        //用户未同意，先接受隐私协议，在显示开机动画
        if (!PrompUtils.isAvowAccepted(this)) {
            // Both dialog buttons mark consent as handled through PrompUtils, so later launches
            // take the else branch and read "onAgree" instead.
            privacyDialog = PrivacyDialog.create(this);
            privacyDialog.setTitle("优选商家版隐私政策提示");
            privacyDialog.setContent("欢迎使用优选商家版客户端软件。\n" +
                    "为了保障客户端的正常运行以及能够向您提供全面的功能服务，我们将可能向系统申请以下权限：\n" +
                    "1.启用SD卡读写功能，用于升级更新软件；\n" +
                    "2、个人身份信息（包括身份证）网络身份标识信息（包括系统账号、IP地址、邮箱地址）用于登录身份确定及再次启动免登录操作；\n" +
                    "3.申请手机设备信息（包括硬件型号、操作系统类型、软件列表唯一设备识别码（如IMEI/android ID/IDFA/OPENUDID/GUID、SIM卡IMSI信息等在内的描述个人常用设备基本情况的信息，用于数据统计、内容分享、问题核查、通知消息等；\n" +
                    "4.个人上网记录（包括—软件使用记录、点击记录），用于辅助引导软件功能的迭代方向等；\n" +
                    "5.向系统申请摄像头、麦克风功能，方便您拍摄并发送商品小视频给顾客，录制并上传商品主图视频；\n" +
                    "6.向系统申请图片权限，用于拒绝退换货、投诉举证操作等；\n" +
                    "7.申请电话权限，用于您给顾客拨打电话；\n" +
                    "8.申请个人位置信息（包括精准定位信息、经纬度等），用于设置配送范围和查看配送进度。\n" +
                    "以上权限都是系统公开权限。");
            privacyDialog.setOnAgreeClickListener(new PrivacyDialog.OnAgreeClickListener() {
                @Override
                public void onAgree(View v) {
                    privacyDialog.dismiss();  //弹窗消失
                    // Agreement stores "ture", the exact text the later-launch branch compares
                    // against, then continues through loadSplashImage.
                    SharedPreferences sharedPreferences = getSharedPreferences("WelcomeAdata", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("onAgree", "ture");//存进一个值，记录是否同意隐私协议
                    edit.commit();
                    PrompUtils.setAvowAccepted(WelcomeActivity.this);

                    //标记用户已点击过隐私协议
                    PreferenceUtil.putBoolean(context, YTConstant.PREFERENCE_NAME, "isClickPrivacy", true);

                    loadSplashImage();


                }

                @Override
                public void onUnAgree(View v) {
                    //不同意隐私协议，延时进入主页面
                    privacyDialog.dismiss();  //弹窗消失
                    // Declining stores "false" and skips loadSplashImage, so no image and no
                    // main-process or fingerprint initialisation run here.
                    SharedPreferences sharedPreferences = getSharedPreferences("WelcomeAdata", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("onAgree", "false");//存进一个值，记录是否同意隐私协议
                    edit.commit();
                    PrompUtils.setAvowAccepted(WelcomeActivity.this);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //咱们的闪屏图加载完毕过后执行的方法
                            enterMainPage();
                        }
                    }, 2500L);
                }
            });
            privacyDialog.show();
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("WelcomeAdata", MODE_PRIVATE);
            String onAgree = sharedPreferences.getString("onAgree", null);
            // Only the exact stored value "ture" shows the splash image; "false", null or anything
            // else goes to the main page after 1 s.
            if ("ture".equals(onAgree)) {
                loadSplashImage();
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //咱们的闪屏图加载完毕过后执行的方法
                        enterMainPage();
                    }
                }, 1000L);
            }
        }
        getBaseActivity();
        //重置取消推送提示的标记
        PreferenceUtil.putBoolean(this, Constant.PREFERENCE_NAME, "IS_CANCEL_PUSH_TIP", false);
    }

    @Override
    protected void onQuickLoginComplete() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        String shortUrl = uri.toString();
        // Saves the URI under SHORT_URL only when it contains the router prefix or the test host;
        // a launch without data or with another link stores nothing.
        if (shortUrl.contains(ShortUrlRouter.shortUrlPrefix) || shortUrl.contains("msop://msoppre.mall-test.example")) {
            PreferenceUtil.putString(this, Constant.PREFERENCE_NAME, Constant.SHORT_URL, shortUrl);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityContext = WelcomeActivity.this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing every pending callback stops a queued enterMainPage from running after
            // destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back cancels Volley requests, finishes and ends the process with System.exit(0); the
        // event is consumed even if one of these steps throws.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                //返回键直接退出应用
                cancelVolleyRequests();
                defaultFinish();
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 闪屏页需要申请权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Stops at the first denied permission: if the system may still show a rationale the
        // splash continues; if not, a non-cancelable dialog offers app settings or continuing.
        // E.g. [GRANTED, DENIED] is decided at index 1.
        if (requestCode == 1010) {
            boolean shouldShow = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(WelcomeActivity.this, permissions[i]);
                    if (!shouldShow) {
                        PermissionSettingDialog dialog = PermissionSettingDialog.createWithCancelable(this, false);
                        dialog.setOnRefuseClickListener(new PermissionSettingDialog.OnRefuseClickListener() {
                            @Override
                            public void refuse() {
                                // Refusing continues to the splash anyway, while the settings
                                // button only opens app settings and does not continue.
                                loadSplashImage();
                            }
                        });
                        dialog.setOnSettingClickListener(new PermissionSettingDialog.OnSettingClickListener() {
                            @Override
                            public void setting() {
                                //跳转到系统页 开启权限
                                YTIntentUtils.openAppSettings(WelcomeActivity.this);
                            }
                        });
                        dialog.show();

                    } else {
                        //申请权限有拒绝
                        loadSplashImage();
                    }
                    // Cleared before the break so the check below does not load the splash a
                    // second time.
                    shouldShow = false;
                    break;
                }
                // Reset after each granted result, so when nothing is denied, including an empty
                // result array, shouldShow stays true and the splash loads once.
                shouldShow = true;
            }

            if (shouldShow) {
                loadSplashImage();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
