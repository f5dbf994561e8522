package com.selterel.tga.core.router;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * A way to run a request: in this process (RouterConn) or through the remote router.
 */
public interface IRouterConn {

    RouterResponse invoke(ExecutorService executorService, Context context, RouterRequest request);
}
