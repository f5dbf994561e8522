/*
 * Top of the shop bean chain. Its constructor creates a ShopContent, whose constructor creates the
 * ShopBody and ErrorEntity, and ShopBody in turn creates ShopInfo. So new ShopInfoEntity() gives
 * an empty tree with no null links down to ShopInfo's evaluation and brand list.
 */
package com.mivaro.folder.shop.medicalcenter.bean.shop;

import java.io.Serializable;

public class ShopInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private ShopContent sn_responseContent;

    public ShopInfoEntity() {
        super();
        sn_responseContent = new ShopContent();
    }


    public ShopContent getSn_responseContent() {
        return sn_responseContent;
    }

    public void setSn_responseContent(ShopContent sn_responseContent) {
        this.sn_responseContent = sn_responseContent;
    }

    @Override
    public String toString() {
        return "ShopInfoEntity [sn_responseContent="
                + sn_responseContent + "]";
    }

}
