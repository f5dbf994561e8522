/*
 * Holds filter option lists for violations, each as KVData entries, together with status fields.
 * All members are public fields with no accessors.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;
import java.util.List;

/**
 * 违规类目
 */

public class ViolationResult implements Serializable {
    public String returnFlag;
    public String errorCode;
    public String errorMsg;
    /**
     * Inside this class the type resolves to the inner ViolationResult.ViolationLevel, which
     * shadows the top-level ViolationLevel of the same package.
     */
    public ViolationLevel violationLevel;
    public PushType pushType;
    public ToFoAppealStatus toFoAppealStatus;
    public ToFoApplyStatus toFoApplyStatus;
    public RestrictType restrictType;
    public List<KVData> punishTimeList;

    @Override
    public String toString() {
        // The inner classes do not override toString, so they print as a class name and hash code.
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
     * These inner classes are not static, so each instance needs an enclosing ViolationResult to
     * be created.
     */
    public class ToFoApplyStatus implements Serializable {
        public List<KVData> list;
    }

    public class ToFoAppealStatus implements Serializable {
        public List<KVData> list;
    }

    public class PushType implements Serializable {
        public List<KVData> punishList;
    }

    public class ViolationLevel implements Serializable {
        public List<KVData> levelList;
    }

    public class RestrictType implements Serializable {
        public List<KVData> list;
    }

}
