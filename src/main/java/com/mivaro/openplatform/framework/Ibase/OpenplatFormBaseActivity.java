/*
 * Abstract base activity that gives subclasses a fixed startup order, a shared progress dialog,
 * alert dialogs, statistics hooks and a runtime-permission flow. onCreate sets the layout,
 * registers with the event bus and with the application's activity list, then calls initView and
 * initData; onDestroy undoes the registrations. A single progress dialog field is reused by the
 * setProgressDialog and setMessageDialog overloads until stopProgressDialog clears it. Dialog
 * fragments shown after onSaveInstanceState are queued and shown in the next onResume. A
 * permission request runs through a tip dialog, then the system request, then
 * onRequestPermissionsResult, which calls back the stored callback.
 */
package com.mivaro.openplatform.framework.Ibase;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mivaro.openplatform.component.dialog.CustomComponentDialog;
import com.mivaro.openplatform.component.dialog.CustomProgressDialog;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;
import com.mivaro.openplatform.component.toast.YunTaiToast;
import com.mivaro.openplatform.framework.IYunTaiApplication;
import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.utils.CommonUtil;
import com.mivaro.openplatform.framework.utils.YTIntentUtils;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.share.ui.ShareActivity;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.yuntai.service.eventbus.event.EventBusProvider;
import com.mivaro.yuntai.service.eventbus.event.EventBusSubscriber;
import com.mivaro.yuntai.service.eventbus.event.ExitAppEvent;
import com.mivaro.yuntai.service.eventbus.event.UserEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the layout, their own instance, the two init steps and the statistics page
 * name.
 */
public abstract class OpenplatFormBaseActivity extends FragmentActivity implements EventBusSubscriber {
    /**
     * Assigned in onCreate before initView runs, so subclasses can use it in initView and
     * initData.
     */
    protected Activity context;
    /**
     * Holds the cast result of getApplication(), so the application must be a
     * SuningPropertyApplication or onCreate throws ClassCastException.
     */
    protected SuningPropertyApplication myApplication;
    /**
     * The one progress dialog shared by every setProgressDialog and setMessageDialog call; null
     * means none has been created since the last stopProgressDialog.
     */
    private CustomProgressDialog pd = null;

    protected abstract int getContentView();

    /**
     * The value is added to the application's list in onCreate and removed in onDestroy, so it
     * should return the same object both times or the entry stays in the list.
     */
    protected abstract OpenplatFormBaseActivity getSelfActivity();

    private Toast mToast;

    /**
     * Non-null only between onSaveInstanceState and the next onResume; it holds dialogs that
     * showDialog could not show in that window.
     */
    private List<OpenplatformDialogFragment> mDialogList;

    protected abstract void initView();

    protected abstract void initData();

    public abstract String getStatisticsProcessor();

    /**
     * Default page id is null; it is passed to CommonUtil.buildPageParams when the page pauses.
     */
    public String getStatisticsPageId() {
        return null;
    }

    /**
     * 自定义toast
     */
    private YunTaiToast yunTaiToast;

