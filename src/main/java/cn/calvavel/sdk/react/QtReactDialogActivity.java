package cn.calvavel.sdk.react;

import android.content.Intent;

import com.selterel.tga.util.AndParser;
import com.prinerex.andjump.AndJump;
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
        Integer pageNo = pageNo(activity.getIntent());
        if (pageNo != null) {
            activity.pageNo = pageNo;
        }
        String pageParams = pageParams(activity.getIntent());
        if (pageParams != null) {
            activity.pageParams = pageParams;
        }
    }

    /** The "pageNo" extra, or null when it is missing or can't be read. */
    static Integer pageNo(Intent intent) {
        try {
            return AndParser.parse("int", intent, "pageNo");
        } catch (Exception e) {
            if (AndJump.isInitialized()) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /** The "pageParams" extra, or null when it is missing or can't be read. */
    static String pageParams(Intent intent) {
        try {
            return AndParser.parse("java.lang.String", intent, "pageParams");
        } catch (Exception e) {
            if (AndJump.isInitialized()) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
