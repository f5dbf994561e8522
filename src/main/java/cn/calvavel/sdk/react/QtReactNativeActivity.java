package cn.calvavel.sdk.react;

import android.os.Bundle;

import com.selterel.tga.util.AndParser;
import com.prinerex.andjump.api.IInject;

import java.util.Map;

/**
 * Fills the @PrineRex fields of ReactNativeActivity from its intent's extras under the fields' names. A value that is
 * missing leaves the field as it is.
 */
public class QtReactNativeActivity implements IInject {
    private static QtReactNativeActivity instance;

    private QtReactNativeActivity() {
    }

    public static QtReactNativeActivity getInstance() {
        if (instance == null) {
            instance = new QtReactNativeActivity();
        }
        return instance;
    }

    @Override
    public boolean toInject(Object key) {
        if (!(key instanceof ReactNativeActivity)) {
            return false;
        }
        inject((ReactNativeActivity) key);
        return true;
    }

    @Override
    public Class getKey() {
        return ReactNativeActivity.class;
    }

    public static void inject(ReactNativeActivity activity) {
        if (activity == null || activity.getIntent() == null) {
            return;
        }
        Bundle extras = activity.getIntent().getExtras();
        activity.bgColor = extra(extras, String.class, "bgColor", activity.bgColor);
        activity.reactTitle = extra(extras, String.class, "reactTitle", activity.reactTitle);
        activity.hasNativeTitle = extra(extras, Boolean.class, "hasNativeTitle", activity.hasNativeTitle);
        activity.hiddenNativeTitle = extra(extras, Boolean.class, "hiddenNativeTitle", activity.hiddenNativeTitle);
        activity.pageNo = extra(extras, Integer.class, "pageNo", activity.pageNo);
        activity.pageParams = extra(extras, String.class, "pageParams", activity.pageParams);
        activity.pageMap = extra(extras, Map.class, "pageMap", activity.pageMap);
    }

    /**
     * The value under the name, read by AndParser as the class's type; the fallback when it is missing
     * or of another type (the Qt injectors of the React pages share this).
     */
    static <T> T extra(Bundle extras, Class<T> type, String name, T fallback) {
        Object value = AndParser.parse(type.getName(), extras, name);
        return type.isInstance(value) ? type.cast(value) : fallback;
    }
}
