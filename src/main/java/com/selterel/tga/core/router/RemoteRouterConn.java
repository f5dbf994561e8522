/*
 * Sends a request to a router service in another process over a bound AIDL interface.
 * Host-to-remote actions skip that and go to RemoteRouter directly. The binding is static and
 * shared by every instance. init must run first to set the context, app and process name.
 * connectRemoteRouter starts the bind, and mServiceConnection later stores the proxy and registers
 * this process's local router. invoke submits RemoteTask when the proxy is present, or
 * ConnectRemoteTask when it is not, and returns a RouterResponse wrapping the future.
 */
package com.selterel.tga.core.router;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.selterel.tga.core.Debug;
import com.selterel.tga.core.MdApp;
import com.selterel.tga.core.MdRemoteRouterAIDL;
import com.selterel.tga.core.ProcessUtil;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.ErrorAction;
import com.selterel.tga.core.action.RemoteAction;
import com.selterel.tga.core.service.RemoteRouterService;
import com.selterel.tga.util.CoreLog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public class RemoteRouterConn implements IRouterConn {


    /**
     * Only its isHostToRemote flag is read, to choose between the in-process RemoteRouter and the
     * bound service.
     */
    private RemoteAction iAction;
    /**
     * Volatile because the connection callbacks write it on the main thread while executor threads
     * poll it; non-null means the service is currently bound.
     */
    private static volatile MdRemoteRouterAIDL mdRemoteRouterAIDL;
    private static MdApp mdApp;
    private static Context mContext;
    private static String mProcessName;

    private RemoteRouterConn(@NonNull RemoteAction action) {
        iAction = action;
    }

    /**
     * True from onServiceConnected until onServiceDisconnected or disconnectRemoteRouter clears
     * the proxy.
     */
    public static boolean checkRemoteRouterConnection() {
        return mdRemoteRouterAIDL != null;
    }

    /**
     * Each call makes a new wrapper around the action, but all wrappers share the one static
     * binding.
     */
    public static IRouterConn connect(@NonNull RemoteAction iAction) {
        return new RemoteRouterConn(iAction);
    }

    /**
     * Binding is asynchronous: this returns before the proxy exists, which is why
     * ConnectRemoteTask polls afterwards; before init this does nothing.
     */
    public static void connectRemoteRouter() {
        if (mContext != null) {
            Intent i = new Intent(mContext, RemoteRouterService.class);
            mContext.bindService(i, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Clears the proxy by hand because Android does not call onServiceDisconnected after an
     * explicit unbind.
     */
    public static void disconnectRemoteRouter() {
        if (mServiceConnection != null && mContext != null) {
            mContext.unbindService(mServiceConnection);
            mdRemoteRouterAIDL = null;
        }
    }

    /**
     * A single shared connection object, so unbindService receives the same instance that
     * bindService used.
     */
    private static ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            CoreLog.i("onServiceConnected  " + className.getClassName() + "   " + mProcessName);
            mdRemoteRouterAIDL = MdRemoteRouterAIDL.Stub.asInterface(binder);
            try {
                // Hands the service this process's name and local router component. A failure here
                // is only logged and the proxy stays set, so requests are still routed.
                mdRemoteRouterAIDL.registerLocalRouter(mProcessName, mdApp.getLocalRouter());
            } catch (Exception e) {
                CoreLog.e(e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            CoreLog.i("onServiceDisconnected  " + className.getClassName() + "   " + mProcessName);
            mdRemoteRouterAIDL = null;
        }
    };

    /**
     * Must run before connectRemoteRouter or stopSelf. Otherwise the bind is skipped, and
     * stopSelf's unbound branch dereferences a null mdApp.
     */
    public static void init(Context context, MdApp app) {
        mProcessName = ProcessUtil.getProcessName(context, ProcessUtil.getMyProcessId());
        mContext = context;
        mdApp = app;
    }

    /**
     * When bound, asks the service to stop this process's router and returns its answer, or false
     * on a RemoteException. When unbound, stops the local router component directly and returns
     * true without checking whether it was running.
     */
    public static boolean stopSelf() {
        if (checkRemoteRouterConnection()) {
            try {
                return mdRemoteRouterAIDL.stopRouter(mProcessName);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            Intent intent = new Intent();
            ComponentName componentName = mdApp.getLocalRouter();
            intent.setComponent(componentName);
            mContext.stopService(intent);
            return true;
        }
    }


    @Override
    public RouterResponse invoke(ExecutorService executor, Context context, RouterRequest request) {
        RouterResponse.Builder builder = new RouterResponse.Builder();
        String domain = request.getDomain();
        if (iAction.isHostToRemote()) {
            // Host-to-remote requests are routed synchronously and returned as-is, bypassing the
            // builder and the debug check below.
            return RemoteRouter.getInstance().route(domain, request);
        } else {
            if(!checkRemoteRouterConnection()){
                try {
                    // Not yet bound, so binding and waiting happen on an executor thread instead
                    // of the caller's; a rejected submission becomes a code 0 result in release
                    // builds.
                    builder.asyncActionResult(executor.submit(new ConnectRemoteTask(request)));
                } catch (Exception e) {
                    if (Debug.isDebug()) {
                        throw new RuntimeException(e);
                    }
                    builder.actionResult(new ActionResult.Builder().code(0).msg(e.getMessage()).build());
                }
            }else {
                try {
                    builder.asyncActionResult(executor.submit(new RemoteTask(request)));
                } catch (Exception e) {
                    if (Debug.isDebug()) {
                        throw new RuntimeException(e);
                    }
                    builder.actionResult(new ActionResult.Builder().code(0).msg(e.getMessage()).build());
                }
            }
        }
        RouterResponse response = builder.build();
        if (response.getCode() == 6 && Debug.isDebug()){
            throw new RuntimeException(response.getMsg());
        }
        return response;
    }

    private class RemoteTask implements Callable<ActionResult> {
        private RouterRequest routerRequest;

        public RemoteTask(RouterRequest routerRequest) {
            this.routerRequest = routerRequest;
        }

        @Override
        public ActionResult call() throws Exception {
            String domain = routerRequest.getDomain();
            // Reads the volatile field once, so a disconnect between the null check and route()
            // cannot null the proxy mid-call; if it is already gone, falls back to bind-and-wait.
            MdRemoteRouterAIDL aidl = mdRemoteRouterAIDL;
            if (aidl == null) {
                return new ConnectRemoteTask(routerRequest).call();
            }
            RouterResult result = aidl.route(domain, routerRequest);
            // Converts the cross-process RouterResult into an ActionResult, so RouterResponse.get
            // parses remote and local results the same way.
            return new ActionResult.Builder().code(result.getCode()).msg(result.getMsg()).data(result.getData()).setFlag(result.getFlag()).obj(result.getObjs()).build();
        }
    }

    private class ConnectRemoteTask implements Callable<ActionResult> {
        private RouterRequest routerRequest;

        public ConnectRemoteTask(RouterRequest routerRequest) {
            this.routerRequest = routerRequest;
        }

        @Override
        public ActionResult call() throws Exception {
            String domain = routerRequest.getDomain();
            // Starts a bind on every call, even if another task already started one, then waits
            // for the callback to set the proxy.
            connectRemoteRouter();
            int count = 0;
            MdRemoteRouterAIDL aidl;
            // poll every 50 ms for the binding, giving up after 600 tries
            while ((aidl = mdRemoteRouterAIDL) == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
                ++count;
                // 600 tries × 50 ms is about 30 s, the same as RouterResponse's default 30,000 ms
                // get() timeout. An interrupt, for example from cancel(true), ends the wait and is
                // rethrown.
                if (count >= 60 * 10) {
                    // Gives up with code 17 built by ErrorAction, which receives a null request.
                    return new ErrorAction(17, "Bind wide router time out. Can not bind wide router.").invoke(mContext, null);
                }
            }
            RouterResult result = aidl.route(domain, routerRequest);
            return new ActionResult.Builder().code(result.getCode()).msg(result.getMsg()).data(result.getData()).setFlag(result.getFlag()).obj(result.getObjs()).build();
        }
    }

}
