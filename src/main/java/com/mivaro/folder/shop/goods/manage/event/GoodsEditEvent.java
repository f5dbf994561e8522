package com.mivaro.folder.shop.goods.manage.event;

/**
 * 商品编辑event
 */

public class GoodsEditEvent {
}
