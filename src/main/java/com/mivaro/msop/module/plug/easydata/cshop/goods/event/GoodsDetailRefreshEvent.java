package com.mivaro.msop.module.plug.easydata.cshop.goods.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 商品详情页刷新
 */
public class GoodsDetailRefreshEvent extends SuningOpenplatFormEvent {
}
