/*
 * Mutable serializable record of public string fields, including paired first and last template
 * and version values, plus one boolean flag; nothing is validated.
 */
package com.mivaro.folder.shop.darwinapplets.model;

import java.io.Serializable;

public class AppletsDataModel implements Serializable {

    public String errcode;
    public String errmsg;
    public String authorizerAppid;
    public String principalName;
    public String firstTemplateName;
    public String lastTemplateName;
    public String firstTemplateInfo;
    public String lastTemplateInfo;
    public String firstVersion;
    public String lastVersion;
    public String firstTemplateImg;
    public String lastTemplateImg;
    public String status;
    public String reason;
    public String screenShot;
    public String nickName;
    public String headImg;

    /**
     * Unlike the strings, which start as null, this flag defaults to false until set.
     */
    public boolean opened;
}
