package com.selterel.tga.core.action;

import android.content.Context;

import com.selterel.tga.core.router.RouterRequest;

/**
 * One action of a provider: the router calls invoke, on the caller's thread or, when isAsync
 * says so, on the router's pool.
 */
public interface IAction {

    ActionResult invoke(Context context, RouterRequest request) throws Exception;

    boolean isAsync(Context context, RouterRequest request);
}
