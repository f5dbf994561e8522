/*
 * Queries the media store through the application's content resolver, newest first by date added,
 * and turns each row whose file still exists into a PictureModel or VideoModel. getAllPictures
 * reduces the picture query to paths, and getLocalVideoList filters videos by duration.
 * getAllMedia merges both lists and sorts them again, because each query is ordered only within
 * itself.
 */
package com.mivaro.content.editor.videoeditor.videoselect;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Reads the device's pictures and videos from the media store, newest first. Files that no longer
 * exist are skipped. Callers run it off the main thread.
 */
public class LocalVideoHelper {

    private static ContentResolver resolver() {
        return MagicEditorInitHelper.getInstance().getApplication().getContentResolver();
    }

    public static List<String> getAllPictures() {
        List<String> list = new ArrayList<>();
        for (PictureModel model : queryPictures()) {
            list.add(model.picPath);
        }
        return list;
    }

    public static List<VideoModel> getLocalVideoList() {
        // Bounds of 0 and Integer.MAX_VALUE let every video with a non-negative duration through.
        return getLocalVideoList(0, Integer.MAX_VALUE);
    }

    /**
     * Videos whose duration in ms lies within [minDuration, maxDuration].
     */
    public static List<VideoModel> getLocalVideoList(int minDuration, int maxDuration) {
        List<VideoModel> list = new ArrayList<>();
        // The column order fixes the indexes read below: 0 is the path, 1 the duration and 2 the
        // date added.
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_ADDED};
        Cursor cursor = resolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                int duration = cursor.getInt(1);
                // Both bounds are inclusive: with 3000 and 15000, a 15000 ms video is kept and a
                // 15001 ms one is dropped.
                if (path == null || !new File(path).exists() || duration < minDuration || duration > maxDuration) {
                    continue;
                }
                VideoModel model = new VideoModel(path, duration);
                model.dateAdded = cursor.getLong(2);
                list.add(model);
            }
        } finally {
            // Closing in finally releases the cursor even if a row throws.
            cursor.close();
        }
        return list;
    }

    public static List<BaseModel> getAllMedia() {
        List<BaseModel> list = new ArrayList<>();
        list.addAll(queryPictures());
        list.addAll(getLocalVideoList());
        Collections.sort(list, new Comparator<BaseModel>() {
            @Override
            public int compare(BaseModel a, BaseModel b) {
                // Comparing b to a gives descending order. Collections.sort is stable, and
                // pictures are added first, so on equal dates a picture stays ahead of a video.
                return Long.compare(b.dateAdded, a.dateAdded);
            }
        });
        return list;
    }

    private static List<PictureModel> queryPictures() {
        List<PictureModel> list = new ArrayList<>();
        // Index 0 is the path and index 1 the date added, as read below.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = resolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                PictureModel model = new PictureModel(path);
                model.dateAdded = cursor.getLong(1);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
