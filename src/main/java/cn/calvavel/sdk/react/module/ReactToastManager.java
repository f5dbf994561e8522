/*
 * Lets JavaScript show a short toast through ToastUtil on the current activity's UI thread, and
 * does nothing when there is no live activity or the text is null.
 */
package cn.calvavel.sdk.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.selterel.coreviews.dialog.ToastUtil;

import javax.inject.Inject;

public class ReactToastManager extends ReactContextBaseJavaModule {

    @Inject
    public ReactToastManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ReactPluToast";
    }

    @ReactMethod
    public void show(final String text) {
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because the activity can go away between
                    // posting and running.
                    if (getCurrentActivity() == null || text == null) {
                        return;
                    }
                    ToastUtil.showToast(getCurrentActivity(), text);
                }
            });
        }
    }
}
