package com.mivaro.msop.push;

import com.galvedor.lib.bean.YxMessage;

/**
 * @desc 描 述：解析华威推送数据结果回调接口
 */
interface HWPushMessageHelper$HWPushListener {
    /**
     * 解析成功
     * @param yxMessage
     */
    void success(YxMessage yxMessage);

    /**
     * 解析失败
     */
    void fail();
}
