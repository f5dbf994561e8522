package com.mivaro.live.pusher;

import com.selterel.sn_stream.PlainStreamFactory;
import com.selterel.streamproxy.LzStreamInit;
import com.selterel.tga.core.BaseApplicationLogic;
import com.selterel.tga.net.RepositoryMgr;
import com.mivaro.live.pusher.server_api.repository.SulspApiRepository;
import com.mivaro.live.pusher.server_api.repository.impl.SulspApiRepositoryImpl;

/**
 * Wires the stream pusher component into the application at start-up: its use cases look up
 * SulspApiRepository in RepositoryMgr.
 */
public class StreamPusherLogic extends BaseApplicationLogic {

    @Override
    public void onCreate() {
        super.onCreate();
        RepositoryMgr.instance().addRepository(SulspApiRepository.class, new SulspApiRepositoryImpl());
        // the streaming engine that the push screens' streamers and previews come from
        LzStreamInit.getInstance().initIStreamFactory(new PlainStreamFactory());
    }
}
