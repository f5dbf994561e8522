/*
 * Startup screen that decides how the user leaves it. With loginTypeNone it reads a stored login
 * flag, auto-logs in and keeps itself visible for a minimum time. With other login types it sends
 * a trust-login request carrying the host's auth cookie to fetch anchor info. On success it opens
 * the magic editor or hands host info to SplashPresenter, which jumps to the platform and
 * finishes. On failure it hides the progress bar and shows the controller view. UI updates reach
 * the main thread through observeOn or a Handler, and the Rx subscription is disposed in
 * onDestroy.
 */
package com.mivaro.xiaopai.suningpush.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.livenet.RestApi;
import com.selterel.livenet.base.RetrofitHelper;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.ProcessUtil;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.data.DataManager;
import com.selterel.utils.android.PluLog;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.suningpush.AppConstant;
import com.mivaro.xiaopai.suningpush.PushApplication;
import com.mivaro.xiaopai.suningpush.R;
import com.mivaro.xiaopai.suningpush.navigate.Navigator;
import com.mivaro.xiaopai.suningpush.service.OutBizService;
import com.mivaro.xiaopai.suningpush.service.factory.ServiceFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements SplashView {

    private View rootView;
    private View progressBar;
    private View controllerView;
    private View debugModeView;
    private TextView errorText;
    /**
     * Counts onLoginFail calls on this instance; retries stop once it reaches 3.
     */
    private int loginFailCount = 0;
    /**
     * Set in onCreate; only the main process fills in the platform and host extras in initData.
     */
    boolean isMainProcess;

    private SplashPresenter presenter;
    /**
     * From the "loginout" extra; when true the anchor query is skipped and the controller is shown
     * at once.
     */
    private boolean loginOut = false;
    /**
     * From the "content_edit" extra, true when the extra is absent; picks the magic editor over
     * applyHostInfo after the anchor query and adds a 2000 ms wait.
     */
    private boolean contentEdit = false;

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    /**
     * Writes onto the activity's own intent when there is one, so extras already on it travel
     * along. The first argument goes under KEY_HOST_INFO, which applyHostInfo parses as JSON; the
     * second goes under all_platform_info.
     */
    private Intent createHostIntent(String cookie, String hostInfo) {
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("KEY_HOST_INFO", cookie);
        intent.putExtra("all_platform_info", hostInfo);
        return intent;
    }

    /**
     * Holds the init() subscription, so onDestroy can stop a pending delay or timeout from
     * reaching handleInitResult.
     */
    private Disposable disposable;

    @Override
    protected void initData(Bundle savedInstanceState) {

        // An intent flagged FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought
        // forward. The splash then finishes before creating the presenter or starting any login
        // work.
        int flags = getIntent().getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //Close the activity
            finish();
            return;
        }
        Intent intent = getIntent();
        // Created before any branch, since the anchor query callback and onLoginFail both call
        // into it.
        presenter = new SplashPresenter(getLifecycle(), this);
        if (intent != null) {
            loginOut = getIntent().getBooleanExtra("loginout", false);
            contentEdit = getIntent().getBooleanExtra("content_edit", true);
        }
        if (isMainProcess) {
            DataManager.instance().getAccountCache().getUserAccount().isLogin();
            // Platform info comes from the disk cache only when the caller didn't pass it, so an
            // explicit extra is kept.
            if (!intent.hasExtra("KEY_PLATFORM_INFO")) {
                intent.putExtra("KEY_PLATFORM_INFO", DataCache.instance().getDiskCache().getAsString("user_choose_platform_info"));
            }
            if (!intent.hasExtra("KEY_HOST_INFO")) {
                JSONObject hostJsonObj = new JSONObject();
                try {
                    hostJsonObj.put("envi", RestApi.environment);
                    String cookie2 = "";
                    // cookie2 is read only when the router answers with code 8 and carries data;
                    // otherwise it stays "". Either way KEY_HOST_INFO gets both envi and cookie2,
                    // unless an exception skips the putExtra.
                    RouterResponse response = MdRouter.instance().route(new RouterRequest.Builder().provider("AccountProvider")
                            .action("GetCookieAction").build());
                    if (response.getCode() == 8) {
                        RouterResponse.Data data = response.get();
                        if (data != null && data.getData() != null) {
                            cookie2 = data.getData().get("cookie2");
                        }
                    }
                    hostJsonObj.put("cookie2", cookie2);
                    intent.putExtra("KEY_HOST_INFO", hostJsonObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // loginTypeNone relies on the locally stored login flag. Other login types need anchor
        // info from the server, unless this launch follows a logout, which leaves the user at the
        // controller.
        if (PushApplication.loginType == AppConstant.loginTypeNone) {
            init();
        } else {
            Log.e("loginout", "loginout=" + loginOut);
            if (!loginOut) {
                queryAnchorInfo();
            } else {
                progressBar.setVisibility(View.GONE);
                controllerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only a true result from jumpToPlatform finishes the splash; on false the screen stays as it
     * is.
     */
    private void handleInitResult(boolean initResult) {
        if (initResult) {
            if (Navigator.jumpToPlatform(this, false)) {
                finish();
            }
        } else {
            progressBar.setVisibility(View.GONE);
            controllerView.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        // Observable.just fixes the timestamp at assembly, but map runs on each subscription. So
        // every subscriber, including the timeout fallback below, re-reads the stored flag.
        Observable<Boolean> loginStatus = Observable.just(System.currentTimeMillis())
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long time) throws Exception {
                        return DataCache.instance().getSpCache().getBoolean("suning_login_status", false);
                    }
                });

        // If no result arrives within 1500 ms, timeout switches to loginStatus, which re-reads the
        // flag and emits it with no auto login or delay. For example, an auto login taking 1700 ms
        // is dropped and the stored flag decides. Work runs on the io scheduler, and the result
        // comes back on the main thread, where handleInitResult changes views.
        disposable = loginStatus
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(final Boolean isLogin) throws Exception {
                        final long startTime = System.currentTimeMillis();
                        if (isLogin) {
                            // auto login, then keep the splash visible for at least one second
                            return Observable.just(startTime).flatMap(new Function<Long, ObservableSource<Boolean>>() {
                                @Override
                                public ObservableSource<Boolean> apply(Long start) throws Exception {
                                    MdRouter.instance().route(new RouterRequest.Builder().provider("AccountProvider")
                                            .action("AutoLoginAction").build());
                                    // The padding tops the wait up to 1000 ms. If auto login takes
                                    // 300 ms, the result waits another 700 ms; at 1200 ms it is
                                    // emitted at once.
                                    Long duration = System.currentTimeMillis() - start;
                                    if (duration < 1000) {
                                        return Observable.just(isLogin).delay(1000 - duration, TimeUnit.MILLISECONDS);
                                    }
                                    return Observable.just(isLogin);
                                }
                            });
                        } else {
                            // No auto login is attempted for a false flag, but the fixed 1000 ms
                            // gives the same minimum display time.
                            return Observable.just(isLogin).delay(1000, TimeUnit.MILLISECONDS);
                        }
                    }
                })
                .timeout(1500, TimeUnit.MILLISECONDS, loginStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isLogin) throws Exception {
                        handleInitResult(isLogin);
                    }
                });
    }

    private void queryAnchorInfo() {
        Log.e("queryAnchorInfo", "queryAnchorInfo");

        StringBuilder url = new StringBuilder();
        OutBizService outBizService = ServiceFactory.getInstance().getService(OutBizService.class);
        // These defaults hold for "prd", for any other unlisted environment, and when no
        // OutBizService is registered. "sit", "xgpre" and "pre" swap both base URLs.
        String mpassportUrl = "https://login.example";
        String trustUrlPre = "http://anchor.example";
        if (outBizService != null) {
            String appEnv = outBizService.getAppEnv();
            switch (appEnv) {
                case "sit":
                    mpassportUrl = "http://login-sit.example";
                    trustUrlPre = "http://anchor-sit.example";
                    break;
                case "xgpre":
                    mpassportUrl = "http://login-xgpre.example";
                    trustUrlPre = "http://anchor-xgpre.example";
                    break;
                case "pre":
                    mpassportUrl = "http://login-pre.example";
                    trustUrlPre = "http://anchor-pre.example";
                    break;
                case "prd":
                default:
            }
        }

        try {
            String sysCode = "suning";

            // The anchor query URL is URL-encoded into targetUrl, so its own ? and & stay inside
            // that parameter. The trust-login endpoint is the URL actually requested.
            url.append(mpassportUrl).append("/ids/trustLogin").append("?").append("sysCode=").append(sysCode);
            url.append("&").append("targetUrl=").append(URLEncoder.encode(
                    trustUrlPre + "/sacp-web/anchor/v1/queryAnchorInfo.do?tenantId=" + SopConstant.channelId + "&lineId=" + SopConstant.bizId,
                    "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // HttpUrl.parse gives null for a malformed URL, and then no cookies are stored.
        HttpUrl httpUrl = HttpUrl.parse(url.toString());

        String cookie = "";
        if (outBizService != null) {
            cookie = outBizService.getAuthLoginCookie();
        }
        // Each ;-separated piece of the host's auth cookie is trimmed and parsed against the login
        // URL. The pieces are saved into the shared client's CookieJar, so the request below
        // carries them. For example, "a=1; b=2" yields cookies a and b.
        if (!TextUtils.isEmpty(cookie) && httpUrl != null) {
            String[] cookies = cookie.split(";");
            List<Cookie> cookieList = new ArrayList<>();
            cookieList.clear();
            for (int i = 0; i < cookies.length; i++) {
                cookieList.add(Cookie.parse(httpUrl, cookies[i].trim()));
            }
            CookieJar cookieJar = RetrofitHelper.getInstance().getCookieJar();
            if (cookieList.size() > 0) {
                cookieJar.saveFromResponse(httpUrl, cookieList);
            }

        }
        Request request = new Request.Builder().url(url.toString()).get().build();
        // OkHttp calls back on a background thread, so every UI change below is posted to handler.
        RetrofitHelper.getInstance().getClient().newCall(request).enqueue(new Callback() {

            // Built on the thread that calls queryAnchorInfo, which is the main thread from
            // initData or the retry button, so posted runnables run there.
            Handler handler = new Handler(Looper.myLooper());

            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        controllerView.setVisibility(View.VISIBLE);
                        ToastUtil.showNonEmptyToast("主播信息获取失败" + "1: " + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {


                // Any status other than 200 closes the response and shows the controller, with the
                // code and message in the toast.
                if (response.code() != 200) {
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            controllerView.setVisibility(View.VISIBLE);
                            ToastUtil.showNonEmptyToast("主播信息获取失败" + "2:" + response.code() + "  " + response.message());
                        }
                    });
                    return;
                }
                if (response.body() != null) {
                    // A response body can be read only once; the raw text is logged, then parsed.
                    String result = response.body().string();
                    PluLog.error("queryAnchorInfo>>>>onResponse---rawJson:" + result);

                    JSONObject object = null;
                    try {
                        object = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                controllerView.setVisibility(View.VISIBLE);
                                ToastUtil.showNonEmptyToast("用户登录过期");
                            }
                        });
                        return;
                    }

                    // With contentEdit the next step waits 2000 ms; otherwise it is posted with no
                    // delay.
                    int delay = 0;
                    if (contentEdit) {
                        delay = 2000;
                    }
                    final JSONObject finalObject = object;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The host info passed on holds the current RestApi.environment and an
                            // empty cookie, and the anchor JSON rides along as all_platform_info.
                            // Since there is no versionName, applyHostInfo sets versionId to
                            // 1.0.0.
                            JSONObject hostInfoObject = new JSONObject();
                            try {
                                hostInfoObject.put("envi", RestApi.environment);
                                hostInfoObject.put("cookie", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            controllerView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            if (contentEdit) {
                                Navigator.showMagicEditor(SplashActivity.this);
                            } else {
                                presenter.applyHostInfo(createHostIntent(hostInfoObject.toString(), finalObject.toString()), true);
                            }
                        }
                    }, delay);
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            controllerView.setVisibility(View.VISIBLE);
                            ToastUtil.showNonEmptyToast("主播信息获取失败" + "3");
                        }
                    });
                    return;
                }

            }
        });


    }


    @Override
    protected void initListener() {
        findViewById(R.id.gotoLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry path: with loginTypeNone it opens the H5 login page; otherwise the
                // progress bar replaces the controller and the anchor query is sent again.
                if (PushApplication.loginType == AppConstant.loginTypeNone) {
                    Navigator.navigateToH5Login(SplashActivity.this);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    controllerView.setVisibility(View.GONE);
                    queryAnchorInfo();
                }
            }
        });

        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks AccountProvider for its logout notice with isFinishAllActivity set; the
                // rest is left to that provider.
                MdRouter.instance().route(SplashActivity.this, new RouterRequest.Builder().
                        provider("AccountProvider")
                        .action("logoutnotice")
                        .obj("isFinishAllActivity", true)
                        .build());
            }
        });

        findViewById(R.id.debugMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debug React Native page opens only for a logged-in account; otherwise the
                // tap does nothing.
                if (DataManager.instance().getAccountCache().isLogin()) {
                    MdRouter.instance().route(getContext(),
                            new RouterRequest.Builder()
                                    .provider("reactprovider")
                                    .action("entry_rn_page")
                                    .data("pageNo", "1")
                                    .data("hasNativeTitle", "false")
                                    .data("hiddenNativeTitle", "true")
                                    .data("bgColor", "#F5F5F5")
                                    .data("pageParams", "{\"mainApp\":\"false\"}")
                                    .build());
                }
            }
        });

    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.ly_root);
        controllerView = findViewById(R.id.controller);
        debugModeView = findViewById(R.id.debugModeView);
        errorText = findViewById(R.id.tv_error);
        progressBar = findViewById(R.id.progressBar);
        // Only rootView is forced visible here; the other views keep their layout visibility until
        // a login path changes them.
        rootView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        String processName = getPackageName();
        String myProcessName = ProcessUtil.getProcessName(ProcessUtil.getMyProcessId());
        // The main process is the one whose name equals the package name; other processes skip the
        // theme and the extras set-up in initData.
        isMainProcess = processName != null && processName.equals(myProcessName);
        boolean isDebug = false;
        PluLog.error(">>>isMainProcess:" + isMainProcess + " deubg:" + isDebug);
        if (isMainProcess) {
            // setTheme comes before super.onCreate because Android applies a theme only to views
            // inflated after it is set.
            setTheme(R.style.NoActionBarTheme);
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onLogining() {
        // Called by SplashPresenter.loadUserInfo before each user info request.
        progressBar.setVisibility(View.VISIBLE);
        controllerView.setVisibility(View.GONE);
    }

    @Override
    public void onLoginFail(Throwable throwable) {

        progressBar.setVisibility(View.GONE);
        controllerView.setVisibility(View.VISIBLE);
        errorText.setText("登录失败");
        // Failures 1 and 2 trigger a retry; from the third on, the controller and error text stay.
        // A retry calls onLogining, which hides the controller again.
        loginFailCount++;
        if (loginFailCount < 3) {
            presenter.loadUserInfo();
        }

        Log.e("SplashActivity", "error:" + throwable.getMessage());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Context getContext() {
        // SplashPresenter uses this context to jump to the platform and to finish the activity.
        return this;
    }
}
