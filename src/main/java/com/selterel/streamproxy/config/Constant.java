/*
 * Gathers fixed settings for the streaming module: reconnect and weak-network counts and
 * intervals, asset and storage path fragments, hardware whitelist file names, video quality
 * presets as int arrays, default frame rate and bitrates, and four-value filter colour parameters.
 */
package com.selterel.streamproxy.config;

public class Constant {

    public static final int AUDIO_MIN_FPS = 0;                                   //最低帧率

    public static final int VIDEO_MIN_FPS = 5;                                   //最低帧率
    /*** 重连间隔 单位 秒 ***/
    public static final int RECONNECT_INTERVAL = 10;
    /*** 重连次数 ***/
    public static final int RECONNECT_NUM = 20;
    /*** 重新开启预览次数 ***/
    public static final int RESTART_PREVIEW_INTERVAL = 2;
    /*** 弱网采样间隔 单位 毫秒***/
    public static final int WEAK_NET_SAMPLING_INTERVAL = 3000;
    /*** 弱网报警间隔 ***/
    public static final int WEAK_NET_REMIND_INTERVAL = 2;
    /*** 弱网报警次数 ***/
    public static final int WEAK_NET_REMIND_NUM = 15;
    /*** 弱网跳过采样次数 ***/
    public static final int WEAK_NET_SAMPLING_SKIP = 5;
    public static final String FILTER_RES_ASSETS = "filterRes.zip";
    public static final String KEY_FILTER_NONE = "no filter";

    /*** 七牛流框架版本 ***/
    public static final String VERSION_QN_STREAM = "v2.2.0";
    /*** 金山流框架版本 ***/
    public static final String VERSION_KSY_STREAM = "v4.0.1";
    /*** 腾讯流框架版本 ***/
    public static final String VERSION_TX_STREAM = "v1.0.0";
    /*** 自研流框架版本 ***/
    public static final String VERSION_SELF_STREAM = "v1.0.0";

    /*** 遮罩图片地址***/
    public static String PIC_MASK_PATH = "/pic_mask.png";
    //水印图片
    public static String WATER_MARK_PATH = "/water_mark.png";
    /*** 过滤资源地址 ***/
    public static String FILTER_RES_PATH = "/filterRes/";
    /*** log监控文件存储路径 ***/
    public static String LOG_DIR_PATH = "/live_log";
    /*** 声网用户可以获得的日志文件 ***/
    public static String RTC_LOG_PATH = "/agora-rtc.log";
    /*** sdk so文件存储路径 ***/
    public static String SDK_SO_PATH = "/sdk_so";
    /**
     * 填入在androidHardWhiteList.json文件中配置的推流模式匹配的文件
     */
    public static final String WHITE_JSON_FILE_QN = "QnHardWhiteList.json";
    public static final String WHITE_JSON_FILE_KSY = "JsyHardWhiteList.json";
    public static final String WHITE_JSON_FILE_SELF = "SelfHardWhiteList.json";
    /**
     * 顺溜宽、高、帧率
     */
    public static final int[] VIDEO_QUALITY_SN = new int[]{960, 540, 0};
    /**
     * 自己的区分音视频
     */
    public static final int[] VIDEO_QUALITY_SELF_LOW = new int[]{848, 480, 15, 800 * 1024};
    /**
     * The self presets share the layout of VIDEO_QUALITY_SELF_LOW: width, height, frame rate, then
     * a fourth value written as a multiple of 1024, e.g. 1100 * 1024 = 1126400 here.
     */
    public static final int[] VIDEO_QUALITY_SELF_MIDDLE = new int[]{960, 540, 18, 1100 * 1024};
    public static final int[] VIDEO_QUALITY_SELF_HIGH = new int[]{1280, 720, 20, 1500 * 1024};
    /**
     * XMIDDLE keeps the low preset's 848x480 size but uses 18 frames per second and the high
     * preset's 1500 * 1024 = 1536000.
     */
    public static final int[] VIDEO_QUALITY_SELF_XMIDDLE = new int[]{848, 480, 18, 1500 * 1024};
    public static final int[] VIDEO_QUALITY_SELF_XHIGH = new int[]{1280, 720, 20, 2000 * 1024};
    /**
     * This fourth value is 5 * 1000 * 1024 = 5120000, two and a half times XHIGH's 2048000, at 30
     * frames per second instead of 20.
     */
    public static final int[] VIDEO_QUALITY_SELF_XHIGH_new = new int[]{1280, 720, 30, 5 * 1000 * 1024};

    /**
     * 区分音视频 极畅模式 “匹配模式”
     */
    public static final int[] VIDEO_QUALITY_QL = new int[]{18, 1100 * 1024, 30, 3, 11};
    /**
     * 默认推流配置
     */
    public static final int STREAM_FRAME_RATE = 15;                              //帧率
    /**
     * The default video value 1100 matches the 1100 that VIDEO_QUALITY_SELF_MIDDLE multiplies by
     * 1024.
     */
    public static final int STREAM_AUDIO_BITRATE = 32;                           //音频码率：kb
    public static final int STREAM_VIDEO_BITRATE = 1100;                         //视频码率：kb

    /**
     * Declared without final, like the path strings above, so code can reassign this SUNING
     * default at runtime.
     */
    public static StreamerType STREAMING_TYPE = StreamerType.SUNING;

    /*
     * filter色彩配置参数
     */
    public static final int[] PLU_FILTER_NONE = new int[]{0, 0, 0, 0};
    /**
     * Each filter colour array holds four ints; PLU_FILTER_NONE is all zeros and PLU_FILTER_3
     * keeps its first two at zero.
     */
    public static final int[] PLU_FILTER_1 = new int[]{30, 20, 55, 65};
    public static final int[] PLU_FILTER_2 = new int[]{24, 16, 27, 76};
    public static final int[] PLU_FILTER_3 = new int[]{0, 0, 58, 78};

}
