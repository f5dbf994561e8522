/*
 * Hosts the remote router as a bound service: other processes register a local router under a
 * domain, route requests to a domain and unregister it. Each binder call passes straight to the
 * RemoteRouter singleton.
 */
package com.selterel.tga.core.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.selterel.tga.core.MdRemoteRouterAIDL;
import com.selterel.tga.core.router.RemoteRouter;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResult;

/**
 * The host's remote router: the processes register their local routers here and route requests
 * for other domains through it.
 */
public class RemoteRouterService extends Service {

    private final MdRemoteRouterAIDL.Stub binder = new MdRemoteRouterAIDL.Stub() {
        @Override
        public boolean registerLocalRouter(String domain, ComponentName localRouter) {
            return RemoteRouter.getInstance().connectLocalRouter(domain, localRouter);
        }

        @Override
        public RouterResult route(String domain, RouterRequest request) {
            return RemoteRouter.getInstance().route(domain, request).getResult();
        }

        @Override
        public boolean stopRouter(String domain) {
            return RemoteRouter.getInstance().disconnectLocalRouter(domain);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Android runs onCreate before onBind can hand out the binder, so every binder call finds
        // RemoteRouter initialised with this service.
        RemoteRouter.init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
