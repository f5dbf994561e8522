/*
 * The reply to a goods violation query. It has returnFlag at the top and a page of results under a
 * field named ViolationList, capitalised to match the sample key. The page holds its own status
 * fields, paging values and the vioList of GoodsShopViolation records.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;
import java.util.List;

public class GoodsViolationListResult  implements Serializable {
    /**
     * returnFlag : success
     * ViolationList : {"returnFlag":"success","errorCode":"000","errorMsg":"查询成功","pageNo":"1","pageSize":"10","totalCount":"1","vioList":[{"vioCode":"20161213176762582","vioOrderStartTime":"2018-01-02","violationLevel":"W11","violationCate":"百货","violationType":"限制类","vioPunishType":"V10002","commImgUrl":"","commodityName":"测试商品(请下单)","appealStatus":"Z00002","limitList":[{"limitStatus":"K00002","limitType":"L00002","limitTime":"2018-04-06"}]}]}
     */

    public String returnFlag;
    public GoodsViolationListData ViolationList;


    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * GoodsViolationListResult.
     */
    public  class  GoodsViolationListData implements Serializable {
        /**
         * returnFlag : success
         * errorCode : 000
         * errorMsg : 查询成功
         * pageNo : 1
         * pageSize : 10
         * totalCount : 1
         * vioList : [{"vioCode":"20161213176762582","vioOrderStartTime":"2018-01-02","violationLevel":"W11","violationCate":"百货","violationType":"限制类","vioPunishType":"V10002","commImgUrl":"","commodityName":"测试商品(请下单)","appealStatus":"Z00002","limitList":[{"limitStatus":"K00002","limitType":"L00002","limitTime":"2018-04-06"}]}]
         */
        public String returnFlag;
        public String errorCode;
        public String errorMsg;
        public String pageNo;
        public String pageSize;
        /**
         * totalCount is an int while pageNo and pageSize are strings, so only the total can be
         * used in arithmetic directly; the sample sends all three quoted.
         */
        public int totalCount;
        public List<GoodsShopViolation> vioList;


        /**
         * vioList prints through each GoodsShopViolation's toString, which leaves out that
         * record's limits.
         */
        @Override
        public String toString() {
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
