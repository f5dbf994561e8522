/*
 * Pairs a shop body with an error entity, the two parts that ShopInfoEntity's response content
 * carries.
 */
package com.mivaro.folder.shop.medicalcenter.bean.shop;

import com.mivaro.msop.entity.ErrorEntity;

import java.io.Serializable;

public class ShopContent implements Serializable {
    private static final long serialVersionUID = 1L;
    private ShopBody sn_body;
    private ErrorEntity sn_error;

    public ShopContent() {
        super();
        // Both parts are created up front, so a new instance returns non-null from both getters
        // until a setter stores null.
        sn_body = new ShopBody();
        sn_error = new ErrorEntity();
    }

    public ShopBody getSn_body() {
        return sn_body;
    }


    public ErrorEntity getSn_error() {
        return sn_error;
    }


    public void setSn_body(ShopBody sn_body) {
        this.sn_body = sn_body;
    }


    public void setSn_error(ErrorEntity sn_error) {
        this.sn_error = sn_error;
    }

    @Override
    public String toString() {
        return "ShopContent [sn_body=" + sn_body + ", sn_error=" + sn_error
                + "]";
    }

}
