/*
 * Serializable product card data with every field held as a string. Equality and hashing use the
 * product fields only.
 */
package com.mivaro.xiaopai.sop.chatlist.msg.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

public class GoodsBean implements Serializable {

    //讲解状态
    public String explainStatus;
    //商品编码
    public String productCode;
    //商品名称
    public String productName;
    //供应商code
    public String providerCode;
    //供应商名字
    public String providerName;
    //排序
    public String sortnum;
    //图片地址
    public String imgUrl;
    //现在售价
    public String salePrice;
    public String uname;

    /**
     * Two beans are equal when productCode, productName, providerCode, providerName, imgUrl,
     * salePrice and sortnum all match. explainStatus and uname are ignored, so the same product
     * with a different explanation status still compares equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to a plain GoodsBean.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GoodsBean goodsBean = (GoodsBean) obj;
        return !(!TextUtils.equals(productCode, goodsBean.productCode) ||
                !TextUtils.equals(productName, goodsBean.productName) ||
                !TextUtils.equals(providerCode, goodsBean.providerCode) ||
                !TextUtils.equals(providerName, goodsBean.providerName) ||
                !TextUtils.equals(imgUrl, goodsBean.imgUrl) ||
                !TextUtils.equals(salePrice, goodsBean.salePrice) ||
                !TextUtils.equals(sortnum, goodsBean.sortnum));
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal beans give equal hashes.
        // TextUtils.equals treats two nulls as equal and Arrays.hashCode maps a null element to 0,
        // which keeps the two methods consistent.
        return Arrays.hashCode(new Object[]{productCode, productName, providerCode,
                providerName, imgUrl, salePrice, sortnum});
    }
}
