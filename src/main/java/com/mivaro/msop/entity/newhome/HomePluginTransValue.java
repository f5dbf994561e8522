/*
 * Carries the values for the store-deposit plugin widget: the deposit quota and balance as text, a
 * message shown in their place, two string flags, and the to-do and plugin lists it renders. The
 * constructor fills five fields. returnFlag and modShow start as null and are only set through
 * their setters, so readers must handle null there.
 */
package com.mivaro.msop.entity.newhome;

import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.entity.newhome.bean.HomeTodoBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description：插件挂件交易值
 */
public class HomePluginTransValue implements Serializable {

    /**
     * Amounts are kept as strings exactly as received, and nothing here parses or formats them.
     */
    private String depositQuota;
    private String depositBalance;
    private String shieldedDescription;//提示信息
    private String returnFlag; // 返回设置  true 返回提示信息  false 隐藏保证金额度和余额
    private String modShow;//是否可以操作  false 灰
    private List<HomeTodoBean> dataList;
    private List<HomePluginsBean> pluginList ;

    /**
     * The parameters run description, quota, balance, which is not the field order. All three are
     * Strings, so swapping two at a call site still compiles and quietly puts the values in the
     * wrong fields.
     */
    public HomePluginTransValue(String shieldedDescription, String depositQuota, String depositBalance , List<HomeTodoBean> dataList , List<HomePluginsBean> pluginList) {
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
