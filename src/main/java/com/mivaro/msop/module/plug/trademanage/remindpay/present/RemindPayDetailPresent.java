/*
 * Fetches one payment reminder's details by order id and hands the outcome to the attached
 * IRemindPayDetailV. loadRemindDetail builds the URL and requests it through
 * VolleyManager.getString. An AjaxCallBack forwards a parsed RemindPayJson to reMindDetailSuccess
 * or a VolleyNetError to reMindDetailError.
 */
package com.mivaro.msop.module.plug.trademanage.remindpay.present;

import com.mivaro.msop.module.plug.trademanage.remindpay.model.RemindPayJson;
import com.mivaro.msop.module.plug.trademanage.remindpay.view.IRemindPayDetailV;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;

/**
 * 提醒付款详情
 *
 */
public class RemindPayDetailPresent extends XPresent<IRemindPayDetailV> {

    public  void loadRemindDetail( String orderId) {
        // The id becomes the final path segment; MessageFormat formats a null id as the text
        // "null".
        String url = MessageFormat.format(Constant.REMIND_PAY_DETAIL_URL + "{0}", orderId);

        AjaxCallBack<RemindPayJson> jsonResultCallBack = new AjaxCallBack<RemindPayJson>() {
            @Override
            public void onFailure(VolleyNetError netError) {
                super.onFailure(netError);
                // The view can be detached by the time the response arrives, so a null view drops
                // the result instead of throwing; the success branch below does the same.
                IRemindPayDetailV view = getView();
                if (view != null) {
                    getView().reMindDetailError(netError);
                }
            }
            @Override
            public void onSuccess(RemindPayJson T) {
                super.onSuccess(T);
                IRemindPayDetailV view = getView();
                if (view != null) {
                    getView().reMindDetailSuccess(T);
                }
            }
        };

        // A new VolleyManager for each call and nothing kept, so repeated calls run independent
        // requests.
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, jsonResultCallBack);

    }
}
