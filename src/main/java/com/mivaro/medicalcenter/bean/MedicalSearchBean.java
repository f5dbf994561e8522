/*
 * Serializable holder pairing two result lists, CommodityModel items and CommodityListModel items,
 * through plain getters and setters; both lists are null until set.
 */
package com.mivaro.medicalcenter.bean;

import com.mivaro.medicalcenter.model.CommodityListModel;
import com.mivaro.medicalcenter.model.CommodityModel;

import java.io.Serializable;
import java.util.List;

public class MedicalSearchBean implements Serializable{

  private List<CommodityModel> list;
  private List<CommodityListModel> searchList;
  
  
  public List<CommodityModel> getList() {
    return list;
  }
  public void setList(List<CommodityModel> list) {
    this.list = list;
  }
  public List<CommodityListModel> getSearchList() {
    return searchList;
  }
  public void setSearchList(List<CommodityListModel> searchList) {
    this.searchList = searchList;
  }
  @Override
  public String toString() {
    return "MedicalSearchBean{" +
            "list=" + list +
            ", searchList=" + searchList +
            '}';
  }
}
