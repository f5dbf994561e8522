package cn.calvavel.sdk.react;

import android.os.Bundle;

import com.prinerex.andjump.api.IInject;

/**
 * Fills the @PrineRex fields of ReactDialog1Activity from its intent's extras, read as QtReactDialogActivity reads
 * them. A value that is missing leaves the field as it is.
 */
public class QtReactDialog1Activity implements IInject {
    private static QtReactDialog1Activity instance;

    private QtReactDialog1Activity() {
    }

    public static QtReactDialog1Activity getInstance() {
        if (instance == null) {
            instance = new QtReactDialog1Activity();
        }
        return instance;
    }

    @Override
    public boolean toInject(Object key) {
        if (!(key instanceof ReactDialog1Activity)) {
            return false;
        }
        inject((ReactDialog1Activity) key);
        return true;
    }

    @Override
    public Class getKey() {
        return ReactDialog1Activity.class;
    }

    public static void inject(ReactDialog1Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return;
        }
        Bundle extras = activity.getIntent().getExtras();
        activity.pageNo = QtReactNativeActivity.extra(extras, Integer.class, "pageNo", activity.pageNo);
        activity.pageParams = QtReactNativeActivity.extra(extras, String.class, "pageParams", activity.pageParams);
    }
}
