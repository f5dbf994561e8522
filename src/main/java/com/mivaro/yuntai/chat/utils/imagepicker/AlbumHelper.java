/*
 * Scans the device MediaStore for pictures and, optionally, MP4 videos up to a size limit,
 * grouping each item into an ImageBucket keyed by bucket id and also collecting flat item lists.
 * The helper is a lazily created singleton. init must supply a context before
 * buildImagesBucketList runs. That method clears all cached state, runs loadImages, runs
 * loadVideos when isImage is false, and returns the buckets. Images and videos from the same
 * folder land in one bucket because both loaders share bucketMap. getAllImages returns the items
 * gathered by the last build.
 */
package com.mivaro.yuntai.chat.utils.imagepicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 主要是帮助获取相册图片得信息
 */
public class AlbumHelper {
	private Context context;
	private ContentResolver contentResolver;

	// 缓存，保存当前的imageBucket的名称，以及对应的map,主要是为了显示图片答名称
	private HashMap<String, String> bucketNameMap = new HashMap<>();

	// 缓存，保存当前的imageBucket的名称，以及对应的map,主要是为了显示图片答名称
	private HashMap<String, ImageBucket> bucketMap = new HashMap<>();

	/**
	 * Created on the first getInstance call; every later call returns the same object.
	 */
	private static AlbumHelper instance;

	// 图片信息列表
	private ArrayList<ImageItem> imageItems = new ArrayList<>();
	/**
	 * Stays null until the first build with isImage false, which is why getAllImages and
	 * buildImagesBucketList check it for null.
	 */
	private ArrayList<ImageItem> videoItems = null;

	private AlbumHelper() {

	}

