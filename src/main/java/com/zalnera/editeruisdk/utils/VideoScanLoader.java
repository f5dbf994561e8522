/*
 * Collects the device's MP4 videos into videoList and sends a broadcast when each scan completes.
 * init stores the context, registers a receiver for media mount, eject, removal and
 * scanner-finished events, and starts a scan; each of those events starts another. A scan runs on
 * a new thread and reads the MediaStore video table. It then walks the public Movies directory and
 * the SDK video cache directory, skipping paths already found, probing each file for size and
 * duration and building a thumbnail. The finished list replaces videoList in a single assignment.
 */
package com.zalnera.editeruisdk.utils;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.slkmedia.mediaprocesser.MediaInfo;
import android.text.TextUtils;

import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.PPVideoEditUISdkImpl;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class VideoScanLoader {

	/**
	 * Created lazily on the first getInstance call.
	 */
	private static VideoScanLoader instance = null;

	private Context context = null;
	/**
	 * volatile so other threads see the new list once a scan thread swaps it in; each scan builds
	 * a fresh list rather than changing this one.
	 */
	public volatile ArrayList<VideoSegmentInfo> videoList = new ArrayList<VideoSegmentInfo>();
	private boolean receiverRegistered = false;

	private VideoScanLoader() {}

	public static VideoScanLoader getInstance() {
		if (instance == null) {
			instance = new VideoScanLoader();
		}
		return instance;
	}

	/**
	 * Asks the system media scanner to index an existing file so it appears in MediaStore; an
	 * empty path or missing file is ignored.
	 */
	public void scanFile(Context context, String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		try {
			File file = new File(path);
			if (!file.exists()) {
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.parse("file://" + path);
		scanIntent.setData(uri);
		context.sendBroadcast(scanIntent);
	}

	/**
	 * Creates the public Movies directory when it is absent and returns its absolute path.
	 */
	public String getMoviesDirectory () {
		File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
	private BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_MEDIA_EJECT.equals(intent.getAction())
					|| Intent.ACTION_MEDIA_REMOVED.equals(intent.getAction())
					|| Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())
					|| Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(intent.getAction())) {
				reloadVideos();
			}
		}
	};

	/**
	 * The flag keeps the receiver from being registered twice or unregistered when it is not
	 * registered, which would throw. The file data scheme is needed because these media intents
	 * carry file URIs, and a filter with no scheme does not match intents that have data. It uses
	 * the context stored by init.
	 */
	public void setMediaListening(boolean listen) {
		if (listen && !receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_EJECT);
			filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
			filter.addDataScheme("file");
			context.registerReceiver(mediaReceiver, filter);
			receiverRegistered = true;
		} else if (!listen && receiverRegistered) {
			context.unregisterReceiver(mediaReceiver);
			receiverRegistered = false;
		}
	}

	/**
	 * Accepts readable, non-hidden directories so the scan can descend into them, and files whose
	 * name contains ".mp4" anywhere, so "a.mp4.bak" also passes.
	 */
	public class ImageFile implements FileFilter {
		public boolean accept(File file) {
			if (file.canRead() && !file.isHidden()) {
				if (file.isFile()) {
					String name = file.getName();
					return name.contains(".mp4");
				} else {
					return true;
				}
			}
			return false;
		}
	}

	private void scanDirectory(File dir, ArrayList<String> videoList) {
		if (dir == null || !dir.exists()) {
			return;
		}
		File[] fileArr = dir.listFiles(new ImageFile());
		if (fileArr == null) {
			return;
		}
		for (File file : fileArr) {
			if (file.isDirectory()) {
				scanDirectory(file, videoList);
			} else if (file.isFile()) {
				String path = file.getAbsolutePath();
				if (!videoList.contains(path)) {
					// Each new path goes to the front, so files found later in the walk come
					// first; duplicate paths are skipped.
					videoList.add(0, path);
				}
			}
		}
	}

	public void reloadVideos() {
		new Thread(new Runnable() {
			public void run() {
				ArrayList<VideoSegmentInfo> fileList = new ArrayList<VideoSegmentInfo>();
				ContentResolver contentResolver = null;
				if (context != null) {
					contentResolver = context.getContentResolver();
				}
				String[] projection = {
						MediaStore.Video.VideoColumns._ID,
						MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.DURATION,
						MediaStore.Video.Media.WIDTH,
						MediaStore.Video.Media.HEIGHT
				};
				Cursor cursor = null;
				if (null != contentResolver) {
					// Rows come sorted by DATE_MODIFIED ascending; because each entry is inserted
					// at index 0, the list ends up newest first.
					cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.MIME_TYPE + "=? or " + MediaStore.Video.Media.MIME_TYPE + "=?", new String [] {"video/mp4"}, MediaStore.Video.Media.DATE_MODIFIED);
				}
				if (cursor == null) {
					return;
				}
				while (cursor.moveToNext()) {
					String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
					File file = new File(path);
					if (file == null || !file.exists() || file.isDirectory()) {
						continue;
					}
					VideoSegmentInfo si = new VideoSegmentInfo();
					si.setVideopath(path);
					// Duplicates are detected through VideoSegmentInfo's equals.
					if (fileList.contains(si)) {
						continue;
					}
					// Files whose media info cannot be read are left out.
					MediaInfo.MediaDetailInfo detailInfo = MediaInfo.getMediaDetailInfo(path);
					if (detailInfo == null) {
						continue;
					}
					si.setWidth(detailInfo.videoWidth);
					si.setHeight(detailInfo.videoHeight);
					si.setTotalmsecond((int) detailInfo.durationMs);
					// MediaStore entries get a 100 by 100 thumbnail, while directory entries below
					// use the video's own width and height.
					String thumbPath = ConstInfo.getVideoThumbnail(si.getVideopath(), 100, 100);
					si.setImgpath(thumbPath);
					fileList.add(0, si);
				}
				cursor.close();
				// A failure in the directory pass still keeps the MediaStore results gathered so
				// far.
				try {
					File file = new File(getMoviesDirectory());
					ArrayList<String> arrayList = new ArrayList<>();
					scanDirectory(file, arrayList);
					scanDirectory(new File(PPVideoEditUISdkImpl.videoCacheDir), arrayList);
					for (String in : arrayList) {
						file = new File(in);
						if (file == null || !file.exists() || file.isDirectory()) {
							continue;
						}
						VideoSegmentInfo si = new VideoSegmentInfo();
						si.setVideopath(in);
						if (fileList.contains(si)) {
							continue;
						}
						MediaInfo.MediaDetailInfo detailInfo = MediaInfo.getMediaDetailInfo(in);
						if (detailInfo == null) {
							continue;
						}
						si.setWidth(detailInfo.videoWidth);
						si.setHeight(detailInfo.videoHeight);
						si.setTotalmsecond((int) detailInfo.durationMs);
						String thumbPath = ConstInfo.getVideoThumbnail(si.getVideopath(), si.getWidth(), si.getHeight());
						si.setImgpath(thumbPath);
						// Directory entries are appended after all MediaStore entries.
						fileList.add(si);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				videoList = fileList;
				// Listeners for this action learn that videoList now holds the new results.
				Intent msgIntent = new Intent(
						"com.zalnera.shortvideo.utils.VideoScanLoader.VIDEO_SCANER_COMPLETE"
				);
				context.sendBroadcast(msgIntent);
			}
		}).start();
	}

	/**
	 * The context must be stored before setMediaListening and reloadVideos, since both use it.
	 */
	public void init (Context context) {
			this.context = context;
			setMediaListening(true);
			reloadVideos();
	}

	public void stopListening() {
		setMediaListening(false);
	}
}
