/*
 * Joins several mp4 files into one by copying their compressed samples, without decoding, through
 * a MediaMuxer. The first file alone decides the output tracks: its first video format and first
 * audio format are added to the muxer. Every file, the first included, is then read again, and
 * each of its video or audio tracks is routed to the matching output track. Each file's timestamps
 * are shifted by a running offset so the files play one after another, and any IO or runtime
 * failure deletes the partial output and yields "".
 */
package com.mivaro.content.editor.component;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Joins mp4 videos end to end into one file (their video and audio tracks, each video placed after
 * the previous one). The videos must share their formats, as the segments of one recording do.
 */
public class Mp4Parser {

    /**
     * One buffer of this size is reused for every sample of every track and file, and
     * readSampleData fills it from position 0.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    /**
     * Writes the joined video into the folder and returns its path; one video is returned as it
     * is; "" when there is nothing to join or the join failed.
     */
    public static String mergeVideos(String[] videos, String outDir) {
        if (videos == null || videos.length == 0) {
            return "";
        }
        if (videos.length == 1) {
            return videos[0];
        }
        String outPath = new File(outDir, "merge_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        MediaMuxer muxer = null;
        MediaExtractor extractor = null;
        try {
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int videoTrack = -1;
            int audioTrack = -1;
            // first and extractor name the same object, so the finally block releases it if
            // setDataSource or the format scan throws.
            MediaExtractor first = extractor = new MediaExtractor();
            first.setDataSource(videos[0]);
            for (int i = 0; i < first.getTrackCount(); i++) {
                MediaFormat format = first.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only the first track of each kind is added. Later files' tracks are matched by
                // kind alone, and a kind the first file lacks stays -1, so those samples are
                // skipped.
                if (mime != null && mime.startsWith("video/") && videoTrack < 0) {
                    videoTrack = muxer.addTrack(format);
                } else if (mime != null && mime.startsWith("audio/") && audioTrack < 0) {
                    audioTrack = muxer.addTrack(format);
                }
            }
            first.release();
            // Cleared after the release so the finally block does not release it a second time.
            extractor = null;
            // The muxer can only start after all its tracks are added, so the whole scan of the
            // first file must come first.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offsetUs = 0;
            for (String video : videos) {
                long lastUs = 0;
                extractor = new MediaExtractor();
                extractor.setDataSource(video);
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    int target = mime == null ? -1 : mime.startsWith("video/") ? videoTrack
                            : mime.startsWith("audio/") ? audioTrack : -1;
                    if (target < 0) {
                        continue;
                    }
                    // Tracks are selected one at a time, so all samples of one track are written
                    // before the next track of the same file.
                    extractor.selectTrack(i);
                    while (true) {
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            break;
                        }
                        // Sample times are shifted by the running offset, and the extractor's sync
                        // flag becomes the muxer's key-frame flag.
                        info.set(0, size, offsetUs + extractor.getSampleTime(),
                                (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                        muxer.writeSampleData(target, buffer, info);
                        lastUs = Math.max(lastUs, extractor.getSampleTime());
                        extractor.advance();
                    }
                    extractor.unselectTrack(i);
                }
                extractor.release();
                extractor = null;
                // The next file starts 1 µs after the latest sample time seen in this one, across
                // all its tracks. If the first file's last sample is at 4,000,000, offsetUs
                // becomes 4,000,001, and a second-file sample at 0 is written at 4,000,001.
                offsetUs += lastUs + 1;
            }
            muxer.stop();
            return outPath;
        } catch (IOException | RuntimeException e) {
            // The half-written output is removed, so a failed join leaves no file behind.
            new File(outPath).delete();
            return "";
        } finally {
            // Non-null only if a file was still being read when the exception came.
            if (extractor != null) {
                extractor.release();
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                    // already released after a failed stop
                }
            }
        }
    }
}
