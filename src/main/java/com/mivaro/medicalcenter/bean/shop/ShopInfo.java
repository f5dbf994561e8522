/*
 * Serializable bag of shop display fields: text values such as notice, logo, type, name, brand,
 * business scope, phone and QR code, plus a brand list and an evaluation object. Only the list and
 * the ShopevalInfo are created at construction; every String field starts null.
 */
package com.mivaro.medicalcenter.bean.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺信息的Model类
 *
 */
public class ShopInfo implements Serializable {

  private static final long serialVersionUID = 1L;
  
  private String placard;//公告
  
  private String logo; //标识

  private String shopType; //店铺类型

  private String shopName;//店铺名称

  private String brandName; //品牌

  private String shopCulture;//经营范围

  private String telphone;//电话

  /**
   * Kept as a String and stored and returned unchanged, with no parsing.
   */
  private String showtimerBtn;

  /**
   * Starts as an empty ArrayList, so callers can iterate without a null check until setBrandInfo
   * passes null.
   */
  private List<BrandInfo> brandInfo =  new ArrayList<BrandInfo>();//品牌列表

  /**
   * Created empty for the same reason, so getShopEval returns an object before any data is set.
   */
  private ShopevalInfo shopEval =  new ShopevalInfo();
    
  private String qrcode;//二维码
  
  
  public List<BrandInfo> getBrandInfo() {
    return brandInfo;
  }


  /**
   * Stores the caller's list reference as given, so later changes to that list show through
   * getBrandInfo.
   */
  public void setBrandInfo(List<BrandInfo> brandInfo) {
    this.brandInfo = brandInfo;
  }




  public String getPlacard() {
    return placard;
  }


  public void setPlacard(String placard) {
    this.placard = placard;
  }


  public String getLogo() {
    return logo;
  }


  public void setLogo(String logo) {
    this.logo = logo;
  }


  public String getShopType() {
    return shopType;
  }


  public void setShopType(String shopType) {
    this.shopType = shopType;
  }


  public String getShopName() {
    return shopName;
  }


  public void setShopName(String shopName) {
    this.shopName = shopName;
  }


  public String getBrandName() {
    return brandName;
  }


  public void setBrandName(String brandName) {
    this.brandName = brandName;
  }


  public String getShopCulture() {
    return shopCulture;
  }


  public void setShopCulture(String shopCulture) {
    this.shopCulture = shopCulture;
  }


  public String getTelphone() {
    return telphone;
  }


  public void setTelphone(String telphone) {
    this.telphone = telphone;
  }


  public String getShowtimerBtn() {
    return showtimerBtn;
  }


  public void setShowtimerBtn(String showtimerBtn) {
    this.showtimerBtn = showtimerBtn;
  }


  public ShopevalInfo getShopEval() {
    return shopEval;
  }


  /**
   * Replaces the whole evaluation object; passing null makes getShopEval return null.
   */
  public void setShopEval(ShopevalInfo shopEval) {
    this.shopEval = shopEval;
  }


  public String getQrcode() {
    return qrcode;
  }


  public void setQrcode(String qrcode) {
    this.qrcode = qrcode;
  }






  /**
   * Quotes only the String fields and prints brandInfo last, though it is declared before
   * shopEval.
   */
  @Override
  public String toString() {
    return "ShopInfo{" +
            "placard='" + placard + '\'' +
            ", logo='" + logo + '\'' +
            ", shopType='" + shopType + '\'' +
            ", shopName='" + shopName + '\'' +
            ", brandName='" + brandName + '\'' +
            ", shopCulture='" + shopCulture + '\'' +
            ", telphone='" + telphone + '\'' +
            ", showtimerBtn='" + showtimerBtn + '\'' +
            ", shopEval=" + shopEval +
            ", qrcode='" + qrcode + '\'' +
            ", brandInfo=" + brandInfo +
            '}';
  }
}
