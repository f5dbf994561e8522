/*
 * Serializable result for store home data. It holds the return flag with an error code and
 * message, two plain strings named dispatchingMode and entryStage, a list of
 * HomePluginClassifyBean and a list of HomePluginsBean. Unlike OrderSetResult, SetTabResult,
 * PlayTimesModel and TabSettingModel, it defines no toString, so string conversion gives Java's
 * default class-name-and-hash form.
 */
package com.mivaro.msop.ui.newoffline.model;

import com.mivaro.msop.entity.newhome.bean.HomePluginClassifyBean;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;

import java.io.Serializable;
import java.util.List;

public class ShopHomeResult implements Serializable {

    private String returnFlag;
    private String errorCode;
    private String errorMsg;
    private String dispatchingMode;
    private String entryStage;
    /**
     * Both list getters hand back the stored list itself rather than a copy, and either list may
     * be null when nothing has been set.
     */
    private List<HomePluginClassifyBean> pluginboardList;
    private List<HomePluginsBean> alonePluginList;

    public List<HomePluginsBean> getAlonePluginList() {
        return alonePluginList;
    }

    public String getDispatchingMode() {
        return dispatchingMode;
    }

    public String getEntryStage() {
        return entryStage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<HomePluginClassifyBean> getPluginboardList() {
        return pluginboardList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setAlonePluginList(List<HomePluginsBean> alonePluginList) {
        this.alonePluginList = alonePluginList;
    }

    public void setDispatchingMode(String dispatchingMode) {
        this.dispatchingMode = dispatchingMode;
    }

    public void setEntryStage(String entryStage) {
        this.entryStage = entryStage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPluginboardList(List<HomePluginClassifyBean> pluginboardList) {
        this.pluginboardList = pluginboardList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }
}