    /**
     * 权限请求码
     */
    private static final int PERMISSION_REQUEST_CODE = 0x0440;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, so views can be looked up there.
        setContentView(getContentView());
        EventBusProvider.register(this);
        myApplication = (SuningPropertyApplication) getApplication();
        // The application's list lets finishAllActivities close this activity later.
        myApplication.addActivity(getSelfActivity());
        context = this;
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal uses the same getSelfActivity value that was added in onCreate.
        myApplication.removeActivity(getSelfActivity());
        EventBusProvider.unregister(this);
        // Dismisses any remaining progress dialog so it does not outlive the activity's window.
        this.stopProgressDialog();

    }

    /**
     * A child activity hosted in a parent sends the parent's task to the back. Otherwise this
     * activity's own task goes back, and the true flag does this even when the activity is not the
     * task root.
     */
    public void moveMenu() {
        if (getParent() != null) {
            getParent().moveTaskToBack(true);
        } else {
            moveTaskToBack(true);
        }

    }

    /**
     * Calls FragmentActivity.finish directly, so any override of finish in a subclass is bypassed.
     */
    public void defaultFinish() {
        super.finish();

    }

    @Override
    public void onSuningEvent(UserEvent userEvent) {

    }

    public void finishResult(int resultCode) {
        this.finishResult(null, resultCode);
    }

    /**
     * An Intent is always set, even with a null bundle, so the caller's onActivityResult receives
     * non-null data.
     */
    public void finishResult(Bundle bundle, int resultCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        setResult(resultCode, intent);
        this.finish();
    }

    public IYunTaiApplication getYunTaiApplication() {
        return (IYunTaiApplication) getApplication();
    }

    public void logout() {
        this.logout(false);
    }

    public void logout(boolean force) {
        // Looks up the login service through the application each time. The force flag is passed
        // through unchanged.
        getYunTaiApplication().getLoginService().logout(force);
    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public void openForResultActivity(Class<?> pClass, int requestCode) {
        this.openForResultActivity(pClass, null, requestCode);
    }

    public void openForResultActivity(Class<?> pClass, Bundle pBundle,
                                      int requestCode) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void openParentForResultActivity(Class<?> pClass, int requestCode) {
        this.openParentForResultActivity(pClass, null, requestCode);
    }

    /**
     * The request is started from getParent(), so the result goes to the parent activity; this may
     * only be called on a child activity, since a null parent throws NullPointerException.
     */
    public void openParentForResultActivity(Class<?> pClass, Bundle pBundle,
                                            int requestCode) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        getParent().startActivityForResult(intent, requestCode);
    }

    public void openActivity(String pAction) {
        this.openActivity(pAction, null);
    }

    public void openActivity(String pAction, Bundle pBundle) {
        // Builds an implicit Intent from the action string; if no activity matches, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(pAction);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public void showShortToast(int pResourceId) {
        showShortToast(getString(pResourceId));
    }

    protected void showShortToast(String pText) {
        Toast.makeText(OpenplatFormBaseActivity.this, pText,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示toast
     */
    public void showLongToast(String msg) {
        Toast.makeText(OpenplatFormBaseActivity.this, msg,
                Toast.LENGTH_LONG).show();
    }

    public void showGravityToast(String msg) {
        Toast toast = Toast.makeText(OpenplatFormBaseActivity.this, msg,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showGravityToast(int messageId) {
        Toast toast = Toast.makeText(OpenplatFormBaseActivity.this, messageId,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    public void displayAlert(int pResourceId) {
        this.displayAlert(this.getText(pResourceId));
    }

    /**
     * Only the message is set; title, button texts and listeners stay null.
     */
    public void displayAlert(CharSequence pMessage) {
        this.displayAlert(null, pMessage, null, null, null, null);
    }

    public void displayAlert(CharSequence title, CharSequence pMessage) {
        this.displayAlert(null, title, null, null, pMessage, null);

    }

    public void displayAlert(CharSequence title, CharSequence pMessage,
                             OnClickListener pConfirmAction) {
        this.displayAlert(null, title, null, null, pMessage, pConfirmAction);
    }

    public void displayAlert(CharSequence title, OnClickListener pConfirmAction,
                             OnClickListener pCancelAction) {
        this.displayAlert(null, title, null, pConfirmAction, null, pCancelAction);
    }

    /**
     * Full form the other overloads funnel into: the left button gets subMessage as its text with
     * pConfirmAction, and the right button gets pCancel with pCancelAction. The dialog cannot be
     * cancelled by back or outside taps, and it goes through showDialog so it is queued while
     * state is saved.
     */
    public void displayAlert(CharSequence pTitle, CharSequence pMessage,
                             CharSequence subMessage, OnClickListener pConfirmAction,
                             CharSequence pCancel, OnClickListener pCancelAction) {
        CustomComponentDialog.Builder builder = new CustomComponentDialog.Builder();
        builder.setTitle(pTitle);
        builder.setMessage(pMessage);
        builder.setLeftButtonText(subMessage);
        builder.setLeftButtonListener(pConfirmAction);
        builder.setRightButtonText(pCancel);
        builder.setRightButtonListener(pCancelAction);
        builder.setCancelable(false);
        CustomComponentDialog dialog = builder.build();
        showDialog(dialog);
    }

    protected void setProgressDialog() {
        setProgressDialog(this, null);
    }

    public void setProgressDialog(String message) {
        setProgressDialog(this, message);
    }

    /**
     * Defaults to a cancelable dialog.
     */
    protected void setProgressDialog(Context context, String message) {
        setProgressDialog(context, message, true);
    }

    protected void setProgressDialog(boolean isCancel) {
        setProgressDialog(this, null, isCancel);
    }

    protected void setProgressDialog(String message, boolean isCancel) {
        setProgressDialog(this, message, isCancel);
    }

    /**
     * An existing dialog is reused as is, so message and isCancel take effect only when it is
     * first created. For example, setProgressDialog("A") followed by setProgressDialog("B", false)
     * still shows "A" and stays cancelable.
     */
    protected void setProgressDialog(Context context, String message,
                                     boolean isCancel) {
        // No dialog is shown once the activity is finishing, because its window is going away.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            message = this.getString(R.string.loading);
        }
        if (pd == null) {

            // When hosted in a parent, the dialog is built on the parent activity, so context must
            // then be an Activity or the cast fails.
            if (this.getParent() != null) {
                pd = new CustomProgressDialog(
                        ((Activity) context).getParent());
            } else {
                pd = new CustomProgressDialog(context);
            }
            pd.setMessage(message);
            pd.setCancelable(isCancel);
        }
        pd.show();
    }

    protected CustomProgressDialog setMessageDialog(String message) {
        return setMessageDialog(this, message);
    }

    /**
     * Shares the same dialog as setProgressDialog, but skips the isFinishing check and never sets
     * cancelable. It returns the instance so callers can adjust it.
     */
    protected CustomProgressDialog setMessageDialog(Context context,
                                                    String message) {
        if (TextUtils.isEmpty(message)) {
            message = this.getString(R.string.loading);
        }
        if (pd == null) {
            if (this.getParent() != null) {
                pd = new CustomProgressDialog(
                        ((Activity) context).getParent());
            } else {
                pd = new CustomProgressDialog(context);
            }
            pd.setMessage(message);
        }
        pd.show();
        return pd;
    }

    /**
     * After dismissing, the field is set to null so the next setProgressDialog call builds a fresh
     * dialog with its own message.
     */
    public void stopProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            pd.cancel();
            pd = null;
        }
    }

    /**
     * Cancels a visible dialog but keeps the reference, so a later setProgressDialog shows the
     * same dialog again with its old message.
     */
    protected void isExistProgressDialog() {
        if (pd != null) {
            if (pd.isShowing()) {
                pd.cancel();
            }
        }

    }

    public CustomProgressDialog getProgressDialog() {
        return pd;
    }

    /**
     * 进入app权限设置页面
     */
    public void goAppSetting() {
        YTIntentUtils.openAppSettings(this);
    }

    public void goWebView() {
        goWebView(null);
    }

    public void goWebView(Bundle bundle) {
        if (bundle == null) {
            openActivity(WebViewActivity.class);
        } else {
            openActivity(WebViewActivity.class, bundle);
        }

    }

    public void share(String data) {
        // ShareActivity receives the data as a string extra under the key "shareData".
        Bundle bundle = new Bundle();
        bundle.putString("shareData", data);
        openActivity(ShareActivity.class, bundle);
    }

    /**
     * Each constant maps to fixed indexes in permissionKeys and permissionWords inside
     * requestNewPermission.
     */
    public enum PermissionType {
        CAMERA,
        PHONE,
        LOCATION,
        AUDIO,
        IMAGE,
        FILE
    }

    public interface HasPermissionCallBack {
        void hasPermission();
    }

    /**
     * Set by requestPermission and read in onRequestPermissionsResult; only the most recent
     * request's callback is kept.
     */
    private HasPermissionCallBack mCallBack;

    /**
     * 权限相关
     */
    private String[] permissionKeys = new String[]{
            Manifest.permission.CAMERA,                    //CAMERA
            Manifest.permission.CALL_PHONE,                //PHONE
            Manifest.permission.ACCESS_COARSE_LOCATION,    //LOCATION
            Manifest.permission.ACCESS_FINE_LOCATION,      //LOCATION
            Manifest.permission.RECORD_AUDIO,              //AUDIO
            Manifest.permission.WRITE_EXTERNAL_STORAGE,     //IMAGE, FILE
            Manifest.permission.READ_EXTERNAL_STORAGE               //IMAGE, FILE
    };

    /**
     * Explanation texts shown in the tip dialog, indexed 0 to 5 in the same order as the
     * PermissionType constants.
     */
    private String[] permissionWords = new String[]{
            "\"店铺助手\"将获取您的摄像头权限用于识别二维码、拍摄照片、录制并发布视频",      //CAMERA
            "\"店铺助手\"将获取您的电话权限用来联系顾客",                                     //PHONE
            "\"店铺助手\"将获取您的位置信息，用于寻找和连接附近的蓝牙设备",                    //LOCATION
            "\"店铺助手\"将获取您的麦克风用于通话、录制音频",                                 //AUDIO
            "\"店铺助手\"将获取您的相册权限，用来发送/上传图片",                               //IMAGE
            "\"店铺助手\"将获取您的文件信息用于下载/更新APP"                                 //FILE
    };

    /**
     * 权限
     */
    private PermissionTipDialog tipDialog;//权限说明
    /**
     * Both dialogs are rebuilt on every request; settingDialog must exist before the system result
     * arrives, because onRequestPermissionsResult shows it.
     */
    private PermissionSettingDialog settingDialog;//权限设置

    /**
     * 判断每个权限是否已被允许
     */
    private boolean checkSelfPermissions(@NonNull String... permissions) {
        // Stops at the first permission that is not granted; an empty argument list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * 判断权限是否已被允许，6.0以下直接视为允许
     */
    protected boolean checkPermission(@NonNull String... permissions) {
        // Below Android 6.0 there are no runtime permissions, so the method returns true; an
        // exception during the check is swallowed and also yields true.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return checkSelfPermissions(permissions);
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 设置打开app的页面(电量优化)
     */
    public void powerPermission(Context context) {
        // Any failure, such as no settings activity to handle the intent, is swallowed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 跳转到设置页面
                String packname = context.getPackageName();
                PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
                // When the app is already exempt from battery optimization, nothing is opened.
                if (powerManager.isIgnoringBatteryOptimizations(packname)) {

                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The system request needs the package URI to know which app to exempt.
                    intent.setData(Uri.parse("package:" + packname));
                    context.startActivity(intent);

                }
            }
        } catch (Exception e) {
        }

    }

    public void requestCameraPermission(HasPermissionCallBack callBack) {
        requestNewPermission(PermissionType.CAMERA, callBack);
    }

    public void requestPhonePermission(HasPermissionCallBack callBack) {
        requestNewPermission(PermissionType.PHONE, callBack);
    }

    public void requestLocationPermission(HasPermissionCallBack callBack) {
        requestNewPermission(PermissionType.LOCATION, callBack);
    }

    public void requestAudioPermission(HasPermissionCallBack callBack) {
        requestNewPermission(PermissionType.AUDIO, callBack);
    }

    public void requestImagePermission(HasPermissionCallBack callBack) {
        requestNewPermission(PermissionType.IMAGE, callBack);
    }

    public void requestFilePermission(HasPermissionCallBack callBack) {
        requestNewPermission(PermissionType.FILE, callBack);
    }

    /**
     * permissions请求:
     * 1.低版本直接授权通过
     * 2.高版本，若判断所有权限已通过，直接授权成功
     * 3.若有权限未通过，弹出权限提示窗
     * 4.提示窗授权，调用真正的权限请求
     * 5.若权限未通过一旦勾选了不再提醒，即弹出权限设置窗
     * 引导用户去App信息页授权
     */
    private void requestNewPermission(PermissionType permissionType, HasPermissionCallBack callBack) {
        //Android版本6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Starts with the camera entries, which the switch then overwrites for each type.
            String[] permissions = new String[]{permissionKeys[0]};
            String words = permissionWords[0];

            switch (permissionType) {
                case CAMERA:
                    permissions = new String[]{permissionKeys[0]};
                    words = permissionWords[0];
                    break;
                case PHONE:
                    permissions = new String[]{permissionKeys[1]};
                    words = permissionWords[1];
                    break;
                case LOCATION:
                    // Location asks for both coarse and fine together, and the callback needs both
                    // granted; IMAGE and FILE ask for the same storage pair but show different
                    // texts.
                    permissions = new String[]{permissionKeys[2], permissionKeys[3]};
                    words = permissionWords[2];
                    break;
                case AUDIO:
                    permissions = new String[]{permissionKeys[4]};
                    words = permissionWords[3];
                    break;
                case IMAGE:
                    permissions = new String[]{permissionKeys[5], permissionKeys[6]};
                    words = permissionWords[4];
                    break;
                case FILE:
                    permissions = new String[]{permissionKeys[5], permissionKeys[6]};
                    words = permissionWords[5];
                    break;
                default:
                    break;
            }
            // The tip dialog is built with the permissions and text to explain.
            tipDialog = PermissionTipDialog.create(this, permissions, words);
            settingDialog = PermissionSettingDialog.create(this);

            //判断权限是否全部通过
            if (checkSelfPermissions(permissions)) {
                if (callBack != null) {
                    callBack.hasPermission();
                }
            } else {
                tipDialog.setOnDelegateClickListener(new PermissionTipDialog.OnDelegateClickListener() {
                    @Override
                    public void delegating(String[] permissions) {
                        tipDialog.dismiss();
                        requestPermission(callBack, permissions);
                    }
                });
                tipDialog.show();
            }
        } else {
            // Below Android 6.0 install-time grants apply, so the callback runs immediately.
            if (callBack != null) {
                callBack.hasPermission();
            }
        }
    }


    private void requestPermission(HasPermissionCallBack callBack, @NonNull String... permissions) {
        this.mCallBack = callBack;
        // The system answer comes back through onRequestPermissionsResult with
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result, as when the request is interrupted, starts as not granted.
            boolean hasPermission = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    //判断如果用户勾选了不再提醒，则直接弹出设置框
                    boolean isShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (!isShow) {
                        settingDialog.show();
                    }
                    hasPermission = false;
                    break;
                }
            }

            //所有权限都通过执行真正的请求
            if (hasPermission && mCallBack != null) {
                mCallBack.hasPermission();
            }
        }
        // Passed on to the superclass so fragments that made their own requests still get their
        // results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSuningEvent(ExitAppEvent exitAppEvent) {

    }

    /**
     * Type 1 runs on resume and type 2 on pause. Exceptions are printed and swallowed, so a
     * statistics failure never interrupts the lifecycle.
     */
    private void excuteStatisticsProcessor(int type) {
        try {
            String statisticsProcessor = getStatisticsProcessor();
            String statisticsPageId = getStatisticsPageId();
            String supplierCode = YTLoginInfoUtils.getSupplierCode(this);
            String sourceType = YTLoginInfoUtils.getSupplierType(this);
            switch (type) {
                case 1:
                    // With no page name from the subclass, the page is tracked under its default
                    // identity.
                    if (TextUtils.isEmpty(statisticsProcessor)) {
                        StatisticsProcessor.trackPage(this);
                    } else {
                        StatisticsProcessor.trackPageNamed(this, statisticsProcessor);
                    }
                    CloudytraceStatisticsProcessor.onResume(this);
                    break;
                case 2:
                    // The pause event carries params built from the page name, page id, supplier
                    // code and supplier type read from stored login info.
                    StatisticsProcessor.trackEvent(this, statisticsProcessor, "",
                            CommonUtil.buildPageParams(statisticsProcessor, statisticsPageId, supplierCode, sourceType), "");
                    CloudytraceStatisticsProcessor.onPause(this);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        excuteStatisticsProcessor(1);

        // A null list means no state was saved since the last resume, so nothing is waiting.
        if (mDialogList == null) {
            return;
        }
        // State can be committed again here, so queued dialogs are shown in the order they were
        // added.
        for (OpenplatformDialogFragment dialogFragment : mDialogList) {
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getDialogName());
        }
        mDialogList.clear();
        // Setting the list back to null makes showDialog show dialogs directly again.
        mDialogList = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Showing a DialogFragment after state is saved throws IllegalStateException, so a
        // non-null list from here on makes showDialog queue instead.
        mDialogList = new ArrayList<OpenplatformDialogFragment>();
    }

    @Override
    protected void onPause() {
        super.onPause();
        excuteStatisticsProcessor(2);
    }

    /**
     * Does nothing while the activity is finishing; otherwise it shows now or queues until
     * onResume.
     */
    public void showDialog(OpenplatformDialogFragment dialogFragment) {
        if (isFinishing()) {
            return;
        }
        if (mDialogList == null) {// 处于前台
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getDialogName());
        } else {
            mDialogList.add(dialogFragment);
        }

    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so v must be attached to a window for the keyboard to
            // close.
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
