/*
 * Application start-up logic that wires up sharing. On create it registers OpenPlatformProvider
 * with the router, then builds the platform manager from the PlatformInfo list given to the
 * constructor.
 */
package com.bravolor.framework.openplatform;

import com.selterel.tga.core.BaseApplicationLogic;
import com.selterel.tga.core.MdRouter;
import com.bravolor.framework.multipleplatform.PlatformManager;
import com.bravolor.framework.multipleplatform.core.PlatformInfo;

import java.util.List;

public class PlatformLogic extends BaseApplicationLogic {
    
    private List<PlatformInfo> platformBeanList;

    public PlatformLogic(List<PlatformInfo> platformBeanList) {
        super();
        this.platformBeanList = platformBeanList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MdRouter.instance().registerProvider("OpenPlatformProvider",
                new OpenPlatformProvider());

        PlatformManager.Budiler budiler = new PlatformManager.Budiler();

        // The list must be non-null. Each entry is registered in list order, and build() is called
        // once after all of them.
        for (PlatformInfo parms : platformBeanList) {
            budiler.registerPlatform(parms);
        }

        budiler.build();

    }


}
