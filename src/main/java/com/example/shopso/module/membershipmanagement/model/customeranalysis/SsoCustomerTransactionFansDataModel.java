/*
 * Reply model for fan transaction analysis. It has the same charts and field names as
 * SsoCustomerTransactionDataModel, on SsoMemberShipManageBaseBody, except for the first analysis
 * chart. Here the Gson SerializedName annotation maps the "custList" JSON key to fansLevelList,
 * which holds ring slices instead of line series. The line charts still pair each list of
 * SsoBaseLineChartBean with its own x labels, y labels and unit, linked only by a name prefix.
 * Getters return the stored references, and setters replace them without checks.
 */
package com.example.shopso.module.membershipmanagement.model.customeranalysis;

import com.example.shopso.module.membershipmanagement.model.SsoMemberShipManageBaseBody;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @Description：粉丝成交返回model
 */

public class SsoCustomerTransactionFansDataModel extends SsoMemberShipManageBaseBody {

    /**成交客户金额占比*/
    private List<SsoBaseRingChartPointBean> custValList;
    /**成交客户组成占比*/
    private List<SsoBaseRingChartPointBean> custGroupList;

    /**1.成交客户分析*/
    @SerializedName("custList")
    private List<SsoBaseRingChartPointBean> fansLevelList;
    /**
     * custList_y, custList_x and custList_unit keep line-chart names beside fansLevelList, whose
     * ring slices carry their own percentages and have no axes.
     */
    private List<String> custList_y;
    private List<String> custList_x;
    private String custList_unit;

    /**2.消费频率分析*/
    private List<SsoBaseLineChartBean> repoList;
    /**
     * Labels and unit for repoList; one set serves every series in that list.
     */
    private List<String> repoList_y;
    private List<String> repoList_x;
    private String repoList_unit;

    /**3.客户会员等级分布*/
    private List<SsoBaseLineChartBean> memLevelList;
    /**
     * Labels and unit for memLevelList, with x declared first. The accessors are named per axis,
     * so the order does not change how callers read them.
     */
    private List<String> memLevelList_x;
    private List<String> memLevelList_y;
    private String memLevelList_unit;

    /**4.到店次数分析*/
    private List<SsoBaseLineChartBean> visitShopList;
    /**
     * Labels and unit for visitShopList, in the same layout.
     */
    private List<String> visitShopList_x;
    private List<String> visitShopList_y;
    private String visitShopList_unit;

    /**5.成交额分析*/
    private List<SsoBaseLineChartBean> tradingVolumeList;
    /**
     * Labels and unit for tradingVolumeList, in the same layout.
     */
    private List<String> tradingVolumeList_x;
    private List<String> tradingVolumeList_y;
    private String tradingVolumeList_unit;

    /**6.会员来源渠道占比分析*/
    private List<SsoBaseRingChartPointBean> memSourceList;

    /**7.粉丝来源渠道占比分析*/
    private List<SsoBaseRingChartPointBean> fansSourceList;

    /**
     * Ring slices for the fan customer value share. Each point stores its own percentage.
     */
    public List<SsoBaseRingChartPointBean> getCustValList() {
        return custValList;
    }

    public void setCustValList(List<SsoBaseRingChartPointBean> custValList) {
        this.custValList = custValList;
    }

    public List<SsoBaseRingChartPointBean> getCustGroupList() {
        return custGroupList;
    }

    public void setCustGroupList(List<SsoBaseRingChartPointBean> custGroupList) {
        this.custGroupList = custGroupList;
    }

    /**
     * Returns the stored list reference, not a copy. Every list getter here does the same, so a
     * caller's edits show up in the model.
     */
    public List<String> getCustList_y() {
        return custList_y;
    }

    public void setCustList_y(List<String> custList_y) {
        this.custList_y = custList_y;
    }

    public List<String> getCustList_x() {
        return custList_x;
    }

    public void setCustList_x(List<String> custList_x) {
        this.custList_x = custList_x;
    }

    public String getCustList_unit() {
        return custList_unit;
    }

    public void setCustList_unit(String custList_unit) {
        this.custList_unit = custList_unit;
    }

    public List<SsoBaseLineChartBean> getRepoList() {
        return repoList;
    }

    /**
     * Replaces only repoList. Its x, y and unit fields keep any earlier values until they are set
     * on their own.
     */
    public void setRepoList(List<SsoBaseLineChartBean> repoList) {
        this.repoList = repoList;
    }

