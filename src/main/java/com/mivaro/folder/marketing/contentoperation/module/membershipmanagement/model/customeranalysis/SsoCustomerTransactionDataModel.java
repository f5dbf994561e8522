/*
 * Response model for member transaction charts that extends SsoMemberShipManageBaseBody. It groups
 * five line-chart series, each stored as a list of SsoBaseLineChartBean with matching _x and _y
 * string lists and a _unit string, plus four ring-chart lists of SsoBaseRingChartPointBean. Every
 * field stands alone: setters only assign and getters only return. Nothing keeps a series' point
 * list, label lists and unit consistent, and any field left unset reads back as null.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.customeranalysis;

import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.SsoMemberShipManageBaseBody;

import java.util.List;

/**
 * 会员成交
 */
public class SsoCustomerTransactionDataModel extends SsoMemberShipManageBaseBody {
    /**
     * 下单会员数的等级统计
     */
    private List<SsoBaseLineChartBean> memLevelList;
    /**
     * Nothing here checks that memLevelList_x and memLevelList_y have the same length or that they
     * match the points inside memLevelList.
     */
    private List<String> memLevelList_x;
    private List<String> memLevelList_y;
    /**
     * Unit text for the member-level series. It is kept apart from the unitValue that each point
     * bean can carry and is never compared with it.
     */
    private String memLevelList_unit;

    /**
     * 下单金额折线x
     */
    private List<SsoBaseLineChartBean> custList;
    /**
     * The x and y label lists for custList follow the member-level pattern: two separate lists
     * with no length check against each other.
     */
    private List<String> custList_x;
    private List<String> custList_y;
    private String custList_unit;

    /**
     * 下单会员数折线x
     */
    private List<SsoBaseLineChartBean> repoList;
    /**
     * The label lists for repoList are stored by reference, like the others, so a list that is
     * changed after being passed to a setter changes what the getter returns.
     */
    private List<String> repoList_x;
    private List<String> repoList_y;
    private String repoList_unit;

    /**
     * 下单订单数折线x
     */
    private List<SsoBaseLineChartBean> tradingVolumeList;
    /**
     * Label lists and unit for tradingVolumeList, stored separately and without validation, like
     * the series above.
     */
    private List<String> tradingVolumeList_x;
    private List<String> tradingVolumeList_y;
    private String tradingVolumeList_unit;

    /**
     * 下单购件数折线x
     */
    private List<SsoBaseLineChartBean> visitShopList;
    /**
     * Label lists and unit for visitShopList, the last of the five line series.
     */
    private List<String> visitShopList_x;
    private List<String> visitShopList_y;
    private String visitShopList_unit;

    private List<SsoBaseRingChartPointBean> custGroupList; //会员下单占比
    private List<SsoBaseRingChartPointBean> custValList; //有购买行为会员占比

    /**
     * Each ring slice carries both a text value and a float value, and no code here checks that
     * the slices add up to any total.
     */
    private List<SsoBaseRingChartPointBean> memSourceList;
    /**
     * Stored and returned exactly as given, including null or an empty list.
     */
    private List<SsoBaseRingChartPointBean> fansSourceList;

    /**
     * Getters return the stored reference directly, so a caller that edits a returned list edits
     * this model's data.
     */
    public List<SsoBaseRingChartPointBean> getCustGroupList() {
        return custGroupList;
    }

    public List<SsoBaseLineChartBean> getCustList() {
        return custList;
    }

    public String getCustList_unit() {
        return custList_unit;
    }

    public List<String> getCustList_x() {
        return custList_x;
    }

    public List<String> getCustList_y() {
        return custList_y;
    }

    public List<SsoBaseRingChartPointBean> getCustValList() {
        return custValList;
    }

    public List<SsoBaseRingChartPointBean> getFansSourceList() {
        return fansSourceList;
    }

    public List<SsoBaseLineChartBean> getMemLevelList() {
        return memLevelList;
    }

    public String getMemLevelList_unit() {
        return memLevelList_unit;
    }

    public List<String> getMemLevelList_x() {
        return memLevelList_x;
    }

    public List<String> getMemLevelList_y() {
        return memLevelList_y;
    }

    public List<SsoBaseRingChartPointBean> getMemSourceList() {
        return memSourceList;
    }

    public List<SsoBaseLineChartBean> getRepoList() {
        return repoList;
    }

