package com.mivaro.accountcenter.module.ordersettlement.model.overpay;

/**
 * 超额收款
 */
public class OverPaySubBody {

}
