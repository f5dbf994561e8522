/*
 * Reply body of a save: Y or y means success, and otherwise errorMsg may hold the text shown to
 * the user.
 */
package com.mivaro.folder.shop.goods.manage.model;

import java.io.Serializable;

public class GoodsupdataSalePriceInventoryBean implements Serializable {

    public String errorCode;//:错误编码

    public String errorMsg;//:错误信息

    public String returnFlag;//: "Y"处理成功；"N"失败；

}
