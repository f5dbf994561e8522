/*
 * Stand-in for the slkmedia processor's media reader (android.slkmedia.mediaprocesser, part of a
 * native media SDK whose Java side came with the tree only in part; not served by the registry),
 * written from its callers. It reads a video's details and takes thumbnails with Android's own
 * MediaMetadataRetriever and MediaExtractor.
 */
package android.slkmedia.mediaprocesser;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MediaInfo {

    /** A video's details. */
    public static class MediaDetailInfo {
        public long durationMs;
        public int videoWidth;
        public int videoHeight;
        public int rotate;
        public int kbps;
        public int videoFps;
        public boolean hasVideo;
        public boolean hasAudio;
        public boolean isH264Codec;
        public boolean isAACCodec;
    }

    /** The error of a thumbnail that could not be taken. */
    public static final int ERROR_THUMBNAIL = -1;

    private volatile MediaProcesserListener listener;
    private volatile boolean stopped;

    /** The details of the video at this path, or null when it can't be read. */
    public static MediaDetailInfo getMediaDetailInfo(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        MediaDetailInfo info = new MediaDetailInfo();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.durationMs = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.videoWidth = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.videoHeight = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.rotate = (int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            info.kbps = (int) (number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1000);
            info.hasVideo = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
            info.hasAudio = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if ("video/avc".equals(mime)) {
                    info.isH264Codec = true;
                }
                if ("audio/mp4a-latm".equals(mime)) {
                    info.isAACCodec = true;
                }
                if (mime != null && mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    info.videoFps = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the details read above still stand
        } finally {
            extractor.release();
        }
        return info;
    }

    public void setMediaProcesserListener(MediaProcesserListener listener) {
        this.listener = listener;
    }

    /**
     * Takes count thumbnails, the first at startPos and then one every interval milliseconds, as
     * JPEG files in outputDir; each is reported as it is written, then the end (or the first
     * failure) is reported.
     */
    public void start(final String path, final String outputDir, final int startPos, final int interval, final int count) {
        stopped = false;
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                new File(outputDir).mkdirs();
                for (int i = 0; i < count && !stopped; i++) {
                    long timeUs = (startPos + (long) i * interval) * 1000L;
                    Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame == null) {
                        throw new IOException("no frame at " + timeUs + " us");
                    }
                    File file = new File(outputDir, "thumb_" + i + ".jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    }
                    frame.recycle();
                    MediaProcesserListener l = listener;
                    if (l != null && !stopped) {
                        l.onMediaProcesserMediaThumbnail(file.getAbsolutePath());
                    }
                }
                MediaProcesserListener l = listener;
                if (l != null && !stopped) {
                    l.onMediaProcesserEnd();
                }
            } catch (IOException | RuntimeException e) {
                MediaProcesserListener l = listener;
                if (l != null && !stopped) {
                    l.onMediaProcesserError(ERROR_THUMBNAIL);
                }
            } finally {
                release(retriever);
            }
        }, "MediaInfo-thumbnails").start();
    }

    public void stop() {
        stopped = true;
    }

    public void release() {
        stopped = true;
        listener = null;
    }

    private static long number(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException | RuntimeException e) {
            // nothing left to free
        }
    }
}
