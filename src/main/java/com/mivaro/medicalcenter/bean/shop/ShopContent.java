/*
 * Shop model layer holding a ShopBody and an ErrorEntity side by side, both created empty so their
 * getters return objects until replaced.
 */
package com.mivaro.medicalcenter.bean.shop;

import java.io.Serializable;

/**
 * 店铺信息的Model类
 *
 */
public class ShopContent implements Serializable {

  private static final long serialVersionUID = 1L;
  
  private ShopBody sn_body = new ShopBody();
  /**
   * ErrorEntity is not imported, so it resolves from this same package.
   */
  private ErrorEntity sn_error = new ErrorEntity();
  public ShopBody getSn_body() {
    return sn_body;
  }
  public void setSn_body(ShopBody sn_body) {
    this.sn_body = sn_body;
  }
  public ErrorEntity getSn_error() {
    return sn_error;
  }
  public void setSn_error(ErrorEntity sn_error) {
    this.sn_error = sn_error;
  }
  @Override
  public String toString() {
    return "ShopContent [sn_body=" + sn_body + ", sn_error=" + sn_error + "]";
  }

}
