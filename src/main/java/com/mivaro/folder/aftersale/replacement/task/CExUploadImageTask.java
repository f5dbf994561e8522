/*
 * Describes an image upload request for the YunTaiNetTask base: the constructor keeps the file and
 * type code, getRequestBody attaches the file as "img" and the code as "typeCode", getUrl names
 * the shared upload URL, and getMethod reports code 4.
 */
package com.mivaro.folder.aftersale.replacement.task;

import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTNetConstant;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;

/**
 * 换货图片上传task
 *
 */
public class CExUploadImageTask extends YunTaiNetTask {
    private File imageFile;
    private String typeCode;
    
    public CExUploadImageTask(File imageFile,String typeCode){
    	this.imageFile = imageFile;
    	this.typeCode = typeCode;
    }
    
	@Override
	public AjaxParams getRequestBody() {
		AjaxParams params = new AjaxParams();
		params.putFile("img", imageFile);
		params.put("typeCode", typeCode);
		return params;
	}

	@Override
	public String getUrl() {
		return YTNetConstant.uploadImageUrl;
	}

	@Override
	public int getMethod() {
		return 4;
	}

}
