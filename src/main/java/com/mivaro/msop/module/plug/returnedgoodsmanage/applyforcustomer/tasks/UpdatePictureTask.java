/*
 * Uploads one image file to Constant.uimgUploadUrl with the fixed type code "snas_complaint", and
 * its reply is an UpdatePictureModule. It uses method code 4, unlike the code 2 of the two form
 * tasks.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.tasks;

import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.model.UpdatePictureModule;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;

public class UpdatePictureTask extends YunTaiNetTask<UpdatePictureModule> {
    private File file ;
    public UpdatePictureTask ( File file ) {
        this.file = file ;
    }
    @Override
    public AjaxParams getRequestBody() {
        AjaxParams ajaxParams = new AjaxParams() ;
        // The File object itself is put into the params under "img".
        ajaxParams.put("img" , file);
        ajaxParams.put("typeCode" , "snas_complaint");
        return ajaxParams;
    }

    @Override
    public String getUrl() {
        return Constant.uimgUploadUrl ;
    }

    @Override
    public int getMethod() {
        return 4;
    }
}
