/*
 * Holds one image or video as AlbumHelper fills it: the MediaStore id, the file path and, for
 * videos, the duration.
 */
package com.mivaro.yuntai.chat.utils.imagepicker;

import android.graphics.Bitmap;

//类定义自定义图片类，获取图片ID,路径，原始路劲，Bitmap位图.
public class ImageItem {

  /**
   * Video length as read from the MediaStore DURATION column, in milliseconds; images keep 0.
   */
  private int duration;	//时长

   private String imageId;
  //缩略图地址
   private String thumbnailPath;

   private String imagePath;

  private Bitmap bitmap;

  private boolean selected = false;

  public int getDuration() {
    return duration;
  }

  // the modification date is not stored
  public void setDateModified(long dateModified) {
  }

  public String getImagePath() {
    return imagePath;
  }

  public String getThumbnailPath() {
    return thumbnailPath;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setImageId(String imageId) {
    this.imageId = imageId;
  }

  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  /**
   * Prints the bitmap's own toString rather than its pixels, along with the selection flag.
   */
  @Override
  public String toString() {
    return "ImageItem [imageId=" + imageId + ", thumbnailPath=" + thumbnailPath
            + ", imagePath=" + imagePath + ", bitmap=" + bitmap + ", isSelected=" + selected + "]";
  }


}
