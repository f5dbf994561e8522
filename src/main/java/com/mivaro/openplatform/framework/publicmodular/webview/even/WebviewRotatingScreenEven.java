/*
 * Event that carries one arbitrary object, stored at construction in the data field inherited from
 * SuningOpenplatFormEvent.
 */
package com.mivaro.openplatform.framework.publicmodular.webview.even;

import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

public class WebviewRotatingScreenEven extends SuningOpenplatFormEvent {

    public WebviewRotatingScreenEven(Object obj){
        this.data= obj;
    }
}
