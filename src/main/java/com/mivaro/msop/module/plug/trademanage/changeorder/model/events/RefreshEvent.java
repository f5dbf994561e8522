/*
 * Serializable type with no fields or methods, so an instance carries no data beyond its type.
 */
package com.mivaro.msop.module.plug.trademanage.changeorder.model.events;

import java.io.Serializable;

public class RefreshEvent implements Serializable {
}
