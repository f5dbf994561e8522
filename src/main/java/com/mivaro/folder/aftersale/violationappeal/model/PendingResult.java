/*
 * Holds one page of violation records with its status fields. The outer object only carries a
 * ProcessList, which holds the page number, page size, total count, the list of GoodsShopViolation
 * entries and the returnFlag, errorCode and errorMsg trio. Both levels are plain get/set holders
 * with no checks, so each field stays null, or 0 for totalCount, until it is set.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;
import java.util.List;

public class PendingResult implements Serializable{

    private ProcessList processList;

    public void setProcessList(ProcessList processList) {
        this.processList = processList;
    }

    public ProcessList getProcessList() {
        return processList;
    }


    /**
     * This is an inner (non-static) class, so each instance is tied to an enclosing PendingResult,
     * and serializing it also writes that enclosing object.
     */
    public class ProcessList implements Serializable{

        private String returnFlag;
        private String pageNo;
        private List<GoodsShopViolation> vioList;
        private String errorCode;
        private String pageSize;
        private int totalCount;
        private String errorMsg;

        public void setReturnFlag(String returnFlag) {
            this.returnFlag = returnFlag;
        }

        public String getReturnFlag() {
            return returnFlag;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public String getPageNo() {
            return pageNo;
        }

        public void setVioList(List<GoodsShopViolation> vioList) {
            this.vioList = vioList;
        }

        public List<GoodsShopViolation> getVioList() {
            return vioList;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

    }



}
