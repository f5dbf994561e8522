/*
 * Product that a gift activity applies to, given as a code and a type.
 */
package com.mivaro.folder.marketing.orderdiscount.model;

import java.io.Serializable;

/**
 * 满送活动适用商品
 */
public class ODAtivityProductModel implements Serializable {

    public String productCode;

    public String productType;

}
