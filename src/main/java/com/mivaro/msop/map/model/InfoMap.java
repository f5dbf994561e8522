/*
 * Plain serializable holder for delivery-area fields, all kept as strings, including coordinates
 * and radius, so callers parse any numbers themselves.
 */
package com.mivaro.msop.map.model;

import java.io.Serializable;

/**
 * 配送区域信息
 */

public class InfoMap implements Serializable {

    public String latitudeRectangle;
    public String storeDeliveryMode;
    public String storeCode;
    public String shopLongitude;
    public String agingInfo;
    public String shopLatitude;
    public String coverageType;
    public String radius;
    public String supplierCode;

}
