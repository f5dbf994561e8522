/*
 * Describes the plugin list request for a category, adding the shop code only when one is given.
 */
package com.mivaro.folder.marketing.discountmanage;

import android.text.TextUtils;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class FolderPluginTask extends YunTaiNetTask<HomePluginTransValue> {
    /**
     * categoryCode 插件类型编码
     * shopCode 店铺 Code码 （为空时不传）
     */
    private String categoryCode;
    private String shopCode;

    public FolderPluginTask(String categoryCode, String shopCode) {
        this.categoryCode = categoryCode;
        this.shopCode = shopCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.put("categoryCode", categoryCode);
        // A null or an empty shopCode both leave the key out of the body rather than sending a
        // blank value.
        if (!TextUtils.isEmpty(shopCode)) {
            params.put("shopCode", shopCode);
        }
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.pluginListUrl;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
