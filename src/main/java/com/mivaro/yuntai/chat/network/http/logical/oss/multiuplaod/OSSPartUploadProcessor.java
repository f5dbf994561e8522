/*
 * Uploads a file in 1 MiB parts, one request at a time, starting from a given byte offset and part
 * number. run reads the current part with RandomAccessFile and sends it through the inner request
 * class. Each success advances offset and partNumber on this shared object, reports progress and
 * starts the next part. After the last part the total count is reported as success. A failed read
 * or request ends the sequence through onFailure.
 */
package com.mivaro.yuntai.chat.network.http.logical.oss.multiuplaod;

import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.yuntai.chat.network.http.volleyplus.AjaxPlusParams;
import com.mivaro.yuntai.chat.network.http.volleyplus.NewUploadFileManager;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 文件分片上传
 */

public class OSSPartUploadProcessor implements Runnable {

    /**
     * The same size is used to count parts, size each read and advance the offset, so the server's
     * parts line up with these byte ranges.
     */
    private static int PART_SIZE = 1 * 1024 * 1024;
    private int offset;
    private String filePath;
    private String uploadId;
    private int partNumber;
    private MultiUploadListener listener;
    private String securityToken;
    private byte[] partData;
    /**
     * Computed once from the file length, so a file that changes during upload keeps the original
     * count.
     */
    private int totalParts;
    private String url;
    private String date;

    public OSSPartUploadProcessor(int offset, String filePath, String uploadId, int partNum, String securityToken,
                                  String url, String date, MultiUploadListener listener) {
        this.offset = offset;
        this.filePath = filePath;
        this.uploadId = uploadId;
        this.partNumber = partNum;
        this.securityToken = securityToken;
        this.url = url;
        this.date = date;
        this.listener = listener;
        // A missing file gives 0 parts.
        totalParts = countParts(filePath);
    }

    //计算分片数
    private int countParts(String path) {
        File file = new File(path);
        int count = 0;
        if (file.exists()) {
            // Rounds up: a 2621440-byte file is 2 full parts plus a remainder, so 3 parts.
            count = (int) (file.length() / PART_SIZE);
            if (file.length() % PART_SIZE != 0) {
                count += 1;
            }
        }
        YunTaiLog.logInfo("OSSPartUploadProcessor", "length->" + file.length());
        YunTaiLog.logInfo("OSSPartUploadProcessor", "count->" + count);
        return count;
    }


    //读取指定分片
    private byte[] readPart(String path, int offset) {
        RandomAccessFile randomFile = null;
        byte[] buffer = null;
        try {
            randomFile = new RandomAccessFile(new File(path), "r");
            randomFile.seek(offset);
            // The last part reads only what is left: in the 3-part example, part 2 starts at
            // offset 2097152 and reads 524288 bytes; every other part reads a full 1048576.
            if (partNumber == totalParts - 1) {
                buffer = new byte[(int) (randomFile.length() - offset)];
                randomFile.read(buffer, 0, buffer.length);
            } else {
                buffer = new byte[PART_SIZE];
                randomFile.read(buffer, 0, buffer.length);
            }
            YunTaiLog.logInfo("OSSPartUploadProcessor", "" + buffer.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A read error discards the partially filled buffer so uploadPart reports a failure.
            buffer = null;
        } finally {
            try {
                if (randomFile != null) {
                    randomFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    private void uploadPart() {
        // Reads from the current offset, which the success handler below advances before calling
        // this again.
        partData = readPart(filePath, offset);
        if (partData == null) {
            if (listener != null) {
                listener.onFailure("read part failed");
            }
            return;
        }
        // A new request object per part, so each part gets its own headers and parameters.
        PartUploadRequest request = new PartUploadRequest();
        request.send();
    }

    @Override
    public void run() {
        uploadPart();
    }


    private class PartUploadRequest extends NewUploadFileManager {
        private void setAuthHeaders(String auth, String dateStr) {
            addHeader("Authorization", auth);
            addHeader("Date", dateStr);
        }

        private AjaxPlusParams buildParams() {
            AjaxPlusParams params = new AjaxPlusParams();
            File file = new File(filePath);
            if (file.exists()) {
                // The part bytes are attached under a random file name, and only while the file
                // still exists.
                params.putFile("file", partData, UUID.randomUUID().toString());
            }
            return params;
        }

        public void send() {
            setAuthHeaders(securityToken, date);
            // For upload id u and part 2 the URL becomes url?upload-id=u&part-number=2.
            StringBuilder builder = new StringBuilder(url).append("?upload-id=").append(uploadId).append("&part-number=")
                    .append(partNumber);
            AjaxPlusParams params = buildParams();
            upload(builder.toString(), params, new AjaxCallBack<String>() {
                @Override
                public void onFailure(VolleyNetError error) {

                    if (listener != null) {
                        listener.onFailure(error.getMessage());
                    }
                }

                @Override
                public void onSuccess(String s) {
                    // Advancing by PART_SIZE is exact for every part but the last, after which no
                    // further read happens.
                    partNumber += 1;
                    offset = offset + PART_SIZE;
                    Map<String, Integer> result = new HashMap<>();
                    // Integer percent of finished parts: with 3 parts, progress goes 33, 66, then
                    // 100.
                    result.put("progress", partNumber * 100 / totalParts);
                    // The next part is started before this part's progress is reported.
                    if (totalParts > partNumber) {
                        uploadPart();
                        //分片上传成功回调进度
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    } else {
                        if (listener != null) {
                            // totalParts tells MultiUploadManager how many part numbers to merge.
                            result.put("success", totalParts);
                            listener.onSuccess(result);
                        }
                    }
                }
            });
        }
    }
}
