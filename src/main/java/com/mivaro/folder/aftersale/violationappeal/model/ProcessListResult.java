/*
 * The outer reply for the appeal-process query: a returnFlag plus the ProcessListModel page under
 * processList. The page carries its own returnFlag, errorCode and errorMsg, so the outer flag
 * alone does not hold the error details.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;

public class ProcessListResult implements Serializable {
    /**
     * returnFlag : success
     * processList : {"returnFlag":"success","errorCode":"000","errorMsg":"查询成功","pageNo":"1","pageSize":"2","totalCount":"1","vioList":[{"vioCode":"20161215177192824","vioOrderStartTime":"0","violationLevel":"W11","violationCate":"自营一致","violationType":"信用类","vioPunishType":"V10003","commImgUrl":"1513390516644.jpg","commodityName":"Apple iPhone X(A1865) 256GB 深空灰色 移动联通电信4G手机 双卡双待","appealStatus":"Z00003","cancelApproveStatus":"E00001","limitList":[{"limitStatus":"K00002","limitType":"L00003","limitTime":"2017-04-01"}]}]}
     */

    private String returnFlag;
    /**
     * Null until set, so callers reading getProcessList().getVioList() need to check it first.
     */
    private ProcessListModel processList;

    public ProcessListModel getProcessList() {
        return processList;
    }

    public String getReturnFlag() {
        return returnFlag;
    }

    public void setProcessList(ProcessListModel processList) {
        this.processList = processList;
    }

    public void setReturnFlag(String returnFlag) {
        this.returnFlag = returnFlag;
    }

    /**
     * Prints the nested page through ProcessListModel's toString.
     */
    @Override
    public String toString() {
        return "ProcessListResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", processList=" + processList +
                '}';
    }
}
