/*
 * Android bound service that owns one LzMsgService per service instance and releases it on
 * destroy; binding returns a LocalBinder declaring no methods.
 */
package com.mivaro.snlive.msg;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class WsConnectService extends Service {
    private IBinder binder;
    private LzMsgService service;

    public WsConnectService() {
        binder = new LocalBinder();
        service = new LzMsgService();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the socket, parse manager and any pending config request when the system destroys
        // the service.
        service.release();
    }

    public class LocalBinder extends Binder {
    }
}
