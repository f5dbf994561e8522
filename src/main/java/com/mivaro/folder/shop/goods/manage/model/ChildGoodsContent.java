/*
 * Body of the child-goods query reply: a Y/N result flag, error details and the list of child
 * items.
 */
package com.mivaro.folder.shop.goods.manage.model;

import java.io.Serializable;
import java.util.List;

public class ChildGoodsContent implements Serializable {

    public String errorCode;

    public String errorMsg;

    public String returnFlag;//: "Y"处理成功；"N"失败；

    public List<ChildGoodsBean> data;
}
