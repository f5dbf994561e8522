/*
 * Holds one read-only brand name; with no setter, only deserialization or reflection fills it.
 */
package com.mivaro.msop.entity.shop;

import java.io.Serializable;

/**
 * 店铺经营的一个品牌。
 */
public class BrandInfo implements Serializable {
    private String brandName;

    public String getBrandName() {
        return brandName;
    }
}
