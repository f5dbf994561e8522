/*
 * Provides one shared routine that flips a module's shown or hidden state on the server and
 * reports the outcome to the user. switchSubscribe shows a progress dialog on the calling activity
 * and sends the inverse of the current state through AppHomePageController.queryModule. On either
 * callback path it dismisses the dialog and shows a toast. Only a reply whose returnFlag is "Y"
 * triggers the caller's callback.
 */
package com.mivaro.msop.module.plug.homepage.util;

import android.content.Context;

import com.mivaro.msop.module.plug.homepage.controller.AppHomePageController;
import com.mivaro.msop.module.plug.homepage.model.AppHomePageBaseBody;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

public class AppHomePageUtil {
    
    public interface PlugsTypeCode {
    }
    
    public static void switchSubscribe(final Context context, String modCode, String modShow,
            final NewHomeUtil.OnCallBackSubscribe callback) {
        // The context is cast without a check, so callers must pass an OpenplatFormBaseActivity;
        // any other Context throws a ClassCastException here, before any request is sent.
        final OpenplatFormBaseActivity activity = (OpenplatFormBaseActivity) context;
        activity.setProgressDialog("");
        // The target is the inverse of the current state: "1" becomes "0", and anything else,
        // including null, becomes "1".
        String tarState = "1".equals(modShow) ? "0" : "1";
        AppHomePageController.getInstance(context).queryModule(modCode, tarState,
                new AjaxCallBackWrapper<AppHomePageBaseBody>(activity) {
                    
                    @Override
                    public void handleErrorType(int errorType) {
                        ((OpenplatFormBaseActivity) context).stopProgressDialog();
                        ((OpenplatFormBaseActivity) context).showGravityToast(R.string.sett_fail_txt);
                    }
                    
                    @Override
                    public void handleResult(AppHomePageBaseBody bean) {
                        ((OpenplatFormBaseActivity) context).stopProgressDialog();
                        String returnFlag = bean.getReturnFlag();
                        if ("Y".equals(returnFlag)) {
                            ((OpenplatFormBaseActivity) context).showGravityToast(R.string.sett_sucess_txt);
                            // The callback is optional. Callers use it to change their own copy of
                            // the state only after the server has confirmed the change.
                            if (callback != null) {
                                callback.onSubscribe();
                            }
                        } else {
                            ((OpenplatFormBaseActivity) context).showGravityToast(R.string.sett_fail_txt);
                        }
                    }
                });
    }
}
