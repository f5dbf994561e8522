package com.mivaro.yuntai.chat.utils.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.utils.RunInOtherThread;

import java.util.HashMap;

public class BitmapCache extends Activity {

    public interface ImageCallback {
        /**
         * @param view   new view
         * @param bitmap the bitmap newly loaded
         * @param objs   one or more optional parameters
         */
        void imageLoad(ImageView view, Bitmap bitmap, Object... objs);
    }

    public void onPrepare() {
    }

    public void onProgress(int total, int completed) {
    }

    public void onFinish() {
    }

    private Object lock;

    RunInOtherThread threadRunner;

    /**
     * Each instance starts its own looper thread and decodes the default image once. Only the lock
     * and the thread runner are kept in fields.
     */
    public BitmapCache(Context context) {

        new Handler();
        getClass().getSimpleName();
        new HashMap<>();

        lock = new Object();

        this.threadRunner = new RunInOtherThread();
        threadRunner.startLooperThread();

        // the default image is decoded once, the result is not kept
        BitmapFactory.decodeResource(context.getResources(), R.drawable.default_background_small);
    }

    /**
     * Wakes every thread waiting on lock; waiters must wait on this same lock object.
     */
    public void wakeWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

}
