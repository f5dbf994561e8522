/*
 * Wraps a single GoodsDetailResult under comDetail; unlike GoodsListRoot it has no photo list, and
 * the field stays null until set.
 */
package com.mivaro.msop.module.plug.easydata.cshop.search.model.goods.detail;

import java.io.Serializable;

/*
 * 商品
 */

public class GoodsDetailRoot implements Serializable {
    private GoodsDetailResult comDetail;

    public GoodsDetailResult getComDetail() {
        return comDetail;
    }

    public void setComDetail(GoodsDetailResult comDetail) {
        this.comDetail = comDetail;
    }
}
