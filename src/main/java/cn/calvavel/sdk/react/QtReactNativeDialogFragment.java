/*
 * A singleton injector for ReactNativeDialogFragment. toInject accepts only that type and copies
 * pageNo and pageParams out of the fragment's arguments through QtReactNativeActivity.extra, so it
 * follows the same missing-or-wrong-type fallback as the activity injector.
 */
package cn.calvavel.sdk.react;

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
        // Any other object gets false, so the caller can offer it to another injector; a subclass
        // of ReactNativeDialogFragment passes the check.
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
        // An absent or non-Integer pageNo argument keeps the field's current value rather than
        // setting it to 0.
        fragment.pageNo = QtReactNativeActivity.extra(fragment.getArguments(), Integer.class, "pageNo", fragment.pageNo);
        fragment.pageParams = QtReactNativeActivity.extra(fragment.getArguments(), String.class, "pageParams", fragment.pageParams);
    }
}
