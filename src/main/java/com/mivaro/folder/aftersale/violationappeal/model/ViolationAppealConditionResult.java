/*
 * Groups two independent option lists used as appeal conditions: appeal statuses and violation
 * levels. Each list is wrapped in a bean with its own returnFlag, errorCode and errorMsg, so one
 * section can report failure while the other succeeds. Callers check each bean's flag before
 * reading its list. Each list entry is a code and display-name pair held as Strings. All nested
 * classes are static, so they can be created on their own without an outer instance.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;
import java.util.List;

/**
 * 违规申诉条件
 */

public class ViolationAppealConditionResult implements Serializable {

    /**
     * Null until set, in which case toString prints null for it.
     */
    private ToFoAppealStatusBean toFoAppealStatus;
    private ViolationLevelBean violationLevel;

    public ToFoAppealStatusBean getToFoAppealStatus() {
        return toFoAppealStatus;
    }

    public ViolationLevelBean getViolationLevel() {
        return violationLevel;
    }

    public void setToFoAppealStatus(ToFoAppealStatusBean toFoAppealStatus) {
        this.toFoAppealStatus = toFoAppealStatus;
    }

    public void setViolationLevel(ViolationLevelBean violationLevel) {
        this.violationLevel = violationLevel;
    }

    @Override
    public String toString() {
        // The nested beans do not override toString, so they print as a class name plus hash code,
        // not their fields.
        return "ViolationAppealConditionResult{" +
                "toFoAppealStatus=" + toFoAppealStatus +
                ", violationLevel=" + violationLevel +
                '}';
    }

    /**
     * Status block for the appeal-status options; its list stays null until setList runs.
     */
    public static class ToFoAppealStatusBean implements Serializable {

        private String returnFlag;
        private String errorCode;
        private String errorMsg;
        private List<ListBean> list;

        public String getReturnFlag() {
            return returnFlag;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setReturnFlag(String returnFlag) {
            this.returnFlag = returnFlag;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            /**
             * appealStatus holds the code and appealStatusName its label; both are Strings, and
             * nothing checks that they belong together.
             */
            private String appealStatus;
            private String appealStatusName;

            public String getAppealStatus() {
                return appealStatus;
            }

            public String getAppealStatusName() {
                return appealStatusName;
            }

            public void setAppealStatus(String appealStatus) {
                this.appealStatus = appealStatus;
            }

            public void setAppealStatusName(String appealStatusName) {
                this.appealStatusName = appealStatusName;
            }
        }
    }

    /**
     * Same shape as ToFoAppealStatusBean, but the list field is named leveList, which gives
     * getLeveList and setLeveList.
     */
    public static class ViolationLevelBean implements Serializable {

        private String returnFlag;
        private String errorCode;
        private String errorMsg;
        private List<LeveListBean> leveList;

        public String getReturnFlag() {
            return returnFlag;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public List<LeveListBean> getLeveList() {
            return leveList;
        }

        public void setReturnFlag(String returnFlag) {
            this.returnFlag = returnFlag;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setLeveList(List<LeveListBean> leveList) {
            this.leveList = leveList;
        }

        public static class LeveListBean implements Serializable {

            /**
             * Level code and display name for one option, both kept as text.
             */
            private String violationLevel;
            private String violationLevelName;

            public String getViolationLevel() {
                return violationLevel;
            }

            public String getViolationLevelName() {
                return violationLevelName;
            }

            public void setViolationLevel(String violationLevel) {
                this.violationLevel = violationLevel;
            }

            public void setViolationLevelName(String violationLevelName) {
                this.violationLevelName = violationLevelName;
            }
        }
    }
}
