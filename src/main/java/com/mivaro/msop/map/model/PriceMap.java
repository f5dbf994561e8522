/*
 * Serializable holder for a delivery price template's code, name and fares, all as strings.
 */
package com.mivaro.msop.map.model;

import java.io.Serializable;

/**
 * 配送区域价格相关信息
 */


public class PriceMap implements Serializable {
    public String templateName;
    public String basicFare;
    public String templateCode;
    public String sendFare;
}
