/*
 * Stateless singleton used in ChangeOrderDetailActivity's Optional chain to step from the goods
 * list to its first line.
 */
package com.mivaro.msop.module.plug.trademanage.changeorder;

import com.mivaro.msop.module.plug.trademanage.changeorder.model.DetailBean;
import com.mivaro.openplatform.framework.utils.function.Function;

import java.util.List;

/**
 * 取商品明细列表的第一条，空列表返回null
 */

public final class FirstDetailFunction implements Function {
    public static final FirstDetailFunction instance = new FirstDetailFunction();

    private FirstDetailFunction() {
    }

    @Override
    public final Object apply(Object o) {
        // The input must be a List, and anything else throws ClassCastException here.
        List<DetailBean> list = (List<DetailBean>) o;
        if (list.size() == 0) {
            return null;
        }
        return list.get(0);
    }
}
