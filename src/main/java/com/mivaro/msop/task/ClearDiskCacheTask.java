/*
 * Clears Glide's disk image cache off the main thread: creating the object starts an AsyncTask at
 * once, and its background step calls clearDiskCache, which Glide requires to run on a background
 * thread.
 */
package com.mivaro.msop.task;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

/**
 * 清除缓存
 */
public class ClearDiskCacheTask {

    private Context context;

    public ClearDiskCacheTask(Context context) {
        this.context = context;
        // No handle to the task is kept, so callers cannot cancel or await the clearing; context
        // is assigned first because doInBackground reads it.
        ClearAsyncTask task = new ClearAsyncTask();
        task.execute();
    }

    /**
     * 异步清除glide缓存任务
     */
    private class ClearAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Glide.get(context).clearDiskCache();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
