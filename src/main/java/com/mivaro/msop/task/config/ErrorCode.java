/*
 * Holds the integer error codes that the tasks pass to their listeners, and maps some of them to
 * Chinese display text. getMessage has cases for seven of the eleven codes. HTTP_RESULT_ERROR,
 * TASK_RESONSE_ERROR, TASK_REQUEST_ERROR, HTTP_JSON_PARSER_ERROR and any unknown int all get the
 * default text.
 */
package com.mivaro.msop.task.config;

/**
 * Description: <br>
 *  错误编码封装<br>
 *
 */
public class ErrorCode {





    ////////////task error code///////////////////////////////////////////////////

    //缺失参数
    public static final int MISSING_PARAM = 0x6001;

    //空结果
    public static final int NULL_RESULT = 0x6002;

    //请求错误
    public static final int REQUEST_ERROR = 0x6003;

    //错误的返回结果
    public static final int ERROR_RESULT = 0x6004;

    //白名单校验
    public static final int WHITE_LIST_CHECK = 0x6101;

    //登录异常
    public static final int LOGIN_ERROR = 0x6102;

    //错误的登录秘钥
    public static final int LOGIN_KEY_ERROR = 0x6103;

    //返回结果错误
    public static final int HTTP_RESULT_ERROR = 0x6104;

    //响应处理异常
    public static final int TASK_RESONSE_ERROR = 0x6105;

    //请求失败
    public static final int TASK_REQUEST_ERROR = 0x6106;

    //解析错误
    public static final int HTTP_JSON_PARSER_ERROR = 0x6107;

    /**
     * 根据错误代码获取错误描述信息
     */

    public static String getMessage(int errorCode) {
        // The default text, returned for every code without a case; for example,
        // getMessage(HTTP_RESULT_ERROR) returns this string.
        String message = "不好意思，系统繁忙，请稍后再试！";

        try {

            // The case labels need distinct compile-time constants, so two constants given the
            // same value would stop this switch from compiling.
            switch (errorCode) {

                //请求错误
                case REQUEST_ERROR:
                    message = "请求错误";
                    break;

                //空结果
                case NULL_RESULT:
                    message = "空结果";
                    break;

                //缺失参数
                case MISSING_PARAM:
                    message = "缺失参数";
                    break;

                //错误返回
                case ERROR_RESULT:
                    message = "错误返回结果";
                    break;

                //白名单校验
                case WHITE_LIST_CHECK:
                    message = "白名单校验";
                    break;

                //登录异常
                case LOGIN_ERROR:
                    message = "登录异常";
                    break;

                //错误的登录秘钥
                case LOGIN_KEY_ERROR:
                    message = "错误的登录秘钥";
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
}
