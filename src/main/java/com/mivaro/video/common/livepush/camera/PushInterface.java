package com.mivaro.video.common.livepush.camera;

import android.view.View;

/**
 * @des：推流能力接口
 */
public interface PushInterface {

    /**
     * 获取预览窗口view
     * @return 预览窗口view
     */
    View getStreamerView();
    /**
     * 是否是前置摄像头
     */
    boolean isFrontCamera();

    /**
     * 镜像模式
     * @return true 镜像成功   false 镜像失败
     */
    boolean mirror(boolean front, int local);

    /**
     * 静音
     * @param mute true 静音  false 不静音
     * @return true 静音成功  false 静音失败
     */
    boolean mute(boolean mute);

    /**
     * release资源，包括CameraPusher销毁
     */
    void release();

    /**
     * 开始推流
     * @param streamURL 推流地址，为空时使用StreamSource中的地址
     */
    void startPush(String streamURL);

    /**
     * 停止推流过程
     */
    void stopPush();

    /**
     * 切换摄像头
     * @return true 切换成功    false 切换失败
     */
    boolean switchCamera();

    /**
     * 切换美颜
     * @param status true 开启美颜   false不开
     * @return true美颜切换成功   false美颜切换失败
     */
    boolean switchSnBeauty(boolean status);

    /**
     * 开关闪光灯
     * @param status true 打开   false 关闭
     * @return true 操作成功  false 操作失败
     */
    boolean turnLight(boolean status);
}
