/*
 * Response holder for goods analysis that gathers several datasets in one object: status strings,
 * day, week and month option lists, payment top-five rows, exposure top-five rows, conversion-loss
 * rows and core-indicator rows. Its list element types match those held by CoreModel,
 * LossAnalysisModel, SellTopModel and VisitedTopModel, and its three period lists match
 * TimeSetModel's. Every field starts null, and no setter checks its argument.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.result;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.LossAnalysisEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.SellTopEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.VisitedTopEntity;

import java.io.Serializable;
import java.util.List;

public class EasyDataGoodsResult implements Serializable{

    private String returnFlag;
    private String errorCode;
    private String errorMsg;

    /**
     * The day, week and month lists use KeyValueEntity, the same type as TimeSetModel's lists, so
     * they can be passed to its setters unchanged.
     */
    private List<KeyValueEntity> dateList;//日期
    private List<KeyValueEntity> weekList;
    private List<KeyValueEntity> monthList;

    @Override
    public String toString() {
        // Prints visitedTop5 under the label visitedTopList. Here dataList holds
        // LossAnalysisEntity rows, unlike the CoreEntity dataList of ComSaleAnalysisModel.
        return "EasyDataGoodsResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", dateList=" + dateList +
                ", weekList=" + weekList +
                ", monthList=" + monthList +
                ", sellTopList=" + sellTopList +
                ", visitedTopList=" + visitedTop5 +
                ", dataList=" + dataList +
                ", coreList=" + coreList +
                '}';
    }

    private List<SellTopEntity> sellTopList;//支付金额TOP5
    /**
     * The field name visitedTop5 sets the accessor pair getVisitedTop5 and setVisitedTop5;
     * renaming the field alone leaves those names as they are.
     */
    private List<VisitedTopEntity> visitedTop5;//商品曝光TOP5

    /**
     * Named dataList but holds conversion-loss rows, the same element type as LossAnalysisModel's
     * list.
     */
    private List<LossAnalysisEntity> dataList;//转化损失

    /**
     * Same element type as CoreModel's list, so it can be passed to that model's constructor
     * directly.
     */
    private List<CoreEntity> coreList;//核心指标

    public EasyDataGoodsResult(){

    }

    /**
     * Returns the stored reference, not a copy, so changes made through it alter this result's
     * list.
     */
    public List<CoreEntity> getCoreList() {
        return coreList;
    }

    public List<LossAnalysisEntity> getDataList() {
        return dataList;
    }

    public List<KeyValueEntity> getDateList() {
        return dateList;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<KeyValueEntity> getMonthList() {
        return monthList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<SellTopEntity> getSellTopList() {
        return sellTopList;
    }

    public List<VisitedTopEntity> getVisitedTop5() {
        return visitedTop5;
    }

    public List<KeyValueEntity> getWeekList() {
        return weekList;
    }

    public void setCoreList(List<CoreEntity> coreList) {
        this.coreList = coreList;
    }

    public void setDataList(List<LossAnalysisEntity> dataList) {
        this.dataList = dataList;
    }

    public void setDateList(List<KeyValueEntity> dateList) {
        this.dateList = dateList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMonthList(List<KeyValueEntity> monthList) {
        this.monthList = monthList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setSellTopList(List<SellTopEntity> sellTopList) {
        this.sellTopList = sellTopList;
    }

    public void setVisitedTop5(List<VisitedTopEntity> visitedTop5) {
        this.visitedTop5 = visitedTop5;
    }

    public void setWeekList(List<KeyValueEntity> weekList) {
        this.weekList = weekList;
    }
}
