/*
 * Base connection guarded by a fair lock that Pos holds around each write; as written it reports
 * never connected and write returns -1.
 */
package com.mivaro.msop.module.print.tools.lvrenyang.io;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class IO {

    private final ReentrantLock lock = new ReentrantLock(true);

    protected void lock() {
        lock.lock();
    }

    protected void unlock() {
        lock.unlock();
    }

    /**
     * Waits at most three seconds; false means a timeout or an interruption.
     */
    boolean tryLockWithTimeout() {

        try {
            return lock.tryLock(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isConnected() {
        return false;
    }

    public int write(byte[] buffer, int offset, int count) {
        return -1;
    }

}
