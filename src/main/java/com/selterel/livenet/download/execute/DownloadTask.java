/*
 * Downloads one URL into one file as a Runnable, resuming from a position saved through DbHolder.
 * The constructor builds a FileInfo from the DownloadInfo and reconciles the saved progress with
 * the file on disk. run picks the OkHttp path or the HttpURLConnection path. Both paths write
 * through a RandomAccessFile at the saved offset and save and broadcast progress at most once a
 * second. They end with status 46 on completion, 45 on pause, or 47 on any exception. pause may be
 * called from another thread; it sets a volatile flag that the copy loop checks after each read.
 */
package com.selterel.livenet.download.execute;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.selterel.livenet.download.DownloadHelper;
import com.selterel.livenet.download.FileInfo;
import com.selterel.livenet.download.bean.DownloadInfo;
import com.selterel.livenet.download.db.DbHolder;
import com.selterel.utils.android.PluLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    private Context context;
    private FileInfo fileInfo;
    private DownloadInfo downloadInfo;

    private DbHolder dbHolder;

    private volatile boolean paused;

    public DownloadTask(Context context,
                        DownloadInfo downloadInfo,
                        DbHolder dbHolder) {
        this.context = context;
        this.downloadInfo = downloadInfo;
        this.dbHolder = dbHolder;

        fileInfo = new FileInfo();
        fileInfo.setId(downloadInfo.getUniqueId());
        fileInfo.setDownloadUrl(downloadInfo.getUrl());
        fileInfo.setFilePath(downloadInfo.getFile().getAbsolutePath());
        PluLog.info("构造函数 -> 初始化 mFileInfo=" + fileInfo);
        // findById may itself delete a row whose recorded file is gone, in which case it returns
        // null and the task starts fresh.
        FileInfo f = dbHolder.findById(downloadInfo.getUniqueId());

        // size is assigned in every branch below; fileLength is the byte offset the next download
        // resumes from.
        long size , fileLength = 0;

        //  存在已经下载的 size 信息. 直接在此进程上继续下载,传入 downloadLocation
        if (f != null) {
            // For example, a record with downloadLocation 4096 whose file still exists resumes at
            // byte 4096 with the stored size.
            fileLength = f.getDownloadLocation();
            size = f.getSize();

            // Zero progress means the file holds nothing useful. It is deleted so that no leftover
            // bytes remain past what the new download writes.
            if(fileLength == 0) {
                if (downloadInfo.getFile().exists()) {
                    downloadInfo.getFile().delete();
                }
            } else if (!downloadInfo.getFile().exists()) {
                // 当文件被删除了,调用删除数据库方法
                PluLog.info("file = " + downloadInfo.getFile());
                // Progress is recorded but the file is gone, so the row is removed and both
                // counters restart at zero.
                dbHolder.delete(downloadInfo.getUniqueId());
                size = 0;
                fileLength = 0;
            }
        } else {
            // With no record, any existing file is deleted so the download begins with an empty
            // file.
            size = 0;
            if (downloadInfo.getFile().exists()) {
                downloadInfo.getFile().delete();
            }
        }
        fileInfo.setSize(size);
        fileInfo.setDownloadLocation(fileLength);
        PluLog.info("构造函数() -> 初始化完毕  mFileInfo=" + fileInfo);
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    /**
     * A null fileInfo is reported as 47, the same value the download paths set on failure.
     */
    @IntRange(from = 42, to = 47)
    public int getDownloadStatus() {
        return fileInfo != null ? fileInfo.getDownloadStatus() : 47;
    }

    /**
     * The flag takes effect only after the next read returns in the copy loop. It is then cleared
     * there, so the task can be dispatched again later.
     */
    public void pause() {
        paused = true;
    }

    public void broadcast(Intent intent) {
        context.sendBroadcast(intent);
    }

    public void setDownloadStatus(@IntRange(from = 42, to = 47) int status) {
        fileInfo.setDownloadStatus(status);
    }

    @Override
    public void run() {
        // Types equal to DownloadHelper.downloadType use OkHttp; any other value uses
        // HttpURLConnection.
        if(downloadInfo.getDownloadType() == DownloadHelper.downloadType){
            // okhttp
            downloadWithOkHttp();
        }else {
            downloadWithConnection();
        }
    }

    private void downloadWithOkHttp(){

        // 43: 开始下载
        fileInfo.setDownloadStatus(43);
        // Status 43 is broadcast before any network work, so listeners learn the task started even
        // if the request then fails.
        PluLog.info("准备开始下载");

        // The intent is built once and sent again at each progress, pause, finish or failure
        // point, always carrying this task's fileInfo.
        Intent downloadIntent = new Intent();
        downloadIntent.setAction(downloadInfo.getAction());
        downloadIntent.putExtra("net_download_extra", fileInfo);
        context.sendBroadcast(downloadIntent);
        long downloadLocation = fileInfo.getDownloadLocation();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Both the connect and read timeouts are 20 seconds; a stalled read throws and ends in
        // status 47.
        builder.readTimeout(20*1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(20*1000,TimeUnit.MILLISECONDS);
        OkHttpClient httpClient = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(downloadInfo.getUrl());
        requestBuilder.header("Connection", "Keep-Alive");
        // A Range header is sent only when some bytes are already written; offset 4096 gives
        // "bytes=4096-".
        if(downloadLocation > 0){
            requestBuilder.header("Range", "bytes=" + downloadLocation + "-");
        }
        Request downloadRequest = requestBuilder.build();

        Call call = httpClient.newCall(downloadRequest);

        // fileLength starts at the saved offset and becomes the seek position for the file.
        long fileLength = downloadLocation, contentLength = 0;

        InputStream is = null;
        RandomAccessFile raf = null;
        ResponseBody responseBody = null;

        try {
            Response response = call.execute();
            responseBody = response.body();
            // Any non-2xx response is turned into an exception, which the catch block records as
            // status 47.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // A server that ignores Range sends the whole file, so writing starts again at byte 0.
            if (fileLength > 0 && response.code() != HttpURLConnection.HTTP_PARTIAL) {
                fileLength = 0;
                fileInfo.setDownloadLocation(0);
            }
            // The body length is -1 when the server gives none, which the check below treats as a
            // reason to stop.
            contentLength = responseBody.contentLength();
            PluLog.debug("contentLength=" + contentLength);

            // An unknown or zero length removes both the file and the database row. The method
            // then returns with no status change and no further broadcast.
            if (contentLength <= 0) {
                if(downloadInfo.getFile().exists()){
                    downloadInfo.getFile().delete();
                }
                dbHolder.delete(downloadInfo.getUniqueId());

                PluLog.error("文件大小 = " + contentLength + "\t, 终止下载过程");

                return;
            }

            // 支持断点续传时, 返回的长度只是剩余部分
            if(supportsRange(response)){
                // A ranged reply carries only the rest of the file, so the offset is added to get
                // the total. For example, 1000 bytes saved plus a 500-byte remainder gives a size
                // of 1500. When the server ignored Range, fileLength was reset to 0 and the length
                // stays unchanged.
                contentLength += fileLength;
            }

            fileInfo.setSize(contentLength);

            // Mode "rwd" writes each change to the file content synchronously to storage, so saved
            // progress does not run ahead of the data on disk.
            raf = new RandomAccessFile(downloadInfo.getFile(), "rwd");
            // seek 到已下载的位置
            raf.seek(fileLength);
            PluLog.debug("contentLength=" + contentLength + "|fileLength=" + fileLength);

            is = responseBody.byteStream();

            byte[] buffer = new byte[8192];
            int rc = -1;
            long lastUpdateTime = SystemClock.uptimeMillis();
            // Each chunk is written before the position advances, so downloadLocation always
            // equals the number of bytes written since the start offset.
            while ((rc = is.read(buffer)) != -1) {
                // 检测用户暂停动作
                if (paused) {
                    // On pause the progress is saved with status 45 and broadcast before the
                    // streams close. The finally block then closes them again.
                    PluLog.info("下载过程 设置了 暂停");
                    fileInfo.setDownloadStatus(45);
                    paused = false;
                    dbHolder.save(fileInfo);
                    context.sendBroadcast(downloadIntent);
                    responseBody.close();
                    raf.close();
                    is.close();
                    return;
                }

                raf.write(buffer, 0, rc);
                fileInfo.setDownloadLocation(fileInfo.getDownloadLocation() + rc);
                // 44: 下载中
                fileInfo.setDownloadStatus(44);

                // Saving and broadcasting are throttled by uptime. A loop that runs for 3.5
                // seconds saves about three times, plus once at the end.
                if (SystemClock.uptimeMillis() - lastUpdateTime >= 1000) {
                    lastUpdateTime = SystemClock.uptimeMillis();
                    dbHolder.save(fileInfo);
                    context.sendBroadcast(downloadIntent);
                }
            }

            // Reached only when the stream ends normally, so status 46 is saved together with the
            // final position.
            fileInfo.setDownloadStatus(46);
            dbHolder.save(fileInfo);
            context.sendBroadcast(downloadIntent);

        } catch (Exception e) {
            // Every exception lands here, including HTTP errors and file errors. The current
            // position is saved with status 47, so a later dispatch can resume from it.
            PluLog.error("下载过程发生失败");
            fileInfo.setDownloadStatus(47);
            dbHolder.save(fileInfo);
            context.sendBroadcast(downloadIntent);
            e.printStackTrace();
            return;
        } finally {
            // Each resource is null-checked because the failure may occur before it was opened.
            try {
                if(responseBody != null){
                    responseBody.close();
                }
                if (is != null) {
                    is.close();
                }
                if(raf != null){
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * An Accept-Ranges header decides on its own and must be exactly "bytes". For example, "none"
     * returns false even when Content-Range is present. Only without that header does a
     * Content-Range starting with "bytes" count.
     */
    private boolean supportsRange(Response response){
        if (response == null) {
            return false;
        }

        String acceptRange = response.header("Accept-Ranges");
        if (!TextUtils.isEmpty(acceptRange)) {
            return "bytes".equals(acceptRange);
        }

        String contentRange = response.header("Content-Range");
        return !TextUtils.isEmpty(contentRange) && contentRange.startsWith("bytes");
    }

    /**
     * Makes two requests: a plain GET only to read the total length, then a ranged GET whose body
     * is written to the file.
     */
    private void downloadWithConnection(){

        // 43: 开始下载
        fileInfo.setDownloadStatus(43);
        PluLog.info("准备开始下载");

        Intent downloadIntent = new Intent();
        downloadIntent.setAction(downloadInfo.getAction());
        downloadIntent.putExtra("net_download_extra", fileInfo);
        context.sendBroadcast(downloadIntent);

        HttpURLConnection connection = null;
        InputStream is = null;
        RandomAccessFile raf = null;

        try {
            // 先请求一次获取文件总长度
            URL url = new URL(downloadInfo.getUrl());
            // This first connection sets no timeouts and is closed as soon as the header has been
            // read.
            HttpURLConnection lengthConnection = (HttpURLConnection) url.openConnection();
            lengthConnection.setRequestMethod("GET");
            lengthConnection.connect();

            // The length is -1 when the header is missing, and the check below then stops the
            // download. It is read as a long, since getContentLengthLong needs API 24.
            String lengthHeader = lengthConnection.getHeaderField("Content-Length");
            // A header that is not a number throws NumberFormatException, which the catch block
            // records as status 47.
            long contentLength = TextUtils.isEmpty(lengthHeader) ? -1 : Long.parseLong(lengthHeader.trim());
            lengthConnection.disconnect();

            if (contentLength <= 0) {
                if(downloadInfo.getFile().exists()){
                    downloadInfo.getFile().delete();
                }
                dbHolder.delete(downloadInfo.getUniqueId());

                PluLog.error("文件大小 = " + contentLength + "\t, 终止下载过程");

                return;
            }

            // The length comes from a request without Range, so it is already the full file size
            // and needs no offset added.
            fileInfo.setSize(contentLength);

            raf = new RandomAccessFile(downloadInfo.getFile(), "rwd");

            connection = (HttpURLConnection) new URL(downloadInfo.getUrl()).openConnection();
            connection.setConnectTimeout(20 * 1000);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setReadTimeout(20 * 1000);
            // Range is always sent here, even as "bytes=0-" for a fresh download.
            connection.setRequestProperty("Range", "bytes=" + fileInfo.getDownloadLocation() + "-");
            connection.connect();
            // A server that ignores Range sends the whole file, so writing starts again at byte 0.
            if (fileInfo.getDownloadLocation() > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // A 200 reply means the server returned the whole file, so the position resets
                // before the seek below.
                fileInfo.setDownloadLocation(0);
            }
            is = connection.getInputStream();

            byte[] buffer = new byte[8192];
            int rc = -1;

            // The seek comes after the possible reset so writing starts at the position the reply
            // actually matches.
            raf.seek(fileInfo.getDownloadLocation());
            long lastUpdateTime = SystemClock.uptimeMillis();
            while ((rc = is.read(buffer)) != -1) {
                // 检测用户暂停动作
                if (paused) {
                    // The pause handling matches the OkHttp path: status 45 is saved and
                    // broadcast, then the method returns.
                    PluLog.info("下载过程 设置了 暂停");
                    fileInfo.setDownloadStatus(45);
                    paused = false;
                    dbHolder.save(fileInfo);
                    context.sendBroadcast(downloadIntent);
                    connection.disconnect();
                    raf.close();
                    is.close();
                    return;
                }

                raf.write(buffer, 0, rc);
                fileInfo.setDownloadLocation(fileInfo.getDownloadLocation() + rc);
                // 44: 下载中
                fileInfo.setDownloadStatus(44);

                if (SystemClock.uptimeMillis() - lastUpdateTime >= 1000) {
                    lastUpdateTime = SystemClock.uptimeMillis();
                    dbHolder.save(fileInfo);
                    context.sendBroadcast(downloadIntent);
                }
            }

            fileInfo.setDownloadStatus(46);
            dbHolder.save(fileInfo);
            context.sendBroadcast(downloadIntent);
        } catch (Exception e) {
            // Any exception from either request, the parse or the file writes is saved as status
            // 47 with the position reached.
            PluLog.error("下载过程发生失败");
            fileInfo.setDownloadStatus(47);
            dbHolder.save(fileInfo);
            context.sendBroadcast(downloadIntent);
            e.printStackTrace();
            return;
        } finally {
            // The file is closed before the stream and the connection is disconnected last; each
            // step is skipped if that resource was never opened.
            try {
                if (raf != null) {
                    raf.close();
                }
                if (is != null) {
                    is.close();
                }
                if(connection != null){
                    connection.disconnect();
                }
            } catch (IOException e) {
                PluLog.error("finally 块  关闭文件过程中 发生异常");
                e.printStackTrace();
            }
        }
    }
}
