package cn.calvavel.sdk.react;

import android.os.Bundle;

import com.prinerex.andjump.api.IInject;

/**
 * Fills the @PrineRex fields of ReactDialog2Activity from its intent's extras, read as QtReactDialogActivity reads
 * them. A value that is missing leaves the field as it is.
 */
public class QtReactDialog2Activity implements IInject {
    private static QtReactDialog2Activity instance;

    private QtReactDialog2Activity() {
    }

    public static QtReactDialog2Activity getInstance() {
        if (instance == null) {
            instance = new QtReactDialog2Activity();
        }
        return instance;
    }

    @Override
    public boolean toInject(Object key) {
        if (!(key instanceof ReactDialog2Activity)) {
            return false;
        }
        inject((ReactDialog2Activity) key);
        return true;
    }

    @Override
    public Class getKey() {
        return ReactDialog2Activity.class;
    }

    public static void inject(ReactDialog2Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return;
        }
        Bundle extras = activity.getIntent().getExtras();
        activity.pageNo = QtReactNativeActivity.extra(extras, Integer.class, "pageNo", activity.pageNo);
        activity.pageParams = QtReactNativeActivity.extra(extras, String.class, "pageParams", activity.pageParams);
    }
}
