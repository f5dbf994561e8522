/*
 * Event with no data; its type alone is the signal.
 */
package com.mivaro.folder.shop.goodsconnect;

public class RefreshGoodsRelationEvent {
}
