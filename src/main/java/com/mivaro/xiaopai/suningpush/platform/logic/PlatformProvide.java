/*
 * Registers the platform module with the router. It makes a PlatformRepositoryImpl available under
 * PlatformRepository and maps three action names to handlers, so a routed "StartAction" request
 * reaches StartPlatformAction2.
 */
package com.mivaro.xiaopai.suningpush.platform.logic;

import com.selterel.tga.core.MdProvide;
import com.selterel.tga.net.RepositoryMgr;
import com.mivaro.xiaopai.suningpush.platform.logic.action.CleanChoiceAction;
import com.mivaro.xiaopai.suningpush.platform.logic.action.PlatformInfoAction;
import com.mivaro.xiaopai.suningpush.platform.logic.action.StartPlatformAction2;
import com.mivaro.xiaopai.suningpush.platform.service.api.PlatformRepository;
import com.mivaro.xiaopai.suningpush.platform.service.api.PlatformRepositoryImpl;

public class PlatformProvide extends MdProvide {


    @Override
    public void registerActions() {
        // The repository is added before the actions are registered, on each call to
        // registerActions.
        RepositoryMgr.instance().addRepository(PlatformRepository.class, new PlatformRepositoryImpl());
        addAction("StartAction", new StartPlatformAction2());
        addAction("CleanChoiceAction", new CleanChoiceAction());
        addAction("PlatformInfoAction", new PlatformInfoAction());
    }
}
