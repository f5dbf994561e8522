/*
 * Search hit with content, title, keyword, cover, account, nickname and label fields, inheriting
 * BaseResult's error fields.
 */
package com.mivaro.circle.module.home.model;

import java.io.Serializable;

/**
 * 搜索model
 */
public class SearchBean extends BaseResult implements Serializable {
    public String contentId;
    public String title;
    public String keyWord;
    public String coverPic;
    public String accountId;
    public String nickname;
    public String labelName;
    public String labelCode;

}
