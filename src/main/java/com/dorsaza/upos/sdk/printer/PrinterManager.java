/*
 * Drives the printer through service actions in a required order: initPrinter first, then
 * setBitmap, then startPrint. Each call first checks that a MainAction instance exists and is
 * LOGINED, and throws SdkException otherwise. setBitmap and startPrint also require that
 * initPrinter has returned 0, which is tracked in the inited flag. Each step builds an Action,
 * performs it and reads its integer result. startPrint instead delivers its outcome later, through
 * a listener wrapped to run on the main thread.
 */
package com.dorsaza.upos.sdk.printer;

import android.graphics.Bitmap;
import android.util.Log;

import com.dorsaza.upos.sdk.SDKInterface;
import com.dorsaza.upos.sdk.action.Action;
import com.dorsaza.upos.sdk.action.base.MainAction;
import com.dorsaza.upos.sdk.action.printer.InitPrinterAction;
import com.dorsaza.upos.sdk.action.printer.SetBitmapAction;
import com.dorsaza.upos.sdk.action.printer.StartPrintAction;
import com.dorsaza.upos.sdk.exception.CallServiceException;
import com.dorsaza.upos.sdk.exception.SdkException;

import java.lang.ref.WeakReference;

/**
 * Printer Manager.
 */
public class PrinterManager implements SDKInterface {

    /**
     * Becomes true only when initPrinter gets result 0 and is never reset here, so a later failing
     * init call does not clear it.
     */
    private boolean inited = false;

    /**
     * Initialize the printer.
     *
     * @return The reason for the printer initialization failure.
     * @throws SdkException         call UMSSdk init first.
     * @throws CallServiceException call service exception.
     */
    public int initPrinter() throws SdkException, CallServiceException {
        // Fails when there is no MainAction instance, or when its status is anything other than
        // LOGINED.
        if (MainAction.getInstance() == null
                || (MainAction.getInstance() != null && MainAction.getInstance().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e("PrinterManager", "main action is " + MainAction.getInstance() + " in PrinterManager initPrinter");
            if (MainAction.getInstance() != null) {
                Log.e("PrinterManager", "main action status is " + MainAction.getInstance().getStatus());
            }
            throw new SdkException();
        }
        Action action = new InitPrinterAction();
        action.perform(null);
        // The result is cast to Integer and unboxed. Zero marks success and sets inited; any other
        // value is returned as the failure reason.
        int result = (Integer) action.getResult();
        if (result == 0) {
            inited = true;
        }
        return result;
    }

    /**
     * Convert bitmap data and input it into the printer backplane.
     *
     * @param bmp Bitmap data.
     * @return 0 means success, not 0 means failure.
     * @throws SdkException         call UMSSdk init first.
     * @throws CallServiceException call service exception.
     */
    public int setBitmap(Bitmap bmp) throws SdkException, CallServiceException {
        WeakReference<Bitmap> mWeakBitmap = new WeakReference<Bitmap>(bmp);
        if (MainAction.getInstance() == null
                || (MainAction.getInstance() != null && MainAction.getInstance().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e("PrinterManager", "main action is " + MainAction.getInstance() + " in PrinterManager setBitmap");
            if (MainAction.getInstance() != null) {
                Log.e("PrinterManager", "main action status is " + MainAction.getInstance().getStatus());
            }
            throw new SdkException();
        }
        // Checks run in order: service state, then init, then the bitmap, so an uninitialised
        // printer fails even when given a valid bitmap.
        if (!inited) {
            Log.e("PrinterManager", "Printer is not inited");
            throw new SdkException();
        }
        // A null bitmap argument makes get() return null here, so it is rejected with
        // SdkException.
        if (mWeakBitmap.get() == null) {
            Log.e("PrinterManager", "bitmap is null in setBitmap");
            throw new SdkException();
        }
        Action action = new SetBitmapAction(mWeakBitmap.get());
        action.perform(null);
        return (Integer) action.getResult();
    }

    /**
     * start to print.
     *
     * @param listener Print result callback.
     * @throws SdkException         call UMSSdk init first.
     * @throws CallServiceException call service exception.
     */
    public void startPrint(OnPrintResultListener listener) throws SdkException, CallServiceException {
        if (MainAction.getInstance() == null
                || (MainAction.getInstance() != null && MainAction.getInstance().getStatus() != MainAction.ServiceStatus.LOGINED)) {
            Log.e("PrinterManager", "main action is " + MainAction.getInstance() + " in PrinterManager startPrint");
            if (MainAction.getInstance() != null) {
                Log.e("PrinterManager", "main action status is " + MainAction.getInstance().getStatus());
            }
            throw new SdkException();
        }
        if (!inited) {
            Log.e("PrinterManager", "Printer is not inited");
            throw new SdkException();
        }
        // A null listener is refused before any action is created, so the wrapper never holds
        // null.
        if (listener == null) {
            Log.e("PrinterManager", "Printer listener is null");
            throw new SdkException();
        }
        OnPrintResultListenerWrapper wrapper = new OnPrintResultListenerWrapper(listener);
        Action action = new StartPrintAction(wrapper);
        // No result is read here; the outcome arrives later through the wrapper's onPrintResult on
        // the main thread.
        action.perform(null);
    }
}
