package cn.calvavel.sdk.react;

import com.prinerex.andjump.api.IInject;

/**
 * Fills the @PrineRex fields of ReactNative1Activity from its intent's extras, as QtReactNativeActivity does.
 */
public class QtReactNative1Activity implements IInject {
    private static QtReactNative1Activity instance;

    private QtReactNative1Activity() {
    }

    public static QtReactNative1Activity getInstance() {
        if (instance == null) {
            instance = new QtReactNative1Activity();
        }
        return instance;
    }

    @Override
    public boolean toInject(Object key) {
        if (!(key instanceof ReactNative1Activity)) {
            return false;
        }
        inject((ReactNative1Activity) key);
        return true;
    }

    @Override
    public Class getKey() {
        return ReactNative1Activity.class;
    }

    /** ReactNative1Activity is a ReactNativeActivity: its fields are filled as that one's. */
    public static void inject(ReactNative1Activity activity) {
        QtReactNativeActivity.inject(activity);
    }
}
