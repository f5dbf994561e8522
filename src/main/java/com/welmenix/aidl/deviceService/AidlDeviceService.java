/*
 * Binder plumbing for the device service's single call, getPrinter. Stub is the service side:
 * onTransact checks the caller's interface token, runs getPrinter, then writes a no-exception
 * marker and the binder. asInterface gives a caller the Stub itself when the binder lives in this
 * process, or else a Proxy that writes the same token, sends the transaction and reads the reply
 * in the same order. Both sides must agree on DESCRIPTOR and the transaction code.
 */
package com.welmenix.aidl.deviceService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The terminal's device service: hands out the binder of each device (here the printer, which
 * AidlPrinter.Stub.asInterface turns into the printer's interface).
 */
public interface AidlDeviceService extends IInterface {

    IBinder getPrinter() throws RemoteException;

    abstract class Stub extends Binder implements AidlDeviceService {
        private static final String DESCRIPTOR = "com.welmenix.aidl.deviceService.AidlDeviceService";
        /**
         * The first code the binder framework leaves to user transactions; Stub and Proxy both use
         * it.
         */
        static final int TRANSACTION_getPrinter = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlDeviceService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only when the binder was created in this process, so calls skip parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AidlDeviceService) {
                return (AidlDeviceService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getPrinter) {
                data.enforceInterface(DESCRIPTOR);
                IBinder printer = getPrinter();
                reply.writeNoException();
                reply.writeStrongBinder(printer);
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements AidlDeviceService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder getPrinter() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPrinter, data, reply, 0);
                    // Rethrows an exception the service side recorded in the reply, before the
                    // binder is read.
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    // Both parcels come from a pool and go back to it even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
