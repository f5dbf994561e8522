/*
 * Gathers one commodity's edit detail page into a single object: supplier, item, product, category
 * and brand codes with their names, titles, selling points, time windows, points values, promotion
 * links, five supplier pictures and four nested lists for parameters, packing entries, child items
 * and detail modules. Each accessor pair only reads or replaces its field, with no parsing,
 * validation or copying. Every scalar, times and points included, is a String.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑商品详情页
 */

public class CommodityDetailModel implements Serializable {

    /**
     * errorCode and ret sit beside the commodity data in the same object; nothing here acts on
     * them, so a caller must check them itself before relying on the other fields.
     */
    private String errorCode;
    private String ret;
    private String supplierCode;
    private String itemCode;
    private String productCode;
    private String cmTitle;
    /**
     * Start and end times are strings in whatever format they arrive in; nothing here parses them
     * or checks that the start comes before the end.
     */
    private String startTime;
    private String endTime;
    private String categoryCode;
    private String productName;
    private String categoryName;
    private String brandName;

    /**
     * editStatus is free text; no method here limits it to particular values.
     */
    private String editStatus;

    /**
     * Parameters at this level use CommodityDetailParsBody, while each child item keeps its own
     * parameter list of CommodityDetailParsCBody.
     */
    private List<CommodityDetailParsBody> pars;

    private List<CommodityDetailPackingListBody> packingList;
    private String introduction;
    /**
     * The supplier pictures take five fixed slots, A to E, rather than a list; a sixth image has
     * no field, and a slot never set stays null.
     */
    private String supplierPicUrlA;

    private String supplierPicUrlB;
    private String supplierPicUrlC;
    private String supplierPicUrlD;
    private String supplierPicUrlE;

    /**
     * highPoints, conventionPoints and promotionPoints are three separate strings, the first two
     * with their own begin and end fields; nothing here works out which one applies at a given
     * time.
     */
    private String highPoints;

    private String highBeginTime;

    private String highEndTime;

    private String conventionPoints;
    private String brandCode;

    /**
     * sellPoint and sellingPoints are separate fields with separate accessors; setting one leaves
     * the other unchanged.
     */
    private String sellPoint;
    private String conventionBeginTime;
    private String conventionEndTime;
    private String promotionPoints;
    /**
     * The promotion link and the mobile promotion link are kept apart; nothing here falls back
     * from one to the other when one is missing.
     */
    private String promotionLink;
    private String mobilePromotionLink;
    /**
     * Each child item carries its own itemCode and productCode, which nothing here matches against
     * this model's codes.
     */
    private List<CommodityDetailChildItemBody> childItem;
    private List<CommodityDetailDetailModuleBody> detailModule;

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * model; the same holds for every list getter here.
     */
    public List<CommodityDetailChildItemBody> getChildItem() {
        return childItem;
    }

    public String getCmTitle() {
        return cmTitle;
    }

    public String getConventionBeginTime() {
        return conventionBeginTime;
    }

    public String getConventionEndTime() {
        return conventionEndTime;
    }

    public String getConventionPoints() {
        return conventionPoints;
    }

    public List<CommodityDetailDetailModuleBody> getDetailModule() {
        return detailModule;
    }

    public String getEditStatus() {
        return editStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getHighBeginTime() {
        return highBeginTime;
    }

    public String getHighEndTime() {
        return highEndTime;
    }

    public String getHighPoints() {
        return highPoints;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getMobilePromotionLink() {
        return mobilePromotionLink;
    }

    public List<CommodityDetailPackingListBody> getPackingList() {
        return packingList;
    }

    public List<CommodityDetailParsBody> getPars() {
        return pars;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getPromotionLink() {
        return promotionLink;
    }

    public String getPromotionPoints() {
        return promotionPoints;
    }

    public String getRet() {
        return ret;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    /**
     * sellingPoints is declared further down, below the getters; Java lets a method use a field
     * declared later in the class.
     */
    public String getSellingPoints() {
        return sellingPoints;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getSupplierPicUrlA() {
        return supplierPicUrlA;
    }

    public String getSupplierPicUrlB() {
        return supplierPicUrlB;
    }

    public String getSupplierPicUrlC() {
        return supplierPicUrlC;
    }

    public String getSupplierPicUrlD() {
        return supplierPicUrlD;
    }

    public String getSupplierPicUrlE() {
        return supplierPicUrlE;
    }

    /**
     * 副标题
     */

    private String sellingPoints;

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Stores the caller's list without copying; later changes the caller makes to that list show
     * through getChildItem, and passing null clears it.
     */
    public void setChildItem(List<CommodityDetailChildItemBody> childItem) {
        this.childItem = childItem;
    }

    public void setCmTitle(String cmTitle) {
        this.cmTitle = cmTitle;
    }

    public void setConventionBeginTime(String conventionBeginTime) {
        this.conventionBeginTime = conventionBeginTime;
    }

    public void setConventionEndTime(String conventionEndTime) {
        this.conventionEndTime = conventionEndTime;
    }

    public void setConventionPoints(String conventionPoints) {
        this.conventionPoints = conventionPoints;
    }

    public void setDetailModule(List<CommodityDetailDetailModuleBody> detailModule) {
        this.detailModule = detailModule;
    }

    public void setEditStatus(String editStatus) {
        this.editStatus = editStatus;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setHighBeginTime(String highBeginTime) {
        this.highBeginTime = highBeginTime;
    }

    public void setHighEndTime(String highEndTime) {
        this.highEndTime = highEndTime;
    }

    public void setHighPoints(String highPoints) {
        this.highPoints = highPoints;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setMobilePromotionLink(String mobilePromotionLink) {
        this.mobilePromotionLink = mobilePromotionLink;
    }

    /**
     * Replaces the whole packing list; entries can only be added one at a time by changing the
     * list returned from getPackingList.
     */
    public void setPackingList(List<CommodityDetailPackingListBody> packingList) {
        this.packingList = packingList;
    }

    public void setPars(List<CommodityDetailParsBody> pars) {
        this.pars = pars;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPromotionLink(String promotionLink) {
        this.promotionLink = promotionLink;
    }

    public void setPromotionPoints(String promotionPoints) {
        this.promotionPoints = promotionPoints;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setSellPoint(String sellPoint) {
        this.sellPoint = sellPoint;
    }

    public void setSellingPoints(String sellingPoints) {
        this.sellingPoints = sellingPoints;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    /**
     * Each picture setter fills only its own slot; setting slot A does not shift or clear slots B
     * to E.
     */
    public void setSupplierPicUrlA(String supplierPicUrlA) {
        this.supplierPicUrlA = supplierPicUrlA;
    }

    public void setSupplierPicUrlB(String supplierPicUrlB) {
        this.supplierPicUrlB = supplierPicUrlB;
    }

    public void setSupplierPicUrlC(String supplierPicUrlC) {
        this.supplierPicUrlC = supplierPicUrlC;
    }

    public void setSupplierPicUrlD(String supplierPicUrlD) {
        this.supplierPicUrlD = supplierPicUrlD;
    }

    public void setSupplierPicUrlE(String supplierPicUrlE) {
        this.supplierPicUrlE = supplierPicUrlE;
    }
}
