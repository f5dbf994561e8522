/*
 * Hosts a React Native page in an activity, where the route fields and the injected ReactOption
 * decide the launch options and the layout's ReactRootView is handed to the base class as the root
 * view. initData wires up the layout and shows the root view at once if the React instance manager
 * has already begun creating its context; otherwise the root view is shown when it attaches.
 * Native signals reach JavaScript as device events: title double taps, login and logout from the
 * event bus, card-close requests that arrive through invoke while the page is resumed, and direct
 * calls to the emit methods. A DisMissEvent closes the page only when its UUID matches this page's
 * UUID.
 */
package cn.calvavel.sdk.react;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.calvavel.sdk.react.base.react.ReactActivity;
import cn.calvavel.sdk.react.dagger.component.CommonActivityComponent;
import cn.calvavel.sdk.react.event.DisMissEvent;
import cn.calvavel.sdk.react.event.LoginEvent;
import cn.calvavel.sdk.react.views.ptr.ReactPtrLayout;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.selterel.coreviews.TitleBarView;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdSubscriber;
import com.selterel.tga.core.router.ObserverRouterRequest;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.utils.android.NullUtil;
import com.selterel.utils.android.PluLog;
import com.selterel.utils.android.systembar.Eyes;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.PrineRex;
import com.prinerex.andjump.api.QtRouter;

