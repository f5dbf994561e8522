/*
 * Serializable holder for an edit's output video path and its thumbnail path, with a shared key
 * name in PARAM_NAME. thumbs_path is filled only through its setter.
 */
package com.zalnera.editeruisdk;

import java.io.Serializable;

public class EditResult implements Serializable{
	public static final String PARAM_NAME = "RecordResult";
	private String video_path;
	private String thumbs_path;

	public EditResult(){}

	public EditResult(String video_path) {
		this.video_path = video_path;
	}

	public String getThumbs_path() {
		return thumbs_path;
	}

	public String getVideo_path() {
		return video_path;
	}

	public void setThumbs_path(String thumbs_path) {
		this.thumbs_path = thumbs_path;
	}

	public void setVideo_path(String video_path) {
		this.video_path = video_path;
	}
}
