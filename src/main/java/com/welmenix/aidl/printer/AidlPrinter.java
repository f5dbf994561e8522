/*
 * Declares the printer service's remote calls, plus a client-side Binder stub that turns each call
 * into a Parcel transaction. asInterface chooses between an object in this process and a Proxy.
 * Each Proxy method writes the interface token, then its arguments in a fixed order, and sends a
 * numbered transaction. It then waits for the reply and rethrows any exception the service
 * reported. Listeners travel as Binder objects, so the service can call their onError or onFinish.
 */
package com.welmenix.aidl.printer;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Printer service
 */
public interface AidlPrinter extends IInterface {

    /**
     * 获取状态
     * @return status
     * @throws RemoteException
     */
	int getStatus() throws RemoteException;

    /**
     * 打印文本
     *
     * @param param 打印数据
     * @param obj QR码/条码类的图像对象
     * @param listener 回调函数
     * @throws RemoteException
     */
    void print(String param, Bitmap[] obj, AidlPrinterListener listener) throws RemoteException;

    /**
     * 打印脚本
     * @param script 脚本内容
     * @param param 变量
     */
    void printScript(String script, Map param, int nthreadLike, AidlPrinterListener listener) throws RemoteException;

    /**
     * 打印位图
     * @param mode
     * @param b
     * @param nThresh
     */
    void printBitMap(int mode, Bitmap b, int nThresh, AidlPrinterListener listener) throws RemoteException;

    /**
     * 打印条形码
     * @param data
     * @param barcodeType
     * @param nFactor
     * @param nThickness
     * @param nAlignment
     */
    void printBarCode(String data, int barcodeType, int nFactor, int nThickness, int nAlignment, AidlPrinterListener listener) throws RemoteException;

    /**
     * 打印QRCode
     * @param data
     * @param nModuleSize
     * @param nMiddleText
     * @param nLeftText
     * @param nRightText
     */
    void printQrCode(String data, int nModuleSize, int nMiddleText, int nLeftText, int nRightText, AidlPrinterListener listener) throws RemoteException;

    /**
     * Paper Skip
     * @param nunit
     * @throws RemoteException
     */
	void paperSkip(int nunit) throws RemoteException;

    /**
     * Holds the conversion from a raw IBinder to AidlPrinter and the Proxy that marshals calls;
     * the descriptor string used throughout must match the one the receiving side attaches and
     * enforces, or calls fail.
     */
    abstract class Stub extends Binder implements AidlPrinter {
        /**
         * 将IBinder转换为AidlPrinter，本地对象直接返回，否则返回远程代理
         */
        public static AidlPrinter asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy, so callers must check the result
            // before use.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder lives in this process and
            // was attached with exactly this descriptor; otherwise it returns null and the proxy
            // path is taken.
            IInterface localInterface = binder.queryLocalInterface("com.welmenix.aidl.printer.AidlPrinter");
            if (localInterface != null && localInterface instanceof AidlPrinter) {
                return (AidlPrinter) localInterface;
            }
            // Cross-process case: every method call from here on becomes a transact on the wrapped
            // binder.
            return new Proxy(binder);
        }

        private static class Proxy implements AidlPrinter {
            /**
             * The wrapped remote binder is the proxy's only state; calls share nothing else, so
             * concurrent calls each use their own Parcels.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not the proxy itself.
                return remote;
            }

            @Override
            public int getStatus() throws RemoteException {
                // Parcels come from a pool, so both are recycled in the finally block even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welmenix.aidl.printer.AidlPrinter");
                    // Code 7 selects getStatus on the service side; flag 0 makes the call block
                    // until the reply arrives.
                    remote.transact(7, data, reply, 0);
                    // readException must run before any result is read: it consumes the status
                    // header the service writes and rethrows a reported exception here instead of
                    // returning.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void paperSkip(int nunit) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welmenix.aidl.printer.AidlPrinter");
                    data.writeInt(nunit);
                    // Code 6 selects paperSkip; the single int is the only argument after the
                    // token.
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void print(String param, Bitmap[] obj, AidlPrinterListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welmenix.aidl.printer.AidlPrinter");
                    data.writeString(param);
                    // writeTypedArray writes the element count, then each Bitmap behind a presence
                    // marker; a null array is written as count -1, so the reader must follow the
                    // same order: string, array, binder.
                    data.writeTypedArray(obj, 0);
                    // A null listener is sent as a null binder; otherwise its Binder is sent,
                    // which the service can use to call back into this process.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printBarCode(String barcodeData, int barcodeType, int nFactor, int nThickness, int nAlignment, AidlPrinterListener listener)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welmenix.aidl.printer.AidlPrinter");
                    data.writeString(barcodeData);
                    data.writeInt(barcodeType);
                    data.writeInt(nFactor);
                    data.writeInt(nThickness);
                    data.writeInt(nAlignment);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Code 3 selects printBarCode; the service must read data, type, factor,
                    // thickness, alignment and listener in this same order or every later value
                    // shifts.
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printBitMap(int mode, Bitmap b, int nThresh, AidlPrinterListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welmenix.aidl.printer.AidlPrinter");
                    data.writeInt(mode);
                    // 位图前写入是否存在的标记
                    if (b != null) {
                        // The flag lets the reader tell whether Bitmap data follows before
                        // nThresh, e.g. 0 alone for a null bitmap, 1 then the bitmap's own parcel
                        // data.
                        data.writeInt(1);
                        b.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(nThresh);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Code 1 selects printBitMap.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printQrCode(String qrData, int nModuleSize, int nMiddleText, int nLeftText, int nRightText, AidlPrinterListener listener)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welmenix.aidl.printer.AidlPrinter");
                    data.writeString(qrData);
                    data.writeInt(nModuleSize);
                    data.writeInt(nMiddleText);
                    data.writeInt(nLeftText);
                    data.writeInt(nRightText);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Code 4 selects printQrCode, with the same write-order rule as the barcode
                    // call.
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printScript(String script, Map param, int nthreadLike, AidlPrinterListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.welmenix.aidl.printer.AidlPrinter");
                    data.writeString(script);
                    // writeMap writes the entry count, then each key and value as typed values; a
                    // key or value of a type Parcel cannot marshal makes this throw before
                    // anything is sent.
                    data.writeMap(param);
                    data.writeInt(nthreadLike);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Code 2 selects printScript.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
