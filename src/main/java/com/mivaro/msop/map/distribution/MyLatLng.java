/*
 * Holds a single LatLng; the int constructor argument is accepted but not stored.
 */
package com.mivaro.msop.map.distribution;

import com.amap.api.maps.model.LatLng;

public class MyLatLng {

    private LatLng latLng;

    public MyLatLng(LatLng latLng, int OutofChina) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
