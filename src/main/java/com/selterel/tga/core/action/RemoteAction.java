/*
 * Placeholder that marks a request for another process; it computes no result, and isAsync always
 * reports true.
 */
package com.selterel.tga.core.action;

import android.content.Context;

import com.selterel.tga.core.router.RouterRequest;

/**
 * 作为占位标识，判断跨进程路由
 */
public class RemoteAction implements IAction {

    /**
     * MdRouter sets this true when the routing process is the host.
     */
    private boolean isHostToRemote = false;

    public RemoteAction(boolean isHostToRemote) {
        this.isHostToRemote = isHostToRemote;
    }

    public boolean isHostToRemote() {
        return isHostToRemote;
    }

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        return null;
    }

    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        return true;
    }
}
