package cn.calvavel.sdk.react;

import com.selterel.tga.util.AndParser;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.IInject;

/**
 * Fills the @PrineRex fields of ReactNativeDialogFragment from its arguments under the fields' names. A value that is
 * missing leaves the field as it is.
 */
public class QtReactNativeDialogFragment implements IInject {
    private static QtReactNativeDialogFragment instance;

    private QtReactNativeDialogFragment() {
    }

    public static QtReactNativeDialogFragment getInstance() {
        if (instance == null) {
            instance = new QtReactNativeDialogFragment();
        }
        return instance;
    }

    @Override
    public boolean toInject(Object key) {
        if (!(key instanceof ReactNativeDialogFragment)) {
            return false;
        }
        inject((ReactNativeDialogFragment) key);
        return true;
    }

    @Override
    public Class getKey() {
        return ReactNativeDialogFragment.class;
    }

    public static void inject(ReactNativeDialogFragment fragment) {
        if (fragment == null || fragment.getArguments() == null) {
            return;
        }
        try {
            Integer pageNo = AndParser.parse("int", fragment.getArguments(), "pageNo");
            if (pageNo != null) {
                fragment.pageNo = pageNo;
            }
        } catch (Exception e) {
            if (AndJump.isInitialized()) {
                e.printStackTrace();
            }
        }
        try {
            String pageParams = AndParser.parse("java.lang.String", fragment.getArguments(), "pageParams");
            if (pageParams != null) {
                fragment.pageParams = pageParams;
            }
        } catch (Exception e) {
            if (AndJump.isInitialized()) {
                e.printStackTrace();
            }
        }
    }
}
