/*
 * Binds the action name "register" to RegisterRoutesAction and "router" to OpenRouteAction.
 */
package com.selterel.tga.router.forapp;

import com.selterel.tga.core.MdProvide;

public class RouterProvider extends MdProvide {

    @Override
    public void registerActions() {
        addAction("register", new RegisterRoutesAction());
        addAction("router", new OpenRouteAction());
    }
}
