/*
 * Adapts an IAction into a Callable so RouterConn can run it on an executor. Anything the action
 * throws is wrapped by the returned Future in an ExecutionException, which RouterResponse.get
 * turns into code 1.
 */
package com.selterel.tga.core.router;

import android.content.Context;

import androidx.annotation.NonNull;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.IAction;

import java.util.concurrent.Callable;

public class RouterTask implements Callable<ActionResult> {
    private IAction action;
    private Context context;
    private RouterRequest requestData;

    public RouterTask(Context context, RouterRequest request, @NonNull IAction action) {
        this.context = context;
        this.requestData = request;
        this.action = action;
    }

    @Override
    public ActionResult call() throws Exception {
        return action.invoke(context, requestData);
    }
}
