/*
 * Registers this module's router provider and its repositories when the application logic is
 * created. After the base onCreate runs, one DSProvide instance is registered with the module
 * router under the key "DSProvider". Then four repository interfaces (live room, live setting,
 * live push and RTC) are each bound to a new implementation in the repository manager. Other code
 * can then look these up by key or by interface class.
 */
package com.mivaro.xiaopai.deptstore.logic;

import com.selterel.tga.core.BaseApplicationLogic;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.net.RepositoryMgr;
import com.mivaro.xiaopai.deptstore.chatlist.service.api.LiveRoomRepository;
import com.mivaro.xiaopai.deptstore.chatlist.service.api.LiveRoomRepositoryImpl;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.api.RTCRepository;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.api.RTCRepositoryImpl;
import com.mivaro.xiaopai.deptstore.livepush.service.api.LivePushRepository;
import com.mivaro.xiaopai.deptstore.livepush.service.api.LivePushRepositoryImpl;
import com.mivaro.xiaopai.deptstore.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.deptstore.livesetting.service.api.LiveSettingRepositoryImpl;

public class DSApplicationLogic extends BaseApplicationLogic {

    private void registerDSProvider() {
        MdRouter.instance().registerProvider("DSProvider", new DSProvide());
    }

    private void registerRepositories() {
        // Each implementation is keyed by its interface class, and callers must ask for it by that
        // interface, not by the Impl class.
        RepositoryMgr.instance().addRepository(LiveRoomRepository.class,
                new LiveRoomRepositoryImpl());
        RepositoryMgr.instance().addRepository(LiveSettingRepository.class,
                new LiveSettingRepositoryImpl());
        RepositoryMgr.instance().addRepository(LivePushRepository.class,
                new LivePushRepositoryImpl());
        RepositoryMgr.instance().addRepository(RTCRepository.class,
                new RTCRepositoryImpl());
    }

    @Override
    public void onCreate() {
        // Base-class setup runs first; this module's provider and repositories are registered only
        // after it.
        super.onCreate();
        registerDSProvider();
        registerRepositories();
    }
}
