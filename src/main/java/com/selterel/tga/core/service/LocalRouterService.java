/*
 * Exposes a bound service whose binder lets another process route a request into this process and
 * start or stop this process's link to the remote router. Requests go to MdRouter with this
 * service as the context, and the binder hands back the result object that MdRouter's answer
 * carries.
 */
package com.selterel.tga.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selterel.tga.core.MdLocalRouterAIDL;
import com.selterel.tga.core.MdRouter;
import com.selterel.tga.core.router.RemoteRouterConn;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResult;

/**
 * A process's local router as the remote router sees it: requests for this process's domain are
 * routed through MdRouter here.
 */
public class LocalRouterService extends Service {

    private final MdLocalRouterAIDL.Stub binder = new MdLocalRouterAIDL.Stub() {
        @Override
        public RouterResult route(RouterRequest request) {
            return MdRouter.instance().route(LocalRouterService.this, request).getResult();
        }

        @Override
        public boolean connectRemoteRouter() {
            RemoteRouterConn.connectRemoteRouter();
            // Returns true once the connect call has returned; the outcome of the connection
            // itself is not reported here.
            return true;
        }

        @Override
        public boolean stopRemoteRouter() {
            RemoteRouterConn.disconnectRemoteRouter();
            // As with connecting, true only means the disconnect call returned.
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
