/*
 * Presenter for the industry details screen that fires two GET requests and hands the raw response
 * text to the attached IIndustryDetailsV without parsing it. Each request gets its own
 * VolleyManager, and each callback runs the base AjaxCallBack handling first, then returns quietly
 * if no view is attached, since the view may have gone away before the reply arrived.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.present;

import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.view.IIndustryDetailsV;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;

public class IndustryDetailsPresent extends XPresent<IIndustryDetailsV> {

    //行业详情
    public void loadIndustryDetails(String cateCd, String dateMode, String terType, String vendorTp) {
        // The base URL from Constant becomes part of the MessageFormat pattern, and the four
        // values go into the query string as given, without URL encoding; for example cateCd "A1"
        // and terType "2" give ...cateCd=A1&dateMode=...&terType=2&vendorTp=....
        String industryDetailsGetBody = MessageFormat.format(Constant.cateDetailUrl + "cateCd={0}&dateMode={1}&terType={2}&vendorTp={3}", cateCd, dateMode, terType, vendorTp);
        VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(industryDetailsGetBody, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() == null)
                    return;
                getView().showIndustryDetailsError(error);
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                if (getView() == null)
                    return;
                getView().showIndustryDetailsData(json);
            }
        });
    }

    //获取厂商权限数据
    public void loadVendorPrivilege() {
        VolleyManager volleyManager = new VolleyManager();
        // No query parameters here: the fixed vendorPrivilegeUrl is requested as is, and success
        // or failure goes to the vendor privilege methods of the view.
        volleyManager.getString(Constant.vendorPrivilegeUrl, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if(getView() == null){
                    return;
                }
                getView().showVendorPrivilegeError(error);

            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if(getView() == null){
                    return;
                }
                getView().showVendorPrivilegeData(s);
            }
        });
    }
}
