/*
 * An empty serializable type with no fields or methods, so its instances carry no data.
 */
package com.mivaro.msop.module.plug.dataedao.marketoverview.model.filter;

import java.io.Serializable;

public class TimeModel implements Serializable {
}
