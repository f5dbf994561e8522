package com.mivaro.offlineplaza.module.goodsorder.bean;

/**
 * The buyer's place, handed to the map page as JSON.
 */
public class LocationBean {
    private String longitude;
    private String latitude;

    public LocationBean(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
