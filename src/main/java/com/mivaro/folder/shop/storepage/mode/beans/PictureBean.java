/*
 * Describes one picture entry from the file library: its folder, codes, name, format, pixel
 * dimensions, size and address, all as strings. It also keeps a boolean chosen flag, false by
 * default, which only setChosen changes.
 */
package com.mivaro.folder.shop.storepage.mode.beans;

import java.io.Serializable;

/**
 * “文件库”的图片实体类
 */

public class PictureBean implements Serializable {

    private String classifyName; //文件夹
    /**
     * This value uses the same name as the classifysCode that QueryPictureTask puts in its
     * request. A folder code read here can therefore be passed to that task's three-argument
     * constructor to list the folder.
     */
    private String classifysCode; //文件夹的code
    private String fileCode; //图片code
    private String fileName; //文件名
    private String fileType; //文件格式
    /**
     * Dimensions are held as text and not parsed here, so any width or height must be read out by
     * the caller.
     */
    private String picPixel; //图片尺寸
    /**
     * This is also text. Any byte count or unit must be parsed out by whoever reads it.
     */
    private String picSize; //图片大小
    private String picSuffix; //图片后缀名
    private String picType; //图片类型
    private String picUrl; //图片URL

    /**
     * The field is named isChosen, but its accessors are isChosen() and setChosen(). Bean-style
     * tools therefore see the property as chosen.
     */
    private boolean isChosen; //是否被选中

    public String getClassifyName() {
        return classifyName;
    }

    public String getClassifysCode() {
        return classifysCode;
    }

    public String getFileCode() {
        return fileCode;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getPicPixel() {
        return picPixel;
    }

    public String getPicSize() {
        return picSize;
    }

    public String getPicSuffix() {
        return picSuffix;
    }

    public String getPicType() {
        return picType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isChosen() {
        return isChosen;
    }

    /**
     * The field is assigned without this. because the parameter is named chosen, so it cannot
     * shadow isChosen.
     */
    public void setChosen(boolean chosen) {
        isChosen = chosen;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setClassifysCode(String classifysCode) {
        this.classifysCode = classifysCode;
    }

    public void setFileCode(String fileCode) {
        this.fileCode = fileCode;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setPicPixel(String picPixel) {
        this.picPixel = picPixel;
    }

    public void setPicSize(String picSize) {
        this.picSize = picSize;
    }

    public void setPicSuffix(String picSuffix) {
        this.picSuffix = picSuffix;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
