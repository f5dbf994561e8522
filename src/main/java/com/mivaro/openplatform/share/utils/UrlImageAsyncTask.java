package com.mivaro.openplatform.share.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 按 url 下载图片并回调；下载失败时回调的 bitmap 为 null。
 */
public class UrlImageAsyncTask extends AsyncTask<String, Void, Bitmap> {

    public interface ReturnShareBitmapLister {
        void start();

        void sucess(Bitmap bitmap);
    }

    private final ReturnShareBitmapLister lister;

    public UrlImageAsyncTask(ReturnShareBitmapLister lister) {
        this.lister = lister;
    }

    @Override
    protected void onPreExecute() {
        lister.start();
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        lister.sucess(bitmap);
    }
}
