/*
 * Builds form parameters from the return-approval entities and sends them with a new VolleyManager
 * on each call, handing the reply to the caller's AjaxCallBack. submitAgreeAction and
 * submitHwgFlag also attach the shop code from AppOfflineUtil, and submitAgreeAction adds the
 * device token as a fingerprint. queryAgreeSwlStatus is the only GET: it packs its four values
 * into the URL path instead of parameters. No state is kept between calls.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.agree.controller;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.AgreeActionEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.AgreeSWLActionEntity;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class OrderAgreeActionController {

    /**
     * 提交同意
     */
    public static void submitAgreeAction(AgreeActionEntity dataBean, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        params.put("orderCode", Utility.nullToEmpty(dataBean.getOrderCode()));
        params.put("state", Utility.nullToEmpty(dataBean.getState()));
        params.put("orderLineNumber", Utility.nullToEmpty(dataBean.getOrderLineNumber()));
        params.put("reason", Utility.nullToEmpty(dataBean.getReason()));
        // goodsReturnFlag is sent only when it has text.
        if (!EmptyUtil.isEmptyText(dataBean.getGoodsReturnFlag())) {
            params.put("goodsReturnFlag", dataBean.getGoodsReturnFlag());
        }
        // 拼接退货地址信息
        if (EmptyUtil.isEmptyText(dataBean.getGoodsReturnFlag()) || !"01".equals(dataBean.getGoodsReturnFlag())) {
            // Address fields are sent unless the flag is exactly "01". A flag of "01" leaves out
            // name, tel, zipCode and address, while "02" or an empty flag includes them.
            params.put("name", Utility.nullToEmpty(dataBean.getName()));
            params.put("tel", Utility.nullToEmpty(dataBean.getTel()));
            params.put("zipCode", Utility.nullToEmpty(dataBean.getZipCode()));
            params.put("address", Utility.nullToEmpty(dataBean.getAddress()));
        }

        // 承运商
        if (!EmptyUtil.isEmptyText(dataBean.getLogistics()))
            params.put("logisticsFlag", dataBean.getLogistics());
        // The shop code is the store code that AppOfflineUtil returns for the application
        // instance.
        AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        params.put("shopCode", offlineUtil.getStoreCode9(application));
        // 设备指纹
        params.put("deviceFingerprint", MyApplication.getInstance2().getDeviceToken());
        // The request is asynchronous; the result and any failure arrive through callBack.
        new VolleyManager().postString(Constant.AGREE_ACTION_URL, params, callBack);
    }

    /**
     * 拖单同意
     *
     * @param dataBean entity
     * @param callBack call back
     */
    public static void submitSwlAction(AgreeSWLActionEntity dataBean, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        // Unlike the agree call, every field here is always sent, with no flag-based branching and
        // no shop code or fingerprint.
        params.put("orderCode", Utility.nullToEmpty(dataBean.getOrderCode()));
        params.put("itemNo", Utility.nullToEmpty(dataBean.getItemNo()));
        params.put("applyTime", Utility.nullToEmpty(dataBean.getApplyTime()));
        // 拖单时间
        params.put("dragTime", Utility.nullToEmpty(dataBean.getDragTime()));
        params.put("remark", Utility.nullToEmpty(dataBean.getRemark()));
        params.put("cw", Utility.nullToEmpty(dataBean.getCw()));
        // 发票信息
        params.put("invoice", Utility.nullToEmpty(dataBean.getInvoice()));
        params.put("dragMoneyFlag", Utility.nullToEmpty(dataBean.getDragMoneyFlag()));
        params.put("dragMoneyPayer", Utility.nullToEmpty(dataBean.getDragMoneyPayer()));
        // 配送时长
        params.put("deliveryTime", Utility.nullToEmpty(dataBean.getDeliveryTime()));
        params.put("operType", Utility.nullToEmpty(dataBean.getOperType()));
        new VolleyManager().postString(Constant.SWL_ACTION_URL, params, callBack);
    }

    /**
     * 查询拖单状态
     */
    public static void queryAgreeSwlStatus(AgreeSWLActionEntity dataBean, AjaxCallBack callBack) {
        // The base URL is part of the MessageFormat pattern, so a single quote or a brace in it
        // would be read as pattern syntax. The values follow, joined by underscores: itemNo A,
        // orderCode B, applyTime C and operType D give the base plus "A_B_C_D", and an empty
        // applyTime gives "A_B__D".
        String format = MessageFormat.format(Constant.SWL_STATUS_URL +
                "{0}_{1}_{2}_{3}", Utility.nullToEmpty(dataBean.getItemNo()),
                Utility.nullToEmpty(dataBean.getOrderCode()), // 订单号
                Utility.nullToEmpty(dataBean.getApplyTime()),
                Utility.nullToEmpty(dataBean.getOperType()));
        new VolleyManager().getString(format, callBack);
    }

    /**
     * 提交是否是海外购标识
     */
    public static void submitHwgFlag(String orderCode, String goodsReturnFlag, AjaxCallBack callBack) {
        AjaxParams params = new AjaxParams();
        // Only "01" maps to hwgFlag "01"; any other value, null included, sends an empty hwgFlag.
        String hwgFlag = "01".equals(goodsReturnFlag) ? "01" : "";
        params.put("hwgFlag", Utility.nullToEmpty(hwgFlag));
        AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        params.put("shopCode", offlineUtil.getStoreCode9(application));
        new VolleyManager().postString(Constant.HWG_FLAG_URL, params, callBack);
    }
}
