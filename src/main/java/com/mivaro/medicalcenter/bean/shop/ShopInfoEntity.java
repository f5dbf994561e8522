/*
 * Outermost layer of the nested shop model: holds one ShopContent, which wraps the ShopBody and
 * error parts, all created empty so the getter chain down to ShopInfo starts from objects until a
 * setter passes null.
 */
package com.mivaro.medicalcenter.bean.shop;

import java.io.Serializable;

/**
 * 店铺信息的Model类
 *
 */
public class ShopInfoEntity implements Serializable {

  private static final long serialVersionUID = 1L;
  
  private ShopContent sn_responseContent = new ShopContent();

  public ShopContent getSn_responseContent() {
    return sn_responseContent;
  }

  public void setSn_responseContent(ShopContent sn_responseContent) {
    this.sn_responseContent = sn_responseContent;
  }

  @Override
  public String toString() {
    return "ShopInfoEntity [sn_responseContent=" + sn_responseContent + "]";
  }

}
