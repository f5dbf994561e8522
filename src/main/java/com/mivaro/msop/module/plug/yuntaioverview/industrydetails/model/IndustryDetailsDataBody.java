/*
 * Holds the prepared data for the industry details screen: two integer-keyed maps of metric items,
 * one holding YTItemBody entries and one holding ItemBody entries, plus the sub-category and
 * top-brand lists and a vendor type. Every collection starts empty and each getter hands back the
 * live object, so edits made through a getter change this body.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.model;

import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.BrandTop10;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.SubCateDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndustryDetailsDataBody implements Serializable {

    private Map<Integer, YTItemBody> numMap = new HashMap<>();
    private Map<Integer, ItemBody> idxMap = new HashMap<>();
    private List<SubCateDetail> subCateDetail = new ArrayList<>();
    private List<BrandTop10> brandTop10 = new ArrayList<>();
    /**
     * Plain int, so it reads 0 until setVendorType is called.
     */
    private int vendorType;

    public List<BrandTop10> getBrandTop10() {
        return brandTop10;
    }

    public Map<Integer, ItemBody> getIdxMap() {
        return idxMap;
    }

    public Map<Integer, YTItemBody> getNumMap() {
        return numMap;
    }

    public List<SubCateDetail> getSubCateDetail() {
        return subCateDetail;
    }

    public int getVendorType() {
        return vendorType;
    }

    public void setBrandTop10(List<BrandTop10> brandTop10) {
        this.brandTop10 = brandTop10;
    }

    public void setIdxMap(Map<Integer, ItemBody> idxMap) {
        this.idxMap = idxMap;
    }

    public void setNumMap(Map<Integer, YTItemBody> numMap) {
        this.numMap = numMap;
    }

    public void setSubCateDetail(List<SubCateDetail> subCateDetail) {
        this.subCateDetail = subCateDetail;
    }

    public void setVendorType(int vendorType) {
        this.vendorType = vendorType;
    }
}
