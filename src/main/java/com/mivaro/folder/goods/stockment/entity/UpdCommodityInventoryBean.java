package com.mivaro.folder.goods.stockment.entity;

import java.io.Serializable;

/**
 * The updCommodityInventory part of the stock update reply; no screen reads its fields.
 */
public class UpdCommodityInventoryBean implements Serializable {
}
