/*
 * Router action that opens a React Native page, choosing a dialog page or a full page from string
 * request data. The target URL gets a suffix from the current process name. A name containing 1
 * goes to page_react_native1, a name containing 2 to page_react_native2, and any other to the bare
 * name. The full page also gets a title, native-title flags, an optional page map and a background
 * color. The dialog gets only pageNo and pageParams.
 */
package cn.calvavel.sdk.react.action;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.ProcessUtil;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.ParameterRouterRequest;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.utils.android.PluLog;

import java.io.Serializable;
import java.util.Map;

public class EntryReactAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        Map<String, String> data = request.getData();
        String reactTitle = data.get("reactTitle");

        String processName = ProcessUtil.getProcessName(ProcessUtil.getMyProcessId());
        PluLog.info("EntryReactAction  process is " + processName);

        String processSign = "";
        // The 1 check runs first, so a name containing both digits gets the suffix 1.
        if (processName.contains("1")) {
            processSign = "1";
        } else if (processName.contains("2")) {
            processSign = "2";
        }
        // pageNo is required: a missing or non-numeric value makes parseInt throw, and the
        // exception escapes invoke.
        int pageNo = Integer.parseInt(data.get("pageNo"));
        String extra = data.get("pageParams");
        String dialogModel = data.get("dialogModel");//弹窗模式

        String hasNativeTitleStr = data.get("hasNativeTitle");

        String hiddenNativeTitleStr = data.get("hiddenNativeTitle");
        //顶层容器的背景色
        String bgColor = data.get("bgColor");

        Map<String, Object> objects = request.getObjects();
        Map<String, String> pMap = null;
        if (objects != null) {
            pMap = (Map<String, String>) objects.get("pageMap");
        }
        boolean hasNativeTitle = false, hiddenNativeTitle = false;
        // Absent flags stay false, and Boolean.parseBoolean also yields false for anything but a
        // case-insensitive true.
        if (!TextUtils.isEmpty(hasNativeTitleStr)) {
            hasNativeTitle = Boolean.parseBoolean(hasNativeTitleStr);
        }
        if (!TextUtils.isEmpty(hiddenNativeTitleStr)) {
            hiddenNativeTitle = Boolean.parseBoolean(hiddenNativeTitleStr);
        }

        // Only the exact lowercase string true selects the dialog; unlike the title flags, True is
        // not accepted here.
        if (!TextUtils.isEmpty(dialogModel) && dialogModel.equals("true")) {
            MdRouter.instance().route(context, new ParameterRouterRequest.Builder()
                    .setUrl("page_react_dialog" + processSign)
                    .withParams("pageNo", pageNo)
                    .withParams("pageParams", extra)
                    .build());
        } else {
            MdRouter.instance().route(context, new ParameterRouterRequest.Builder()
                    .setUrl("page_react_native" + processSign)
                    .withParams("pageNo", pageNo)
                    .withParams("pageParams", extra)
                    .withParams("reactTitle", reactTitle)
                    .withParams("hasNativeTitle", hasNativeTitle)
                    .withParams("hiddenNativeTitle", hiddenNativeTitle)
                    .withParams("pageMap", (Serializable) pMap)
                    .withParams("bgColor", bgColor)
                    .build());
        }
        // Both branches return this same success result, whatever the routing did.
        return new ActionResult.Builder().code(8)
                .msg("success").build();
    }
}
