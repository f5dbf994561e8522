/*
 * Runs tasks on a pool that keeps three core threads. The SynchronousQueue holds no tasks, so a
 * new thread starts whenever all threads are busy. Extra idle threads retire after 60 seconds.
 */
package com.mivaro.snlive.chat.executor;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CachedThreadExecutor extends ServiceExecutor {

    public CachedThreadExecutor() {
        super.setExecutor(new ThreadPoolExecutor(3,
                Integer.MAX_VALUE, 60L,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>()));
    }
}
