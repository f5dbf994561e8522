/*
 * Holds endpoint URLs for the product, cart, coupon, order, verification and shop services, each
 * built by appending a path to the base URL from getBaseUrl. The static fields are initialised in
 * textual order when the class is first loaded, so the base URL is read then and later environment
 * changes are not seen. Most paths sit under o2oweb while the trade memo path uses msopweb, and
 * the category and shop info paths have no trailing slash. The fields are public and non-final, so
 * other code can replace them.
 */
package com.mivaro.o2o.base;

import android.content.Context;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

public class O2OConstant {

    /**
     * Resolves the environment's service URL through the application singleton's context, so the
     * application must exist before this class is first used.
     */
    public static String getBaseUrl(){
        Context context= SuningPropertyApplication.getInstance().getApplicationContext();
        // Paths are appended with no separator, so any slash between base and path must come from
        // this value; for a base B, product detail becomes B followed by
        // o2oweb/contract/product/detail/.
        String url= MsopEnvConfig.getInstance().getEnvServiceUrl(context);
        return url;
    }

    //商品详情查询
    public static String productDetailUrl = getBaseUrl() + "o2oweb/contract/product/detail/";
    //查询商品图片
    public static String productPicUrl = getBaseUrl() + "o2oweb/contract/product/getPicUrl/";
    //查询商品参数描述
    public static String productParameterUrl = getBaseUrl() + "o2oweb/contract/product/parameter/";
    //加入购物车
    public static String cartAddUrl = getBaseUrl() + "o2oweb/contract/cart/add/";
    //查询购物车商品列表
    public static String cartListUrl = getBaseUrl() + "o2oweb/contract/cart/list/";

    //修改购物车中商品
    public static String cartUpdateUrl = getBaseUrl() + "o2oweb/contract/cart/update/";
    //查询购物车中商品价格
    public static String cartPriceUrl = getBaseUrl() + "o2oweb/contract/cart/price/";
    //下单结算
    public static String cartSettlementUrl = getBaseUrl() + "o2oweb/contract/cart/settlement/";

    //查询可用购物券
    public static String couponGetUrl = getBaseUrl() + "o2oweb/contract/coupon/getCoupons/";

    //购物券派发
    public static String couponSendUrl = getBaseUrl() + "o2oweb/contract/coupon/sendCoupons/";

    /**
     * Order queries, O2O and period order details, and contract invoice receipt.
     */
    public static String orderQueryUrl = getBaseUrl() + "o2oweb/contract/order/query/";
    public static String o2oOrderDetailUrl = getBaseUrl() + "o2oweb/contract/order/getO2OOrderDetail/";
    public static String periodOrderDetailUrl = getBaseUrl() + "o2oweb/contract/order/getO2OPeriodOrderDetail/";
    public static String receiveInvoiceUrl = getBaseUrl() + "o2oweb/contract/order/receiveContractInvoice/";
    //修改订单备注
    public static String modifyTradeMemoUrl = getBaseUrl() + "msopweb/contract/transaction/modifyTradeMemo/";
    //修改订单价格
    public static String modifyPriceUrl = getBaseUrl() + "o2oweb/contract/order/modifyPrice/";
    //修改分期价格
    public static String modifyPeriodPriceUrl = getBaseUrl() + "o2oweb/contract/order/modifyPeriodPrice/";
    //修改时间
    public static String modifyTimeUrl = getBaseUrl() + "o2oweb/contract/order/modifyTime/";
    //查询订单价格变更
    public static String queryModifyPriceUrl = getBaseUrl() + "o2oweb/contract/order/queryModifyPrice/";


    /**
     * Order payment and image upload.
     */
    public static String orderPayUrl = getBaseUrl() + "o2oweb/contract/order/orderPay/";
    public static String uploadImgUrl = getBaseUrl() + "o2oweb/contract/order/uploadImg/";

    //发起核销验证
    public static String reqVerificationUrl = getBaseUrl() + "o2oweb/contract/verification/reqVerification/";
    //确认核销验证
    public static String confirmVerificationUrl = getBaseUrl() + "o2oweb/contract/verification/confirmVerification/";
    //查询核销请求
    public static String verificationQueryUrl = getBaseUrl() + "o2oweb/contract/verification/query/";
    //获取核销验证
    public static String verificationGetUrl = getBaseUrl() + "o2oweb/contract/verification/get/";
    //商品接口
    public static String productCategoryUrl = getBaseUrl() + "o2oweb/contract/product/category";//商品分类
    public static String productListUrl = getBaseUrl() + "o2oweb/contract/product/list/";//商品列表

    //店信息
    public static String shopInfoUrl = getBaseUrl() + "o2oweb/contract/shop/info";

}
