package com.mivaro.o2o.module.shopinfo.model;

import java.io.Serializable;

/**
 * One brand the shop sells.
 */
public class BrandInfo implements Serializable {
    private String brandName;

    public String getBrandName() {
        return brandName;
    }
}
