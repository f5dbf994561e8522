package com.mivaro.fds.module.RefundManager.task;

import com.mivaro.fds.module.RefundManager.model.UpdatePictureModule;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.io.File;

public class UpdatePictureTask extends YunTaiNetTask<UpdatePictureModule> {
	private File imageFile;
	public UpdatePictureTask(File imageFile){
		this.imageFile =imageFile;
	}
	@Override
	public AjaxParams getRequestBody() {
		AjaxParams params =new AjaxParams();
		params.put("img", imageFile);
		return params;
	}

	@Override
	public String getUrl() {
		return Constant.uploadImageUrl;
	}

	@Override
	public int getMethod() {
		return 4;
	}
}
