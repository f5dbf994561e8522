/*
 * Router action that pushes user info to JavaScript. The UserInfoBean in the request objects is
 * serialized with the shared Gson and passed to JsInvokeManager.syncAccountInfo on the current
 * React context.
 */
package cn.calvavel.sdk.react.action;

import android.content.Context;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.module.JsInvokeManager;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.utils.android.PluLog;

public class SyncUserInfoAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        // This cast sits outside the try block, so a value of another type throws
        // ClassCastException out of invoke.
        UserInfoBean userInfoBean = (UserInfoBean) request.getObjects().get("userInfoParams");
        // A missing bean sends an empty string, which JavaScript receives in place of JSON.
        String userInfoStr = "";
        if (userInfoBean != null){
            userInfoStr = PushReactLogic.getInstance().getGson().toJson(userInfoBean);
        }
        PluLog.info("get userInfo str:" + userInfoStr);
        // Failures such as having no current React context are logged and swallowed, so the caller
        // gets the success result either way.
        try {
            PushReactLogic.getInstance().getReactNativeHost()
                    .getReactInstanceManager()
                    .getCurrentReactContext().getCatalystInstance()
                    .getJSModule(JsInvokeManager.class).syncAccountInfo(userInfoStr);
        } catch (Exception e) {
            PluLog.info(e);
        }
        return new ActionResult.Builder()
                .code(8)
                .msg("success")
                .build();
    }
}
