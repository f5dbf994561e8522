package com.selterel.streamproxy.config;

/**
 * One enum for stream status and for events. The first group is the streamer's own state; the
 * EVENT_ values report audio, surface and image data.
 */
public enum StreamState {
    //下面状态是主播流状态
    READY, //初始状态
    STREAMING, //开始直播状态
    DISCONNECTED, //直播状态停止
    UNKNOWN_OPEN_FAIL, //异常信息(预加载之前网络有异样)
    OPEN_CAMERA_FAIL, //异常信息(预加载时是否有打开相机失败)
    OPEN_CAMERA_SUCCESS, //预加载时是否成功打开相机
    BITRATE_DROP, //码率下降了
    BITRATE_RAISE, //码率上升了
    WEAK_NETWORK_BEGIN, //码率下降到最小值，无法继续下降，开始计数
    WEAK_NETWORK_WARNING, //计数完毕后弱网状态确定是否要提醒
    WEAK_NETWORK_OVER, //弱网状态结束
    RECONNECT, //重连中
    RECONNECT_FAIL, //重连失败
    RECONNECT_SUC, //重连成功
    FACE_FIND_RESULT, //人脸识别结果
    PERMISSION_REQUEST, //是否允许网络推流
    EXIT_SERVICE,
    SDK_LOG_COLLECT, //日志收集
    WARNING_REMINDER, //播放遇到不可控问题
    EXCEPTION, //直播异常
    /**
     * 销毁音频录制静音或者关麦
     */
    EVENT_AUDIO_RECORD_STOP,
    /**
     * 返回前台后恢复音频录制
     */
    EVENT_AUDIO_RECORD_RESUME,
    /**
     * 抛出当前需要渲染成bitmap的rgba数据
     */
    EVENT_RGBA_BYTE_ARRAY,
    /**
     * Surface已销毁
     */
    EVENT_SURFACE_DESTROYED,
    /**
     * 视频流图像裁剪完成的图片
     */
    EVENT_YY_RAND_RGBA,

    EVENT_AGRO_FILTER_LOAD,
    EVENT_PUSH_SEI_SUCCESS,
    EVENT_RESET_BITRATE
}
