package com.welmenix.spos.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.welmenix.aidl.deviceService.AidlDeviceService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BC terminal's device service (com.welmenix.spos.service, an app of the
 * terminal; not served). Its printer answers the calls of the app's AidlPrinter proxy as the
 * terminal does, read from the parcels: the status is ready (0), a bitmap is "printed" (kept in
 * printed()) and its listener told onFinish, a paper skip is counted.
 */
public class DeviceService extends Service {

    private static final String PRINTER = "com.welmenix.aidl.printer.AidlPrinter";
    private static final String LISTENER = "com.welmenix.aidl.printer.AidlPrinterListener";

    private final List<Bitmap> printed = new ArrayList<>();
    private int paperSkipped;

    private final Binder printer = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 7: // getStatus
                    data.enforceInterface(PRINTER);
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                case 1: // printBitMap
                    data.enforceInterface(PRINTER);
                    data.readInt();
                    Bitmap bitmap = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                    data.readInt();
                    IBinder listener = data.readStrongBinder();
                    reply.writeNoException();
                    printed.add(bitmap);
                    Parcel finish = Parcel.obtain();
                    Parcel answer = Parcel.obtain();
                    try {
                        finish.writeInterfaceToken(LISTENER);
                        listener.transact(2, finish, answer, 0);
                        answer.readException();
                    } finally {
                        answer.recycle();
                        finish.recycle();
                    }
                    return true;
                case 6: // paperSkip
                    data.enforceInterface(PRINTER);
                    paperSkipped += data.readInt();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    };

    private final AidlDeviceService.Stub service = new AidlDeviceService.Stub() {
        @Override
        public IBinder getPrinter() {
            return printer;
        }
    };

    /** The binder that the app gets when it binds the service. */
    public IBinder binder() {
        return service;
    }

    /** The bitmaps printed so far. */
    public List<Bitmap> printed() {
        return printed;
    }

    /** The paper units skipped so far. */
    public int paperSkipped() {
        return paperSkipped;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return service;
    }
}
