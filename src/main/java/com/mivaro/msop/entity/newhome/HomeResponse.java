/*
 * Holds the whole home-screen payload in one object. It has one field per home section, the list
 * of module tabs, and status fields for the call. The ten-argument constructor fills the
 * query-display flag, eight sections and the tab list. easyWay, serviceTarget, the error code and
 * message, the success flag and the desensitization flag stay null until their setters run. Every
 * flag is a string, so callers compare text, not booleans.
 */
package com.mivaro.msop.entity.newhome;

import com.mivaro.msop.entity.newhome.bean.HomeTabBean;
import com.mivaro.msop.entity.newhome.item.HomeAnnounceItem;
import com.mivaro.msop.entity.newhome.item.HomeBannerItem;
import com.mivaro.msop.entity.newhome.item.HomeEasyMasterItem;
import com.mivaro.msop.entity.newhome.item.HomeEdaoItem;
import com.mivaro.msop.entity.newhome.item.HomePluginClassifyItem;
import com.mivaro.msop.entity.newhome.item.HomePluginsItem;
import com.mivaro.msop.entity.newhome.item.HomeStoreDataItem;
import com.mivaro.msop.entity.newhome.item.HomeTodoItem;
import com.mivaro.msop.entity.newhome.item.HomeViolationItem;
import com.mivaro.msop.ui.serviceindication.bean.ServiceIndicationDataBean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页接口数据响应
 *
 */
public class HomeResponse implements Serializable {
    /**
     * 代表是否查询数据完全展示
     */
    private String isQueryDisplay;
    /**
     * 待办事项
     */
    private HomeTodoItem backlog;
    /**
     * 轮播图数据
     */
    private HomeBannerItem ad;
    /**
     * 经营数据
     */
    private HomeStoreDataItem storedata;
    /**
     * 插件分类
     */
    private HomePluginClassifyItem pluginboard;
    /**
     * 店铺保证金数据
     */
    private HomePluginsItem plugin;
    /**
     * 商品违规信息
     */
    private HomeViolationItem shopViolationData;
    /**
     * 易帮大师信息
     */
    private HomeEasyMasterItem easyMaster;
    /**
     * 公告信息
     */
    private HomeAnnounceItem notice;
    /**
     * 易道
     */
    private HomeEdaoItem easyWay;
    /**
     * 服务指标
     */
    private ServiceIndicationDataBean serviceTarget;
    /**
     * 首页模块管理列表
     */
    private List<HomeTabBean> tabList;

    /**
     * Filled only by setErrorCode and setErrorMsg. The constructor leaves both null, so a response
     * built by the constructor carries no error details.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * 当前数据是否成功
     */
    private String returnFlag;// 返回标记 true  false
    /**
     * 是否交易脱敏
     */
    private String isTransactionDesensitization;

    /**
     * Any section may be passed as null, and nothing is checked. Each getter returns whatever was
     * given here or set later.
     */
    public HomeResponse(String isQueryDisplay, HomeTodoItem backlog, HomeBannerItem ad, HomeStoreDataItem storedata, HomePluginClassifyItem pluginboard, HomePluginsItem plugin, HomeViolationItem shopViolationData, HomeEasyMasterItem easyMaster, HomeAnnounceItem notice, List<HomeTabBean> tabList) {
        this.isQueryDisplay = isQueryDisplay;
        this.backlog = backlog;
        this.ad = ad;
        this.storedata = storedata;
        this.pluginboard = pluginboard;
        this.plugin = plugin;
        this.shopViolationData = shopViolationData;
        this.easyMaster = easyMaster;
        this.notice = notice;
        this.tabList = tabList;
    }

    public HomeBannerItem getAd() {
        return ad;
    }

    public HomeTodoItem getBacklog() {
        return backlog;
    }

    public HomeEasyMasterItem getEasyMaster() {
        return easyMaster;
    }

    /**
     * Returns null unless setEasyWay was called, because the constructor does not take this
     * section.
     */
    public HomeEdaoItem getEasyWay() {
        return easyWay;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getIsQueryDisplay() {
        return isQueryDisplay;
    }

    /**
     * A string flag that stays null until its setter is called, so compare its text rather than
     * assuming a value.
     */
    public String getIsTransactionDesensitization() {
        return isTransactionDesensitization;
    }

    public HomeAnnounceItem getNotice() {
        return notice;
    }

    public HomePluginsItem getPlugin() {
        return plugin;
    }

    public HomePluginClassifyItem getPluginboard() {
        return pluginboard;
    }

    /**
     * Holds the text of the success flag, which its field note gives as true or false. It is null
     * unless setReturnFlag ran, so a string compare against true treats that case as not
     * successful.
     */
    public String getReturnFlag() {
        return returnFlag;
    }

    /**
     * Null unless setServiceTarget was called, because the constructor does not fill it.
     */
    public ServiceIndicationDataBean getServiceTarget() {
        return serviceTarget;
    }

    public HomeViolationItem getShopViolationData() {
        return shopViolationData;
    }

    public HomeStoreDataItem getStoredata() {
        return storedata;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this response.
     */
    public List<HomeTabBean> getTabList() {
        return tabList;
    }

    public void setAd(HomeBannerItem ad) {
        this.ad = ad;
    }

    public void setBacklog(HomeTodoItem backlog) {
        this.backlog = backlog;
    }

    public void setEasyMaster(HomeEasyMasterItem easyMaster) {
        this.easyMaster = easyMaster;
    }

    public void setEasyWay(HomeEdaoItem easyWay) {
        this.easyWay = easyWay;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIsQueryDisplay(String isQueryDisplay) {
        this.isQueryDisplay = isQueryDisplay;
    }

    public void setIsTransactionDesensitization(String isTransactionDesensitization) {
        this.isTransactionDesensitization = isTransactionDesensitization;
    }

    public void setNotice(HomeAnnounceItem notice) {
        this.notice = notice;
    }

    public void setPlugin(HomePluginsItem plugin) {
        this.plugin = plugin;
    }

    public void setPluginboard(HomePluginClassifyItem pluginboard) {
        this.pluginboard = pluginboard;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setServiceTarget(ServiceIndicationDataBean serviceTarget) {
        this.serviceTarget = serviceTarget;
    }

    public void setShopViolationData(HomeViolationItem shopViolationData) {
        this.shopViolationData = shopViolationData;
    }

    public void setStoredata(HomeStoreDataItem storedata) {
        this.storedata = storedata;
    }

    /**
     * Replaces the list reference and leaves the old list untouched.
     */
    public void setTabList(List<HomeTabBean> tabList) {
        this.tabList = tabList;
    }
}
