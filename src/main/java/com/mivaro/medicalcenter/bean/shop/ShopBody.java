/*
 * Middle layer of the nested shop model, holding one ShopInfo.
 */
package com.mivaro.medicalcenter.bean.shop;

import java.io.Serializable;

/**
 * 店铺信息的Model类
 *
 */
public class ShopBody implements Serializable {

  private static final long serialVersionUID = 1L;
  
  /**
   * Starts as an empty ShopInfo so getters return an object until a setter passes null.
   */
  private ShopInfo getShopInfo = new ShopInfo();

  public ShopInfo getGetShopInfo() {
    return getShopInfo;
  }

  public void setGetShopInfo(ShopInfo getShopInfo) {
    this.getShopInfo = getShopInfo;
  }

  @Override
  public String toString() {
    return "ShopBody [getShopInfo=" + getShopInfo + "]";
  }

}
