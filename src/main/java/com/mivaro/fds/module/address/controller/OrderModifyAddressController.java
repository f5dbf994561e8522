/*
 * Sends two order-address requests through VolleyManager: a lookup that fetches an order's address
 * data, and a form post that submits an edited address. Each request uses a fresh manager and
 * passes the caller's AjaxCallBack to receive the response.
 */
package com.mivaro.fds.module.address.controller;

import com.mivaro.fds.base.FDSConstant;
import com.mivaro.fds.module.address.model.OrderAddressResult;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class OrderModifyAddressController {
    /**
     * @desc：请求订单地址信息
     */
    public static void requestOrderAddress(String id, String type, AjaxCallBack listener) {
        // The id and type are appended to transAreaUrl joined by an underscore; for example, id
        // 123 and type 2 give transAreaUrl followed by 123_2.
        String url = MessageFormat.format(FDSConstant.transAreaUrl + "{0}_{1}",id,type);
        VolleyManager manager = new VolleyManager();
        manager.getString(url, listener);
    }

    /**
     * @desc：提交更改地址信息
     */
    public static void submitModifyAddress(OrderAddressResult result,AjaxCallBack listener) {
        // The keys are the server's form field names, and each value is taken from result as it
        // is, with no checks here.
        AjaxParams params = new AjaxParams();
        params.put("b2cOrderCode", result.getOrderCode());//订单号
        params.put("customername", result.getCustomerName());//客户姓名
        params.put("mobphonenum", result.getMobNum());//移动电话
        params.put("detailaddress", result.getDetailAddress());//详细地址
        params.put("provincecode", result.getProvinceCode());//省code
        params.put("citycode", result.getCityCode());//市code
        params.put("districtcode", result.getDistrictCode());//区县code
        params.put("towncode", result.getTownCode());//街道code
        params.put("provincename", result.getProvinceName());//省名称
        params.put("cityname", result.getCityName());//市名称
        params.put("districtname", result.getDistrictName());//区县名称
        params.put("townname", result.getTownName());//街道名称
        params.put("phonenum", result.getPhonenum());//固定电话
        String requesturl =  FDSConstant.updateReciveAddressUrl;
        VolleyManager manager = new VolleyManager();
        manager.postString(requesturl, params,listener);
    }

}
