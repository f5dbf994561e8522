/*
 * Pairs a FLowProductTopEntityResult with a PhotoListResult as one serializable value. Both fields
 * start null and are set and read independently through plain accessors, with nothing linking the
 * two.
 */
package com.mivaro.msop.module.plug.yuntaioverview.live.model.flowproductstop;

import com.mivaro.msop.module.plug.yuntaioverview.live.model.hotsaleproduct.PhotoListResult;

import java.io.Serializable;

public class FLowProductTopJsonRoot implements Serializable {
	private FLowProductTopEntityResult flowComTop50;
	private PhotoListResult photoList;

	public FLowProductTopEntityResult getFlowComTop50() {
		return flowComTop50;
	}

	public PhotoListResult getPhotoList() {
		return photoList;
	}

	public void setFlowComTop50(FLowProductTopEntityResult flowComTop50) {
		this.flowComTop50 = flowComTop50;
	}

	public void setPhotoList(PhotoListResult photoList) {
		this.photoList = photoList;
	}
}
