/*
 * Holds a plugin list response: a return flag, a list of plugin entries, a list of HomeTodoBean
 * items and several text fields. The discount screen reads only the return flag and the plugin
 * list, and treats a flag equal to "Y" in any case as success.
 */
package com.mivaro.folder.marketing.discountmanage;

import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;

import java.io.Serializable;
import java.util.List;

public class HomePluginTransValue implements Serializable {
    private String returnFlag;
    private String shieldedDescription;//营销模块置灰文案
    private String depositQuota;// 保证金额度
    private String depositBalance;// 保证金余额
    private List<HomeTodoBean> dataList;
    private String modShow;//是否展示营销模块
    private List<HomePluginsBean> pluginList;

    /**
     * The constructor sets neither returnFlag nor modShow, so both start null until their setters
     * are called.
     */
    public HomePluginTransValue(String shieldedDescription, String depositQuota, String depositBalance, List<HomeTodoBean> dataList, List<HomePluginsBean> pluginList) {
        this.shieldedDescription = shieldedDescription;
        this.depositQuota = depositQuota;
        this.depositBalance = depositBalance;
        this.dataList = dataList;
        this.pluginList = pluginList;
    }

    public List<HomeTodoBean> getDataList() {
        return dataList;
    }

    public String getDepositBalance() {
        return depositBalance;
    }

    public String getDepositQuota() {
        return depositQuota;
    }

    public String getModShow() {
        return modShow;
    }

    /**
     * May be null; the discount screen checks for null and empty before copying the list.
     */
    public List<HomePluginsBean> getPluginList() {
        return pluginList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public String getShieldedDescription() {
        return shieldedDescription;
    }

    public void setDataList(List<HomeTodoBean> dataList) {
        this.dataList = dataList;
    }

    public void setDepositBalance(String depositBalance) {
        this.depositBalance = depositBalance;
    }

    public void setDepositQuota(String depositQuota) {
        this.depositQuota = depositQuota;
    }

    public void setModShow(String modShow) {
        this.modShow = modShow;
    }

    public void setPluginList(List<HomePluginsBean> pluginList) {
        this.pluginList = pluginList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setShieldedDescription(String shieldedDescription) {
        this.shieldedDescription = shieldedDescription;
    }
}
