/*
 * Carries the goods list for a keyword's top goods: GoodsListEntity rows, the same error, flag,
 * needDate and date, week and month lists as the other result classes, plus photoMap, a map of
 * string keys to string values. It also implements MultiTypeListItem and returns the constant 12
 * from getListItemType whatever its fields hold. KeywordsDetailRoot holds it under kwTop10.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.detail;

import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.GoodsListEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Top10商品
 *
 */
public class KwTopTen implements Serializable, MultiTypeListItem {
    /**
     * Reuses GoodsListEntity from the goods list, so a change to that class changes these rows
     * too.
     */
    private List<GoodsListEntity> dataList;
    private List<KeyValueEntity> dateList;
    private String errorCode;
    private String errorMsg;
    private List<KeyValueEntity> monthList;
    private String needDate;
    /**
     * Declared as HashMap rather than Map, so setPhotoMap accepts only a HashMap or a subclass;
     * the stored map is the caller's own object, not a copy.
     */
    private HashMap<String,String> photoMap;
    private String returnFlag;
    private List<KeyValueEntity> weekList;

    public List<GoodsListEntity> getDataList() {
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

    public String getNeedDate() {
        return needDate;
    }

    public HashMap<String, String> getPhotoMap() {
        return photoMap;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public List<KeyValueEntity> getWeekList() {
        return weekList;
    }

    public void setDataList(List<GoodsListEntity> dataList) {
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

    public void setNeedDate(String needDate) {
        this.needDate = needDate;
    }

    public void setPhotoMap(HashMap<String, String> photoMap) {
        this.photoMap = photoMap;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setWeekList(List<KeyValueEntity> weekList) {
        this.weekList = weekList;
    }


    /**
     * Every instance returns 12, whatever its lists hold; changing the number changes how any code
     * that branches on getListItemType treats this object.
     */
    @Override
    public int getListItemType() {
        return 12;
    }
}
