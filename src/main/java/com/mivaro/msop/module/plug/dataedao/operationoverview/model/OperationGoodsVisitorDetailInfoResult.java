/*
 * Serializable goods-detail result. It holds a resultCode and resultMsg, a generalGdsCd and
 * generalGdsNm, and six GoodsVisitorEntity metric holders, each with its own value, trend and
 * chart series. generalGdsCd is the same name as the parameter that
 * OperationController.queryGoodsVisitorDetail posts. The class has no logic, and any holder that
 * was never set stays null.
 */
package com.mivaro.msop.module.plug.dataedao.operationoverview.model;

import java.io.Serializable;

public class OperationGoodsVisitorDetailInfoResult implements Serializable{
    /**
     * Both resultCode and resultMsg are plain Strings. The values that mean success are not
     * defined in this class.
     */
    private String resultCode;
    private String resultMsg;
    /**
     * Although these fields end in "Map", each one is typed GoodsVisitorEntity, not java.util.Map.
     * They are read through the getters, not by key.
     */
    private GoodsVisitorEntity totQtyMap;
    private GoodsVisitorEntity totAmntMap;
    private GoodsVisitorEntity outStockRateMap;
    private GoodsVisitorEntity convRateMap;
    private GoodsVisitorEntity xnGelGdsUvNumMap;
    /**
     * Uses the same GoodsVisitorEntity type as the metric fields above, so it also has a value, a
     * trend and a chart series.
     */
    private GoodsVisitorEntity currentGdsPicMap;
    /**
     * Code and name are plain Strings, returned exactly as set.
     */
    private String generalGdsCd;
    private String generalGdsNm;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public GoodsVisitorEntity getTotQtyMap() {
        return totQtyMap;
    }

    public void setTotQtyMap(GoodsVisitorEntity totQtyMap) {
        this.totQtyMap = totQtyMap;
    }

    public GoodsVisitorEntity getTotAmntMap() {
        return totAmntMap;
    }

    public void setTotAmntMap(GoodsVisitorEntity totAmntMap) {
        this.totAmntMap = totAmntMap;
    }

    public GoodsVisitorEntity getOutStockRateMap() {
        return outStockRateMap;
    }

    public void setOutStockRateMap(GoodsVisitorEntity outStockRateMap) {
        this.outStockRateMap = outStockRateMap;
    }

    public GoodsVisitorEntity getConvRateMap() {
        return convRateMap;
    }

    public void setConvRateMap(GoodsVisitorEntity convRateMap) {
        this.convRateMap = convRateMap;
    }

    public GoodsVisitorEntity getXnGelGdsUvNumMap() {
        return xnGelGdsUvNumMap;
    }

    public void setXnGelGdsUvNumMap(GoodsVisitorEntity xnGelGdsUvNumMap) {
        this.xnGelGdsUvNumMap = xnGelGdsUvNumMap;
    }

    public GoodsVisitorEntity getCurrentGdsPicMap() {
        return currentGdsPicMap;
    }

    public void setCurrentGdsPicMap(GoodsVisitorEntity currentGdsPicMap) {
        this.currentGdsPicMap = currentGdsPicMap;
    }

    public String getGeneralGdsCd() {
        return generalGdsCd;
    }

    public void setGeneralGdsCd(String generalGdsCd) {
        this.generalGdsCd = generalGdsCd;
    }

    public String getGeneralGdsNm() {
        return generalGdsNm;
    }

    public void setGeneralGdsNm(String generalGdsNm) {
        this.generalGdsNm = generalGdsNm;
    }
}
