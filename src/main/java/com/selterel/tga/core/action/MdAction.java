package com.selterel.tga.core.action;

import android.content.Context;

import com.selterel.tga.core.router.RouterRequest;

/**
 * An action that runs on the caller's thread unless a subclass says otherwise.
 */
public abstract class MdAction implements IAction {

    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        return false;
    }
}
