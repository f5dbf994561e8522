/*
 * Network task for the case-image list that supplies that URL, method code 2 and a null request
 * body to the base task.
 */
package com.mivaro.folder.shop.darwinapplets.task;

import com.mivaro.folder.shop.darwinapplets.DarwinConst;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

public class QueryAccessStoreImgTask extends YunTaiNetTask {
    @Override
    public String getUrl() {
        return DarwinConst.caseImageListUrl;
    }

    @Override
    public int getMethod() {
        return 2;
    }

    @Override
    public AjaxParams getRequestBody() {
        return null;
    }
}
