package com.mivaro.fds.module.order.model;

/**
 * One payment of an order line in the order detail answer: the same fields as {@link payItem}.
 */
public class FDSOrderDetailPayItemList extends payItem {
}
