/*
 * Empty serializable class that declares no fields or methods.
 */
package com.mivaro.msop.module.plug.easydata.cshop.salespandect.result;

import java.io.Serializable;

public class SalesTop5Model implements Serializable {
}
