/*
 * Holds the outcome of an action: status code, message, flag, string data and object payloads. It
 * can only be made through the nested Builder, because the constructor is private.
 */
package com.selterel.tga.core.action;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储一次请求，返回给调用返的信息 Action 结果mdActionResult中主要进行数据转换处理 mdRouteReq  --> Action --> ActionResult
 */
public class ActionResult {

    private Map<String, String> data;
    private Map<String, Object> objects;
    private int flag;
    private int code;
    private String msg;

    private ActionResult() {
    }

    public Map<String, String> getData() {
        return data;
    }

    public Map<String, Object> getObjects() {
        return objects;
    }

    public int getFlag() {
        return flag;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static class Builder {

        private String path;
        private String host;
        private String scheme;
        /**
         * Both maps start empty, so the result's maps are non-null unless data(Map) or obj(Map)
         * was given null; code and flag default to 0, which is ActionCode.UNKNOW.
         */
        private Map<String, String> data = new HashMap<>();
        private Map<String, Object> objects = new HashMap<>();
        private int flag;
        private int code;
        private String msg;

        public Builder() {

        }

        /**
         * The result receives the builder's own maps, not copies, so calling data or obj on the
         * same builder after build also changes results already built.
         */
        public ActionResult build() {
            ActionResult actionResult = new ActionResult();
            actionResult.data = this.data;
            actionResult.objects = this.objects;
            actionResult.flag = this.flag;
            actionResult.code = this.code;
            actionResult.msg = this.msg;
            return actionResult;
        }

        /**
         * the status code of action result
         */
        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder data(String key, String value) {
            this.data.put(key, value);
            return this;
        }

        /**
         * the msg code of action result
         */
        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder obj(String key, Object value) {
            this.objects.put(key, value);
            return this;
        }

        public Builder setFlag(int flag) {
            this.flag = flag;
            return this;
        }

        /**
         * Replaces rather than merges: entries added earlier with data(key, value) are dropped,
         * later ones go into the given map, and a null map makes later single puts throw.
         */
        public Builder data(Map<String, String> data) {
            this.data = data;
            return this;
        }

        public Builder obj(Map<String, Object> objects) {
            this.objects = objects;
            return this;
        }

    }
}
