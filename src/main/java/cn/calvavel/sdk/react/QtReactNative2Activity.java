package cn.calvavel.sdk.react;

import com.prinerex.andjump.api.IInject;

/**
 * Fills the @PrineRex fields of ReactNative2Activity from its intent's extras, as QtReactNativeActivity does.
 */
public class QtReactNative2Activity implements IInject {
    private static QtReactNative2Activity instance;

    private QtReactNative2Activity() {
    }

    public static QtReactNative2Activity getInstance() {
        if (instance == null) {
            instance = new QtReactNative2Activity();
        }
        return instance;
    }

    @Override
    public boolean toInject(Object key) {
        if (!(key instanceof ReactNative2Activity)) {
            return false;
        }
        inject((ReactNative2Activity) key);
        return true;
    }

    @Override
    public Class getKey() {
        return ReactNative2Activity.class;
    }

    /** ReactNative2Activity is a ReactNativeActivity: its fields are filled as that one's. */
    public static void inject(ReactNative2Activity activity) {
        QtReactNativeActivity.inject(activity);
    }
}
