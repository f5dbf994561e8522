/*
 * Runs parsed items on one background HandlerThread that is created when first needed. Items reach
 * ParseManager.handleItem one at a time, in the order they were posted, off the caller's thread.
 * release drops pending posts and quits the thread, and a later dispatch starts a fresh thread.
 */
package com.mivaro.snlive.chat;

import android.os.Handler;
import android.os.HandlerThread;

import com.mivaro.snlive.chat.parse.ParseItem;
import com.mivaro.snlive.chat.parse.ParseManager;

/**
 * <p>
 * 类描述：独立的本地消息分发调度线程
 * <p>
 */
public class LocalMsgDispatcher {
    private static final String TAG = LocalMsgDispatcher.class.getSimpleName();

    private HandlerThread handlerThread;
    private Handler handler;
    private ParseManager parseManager;

    private Handler ensureHandler() {
        if (handler == null) {
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        return handler;
    }

    public void release() {
        try {
            if (handler != null) {
                // A null token removes every pending runnable, so items that were posted but not
                // yet handled are dropped.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
        } catch (Throwable t) {
            // ignore
        }
    }

    public void dispatch(final ParseItem item) {
        ensureHandler().post(new Runnable() {
            @Override
            public void run() {
                // parseManager is read when the item runs, not when it is posted; if it is still
                // null at that moment, the item is skipped.
                if (parseManager != null) {
                    parseManager.handleItem(item);
                }
            }
        });
    }

    public void setParseManager(ParseManager parseManager) {
        this.parseManager = parseManager;
    }
}
