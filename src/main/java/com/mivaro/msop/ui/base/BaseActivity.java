/*
 * Base screen for the app. It builds and attaches an MVP presenter on demand and keeps a numbered
 * set of managed dialogs. Its quick-login check sends the user to the guide, login, gesture or
 * main screen, and camera or gallery results become a compressed image file. Dialogs must pass
 * through registerDialog, which gives each one an id equal to its index in dialogAccessors.
 * displayDialog calls showDialog with that id, and the platform's onCreateDialog and
 * onPrepareDialog look the accessor up by it. For images, imagePath is set before the camera or
 * from the gallery result, onActivityResult schedules ImageAsyncTask, and that task reports to
 * resultListener on the UI thread through onProgressUpdate.
 */
package com.mivaro.msop.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.push.PushRouter;
import com.mivaro.msop.ui.CreateGesturePasswordActivity;
import com.mivaro.msop.ui.LoginActivity;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msop.ui.UnlockGesturePasswordActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.FileUtils;
import com.mivaro.msop.util.GestureHelper;
import com.mivaro.msop.util.IDialogAccessor;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.AlertUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.imvpbase.IPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.router.Router;
import com.mivaro.openplatform.sdk.net.volley.VolleyCaller;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.msop.service.user.UserService;
import com.mivaro.service.msop.utils.OpenplatformLog;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseActivity<P extends IPresent> extends OpenplatFormBaseActivity implements IView<P> {
    /**
     * Request codes for the camera and gallery intents, matched in onActivityResult. The next two
     * are action tags that ImageAsyncTask passes through publishProgress so onProgressUpdate knows
     * which listener callback to run.
     */
    private static final int ACTIVITY_RESULT_CAPTURE = 0x3001;
    private static final int ACTIVITY_RESULT_CHOOSER = 0x3002;
    private static final int ASYNC_USECASE_PROGRESS = 0x3003;
    private static final int ASYNC_USECASE_ERROR = 0x3004;
    protected AlertDialog alertDialog;
    protected IDialogAccessor messageDialog;
    protected IDialogAccessor loadingDialog;
    /**
     * When true, displayDialog also appends each displayed accessor to pendingDialogs.
     */
    protected boolean queueDialogs;
    protected ProgressDialog progressDialog;
    /**
     * Receives the image result. It is set by pickImageFromGallery and takePhoto, and a later call
     * replaces the earlier listener.
     */
    public ActivityResultListener resultListener;
    public P presenter;
    /**
     * Path of the image being handled: either the camera target built by createCaptureIntent or
     * the file path read from the gallery result. ImageAsyncTask loads the bitmap from it.
     */
    private String imagePath = "";
    /**
     * An accessor's index in this list is its dialog id, so ids run 0, 1, 2 in registration order.
     * dialogIds maps each accessor back to its id, and shownDialogIds records ids shown through
     * displayDialog so they can be dismissed later.
     */
    private List<IDialogAccessor> dialogAccessors = new ArrayList<>();
    private Map<IDialogAccessor, Integer> dialogIds = new HashMap();
    private Set<Integer> shownDialogIds = new HashSet<>();
    private List<IDialogAccessor> pendingDialogs = new ArrayList<>();

    @Deprecated
    public void logoutLegacy() {
        logout();
    }

    @Deprecated
    public void logoutWithFlag(boolean result) {
        logout(result);
    }

    /*
     * 快速登录：判断版本号version; 判断是否已登出 userName; 判断 cookie; 最后 finish()
     */
    public void quickLogin(Context context) {
        // The stored version name is compared with the installed one.
        String localVersonName = YTUtility.getVersionName(context);// 版本
        String version = PreferenceUtil.getString(context, Constant.preferenceNode, Constant.versionNameKey, "");

        // Continues only when a stored version exists and equals the installed version. An empty
        // or different stored value routes to /app/GuideActivity instead.
        if (!TextUtils.isEmpty(version) && version.equals(localVersonName)) {

            String userName = YTLoginInfoUtils.getUserName(context);

            // 是否登出过
            boolean logOutFlag = PreferenceUtil.getBoolean(context, Constant.preferenceNode, Constant.logOutFlagKey, false);

            // A missing user name or a set logout flag forces a fresh login. The saved password
            // and the cached home, shop and shop-star data are cleared; the cache keys are the
            // base key plus the user name. LoginActivity then opens and this screen finishes.
            if (TextUtils.isEmpty(userName) || logOutFlag) {
                OpenplatformLog.info("BaseActivity", "[quickLogin]:\u7528\u6237\u540d\uff1a" + userName + "\u767b\u51fa\u72b6\u6001\uff1a" + logOutFlag);
                PreferenceUtil.putString(context, Constant.preferenceNode, Constant.passwordKey, "");
                PreferenceUtil.putString(context, Constant.preferenceNode, Constant.homeDataKey + userName, "");
                PreferenceUtil.putString(context, Constant.preferenceNode, Constant.shopDataKey + userName, "");
                PreferenceUtil.putString(context, Constant.preferenceNode, Constant.shopStarDataKey + userName, "");
                openActivity(LoginActivity.class);
                defaultFinish();

            } else {

                // 检查cookie
                if (UserService.getInstance().hasCookie(context)) {
                    // 设置聊天注销状态
                    YunTaiChatConfig.getInstance(context).setLogoutState(true);
                    //设置用户id
                    StatisticsProcessor.recordEvent(userName);
                    // Clears the logout flag and stamps the per-user timestamp key with the
                    // current time.
                    PreferenceUtil.putBoolean(context, Constant.preferenceNode, Constant.logOutFlagKey, false);
                    PreferenceUtil.putLong(context, Constant.preferenceNode, Constant.timeStampKey + userName, System.currentTimeMillis());
                    Bundle bundle = new Bundle();

                    // 跳转手势设置页面
                    int gestureType = GestureHelper.getGestureSwitch(context);
                    // The gesture switch value picks the next screen. 0 runs the
                    // onQuickLoginComplete hook and opens MainActivity. 1 opens the unlock screen
                    // if a pattern is saved, or the create screen if not. Any other value is left
                    // to GestureHelper.handleGestureMode.
                    switch (gestureType) {
                        case 0:
                            onQuickLoginComplete();
                            openActivity(MainActivity.class, bundle);
                            break;
                        case 1:
                            if (MyApplication.getInstance2().getLockPatternUtils().savedPatternExists(context)) {
                                openActivity(UnlockGesturePasswordActivity.class, bundle);
                            } else {
                                openActivity(CreateGesturePasswordActivity.class, bundle);
                            }
                            break;
                        default:
                            GestureHelper.handleGestureMode(this);
                    }

                    // Every gesture branch ends by finishing this activity.
                    defaultFinish();
                } else {
                    OpenplatformLog.info("BaseActivity", "[quickLogin]:\u65e0cookie\uff0c\u91cd\u65b0\u767b\u5f55");
                    // Without a cookie, the same per-user data is cleared as in the logged-out
                    // branch before returning to login.
                    PreferenceUtil.putString(context, Constant.preferenceNode, Constant.passwordKey, "");
                    PreferenceUtil.putString(context, Constant.preferenceNode, Constant.homeDataKey + userName, "");
                    PreferenceUtil.putString(context, Constant.preferenceNode, Constant.shopDataKey + userName, "");
                    PreferenceUtil.putString(context, Constant.preferenceNode, Constant.shopStarDataKey + userName, "");
                    openActivity(LoginActivity.class);
                    defaultFinish();
                }
            }

        } else {
            OpenplatformLog.info("BaseActivity", "[quickLogin]:\u7248\u672c\u5f02\u5e38\uff0c\u8df3\u8f6cGuideActivity\u9875\u9762");
            Router.getInstance().navigation(getSelfActivity(), "/app/GuideActivity");
            defaultFinish();
        }
    }

    /**
     * Hides the keyboard for whichever view currently has focus and does nothing when none does.
     * hideKeyboard, by contrast, needs the view passed in.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Calling getPresenter here creates a presenter if none exists yet, and that presenter is then
     * detached. The field is cleared either way, so a later getPresenter builds a new one.
     */
    protected void detachPresenter() {
        if (getPresenter() != null) {
            getPresenter().detachV();
        }
        presenter = null;
    }


    /**
     * Displays previously registered dialog with specified {@link IDialogAccessor}. <b>Make sure to call {@link #registerDialog} before invoking this
     * method.</b>
     *
     * @param dialog the registered {@link IDialogAccessor} instance
     */
    public void displayDialog(IDialogAccessor dialog) {
        // An accessor that was never registered has no id, so showing it fails at once.
        Integer id = dialogIds.get(dialog);
        if (id == null) {
            throw new IllegalStateException("registerDialog must be called before displayDialog");
        }
        if (queueDialogs) {
            pendingDialogs.add(dialog);
        }
        // Nothing is shown while finishing. The id is recorded only when showDialog actually runs,
        // so dismissShownDialog and onDestroy dismiss only dialogs really shown.
        if (!isFinishing()) {
            showDialog(id);
            shownDialogIds.add(id);
        }
    }


    /**
     * Utilty method to display a message dialog with simple title and message contents.
     *
     * @param messageTxt the messages
     */
    public void showMessageDialog(String messageTxt) {
        // Uses the messageDialog accessor created in onCreate.
        AlertUtil.showMessage(this, messageDialog, messageTxt);
    }

    public View getTitleBackground() {
        return findViewById(R.id.ivTitleBg);
    }

    /**
     * The default returns null. A subclass that needs a presenter overrides this; otherwise
     * getPresenter keeps returning null.
     */
    @Override
    public P newP() {
        return null;
    }

    /**
     * Creates the presenter through newP on first use and attaches this view once. If newP returns
     * null, every later call tries newP again.
     */
    protected P getPresenter() {
        if (presenter == null) {
            presenter = newP();
            if (presenter != null) {
                presenter.attachV(this);
            }
        }
        return presenter;
    }



    /**
     * Dismisses the message dialog if it is showing.
     */
    public void dismissShownDialog() {
        // Looks up only messageDialog's id, so only the message dialog is dismissed, and only if
        // displayDialog showed it.
        Integer id = dialogIds.get(messageDialog);
        if (shownDialogIds.contains(id)) {
            dismissDialog(id);
            shownDialogIds.remove(id);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results go straight to the image task, because createCaptureIntent already set
        // imagePath to the camera's output file.
        if (requestCode == ACTIVITY_RESULT_CAPTURE) {
            scheduleImageTask(resultCode);
        } else if (requestCode == ACTIVITY_RESULT_CHOOSER) {
            try {
                // Gallery results carry a content Uri, which is resolved to a file path through
                // MediaStore's DATA column.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    try {
                        cursor.moveToFirst();
                        imagePath = cursor.getString(cursor.getColumnIndex(proj[0]));
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // The task is scheduled only when imagePath is non-empty.
                if (!TextUtils.isEmpty(imagePath)) {
                    scheduleImageTask(resultCode);
                }
            } catch (Exception err) {
                // Exceptions are printed, and the listener gets no callback from this method.
                err.printStackTrace();
            }
        }
        // The result is always passed on to the superclass, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OpenplatformLog.debug("BaseActivity", getClass().getSimpleName() + " onCreate() invoked!!");
        // The loading and message dialog accessors are built before super.onCreate. The push
        // router then parses this activity's push intents after it.
        loadingDialog = AlertUtil.createLoadingDialog(this);
        messageDialog = AlertUtil.createMessageDialog(this);
        MyApplication mApplication = (MyApplication) this.getApplicationContext();
        super.onCreate(savedInstanceState);
        //设置PushService分发器的执行类
        PushRouter.getInstance().parsePushIntents(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dlg = null;
        try {
            // Builds the dialog from the accessor at index id. An out-of-range id or a failing
            // create returns null.
            if (id < dialogAccessors.size()) {
                dlg = dialogAccessors.get(id).create();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dlg;
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and dialogs are dismissed after super.onDestroy.
        super.onDestroy();
        detachPresenter();
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        // progressDialog is dismissed and cleared only if it is showing at this point.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (shownDialogIds != null) {
            for (Integer id : shownDialogIds) {
                try {
                    // Each recorded id is dismissed in its own try, so one failure does not stop
                    // the others.
                    dismissDialog(id);
                } catch (Exception ignoreed) {
                    // 忽略已关闭的弹窗
                }
            }
            shownDialogIds.clear();
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Lets the accessor refresh the dialog each time it is shown. The id must be one handed
        // out by registerDialog.
        dialogAccessors.get(id).prepare(dialog);
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 选择相册 resultListener 返回
     *
     * @param listener
     */
    public void pickImageFromGallery(ActivityResultListener listener) {
        // The listener is stored right after the picker starts; it is read only once the result
        // comes back in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                ACTIVITY_RESULT_CHOOSER);
        resultListener = listener;
    }

    /**
     * 拍照 resultListener 返回
     *
     * @param listener
     */
    public void takePhoto(ActivityResultListener listener) {
        startActivityForResult(createCaptureIntent(), ACTIVITY_RESULT_CAPTURE);
        resultListener = listener;
    }

    /**
     * Registering is idempotent: the same accessor keeps its first id. For example, registering A
     * then B gives A=0 and B=1, and registering A again changes nothing.
     */
    public final void registerDialog(IDialogAccessor dialog) {
        if (!dialogIds.containsKey(dialog)) {
            int nextId = dialogAccessors.size();
            dialogIds.put(dialog, nextId);
            dialogAccessors.add(dialog);
        }
    }

    /**
     * 准备拍照的Intent
     *
     * @return
     */
    private Intent createCaptureIntent() {
        // If the app's external DCIM directory exists, imagePath is replaced by its path.
        try {
            File sdRootFile = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            if (sdRootFile.isDirectory()) {
                //获取路径
                imagePath = sdRootFile.getPath();
                File imgPathFileDir = new File(imagePath);

                if (!imgPathFileDir.isDirectory()) {
                    //创建路径文件
                    imgPathFileDir.mkdirs();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A timestamped name is appended to whatever imagePath holds after the lookup above,
        // giving <dir>/<millis>.jpg.
        imagePath += File.separator + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its output to this file through a Uri obtained from
        // YTUtility.getUriForFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, YTUtility.getUriForFile(getApplicationContext(), new File(imagePath)));
        return intent;
    }

    /**
     * 延迟200毫秒后处理图片
     *
     * @param resultCode
     */
    private void scheduleImageTask(final int resultCode) {
        // The Handler binds to the looper of the calling thread, which is the thread that delivers
        // onActivityResult, so the AsyncTask is started from there.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                new ImageAsyncTask(resultCode).execute();
            }
        };
        handler.postDelayed(runnable, 200);
    }

    public void cancelVolleyRequests() {
        VolleyCaller.getInstance().cancelAll();
    }

    /**
     * Loads a scaled bitmap from imagePath off the UI thread and saves a compressed copy. It
     * reports to resultListener through publishProgress so the callbacks run on the UI thread. A
     * string resource id returned from doInBackground becomes a toast.
     */
    private class ImageAsyncTask extends AsyncTask<Object, Object, Object> {

        /**
         * Holds the activity result code passed to scheduleImageTask. Only RESULT_OK leads to
         * loading the image.
         */
        private int requestCode;

        ImageAsyncTask(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress dialog before the background work starts; onPostExecute stops it.
            setProgressDialog(false);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            stopProgressDialog();
            // A message returned by doInBackground is shown here, on the UI thread.
            if (result != null) {
                showGravityToast((Integer) result);
            }
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            Bitmap localImg = null;
            try {
                // Any other result code, such as a cancel, drops through to the error callback
                // further down.
                if (requestCode == Activity.RESULT_OK) {
                    // 文件管理
                    FileUtils fm = FileUtils.getInstance(getApplicationContext());
                    // 判断是否有SD卡
                    if (!fm.isSdCardMounted()) {
                        // 提示信息
                        // Returned without calling the error callback; the toast that
                        // onPostExecute shows is the only feedback.
                        return R.string.not_sdcard_txt;
                    }
                    // The current time in milliseconds becomes the saved file's name.
                    String imgName = String.valueOf(System.currentTimeMillis());
                    localImg = fm.loadScaledBitmap(imagePath);
                    if (EmptyUtil.isEmpty(localImg)) {
                        // 提示信息
                        return R.string.photo_failure;
                    }
                    File tempImg = fm.saveBitmapToFile(localImg, imgName);// 压缩文件
                    // 回收图片内存
                    if (!localImg.isRecycled()) {
                        localImg.recycle();
                        localImg = null;
                    }
                    // On success, the compressed file is published. Returning null afterwards
                    // means onPostExecute shows no toast.
                    if (!EmptyUtil.isEmpty(resultListener)) {
                        publishProgress(ASYNC_USECASE_PROGRESS, tempImg, imagePath);
                    }
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!EmptyUtil.isEmpty(localImg) && !localImg.isRecycled()) {
                    localImg.recycle();
                }
            }
            // 取消或处理失败时回调错误
            if (!EmptyUtil.isEmpty(resultListener)) {
                publishProgress(ASYNC_USECASE_ERROR);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // values[0] is the action tag. Converting it through String turns the boxed value from
            // publishProgress back into an int.
            int action = Integer.valueOf(String.valueOf(values[0]));
            switch (action) {
                case ASYNC_USECASE_PROGRESS:
                    // Both callback arguments come from values[1]: the compressed File and its
                    // string form.
                    resultListener.onSuccess((File) values[1], values[1] + "");
                    break;
                case ASYNC_USECASE_ERROR:
                    resultListener.onError();
                    break;
            }

        }
    }

    /**
     * Hook that runs only on quickLogin's gesture-off path, just before MainActivity opens. It is
     * empty by default.
     */
    protected void onQuickLoginComplete() {

    }

    /**
     * 同步聊天sdk基本信息
     */
    public void syncChatUser() {
        // Fills the chat user info with the stored login name and the user id from UserService,
        // then hands it to the chat config. Any failure is printed and ignored.
        try {
            MyApplication mApplication = MyApplication.getInstance2();
            String userName = YTLoginInfoUtils.getUserName(mApplication);
            YunTaiUserInfo userInfo = new YunTaiUserInfo();
            userInfo.logonId = userName;
            String userId = UserService.getInstance().getUserId(BaseActivity.this.getSelfActivity());
            userInfo.userID = userId;
            YunTaiChatConfig.getInstance(this).setUserInfo(userInfo, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void setTitleText(String titleName) {
        // Shows only the title; the back, right and middle sections are hidden and the click
        // listener is null.
        setTopBar(titleName, false, false, false, 0, "", 0, "", null);
    }

    @Deprecated
    public void setTopBarWithClicks(String title, boolean isBack, final TopOnClickListener listener) {
        // Forwards to setTopBar with the right and middle sections hidden and no icons.
        setTopBar(title, isBack, false, false, 0, "", 0, "", listener);
    }

    @Deprecated
    public void setTopBarWithRight(String title, boolean isBack, boolean isRight, String rigthDescribe, final TopOnClickListener listener) {
        // Forwards to setTopBar with the middle section hidden and a text-only right section.
        setTopBar(title, isBack, isRight, false, 0, rigthDescribe, 0, "", listener);
    }

    @Deprecated
    public void setTopBar(String title, boolean isBack, boolean isRight, boolean isMiddle, int rigthIcon,
                          String rigthDescribe, int middleIcon, String middleDescribe, final TopOnClickListener listener) {
        // The flags toggle the back, right and middle sections. A non-zero icon becomes a button
        // background. A non-empty description replaces the icon button with text and moves the
        // icon, if any, onto the text's background. An empty title leaves the current title as it
        // is.
        TextView titlText = (TextView) findViewById(R.id.title);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back);
        RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.rigth);

        RelativeLayout middleLayout = (RelativeLayout) findViewById(R.id.middle);


        TextView backButton = (TextView) findViewById(R.id.backImage);
        TextView rightButton = (TextView) findViewById(R.id.rigthImage);
        TextView rigthDescribeTextView = (TextView) findViewById(R.id.rigthTitle);

        TextView middleButton = (TextView) findViewById(R.id.middleImage);
        TextView middleTextView = (TextView) findViewById(R.id.middleTitle);

        if (!TextUtils.isEmpty(title)) {
            titlText.setText(title);
        }

        if (isBack) {
            backLayout.setVisibility(View.VISIBLE);
        } else {
            backLayout.setVisibility(View.GONE);
        }

        if (isRight) {
            rightLayout.setVisibility(View.VISIBLE);
        } else {
            rightLayout.setVisibility(View.GONE);
        }

        if (rigthIcon != 0) {
            rightButton.setBackgroundDrawable(getResources().getDrawable(rigthIcon));
        }
        if (!TextUtils.isEmpty(rigthDescribe)) {
            rigthDescribeTextView.setText(rigthDescribe);
            rigthDescribeTextView.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
            if (rigthIcon != 0) {
                rigthDescribeTextView.setBackgroundDrawable(getResources().getDrawable(rigthIcon));
            } else {
                rigthDescribeTextView.setBackgroundDrawable(null);
            }
        }

        if (isMiddle) {
            middleLayout.setVisibility(View.VISIBLE);
        } else {
            middleLayout.setVisibility(View.GONE);
        }

        if (middleIcon != 0) {
            middleButton.setBackgroundDrawable(getResources().getDrawable(middleIcon));
        }
        if (!TextUtils.isEmpty(middleDescribe)) {
            middleTextView.setText(middleDescribe);
            middleTextView.setVisibility(View.VISIBLE);
            middleButton.setVisibility(View.GONE);
            if (middleIcon != 0) {
                middleTextView.setBackgroundDrawable(getResources().getDrawable(middleIcon));
            } else {
                middleTextView.setBackgroundDrawable(null);
            }
        }

        // Click handlers are attached even to hidden sections, and a null listener makes clicks do
        // nothing.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.leftOnClickListener();
                }
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.rigthOnClickListener();
                }
            }
        });

        middleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.middleOnClickListener();
                }
            }
        });
    }

    /**
     * Its methods are called on the UI thread from ImageAsyncTask.onProgressUpdate.
     */
    public interface ActivityResultListener {

        /**
         * 图片回调成功获取图片与图片地址的方法
         *
         * @param photoFile  回调图片压缩文件
         * @param uriPortrai 回调图片
         */
        void onSuccess(File photoFile, String uriPortrai);

        /**
         * 图片回调处理报错方法
         */
        void onError();
    }

    /**
     * 标题栏点击事件
     */
    public interface TopOnClickListener {
        /**
         * setTopBar's right, back and middle click handlers call these three methods in turn.
         */
        public void rigthOnClickListener();

        public void leftOnClickListener();

        public void middleOnClickListener();
    }

}
