/*
 * Keeps one lazily created, process-wide holder for a stream factory; getIStreamFactory returns
 * null until initIStreamFactory has stored one, and a later call replaces it.
 */
package com.selterel.streamproxy;

public class LzStreamInit<T extends IStreamFactory> {

    private static LzStreamInit lzStreamInit;

    private T factory;

    /**
     * Double-checked locking: once the instance exists, callers skip the lock.
     */
    public static LzStreamInit getInstance() {
        if (lzStreamInit == null) {
            synchronized (LzStreamInit.class) {
                if (lzStreamInit == null) {
                    lzStreamInit = new LzStreamInit();
                }
            }
        }
        return lzStreamInit;
    }

    private LzStreamInit() {
    }

    public void initIStreamFactory(T factory) {
        this.factory = factory;
    }

    public T getIStreamFactory() {
        return factory;
    }
}
