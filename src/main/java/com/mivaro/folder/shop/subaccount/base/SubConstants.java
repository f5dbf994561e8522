/*
 * Holds the server endpoints for the sub-account screens, each built by appending a fixed path to
 * the base URL of the current environment.
 */
package com.mivaro.folder.shop.subaccount.base;

import com.mivaro.openplatform.framework.SuningPropertyApplication;
import com.mivaro.service.msop.utils.MsopEnvConfig;

/**
 * @description:子账户接口地址常量
 */

public class SubConstants {

    /**
     * 子商户列表
     */
    public static String subAccountListUrl = baseUrl() + "msopweb/contract/subaccount/subAccountInfoList";

    /**
     * 编辑子商户列表
     */
    public static String modifySubAccountUrl = baseUrl() + "msopweb/contract/updatesubaccount/modsubinfo";

    /**
     * 新增子商户
     */
    public static String addSubAccountUrl = baseUrl() + "msopweb/contract/subaccount/addSubAccount";

    /**
     * 新增职务
     */
    public static String addAccountPositionUrl = baseUrl() + "msopweb/contract/subaccount/addAccountPosition.action";

    /**
     * 编辑子商户详情
     */
    public static String modifySubAccountInfoUrl = baseUrl() + "msopweb/contract/updatesubaccount/modsubinfo";

    /**
     * 修改子账户密码
     */
    public static String modifySubPasswordUrl = baseUrl() + "msopweb/contract/updatesubaccount/modSubPwd";

    /**
     * 获取秘钥接口
     */
    public static String secretKeyUrl = baseUrl() + "msopweb/contract/wisdom/pass/secretKey";

    /**
     * 职务列表
     */
    public static String queryPositionUrl = baseUrl() + "msopweb/contract/subaccount/queryPosition.action";

    /**
     * 权限
     */
    public static String queryCommandInfoUrl = baseUrl() + "msopweb/contract/updatesubaccount/queryCommandInfo";

    /**
     * 编辑职务
     */
    public static String addSubRoleUrl = baseUrl() + "msopweb/contract/updatesubaccount/addsubrole";

    /**
     * Reads the service URL for the current environment through the application context. The
     * static fields call this once, when the class is first loaded, so they keep that base even if
     * the environment changes later, and the application instance must already exist at that
     * point.
     */
    public static String baseUrl() {
        return MsopEnvConfig.getInstance().getEnvServiceUrl(SuningPropertyApplication.getInstance().getApplicationContext());
    }
}
