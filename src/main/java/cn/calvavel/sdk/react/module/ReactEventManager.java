/*
 * Bridges JavaScript calls to native behaviour: closing screens through EventBus dismiss events,
 * opening web views and routed pages, toasts, clipboard, permissions, config lookups, preference
 * storage and generic routing through MdRouter. Methods that touch views or finish activities post
 * their work to the UI thread and first check there that the current activity exists and is not
 * finishing. Many methods return silently, without calling any callback, when there is no current
 * activity or a required argument is empty. nativeRoute runs a router request inside an RxJava
 * Observable and hands the response map to the callback on the main thread.
 */
package cn.calvavel.sdk.react.module;

import android.app.Activity;
import android.content.ClipboardManager;
import android.text.TextUtils;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.event.DisMissEvent;
import cn.calvavel.sdk.react.rx.SimpleSubscriber;
import cn.calvavel.sdk.react.util.ActionUtil;
import cn.calvavel.sdk.react.util.JavaUtil;
import cn.calvavel.sdk.react.util.MyToast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.UiThreadUtil;
import com.selterel.authority.utils.JumpSysSettingPage;
import com.selterel.authority.utils.PermissionCheck;
import com.selterel.tga.core.MdConfig;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.ParameterRouterRequest;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.cache.SPStorageUtil;
import com.selterel.tga.util.ActivityMgr;
import com.selterel.utils.android.NullUtil;
import com.selterel.utils.android.PluLog;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReactEventManager extends ReactContextBaseJavaModule {

    /**
     * Read only by getAccountInfo to decide login state and serialise the account.
     */
    private AccountCache accountCache;

    /**
     * Toast kept across showToast calls and rebuilt whenever the current activity changes; it is
     * only touched on the UI thread.
     */
    private MyToast mToast;

    public ReactEventManager(ReactApplicationContext reactContext, AccountCache accountCache) {
        super(reactContext);
        this.accountCache = accountCache;
    }

    @Override
    public String getName() {
        // Module name under which JavaScript reaches these methods.
        return "ReactEvent";
    }

    @ReactMethod
    public void subscribeOn(String pushId, String clickOrBack) {
        if (TextUtils.isEmpty(clickOrBack)) {
            return;
        }

        // Only a case-insensitive "true" counts as a click and sends type "1"; any other non-empty
        // text, such as "false" or "yes", sends type "2".
        boolean click = Boolean.parseBoolean(clickOrBack);

        String pushType = click ? "1" : "2";
        ActionUtil.jPushDot(getCurrentActivity(), pushType, pushId);
    }

    @ReactMethod
    public void jumpWebView(String url) {

        // Navigation runs on the UI thread, and the activity is read again there because it may
        // have changed since the JavaScript call.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() == null) {
                    return;
                }
                if (getCurrentActivity().isFinishing()) {
                    return;
                }

                if (TextUtils.isEmpty(url)) {
                    return;
                }

                ActionUtil.gotoWebView(getCurrentActivity(), url);
            }
        });

    }


    @ReactMethod
    public void closeFragment(String screenName) {
        // Posts on the default EventBus; whichever screen subscribes to DisMissEvent decides
        // whether screenName refers to it.
        EventBus.getDefault().post(new DisMissEvent(screenName));
    }

    @ReactMethod
    public void closeFragmentWithCallback(String screenName,Callback callback) {
        EventBus.getDefault().post(new DisMissEvent(screenName));
        // The callback fires with no arguments as soon as post returns.
        if (callback != null) {
            callback.invoke();
        }
    }

    @ReactMethod
    public void closeActivity() {

        // Finishing runs on the UI thread and is skipped when the activity is already finishing.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() == null) {
                    return;
                }
                if (getCurrentActivity().isFinishing()) {
                    return;
                }
                getCurrentActivity().finish();
            }
        });

    }

    @ReactMethod
    public void closeScreen(String name) {
        EventBus.getDefault().post(new DisMissEvent(name));
    }

    @ReactMethod
    public void queryLocation(final Callback callback) {
        // With no current activity the callback is never invoked.
        if (getCurrentActivity() == null) {
            return;
        }

        // Asks the location provider through MdRouter on the calling thread and reads the data map
        // of its response.
        RouterResponse.Data locationObj = MdRouter.instance().route(getCurrentActivity(), new RouterRequest.Builder().provider("lbsProvider").action("queryLocationAction").build()).get();

        // Without a response or data map the callback receives (0, 0); otherwise longitude comes
        // first and latitude second, read from result_lng and result_lat.
        if (locationObj == null || locationObj.getData() == null) {
            callback.invoke(0, 0);
        } else {
            callback.invoke(locationObj.getData().get("result_lng"), locationObj.getData().get("result_lat"));
        }

    }

    @ReactMethod
    public void report(String label, String action, String category, String cName){
    }

    @ReactMethod
    public void showToast(final String msg) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (getCurrentActivity() == null) {
                    return;
                }
                if (getCurrentActivity().isFinishing()) {
                    return;
                }

                // A new MyToast is made on first use or when the cached one belongs to an earlier
                // activity, so the toast shows in the current activity's window, ignores outside
                // touches and uses a 1500 duration.
                if (NullUtil.hasNull(mToast)) {
                    PluLog.log("新建了Toast对象....");
                    mToast = new MyToast(getCurrentActivity(), true);
                    mToast.setOutsideTouchable(false);
                    mToast.setDuration(1500);
                } else if (mToast.getContext() != getCurrentActivity()) {
                    PluLog.log("新建了Toast对象....");
                    mToast = new MyToast(getCurrentActivity(), true);
                    mToast.setOutsideTouchable(false);
                    mToast.setDuration(1500);
                }
                mToast.setText(msg);
                mToast.show(getCurrentActivity().getWindow().getDecorView());
            }
        });


    }

    @ReactMethod
    public void getSpStringValue(String mKey, Callback callback) {

        // These preference helpers use the current activity as context; with none they return
        // without reading, storing or calling back.
        if (getCurrentActivity() == null) {
            return;
        }
        String str = SPStorageUtil.getString(getCurrentActivity(), mKey, "");

        if (callback != null) {
            callback.invoke(str);
        }
    }

    @ReactMethod
    public void setSpStringValue(String mKey, String value) {

        if (getCurrentActivity() == null) {
            return;
        }

        SPStorageUtil.saveStringApply(getCurrentActivity(), mKey, value);
    }

    @ReactMethod
    public void getSpBoolValue(String mKey, Callback callback) {

        if (getCurrentActivity() == null) {
            return;
        }
        boolean isOk = SPStorageUtil.getBoolean(getCurrentActivity(), mKey, false);

        if (callback != null) {
            callback.invoke(isOk);
        }
    }

    //设置Boolean值
    @ReactMethod
    public void setSpBoolValue(String mKey, boolean isOk) {
        if (getCurrentActivity() == null) {
            return;
        }
        SPStorageUtil.saveBooleanApply(getCurrentActivity(), mKey, isOk);
    }



    @ReactMethod
    public void reportScreenView(String screenName){
        if (getCurrentActivity() == null) {
            return;
        }
        ActionUtil.reportScreenView(getCurrentActivity(),screenName);
    }

    @ReactMethod
    public void sendNativeEvent(String eventName,String eventParams){

        // Takes the app's top activity from ActivityMgr rather than the module's current activity,
        // so events still go out when React has no attached activity.
        Activity traceActivity = ActivityMgr.getCurActivity();
        if(traceActivity == null){
            return;
        }

        // The event is delivered twice: to the observer held by PushReactLogic and to the
        // navigate_provider route that handles React events.
        PushReactLogic.getInstance().getReactEventObserverAction().postEvent(eventName,eventParams);

        MdRouter.instance().route(traceActivity, new RouterRequest.Builder()
                .provider("navigate_provider")
                .action("react_event_handler_action")
                .obj("reactEventName",eventName)
                .obj("reactEventParams",eventParams)
                .build());
    }

    @ReactMethod
    public void jumpMessage() {

        if (getCurrentActivity() == null) {
            return;
        }
        if (getCurrentActivity().isFinishing()) {
            return;
        }

        // This route receives the activity as the context object instead of as a first argument,
        // and asks for the InStationMsg tab.
        MdRouter.instance().route(new RouterRequest.Builder().provider("ImProvide")
                .action("showImDlg")
                .data("TabName","InStationMsg")
                .obj("context", getCurrentActivity())
                .build());
    }

    @ReactMethod
    public void getAccountInfo(Callback callback) {

        try {

            // The callback gets (false, "") when logged out or if anything throws, and (true,
            // json) with the serialised account otherwise; nothing is called without a live
            // activity.
            if (getCurrentActivity() == null) {
                return;
            }
            if (getCurrentActivity().isFinishing()) {
                return;
            }

            if (!accountCache.isLogin()) {
                callback.invoke(false, "");
            } else {

                String str = PushReactLogic.getInstance().getGson().toJson(accountCache.getUserAccount());

                if (callback != null) {
                    callback.invoke(true, str);
                }
            }

        } catch (Exception e) {
            callback.invoke(false, "");
        }
    }

    @ReactMethod
    public void nativeRoutePage(final String urlAction, final ReadableMap readableMap) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() == null) {
                    return;
                }
                if (getCurrentActivity().isFinishing()) {
                    return;
                }
                // Builds a URL-based request whose parameters keep their bridge types instead of
                // becoming strings.
                ParameterRouterRequest.Builder builder = new ParameterRouterRequest.Builder();
                //设置url
                builder.setUrl(urlAction);

                //设置参数
                final ReadableMapKeySetIterator nenNewMapKeySetIterator = readableMap.keySetIterator();
                while (nenNewMapKeySetIterator.hasNextKey()) {
                    final String nextKey = nenNewMapKeySetIterator.nextKey();
                    final ReadableType readableType = readableMap.getType(nextKey);
                    if (readableType == ReadableType.Boolean) {
                        builder.withParams(nextKey,readableMap.getBoolean(nextKey));
                    }else if(readableType == ReadableType.Number){
                        final double doubleValue = readableMap.getDouble(nextKey);
                        // Whole numbers are passed as int and others stay double: 3.0 arrives as 3
                        // and 2.5 as 2.5.
                        boolean isIntualNumber = Math.floor(doubleValue) == doubleValue;
                        if(isIntualNumber){
                            builder.withParams(nextKey, (int)doubleValue);
                        }else {
                            builder.withParams(nextKey, doubleValue);
                        }
                    } else {
                        // Every other type, including String, is read with getString.
                        builder.withParams(nextKey, readableMap.getString(nextKey));
                    }
                }

                //进行数据的跳转
                try{
                    // Routing errors are only logged; JavaScript receives no result from this
                    // method either way.
                    MdRouter.instance().route(getCurrentActivity(),builder.build());
                }catch (Exception e){
                    PluLog.log(e.getMessage());
                }

            }
        });

    }

    public void nativeRoute(final String providerValue, final String actionValue, final ReadableMap readableMap, boolean isUiThread, final Callback callback) {
        // Without @ReactMethod this overload is reachable only from Java; it routes with an empty
        // domain.
        nativeRoute("",providerValue,actionValue,readableMap,isUiThread,callback);
    }

    /**
     * The route runs on the main thread when isUiThread is true and on Schedulers.io() otherwise.
     * Results are always delivered on the main thread, and every parameter is sent as a string.
     */
    @ReactMethod
    public void nativeRoute(final String domain,final String providerValue, final String actionValue, final ReadableMap readableMap, boolean isUiThread, final Callback callback) {

        PluLog.log(domain + ":" + providerValue + ":" + actionValue);

        // The Observable body performs the whole request, so it runs on whichever scheduler
        // subscribeOn picks below.
        rx.Observable<RouterResponse.Data> observable = rx.Observable.create(new Observable.OnSubscribe<RouterResponse.Data>() {
            @Override
            public void call(Subscriber<? super RouterResponse.Data> subscriber) {

                try {

                    Activity traceActivity = getCurrentActivity();
                    if (traceActivity == null) {
                        //取不到Activity的时候就去app的栈顶拿
                        traceActivity = ActivityMgr.getCurActivity();
                    }

                    // With an empty provider or action the body returns without emitting, so
                    // neither onNext nor onError runs and the callback is never invoked.
                    if (TextUtils.isEmpty(providerValue)) {
                        return;
                    }

                    if (TextUtils.isEmpty(actionValue)) {
                        return;
                    }

                    RouterRequest.Builder builder = new RouterRequest.Builder();

                    builder.domain(domain);
                    builder.provider(providerValue);
                    builder.action(actionValue);

                    //设置参数
                    final ReadableMapKeySetIterator nenNewMapKeySetIterator = readableMap.keySetIterator();

                    while (nenNewMapKeySetIterator.hasNextKey()) {
                        final String nextKey = nenNewMapKeySetIterator.nextKey();
                        final ReadableType readableType = readableMap.getType(nextKey);
                        String realValue = null;

                        PluLog.log("readableType..." + readableType + "---------nextKey---:" + nextKey);

                        if (readableType == ReadableType.Boolean) {
                            realValue = String.valueOf(readableMap.getBoolean(nextKey));
                        }else if(readableType == ReadableType.Number){
                            // whole numbers are passed on as long
                            final double doubleValue = readableMap.getDouble(nextKey);
                            boolean isIntualNumber = Math.floor(doubleValue) == doubleValue;
                            if(isIntualNumber){
                                // For example 42.0 becomes "42" and 4.5 stays "4.5"; the long cast
                                // avoids the ".0" that String.valueOf(double) would append.
                                realValue = String.valueOf((long)doubleValue);
                            }else {
                                realValue = String.valueOf(doubleValue);
                            }
                        } else {
                            realValue = readableMap.getString(nextKey);
                        }

                        PluLog.log("---------realValue---:" + realValue);

                        builder.data(nextKey, realValue);

                    }


                    //拿结果
                    RouterResponse.Data result = MdRouter.instance().route(traceActivity, builder.build()).get();

                    // An exception before this point is logged and passed to onError, so the
                    // callback is called with no arguments.
                    subscriber.onNext(result);

                } catch (Exception e) {
                     PluLog.log(e.getMessage());
                     subscriber.onError(e);
                     return;
                }

                // onCompleted follows only a successful onNext, because the catch block returns
                // first.
                subscriber.onCompleted();

            }

        });

        observable.subscribeOn(isUiThread ? AndroidSchedulers.mainThread() : Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<RouterResponse.Data>() {
                    @Override
                    public void onNext(RouterResponse.Data data) {
                        super.onNext(data);
                        if (callback != null) {
                            // The response data map is converted with JavaUtil.makeNativeMap so
                            // JavaScript receives it as an object.
                            callback.invoke(JavaUtil.makeNativeMap(data.getData()));
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                });
    }

    @ReactMethod
    public void keyBordCopy(String copyText, Callback callback) {

        // Empty text or no activity returns without touching the clipboard or calling back.
        if (TextUtils.isEmpty(copyText)) {
            return;
        }

        if (getCurrentActivity() == null) {
            return;
        }

        try {
            ClipboardManager cmb = (ClipboardManager) getCurrentActivity().getSystemService(getCurrentActivity().CLIPBOARD_SERVICE);
            // Leading and trailing whitespace is trimmed before copying, and the argument-free
            // callback runs only after setText succeeds.
            cmb.setText(copyText.trim());
            if (callback != null) {
                callback.invoke();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void nativeAppConfig(String key, Callback callback) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        try {
            // The callback receives whatever MdConfig holds for the key; if the lookup throws, the
            // error is printed and no callback happens.
            String value = MdConfig.instance().get(key);

            if (callback != null) {
                callback.invoke(value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void goPermissionActivity() {
        if (getCurrentActivity() == null) {
            return;
        }

        JumpSysSettingPage.openPermissionSettings(getCurrentActivity());
    }

    @ReactMethod
    public void checkSelfPermission(String permission, Callback callback) {

        if (getCurrentActivity() == null) {
            return;
        }

        try {
            // Turns the check into 0 when PermissionCheck reports the permission granted and -1
            // otherwise.
            int result = PermissionCheck.checkPermissions(getCurrentActivity(), permission) ? 0 : -1;

            callback.invoke(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
