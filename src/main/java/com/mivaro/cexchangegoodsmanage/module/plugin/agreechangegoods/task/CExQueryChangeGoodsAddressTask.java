/*
 * Builds the request that fetches the return addresses offered for an exchange; the activity runs
 * it and shows the reply as its address list. The shop code is added only when the user is logged
 * in through the plaza.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.task;

import android.content.Context;

import com.mivaro.cexchangegoodsmanage.utils.CExchangeGoodsManageConstants;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

/**
 *@desc : 查询换货退回地址列表
 */
public class CExQueryChangeGoodsAddressTask extends YunTaiNetTask {
    private Context context;

    public CExQueryChangeGoodsAddressTask(Context context) {
        this.context = context;
    }

    @Override
    public final AjaxParams buildParams() {
        AjaxParams params = new AjaxParams();
        params.put("hwgFlag", "");
        // Without a plaza login the request carries only hwgFlag, which is always sent with an
        // empty value.
        if (YTLoginInfoUtils.isPlazaLogin(context)) {
            PlazaUserInfo.getInstance();
            params.put("shopCode", PlazaUserInfo.getShopCode(context));
        }
        return params;
    }

    @Override
    public final String getUrl() {
        return CExchangeGoodsManageConstants.returnAddressUrl;
    }

    @Override
    public final int getRequestMethod() {
        return 2;
    }
}
