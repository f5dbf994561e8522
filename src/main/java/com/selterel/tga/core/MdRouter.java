/*
 * Finds the IAction for a RouterRequest and runs it through a connection on one shared cached
 * thread pool, logging the provider, action, message and code of each response. init must run
 * first: it builds the singleton, records this process's name and initialises RemoteRouter and
 * RemoteRouterConn. Providers are registered into an in-memory map. A request whose domain is
 * empty or equals the recorded name resolves locally; any other domain gets a RemoteAction marker.
 */
package com.selterel.tga.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selterel.tga.core.action.ErrorAction;
import com.selterel.tga.core.action.IAction;
import com.selterel.tga.core.action.RemoteAction;
import com.selterel.tga.core.router.IRouterConn;
import com.selterel.tga.core.router.RemoteRouter;
import com.selterel.tga.core.router.RemoteRouterConn;
import com.selterel.tga.core.router.RouterConn;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterResponse;
import com.selterel.tga.util.CoreLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MdRouter {
    /**
     * Providers keyed by the name given to registerProvider; findAction looks this key up with the
     * request's provider, and registerAction with its domain argument.
     */
    private Map<String, MdProvide> provideMap;
    private static ExecutorService threadPool;
    private static MdRouter router;
    private Context mContext;
    /**
     * In the host process, init replaces this with RemoteRouter.PROCESS_NAME, so a request whose
     * domain is that name resolves locally there.
     */
    private String mProcessName;

    private MdRouter(Context pContext, MdApp mdApp) {
        mContext = pContext;
        provideMap = new HashMap<>();
        mProcessName = ProcessUtil.getProcessName(mContext, ProcessUtil.getMyProcessId());
        RemoteRouter.init(mContext);
        RemoteRouterConn.init(mContext, mdApp);
    }

    private IAction findAction(RouterRequest routerRequest) {
        CoreLog.i(routerRequest.getDomain() + "    " + mProcessName);
        // Example: in the host, domain "router_host" or an empty domain is local, while any other
        // non-empty domain becomes a RemoteAction.
        if (TextUtils.isEmpty(routerRequest.getDomain()) || routerRequest.getDomain().equals(mProcessName)) {
            MdProvide mdProvide = provideMap.get(routerRequest.getProvider());
            // Codes 4 and 2 below are ActionCode.ROUTER_NOT_REGISTER and ActionCode.NOT_FOUND;
            // failures come back as actions, so connect always receives a non-null IAction.
            if (mdProvide == null) {
                // not register the provide
                return new ErrorAction(4, routerRequest.getProvider() + " not register");
            }
            //get Action
            IAction iAction = mdProvide.findAction(routerRequest.getAction());
            if (iAction == null) {
                return new ErrorAction(2, routerRequest.getProvider() + "---" + routerRequest.getAction() + " not found");
            }
            return iAction;
        } else {
            CoreLog.i("  a remote Action  ");
            return new RemoteAction(mProcessName.equals(RemoteRouter.PROCESS_NAME));
        }
    }

    /**
     * The singleton is created once, but the host check runs on every call: a host process renames
     * itself, and any other process asks RemoteRouterConn to connect.
     */
    public static synchronized void init(@NonNull final Context context, MdApp mdApp) {
        if (null == router) {
            router = new MdRouter(context, mdApp);
        }
        if (mdApp.isHost(router.mProcessName)) {
            router.mProcessName = RemoteRouter.PROCESS_NAME;
        } else {
            RemoteRouterConn.connectRemoteRouter();
        }
    }

    /**
     * Returns null until init has run.
     */
    public static MdRouter instance() {
        return router;
    }


    private void log(RouterRequest request, RouterResponse response) {
        CoreLog.i("Provider : " + request.getProvider() + " Action : " + request.getAction() + "--Res--" + response
                .getMsg() + "---" + response.getCode());
    }

    public IRouterConn connect(RouterRequest request) {
        return RouterConn.connect(findAction(request));
    }

    /**
     * Synchronized so that concurrent first calls create only one pool, which is kept in a static
     * field and shared by every routing call.
     */
    public synchronized ExecutorService getThreadPool() {
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
        return threadPool;
    }

    /**
     * Does nothing for a null action or when no provider is registered under domain; an action
     * name already present is kept and only logged, so the first registration wins.
     */
    public void registerAction(String domain, String providerName, IAction action) {
        if (action == null) {
            return;
        }
        MdProvide mdProvide = provideMap.get(domain);
        if (mdProvide != null) {
            IAction tempAction = mdProvide.getActions().get(providerName);
            if (tempAction == null) {
                CoreLog.e("add a action : " + domain + "--" + providerName);
                mdProvide.addAction(providerName, action);
            } else {
                CoreLog.e("action : " + domain + "--" + providerName + " already save");
            }
        }
    }

    /**
     * A null provider is ignored; a second provider under the same name replaces the first.
     */
    public void registerProvider(String domainName, MdProvide provide) {
        if (provide == null) {
            return;
        }
        provideMap.put(domainName, provide);
    }


    /**
     * The overloads without a context pass the one captured at construction instead.
     */
    public RouterResponse route(Context context, RouterRequest request) {
        RouterResponse response = connect(request).invoke(getThreadPool(), context, request);
        log(request, response);
        return response;
    }

    /**
     * Skips the action lookup and reuses a connection the caller already holds, such as one
     * returned by connect.
     */
    public RouterResponse routeWithConn(Context context, IRouterConn routerConn, RouterRequest request) {
        RouterResponse response = routerConn.invoke(getThreadPool(), context, request);
        log(request, response);
        return response;
    }

    public boolean stopSelf() {
        return RemoteRouterConn.stopSelf();
    }


    public RouterResponse routeWithConn(IRouterConn routerConn, RouterRequest request) {
        RouterResponse response = routerConn.invoke(getThreadPool(), mContext, request);
        log(request, response);
        return response;
    }

    public RouterResponse route(RouterRequest request) {
        RouterResponse response = connect(request).invoke(getThreadPool(), mContext, request);
        log(request, response);
        return response;
    }
}
