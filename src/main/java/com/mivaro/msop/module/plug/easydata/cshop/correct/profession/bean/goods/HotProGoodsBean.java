/*
 * Holds one goods response: a return flag, an error code and message, and two lists of
 * HotProGoodsModel entries named popularProductList and sellWellProductList. The class stores and
 * returns whatever its setters are given, with no checks. Each list stays null until its setter
 * runs, and the getters hand back the same list object that was set.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the runtime computes one from the class
 * members, and any member change alters it.
 */
public class HotProGoodsBean implements Serializable {
    private String errorCode;
    private String errorMsg;
    private List<HotProGoodsModel> popularProductList;
    private String returnFlag;
    private List<HotProGoodsModel> sellWellProductList;

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public List<HotProGoodsModel> getPopularProductList() {
        return this.popularProductList;
    }

    public String getReturnFlag() {
        return this.returnFlag;
    }

    public List<HotProGoodsModel> getSellWellProductList() {
        return this.sellWellProductList;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPopularProductList(List<HotProGoodsModel> popularProductList) {
        this.popularProductList = popularProductList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    public void setSellWellProductList(List<HotProGoodsModel> sellWellProductList) {
        this.sellWellProductList = sellWellProductList;
    }
}
