package com.mivaro.openplatform.framework.publicmodular.webview.even;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

/**
 * 获取店铺信息
 * 
 */
public class GetShopInfoEvent extends SuningEvent {

}
