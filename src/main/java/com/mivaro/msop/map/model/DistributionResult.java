/*
 * Result that adds delivery-area info and price maps to the common status fields.
 */
package com.mivaro.msop.map.model;

public class DistributionResult extends BaseResult {

    public InfoMap infoMap;
    public PriceMap priceMap;

}
