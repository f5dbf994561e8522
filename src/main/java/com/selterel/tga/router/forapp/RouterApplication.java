/*
 * On application creation, after the base setup runs, registers a RouterProvider with the MdRouter
 * instance under the name "RouterContract".
 */
package com.selterel.tga.router.forapp;

import com.selterel.tga.core.BaseApplicationLogic;
import com.selterel.tga.core.MdRouter;

public class RouterApplication extends BaseApplicationLogic {


    @Override
    public void onCreate() {
        super.onCreate();
        MdRouter.instance().registerProvider("RouterContract", new RouterProvider());
    }
}
