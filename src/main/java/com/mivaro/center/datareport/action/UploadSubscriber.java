package com.mivaro.center.datareport.action;

/**
 * 日志上报结果的订阅。
 */
public class UploadSubscriber {

    public static final int STATUS_UPLOADED = 0;
    public static final int STATUS_NOTHING_NEW = 1;
    public static final int STATUS_FAILED = -1;

    public interface UploadCallback {
        /**
         * @param status 0 or 1: the folder's logs are on the server (1: there was nothing left to
         *               send); -1: an upload failed
         * @param dir    the folder that was reported
         */
        void result(int status, String dir);
    }
}
