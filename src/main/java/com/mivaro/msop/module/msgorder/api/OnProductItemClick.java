/*
 * Callback that receives a list of product item beans to pass on.
 */
package com.mivaro.msop.module.msgorder.api;

import com.mivaro.msop.module.msgorder.bean.ProductItemBean;

import java.util.List;

public interface OnProductItemClick {
    void sendToYX(List<ProductItemBean> list);
}
