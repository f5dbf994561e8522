/*
 * Sends the two contract/wiseman POST requests through VolleyManager and passes each response to
 * the caller's AjaxCallBack. One shared controller is created lazily by the holder class, and
 * getInstance rebinds it to the given activity on every call. The activity is held only through a
 * weak reference, so the controller does not keep it from being collected. Exceptions thrown while
 * building or posting a request are printed and swallowed, so the callback is not invoked for that
 * request.
 */
package com.mivaro.folder.marketing.duriancreation.present;

import com.mivaro.folder.marketing.duriancreation.AuthoringContentsActivity;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public class AuthContentsController {
    private WeakReference<AuthoringContentsActivity> activityRef;

    private AuthContentsController() {
    }

    /**
     * Holder idiom: INSTANCE is built when Inner is first loaded, on the first getInstance call,
     * and class initialization makes that thread-safe.
     */
    private static class Inner{
        private static final AuthContentsController INSTANCE = new AuthContentsController();
    }

    public static AuthContentsController getInstance(AuthoringContentsActivity activity){
        AuthContentsController controller = Inner.INSTANCE;
        controller.bindActivity(activity);
        return controller;
    }

    public void queryEnter(AjaxCallBack ajaxCallBack) {
        try {
            VolleyManager vmanager = new VolleyManager();
            vmanager.postString(Constant.enterUrl, ajaxCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies every entry of requestParams into AjaxParams before posting; a null map sends nothing
     * and never reaches the callback.
     */
    public void queryEsData(HashMap<String, String> requestParams, AjaxCallBack ajaxCallBack){
        try {
            if (requestParams != null) {
                VolleyManager vmanager = new VolleyManager();
                AjaxParams params = new AjaxParams();
                Iterator<String> it = requestParams.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    params.put(key, requestParams.get(key));
                }
                vmanager.postString(Constant.esDataUrl, params, ajaxCallBack);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void bindActivity(AuthoringContentsActivity activity){
        // Replaces the reference when there is none, when its activity has been collected, or when
        // a different activity is passed; passing the same activity keeps the existing reference.
        if (activityRef == null || activityRef.get() == null || !activityRef.get().equals(activity)) {
            activityRef = null;
            activityRef = new WeakReference<>(activity);
        }
    }

}
