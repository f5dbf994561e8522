/*
 * Groups the media items of one MediaStore folder under its display name, with a separate counter
 * that AlbumHelper raises once per item added.
 */
package com.mivaro.yuntai.chat.utils.imagepicker;

import java.util.List;

//自定义图片类  存放每个目录上的图片信息
public class ImageBucket {
  private int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;


  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  @Override
  public String toString () {
    return "ImageBucket [count=" + count + ", bucketName=" + bucketName + ", imageList="
            + imageList + "]";
  }
}
