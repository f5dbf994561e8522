package com.mivaro.folder.aftersale.replacement.module.holder;

import com.mivaro.folder.aftersale.replacement.module.item.CExchangeMultiItem;

/**
 * Callbacks from the exchange detail holders to the screen. Holders check for a null listener
 * before each call, and clickEye fires at most once per eye view.
 */
public interface OnHandleListener {

    /**
     * 拨打
     *
     * @param phoneNum
     */
    void callPhone(String phoneNum);

    /**
     * 查看订单详情
     *
     * @param  b2cOrderNo
     */
    void viewOrder(String b2cOrderNo);

    /**
     * 查看物流信息
     *
     * @param item
     */
    void viewLogistics(CExchangeMultiItem item);

    /**
     * 联系买家
     *
     * @param item
     */
    void contactBuyer(CExchangeMultiItem item);

    /**
     * 编辑备注
     *
     * @param item
     */
    void editRemark(CExchangeMultiItem item);

    /**
     * 复制到剪贴板
     * @param content
     */
    void copy(String content);

    /**
     * 查看地址详情
     */
    void showAlert(String title, String address);

    /**
     * 查看手机号码
     */
    void clickEye();
}
