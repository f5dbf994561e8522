/*
 * Hosts a React Native root view inside a fragment and forwards account changes to JavaScript.
 * initInject first lets the component fill options. It then calls the static inject and only after
 * that hands pageParams to options, because pageParams is read right away. getLaunchOptions later
 * asks options for the bundle keyed by pageNo and UUID. LoginEvent, EmitEvent and
 * ReactOnKeyUpEvent arrive through EventBus. A login change becomes an update_account event
 * emitted on the device event emitter of the current React context.
 */
package cn.calvavel.sdk.react;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.calvavel.sdk.react.base.react.ReactFragment;
import cn.calvavel.sdk.react.dagger.component.CommonFragmentComponent;
import cn.calvavel.sdk.react.event.EmitEvent;
import cn.calvavel.sdk.react.event.LoginEvent;
import cn.calvavel.sdk.react.event.ReactOnKeyUpEvent;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.selterel.utils.android.PluLog;
import com.prinerex.andjump.api.PrineRex;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page is chosen by pageNo and pageParams, which PrineRex fills, while options comes from the
 * Dagger component and is handed pageParams in initInject.
 */
@PrineRex
public class ReactNativeFragment extends ReactFragment<CommonFragmentComponent> {

    @Inject
    ReactOption options;
    @PrineRex
    int pageNo;
    @PrineRex
    String pageParams;
    private ReactRootView mReactRootView;

    @Override
    protected void initData() {
        // The root view is only made visible once the instance manager has begun creating its
        // initial context; otherwise its visibility is left unchanged.
        if (getReactInstanceManager().hasStartedCreatingInitialContext()) {
            mReactRootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDevDialog(ReactOnKeyUpEvent event) {
        if (event == null) {
            return;
        }
        // Any non-null ReactOnKeyUpEvent opens the developer options dialog on the main thread;
        // the event's contents are never read.
        getReactNativeHost().getReactInstanceManager().showDevOptionsDialog();
    }

    @Override
    public void initInject() {
        initCommon().inject(this);
        // This must run after the component injection and before setPageParams, since the next
        // line reads pageParams and would otherwise pass its default null.
        QtReactNativeFragment.inject(this);
        options.setPageParams(pageParams);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mReactRootView = view.findViewById(R.id.rv_main);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        if (event == null) {
            return;
        }
        // type 0: logged in, type 1: logged out
        if (event.getType() == 0) {
            // The logged-in user is serialized to JSON with the shared Gson and sent as the
            // payload. A logout sends an empty string under the same event name, so JavaScript
            // tells the two apart by the payload. Any other type is ignored.
            String str = PushReactLogic.getInstance().getGson().toJson(event.getUserInfoBean());
            PluLog.info("登录成功...".concat(String.valueOf(str)));
            emitEvent(new EmitEvent("update_account", str));
        } else if (event.getType() == 1) {
            PluLog.info("退出登录....");
            emitEvent(new EmitEvent("update_account", ""));
        }
    }

    @Subscribe
    public void emitEvent(EmitEvent emitEvent) {
        // If no React context exists yet, or the event name is empty, the event is dropped rather
        // than queued.
        ReactContext context = getReactInstanceManager().getCurrentReactContext();
        if (context == null || TextUtils.isEmpty(emitEvent.name)) {
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(emitEvent.name
                , emitEvent.par);
    }

    @Override
    protected int getLayout() {
        return R.layout.react_ac_fragment_react;
    }

    @Override
    @Nullable
    public Bundle getLaunchOptions() {
        // Launch props are built by options from this page number and the base fragment's UUID;
        // the result may be null, as the annotation allows.
        return options.getOption(pageNo, UUID);
    }

    @NonNull
    @Override
    public ReactRootView createRootView() {
        // This returns the view found in initView, so it is null if called before initView has
        // run.
        return mReactRootView;
    }

}
