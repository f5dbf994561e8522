/*
 * Holds one clip on the edit page as a serializable bean: source path, duration, size, thumbnail
 * path, trimmed range, type, speed and filter. equals and hashCode look only at the video path, so
 * two segments cut from the same file count as equal even when their trims differ. generatedId is
 * the per-instance key that tells such segments apart.
 */
package com.zalnera.editersdk;

import java.io.Serializable;

/**
 * 用来保存编辑页面，每一个单个视频的保存
 */
public class VideoSegmentInfo implements Serializable {

	/**
	 * Set by every constructor and never by equals or hashCode, so it stays distinct for segments
	 * that share a path.
	 */
	public String generatedId;

	String videopath = "";
	int totalmsecond;// 视屏总时长
	int width;//视频宽度
	int height;
	String imgpath = "";
	int start_pos = 0;
	/**
	 * Trim range in milliseconds. end_pos is 0 until setTotalmsecond or setEnd_pos runs, and the
	 * (String, int) constructor does not set it.
	 */
	int end_pos;//保存片段的起止时间，单位毫秒
	int type = 0; //类型
	float speed = 1.0f;//视频速度
	private int filterEffect;  //视频所使用的滤镜效果

	public int getEnd_pos() {
		return end_pos;
	}

	public int getFilterEffect() {
		return filterEffect;
	}

	public int getHeight() {
		return height;
	}

	public String getImgpath() {
		return imgpath;
	}

	public float getSpeed() {
		return speed;
	}

	public int getStart_pos() {
		return start_pos;
	}

	public int getTotalmsecond() {
		return totalmsecond;
	}

	public int getType() {
		return type;
	}

	public String getVideopath() {
		return videopath;
	}

	public int getWidth() {
		return width;
	}

	public void setEnd_pos(int end_pos) {
		this.end_pos = end_pos;
	}

	public void setFilterEffect(int filterEffect) {
		this.filterEffect = filterEffect;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setStart_pos(int start_pos) {
		this.start_pos = start_pos;
	}

	/**
	 * Also moves end_pos to the full length, so a trim set earlier is lost. For a 5000 ms clip
	 * trimmed to 1000–3000, calling this gives 1000–5000; set the trim after this call.
	 */
	public void setTotalmsecond(int totalmsecond) {
		this.totalmsecond = totalmsecond;
		this.end_pos = totalmsecond;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVideopath(String videopath) {
		this.videopath = videopath;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public boolean equals(Object object) {
		// Returns false for null or any object that is not a VideoSegmentInfo.
		VideoSegmentInfo info = null;
		if (object instanceof VideoSegmentInfo) {
			info = (VideoSegmentInfo) object;
		}
		if (info == null) {
			return false;
		}

		// Trim, speed, type and filter play no part in the comparison.
		return videopath.equals(info.videopath);
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, so equal segments always share a hash.
		return videopath == null ? 0 : videopath.hashCode();
	}

    @Override
    public String toString() {
        return "VideoSegmentInfo{" +
                "videopath='" + videopath + '\'' +
                ", totalmsecond=" + totalmsecond +
                ", width=" + width +
                ", height=" + height +
                ", imgpath='" + imgpath + '\'' +
                ", start_pos=" + start_pos +
                ", end_pos=" + end_pos +
                ", type=" + type +
                ", speed=" + speed +
                '}';
    }

    public VideoSegmentInfo() {
		super();
		// The time and the random double are added as numbers before the string conversion, e.g.
		// 1000 + 0.25 gives "1000.25".
		generatedId=System.currentTimeMillis()+Math.random()+"";
	}

	public VideoSegmentInfo(int type) {
		super();
		generatedId=System.currentTimeMillis()+Math.random()+"";
		this.type = type;
		// The type number doubles as the path, e.g. type 2 gives "2", so two segments built with
		// the same type compare equal.
		videopath = "" + type;
	}

	public VideoSegmentInfo(String videopath, int totalmsecond) {
		super();
		generatedId=System.currentTimeMillis()+Math.random()+"";
		this.videopath = videopath;
		this.totalmsecond = totalmsecond;
	}
}
