/*
 * Runs an in-process action either on the caller's thread or on the given executor, and wraps the
 * outcome in a RouterResponse. connect sends RemoteAction instances to RemoteRouterConn instead.
 */
package com.selterel.tga.core.router;

import android.content.Context;

import androidx.annotation.NonNull;

import com.selterel.tga.core.Debug;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.IAction;
import com.selterel.tga.core.action.RemoteAction;

import java.util.concurrent.ExecutorService;

public class RouterConn implements IRouterConn {

    private IAction iAction;

    public RouterConn(@NonNull IAction iAction) {
        this.iAction = iAction;
    }

    /**
     * Dispatches on the runtime type, so a RemoteAction never reaches this class's invoke.
     */
    public static IRouterConn connect(IAction iAction) {
        if (iAction instanceof RemoteAction) {
            return RemoteRouterConn.connect((RemoteAction) iAction);
        }
        return new RouterConn(iAction);
    }

    @Override
    public RouterResponse invoke(ExecutorService mExecutorService, Context context, RouterRequest request) {
        RouterResponse.Builder builder = new RouterResponse.Builder();

        RouterTask task;
        // The action decides per request. An async action's result is a future read later through
        // RouterResponse.get; a sync action's result is parsed at once.
        if (iAction.isAsync(context, request)) {
            try {
                task = new RouterTask(context, request, iAction);
                builder.asyncActionResult(mExecutorService.submit(task));
            } catch (Exception e) {
                if (Debug.isDebug()) {
                    throw new RuntimeException(e);
                }
                // A submission failure becomes a code 0 result in release builds and is rethrown
                // in debug builds.
                builder.actionResult(new ActionResult.Builder().code(0).msg(e.getMessage()).build());
            }
        } else {
            try {
                builder.actionResult(iAction.invoke(context, request));
            } catch (Exception e) {
                if (Debug.isDebug()) {
                    throw new RuntimeException(e);
                }
                builder.actionResult(new ActionResult.Builder().code(0).msg(e.getMessage()).build());
            }
        }
        RouterResponse response = builder.build();
        // An async response keeps code 0 until get() runs, so only a synchronous result carrying
        // code 6 can trigger this debug-only throw.
        if (response.getCode() == 6 && Debug.isDebug()){
            throw new RuntimeException(response.getMsg());
        }
        return response;
    }
}
