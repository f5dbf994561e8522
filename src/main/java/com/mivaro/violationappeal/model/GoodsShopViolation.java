/*
 * Describes one violating product in a list. Public fields hold its codes, names, image, appeal
 * and promotion-cancel states, account limit state and start time, plus a list of LimitList
 * entries that give per-object limits. Every value is a String, so a status code such as
 * appealStatus is compared as text, e.g. "4" rather than 4.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;
import java.util.List;

public class GoodsShopViolation implements Serializable {
    public String vioCode;//违规id
    public String violationLevel;//违规层级
    public String violationCate;//违规品类
    public String violationType;//违规类型
    public String vioPunishType;//处罚方式
    public String commImgUrl;//编辑图片（商品主图）
    public String commodityName;//商品名
    public String appealStatus;//申诉状态 （1： 待申诉；2：待平台审核，3：待商家整改；4：申诉成功；5驳回；6，升级（等于驳回）
    public String cancelApproveStatus;//推广作废审批状态 （"0" ,"1" ,"2" ,"3" ,"4" 否 ）
    /**
     * These top-level limit fields are kept apart from the entries in limitList; nothing here
     * keeps them in step.
     */
    public String limitStatus;// 关联账户限权状态(1:关联限权2:解除限权）
    public String limitTime;//限权时间
    public String vioOrderStartTime;//违规开始时间
    public List<LimitList> limitList;//限权信息列表

    @Override
    public String toString() {
        // limitList is left out, so a logged entry shows none of its limit records.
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
     * @desc 限权信息列表
     */
    public class LimitList implements Serializable {

        /**
         * LimitList is an inner (non-static) class, so each instance needs an enclosing
         * GoodsShopViolation, and serializing one also writes that enclosing object.
         */
        private String limitTime;//	限权时间
        private String limitStatus;//	关联账户限权状态(1:关联限权2:解除限权）
        private String limitType;//	限权对象 (1:拍卖权限2:处罚投诉3:官方投诉4:跟进跟拍官方投诉5:控告之诉6:店铺账户权限）

        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        public String getLimitTime() {
            return limitTime;
        }

        public void setLimitStatus(String limitStatus) {
            this.limitStatus = limitStatus;
        }

        public String getLimitStatus() {
            return limitStatus;
        }

        public void setLimitType(String limitType) {
            this.limitType = limitType;
        }

        public String getLimitType() {
            return limitType;
        }

    }
}
