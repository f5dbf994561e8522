package com.dorsaza.upos.uapi.engine;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.dorsaza.upos.uapi.device.printer.UPrinter;

/**
 * Stand-in for the POS terminal's device service (not served; a device): the binder the SDK
 * gets when it binds the service, to log in and reach the devices.
 */
public interface DeviceServiceEngine extends IInterface {

    /** 0x01 when the login is refused, any other code when logged in. */
    int login(Bundle extras, String appId) throws RemoteException;

    void logout() throws RemoteException;

    UPrinter getPrinter() throws RemoteException;

    abstract class Stub extends Binder implements DeviceServiceEngine {
        private static final String DESCRIPTOR = "com.dorsaza.upos.uapi.engine.DeviceServiceEngine";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The engine behind a binder of this process; null for any other binder. */
        public static DeviceServiceEngine asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof DeviceServiceEngine ? (DeviceServiceEngine) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
