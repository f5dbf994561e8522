/*
 * Saves a page's sharing title, introduction and image address. The four constructor values are
 * copied into a map, turned into one JSON string and sent as the single data parameter to the
 * update URL. The reply is typed as UpdateSharingSettingResult. The key names match the fields of
 * QueryShopSharingSettingResult, so values read by a query can be passed back unchanged.
 */
package com.mivaro.folder.shop.storepage.tasks;

import com.google.gson.Gson;
import com.mivaro.folder.shop.storepage.ShopPageManagementConstant;
import com.mivaro.folder.shop.storepage.mode.UpdateSharingSettingResult;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新分享接口
 *
 */

public class UpdateSharingSettingTask extends YunTaiNetTask<UpdateSharingSettingResult> {

    private String pageId; //页面编号
    private String title; //标题
    private String introduce; //简介
    private String imageUrl; //图片地址

    public UpdateSharingSettingTask(String pageId, String title, String introduce, String imageUrl) {
        this.pageId = pageId;
        this.title = title;
        this.introduce = introduce;
        this.imageUrl = imageUrl;
    }

    @Override
    public AjaxParams getRequestBody() {

        // Key order in the JSON follows HashMap iteration, not the order of the puts below, so
        // pageId need not come first in the text.
        Map<String, String> params = new HashMap<>();
        params.put("pageId", pageId);
        params.put("title", title);
        params.put("introduce", introduce);
        params.put("imageUrl", imageUrl);

        AjaxParams ajaxParams = new AjaxParams();
        // All four values are strings, so each appears quoted, as in "title":"Sale" for a title of
        // Sale.
        String json = new Gson().toJson(params);
        ajaxParams.put("data", json);

        return ajaxParams;

    }

    @Override
    public String getUrl() {
        return ShopPageManagementConstant.shareSettingUpdateUrl;
    }

    // 2: POST
    @Override
    public int getMethod() {
        return 2;
    }
}
