/*
 * One chart point as three strings: staticDate, kpiValue and unitValue, none of them parsed.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;

public class RealTimeTrendLineListDataModel implements Serializable{

    public String staticDate;
    public String kpiValue;
    public String unitValue;
}
