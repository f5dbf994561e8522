/*
 * Downloads a URL into a local file and reports one success flag. buildObservable prepares the
 * target directory at once, then emits the URL on the io scheduler. There, downloadZip runs the
 * repository's Call synchronously and writeResponseBodyToDisk copies the body to disk. Failures
 * inside those methods become false instead of errors, and the subscriber passes the flag, or
 * false on an error signal, to DownloadFileCallback.
 */
package cn.calvavel.sdk.react.domain.usecase;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepository;

import com.selterel.base.clean.base.BaseCallback;
import com.selterel.base.clean.base.BaseReqParameter;
import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.clean.rx.SimpleSubscriber;
import com.selterel.tga.res.ResControlOwner;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DownloadFileUseCase extends BaseUseCase<StarkPluDataRepository, DownloadFileUseCase.DownloadFileReq
        , DownloadFileUseCase.DownloadFileCallback, Boolean> {


    public DownloadFileUseCase(@Nullable ResControlOwner<Object> controlOwner) {
        super(controlOwner);
    }

    @Override
    public Observable<Boolean> buildObservable(final DownloadFileReq req, DownloadFileCallback callback) {
        // Runs on the calling thread when the observable is built, before any subscription.
        File file = new File(req.localPath);
        //已存在的文件在退出时删除
        if (file.exists()) {
            // deleteOnExit registers the path itself, so whatever file sits there at JVM exit,
            // including a fresh download, is removed then.
            file.deleteOnExit();
        }
        //判断目标文件所在的目录是否存在
        File fileParent = new File(file.getParent());
        if (!fileParent.exists()) {
            //如果目标文件所在的目录不存在，则创建父目录
            fileParent.mkdirs();
        }
        // subscribeOn moves the blocking execute and the disk write onto an io thread.
        return Observable.just(req.downloadUrl)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull String s) throws Exception {
                        return downloadZip(s, req.localPath);
                    }
                });

    }

    private boolean downloadZip(String zipUrl, String downloadPath) {
        boolean flag = false;
        try {
            Call<ResponseBody> response = dataRepository.downloadFile(zipUrl);
            // execute blocks until the response arrives; a non-2xx status leaves flag false and
            // nothing is written.
            Response<ResponseBody> execute = response.execute();
            flag = execute.isSuccessful();
            if (flag) {
                flag = writeResponseBodyToDisk(execute.body(), downloadPath);
            }
        } catch (Exception e) {
            // Network and conversion exceptions end here, so the method returns false instead of
            // failing the stream.
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Copies the body in 4096-byte chunks until read returns -1; a 10,000-byte body might arrive
     * as reads of 4096, 4096 and 1808. It returns true only after the final flush.
     */
    public static boolean writeResponseBodyToDisk(@NonNull ResponseBody body, @NonNull String path) {
        try {
            File file = new File(path);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                body.contentLength();

                inputStream = body.byteStream();
                // FileOutputStream truncates any file already at path, so an earlier partial file
                // is replaced, not appended to.
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                // An IOException while opening, reading or writing gives false; the finally block
                // still closes both streams, and the outer catch turns other runtime exceptions
                // into false too.
                return false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public SimpleSubscriber<Boolean> buildSubscriber(DownloadFileReq req, final DownloadFileCallback callback) {
        // An error signal is reported as a failed download, and a null callback drops the result.
        return new SimpleSubscriber<Boolean>() {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback == null) {
                    return;
                }
                callback.onDownloadFinish(false);
            }

            @Override
            public void onSafeNext(Boolean aBoolean) {
                super.onSafeNext(aBoolean);
                if (callback == null) {
                    return;
                }
                callback.onDownloadFinish(aBoolean);
            }
        };
    }

    public interface DownloadFileCallback extends BaseCallback {
        void onDownloadFinish(boolean isSuccess);
    }

    /**
     * The enclosing use case reads both fields directly; localPath needs a parent directory.
     */
    public static class DownloadFileReq extends BaseReqParameter {
        private String downloadUrl;
        private String localPath;

        public DownloadFileReq(String downloadUrl, String localPath) {
            this.downloadUrl = downloadUrl;
            this.localPath = localPath;
        }
    }
}
