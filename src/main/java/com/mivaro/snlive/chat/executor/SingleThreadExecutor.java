/*
 * Runs tasks one at a time, in submission order, on a single background thread.
 */
package com.mivaro.snlive.chat.executor;

import java.util.concurrent.Executors;

public class SingleThreadExecutor extends ServiceExecutor {

    public SingleThreadExecutor() {
        super();
        super.setExecutor(Executors.newSingleThreadExecutor());
    }
}
