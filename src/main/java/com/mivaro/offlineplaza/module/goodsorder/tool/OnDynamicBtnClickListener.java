package com.mivaro.offlineplaza.module.goodsorder.tool;

import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderInfoBean;

/**
 * Callback for dynamic order buttons; receives the order and allowed code string.
 */
public interface OnDynamicBtnClickListener {

    /**
     *
     * @param btnCode               点击了哪个按钮
     * @param orderInfo             当前的订单信息
     * @param operationBtnCodes     所有可用按钮的code
     */
    void onBtnClick(String btnCode, OrderInfoBean orderInfo, String operationBtnCodes);
}
