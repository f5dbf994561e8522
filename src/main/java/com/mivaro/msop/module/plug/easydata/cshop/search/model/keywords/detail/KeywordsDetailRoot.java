/*
 * Bundles three parts of a keyword detail response: a KwDetail, the KwTopTen goods result under
 * kwTop10, and a PhotoListResult. Each part is set on its own and stays null until its setter
 * runs, so readers must check each before use.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.model.keywords.detail;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct.PhotoListResult;

import java.io.Serializable;

/**
 * 关键词线
 *
 */
public class KeywordsDetailRoot implements Serializable {
    private KwDetail kwDetail;
    /**
     * The field is named kwTop10 while its type is KwTopTen; the getter and setter follow the
     * field name.
     */
    private KwTopTen kwTop10;
    private PhotoListResult photoList;

    public KwDetail getKwDetail() {
        return kwDetail;
    }

    public KwTopTen getKwTop10() {
        return kwTop10;
    }

    public PhotoListResult getPhotoList() {
        return photoList;
    }

    public void setKwDetail(KwDetail kwDetail) {
        this.kwDetail = kwDetail;
    }

    public void setKwTop10(KwTopTen kwTop10) {
        this.kwTop10 = kwTop10;
    }

    public void setPhotoList(PhotoListResult photoList) {
        this.photoList = photoList;
    }



}
