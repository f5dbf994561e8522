package cn.calvavel.sdk.react;

import com.selterel.tga.util.AndParser;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.IInject;

/**
 * Fills the @PrineRex fields of ReactNative1Activity from its intent's extras under the fields' names. A value that is
 * missing leaves the field as it is.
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

    public static void inject(ReactNative1Activity activity) {
        if (activity == null || activity.getIntent() == null) {
            return;
        }
        try {
            String bgColor = AndParser.parse("java.lang.String", activity.getIntent(), "bgColor");
            if (bgColor != null) {
                activity.bgColor = bgColor;
            }
        } catch (Exception e) {
            if (AndJump.isInitialized()) {
                e.printStackTrace();
            }
        }
        try {
            String reactTitle = AndParser.parse("java.lang.String", activity.getIntent(), "reactTitle");
            if (reactTitle != null) {
                activity.reactTitle = reactTitle;
            }
        } catch (Exception e) {
            if (AndJump.isInitialized()) {
                e.printStackTrace();
            }
        }
        try {
            Boolean hasNativeTitle = AndParser.parse("boolean", activity.getIntent(), "hasNativeTitle");
            if (hasNativeTitle != null) {
                activity.hasNativeTitle = hasNativeTitle;
            }
        } catch (Exception e) {
            if (AndJump.isInitialized()) {
                e.printStackTrace();
            }
        }
        try {
            Boolean hiddenNativeTitle = AndParser.parse("boolean", activity.getIntent(), "hiddenNativeTitle");
            if (hiddenNativeTitle != null) {
                activity.hiddenNativeTitle = hiddenNativeTitle;
            }
        } catch (Exception e) {
            if (AndJump.isInitialized()) {
                e.printStackTrace();
            }
        }
        try {
            Integer pageNo = AndParser.parse("int", activity.getIntent(), "pageNo");
            if (pageNo != null) {
                activity.pageNo = pageNo;
            }
        } catch (Exception e) {
            if (AndJump.isInitialized()) {
                e.printStackTrace();
            }
        }
        try {
            String pageParams = AndParser.parse("java.lang.String", activity.getIntent(), "pageParams");
            if (pageParams != null) {
                activity.pageParams = pageParams;
            }
        } catch (Exception e) {
            if (AndJump.isInitialized()) {
                e.printStackTrace();
            }
        }
        try {
            java.util.Map pageMap = AndParser.parse("java.util.Map", activity.getIntent(), "pageMap");
            if (pageMap != null) {
                activity.pageMap = pageMap;
            }
        } catch (Exception e) {
            if (AndJump.isInitialized()) {
                e.printStackTrace();
            }
        }
    }
}