    public List<String> getRepoList_y() {
        return repoList_y;
    }

    public void setRepoList_y(List<String> repoList_y) {
        this.repoList_y = repoList_y;
    }

    public List<String> getRepoList_x() {
        return repoList_x;
    }

    public void setRepoList_x(List<String> repoList_x) {
        this.repoList_x = repoList_x;
    }

    /**
     * The unit is returned as stored. Null stays null, with no default.
     */
    public String getRepoList_unit() {
        return repoList_unit;
    }

    public void setRepoList_unit(String repoList_unit) {
        this.repoList_unit = repoList_unit;
    }

    public List<SsoBaseLineChartBean> getMemLevelList() {
        return memLevelList;
    }

    public void setMemLevelList(List<SsoBaseLineChartBean> memLevelList) {
        this.memLevelList = memLevelList;
    }

    public List<String> getMemLevelList_x() {
        return memLevelList_x;
    }

    public void setMemLevelList_x(List<String> memLevelList_x) {
        this.memLevelList_x = memLevelList_x;
    }

    public List<String> getMemLevelList_y() {
        return memLevelList_y;
    }

    public void setMemLevelList_y(List<String> memLevelList_y) {
        this.memLevelList_y = memLevelList_y;
    }

    public String getMemLevelList_unit() {
        return memLevelList_unit;
    }

    public void setMemLevelList_unit(String memLevelList_unit) {
        this.memLevelList_unit = memLevelList_unit;
    }

    /**
     * visitShopList is a line series like repoList, and nothing checks that its x labels match the
     * point count.
     */
    public List<SsoBaseLineChartBean> getVisitShopList() {
        return visitShopList;
    }

    public void setVisitShopList(List<SsoBaseLineChartBean> visitShopList) {
        this.visitShopList = visitShopList;
    }

    public List<String> getVisitShopList_x() {
        return visitShopList_x;
    }

    public void setVisitShopList_x(List<String> visitShopList_x) {
        this.visitShopList_x = visitShopList_x;
    }

    public List<String> getVisitShopList_y() {
        return visitShopList_y;
    }

    public void setVisitShopList_y(List<String> visitShopList_y) {
        this.visitShopList_y = visitShopList_y;
    }

    public String getVisitShopList_unit() {
        return visitShopList_unit;
    }

    public void setVisitShopList_unit(String visitShopList_unit) {
        this.visitShopList_unit = visitShopList_unit;
    }

    public List<SsoBaseLineChartBean> getTradingVolumeList() {
        return tradingVolumeList;
    }

    public void setTradingVolumeList(List<SsoBaseLineChartBean> tradingVolumeList) {
        this.tradingVolumeList = tradingVolumeList;
    }

    public List<String> getTradingVolumeList_x() {
        return tradingVolumeList_x;
    }

    public void setTradingVolumeList_x(List<String> tradingVolumeList_x) {
        this.tradingVolumeList_x = tradingVolumeList_x;
    }

    public List<String> getTradingVolumeList_y() {
        return tradingVolumeList_y;
    }

    public void setTradingVolumeList_y(List<String> tradingVolumeList_y) {
        this.tradingVolumeList_y = tradingVolumeList_y;
    }

    public String getTradingVolumeList_unit() {
        return tradingVolumeList_unit;
    }

    public void setTradingVolumeList_unit(String tradingVolumeList_unit) {
        this.tradingVolumeList_unit = tradingVolumeList_unit;
    }

    /**
     * Both source lists are ring slices, as in SsoCustomerTransactionDataModel.
     */
    public List<SsoBaseRingChartPointBean> getMemSourceList() {
        return memSourceList;
    }

    public void setMemSourceList(List<SsoBaseRingChartPointBean> memSourceList) {
        this.memSourceList = memSourceList;
    }

    public List<SsoBaseRingChartPointBean> getFansSourceList() {
        return fansSourceList;
    }

    public void setFansSourceList(List<SsoBaseRingChartPointBean> fansSourceList) {
        this.fansSourceList = fansSourceList;
    }

    /**
     * The fansLevelList accessors come last but belong to the first chart. This field is the one
     * read from and written to the "custList" key.
     */
    public List<SsoBaseRingChartPointBean> getFansLevelList() {
        return fansLevelList;
    }

    /**
     * Accepts a list of ring slices, so line series cannot be stored under custList in this model.
     */
    public void setFansLevelList(List<SsoBaseRingChartPointBean> fansLevelList) {
        this.fansLevelList = fansLevelList;
    }
}
