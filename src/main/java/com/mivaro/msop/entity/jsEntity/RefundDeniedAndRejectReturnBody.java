package com.mivaro.msop.entity.jsEntity;

/**
 * 网页拒绝退款或拒绝退货时交给 App 的数据（与同意退货的字段相同）。
 */
public class RefundDeniedAndRejectReturnBody extends AgreeReturn {
}
