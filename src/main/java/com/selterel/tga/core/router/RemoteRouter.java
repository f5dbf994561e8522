/*
 * Runs in the host process and forwards requests over AIDL binders to the local routers of other
 * processes. init builds one instance on the application context. connectLocalRouter binds a
 * domain's service, and its callback stores the binder proxy and connection in concurrent maps
 * keyed by domain. route binds on demand, waits for that callback, and converts the proxy's
 * RouterResult into an ActionResult. disconnectLocalRouter and stopSelf undo the bindings, and
 * stopSelf then exits the process.
 */
package com.selterel.tga.core.router;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selterel.tga.core.MdLocalRouterAIDL;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.constant.MdConstant.ActionCode;
import com.selterel.tga.core.service.RemoteRouterService;
import com.selterel.tga.util.CoreLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteRouter {

    /**
     * Domain reserved for the host: route rejects it, and disconnectLocalRouter treats it as a
     * request to shut the host down.
     */
    public static String PROCESS_NAME = "router_host";

    private static RemoteRouter remoteRouter;

    private Context mContext;
    private ConcurrentHashMap<String, MdLocalRouterAIDL> mLocalRouterAIDLMap;
    /**
     * Kept so that unbindService receives the same connection object that was bound.
     */
    private ConcurrentHashMap<String, ServiceConnection> mLocalRouterConnectionMap;

    /**
     * Volatile so that routing threads see stopSelf's flag at once; nothing here clears it,
     * because the process exits afterwards.
     */
    private volatile boolean mIsStopping = false;
    /**
     * Remembered component for each domain; it survives onServiceDisconnected, so route can rebind
     * the domain by passing a null component.
     */
    private ConcurrentHashMap<String, ComponentName> registerComponent;

    private RemoteRouter(@NonNull final Context context) {
        mContext = context.getApplicationContext();
        mLocalRouterAIDLMap = new ConcurrentHashMap<String, MdLocalRouterAIDL>();
        mLocalRouterConnectionMap = new ConcurrentHashMap<String, ServiceConnection>();
        registerComponent = new ConcurrentHashMap<String, ComponentName>();
    }

    public static RemoteRouter getInstance() {
        return remoteRouter;
    }

    public static synchronized void init(@NonNull final Context context) {
        if (null == remoteRouter) {
            remoteRouter = new RemoteRouter(context);
        }
    }

    /**
     * A null component means reuse the one remembered for the domain, and false is returned if
     * there is none. true only means the bind was requested: the binder arrives later in the
     * callback, which is why route polls for it.
     */
    public boolean connectLocalRouter(final String domain, ComponentName componentName) {
        if (componentName == null) {
            componentName = registerComponent.get(domain);
            if (componentName == null) {
                return false;
            }
        }
        CoreLog.i("connect to  :  domain " + domain + "===" + componentName.getPackageName() + ":" + componentName
                .getClassName());
        registerComponent.put(domain, componentName);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        ServiceConnection serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                CoreLog.d("localService   onServiceConnected  " + name.getClassName());

                MdLocalRouterAIDL mdLocalRouterAIDL = MdLocalRouterAIDL.Stub.asInterface(service);
                MdLocalRouterAIDL temp = mLocalRouterAIDLMap.get(domain);
                // Only the first proxy per domain is stored; a later connection for a domain that
                // already has one is neither recorded nor asked to connectRemoteRouter.
                if (temp == null) {
                    mLocalRouterAIDLMap.put(domain, mdLocalRouterAIDL);
                    mLocalRouterConnectionMap.put(domain, this);

                    try {
                        // 事先把Router 建立起来
                        mdLocalRouterAIDL.connectRemoteRouter();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                CoreLog.d("localService   onServiceDisconnected");
                // registerComponent is left intact, so the next route for this domain binds again.
                mLocalRouterAIDLMap.remove(domain);
                mLocalRouterConnectionMap.remove(domain);
            }
        };
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        return true;
    }

    /**
     * Returns false for an empty domain or for one that was never connected; for the host domain
     * it starts a shutdown instead.
     */
    public boolean disconnectLocalRouter(String domain) {
        CoreLog.i("disconnectLocalRouter  " + domain);
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String modulePrivateProcess = PROCESS_NAME;
        if (modulePrivateProcess.equals(domain)) {
            stopSelf();
            return true;
        }
        ServiceConnection serviceConnection = mLocalRouterConnectionMap.get(domain);
        if (serviceConnection == null) {
            return false;
        }
        MdLocalRouterAIDL mdLocalRouterAIDL = mLocalRouterAIDLMap.get(domain);
        if (mdLocalRouterAIDL != null) {
            try {
                // 事先把Router 断开
                mdLocalRouterAIDL.stopRemoteRouter();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // The component is forgotten too, so a later route for this domain reports it as not
        // registered instead of rebinding.
        mContext.unbindService(mLocalRouterConnectionMap.get(domain));
        mLocalRouterAIDLMap.remove(domain);
        mLocalRouterConnectionMap.remove(domain);
        registerComponent.remove(domain);
        return true;
    }

    /**
     * Results use ActionCode.HOST_STOPPING (18) once shutdown has begun, and REMOTE_EXCEPTION (6)
     * for the host domain, an unknown domain, a bind timeout or a failed binder call.
     */
    public RouterResponse route(String domain, RouterRequest request) {
        RouterResponse.Builder builder = new RouterResponse.Builder();
        if (mIsStopping) {
            return builder.actionResult(new ActionResult.Builder().code(ActionCode.HOST_STOPPING).msg("remote router is stopping" +
                    ".").build()).build();
        }
        MdLocalRouterAIDL mdLocalRouterAIDL;
        if (PROCESS_NAME.equals(domain)) {
            return builder.actionResult(new ActionResult.Builder().code(ActionCode.REMOTE_EXCEPTION).msg("Domain can" +
                    " not be " + PROCESS_NAME + ".").build()).build();
        } else {
            mdLocalRouterAIDL = mLocalRouterAIDLMap.get(domain);
            if (mdLocalRouterAIDL == null) {
                if (!connectLocalRouter(domain, null)) {
                    return builder.actionResult(new ActionResult.Builder().code(ActionCode.REMOTE_EXCEPTION).msg("The " +
                            domain + " has not registered.").build()).build();
                }
                int count = 0;
                // wait up to 600 * 50ms for the local router to bind
                while ((mdLocalRouterAIDL = mLocalRouterAIDLMap.get(domain)) == null) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // This blocks the calling thread: 600 tries of 50 ms give a 30 s limit, and an
                    // interrupted sleep is logged and still counts as a try.
                    if (++count >= 600) {
                        return builder.actionResult(new ActionResult.Builder().code(ActionCode.REMOTE_EXCEPTION).msg
                                ("Can not " +
                                        "bind " + domain + ", time out.").build()).build();
                    }
                }
                CoreLog.d("Process:" + PROCESS_NAME + "\nBind local router end: " + System.currentTimeMillis());
            }
        }
        try {
            // Only code, flag, message and data are copied, so the object map of the result stays
            // empty.
            RouterResult result = mdLocalRouterAIDL.route(request);
            ActionResult actionResult = new ActionResult.Builder()
                    .code(result.getCode())
                    .setFlag(result.getFlag())
                    .msg(result.getMsg())
                    .data(result.getData())
                    .build();
            builder.actionResult(actionResult);
            return builder.build();
        } catch (RemoteException e) {
            e.printStackTrace();
            ActionResult actionResult = new ActionResult.Builder()
                    .code(ActionCode.REMOTE_EXCEPTION)
                    .msg(e.getMessage())
                    .build();
            return builder.actionResult(actionResult).build();
        }
    }

    /**
     * Reached through disconnectLocalRouter with the host domain; the work runs on a new thread,
     * so the caller returns at once.
     */
    void stopSelf() {
        mIsStopping = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Iterates over a copy of the keys because entries are removed inside the loop.
                List<String> tempList = new ArrayList<>();
                tempList.addAll(mLocalRouterAIDLMap.keySet());
                for (String domain : tempList) {
                    MdLocalRouterAIDL mdLocalRouterAIDL = mLocalRouterAIDLMap.get(domain);
                    // Domains whose entry vanished between the copy and this lookup are skipped.
                    if (mdLocalRouterAIDL != null) {
                        try {
                            // 事先把Router 断开
                            mdLocalRouterAIDL.stopRemoteRouter();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        mContext.unbindService(mLocalRouterConnectionMap.get(domain));
                        mLocalRouterAIDLMap.remove(domain);
                        mLocalRouterConnectionMap.remove(domain);
                        registerComponent.remove(domain);
                    }
                }

                // Waits one second before and after stopping RemoteRouterService; System.exit(0)
                // then ends the whole process, including any routes still running.
                try {
                    Thread.sleep(1000);
                    mContext.stopService(new Intent(mContext, RemoteRouterService.class));
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.exit(0);
            }
        }).start();
    }
}
