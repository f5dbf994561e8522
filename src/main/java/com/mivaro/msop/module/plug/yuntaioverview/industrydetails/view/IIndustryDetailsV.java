/*
 * Declares the view callbacks that IndustryDetailsPresent drives. Each of its two requests,
 * industry details and vendor privilege, has one success callback that takes a string and one
 * error callback that takes the VolleyNetError.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.view;

import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.present.IndustryDetailsPresent;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

public interface IIndustryDetailsV extends IView<IndustryDetailsPresent> {
    /**
     * 显示行业详情数据
     */
    void showIndustryDetailsData(String str);
    /**
     * 显示行业详情请求错误
     */
    void showIndustryDetailsError(VolleyNetError error);

    /**
     * 显示供应商权限数据
     */
    void showVendorPrivilegeData(String str);
    /**
     * 显示供应商权限请求错误
     */
    void showVendorPrivilegeError(VolleyNetError error);
}
