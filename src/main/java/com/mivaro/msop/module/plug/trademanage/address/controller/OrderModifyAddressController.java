/*
 * Builds request URLs for the address-editing flow and sends them through VolleyManager, handing
 * each result to the caller's AjaxCallBack. City and district lookups are GET requests that append
 * codes to constant base URLs, with district codes joined by an underscore. Submitting an address
 * puts fourteen encoded fields into the URL path and sends a POST whose parameters carry the
 * device token and, for square suppliers, a store code.
 */
package com.mivaro.msop.module.plug.trademanage.address.controller;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.trademanage.address.model.OrderAddressResult;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import android.net.Uri;

import java.text.MessageFormat;

public class OrderModifyAddressController {

    public static void loadCities(String code, AjaxCallBack back) {
        String url = MessageFormat.format(Constant.CITY_LIST_URL + "{0}", code);
        VolleyManager manager = new VolleyManager();
        manager.getString(url, back);
    }

    public static void loadDistricts(String pcode, String cCode, AjaxCallBack back) {
        // Example: pcode 32 and cCode 05 make the URL end in 32_05.
        String url = MessageFormat.format(Constant.DISTRICT_LIST_URL + "{0}_{1}", pcode, cCode);
        VolleyManager manager = new VolleyManager();
        manager.getString(url, back);
    }

    /**
     * 修改收货地址
     */
    public static void submitAddress(OrderAddressResult request, AjaxCallBack back) {
        // The fourteen values go into the path in this fixed order, separated by underscores;
        // encodePart keeps underscores inside a value from reading as separators.
        String url = MessageFormat.format(Constant.MODIFY_ADDRESS_URL + "{0}_{1}_{2}_{3}_{4}_{5}_{6}_{7}_{8}_{9}_{10}_{11}_{12}_{13}",
                encodePart(request.getProvinceName()), encodePart(request.getCityName()), encodePart(request.getDistrictName()), encodePart(request.getDetailAddress()),
                encodePart(request.getProvinceCode()), encodePart(request.getCityCode()), encodePart(request.getDistrictCode()), encodePart(request.getZipCode()),
                encodePart(request.getPhonenum()), encodePart(request.getMobNum()), encodePart(request.getCustomerName()), encodePart(request.getOrderCode()),
                encodePart(request.getTownName()), encodePart(request.getTownCode()));
        VolleyManager manager = new VolleyManager();
        AjaxParams paramsTock = new AjaxParams();
        MyApplication application = MyApplication.getInstance2();
        application.getAppContext();
        // 线下服务商多传门店id参数
        if (YTLoginInfoUtils.isSquareSupplier(application)) {
            AppOfflineUtil offlineUtil = AppOfflineUtil.getInstance();
            MyApplication storeApplication = MyApplication.getInstance2();
            storeApplication.getAppContext();
            paramsTock.put("shopCode", offlineUtil.getStoreCode9(storeApplication));
        }
        // The device token is added on every submission, whether or not the store code was added.
        paramsTock.put("deviceFingerprint", MyApplication.getInstance2().getDeviceToken());
        manager.postString(url, paramsTock, back);
    }

    private static Object encodePart(Object value) {
        // Uri.encode leaves underscores unencoded, so they are replaced with %5F afterwards: "A_B
        // 1" becomes "A%5FB%201". Values that are not Strings pass through unchanged, and
        // MessageFormat writes a null as the text null.
        return value instanceof String ? Uri.encode((String) value).replace("_", "%5F") : value;
    }
}
