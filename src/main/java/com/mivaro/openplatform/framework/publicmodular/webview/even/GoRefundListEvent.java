/*
 * Empty event subclass of SuningEvent with no fields or behaviour of its own.
 */
package com.mivaro.openplatform.framework.publicmodular.webview.even;

import com.mivaro.yuntai.service.eventbus.SuningEvent;

public class GoRefundListEvent extends SuningEvent {

}
