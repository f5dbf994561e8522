/*
 * Holds one decoded reply made of a code, a message and a data block with four lists of text
 * entries. A reader calls getData(), picks one of the lists, then calls getCopy() on each entry.
 * Every field starts as null, so the data block, any of its lists and any entry text may be
 * missing if nothing set them.
 */
package com.mivaro.content.editor.videoeditor.model;

import java.io.Serializable;
import java.util.List;

public class AiAdvise implements Serializable {

    private String code;
    private DataBean data;
    private String msg;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Groups four separate entry lists under their own keys. Nothing here links or merges them,
     * and each getter returns null until its setter has run.
     */
    public static class DataBean implements Serializable {
        private List<ContentBean> a001;
        private List<ContentBean> a002;
        private List<ContentBean> st01;
        private List<ContentBean> st02;

        public List<ContentBean> getA001() {
            return a001;
        }

        public List<ContentBean> getA002() {
            return a002;
        }

        public List<ContentBean> getSt01() {
            return st01;
        }

        public List<ContentBean> getSt02() {
            return st02;
        }

        public void setA001(List<ContentBean> a001) {
            this.a001 = a001;
        }

        public void setA002(List<ContentBean> a002) {
            this.a002 = a002;
        }

        public void setSt01(List<ContentBean> st01) {
            this.st01 = st01;
        }

        public void setSt02(List<ContentBean> st02) {
            this.st02 = st02;
        }

        /**
         * One text entry. Only the copy text has a getter and setter here, so code that works
         * through accessors sees copyId only as a field.
         */
        public static class ContentBean implements Serializable {
            private String copy;
            private String copyId;

            public String getCopy() {
                return copy;
            }

            public void setCopy(String copy) {
                this.copy = copy;
            }
        }
    }
}
