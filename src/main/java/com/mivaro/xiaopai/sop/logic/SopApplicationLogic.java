/*
 * Startup for this module. After the base onCreate, it registers one provider with MdRouter under
 * the name "SopProvider". It then registers five repository implementations with RepositoryMgr,
 * each paired with its interface class. Every provider and repository is a new instance created
 * when onCreate runs.
 */
package com.mivaro.xiaopai.sop.logic;

import com.selterel.tga.core.BaseApplicationLogic;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.net.RepositoryMgr;
import com.mivaro.xiaopai.sop.chatlist.service.api.LiveRoomRepository;
import com.mivaro.xiaopai.sop.chatlist.service.api.LiveRoomRepositoryImpl;
import com.mivaro.xiaopai.sop.livepush.service.api.LivePushRepository;
import com.mivaro.xiaopai.sop.livepush.service.api.LivePushRepositoryImpl;
import com.mivaro.xiaopai.sop.livepush.share.service.api.ShareRepository;
import com.mivaro.xiaopai.sop.livepush.share.service.api.ShareRepositoryImpl;
import com.mivaro.xiaopai.sop.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.sop.livesetting.service.api.LiveSettingRepositoryImpl;
import com.mivaro.xiaopai.sop.splash.service.api.SplashRepository;
import com.mivaro.xiaopai.sop.splash.service.api.SplashRepositoryImpl;

public class SopApplicationLogic extends BaseApplicationLogic {


    @Override
    public void onCreate() {
        super.onCreate();
        // super.onCreate runs before either step, so the base startup work is finished before
        // anything is registered. Providers are registered before repositories.
        registerProviders();
        registerRepositories();
    }

    private void registerProviders(){
        // SopProvide supplies the action table that is registered under this key.
        MdRouter.instance().registerProvider("SopProvider",new SopProvide());
    }

    private void registerRepositories(){
        RepositoryMgr.instance().addRepository(LiveRoomRepository.class, new LiveRoomRepositoryImpl());
        RepositoryMgr.instance().addRepository(SplashRepository.class,new SplashRepositoryImpl());
        RepositoryMgr.instance().addRepository(ShareRepository.class,new ShareRepositoryImpl());
        RepositoryMgr.instance().addRepository(LiveSettingRepository.class,new LiveSettingRepositoryImpl());
        RepositoryMgr.instance().addRepository(LivePushRepository.class,new LivePushRepositoryImpl());
    }

}