    public String getRepoList_unit() {
        return repoList_unit;
    }

    public List<String> getRepoList_x() {
        return repoList_x;
    }

    public List<String> getRepoList_y() {
        return repoList_y;
    }

    /**
     * Returns only the point list; the unit and label lists come from the three getters that
     * follow.
     */
    public List<SsoBaseLineChartBean> getTradingVolumeList() {
        return tradingVolumeList;
    }

    public String getTradingVolumeList_unit() {
        return tradingVolumeList_unit;
    }

    public List<String> getTradingVolumeList_x() {
        return tradingVolumeList_x;
    }

    public List<String> getTradingVolumeList_y() {
        return tradingVolumeList_y;
    }

    public List<SsoBaseLineChartBean> getVisitShopList() {
        return visitShopList;
    }

    public String getVisitShopList_unit() {
        return visitShopList_unit;
    }

    public List<String> getVisitShopList_x() {
        return visitShopList_x;
    }

    public List<String> getVisitShopList_y() {
        return visitShopList_y;
    }

    /**
     * Setters only assign; none of them copies, trims or rejects null.
     */
    public void setCustGroupList(List<SsoBaseRingChartPointBean> custGroupList) {
        this.custGroupList = custGroupList;
    }

    public void setCustList(List<SsoBaseLineChartBean> custList) {
        this.custList = custList;
    }

    public void setCustList_unit(String custList_unit) {
        this.custList_unit = custList_unit;
    }

    public void setCustList_x(List<String> custList_x) {
        this.custList_x = custList_x;
    }

    public void setCustList_y(List<String> custList_y) {
        this.custList_y = custList_y;
    }

    public void setCustValList(List<SsoBaseRingChartPointBean> custValList) {
        this.custValList = custValList;
    }

    public void setFansSourceList(List<SsoBaseRingChartPointBean> fansSourceList) {
        this.fansSourceList = fansSourceList;
    }

    public void setMemLevelList(List<SsoBaseLineChartBean> memLevelList) {
        this.memLevelList = memLevelList;
    }

    public void setMemLevelList_unit(String memLevelList_unit) {
        this.memLevelList_unit = memLevelList_unit;
    }

    public void setMemLevelList_x(List<String> memLevelList_x) {
        this.memLevelList_x = memLevelList_x;
    }

    public void setMemLevelList_y(List<String> memLevelList_y) {
        this.memLevelList_y = memLevelList_y;
    }

    public void setMemSourceList(List<SsoBaseRingChartPointBean> memSourceList) {
        this.memSourceList = memSourceList;
    }

    public void setRepoList(List<SsoBaseLineChartBean> repoList) {
        this.repoList = repoList;
    }

    public void setRepoList_unit(String repoList_unit) {
        this.repoList_unit = repoList_unit;
    }

    public void setRepoList_x(List<String> repoList_x) {
        this.repoList_x = repoList_x;
    }

    public void setRepoList_y(List<String> repoList_y) {
        this.repoList_y = repoList_y;
    }

    public void setTradingVolumeList(List<SsoBaseLineChartBean> tradingVolumeList) {
        this.tradingVolumeList = tradingVolumeList;
    }

    public void setTradingVolumeList_unit(String tradingVolumeList_unit) {
        this.tradingVolumeList_unit = tradingVolumeList_unit;
    }

    public void setTradingVolumeList_x(List<String> tradingVolumeList_x) {
        this.tradingVolumeList_x = tradingVolumeList_x;
    }

    public void setTradingVolumeList_y(List<String> tradingVolumeList_y) {
        this.tradingVolumeList_y = tradingVolumeList_y;
    }

    public void setVisitShopList(List<SsoBaseLineChartBean> visitShopList) {
        this.visitShopList = visitShopList;
    }

    public void setVisitShopList_unit(String visitShopList_unit) {
        this.visitShopList_unit = visitShopList_unit;
    }

    public void setVisitShopList_x(List<String> visitShopList_x) {
        this.visitShopList_x = visitShopList_x;
    }

    /**
     * Replacing visitShopList_y does not touch visitShopList or visitShopList_x, so updating a
     * whole series takes a call to each of its setters.
     */
    public void setVisitShopList_y(List<String> visitShopList_y) {
        this.visitShopList_y = visitShopList_y;
    }
}
