/*
 * Declares an empty serializable class with no fields or methods of its own.
 */
package com.mivaro.msop.module.plug.trademanage.logistics.model;

import java.io.Serializable;

public class LogisticsGoodsInfoEntity implements Serializable {
}
