/*
 * Holds the reply to saving an appeal. The outer object carries one SaveAppealBean under
 * saveAppeal, and that bean holds the error code, message and return flag as strings. Both classes
 * implement Serializable, so serializing the outer object also writes the nested bean.
 */
package com.mivaro.folder.aftersale.violationappeal.model;

import java.io.Serializable;

public class AppealDisposeCommitResult implements Serializable {


    /**
     * saveAppeal : {"errorCode":"000","errorMsg":"保存申诉成功","returnFlag":"success"}
     */

    private SaveAppealBean saveAppeal;

    public SaveAppealBean getSaveAppeal() {
        return saveAppeal;
    }

    public void setSaveAppeal(SaveAppealBean saveAppeal) {
        this.saveAppeal = saveAppeal;
    }

    @Override
    public String toString() {
        return "AppealDisposeCommitResult{" +
                "saveAppeal=" + saveAppeal +
                '}';
    }

    /**
     * A static nested class, so it can be created and serialized without an enclosing
     * AppealDisposeCommitResult; each of its fields is null until a setter assigns it.
     */
    public static class SaveAppealBean  implements Serializable {
        /**
         * errorCode : 000
         * errorMsg : 保存申诉成功
         * returnFlag : success
         */

        private String errorCode;
        private String errorMsg;
        private String returnFlag;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getReturnFlag() {
            return returnFlag;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setReturnFlag(String returnFlag) {
            this.returnFlag = returnFlag;
        }
    }
}
