/*
 * Holds a sub-product's code, price and promotion price as strings.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.model;

import java.io.Serializable;

public class ChildActivity implements Serializable {
    public String subProductCode;
    public String subPrice;
    public String subPromotionPrice;

}
