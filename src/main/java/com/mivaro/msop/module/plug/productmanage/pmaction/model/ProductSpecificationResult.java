/*
 * Holds the detailList of ProductSpecificationEntity items returned for a product's
 * specifications; the list is null until setDetailList is called, and toString prints it through
 * the elements' own toString.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品平销规格model
 */

public class ProductSpecificationResult implements Serializable {
    private List<ProductSpecificationEntity> detailList;

    public List<ProductSpecificationEntity> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<ProductSpecificationEntity> detailList) {
        this.detailList = detailList;
    }

    @Override
    public String toString() {
        return "ProductSpecificationResult{" +
                "detailList=" + detailList +
                '}';
    }
}
