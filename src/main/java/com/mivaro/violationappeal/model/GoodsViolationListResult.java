/*
 * Wraps one page of product violations: an outer returnFlag and the ViolationList data. That data
 * holds its own returnFlag, error code and message, paging strings, total count and the list of
 * GoodsShopViolation.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;
import java.util.List;

public class GoodsViolationListResult implements Serializable {
    public String returnFlag;
    public GoodsViolationListData ViolationList;


    /**
     * @desc 内部bean
     */
    public class GoodsViolationListData implements Serializable {
        /**
         * This flag is separate from the outer returnFlag; the two are not linked here.
         */
        public String returnFlag;// 校验msg接口结果是否成功
        public String errorCode;// 错误码
        public String errorMsg;// 错误信息
        public String pageNo;//当前页
        public String pageSize;//每页显示条数
        public int totalCount;// 总条数
        public List<GoodsShopViolation> vioList;// 违规列表


        @Override
        public String toString() {
            // vioList prints through the toString of each GoodsShopViolation.
            return "GoodsViolationListData{" +
                    "returnFlag='" + returnFlag + '\'' +
                    ", errorCode='" + errorCode + '\'' +
                    ", errorMsg='" + errorMsg + '\'' +
                    ", pageNo='" + pageNo + '\'' +
                    ", pageSize='" + pageSize + '\'' +
                    ", totalCount=" + totalCount +
                    ", vioList=" + vioList +
                    '}';
        }
    }
}
