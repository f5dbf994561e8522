/*
 * Uploads one image file: the file given to the constructor is attached with putFile under the
 * name "img" and sent to the image upload URL. It uses method code 4, unlike the 2 used by the
 * other store tasks, and the reply is typed as UpdatePictureResult.
 */
package com.mivaro.msop.ui.information.settings.tasks;

import com.mivaro.msop.ui.information.settings.mode.results.UpdatePictureResult;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;

public class UpdatePictureHttp extends YunTaiNetTask<UpdatePictureResult> {

    private File imageFile;

    public UpdatePictureHttp(File imageFile) {
        this.imageFile = imageFile;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        params.putFile("img",imageFile);
        return params;
    }


    @Override
    public String getUrl() {
        return Constant.uploadImgUrl;
    }

    @Override
    public int getMethod() {
        return 4;
    }
}
