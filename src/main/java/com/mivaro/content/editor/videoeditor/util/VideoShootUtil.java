/*
 * Static helpers for the recording and editing screens. They format millisecond durations as
 * mm:ss, parse longs without throwing, sum segment durations, and merge recorded segments or
 * gallery clips into one MP4 under the record path. They also check the camera, audio and storage
 * permissions, open the system app-details screen, and fetch drawables through the application
 * held by MagicEditorInitHelper.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.mivaro.content.editor.component.Mp4Parser;
import com.mivaro.content.editor.util.LogUtil;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.model.SegmentVideoInfo;
import com.mivaro.content.editor.videoeditor.videoselect.VideoModel;

import java.util.ArrayList;
import java.util.List;

public class VideoShootUtil {

    private static final String PAGE_TYPE = "792";

    /**
     * Truncates to whole seconds: 125,900 ms gives 2 min 5 s, so "02:05". Minutes are not wrapped
     * at 60, so 3,600,000 ms gives "60:00".
     */
    public static String formatTime(int time) {
        //获取秒
        int seconds = (time / 1000) % 60;
        int min = time / 1000 / 60;
        String timeResult = "";
        if (min < 10) {
            timeResult = timeResult + "0" + min;
        } else {
            timeResult = timeResult + min;
        }
        timeResult = timeResult + ":";

        if (seconds < 10) {
            timeResult = timeResult + "0" + seconds;
        } else {
            timeResult = timeResult + seconds;
        }
        return timeResult;
    }

    public static String formatTimeCeil(int time) {
        //获取秒
        int seconds = (int) Math.ceil((time / 1000.0)) % 60;
        int min = (int) Math.ceil((time / 1000.0)) / 60;
        String timeResult = "";
        if (min < 10) {
            timeResult = timeResult + "0" + min;
        } else {
            timeResult = timeResult + min;
        }
        timeResult = timeResult + ":";

        if (seconds < 10) {
            timeResult = timeResult + "0" + seconds;
        } else {
            timeResult = timeResult + seconds;
        }
        return timeResult;
    }

    /**
     * Returns 0 for null, empty or non-numeric input as well as for "0", so callers cannot tell a
     * parse failure from a real zero.
     */
    public static long getLong(String param) {
        long value = 0L;
        try {
            value = Long.parseLong(param);
        } catch(Exception e){
            if(LogUtil.logEnabled){
                LogUtil.e(e.getMessage());
            }
        }
        return value;
    }

    /**
     * True when there are no recorded segments.
     */
    public static boolean canDirectFinish(List<SegmentVideoInfo> segmentVideoInfos) {
        return segmentVideoInfos == null || segmentVideoInfos.isEmpty();
    }

    /**
     * 将集合中的视频进行合成
     */
    public static String mergeVideos(List<SegmentVideoInfo> segmentVideoInfos) {
        // Segments with zero or negative duration are dropped before merging, so empty recordings
        // are not passed to Mp4Parser; the remaining ones keep their list order.
        if (segmentVideoInfos == null || segmentVideoInfos.isEmpty()) {
            return "";
        }
        List<SegmentVideoInfo> filterSegmentVideoInfos = new ArrayList<>();
        for (SegmentVideoInfo segmentVideoInfo : segmentVideoInfos) {
            if (segmentVideoInfo.duration > 0) {
                filterSegmentVideoInfos.add(segmentVideoInfo);
            }
        }
        String[] videos = new String[filterSegmentVideoInfos.size()];
        for (int i = 0; i < videos.length; i++) {
            videos[i] = filterSegmentVideoInfos.get(i).filePath;
        }
        // The output location comes from VideoUtil for the application held by
        // MagicEditorInitHelper, and the return value is whatever path Mp4Parser.mergeVideos
        // returns.
        return Mp4Parser.mergeVideos(videos, VideoUtil.getVideoRecordPath(MagicEditorInitHelper.getInstance().getApplication()));
    }

    /**
     * Sums the duration of every segment without filtering; for segments of 3000 and 4500 the
     * total is 7500, and a null or empty list gives 0.
     */
    public static int getRecordTime(List<SegmentVideoInfo> segmentVideoInfos) {
        if (segmentVideoInfos == null || segmentVideoInfos.isEmpty()) {
            return 0;
        }
        int duration = 0;
        for (SegmentVideoInfo videoInfo : segmentVideoInfos) {
            duration += videoInfo.duration;
        }
        return duration;
    }

    public static boolean hasRecordPermission(Context context) {
        // Returns true only if camera, audio recording and external storage writing have all been
        // granted; a missing one of the three gives false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public static void goToAppSetting(Context context) {
        // Builds a package: URI for a fixed package name, so the settings screen opened is for
        // that package rather than for the caller's context.
        Uri packageURI = Uri.parse("package:"+ "com.mivaro.mobile.ebuy");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        context.startActivity(intent);
    }


    /**
     * 建立对相册视频进行合成的接口
     */
    public static String mergeVideosFromGallery(List<VideoModel> videoInfo) {
        if (videoInfo == null || videoInfo.isEmpty()) {
            return "";
        }
        // Applies the same positive-duration filter as mergeVideos, but reads the duration and
        // path through the VideoModel getters.
        List<VideoModel> filterSegmentVideoInfos = new ArrayList<>();
        for (VideoModel segmentVideoInfo : videoInfo) {
            if (segmentVideoInfo.getDuration() > 0) {
                filterSegmentVideoInfos.add(segmentVideoInfo);
            }
        }
        String[] videos = new String[filterSegmentVideoInfos.size()];
        for (int i = 0; i < videos.length; i++) {
            videos[i] = filterSegmentVideoInfos.get(i).getVideoPath();
        }
        return Mp4Parser.mergeVideos(videos, VideoUtil.getVideoRecordPath(MagicEditorInitHelper.getInstance().getApplication()));

    }

    /**
     * Returns null when MagicEditorInitHelper has no application yet, so callers must handle null.
     */
    public static Drawable getResDrawable(int resId){
        Application application = MagicEditorInitHelper.getInstance().getApplication();
        if(application==null){
            return null;
        }
        return application.getResources().getDrawable(resId);
    }

}
