/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.overpay;

public class OverPaySubBody {
}
