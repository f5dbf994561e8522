package com.mivaro.folder.shop.goodsconnect.model;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述:类别属性模型列表
 */
public class AttrDescListBean implements Serializable {
    //属性名字
    public String attrDesc;
    //属性内容列表
    public List<AttrValueBean> attrValueList;
}
