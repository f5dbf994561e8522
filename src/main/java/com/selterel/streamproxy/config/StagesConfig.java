/*
 * Serializable description of a group of stage resources: a root path, a frame count, a list of
 * StageBean entries and an event whose value the two checks below map to showing or hiding.
 */
package com.selterel.streamproxy.config;

import java.io.Serializable;
import java.util.List;

public class StagesConfig implements Serializable {

    public String groupName;
    public String rootPath;
    public int frames;
    public List<StageBean> stages;
    public EVENT event;

    public static class StageBean implements Serializable {
        public int type;
        public int zOrder;
        public boolean pack;
        public String name;
        public String fold;
        public String png;
        public String json;
    }

    /**
     * EVENT_OPEN is in neither this check nor isHideStage, so both return false for it, as they
     * also do when event is null.
     */
    public boolean isShowStage() {
        return (event == EVENT.EVENT_NORMAL || event == EVENT.EVENT_GIFT);
    }

    public boolean isHideStage() {
        return (event == EVENT.EVENT_CLEAR || event == EVENT.EVENT_CLOSE);
    }

    public enum EVENT {
        /**
         * 普通展示
         */
        EVENT_NORMAL,
        /**
         * 特效展示
         */
        EVENT_GIFT,
        /**
         * 普通隐藏
         */
        EVENT_CLEAR,
        /**
         * 资源加载完成，同时显示，触发事件
         */
        EVENT_OPEN,
        /**
         * 关闭播放并隐藏
         */
        EVENT_CLOSE
    }
}
