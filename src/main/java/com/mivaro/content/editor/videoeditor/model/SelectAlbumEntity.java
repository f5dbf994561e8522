/*
 * Describes one image picked on the album screen: path, grid position, size in bytes, pixel size,
 * selection and upload flags, and the path and size after cropping. Screens pass it along as a
 * Parcel. writeToParcel and the Parcel constructor move all thirteen fields in one matching order,
 * which is not the declaration order. State is set through the setters, so the parcel carries
 * whatever values were set last.
 */
package com.mivaro.content.editor.videoeditor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择图片界面的实体
 */
public class SelectAlbumEntity implements Parcelable{

	/**
	 * This default applies only to instances made with a constructor that does not set the path; a
	 * parcel copy reads back whatever was written, null included.
	 */
	private String path = "";// 图片的路径

	private int locaX;// 图片在相册里的x坐标

	private int locaY;// 图片在相册里的y坐标

	private int widht = 0;// 图片的宽度

	private int height = 0;// 图片的高度

	/**
	 * The range is that of an int, so the largest size it can hold is 2,147,483,647 bytes.
	 */
	private int size;// 图片的大小，单位B

	private boolean selected;// 图片是否被选择

	private String cropPath;// 裁剪图片后保存图片的路径

	private String fileName;// 保存图文消息 显示图片的大图的路径

	private float scale = 0;

	private int cropWidth = 0;// 裁剪后图片的宽度

	private int cropHeight = 0;// 裁剪后图片的高度
	
	private boolean uploadStatus = false;//图片是否上传成功

	public int getCropHeight() {
		return cropHeight;
	}

	public void setCropHeight(int cropHeight) {
		this.cropHeight = cropHeight;
	}

	public String getCropPath() {
		return cropPath;
	}

	public void setCropPath(String cropPath) {
		this.cropPath = cropPath;
	}

	public int getCropWidth() {
		return cropWidth;
	}

	public void setCropWidth(int cropWidth) {
		this.cropWidth = cropWidth;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getLocaX() {
		return locaX;
	}

	public void setLocaX(int locaX) {
		this.locaX = locaX;
	}

	public int getLocaY() {
		return locaY;
	}

	public void setLocaY(int locaY) {
		this.locaY = locaY;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean isUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(boolean uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public int getWidht() {
		return widht;
	}

	public void setWidht(int widht) {
		this.widht = widht;
	}

	/**
	 * Fills only the path, the pixel size and the byte size. Positions stay 0, flags stay false,
	 * crop paths stay null, and crop size and scale stay 0.
	 */
	public SelectAlbumEntity(String path, int widht, int height, int size) {
		super();
		this.widht = widht;
		this.height = height;
		this.path = path;
		this.size = size;
	}

	public SelectAlbumEntity() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * uploadStatus is written between scale and cropWidth, so the reader has to take that byte
	 * before the two crop ints. Both booleans use 1 for true and 0 for false.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.path);
		dest.writeInt(this.locaX);
		dest.writeInt(this.locaY);
		dest.writeInt(this.widht);
		dest.writeInt(this.height);
		dest.writeInt(this.size);
		dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
		dest.writeString(this.cropPath);
		dest.writeString(this.fileName);
		dest.writeFloat(this.scale);
		dest.writeByte(this.uploadStatus ? (byte) 1 : (byte) 0);
		dest.writeInt(this.cropWidth);
		dest.writeInt(this.cropHeight);
	}

	/**
	 * Mirrors the write order field by field. Reading an int where a byte was written shifts every
	 * later value, so both methods must change together.
	 */
	protected SelectAlbumEntity(Parcel in) {
		this.path = in.readString();
		this.locaX = in.readInt();
		this.locaY = in.readInt();
		this.widht = in.readInt();
		this.height = in.readInt();
		this.size = in.readInt();
		this.selected = in.readByte() != 0;
		this.cropPath = in.readString();
		this.fileName = in.readString();
		this.scale = in.readFloat();
		this.uploadStatus = in.readByte() != 0;
		this.cropWidth = in.readInt();
		this.cropHeight = in.readInt();
	}

	/**
	 * Rebuilds instances through the Parcel constructor and allocates typed arrays of the
	 * requested size.
	 */
	public static final Creator<SelectAlbumEntity> CREATOR = new Creator<SelectAlbumEntity>() {
		@Override
		public SelectAlbumEntity createFromParcel(Parcel source) {
			return new SelectAlbumEntity(source);
		}

		@Override
		public SelectAlbumEntity[] newArray(int size) {
			return new SelectAlbumEntity[size];
		}
	};
}
