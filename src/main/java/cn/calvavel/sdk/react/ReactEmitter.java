/*
 * Tells JS that a React page was resumed or paused by emitting on the RCTDeviceEventEmitter of the
 * current React context that PushReactLogic's host holds. Both public methods go through emit,
 * which reads the login state at send time, so each event carries the state current then.
 */
package cn.calvavel.sdk.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.selterel.tga.data.cache.AccountCache;

/**
 * Tells the JS side when one of its pages (by uuid) comes to the front or leaves it.
 */
public class ReactEmitter {

    /**
     * JS listeners have to subscribe under exactly these two names to receive the page notices.
     */
    public static final String REACT_RESUME_EVENT = "reactResumeEvent";
    public static final String REACT_PAUSE_EVENT = "reactPauseEvent";

    private final AccountCache accountCache;

    public ReactEmitter(AccountCache accountCache) {
        this.accountCache = accountCache;
    }

    public void sendReactResumeEvent(String uuid) {
        emit(REACT_RESUME_EVENT, uuid);
    }

    public void sendReactPauseEvent(String uuid) {
        emit(REACT_PAUSE_EVENT, uuid);
    }

    /**
     * Dropped while no React context exists. The payload is {uuid, isLogin}.
     */
    private void emit(String eventName, String uuid) {
        PushReactLogic logic = PushReactLogic.getInstance();
        // hasInstance is checked before getReactInstanceManager, because the manager getter can
        // build a React instance just to send one event.
        if (logic == null || !logic.getReactNativeHost().hasInstance()) {
            return;
        }
        ReactContext context = logic.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        if (context == null) {
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putString("uuid", uuid);
        // A null account cache counts as signed out, so isLogin is false.
        params.putBoolean("isLogin", accountCache != null && accountCache.isLogin());
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}
