package com.prirara.clip;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the native cover decoder: takes frameNum frames spread evenly from startTime to
 * endTime (milliseconds; a negative end means the video's end) with Android's
 * MediaMetadataRetriever, writes them as picturePath + index + ".bmp" (JPEG data) and reports each
 * frame, then the end, to the listener.
 */
public class CoverUtils {

	public interface DecodeToSDResultListener {
		void decodeToSdcard(int currentFrame, int totalFrame, boolean isFinished);
	}

	private DecodeToSDResultListener listener;
	private String videoPath;
	private String picturePath;
	private volatile boolean stopped;

	public void setDecodeToSDResultListener(DecodeToSDResultListener listener) {
		this.listener = listener;
	}

	public void nativeCoverPicIinit() {
		stopped = false;
	}

	public void nativeSetPath(String videoPath, String picturePath) {
		this.videoPath = videoPath;
		this.picturePath = picturePath;
	}

	public void nativeStopGetPic() {
		stopped = true;
	}

	public void nativeStartGetPic(int width, int height, int frameNum, int startTime, int endTime) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			long end = endTime;
			if (end < 0) {
				String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				end = duration == null ? startTime : Long.parseLong(duration);
			}
			for (int i = 0; i < frameNum && !stopped; i++) {
				long timeMs = frameNum > 1 ? startTime + (end - startTime) * i / (frameNum - 1) : startTime;
				Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
				if (frame != null) {
					Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
					try (FileOutputStream out = new FileOutputStream(picturePath + i + ".bmp")) {
						scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
					}
				}
				if (listener != null) listener.decodeToSdcard(i, frameNum, false);
			}
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (IOException | RuntimeException ignored) {
			}
		}
		if (listener != null) listener.decodeToSdcard(frameNum, frameNum, true);
	}
}
