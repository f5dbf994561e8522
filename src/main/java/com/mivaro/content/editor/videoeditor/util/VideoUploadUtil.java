/*
 * Uploads the local file behind each material in a list, replaces each material's content with the
 * key it was stored under, and reports the whole batch through one callback. uploadMaterials
 * resets the counters, stores the list and callback, and submits one task per entry to a thread
 * pool. Each task takes the file extension, asks GenerateOSSKeyUseCase for a key and upload URL,
 * and then OssFileUploadTask sends the file. The synchronized success and failure handlers share
 * successCount and retryCount; a failure resubmits the same index until the shared count reaches
 * the limit. Because all state lives in the singleton, a new uploadMaterials call overwrites the
 * list, callback and counters of any batch still running.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.text.TextUtils;
import android.util.Log;

import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.content.editor.videoeditor.task.GenerateOSSKeyUseCase;
import com.mivaro.content.editor.videoeditor.task.MergeVideoUseCase;
import com.mivaro.content.editor.videoeditor.task.OssFileUploadTask;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class VideoUploadUtil {

    /**
     * The one shared instance; each uploadMaterials call overwrites its list, callback and
     * counters.
     */
    private static VideoUploadUtil mInstance;

    private List<MergeVideoUseCase.Material> mMaterialList;

    private VideoUploadCallback mCallback;

    /**
     * The limit applies to the single shared retryCount, which counts across every item of a batch
     * and not per item.
     */
    private static final int MAX_RETRY_TIMES = 10;

    private ResControlOwner<Object> mControlOwner = new UnUseResControlOwner();

    public interface VideoUploadCallback {

        void onSuccess(List<MergeVideoUseCase.Material> materialList);

        void onFail();
    }

    /**
     * Number of items uploaded in the current batch; onSuccess fires only when it equals the list
     * size.
     */
    private int successCount = 0;

    /**
     * Failures not yet offset by a success: each failure adds one and each success takes one away,
     * never below zero. For example, three failures and then one success leave 2.
     */
    private volatile int retryCount = 0;


    /**
     * Creates the instance lazily while holding the class lock, so concurrent first calls get the
     * same object.
     */
    public static VideoUploadUtil getInstance() {
        synchronized (VideoUploadUtil.class) {
            if (mInstance == null) {
                synchronized (VideoUploadUtil.class) {
                    if (mInstance == null) {
                        mInstance = new VideoUploadUtil();
                    }
                }
            }
        }

        return mInstance;
    }

    /**
     * Runs up to 3 core threads and at most 5, with extra idle threads ending after 2 seconds; up
     * to 100 tasks wait in the queue. Only the extension parsing and the key request are submitted
     * here.
     */
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 5, 2,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100));


    /**
     * 执行上传任务
     *
     * @param index    执行索引
     * @param filePath 文件路径
     */
    private void executeUploadTask(final int index, final String filePath) {
        File file = new File(filePath);
        if(!file.exists()||!file.isFile()){
            notifyFail();
            return;
        }
        final String fileName = file.getName();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String type = "";
                if (TextUtils.isEmpty(fileName)) {
                    return;
                }
                try {
                    // Takes everything after the last dot, so "a.b.mp4" gives "mp4". A name
                    // without a dot gives the whole name, because lastIndexOf returns -1.
                    type = fileName.substring(fileName.lastIndexOf(".") + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(type)) {
                    notifyFail();
                    return;
                }

                new GenerateOSSKeyUseCase().execute(new GenerateOSSKeyUseCase.Req(index, type), new GenerateOSSKeyUseCase.Callback() {
                    @Override
                    public void fail(String errorMsg) {
                        onUploadFail(index);
                    }

                    @Override
                    public void success(int index, String key, String uploadUrl) {
                        onGetUploadUrlSuccess(index, key, uploadUrl);
                    }
                });
            }
        };

        threadPoolExecutor.execute(runnable);
    }

    /**
     * Looks the material up again by index and uploads its current content path. It returns
     * silently when the index is out of range, the entry is null or the path is not a file, so
     * neither callback is ever called for that item.
     */
    private void onGetUploadUrlSuccess(final int index, final String key, String uploadUrl) {
        if (mMaterialList == null || mMaterialList.size() <= index) {
            return;
        }

        MergeVideoUseCase.Material material = mMaterialList.get(index);

        if (material == null) {
            return;
        }

        File file = new File(material.content);
        if (!file.isFile()) {
            return;
        }
        OssFileUploadTask.fileUpload(uploadUrl, file, new OssFileUploadTask.ResponseCallback() {
            @Override
            public void onFail(String msg) {
                onUploadFail(index);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                onUploadFail(index);
            }

            @Override
            public void onResponse(String body) {
                // An empty body counts as a failure, so that item is retried.
                if (!TextUtils.isEmpty(body)) {
                    onUploadSuccess(index, key);
                } else {
                    onUploadFail(index);
                }
            }
        });
    }

    private synchronized void onUploadFail(final int index) {
        Log.e("debbili", "util upload fail " + index);
        if (mMaterialList != null && mMaterialList.get(index) != null) {
            // The failure is counted first; once the limit is reached the task is not
            // submitted again and onFail is called only once.
            retryCount++;
            if (retryCount >= MAX_RETRY_TIMES) {
                notifyFail();
                return;
            }
            // Resubmits with the item's content, which still holds the local path because content
            // is replaced only on success.
            executeUploadTask(index, mMaterialList.get(index).content);
        }
    }

    /**
     * Clears mCallback before calling it, so later failures in the same batch do not call onFail
     * again and a later success cannot call onSuccess.
     */
    private synchronized void notifyFail() {
        if (mCallback != null) {
            VideoUploadCallback callback = mCallback;
            mCallback = null;
            callback.onFail();
        }
    }

    /**
     * Writes the key from GenerateOSSKeyUseCase into content; the parameter named url holds that
     * key. For example, with 3 materials, the third success calls onSuccess with the updated list.
     */
    private synchronized void onUploadSuccess(final int index, String url) {
        Log.e("debbili", "util upload success " + index + " url = " + url);
        if (mMaterialList != null && mMaterialList.get(index) != null) {
            mMaterialList.get(index).content = url;
            successCount++;
            if (retryCount > 0) {
                retryCount--;
            }

            if (successCount == mMaterialList.size()) {
                if (mCallback != null) {
                    mCallback.onSuccess(mMaterialList);
                }
            }
        }
    }


    /**
     * A null list submits nothing and calls no callback. An empty list also submits nothing and
     * never reaches onSuccess.
     */
    public void uploadMaterials(ResControlOwner<Object> owner, List<MergeVideoUseCase.Material> materialList, VideoUploadCallback callback) {
        successCount = 0;
        retryCount = 0;
        mMaterialList = materialList;
        mCallback = callback;
        mControlOwner = owner;


        if (materialList != null) {
            int size = materialList.size();
            for (int i = 0; i < size; i++) {
                MergeVideoUseCase.Material material = materialList.get(i);
                // Null entries and entries with empty content are never submitted and fail the batch.
                if (material != null && !TextUtils.isEmpty(material.content)) {
                    executeUploadTask(i, material.content);
                } else {
                    notifyFail();
                }
            }
        }
    }


}
