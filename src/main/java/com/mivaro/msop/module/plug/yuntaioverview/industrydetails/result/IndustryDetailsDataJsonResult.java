/*
 * Mirrors the industry details response: a result code and message, the category, terminal type
 * and statistics date the figures belong to, the sub-category and top-brand lists, and a run of
 * metrics. Each metric is a value kept as a string with a float trend, and the pay, pv and uv
 * index metrics also carry an IdxRes series, while the order item, pv and uv numbers carry none.
 * The lists share their element types with IndustryDetailsDataBody.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndustryDetailsDataJsonResult implements Serializable {

    /**
     * Status of the reply, kept as plain strings; nothing in this class checks them.
     */
    private String resultCode;
    private String resultMsg;

    private String cateCd;
    private String terType;
    /**
     * An int, so an absent date reads as 0.
     */
    private int statisDate;
    /**
     * Both lists start empty, so a fresh instance returns empty lists rather than null until a
     * setter replaces them.
     */
    private List<SubCateDetail> subCateDetail = new ArrayList<>();
    private List<BrandTop10> brandTop10 = new ArrayList<>();

    /**
     * Value as a string and trend as a float; unlike the index metrics below, this one has no
     * IdxRes series.
     */
    private String orderItemNum;
    private float orderItemNumTrd;
    /**
     * Pay index group: its series, its value as a string and its float trend; the pv and uv index
     * groups below follow the same three-part shape.
     */
    private IdxRes payIdxRes;
    private String payIdx;
    private float payIdxTrd;
    private String pvIdx;
    private IdxRes pvIdxRes;
    private float pvIdxTrd;

    /**
     * Page-view number and trend only, with no series; uvNum below is the same.
     */
    private String pvNum;
    private float pvNumTrd;
    /**
     * The series getters return null when never set, unlike the lists, which start empty.
     */
    private IdxRes uvIdxRes;
    private String uvIdx;
    private float uvIdxTrd;

    private String uvNum;
    private float uvNumTrd;

    public List<BrandTop10> getBrandTop10() {
        return brandTop10;
    }

    public String getCateCd() {
        return cateCd;
    }

    public String getOrderItemNum() {
        return orderItemNum;
    }

    public float getOrderItemNumTrd() {
        return orderItemNumTrd;
    }

    public String getPayIdx() {
        return payIdx;
    }

    public IdxRes getPayIdxRes() {
        return payIdxRes;
    }

    public float getPayIdxTrd() {
        return payIdxTrd;
    }

    public String getPvIdx() {
        return pvIdx;
    }

    public IdxRes getPvIdxRes() {
        return pvIdxRes;
    }

    public float getPvIdxTrd() {
        return pvIdxTrd;
    }

    public String getPvNum() {
        return pvNum;
    }

    public float getPvNumTrd() {
        return pvNumTrd;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public int getStatisDate() {
        return statisDate;
    }

    public List<SubCateDetail> getSubCateDetail() {
        return subCateDetail;
    }

    public String getTerType() {
        return terType;
    }

    public String getUvIdx() {
        return uvIdx;
    }

    public IdxRes getUvIdxRes() {
        return uvIdxRes;
    }

    public float getUvIdxTrd() {
        return uvIdxTrd;
    }

    public String getUvNum() {
        return uvNum;
    }

    public float getUvNumTrd() {
        return uvNumTrd;
    }

    public void setBrandTop10(List<BrandTop10> brandTop10) {
        this.brandTop10 = brandTop10;
    }

    public void setCateCd(String cateCd) {
        this.cateCd = cateCd;
    }

    public void setOrderItemNum(String orderItemNum) {
        this.orderItemNum = orderItemNum;
    }

    public void setOrderItemNumTrd(float orderItemNumTrd) {
        this.orderItemNumTrd = orderItemNumTrd;
    }

    public void setPayIdx(String payIdx) {
        this.payIdx = payIdx;
    }

    public void setPayIdxRes(IdxRes payIdxRes) {
        this.payIdxRes = payIdxRes;
    }

    public void setPayIdxTrd(float payIdxTrd) {
        this.payIdxTrd = payIdxTrd;
    }

    public void setPvIdx(String pvIdx) {
        this.pvIdx = pvIdx;
    }

    public void setPvIdxRes(IdxRes pvIdxRes) {
        this.pvIdxRes = pvIdxRes;
    }

    public void setPvIdxTrd(float pvIdxTrd) {
        this.pvIdxTrd = pvIdxTrd;
    }

    public void setPvNum(String pvNum) {
        this.pvNum = pvNum;
    }

    public void setPvNumTrd(float pvNumTrd) {
        this.pvNumTrd = pvNumTrd;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setStatisDate(int statisDate) {
        this.statisDate = statisDate;
    }

    public void setSubCateDetail(List<SubCateDetail> subCateDetail) {
        this.subCateDetail = subCateDetail;
    }

    public void setTerType(String terType) {
        this.terType = terType;
    }

    public void setUvIdx(String uvIdx) {
        this.uvIdx = uvIdx;
    }

    public void setUvIdxRes(IdxRes uvIdxRes) {
        this.uvIdxRes = uvIdxRes;
    }

    public void setUvIdxTrd(float uvIdxTrd) {
        this.uvIdxTrd = uvIdxTrd;
    }

    public void setUvNum(String uvNum) {
        this.uvNum = uvNum;
    }

    public void setUvNumTrd(float uvNumTrd) {
        this.uvNumTrd = uvNumTrd;
    }
}
