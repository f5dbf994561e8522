/*
 * Describes one filter or beauty setting as a serializable value: a Type tag, a BeautyType or
 * FaceEffectType, a name, a resource folder and a list of Adjuster values. The constructor used
 * picks the tag and which enum field is set; the other stays null.
 */
package com.selterel.streamproxy.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜参数配置
 */
public class FilterConfig implements Serializable {
    /**
     * Only the no-arg constructor leaves this default untouched; no constructor here sets Effect.
     */
    public Type type = Type.Filter;
    //滤镜类型
    public BeautyType beautyType;
    //滤镜名称
    public String filterName = "";
    //资源所在文件夹
    public String filterPath = "";
    //参数列表
    public List<Adjuster> adjusters;

    //渲染类型
    public FaceEffectType filterType;
    //滤镜handler
    public long nativeHandle;

    public FilterConfig() {

    }

    //构造函数(美颜type)[美颜使用]
    public FilterConfig(BeautyType type, int adjusterValue1, int adjusterValue2, int adjusterValue3) {
        this.type = Type.Beauty;
        this.beautyType = type;

        // Builds three adjusters in argument order, each with the single-space default name, e.g.
        // (TYPE_FILTER_1, 30, 20, 55) gives values 30, 20, 55.
        adjusters = new ArrayList<>();

        Adjuster adjuster = new Adjuster();
        adjuster.adjusterValue = adjusterValue1;
        adjusters.add(adjuster);

        adjuster = new Adjuster();
        adjuster.adjusterValue = adjusterValue2;
        adjusters.add(adjuster);

        adjuster = new Adjuster();
        adjuster.adjusterValue = adjusterValue3;
        adjusters.add(adjuster);
    }

    //构造函数(美颜type)
    public FilterConfig(BeautyType type, String name, String path, List<Adjuster> adjusters) {
        this.type = Type.Beauty;
        this.beautyType = type;
        this.filterName = name;
        this.filterPath = path;
        // A null list leaves adjusters null, not empty; otherwise entries are copied into a new
        // list, so later changes to the caller's list don't show here, though the Adjuster objects
        // are shared.
        if (adjusters != null) {
            this.adjusters = new ArrayList<>();
            this.adjusters.addAll(adjusters);
        }
    }

    //构造函数(filter type)
    public FilterConfig(FaceEffectType type, String name, String path, String aName, int aValue) {
        this.type = Type.Filter;
        this.filterType = type;
        this.filterName = name;
        this.filterPath = path;

        // The filter form always holds exactly one adjuster, named aName with value aValue.
        Adjuster adjuster = new Adjuster();
        adjuster.adjusterName = aName;
        adjuster.adjusterValue = aValue;

        adjusters = new ArrayList<>();
        adjusters.add(adjuster);
    }


    public enum Type {
        Beauty, Filter, Effect
    }

    public static class Adjuster implements Serializable {

        /**
         * The default name is a single space, not an empty string.
         */
        public String adjusterName = " ";
        public int adjusterValue = 80;//默认80度美颜

        public Adjuster() {

        }

        public Adjuster(String adjusterName, int adjusterValue) {
            this.adjusterName = adjusterName;
            this.adjusterValue = adjusterValue;
        }
    }
}
