package com.dorsaza.upos.uapi.device.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

/**
 * Stand-in for the POS terminal's device service (not served; a device): its printer. Images are
 * queued after initPrinter and printed, in order, by startPrint.
 */
public interface UPrinter {

    int initPrinter() throws RemoteException;

    /** Queues an image; 0 when queued, else an error code. */
    int appendImage(Bitmap bitmap) throws RemoteException;

    void startPrint(OnPrintListener listener) throws RemoteException;
}