import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于RN的activity
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@QtRouter("page_react_native" )
public class ReactNativeActivity
        extends ReactActivity<CommonActivityComponent>
        implements
        DefaultHardwareBackBtnHandler,
        PermissionAwareActivity,
        MdSubscriber {


    // Event name sent to JavaScript with a null payload when the title bar is double tapped.
    private static final String DOUBLE_CLICK_TITLE_EVENT = "double_click_title_event";
    /**
     * 登录态变化事件
     */
    public static final String UPDATE_ACCOUNT_EVENT = "update_account";

    // Background colour for bgView, applied only when non-empty; it goes through Color.parseColor,
    // which throws on strings it cannot parse.
    @PrineRex
    String bgColor;

    @PrineRex
    String reactTitle;

    @PrineRex
    boolean hasNativeTitle; // 是否有 nacivetitleview

    @PrineRex
    boolean hiddenNativeTitle; // 是否关闭原生标题

    // Passed with UUID to options.getOption to build the launch bundle.
    @PrineRex
    int pageNo;

    // Copied into options in initData together with pageMap.
    @PrineRex
    String pageParams;

    @PrineRex
    Map pageMap;

    // Found in initData and returned by createRootView, so it is null until initData has run.
    ReactRootView mReactRootView;

    private View mLoadingView;


    // Set by the member injector; it receives pageMap and pageParams and builds the launch bundle.
    @Inject
    ReactOption options;
    @Inject
    ReactDependencies reactDependencies;

    /**
     * 获取titleBar
     */
    public TitleBarView getTitleBar() {
        return activityTitle;
    }

    /**
     * 获取依赖注入框架
     */
    public ReactDependencies getReactDependencies() {
        return reactDependencies;
    }

    @Override
    public void initInject() {
        // Dagger injection runs first so that `options` and `reactDependencies` are set. AndJump
        // then fills the @PrineRex fields that initData reads.
        initCommon()
                .inject(this);
        AndJump.inject(this);
    }

    @Override
    public String getLRTag() {
        return super.getLRTag();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.react_activity_react_native);
    }

    /**
     * 双击事件
     */
    @Override
    public void onDoubleClickTitle() {
        super.onDoubleClickTitle();
        // The current context is null until the React instance has been created, so a double tap
        // before then is dropped.
        if (getReactInstanceManager().getCurrentReactContext() != null) {
            getReactInstanceManager().getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(DOUBLE_CLICK_TITLE_EVENT, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A saved state marked as recreated makes the activity finish and return before
        // super.onCreate, so none of the layout or React setup runs.
        if (RecreatedPage.isRecreated(savedInstanceState)) {
            //app重启时，不重新创建实例
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        // 修改状态栏的颜色
        Eyes.setStatusBarColor(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mReactRootView = (ReactRootView) findViewById(R.id.rv_main);
        // An empty or null bgColor leaves the layout's own background.
        if (!TextUtils.isEmpty(bgColor)) {
            findViewById(R.id.bgView).setBackgroundColor(Color.parseColor(bgColor));
        }

        mLoadingView = findViewById(R.id.loadingView);
        /**
         * 如果已经创建了 ReactInstanceManager，则显示ReactRootView
         * 否则显示加载动画
         */
        if (getReactInstanceManager().hasStartedCreatingInitialContext()) {
            // The instance manager is already creating its context, so the root view is shown now
            // rather than waiting for the attach callback.
            mReactRootView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
        }
        // ReactRootView 挂到 React 实例后显示它并隐藏加载动画
        mReactRootView.setEventListener(new ReactRootView.ReactRootViewEventListener() {

            @Override
            public void onAttachedToReactInstance(ReactRootView rootView) {
                mReactRootView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
            }
        });
// 把reactRootView放到标题栏下方
        if (hasNativeTitle) {
            // The cast relies on the root view's parent being a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mReactRootView
                    .getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, activityTitle.getId());
            mReactRootView.setLayoutParams(layoutParams);
        }
        // getLaunchOptions later reads these values back through getOption.
        options.setPageMap(pageMap);
        options.setPageParams(pageParams);
        activityTitle.setCanDoubleClick(true);
        if (!NullUtil.hasNull(reactTitle)) {
            activityTitle.setTitleText(reactTitle);
        }
        // The title text is still set above even when the bar is hidden here.
        if (hiddenNativeTitle) {
            activityTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Applies the same show-on-attach behaviour that initData already set.
        mReactRootView.setEventListener(new ReactRootView.ReactRootViewEventListener() {

            @Override
            public void onAttachedToReactInstance(ReactRootView rootView) {
                mReactRootView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClickLeft() {
        super.onClickLeft();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing in onResume and unsubscribing in onPause means invoke only receives
        // anchorCard_dismiss requests while this page is in the foreground.
        registerMdObserver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterMdObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is static, so its value outlives this activity unless it is reset here.
        ReactPtrLayout.current_ptr_offset = -1;
    }

    /**
     * 给js层传递事件
     *
     * @param eventName 事件名称
     */
    public void emitEvent(final String eventName) {
        // Events sent before a React context exists are dropped, not queued.
        ReactContext context = getReactInstanceManager().getCurrentReactContext();
        if (context == null) {
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, null);
    }

    /**
     * 给js层传递事件
     *
     * @param eventName 事件名称
     */
    public void emitEvent(final String eventName, String json) {
        // The payload goes to JavaScript as a string: Gson JSON of the user info after login, or
        // an empty string after logout.
        ReactContext context = getReactInstanceManager().getCurrentReactContext();
        if (context == null) {
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, json);
    }

    /**
     * 三方react接口回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisMissEvent event) {
        // Only the page whose UUID matches the event closes; every other open page ignores it.
        if (UUID.equals(event.getUuid())) {
            finish();
        }
    }


    /**
     * 登录成功通知
     *
     * @param event 登录模块接口和退出登录后的接口截取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            // Type 0 sends the serialized user info and type 1 sends an empty string; any other
            // type sends nothing.
            if (event.getType() == 0) {
                String json = PushReactLogic.getInstance().getGson().toJson
                        (event.getUserInfoBean());
                PluLog.log("登录成功..." + json);
                emitEvent(UPDATE_ACCOUNT_EVENT, json);
                return;
            }
            if (event.getType() == 1) {
                PluLog.log("退出登录....");
                emitEvent(UPDATE_ACCOUNT_EVENT, "");
            }
        }
    }

    /**
     * 给js层传递事件
     *
     * @param event 事件名称
     */
    public void emitUserEvent(final String event) {
        ReactContext context = getReactInstanceManager().getCurrentReactContext();
        if (context == null) {
            return;
        }
        // JavaScript receives a map holding only the current account's uid under the key "uid".
        WritableMap param = Arguments.createMap();
        param.putString("uid", reactDependencies.getAccountCache().getUserAccount().getUid());
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event,
                param);
    }

    private void registerMdObserver() {
        // Provider and action must match those in unregisterMdObserver, or the pause-time
        // unsubscribe would not cancel this subscription.
        MdRouter.instance().route(new ObserverRouterRequest.Builder()
                .listener(this)
                .type(ObserverRouterRequest.SUBSCRIBER)
                .provider("business_provider")
                .action("anchorCard_dismiss")
                .build());
    }

    private void unregisterMdObserver() {
        MdRouter.instance().route(new ObserverRouterRequest.Builder()
                .listener(this)
                .type(ObserverRouterRequest.UN_SUBSCRIBER)
                .provider("business_provider")
                .action("anchorCard_dismiss")
                .build());
    }

    @Override
    @Nullable
    public Bundle getLaunchOptions() {
        // Each page's bundle is built from its pageNo and its own UUID.
        return options.getOption(pageNo, UUID);
    }

    @NonNull
    @Override
    public ReactRootView createRootView() {
        // Returns the layout's existing view instead of creating one.
        return mReactRootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //这里可以收到系统发来配置改变的消息，同时把新的配置带回来了
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig", newConfig);
        sendBroadcast(intent);
    }

    @Override
    public ActionResult invoke(RouterRequest routerRequest) {
        // Only requests whose type is dlgOpenCloseEvent are forwarded; JavaScript gets
        // cardCloseEvent with anchorUID mapped to "uid" and followStatus passed as is.
        if ("dlgOpenCloseEvent".equals(routerRequest.getData().get("type"))) {
            String anchorUid = routerRequest.getData().get("anchorUID");
            String followStatus = routerRequest.getData().get("followStatus");
            WritableMap param = Arguments.createMap();
            param.putString("uid", anchorUid);
            param.putString("followStatus", followStatus);
            getReactInstanceManager().getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("cardCloseEvent", param);
        }
        // Null is returned for every request, whether handled or not.
        return null;
    }

}
