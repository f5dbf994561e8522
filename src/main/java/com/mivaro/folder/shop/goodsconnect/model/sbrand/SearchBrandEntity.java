/*
 * Wraps a list of brand beans; the list is kept and returned by reference and remains null until
 * setBrandList is called.
 */
package com.mivaro.folder.shop.goodsconnect.model.sbrand;

import java.io.Serializable;
import java.util.List;

public class SearchBrandEntity implements Serializable {
    private List<SearchBrandBean> brandList;

    public List<SearchBrandBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<SearchBrandBean> brandList) {
        this.brandList = brandList;
    }
}
