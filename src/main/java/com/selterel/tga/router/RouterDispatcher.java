/*
 * Keeps a list of route handlers and offers each incoming RouteRequest to them in order. dispatch
 * wraps a context, an optional Destination and extra keys in a new RouteParams, then registers it
 * through addHandler, which keeps at most one handler per concrete class. tryHandle gives a
 * request to the first handler whose canHandle accepts it.
 */
package com.selterel.tga.router;

import android.content.Context;
import android.util.Log;

import com.selterel.tga.router.request.RouteRequest;
import com.selterel.tga.router.route.Destination;
import com.selterel.tga.router.route.RouteHandler;
import com.selterel.tga.router.route.RouteParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 路由分发器
 */

public class RouterDispatcher {

    private static final RouterDispatcher INSTANCE = new RouterDispatcher();
    /**
     * Shared static list; within this class every change and every read happens under the instance
     * lock.
     */
    static List<RouteHandler> handlers = new LinkedList<>();

    public static final String TAG = "b";


    private RouterDispatcher() {
    }

    /**
     * 获取当前路由实例
     */
    static RouterDispatcher getInstance() {
        return INSTANCE;
    }


    /**
     * 根据跳转上下文和目的路由进行分发
     *
     * @param context
     * @param destination
     */
    public synchronized void dispatch(Context context, Destination destination, String... keys) {

        RouteParams handler = RouteParams.create();
        //将destination放分发过程中
        if (destination == null) {
            handler.bindContext(context);
        } else {
            handler.bindDestination(context, destination);
        }

        //可增加额外的顺带参数

        if (keys != null && keys.length > 0) {
            handler.addKeys(keys);
        }

        addHandler(handler);
    }


    public synchronized void addHandler(RouteHandler handler) {
        if (handler != null) {
            // Matches are collected first and removed afterwards, because removing inside the
            // for-each loop would throw ConcurrentModificationException on the LinkedList. The new
            // handler goes to the end, so a replaced class moves to the back of the order.
            List<RouteHandler> temp = new ArrayList();
            for (RouteHandler handler1 : handlers) {
                if (handler1.getClass().equals(handler.getClass())) {
                    //每个ebh路由只存储一份，多了无意义。
                    temp.add(handler1);
                }
            }

            handlers.removeAll(temp);
            handlers.add(handler);
        } else {
            Log.e(TAG, "The Routeris null");
        }
    }

    public boolean tryHandle(RouteRequest request) {

        List<RouteHandler> snapshot;
        synchronized (this) {
            // Copying under the lock lets handle run without holding it.
            snapshot = new ArrayList<>(handlers);
        }
        for (RouteHandler handler : snapshot) {

            if (handler.canHandle(request)) {
                //如果能处理这个请求则交给它处理
                return handler.handle(request);
            }
        }

        return false;
    }
}
