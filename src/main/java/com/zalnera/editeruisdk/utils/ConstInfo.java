package com.zalnera.editeruisdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.PPVideoEditUISdkImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shared values and helpers of the editor screens: the log tag, the request/result code of the
 * editor, time formatting, segment lists, thumbnails and image loading.
 */
public class ConstInfo {

	public static String tag = "PPVideoEditUISdk";

	/** Request code the host started the editor with; the editor answers with it as result code. */
	public static int channelConfig;

	/** Whole seconds of a millisecond count, rounded down. */
	public static int intMillisToSeconds(long millis) {
		return (int) (millis / 1000);
	}

	/** Seconds as "mm:ss", or "hh:mm:ss" when there are hours or showHour is set. */
	public static String formatHourTime(long seconds, boolean showHour) {
		long hours = seconds / 3600;
		long minutes = seconds % 3600 / 60;
		long secs = seconds % 60;
		if (hours > 0 || showHour) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, secs);
	}

	/** Milliseconds as formatHourTime's text, with ".S" tenths appended when showMillis is set. */
	public static String formatDuration(long millis, boolean showHour, boolean showMillis) {
		String text = formatHourTime(millis / 1000, showHour);
		return showMillis ? text + "." + (millis % 1000) / 100 : text;
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** The segments without the grid's "add" placeholders (type -1), unless keepPlaceholders. */
	public static ArrayList<VideoSegmentInfo> filterSegments(List<VideoSegmentInfo> segments, boolean keepPlaceholders) {
		ArrayList<VideoSegmentInfo> result = new ArrayList<>();
		for (VideoSegmentInfo info : segments) {
			if (keepPlaceholders || info.getType() != -1) {
				result.add(info);
			}
		}
		return result;
	}

	/** Milliseconds the video segments (type 0) play, from their cut start to end. */
	public static long totalDuration(List<VideoSegmentInfo> segments) {
		long total = 0;
		if (segments != null) {
			for (VideoSegmentInfo info : segments) {
				if (info.getType() == 0) {
					total += info.getEnd_pos() - info.getStart_pos();
				}
			}
		}
		return total;
	}

	/** A new segment (own id) with the same video, cut, size, speed and filter. */
	public static VideoSegmentInfo copySegment(VideoSegmentInfo source) {
		VideoSegmentInfo copy = new VideoSegmentInfo(source.getVideopath(), source.getTotalmsecond());
		copy.setType(source.getType());
		copy.setStart_pos(source.getStart_pos());
		copy.setEnd_pos(source.getEnd_pos());
		copy.setWidth(source.getWidth());
		copy.setHeight(source.getHeight());
		copy.setImgpath(source.getImgpath());
		copy.setSpeed(source.getSpeed());
		copy.setFilterEffect(source.getFilterEffect());
		return copy;
	}

	/** A new file path in the video cache for a recording. */
	public static String createTempVideoPath() {
		return PPVideoEditUISdkImpl.videoCacheDir + File.separator + System.currentTimeMillis() + ".mp4";
	}

	/** Saves a width x height frame of the video in the image cache; its path, or null. */
	public static String getVideoThumbnail(String videoPath, int width, int height) {
		Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
		if (frame == null) {
			return null;
		}
		Bitmap thumb = ThumbnailUtils.extractThumbnail(frame, width, height);
		String path = PPVideoEditUISdkImpl.imageCacheDir + File.separator
				+ PPVideoEditUISdkImpl.fileNameGenerator.generate(videoPath) + ".jpg";
		try (FileOutputStream out = new FileOutputStream(path)) {
			thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return path;
		} catch (IOException e) {
			return null;
		}
	}

	public static String toFileUrl(String path) {
		return "file://" + path;
	}

	/**
	 * Loads the image at the given size with the default image while loading. In a list (parent not
	 * null) the bitmap goes to the view that still carries the image's tag, since rows are reused.
	 */
	public static void loadImage(final String url, int defaultRes, ImageSize size, ImageView imageView, final View parent) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(defaultRes).showImageOnFail(defaultRes).build();
		if (parent == null) {
			ImageLoader.getInstance().displayImage(url, imageView, options);
			return;
		}
		final Object viewTag = imageView.getTag();
		imageView.setImageResource(defaultRes);
		ImageLoader.getInstance().loadImage(url, size, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				View target = parent.findViewWithTag(viewTag);
				if (target instanceof ImageView && loadedImage != null) {
					((ImageView) target).setImageBitmap(loadedImage);
				}
			}
		});
	}
}
