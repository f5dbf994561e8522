/*
 * Holds the response to the initial query: status strings, several option groups and a plain
 * punishTimeList. Each option group is a nested class wrapping a list of KVData entries. All
 * fields are public, start null and are filled directly by whoever builds the object.
 */
package com.mivaro.violationappeal.model;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：初始化查询是服务器返回的结果bean
 */


public class ViolationResult implements Serializable{

    public String returnFlag;//返回值标志
    public String errorCode;//失败代码
    public String errorMsg;//失败原因

    /**
     * ViolationLevel here is the nested class declared below, which inside this file shadows the
     * model ViolationLevel of the same package. It holds levelList, not a single level.
     */
    public ViolationLevel violationLevel;//各类筛选条件的可选范围
    public PushType pushType;//推送类型
    public ToFoAppealStatus toFoAppealStatus;//违规列表中的申诉状态可选范围
    public ToFoApplyStatus toFoApplyStatus;//违规列表中的申诉结果
    public RestrictType restrictType;
    public List<KVData> punishTimeList;

    @Override
    public String toString() {
        return "ViolationResult{" +
                "returnFlag='" + returnFlag + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", violationLevel=" + violationLevel +
                ", pushType=" + pushType +
                ", toFoAppealStatus=" + toFoAppealStatus +
                ", toFoApplyStatus=" + toFoApplyStatus +
                ", restrictType=" + restrictType +
                ", punishTimeList=" + punishTimeList +
                '}';
    }


    /**
     * The nested classes are non-static inner classes, so each instance belongs to an enclosing
     * ViolationResult.
     */
    public class RestrictType implements Serializable {
        public List<KVData> list;
    }


    /**
     * 违规申诉结果bean
     */
    public class ToFoApplyStatus implements Serializable {
        public List<KVData> list;
    }


    /**
     * 违规申诉状态bean
     */
    public class ToFoAppealStatus implements Serializable {
        public List<KVData> list;
    }


    /**
     * 违规推送类型bean
     */
    public class PushType implements Serializable {
        /**
         * PushType names its list punishList, unlike the other groups, which use list or
         * levelList.
         */
        public List<KVData> punishList;
    }


    /**
     * 违规程度bean
     */
    public class ViolationLevel implements Serializable {
        public List<KVData> levelList;
    }

}
