/*
 * Sends the two backend requests used by the content screen through the platform's network
 * manager, and an AjaxCallBack receives each response. A single lazily created instance holds a
 * weak reference to the bound activity. bindActivity replaces that reference when it is missing,
 * has been cleared, or points to a different activity. The request methods are static and do not
 * read the reference.
 */
package com.mivaro.auth.present;

import com.mivaro.auth.AuthoringContentsActivity;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AuthContentsController {

    private WeakReference<AuthoringContentsActivity> activityRef;

    /**
     * Holder idiom: the JVM creates INSTANCE on first access to Inner, and class initialization
     * guarantees this happens only once.
     */
    private static class Inner {
        private static final AuthContentsController INSTANCE = new AuthContentsController();
    }

    public static AuthContentsController bindActivity(AuthoringContentsActivity activity) {
        AuthContentsController controller = Inner.INSTANCE;
        WeakReference<AuthoringContentsActivity> weakReference = controller.activityRef;
        if (weakReference == null || weakReference.get() == null || !controller.activityRef.get().equals(activity)) {
            controller.activityRef = null;
            controller.activityRef = new WeakReference<AuthoringContentsActivity>(activity);
        }
        return controller;
    }

    private AuthContentsController() {
    }

    /**
     * Copies every map entry into AjaxParams and posts them to the ES data URL. Exceptions while
     * building or sending are printed and not rethrown, so the caller gets no error signal from
     * this method.
     */
    public static void postParams(HashMap<String, String> params, AjaxCallBack callBack) {
        try {
            AjaxParams ajaxParams = new AjaxParams();
            for (String name : params.keySet()) {
                ajaxParams.put(name, params.get(name));
            }

            new VolleyManager()
                    .sendRequest(Constant.queryEsDataUrl, ajaxParams, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Follows the same pattern with no parameters and requests the entry-permission URL.
     */
    public static void queryEnter(AjaxCallBack callBack) {
        try {
            new VolleyManager()
                    .sendRequest(Constant.queryEnterUrl, null, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
