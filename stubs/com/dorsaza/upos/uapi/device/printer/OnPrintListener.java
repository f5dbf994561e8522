package com.dorsaza.upos.uapi.device.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the POS terminal's device service (not served; a device): the print-result
 * callback the service calls when a job ends (0 success).
 */
public interface OnPrintListener extends IInterface {

    void onPrintResult(int resultCode) throws RemoteException;

    abstract class Stub extends Binder implements OnPrintListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
