/*
 * Stateless singleton applied after FirstDetailFunction in the same chain, so its input is a
 * DetailBean, and any other type throws ClassCastException.
 */
package com.mivaro.msop.module.plug.trademanage.changeorder;

import com.mivaro.msop.module.plug.trademanage.changeorder.model.DetailBean;
import com.mivaro.openplatform.framework.utils.function.Function;

/**
 * 取商品明细的B2C订单行号
 */

public final class OrderItemIdFunction implements Function {
    public static final OrderItemIdFunction instance = new OrderItemIdFunction();

    private OrderItemIdFunction() {
    }

    @Override
    public final Object apply(Object o) {
        return ((DetailBean) o).getB2cOrderItemId();
    }
}
