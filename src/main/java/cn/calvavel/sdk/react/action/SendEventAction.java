/*
 * Router action that forwards a named event with a string payload to JavaScript, through the
 * JsInvokeManager module of the current React context.
 */
package cn.calvavel.sdk.react.action;

import android.content.Context;

import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.module.JsInvokeManager;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.utils.android.PluLog;

public class SendEventAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        // Both values are cast outside the try block, so a non-String value throws
        // ClassCastException out of invoke.
        String eventName = (String) request.getObjects().get("eventName");
        String eventParams = (String) request.getObjects().get("eventParams");

        // If the bridge has no current context, the call chain throws. The exception is only
        // logged, and success is still returned.
        try {
            PushReactLogic.getInstance().getReactNativeHost()
                    .getReactInstanceManager()
                    .getCurrentReactContext().getCatalystInstance()
                    .getJSModule(JsInvokeManager.class).sendEvent(eventName,eventParams);
        } catch (Exception e) {
            PluLog.info(e);
        }
        return new ActionResult.Builder()
                .code(8)
                .msg("success")
                .build();
    }
}