	// 全局唯一实例
	public static AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}
	// 加载手机中得图片信息
	private void loadImages() {
		String[] projection = {
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.PICASA_ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.TITLE,
				MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATE_MODIFIED
		};
        Cursor cur = null;
		// Rows come newest first by modification date, so each bucket's list and imageItems keep
		// that order. If init was never called the resolver is null, the query throws, and the
		// catch leaves everything empty.
		try {
			// 根据图片最后的修改时间排序
			cur=contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
			if (cur == null) {
				return;
			}
			if (cur.moveToFirst()) {
			    // getColumnIndexOrThrow throws on a missing column; the empty catch then ends the
			    // scan and keeps whatever was added so far.
			    int index1 = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			    int index2 = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			    @SuppressWarnings("unused")
				int index3 = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
			    int index4 = cur.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
			    @SuppressWarnings("unused")
				int index5 = cur.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
			    int index6 = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			    int index7 = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
			    @SuppressWarnings("unused")
				int index8 = cur.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);
			    int index9 = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);
				do {
					String _id = cur.getString(index1);
					String path = cur.getString(index2);
					@SuppressWarnings("unused")
					String caption = cur.getString(index4);
					String bucketName = cur.getString(index6);
					String bucketId = cur.getString(index7);
					long dateModified = cur.getLong(index9);
					if(TextUtils.isEmpty(path)||path.contains("/storage/emulated/legacy/ebuy")){//过滤这下面的图片
						continue;
					}
					// The extension is the text after the last dot and must match exactly in lower
					// case. For example, /DCIM/a.b.jpg yields jpg and is kept, while a.JPG is
					// skipped, as is a path with no dot, where the whole path is the last piece.
					String[] split = path.split("\\.");
					if(split.length>0){
						String pathExtra= split[split.length-1];
						if(TextUtils.isEmpty(pathExtra)||!(pathExtra.equals("jpeg")||pathExtra.equals("jpg")||pathExtra.equals("png")||pathExtra.equals("gif"))){
							continue;
						}
						// Buckets are created on first use, and count is raised with each add, so
						// it equals imageList.size() for both loaders.
						ImageBucket bucket = bucketMap.get(bucketId);
						if (bucket == null) {
							bucket = new ImageBucket();
							bucketMap.put(bucketId, bucket);
							bucket.imageList = new ArrayList<>();
							bucket.bucketName = bucketName;
						}
						bucket.setCount(bucket.getCount()+1);
						ImageItem imageItem = new ImageItem();
						imageItem.setImageId(_id);
						imageItem.setDateModified(dateModified);
						imageItem.setImagePath(path);
						bucket.imageList.add(imageItem);
						imageItems.add(imageItem);
					}
				} while (cur.moveToNext());
			}
		} catch(Exception e){

		} finally {
            if (cur != null) {
                cur.close();
            }
        }

        YunTaiLog.logInfo("AlbumHelper.bucketList",bucketMap.size()+" ---------- ");
	}

	private void loadVideos(){
		String[] projection = {
				MediaStore.Video.Media._ID,
				MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.BUCKET_ID,
				MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DATE_MODIFIED
		};

		// Only MP4 rows up to VIDEO_SIZE_MAX bytes are returned. No sort order is passed, so
		// videos arrive in the provider's default order.
		String selection = MediaStore.Video.Media.MIME_TYPE + "=? and "+ MediaStore.Video.Media.SIZE +"<= ?";
		String[] selectionArgs = { "video/mp4", String.valueOf(VIDEO_SIZE_MAX) };

		Cursor cur=null;
        try {
		    cur = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,selection, selectionArgs, null);
		    if (cur == null) {
		        return;
		    }
		    int index1 = cur.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
		    @SuppressWarnings("unused")
			int index11= cur.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
		    int index2 = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
		    int index4 = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
		    @SuppressWarnings("unused")
			int index5 =cur.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
		    int index6 = cur.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
		    int index7 = cur.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
		    int index8 = cur.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
		    if (cur.moveToFirst()) {
		        do {
		            String path = cur.getString(index2);
		            // The file name between the last slash and the last dot must be non-empty. For
		            // /x/clip.mp4, start is 3 and end is 7, giving clip; for /x/.mp4, start and
		            // end are both 3, so the row is logged and skipped.
		            int start = path.lastIndexOf("/") + 1;
		            int end = path.lastIndexOf(".");
		            String videoPath = "";
		            if (start < path.length() && end > start && end<path.length() ) {
		                videoPath = path.substring(start, end);
		            }
		            if (TextUtils.isEmpty(videoPath)) {
		                YunTaiLog.logInfo("AlbumHelper", "出现了异常视屏的地址：cur.getString(photoPathIndex)=" + path);
		                YunTaiLog.logInfo("AlbumHelper", "出现了异常视屏的地址：cur.getString(photoPathIndex).substring=" + videoPath);
		            } else {
		                String _id = cur.getString(index1);
		                String path1 = cur.getString(index2);

		                int duration = cur.getInt(index4);
		                String bucket = cur.getString(index7);
		                String bucketName = cur.getString(index6);
		                long dateModified = cur.getLong(index8);
		                // Videos join the same bucket map as images, so a folder holding both
		                // yields one bucket whose count covers both.
		                ImageBucket bucket1 = bucketMap.get(bucket);
		                if (bucket1 == null) {
		                    bucket1 = new ImageBucket();
		                    bucketMap.put(bucket, bucket1);
		                    bucket1.imageList = new ArrayList<>();
		                    bucket1.bucketName = bucketName;
		                }
		                bucket1.setCount(bucket1.getCount()+1);
		                ImageItem imageItem = new ImageItem();
		                imageItem.setImageId(_id);
		                imageItem.setImagePath(path1);
		                imageItem.setDateModified(dateModified);
		                imageItem.setDuration(duration);
		                // videoItems is non-null here because buildImagesBucketList creates it
		                // before calling loadVideos.
		                videoItems.add(imageItem);
		                bucket1.imageList.add(imageItem);
		            }
		        } while (cur.moveToNext());
		    }
        } catch(Exception e){
            YunTaiLog.logInfo("AlbumHelper", "loadVideos exception: " + e);
        } finally {
		    if (cur != null) {
		        cur.close();
		    }
        }
	}
	/**
	 * 150 * 1024 * 1024 = 157,286,400 bytes, passed to the query as a string argument.
	 */
	private final static int VIDEO_SIZE_MAX =150*1024*1024;//发送视频的最大值
	// 得到图片集合
	public ArrayList<ImageItem> getAllImages() {
		// Returns a new list on each call, images first and then videos, so callers can change it
		// without touching the cached lists.
		ArrayList<ImageItem> list = new ArrayList<>(imageItems);
		if(videoItems!=null){
			list.addAll(videoItems);
		}
		return list;
	}

	public List<ImageBucket> buildImagesBucketList(boolean isImage){
		// Each build starts from empty caches, so repeated calls never duplicate items or inflate
		// counts.
		bucketNameMap.clear();
        bucketMap.clear();
        imageItems.clear();
		if(videoItems!=null){
			videoItems.clear();
		}
		YunTaiLog.logInfo("AlbumHelper","buildImagesBucketList--------开始");
		loadImages();
		if (!isImage) {
			if(videoItems==null)
				videoItems = new ArrayList<>();
		    loadVideos();
		}
        List<ImageBucket> tmpList = new ArrayList<>();
        Set<Map.Entry<String, ImageBucket>> entrySet = bucketMap.entrySet();
        // Bucket order follows HashMap iteration and is tied to neither dates nor names.
        for (Map.Entry<String, ImageBucket> entry : entrySet) {
        	YunTaiLog.logInfo("AlbumHelper","tmpList 过滤后"+entry.toString());
            tmpList.add(entry.getValue());
        }
        return tmpList;
	}

	/**
	 * 初始化
	 * @param context
	 */
	public void init(Context context){
		// Only the first context is kept; later calls with another context are ignored.
		if(this.context==null){
			this.context=context;
			contentResolver=context.getContentResolver();
		}
	}
}
