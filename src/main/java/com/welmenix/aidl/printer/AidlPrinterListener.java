/*
 * Declares the printer's asynchronous result callbacks and a Binder Stub that receives them. The
 * service sends transaction 1 carrying an int code and a string for onError, or transaction 2 for
 * onFinish. The Stub unpacks the Parcel and calls the matching method in this process.
 */
package com.welmenix.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 异步打印监听
 * 
 */
public interface AidlPrinterListener extends IInterface {

    /**
     * 错误异步返回
     * 
     * @param code
     *            Exception详细ID值
     * @param message
     *            错误信息描述
     */
    void onError(int code, String message) throws RemoteException;

    /**
     * 成功完成后异步返回
     */
    void onFinish() throws RemoteException;

    abstract class Stub extends Binder implements AidlPrinterListener {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object directly to a
            // caller in the same process.
            attachInterface(this, "com.welmenix.aidl.printer.AidlPrinterListener");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    // 1598968902 为接口描述符查询事务
                    if (code != 1598968902) {
                        // Any other code goes to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.welmenix.aidl.printer.AidlPrinterListener");
                    return true;
                }
                // Throws before any argument is read if the caller's token does not match this
                // descriptor.
                data.enforceInterface("com.welmenix.aidl.printer.AidlPrinterListener");
                onFinish();
                // The empty status header is what the caller's readException expects.
                reply.writeNoException();
                return true;
            }
            data.enforceInterface("com.welmenix.aidl.printer.AidlPrinterListener");
            // The int is read before the string because the sender writes them in that order.
            onError(data.readInt(), data.readString());
            reply.writeNoException();
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
