/*
 * One violation record in a goods violation list, with public string fields matching the keys of
 * the sample reply, plus a list of LimitList entries. Besides that list, the class has its own
 * limitStatus and limitTime fields. Its limitList is typed List<LimitList>, not List<LimitModel>,
 * so it cannot be passed directly to showDetailDialog.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;
import java.util.List;

public class GoodsShopViolation implements Serializable {
    /**
     * vioCode : 20161213176762582
     * vioOrderStartTime :2018-01-02
     * violationLevel : W11
     * violationCate : 百货
     * violationType : 限制类
     * vioPunishType : V10002
     * commImgUrl :
     * commodityName : 测试商品(请下单)
     * appealStatus : Z00002
     * cancelApproveStatus : A0000001
     * limitList : [{"limitStatus":"K00002","limitType":"L00002","limitTime":"2018-04-06"}]
     */
    public String vioCode;
    public String violationLevel;
    public String violationCate;
    public String violationType;
    public String vioPunishType;
    public String commImgUrl;
    public String commodityName;
    public String appealStatus;
    public String cancelApproveStatus;
    /**
     * These two sit alongside the same-named fields inside each LimitList entry; the sample reply
     * places them only inside limitList entries.
     */
    public String limitStatus;
    public String limitTime;

    public String vioOrderStartTime;
    //限制列表
    public List<LimitList> limitList;

    /**
     * limitList is left out of the output, so a logged record does not show its limits.
     */
    @Override
    public String toString() {
        return "GoodsShopViolation{" +
                "vioCode='" + vioCode + '\'' +
                ", violationLevel='" + violationLevel + '\'' +
                ", violationCate='" + violationCate + '\'' +
                ", violationType='" + violationType + '\'' +
                ", vioPunishType='" + vioPunishType + '\'' +
                ", commImgUrl='" + commImgUrl + '\'' +
                ", commodityName='" + commodityName + '\'' +
                ", appealStatus='" + appealStatus + '\'' +
                ", cancelApproveStatus='" + cancelApproveStatus + '\'' +
                ", limitStatus='" + limitStatus + '\'' +
                ", limitTime='" + limitTime + '\'' +
                ", vioOrderStartTime='" + vioOrderStartTime + '\'' +
                '}';
    }


    /**
     * A non-static inner class, so each entry holds a reference to its enclosing
     * GoodsShopViolation and must be created through one. Serializing an entry also writes that
     * enclosing record, which works because the outer class is Serializable too.
     */
    public class LimitList implements Serializable {
        /**
         * limitStatus :
         * limitType :
         * limitTime :
         */

        private String limitStatus;
        private String limitTime;
        private String limitType;

        public String getLimitStatus() {
            return limitStatus;
        }

        public String getLimitTime() {
            return limitTime;
        }

        public String getLimitType() {
            return limitType;
        }

        public void setLimitStatus(String limitStatus) {
            this.limitStatus = limitStatus;
        }

        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        public void setLimitType(String limitType) {
            this.limitType = limitType;
        }
    }

}
