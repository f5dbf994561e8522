/*
 * Defines the binder contract by which the remote router reaches a process's local router. A
 * service extends Stub to receive calls, and Proxy turns calls into binder transactions. Both
 * sides share the descriptor and transaction codes, and they must write and read each parcel in
 * the same order. A call carries the interface token, then a presence flag and the request. An
 * answer carries the exception status, then a flag and the result. A null request or result
 * travels as a 0 flag with no body.
 */
package com.selterel.tga.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResult;

/**
 * The binder interface of a process's local router (what aidl would generate): the remote
 * router routes a request into this process, and tells it to link to or leave the remote router.
 */
public interface MdLocalRouterAIDL extends IInterface {

    RouterResult route(RouterRequest request) throws RemoteException;

    boolean connectRemoteRouter() throws RemoteException;

    boolean stopRemoteRouter() throws RemoteException;

    abstract class Stub extends Binder implements MdLocalRouterAIDL {
        private static final String DESCRIPTOR = "com.selterel.tga.core.MdLocalRouterAIDL";
        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION in declaration order; Proxy and
         * onTransact must agree on these values for a call to reach the right method.
         */
        static final int TRANSACTION_route = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_connectRemoteRouter = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stopRemoteRouter = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the object itself when the binder lives in this process, so same-process calls
         * skip parceling; any other binder is wrapped in a Proxy, and a null binder gives null.
         */
        public static MdLocalRouterAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MdLocalRouterAIDL) {
                return (MdLocalRouterAIDL) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_route: {
                    // enforceInterface checks the token that the caller wrote with
                    // writeInterfaceToken, so a parcel meant for another interface fails here.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the 1/0 presence flag that Proxy writes; with 0, route is called with
                    // a null request.
                    RouterRequest request = data.readInt() != 0 ? RouterRequest.CREATOR.createFromParcel(data) : null;
                    RouterResult result = route(request);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_connectRemoteRouter:
                    data.enforceInterface(DESCRIPTOR);
                    boolean connected = connectRemoteRouter();
                    reply.writeNoException();
                    reply.writeInt(connected ? 1 : 0);
                    return true;
                case TRANSACTION_stopRemoteRouter:
                    data.enforceInterface(DESCRIPTOR);
                    boolean stopped = stopRemoteRouter();
                    reply.writeNoException();
                    reply.writeInt(stopped ? 1 : 0);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements MdLocalRouterAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public RouterResult route(RouterRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_route, data, reply, 0);
                    // readException rethrows any exception the Stub side reported, before a result
                    // is read; the Stub writes writeNoException only after route has returned.
                    reply.readException();
                    return reply.readInt() != 0 ? RouterResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both parcels come from a pool and are returned to it in finally, even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean connectRemoteRouter() throws RemoteException {
                return call(TRANSACTION_connectRemoteRouter);
            }

            @Override
            public boolean stopRemoteRouter() throws RemoteException {
                return call(TRANSACTION_stopRemoteRouter);
            }

            /**
             * Used by both boolean calls, which send only the token and read back 1 for true and 0
             * for false.
             */
            private boolean call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
