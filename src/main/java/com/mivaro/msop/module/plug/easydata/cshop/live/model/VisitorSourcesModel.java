/*
 * Empty serializable class that declares no fields or methods.
 */
package com.mivaro.msop.module.plug.easydata.cshop.live.model;

import java.io.Serializable;

public class VisitorSourcesModel implements Serializable {
}
