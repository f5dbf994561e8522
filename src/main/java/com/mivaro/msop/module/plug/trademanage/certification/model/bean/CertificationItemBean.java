/*
 * Common type for items in the identity-management list, where getType returns one of the two
 * constants below.
 */
package com.mivaro.msop.module.plug.trademanage.certification.model.bean;

import java.io.Serializable;

/**
 * 跨境身份信息管理：列表的Item
 */

public interface CertificationItemBean extends Serializable {

    public int TYPE_BUYER_INFORMATION = 0;
    public int TYPE_IDENTIFICATION = 1;


    int getType();

}
