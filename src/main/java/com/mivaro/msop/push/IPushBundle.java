package com.mivaro.msop.push;

import android.content.Intent;
import android.os.Bundle;

/**
 * @desc 描 述：消息推送相关信息解析接口声明类
 */
public interface IPushBundle {
    /**
     * 是否为消息传递参数bundle
     */
    boolean isPushBundle(Bundle bundle);

    /**
     * 从iten extras中获取推送openPlatformActivity的Intent对象
     */
    Intent[] getPushIntents(Bundle bundle);
}
