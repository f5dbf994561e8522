/*
 * Network task that uploads a head image as the multipart file img, along with a typeCode field,
 * to uploadHeadUrl.
 */
package com.mivaro.msop.task;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;

/**
 * 头像上传请求
 */
public class UploadHeadImageTask extends YunTaiNetTask {

    private File imageFile;
    private String typeCode;


    public UploadHeadImageTask(File file, String typeCode){
        this.imageFile = file;
        this.typeCode = typeCode;
    }

    @Override
    public AjaxParams getRequestBody() {
        AjaxParams params = new AjaxParams();
        // The file and typeCode are sent exactly as they were passed to the constructor.
        params.putFile("img", imageFile);
        params.put("typeCode", typeCode);
        return params;
    }

    @Override
    public String getUrl() {
        return Constant.uploadHeadUrl;
    }

    @Override
    public int getMethod() {
        // Method code 4 is used only by the two tasks here that attach a file.
        return 4;
    }
}
