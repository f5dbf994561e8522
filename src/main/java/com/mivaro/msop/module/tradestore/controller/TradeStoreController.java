/*
 * Single shared entry point for store-list network calls. It posts to
 * TradeStoreContants.storeListUrl without parameters, and the result is delivered through the
 * caller's wrapper.
 */
package com.mivaro.msop.module.tradestore.controller;

import com.mivaro.msop.module.tradestore.TradeStoreContants;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;

public class TradeStoreController {
    /**
     * Created eagerly when the class loads. The private constructor keeps this the only instance.
     */
    private final static TradeStoreController instance = new TradeStoreController();
    private TradeStoreController(){

    }

    public static TradeStoreController getInstance(){
        return instance;
    }

    public void requestStoreList(AjaxCallBackWrapper ajaxCallBackWrapper){
        new VolleyManager().postString(TradeStoreContants.storeListUrl,ajaxCallBackWrapper);
    }


}
