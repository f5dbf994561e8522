/*
 * Sends an express-tracking query for an order number and a waybill number to the environment's
 * service address through VolleyManager, and passes the string response to the caller's callback.
 * The URL template is built once when the class loads and is filled in on each call.
 */
package com.mivaro.msop.patch.acinvoice;

import android.content.Context;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.service.msop.utils.MsopEnvConfig;

import java.text.MessageFormat;

/**
 *
 * 单例模式
 *
 */
public class AcInvoiceSynthesisController {

    private static final AcInvoiceSynthesisController instance = new AcInvoiceSynthesisController();
    //查询快递信息接口
    public static String expressInfoUrl = getServerUrl() + "msopweb/contract/return/queryExpressInfo/{0}_{1}";

    private AcInvoiceSynthesisController() {
    }

    // 获取服务器地址
    public static String getServerUrl() {
        MsopEnvConfig env = MsopEnvConfig.getInstance();
        return env.getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }


    /**
     * The context argument is unused, and each call returns the same instance.
     */
    public static synchronized AcInvoiceSynthesisController getInstance(
            Context context) {

        return instance;
    }

    //查询物流信息
    public void queryExpressInfo(String orderNo, String expressNo, AjaxCallBack callBack ) {
        String url = MessageFormat.format(expressInfoUrl, orderNo, expressNo);
        VolleyManager manager = new VolleyManager();
        manager.getString(url, callBack);
    }


}
