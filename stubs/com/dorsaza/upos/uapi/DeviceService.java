package com.dorsaza.upos.uapi;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.dorsaza.upos.uapi.device.printer.OnPrintListener;
import com.dorsaza.upos.uapi.device.printer.UPrinter;
import com.dorsaza.upos.uapi.engine.DeviceServiceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the POS terminal's device service (not served; a device). It logs in any app id
 * that is not empty and keeps a printer in memory: initPrinter clears the queue, appendImage
 * queues an image, startPrint "prints" the queue (kept in printed()) and answers 0, or 0xF0
 * (no paper) when nothing was queued or the printer was not initialised.
 */
public class DeviceService extends Service {

    public static final int ERR_NOT_READY = 0xF0;

    private final List<Bitmap> queue = new ArrayList<>();
    private final List<Bitmap> printed = new ArrayList<>();
    private boolean loggedIn;
    private boolean printerReady;

    private final UPrinter printer = new UPrinter() {
        @Override
        public int initPrinter() {
            queue.clear();
            printerReady = true;
            return 0;
        }

        @Override
        public int appendImage(Bitmap bitmap) {
            if (!printerReady || bitmap == null) {
                return ERR_NOT_READY;
            }
            queue.add(bitmap);
            return 0;
        }

        @Override
        public void startPrint(OnPrintListener listener) throws RemoteException {
            int code = printerReady && !queue.isEmpty() ? 0 : ERR_NOT_READY;
            if (code == 0) {
                printed.addAll(queue);
                queue.clear();
            }
            listener.onPrintResult(code);
        }
    };

    private final DeviceServiceEngine.Stub engine = new DeviceServiceEngine.Stub() {
        @Override
        public int login(Bundle extras, String appId) {
            loggedIn = appId != null && !appId.isEmpty();
            return loggedIn ? 0 : 0x01;
        }

        @Override
        public void logout() {
            loggedIn = false;
            printerReady = false;
        }

        @Override
        public UPrinter getPrinter() throws RemoteException {
            if (!loggedIn) {
                throw new RemoteException("not logged in");
            }
            return printer;
        }
    };

    /** The binder that the SDK gets when it binds the service. */
    public IBinder binder() {
        return engine;
    }

    /** The images printed so far. */
    public List<Bitmap> printed() {
        return printed;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return engine;
    }
}
