package com.mivaro.folder.shop.goodsconnect.model;

import java.io.Serializable;

/**
 * 类描述: 品类的属性内容
 */
public class AttrValueBean implements Serializable {
    //属性值描述
    public String attrValueDesc;
    //属性值
    public String attrValueSeq;
}
