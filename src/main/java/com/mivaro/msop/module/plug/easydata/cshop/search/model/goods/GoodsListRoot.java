/*
 * Groups a goods list result under comList with a PhotoListResult under photoList; each is set on
 * its own and stays null until its setter runs.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.model.goods;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct.PhotoListResult;

import java.io.Serializable;

/*
 * 商品模块
 */
public class GoodsListRoot implements Serializable {
    private GoodsListResult comList;
    private PhotoListResult photoList;

    public GoodsListResult getComList() {
        return comList;
    }

    public PhotoListResult getPhotoList() {
        return photoList;
    }

    public void setComList(GoodsListResult comList) {
        this.comList = comList;
    }

    public void setPhotoList(PhotoListResult photoList) {
        this.photoList = photoList;
    }



}
