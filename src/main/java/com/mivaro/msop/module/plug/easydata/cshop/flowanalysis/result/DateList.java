/*
 * Empty serializable class that declares no fields or methods.
 */
package com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.result;

import java.io.Serializable;

public class DateList implements Serializable {
}
