/*
 * Builds the exchange endpoint URLs by appending fixed paths to one base URL that MsopEnvConfig
 * gives for the application context. Static fields initialise in textual order, so baseUrl must
 * stay declared above every constant that concatenates it. These are not compile-time constants:
 * the lookup runs once, when the class is first used, and every URL keeps that value for the life
 * of the process.
 */
package com.mivaro.folder.aftersale.replacement.utils;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * 换货相关接口URL
 */
public class CExchangeGoodsManageConstants {

    private static String baseUrl = MsopEnvConfig.getInstance().getEnvServiceUrlWithDefault(
            SuningPropertyApplication.getInstance().getApplicationContext());

    public static final String barterListUrl=baseUrl+"gateway/barter/barterList/query";

    /**
     * barterListUrl and barterDetailUrl are the endpoints that QueryChangeOrderListTask and
     * QueryChangeOrderDetailTask send to.
     */
    public static final String barterDetailUrl=baseUrl+"gateway/barter/barterDetail/get";

    public static final String returnAddressUrl=baseUrl+"contract/return/queryReturnAddress/";

    //换货忽略
    public static final String rejectBarterConfirmUrl=baseUrl+"gateway/barter/rejectBarter/confirm";

    //客户拒收
    public static final String rejectDeliveryConfirmUrl=baseUrl+"gateway/barter/rejectDelivery/confirm";

    public static final String agreeBarterUrl=baseUrl+"gateway/barter/agreeBarter/permit";

    public static final String redeliveryResendUrl=baseUrl+"gateway/barter/redelivery/resend";

    public static final String expressCompanyUrl=baseUrl+"contract/transaction/queryExpressCompany/";

    public static final String expressCompanyByExpressNoUrl=baseUrl+"contract/express/queryExpressCompanyByExpressNo/";

    //换货发起
    public static final String applyCustomerCreateUrl=baseUrl+"gateway/barter/applyCustomer/create";

    //查询拒绝原因
    public static final String rejectReasonQueryUrl=baseUrl+"gateway/barter/rejectReason/query";

    //上传图片（仅拼接，未对外暴露）
    static {
        String uploadImageUrl=baseUrl+"contract/uploadservice/uploadimg";
    }

    //提交凭证
    public static final String submitProofAddUrl=baseUrl+"gateway/barter/submitProof/add";

    public static final String upTokenUrl=baseUrl+"contract/vedio/upToken.action";

    public static final String videoUrl=baseUrl+"contract/vedio/getVideoUrl.action";
}
