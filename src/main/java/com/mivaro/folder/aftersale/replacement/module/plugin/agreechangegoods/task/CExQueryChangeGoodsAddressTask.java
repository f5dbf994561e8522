/*
 * A network task that asks for the store's return addresses. It builds form parameters from an
 * empty hwgFlag and the store code that OfflineUtil reads with the saved context. The request goes
 * to the constant return-address URL, and the activity parses the reply as
 * ReturnGoodsAddressModel.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.task;

import android.content.Context;

import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 * 退货地址接口
 */

public class CExQueryChangeGoodsAddressTask extends YunTaiNetTask {

    private Context context;

    /**
     * The context is kept only so the store code can be read when the request body is built; the
     * activity passes the application context.
     */
    public CExQueryChangeGoodsAddressTask(Context context) {
        this.context = context;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // hwgFlag is always sent, and always as an empty string.
        params.put("hwgFlag", "");
        params.put("shopCode", OfflineUtil.getInstance().getStoreCode2(context));

        return params;
    }

    @Override
    public String getUrl() {
        return CExchangeGoodsManageConstants.returnAddressUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }
}
