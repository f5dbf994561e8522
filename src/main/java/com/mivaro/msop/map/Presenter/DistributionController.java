/*
 * Sends the delivery-pricing requests for a store. Each method takes the URL from
 * DistributionConstant, packs its arguments into form parameters and posts them through a new
 * VolleyManager. The reply reaches the caller only through the callback it passed in. The class is
 * a single shared object with no state of its own.
 */
package com.mivaro.msop.map.Presenter;

import android.content.Context;

import com.mivaro.msop.map.model.BaseResult;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class DistributionController {


    /**
     * Created eagerly when the class loads and shared by every caller.
     */
    private static final DistributionController instance = new DistributionController();

    private DistributionController() {
    }

    /**
     * The Context argument is not used; every call returns the same object.
     */
    public static synchronized DistributionController getInstance(Context context) {
        return instance;
    }

    /**
     * 配送定价-保存任务完成信息
     *
     * @param isMustDo 当前任务是否是必做任务
     */
    public void submitTaskComplete(AjaxCallBackWrapper<BaseResult> callBack, String taskCode, String isMustDo, String isComplete) {
        // The three values are forwarded as given; this code does no parsing or checking of the
        // flag strings.
        String url = DistributionConstant.taskIsCompleteUrl;
        AjaxParams params = new AjaxParams();
        params.put("taskCode", taskCode);
        params.put("isMustDo", isMustDo);
        params.put("isComplete", isComplete);
        // Nothing is returned; success or failure is reported only to callBack.
        new VolleyManager().postString(url, params, callBack);
    }

    /**
     * 获取当前门店的配送范围 和 配送基础价格的选择信息
     */
    public void queryStoreTemplate(AjaxCallBack callBack, String storeCode) {
        // Only the store code is sent; the template data comes back through callBack.
        String url = DistributionConstant.queryStoreTemplateUrl;
        AjaxParams params = new AjaxParams();
        params.put("storeCode", storeCode);
        new VolleyManager().postString(url, params, callBack);
    }

    /**
     * 新增or 更新 门店-配送范围，配送基础价格选择信息
     *
     * @param templateCode    配送基础价格选中的code
     * @param templateName    配送基础价格选中的name
     * @param sendFare        配送费（元）
     * @param sendFreeCostFee 基础配送费，作为 basicFare 提交
     */
    public void saveStorePrice(AjaxCallBack callBack, String storeCode, String storeName,
                               String templateCode, String templateName, String sendFare,
                               String sendFreeCostFee) {
        String url = DistributionConstant.savePriceUrl;
        AjaxParams params = new AjaxParams();
        params.put("storeCode", storeCode);
        params.put("storeName", storeName);
        params.put("templateCode", templateCode);
        params.put("templateName", templateName);
        params.put("sendFare", sendFare);
        params.put("basicFare", sendFreeCostFee);
        new VolleyManager().postString(url, params, callBack);
    }

    /**
     * 保存配送范围
     *
     * @param storeCode              门店编码
     * @param storeName              店铺名称
     * @param coverageType           保存的类型  0:画线方式 1:画圆方式
     * @param latitudeRectangle      画线 的坐标集合，仅类型 0 时提交
     * @param latitudeRectangleRound 画圆 的半径，仅类型 1 时提交
     * @param deliveryPricing        时效信息，作为 agingInfo 提交
     */
    public void saveStoreTemplate(AjaxCallBack callBack, String storeCode,
                                  String storeName, String coverageType, String latitudeRectangle
            , String latitudeRectangleRound, String deliveryPricing) {
        String url = DistributionConstant.saveStoreTemplateUrl;
        AjaxParams params = new AjaxParams();
        params.put("storeCode", storeCode);
        params.put("storeName", storeName);
        params.put("coverageType", coverageType);

        // Only the geometry that matches coverageType is sent: "0" sends the point string, "1"
        // sends the radius, and any other value sends neither. The unused geometry argument is
        // dropped.
        if ("0".equals(coverageType)) {
            params.put("latitudeRectangle", latitudeRectangle);
        } else if ("1".equals(coverageType)) {
            params.put("radius", latitudeRectangleRound);
        }
        // Sent for every coverage type, after the geometry.
        params.put("agingInfo", deliveryPricing);
        new VolleyManager().postString(url, params, callBack);

    }

}
