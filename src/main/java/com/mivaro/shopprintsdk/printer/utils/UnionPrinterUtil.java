/*
 * Interprets SDK result codes: it maps print error codes to messages and decides which login codes
 * count as success.
 */
package com.mivaro.shopprintsdk.printer.utils;

public class UnionPrinterUtil {

    /**
     * Maps -1001 to -1011 and -1999 to messages; -1006 and every unlisted code fall through to the
     * unknown-error text.
     */
    public static String getErrorMessage(int errorCode) {
        String msg;
        switch (errorCode) {
            case -1001:
                msg = "打印失败";
                break;
            case -1002:
                msg = "设置字符串缓冲失败";
                break;
            case -1003:
                msg = "设置图片缓冲失败";
                break;
            case -1004:
                msg = "打印机忙";
                break;
            case -1005:
                msg = "打印机缺纸";
                break;
            case -1007:
                msg = "打印机故障";
                break;
            case -1008:
                msg = "打印机过热";
                break;
            case -1009:
                msg = "打印未完成";
                break;
            case -1010:
                msg = "打印机未装字库";
                break;
            case -1011:
                msg = "数据包过长";
                break;
            case -1999:
                msg = "其他异常错误";
                break;
            default:
                msg = "打印机未知错误";
        }
        return msg;
    }

    /**
     * Only 0, 2 and 100 pass; for example, a login code of 1 makes UnionPrinter's onLoginResult
     * report a failure.
     */
    public static boolean isSuccessCode(int resultCode) {
        return 0 == resultCode || 2 == resultCode || 100 == resultCode;
    }
}
