/*
 * Connects the video editor module to the host app and acts as one shared entry point that
 * launches its pages and passes their results back. A lazily created instance is set up once
 * through init, which prepares the data, network and toast helpers, adds two request interceptors,
 * chooses the request environment and registers a repository. Callers then pick an entry method,
 * which writes a preset into the static SnArVideoConfig and VideoConstant fields, stores the
 * caller's callback in an instance field and starts an activity. The store-plus and YT entries
 * first run an asynchronous auth check and open the next page only when it succeeds. Editor pages
 * report back through relay methods such as onPicMergeSuccess and onVideoCoverSelect, which
 * forward to whichever callback was stored most recently.
 */
package com.mivaro.content.editor.videoeditor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.livenet.cookie.PersistentCookieJar;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.net.RepositoryMgr;
import com.mivaro.content.base.service.factory.ServiceFactory;
import com.mivaro.content.editor.config.ServiceConfig;
import com.mivaro.content.editor.interceptor.AuthenticationInterceptor;
import com.mivaro.content.editor.interceptor.CookieInterceptor;
import com.mivaro.content.editor.manager.ServiceConfigManager;
import com.mivaro.content.editor.service.OutBizService;
import com.mivaro.content.editor.videoeditor.callback.IMagicEditorCallback;
import com.mivaro.content.editor.videoeditor.callback.IPicMergeCallback;
import com.mivaro.content.editor.videoeditor.callback.InitMagicEditorCallback;
import com.mivaro.content.editor.videoeditor.callback.VideoCoverCallback;
import com.mivaro.content.editor.videoeditor.callback.VideoEditorCallback;
import com.mivaro.content.editor.videoeditor.callback.VideoEditorLogCallback;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.config.VideoEditorInitConfig;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.model.AuthUserInfo;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepositoryImpl;
import com.mivaro.content.editor.videoeditor.net.NetWorkManager;
import com.mivaro.content.editor.videoeditor.task.AuthAnchorQueryUseCase;
import com.mivaro.content.editor.videoeditor.task.CheckAuthUseCase;
import com.mivaro.content.editor.videoeditor.task.GenerateOSSKeyUseCase;
import com.mivaro.content.editor.videoeditor.task.GetPublishSwitchUseCase;
import com.mivaro.content.editor.videoeditor.task.OssFileUploadTask;
import com.mivaro.content.editor.videoeditor.ui.AccountActivity;
import com.mivaro.content.editor.videoeditor.ui.NoteVideoPublishActivity;
import com.mivaro.content.editor.videoeditor.ui.ProductListActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoCoverActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoCoverEditActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoEditorMainActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoPreviewActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoPublishActivity;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;
import com.mivaro.content.editor.videoeditor.util.VideoFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Callbacks are held in instance fields that each launch overwrites, so only the latest caller of
 * a given entry method receives results, while all editor settings live in process-wide static
 * fields.
 */
public class MagicEditorInitHelper {


    private final static boolean DEBUG = false ;
    private final static String TAG = "MagicEditorInitHelper";

    private Application mApplication;
    /**
     * The fluent methods init and setSdkEnv return this field rather than this, so a chain assumes
     * the instance came from getInstance.
     */
    private static MagicEditorInitHelper mHelper;
    /**
     * Set only by the two auth-checking entry points, and read later by their asynchronous
     * callbacks to show messages and start pages; the other launchers take their context on each
     * call.
     */
    private Context mContext;

    private VideoEditorLogCallback mLogCallback;

    private IPicMergeCallback mPicMergeCallback;

    private VideoCoverCallback mVideoCoverCallback;


    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static MagicEditorInitHelper getInstance() {
        if (mHelper == null) {
            mHelper = new MagicEditorInitHelper();
        }
        return mHelper;
    }

