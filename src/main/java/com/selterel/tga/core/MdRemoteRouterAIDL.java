/*
 * Defines the binder contract by which a process's router reaches the remote (host) router, with a
 * Stub for the host side and a Proxy for callers. Each call writes the interface token, then the
 * domain string, then any parcelable behind a 1/0 presence flag. The Stub reads these back in
 * exactly that order, calls the method, and writes an exception status and the answer. It mirrors
 * MdLocalRouterAIDL but has its own descriptor, so the two kinds of binder are not confused.
 */
package com.selterel.tga.core;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResult;

/**
 * The binder interface of the remote (host) router (what aidl would generate): a process
 * registers its local router, routes a request to another domain, or asks to be stopped.
 */
public interface MdRemoteRouterAIDL extends IInterface {

    boolean registerLocalRouter(String domain, ComponentName localRouter) throws RemoteException;

    RouterResult route(String domain, RouterRequest request) throws RemoteException;

    boolean stopRouter(String domain) throws RemoteException;

    abstract class Stub extends Binder implements MdRemoteRouterAIDL {
        private static final String DESCRIPTOR = "com.selterel.tga.core.MdRemoteRouterAIDL";
        /**
         * The codes run from FIRST_CALL_TRANSACTION in the order register, route, stop. They
         * differ from MdLocalRouterAIDL's, so each side must use this interface's constants.
         */
        static final int TRANSACTION_registerLocalRouter = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_route = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stopRouter = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder from this same process yields the Stub itself, so calls run directly without
         * parceling; any other binder is wrapped in a Proxy, and null stays null.
         */
        public static MdRemoteRouterAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MdRemoteRouterAIDL) {
                return (MdRemoteRouterAIDL) local;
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
                // Answers with the descriptor so a caller can ask which interface the binder
                // implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerLocalRouter: {
                    data.enforceInterface(DESCRIPTOR);
                    String domain = data.readString();
                    // A 0 flag means the caller passed no component, and registerLocalRouter then
                    // receives null.
                    ComponentName component = data.readInt() != 0 ? ComponentName.CREATOR.createFromParcel(data) : null;
                    boolean ok = registerLocalRouter(domain, component);
                    reply.writeNoException();
                    reply.writeInt(ok ? 1 : 0);
                    return true;
                }
                case TRANSACTION_route: {
                    data.enforceInterface(DESCRIPTOR);
                    String domain = data.readString();
                    RouterRequest request = data.readInt() != 0 ? RouterRequest.CREATOR.createFromParcel(data) : null;
                    // The domain was read before the request, matching the order of the Proxy's
                    // writes; a change on either side alone would misread the parcel.
                    RouterResult result = route(domain, request);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_stopRouter: {
                    data.enforceInterface(DESCRIPTOR);
                    // stopRouter carries only the domain string, so no presence flag is read.
                    boolean ok = stopRouter(data.readString());
                    reply.writeNoException();
                    reply.writeInt(ok ? 1 : 0);
                    return true;
                }
                default:
                    // Codes this switch does not know go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements MdRemoteRouterAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean registerLocalRouter(String domain, ComponentName localRouter) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(domain);
                    if (localRouter != null) {
                        data.writeInt(1);
                        localRouter.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_registerLocalRouter, data, reply, 0);
                    // readException throws on the caller's side any exception the host reported,
                    // so the boolean is read only from a clean reply.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public RouterResult route(String domain, RouterRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The domain names the target process; Parcel writes a null string and reads
                    // it back as null.
                    data.writeString(domain);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_route, data, reply, 0);
                    reply.readException();
                    // A 0 flag in the reply means the host returned no result, and the caller gets
                    // null.
                    return reply.readInt() != 0 ? RouterResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both pooled parcels are returned in finally, also when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean stopRouter(String domain) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(domain);
                    remote.transact(TRANSACTION_stopRouter, data, reply, 0);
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
