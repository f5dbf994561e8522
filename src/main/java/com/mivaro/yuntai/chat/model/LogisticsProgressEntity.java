/*
 * Carries the tracking result of one shipment: carrier name and number, an order item id, a query
 * result string and a list of tracking steps. Each step is an OperateListBean that holds site,
 * detail, time, operator and phone number, all as plain strings. Values are stored and returned as
 * given; nothing is parsed or checked.
 */
package com.mivaro.yuntai.chat.model;

import java.util.List;

/**
 * @ClassName: LogisticsProgressEntity
 * @Description: 物流进度
 */
public class LogisticsProgressEntity {

    private String expressName;
    private String expressNumber;
    private String omsOrderItemId;
    private String queryResult;
    /**
     * operateList is null until set. The getter returns the stored list itself and the setter
     * keeps the caller's list, so edits made through either reference are shared.
     */
    private List<OperateListBean> operateList;

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public List<OperateListBean> getOperateList() {
        return operateList;
    }

    public String getQueryResult() {
        return queryResult;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    public void setOperateList(List<OperateListBean> operateList) {
        this.operateList = operateList;
    }

    public void setQueryResult(String queryResult) {
        this.queryResult = queryResult;
    }

    /**
     * Static nested class, so steps can be created without an enclosing LogisticsProgressEntity.
     */
    public static class OperateListBean {

        private String currentSite;
        private String operateDetail;
        /**
         * operateTime is kept as text; any sorting or date handling is left to whoever reads it.
         */
        private String operateTime;
        private String operator;
        private String phoneNo;

        public String getCurrentSite() {
            return currentSite;
        }

        public String getOperateDetail() {
            return operateDetail;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public String getOperator() {
            return operator;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setCurrentSite(String currentSite) {
            this.currentSite = currentSite;
        }

        public void setOperateDetail(String operateDetail) {
            this.operateDetail = operateDetail;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }
    }
}
