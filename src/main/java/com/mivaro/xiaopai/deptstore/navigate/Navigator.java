/*
 * Static entry points that pass logout and share requests to the DSOutBizService that
 * ServiceFactory supplies, and restart the app through router requests. Both service calls are
 * skipped when no service is registered.
 */
package com.mivaro.xiaopai.deptstore.navigate;

import android.content.Context;

import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.ProcessUtil;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.util.ActivityMgr;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.video.common.outapi.ServiceFactory;
import com.mivaro.xiaopai.deptstore.service.DSOutBizService;

public class Navigator {

    /**
     * 退出
     */
    public static void logout(Context context) {
        DSOutBizService dsOutBizService = ServiceFactory.getInstance().getService(DSOutBizService.class);
        if (dsOutBizService != null) {
            dsOutBizService.logout();
        }
        // This is reset whether or not a service was found. AnchorInfoUtil.updateAnchorInfo sets
        // it from the anchor's producerId.
        CommonConstant.sharedValue = "";
    }

    public static void share(Context context, String shareContent) {
        DSOutBizService dsOutBizService = ServiceFactory.getInstance().getService(DSOutBizService.class);
        if (dsOutBizService != null) {
            dsOutBizService.onShare(context, shareContent);
        }
    }

    /**
     * 重启应用
     */
    public static void restartApp(Context context) {
        // A null context falls back to the one from ActivityMgr. If that is null too, pkg becomes
        // the empty string.
        if (context == null) {
            context = ActivityMgr.getContext();
        }
        String pkg = context != null ? context.getPackageName() : "";
        // The process counts as main only when its name equals the package name. Main-process
        // requests use a null domain, and all others use the "router_host" domain.
        boolean isMainProcess = pkg != null && pkg.equals(ProcessUtil.getProcessName(ProcessUtil.getMyProcessId()));

        // clean choice
        if (isMainProcess) {
            // The clean-choice request is routed first, then the start request. Only after both
            // are activities finished.
            MdRouter.instance().route(new RouterRequest
                    .Builder()
                    .domain(null)
                    .provider("PlatformContract")
                    .action("CleanChoiceAction")
                    .build());
        } else {
            MdRouter.instance().route(new RouterRequest
                    .Builder()
                    .domain("router_host")
                    .provider("PlatformContract")
                    .action("CleanChoiceAction")
                    .build());
        }
        // restart
        if (isMainProcess) {
            // Only the start request is routed with the context; the clean-choice request above is
            // not.
            MdRouter.instance().route(context, new RouterRequest
                    .Builder()
                    .domain(null)
                    .provider("PlatformContract")
                    .action("StartAction")
                    .build());
        } else {
            MdRouter.instance().route(context, new RouterRequest
                    .Builder()
                    .domain("router_host")
                    .provider("PlatformContract")
                    .action("StartAction")
                    .build());
        }

        ActivityMgr.finishAllActivity(false);
    }

}