    //获取接口请求域名环境
    private int getSdkEnv(String value) {
        // Matches case-insensitively: "pre", "prexz" and "xzpre" give 3, "xgpre" and "prexg" give
        // 1, "sit" gives 2, and any other value, including null, empty or "prd", gives 0; for
        // example "PreXZ" gives 3.
        if (!TextUtils.isEmpty(value)) {
            if (value.equalsIgnoreCase("pre")
                    || value.equalsIgnoreCase("prexz")
                    || value.equalsIgnoreCase("xzpre")) {
                return 3;
            } else if (value.equalsIgnoreCase("xgpre") || value.equalsIgnoreCase("prexg")) {
                return 1;
            } else if (value.equalsIgnoreCase("sit")) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Prepares networking and the environment for the whole module; call it before any launcher so
     * that requests made by the auth checks have their interceptors and repository in place.
     */
    public MagicEditorInitHelper init(Application mApplication) {

        Log.e(TAG, "init " + mApplication);
        // Once a call has finished with a non-null application, later calls return at once and
        // ignore their argument, so the interceptors below are not added a second time.
        if (isInit && (this.mApplication != null)) {
            return mHelper;
        }
        this.mApplication = mApplication;

        DataManager.init(mApplication);

        NetWorkManager.init(mApplication);

        ToastUtil.init(mApplication);

        // Both interceptors go onto the shared RetrofitHelper and apply to every request built
        // through it.
        RetrofitHelper.getInstance().addInterceptor(new CookieInterceptor());

        RetrofitHelper.getInstance().addInterceptor(new AuthenticationInterceptor());

        //获取动态化参数配置，并设置配置
        OutBizService serviceConfig = ServiceFactory.getInstance().createService(OutBizService.class);
        // Falls back to "prd", which getSdkEnv maps to 0, when the host has registered no
        // OutBizService.
        String appEnv = "prd";
        if (serviceConfig != null) {
            appEnv = serviceConfig.getAppEnv();
        }

        // The public setSdkEnv overloads can replace this value later, because the last write to
        // VideoConstant.SDK_ENV wins.
        int sdkEnv = getSdkEnv(appEnv);
        setSdkEnv(sdkEnv);

        RepositoryMgr.instance().addRepository(MagicEditorRepository.class, new MagicEditorRepositoryImpl());
        // Set only after every step above has run, so the guard at the top treats a call as done
        // only when it reached this point.
        isInit = true;
        return mHelper;
    }

    /**
     * Returns null until init has stored an application.
     */
    public Application getApplication() {
        Log.e(TAG, "getApplication " + mApplication);
        return mApplication;
    }

    /**
     * Together with mApplication, guards init against running twice.
     */
    private boolean isInit = false;

    /**
     * Replaces the login cookies in the shared cookie jar with raw cookie strings supplied by the
     * host's OutBizService, under three host scopes; with no service registered it does nothing
     * and leaves the jar untouched.
     */
    public void initCookies() {
        OutBizService outBizService = ServiceFactory.getInstance().createService(OutBizService.class);
        if (outBizService != null) {
            CookieJar cookieJar = RetrofitHelper.getInstance().getCookieJar();
            // Only a PersistentCookieJar is cleared first; any other jar keeps its existing
            // cookies and receives the new ones on top.
            if (cookieJar instanceof PersistentCookieJar) {
                ((PersistentCookieJar) cookieJar).clear();
            }

            // Cookie.parse takes default domain and path from the URL it is given, so each raw
            // string is parsed against the URL that matches the key it was fetched with: the
            // passport host with the ids path, the bare passport host, and the wildcard host.
            HttpUrl url = new HttpUrl.Builder()
                    .host("passport.shop.example")
                    .scheme("https")
                    .addEncodedPathSegment("ids")
                    .build();
            HttpUrl url2 = new HttpUrl.Builder()
                    .host("passport.shop.example")
                    .scheme("https")
                    .build();
            HttpUrl url3 = new HttpUrl.Builder()
                    .host("*.shop.example")
                    .scheme("https")
                    .build();

            initCookiesInternal(outBizService.getAuthLoginCookie("https://passport.shop.example"), url2);
            initCookiesInternal(outBizService.getAuthLoginCookie("https://passport.shop.example" + "/ids/"), url);
            initCookiesInternal(outBizService.getAuthLoginCookie("*.shop.example"), url3);
        }
    }

    /**
     * Splits the raw string on semicolons and parses each trimmed piece as a separate cookie for
     * url; for example "a=1; b=2" yields the cookies a=1 and b=2. Pieces that OkHttp cannot parse
     * come back null and are skipped. A null or empty string, or a missing cookie jar, saves
     * nothing.
     */
    private static void initCookiesInternal(String cookiesRaw, HttpUrl url) {
        if (TextUtils.isEmpty(cookiesRaw)) {
            return;
        }
        List<Cookie> cookieList = new ArrayList<>();
        String[] cookies = cookiesRaw.split(";");
        for (int i = 0; i < cookies.length; i++) {
            Cookie cookie = Cookie.parse(url, cookies[i].trim());
            if (cookie != null) {
                cookieList.add(cookie);
            }
        }
        CookieJar cookieJar = RetrofitHelper.getInstance().getCookieJar();
        if (cookieJar != null) {
            cookieJar.saveFromResponse(url, cookieList);
        }
    }

    /**
     * Returns fixed JSON text holding a name, an address object and a services array of three
     * names.
     */
    public static String loadServiceConfig() {
        String config = "{\n" +
                "  \"name\": \"BeJson\",\n" +
                "  \"address\": {\n" +
                "    \"country\": \"中国\"\n" +
                "  },\n" +
                "  \"services\": [\n" +
                "    \"biztest\",\n" +
                "    \"clip\",\n" +
                "    \"shoot\"\n" +
                "  ]\n" +
                "}";
        return config;

    }

    /**
     * Parses the config text and registers each interface-to-implementation class pair with
     * ServiceFactory; a null config or an empty map registers nothing.
     */
    private void serviceInit(String config) {
        ServiceConfigManager manager = new ServiceConfigManager();
        manager.parseConfig(config);
        ServiceConfig serviceConfig = manager.getConfig();
        if (serviceConfig != null && serviceConfig.getConfig() != null && !serviceConfig.getConfig().isEmpty()) {
            // The raw cast assumes that every key and value in the parsed map is a Class.
            Map<Class, Class> map = (Map) serviceConfig.getConfig();
            Iterator<Class> ite = map.keySet().iterator();
            while (ite.hasNext()) {
                Class key = ite.next();
                Class value = map.get(key);
                ServiceFactory.getInstance().registerService(key, value);
            }
        }
    }

    /**
     * Maps an environment name through getSdkEnv before storing it; for example "sit" stores 2 and
     * an unknown name stores 0.
     */
    public MagicEditorInitHelper setSdkEnv(String env) {
        int sdkEnv = getSdkEnv(env);
        setSdkEnv(sdkEnv);
        return mHelper;
    }

    /**
     * Writes the process-wide static, so it affects every later reader of VideoConstant.SDK_ENV,
     * not just this instance.
     */
    public MagicEditorInitHelper setSdkEnv(int env) {
        VideoConstant.SDK_ENV = env;
        return mHelper;
    }

    /**
     * Receives publish results; while it is null the publish relay methods do nothing.
     */
    private VideoEditorCallback mCallback;

    /**
     * Set by the editor launchers and never cleared here, so it keeps receiving edit results until
     * another launch replaces it.
     */
    private IMagicEditorCallback mMagicEditorCallback;

    public void setCallBack(VideoEditorCallback callback) {
        this.mCallback = callback;
    }

    public void setLogCallBack(VideoEditorLogCallback callback) {
        this.mLogCallback = callback;
    }

    /**
     * Log lines are dropped when no log callback is set; the parameter named TAG shadows the class
     * constant.
     */
    public void log(String TAG, String content) {
        if (mLogCallback != null) {
            mLogCallback.log(TAG, content);
        }
    }

    public void onVideoPublishSuccess() {
        if (mCallback != null) {
            mCallback.onVideoPublishSuccess();
        }
    }

    public void onVideoPublishFail(String message) {
        if (mCallback != null) {
            mCallback.onVideoPublishFail(message);
        }
    }

    public void initConfig(VideoEditorInitConfig videoEditorInitConfig) {
        updateConstant(videoEditorInitConfig);
    }

    /**
     * The config must be non-null because its getters are called directly. After copying the ids,
     * it applies the same page and camera flags as setDefaultEditorParam but leaves isMaiJiaXiu
     * and isSupportMusicCollection at whatever a previous preset set.
     */
    private void updateConstant(VideoEditorInitConfig videoEditorInitConfig) {
        VideoConstant.lineId = videoEditorInitConfig.getLineId();
        VideoConstant.tenantId = videoEditorInitConfig.getTenantId();
        VideoConstant.staffId = videoEditorInitConfig.getStaffId();
        VideoConstant.isVgou = videoEditorInitConfig.isVgou();
        //DEFAULT_INDEX_PAGE 0-图库 1-模板 2-摄像 3-音乐
        SnArVideoConfig.DEFAULT_INDEX_PAGE = 2;
        SnArVideoConfig.isSupportGallery = true;
        SnArVideoConfig.isSupportTemplates = false;
        SnArVideoConfig.isSupportVideo = true;//是否支持拍摄录制
        SnArVideoConfig.isSupportPhoto = true;
        SnArVideoConfig.isSupportGalleryVideo = true;
        SnArVideoConfig.isSupportGalleryPic = true;
        SnArVideoConfig.isSupportGalleryAll = false;
        //摄像头
        SnArVideoConfig.DEFAULT_CAMERA = Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added here, unlike in the other launchers, so the context
     * passed should be an Activity.
     */
    public void showRecordPage(Context mContext, VideoEditorInitConfig videoEditorInitConfig) {
        initConfig(videoEditorInitConfig);
        mContext.startActivity(new Intent(mContext, VideoEditorMainActivity.class));
    }

    /**
     * Store-plus preset: it matches the default preset except that music collection is off, the
     * start page is 0 and the back camera is used.
     */
    private void setStorePlusEditorParam() {
        //DEFAULT_INDEX_PAGE 0-图库 1-模板 2-摄像 3-音乐
        //保留音乐格式
        SnArVideoConfig.DEFAULT_INDEX_PAGE = 2;
        SnArVideoConfig.isSupportGallery = true;
        SnArVideoConfig.isSupportTemplates = false;
        SnArVideoConfig.isSupportVideo = true;//是否支持拍摄录制
        SnArVideoConfig.isSupportPhoto = true;
        SnArVideoConfig.isSupportGalleryVideo = true;
        SnArVideoConfig.isSupportGalleryPic = true;
        SnArVideoConfig.isSupportGalleryAll = false;
        //剪辑
        SnArVideoConfig.isMaiJiaXiu = false;
        SnArVideoConfig.isSupportMusicCollection = false;

        // Overrides the 2 assigned at the top, so the store-plus flow opens on page 0.
        SnArVideoConfig.DEFAULT_INDEX_PAGE = 0;//商城版本 默认进图库界面！
        SnArVideoConfig.DEFAULT_CAMERA = Camera.CameraInfo.CAMERA_FACING_BACK; //后置摄像头

    }

    /**
     * Picture-only preset: recording, photo and gallery video are off, so of the gallery types
     * only pictures remain selectable, and isMaiJiaXiu is turned on.
     */
    private void setPicSelectOnly() {
        //DEFAULT_INDEX_PAGE 0-图库 1-模板 2-摄像 3-音乐
        //保留音乐格式
        SnArVideoConfig.DEFAULT_INDEX_PAGE = 0;
        SnArVideoConfig.isSupportGallery = true;
        SnArVideoConfig.isSupportTemplates = false;
        SnArVideoConfig.isSupportVideo = false;//是否支持拍摄录制
        SnArVideoConfig.isSupportPhoto = false;
        SnArVideoConfig.isSupportGalleryVideo = false;
        SnArVideoConfig.isSupportGalleryPic = true;
        SnArVideoConfig.isSupportGalleryAll = false;
        //剪辑
        SnArVideoConfig.isMaiJiaXiu = true;
        SnArVideoConfig.isSupportMusicCollection = false;

        SnArVideoConfig.DEFAULT_CAMERA = Camera.CameraInfo.CAMERA_FACING_FRONT; //前置摄像头

    }

    /**
     * Full default preset. The entry methods that call it reset every flag it covers, so settings
     * left by an earlier launch do not carry over into these flows.
     */
    private void setDefaultEditorParam() {
        //DEFAULT_INDEX_PAGE 0-图库 1-模板 2-摄像 3-音乐
        SnArVideoConfig.DEFAULT_INDEX_PAGE = 2;
        SnArVideoConfig.isSupportGallery = true;
        SnArVideoConfig.isSupportTemplates = false;
        SnArVideoConfig.isSupportVideo = true;//是否支持拍摄录制
        SnArVideoConfig.isSupportPhoto = true;
        SnArVideoConfig.isSupportGalleryVideo = true;
        SnArVideoConfig.isSupportGalleryPic = true;
        SnArVideoConfig.isSupportGalleryAll = false;
        //剪辑
        SnArVideoConfig.isMaiJiaXiu = false;
        SnArVideoConfig.isSupportMusicCollection = true;

        SnArVideoConfig.DEFAULT_CAMERA = Camera.CameraInfo.CAMERA_FACING_FRONT; //前置摄像头
    }

    /**
     * Only delegates to ARVideoManager; stored callbacks and static settings are left as they are.
     */
    public void finish() {
        ARVideoManager.getInstance().clearActivity();
    }


    /**
     * Applies the default preset, then stores the customer number and the callback before starting
     * the main editor, so both are in place when the page starts.
     */
    public void showMagicEditor(Context mContext,String custNum, IMagicEditorCallback callback) {
        setDefaultEditorParam();
        VideoConstant.CUSTNUM = custNum;
        mMagicEditorCallback = callback;
        Intent intent = new Intent(mContext, VideoEditorMainActivity.class);
        // Starting an activity from a context that is not an Activity requires a new task, so the
        // flag is added only in that case.
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Same setup as showMagicEditor, but it opens the note publish page instead of the main
     * editor.
     */
    public void showMagicEditorNote(Context mContext,String custNum, IMagicEditorCallback callback) {
        setDefaultEditorParam();
        VideoConstant.CUSTNUM = custNum;
        mMagicEditorCallback = callback;
        Intent intent = new Intent(mContext, NoteVideoPublishActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Applies no full preset and leaves CUSTNUM alone: it only turns templates on, starts on page
     * 1 and turns music off, and every other flag keeps whatever value an earlier launch left.
     */
    public void showMagicEditorNoteMain(Context mContext, IMagicEditorCallback callback) {
        SnArVideoConfig.isSupportTemplates = true;
        //DEFAULT_INDEX_PAGE 0-图库 1-模板 2-摄像 3-音乐
        SnArVideoConfig.DEFAULT_INDEX_PAGE = 1;
        SnArVideoConfig.isSupportMusic = false;
        mMagicEditorCallback = callback;
        Intent intent = new Intent(mContext, VideoEditorMainActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Stores only the pic-merge callback. A callback stored by an earlier editor launch stays in
     * place, so onPicMergeSuccess notifies both callbacks.
     */
    public void showPicSelectPage(Context context,String custNum, IPicMergeCallback callback) {
        setPicSelectOnly();
        VideoConstant.CUSTNUM = custNum;
        mPicMergeCallback = callback;
        Intent intent = new Intent(context, VideoEditorMainActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Holds the launch until the auth check succeeds; with a null callback the check is skipped
     * and no page opens.
     */
    public void showMagicEditorStorePlus(Context mContext,String custNum,boolean isVgou,InitMagicEditorCallback callback) {
        // The application context is kept because the auth callbacks use it later to show messages
        // and start the next page.
        this.mContext = mContext != null ? mContext.getApplicationContext() : null;
        // Must be set before checkAuthStorePlus runs, because that check builds its request from
        // VideoConstant.CUSTNUM.
        VideoConstant.CUSTNUM = custNum;
        VideoConstant.isVgou = isVgou;
        setStorePlusEditorParam();
        checkAuthStorePlus(callback);
    }

    /**
     * Forces isVgou off, applies the store-plus preset and runs the anchor auth query, then also
     * fires the publish-switch request, whose callback methods do nothing here.
     */
    public void showMagicEditorYT(Context mContext, final InitMagicEditorCallback callback) {
        this.mContext = mContext != null ? mContext.getApplicationContext() : null;
        VideoConstant.isVgou = false;
        setStorePlusEditorParam();
        checkAuthYT(callback);

        new GetPublishSwitchUseCase().execute(new GetPublishSwitchUseCase.Req(), new GetPublishSwitchUseCase.Callback() {
            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String data) {

            }
        });
    }

    /**
     * A null callback skips the query. On failure or network error only a toast is shown and the
     * callback is not told. On success the first entry becomes the current user and the product
     * list opens, while an empty or null list is reported to the callback as "no user data".
     */
    private void checkAuthYT(final InitMagicEditorCallback callback) {
        if (callback == null) {
            return;
        }
        new AuthAnchorQueryUseCase().execute(new AuthAnchorQueryUseCase.Req(), new AuthAnchorQueryUseCase.Callback() {
            @Override
            public void checkAuthFail(String msg) {
                Toast.makeText(mContext, "鉴权失败" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void checkAuthNetError(String msg) {
                Toast.makeText(mContext, "鉴权失败" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void checkAuthSuccess(List<AuthUserInfo> mAuthUserInfoList) {
                if (mAuthUserInfoList == null || mAuthUserInfoList.isEmpty()) {
                    callback.checkAuthFail("no user data");
                } else {
                    AuthUserInfo mAuthUserInfo = mAuthUserInfoList.get(0);
                    VideoConstant.mAuthUserInfoList = mAuthUserInfoList;
                    VideoConstant.mAuthUserInfo = mAuthUserInfo;
                    // Fixed line id for this flow; it overwrites any value set through initConfig.
                    VideoConstant.lineId = "40000040";
                    if (mAuthUserInfo != null) {
                        VideoConstant.hgId = mAuthUserInfo.getHgId();
                        // Stored as text, so a content number type of 2 becomes "2".
                        VideoConstant.contentNumType = String.valueOf(mAuthUserInfo.getContentNumType());
                        VideoConstant.supplierCode = mAuthUserInfo.getSupplierCode();
                    }

                    Intent intent = new Intent(mContext, ProductListActivity.class);
                    if (!(mContext instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Routes by the accounts returned: one account with status "0" opens the publish page, one
     * account with "-1" is refused for lack of permission, one account with any other status is
     * refused as suspended, and two or more accounts open the account chooser without their status
     * being checked. Check and network failures notify the callback and show a message.
     */
    private void checkAuthStorePlus(final InitMagicEditorCallback callback) {
        if (callback == null) {
            return;
        }
        new CheckAuthUseCase().execute(new CheckAuthUseCase.Req(VideoConstant.CUSTNUM), new CheckAuthUseCase.Callback() {
            @Override
            public void checkAuthFail(String msg) {
                if (callback != null) {
                    callback.checkAuthFail(msg);
                }
                Toaster.showMessage(mContext, "该内容号无创作权限");
            }

            @Override
            public void checkAuthNetError(String msg) {
                if (callback != null) {
                    callback.checkAuthFail(msg);
                }
                Toaster.showMessage(mContext, "鉴权接口异常");
            }

            @Override
            public void checkAuthSuccess(List<AuthUserInfo> mAuthUserInfoList) {
                if (mAuthUserInfoList == null || mAuthUserInfoList.isEmpty()) {
                    callback.checkAuthFail("no user data");
                    return;
                }
                VideoConstant.mAuthUserInfoList = mAuthUserInfoList;
                VideoConstant.mAuthUserInfo = mAuthUserInfoList.get(0);
                // Fixed line id for the store-plus flow, which overwrites the value set by
                // initConfig.
                VideoConstant.lineId = "40000033";
                Intent intent = new Intent();
                if (mAuthUserInfoList != null && mAuthUserInfoList.size() == 1) {
                    AuthUserInfo mAuthUserInfo = mAuthUserInfoList.get(0);
                    // Statuses are compared as strings; a null status equals neither "0" nor "-1",
                    // so it falls into the suspended branch.
                    if (!TextUtils.equals(mAuthUserInfo.getStatus(), "0")) {
                        if (TextUtils.equals(mAuthUserInfo.getStatus(), "-1")) {
                            Toaster.showMessage(mApplication, "该内容号无创作权限");
                            callback.checkAuthFail("该内容号无创作权限");
                            Toaster.showMessage(mContext, "该内容号无创作权限");
                        } else {
                            Toaster.showMessage(mApplication, "该内容号处于封停状态");
                            callback.checkAuthFail("该内容号处于封停状态");
                            Toaster.showMessage(mContext, "该内容号处于封停状态");
                        }
                        return;
                    }
                    intent.setClass(mContext, VideoPublishActivity.class);
                } else {
                    intent.setClass(mContext, AccountActivity.class);
                }

                if (!(mContext instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Keeps, in their original order, the entries whose status is exactly "0"; an empty list gives
     * an empty result, and the list and its entries must be non-null.
     */
    private List<AuthUserInfo> getAvaliableInfoList(List<AuthUserInfo> mAuthUserInfoList) {
        List<AuthUserInfo> avaliableList = new ArrayList<>();
        for (AuthUserInfo info : mAuthUserInfoList) {
            if (TextUtils.equals(info.getStatus(), "0")) {
                avaliableList.add(info);
            }
        }
        return avaliableList;
    }

    /**
     * This overload runs no auth check and applies no preset; the editor opens with whatever
     * SnArVideoConfig currently holds.
     */
    public void showMagicEditorStorePlus(Context mContext,IMagicEditorCallback callback) {
        mMagicEditorCallback = callback;
        Intent intent = new Intent(mContext, VideoEditorMainActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }


    /**
     * topActivity
     * 目录路径
     * 选择封面回调
     *
     * @param context
     * @param videoPath
     * @param mVideoCoverCallback
     */
    public void goSelectCoverWithArtText(Context context, String videoPath, int coverPosition, VideoCoverCallback mVideoCoverCallback) {
        // Stored before the input is checked, so that onVideoCoverFail below can report a null
        // context or an empty path to this same callback.
        this.mVideoCoverCallback = mVideoCoverCallback;
        if (context == null || TextUtils.isEmpty(videoPath)) {
            onVideoCoverFail("go select cover fail");
            return;
        }
        Intent intent = new Intent(context, VideoCoverEditActivity.class);
        // Passes the same extra keys as goSelectCover, so both cover pages receive the path and
        // position the same way.
        intent.putExtra("video_path", videoPath);
        intent.putExtra("video_cover_position", coverPosition);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * topActivity
     * 目录路径
     * 选择封面回调
     *
     * @param context
     * @param videoPath
     * @param mVideoCoverCallback
     */
    public void goSelectCover(Context context, String videoPath, int coverPosition, VideoCoverCallback mVideoCoverCallback) {
        // Same steps as goSelectCoverWithArtText, but it opens the plain cover page.
        this.mVideoCoverCallback = mVideoCoverCallback;
        if (context == null || TextUtils.isEmpty(videoPath)) {
            onVideoCoverFail("go select cover fail");
            return;
        }
        Intent intent = new Intent(context, VideoCoverActivity.class);
        intent.putExtra("video_path", videoPath);
        intent.putExtra("video_cover_position", coverPosition);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 预览页面
     * @param context 上下文
     * @param videoPath 视频路径
     */
    public void goPreview(Context context, String videoPath, long duration) {
        // A null or empty path does nothing and reports nothing; the context is used without a
        // null check.
        if (!TextUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(context, VideoPreviewActivity.class);
            intent.putExtra("video_path", videoPath);
            // The duration is put as a long, so the preview page has to read it as a long under
            // this key.
            intent.putExtra("key_video_duration", duration);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);

        }
    }

    /**
     * The cover callback stays stored after a result, so later cover results keep going to it
     * until a new selection replaces it.
     */
    public void onVideoCoverSelect(String videoPath, int coverPosition) {
        if (mVideoCoverCallback != null) {
            mVideoCoverCallback.onSelectCoverSuccess(videoPath, coverPosition);
        }
    }

    public void onVideoCoverFail(String message) {
        if (mVideoCoverCallback != null) {
            mVideoCoverCallback.onSelectCoverFail(message);
        }
    }

    /**
     * Delivers one result to both receivers: the pic-merge callback gets the paths without the
     * duration, and the editor callback also gets the duration; neither is cleared afterwards.
     */
    public void onPicMergeSuccess(String videoPath, String coverPath,long videoDuration) {


            if (mPicMergeCallback != null) {
                mPicMergeCallback.onPicMergeSuccess(videoPath, coverPath);
            }

        if (mMagicEditorCallback != null) {
            mMagicEditorCallback.onVideoEditSuccess(videoPath, coverPath,videoDuration);
        }
    }

    public void onPicMergeFail(String message) {
        if (mPicMergeCallback != null) {
            mPicMergeCallback.onPicMergeFail(message);
            // Only the pic-merge callback is cleared on failure, so a later result from another
            // launch does not reach it, while the editor callback is kept.
            mPicMergeCallback = null;
        }
        if (mMagicEditorCallback != null) {
            mMagicEditorCallback.onVideoEditFail(message);
        }
    }


    /**
     * Requests a storage key for type 0 with the extension "mp4", then uploads a fixed file under
     * that key; the upload starts only after the key request succeeds, and neither result is acted
     * on here.
     */
    public void testUpload(){
        new GenerateOSSKeyUseCase().execute(new GenerateOSSKeyUseCase.Req(0,"mp4"), new GenerateOSSKeyUseCase.Callback() {
            @Override
            public void success(int type, String macKey, String ossKey) {
                OssFileUploadTask.fileUpload(ossKey, new File("/sdcard/电影/new.mp4"), new OssFileUploadTask.ResponseCallback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(String fileUrl) {
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
            }

            @Override
            public void fail(String message) {

            }
        });
    }

    /**
     * A null context returns at once; otherwise it clears three named subdirectories under the
     * app's own Movies directory on external storage.
     */
    public void clearVideoCache(Context context) {
        if(context == null){
            return;
        }
        VideoFileUtil.clearVideoFileDir(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)+ File.separator+"ebuy_encode");
        VideoFileUtil.clearVideoFileDir(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)+ File.separator+"ebuy_record");
        VideoFileUtil.clearVideoFileDir(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)+ File.separator+"content_ar_cover");
    }
}
