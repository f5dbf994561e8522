/*
 * An AsyncTask that streams a URL into a file on a background thread and reports to an
 * AjaxCallBack on the UI thread through publishProgress. Each published array starts with an
 * integer code: 2 carries the total and written byte counts, 3 carries a VolleyNetError, and 4
 * carries the result. onProgressUpdate dispatches on that code to the matching callback method.
 * Codes 1 and 5 are handled there but never published by this class. doInBackground always returns
 * null, so results travel only through the progress channel.
 */
package com.mivaro.openplatform.sdk.net.volley;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载回调处理的Request
 */
public class VolleyManagerDownLoadRequest<T> extends AsyncTask<Object, Object, Object> {
    private String                url;
    private String                filePath;
    private AjaxCallBack<T> callback;

    public VolleyManagerDownLoadRequest(String url, String targetPath, AjaxCallBack<T> callback) {
        this.url = url;
        this.filePath = targetPath;
        this.callback = callback;
    }

    private void download(String targetUrl) throws Exception {
        InputStream input = null;
        OutputStream out = null;
        BufferedInputStream mBufferedInputStream = null;
        // The running count of bytes written, sent with every progress update.
        int mTotalLeng = 0;

        try {
            URLConnection connection = SNInstrumentation.openConnection(new URL(targetUrl));
            // Asking for identity encoding keeps the reported length in the same bytes that are
            // read. getContentLength() returns -1 when the server sends no length.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            int lengthOfFile = connection.getContentLength();

            input = connection.getInputStream();
            byte[] buffer = new byte[1024 * 8];
            int len = -1;
            mBufferedInputStream = new BufferedInputStream(input);
            File file = new File(filePath);
            // A bare file name has no parent, so getParentFile() returns null here. The resulting
            // exception is caught below and reported as code 3.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            // Each read returns at most 8192 bytes, and one progress update is published per
            // chunk. For example, a 20000-byte file needs at least three updates.
            while (-1 != (len = mBufferedInputStream.read(buffer))) {
                out.write(buffer, 0, len);
                mTotalLeng += len;
                publishProgress(2, (long) lengthOfFile, mTotalLeng);
            }

            // A result is published only for File or String response types; any other type gets
            // neither success nor failure once the file is written.
            if (callback.responseType == File.class) {
                publishProgress(4, file);
            } else if (callback.responseType == String.class) {
                publishProgress(4, file.getAbsolutePath());
            }

        } catch (Exception e) {
            VolleyLog.d("%s", ("------------>" + e.getMessage()));
            // Any failure while connecting, reading or writing becomes code 3, which carries the
            // exception's message.
            publishProgress(3, new VolleyNetError(new VolleyError("" + e.getMessage())));
        } finally {
            // A failure while closing also publishes code 3, which arrives after any code 4
            // already published.
            try {
                if (out != null) {
                    out.close();
                }
                if (mBufferedInputStream != null) {
                    mBufferedInputStream.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                VolleyLog.d("%s", ("------------>" + e.getMessage()));
                publishProgress(3, new VolleyNetError(new VolleyError("" + e.getMessage())));
            }
        }
    }

    @Override
    protected Object doInBackground(Object... objects) {
        try {
            // A missing URL or path is reported as a failure without opening a connection.
            if (TextUtils.isEmpty(url)) {
                publishProgress(3, new VolleyNetError(new VolleyError("targetUrl not found")));
                return null;
            }
            if (TextUtils.isEmpty(filePath)) {
                publishProgress(3, new VolleyNetError(new VolleyError("filePath not found")));
                return null;
            }

            download(url);
        } catch (Exception e) {
            VolleyLog.d("%s", ("------------>" + e.getMessage()));
            publishProgress(3, new VolleyNetError(new VolleyError("" + e.getMessage())));
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... objects) {
        // The code is read through its string form, so any boxed number works.
        int flag = Integer.valueOf(String.valueOf(objects[0]));
        switch (flag) {
            case 1:
                if (callback != null) {
                    callback.onStart();
                }
                break;
            case 2:
                if (callback != null) {
                    // The String round trip turns the boxed length (Long) and the counter
                    // (Integer) into longs.
                    callback.onLoading(Long.valueOf(String.valueOf(objects[1])),
                            Long.valueOf(String.valueOf(objects[2])));
                }
                break;
            case 3:
                if (callback != null) {
                    callback.onFailure((VolleyNetError) objects[1]);
                }
                break;
            case 4:
                if (callback != null) {
                    // An unchecked cast: the payload is the File or the absolute path string that
                    // download published.
                    callback.onSuccess((T) objects[1]);
                }
                break;
            case 5:
                if (callback != null) {
                    callback.onProgress(Long.valueOf(String.valueOf(objects[1])),
                            Long.valueOf(String.valueOf(objects[2])));
                }
                break;
            default:
                break;
        }
        super.onProgressUpdate(objects);
    }
}
