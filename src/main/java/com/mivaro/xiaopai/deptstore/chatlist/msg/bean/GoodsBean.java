/*
 * Carries a product pushed into the live chat, as GoodsMsgParser fills it, with every value kept
 * as a string. Equality and hashing look only at the seven product fields, so explainStatus and
 * uname never affect them.
 */
package com.mivaro.xiaopai.deptstore.chatlist.msg.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 商品消息的实体
 */
public class GoodsBean implements Serializable {

    public String explainStatus;
    public String productCode;
    public String productName;
    public String providerCode;
    public String providerName;
    public String imgUrl;
    public String salePrice;
    public String sortnum;
    public String uname;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GoodsBean goodsBean = (GoodsBean) o;

        // Two beans are equal only when all seven product fields match. TextUtils.equals counts
        // two nulls as equal, so beans whose sortnum was never set still match on that field. For
        // example, two beans that differ only in explainStatus compare equal.
        return (!TextUtils.equals(productCode, goodsBean.productCode)
                || !TextUtils.equals(productName, goodsBean.productName)
                || !TextUtils.equals(providerCode, goodsBean.providerCode)
                || !TextUtils.equals(providerName, goodsBean.providerName)
                || !TextUtils.equals(imgUrl, goodsBean.imgUrl)
                || !TextUtils.equals(salePrice, goodsBean.salePrice)
                || !TextUtils.equals(sortnum, goodsBean.sortnum)) ? false : true;

    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields as equals, so equal beans give equal hashes, as HashSet and
        // HashMap require.
        return Arrays.hashCode(new Object[]{productCode, productName, providerCode,
                providerName, imgUrl, salePrice, sortnum});
    }
}
