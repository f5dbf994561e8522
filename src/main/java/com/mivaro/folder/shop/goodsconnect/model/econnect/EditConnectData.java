package com.mivaro.folder.shop.goodsconnect.model.econnect;

import com.mivaro.folder.shop.goodsconnect.model.cgoods.GoodsChooseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean of this module, as the server sends it (Gson maps it by field name).
 */
public class EditConnectData implements Serializable {
    private String clusterName;
    private String categoryCode;
    private String brandCode;
    private List<GoodsChooseBean> cmList;

    public String getClusterName() {
        return clusterName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public List<GoodsChooseBean> getCmList() {
        return cmList;
    }
}
