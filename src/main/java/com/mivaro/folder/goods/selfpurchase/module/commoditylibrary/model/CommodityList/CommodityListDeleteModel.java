/*
 * Declares a model type with no fields or methods.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList;

public class CommodityListDeleteModel {
}
