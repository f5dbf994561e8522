package cn.calvavel.sdk.react;

import android.os.Bundle;

import com.prinerex.andjump.api.IInject;

/**
 * Fills the @PrineRex fields of ReactDialogActivity from its intent's extras under the fields' names. A value that is
 * missing leaves the field as it is.
 */
public class QtReactDialogActivity implements IInject {
    private static QtReactDialogActivity instance;

    private QtReactDialogActivity() {
    }

    public static QtReactDialogActivity getInstance() {
        if (instance == null) {
            instance = new QtReactDialogActivity();
        }
        return instance;
    }

    @Override
    public boolean toInject(Object key) {
        if (!(key instanceof ReactDialogActivity)) {
            return false;
        }
        inject((ReactDialogActivity) key);
        return true;
    }

    @Override
    public Class getKey() {
        return ReactDialogActivity.class;
    }

    public static void inject(ReactDialogActivity activity) {
        if (activity == null || activity.getIntent() == null) {
            return;
        }
        Bundle extras = activity.getIntent().getExtras();
        activity.pageNo = QtReactNativeActivity.extra(extras, Integer.class, "pageNo", activity.pageNo);
        activity.pageParams = QtReactNativeActivity.extra(extras, String.class, "pageParams", activity.pageParams);
    }
}
