package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.event;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

/**
 * 刷新商品
 */

public class ResfreshCommodityHandle extends SuningOpenplatFormEvent {

}
