/*
 * Prepares and clears the editor's files in app-specific external storage. getResourcePath and
 * getVideoEncodeFilePath create their folders when missing and return paths that end in a
 * separator, so callers can append file names. copyTemplateToSdCard walks the asset "template"
 * tree recursively into the resource folder and copies only files that are not there yet, so
 * existing copies are never overwritten. The delete helpers remove one file, the plain files of a
 * folder, or each segment's file, and ignore empty paths.
 */
package com.mivaro.content.editor.videoeditor.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.content.editor.videoeditor.model.SegmentVideoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Files of the video editor: the engine's resource folder (copied from the app's assets
 * "template" folder), the folder of encoded videos, and the deletion of recorded segments.
 */
public class VideoFileUtil {

    private static final String ASSET_TEMPLATE_DIR = "template";

    /**
     * Folder the engine reads its templates and shaders from, ending with a separator.
     */
    public static String getResourcePath(Context context) {
        File dir = new File(context.getExternalFilesDir(null), ASSET_TEMPLATE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Folder for encoded videos, ending with a separator.
     */
    public static String getVideoEncodeFilePath(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "ebuy_encode");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Copies the assets' template files into the resource folder; files already there are kept.
     */
    public static void copyTemplateToSdCard(Context context) {
        copyAssetDir(context.getAssets(), ASSET_TEMPLATE_DIR, new File(getResourcePath(context)));
    }

    private static void copyAssetDir(AssetManager assets, String assetDir, File target) {
        String[] names;
        try {
            names = assets.list(assetDir);
        } catch (IOException e) {
            return;
        }
        if (names == null) {
            return;
        }
        // An asset path that lists children is handled as a folder and recursed into; one that
        // lists none is copied as a file.
        for (String name : names) {
            String assetPath = assetDir + "/" + name;
            File out = new File(target, name);
            String[] children;
            try {
                children = assets.list(assetPath);
            } catch (IOException e) {
                // A listing failure falls through to the file branch, where opening the asset
                // decides the outcome.
                children = null;
            }
            if (children != null && children.length > 0) {
                out.mkdirs();
                copyAssetDir(assets, assetPath, out);
            } else if (!out.exists()) {
                copyAsset(assets, assetPath, out);
            }
        }
    }

    private static void copyAsset(AssetManager assets, String assetPath, File out) {
        InputStream in = null;
        OutputStream os = null;
        try {
            in = assets.open(assetPath);
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Removing the partial file matters because the next run copies only files that do not
            // exist, so a half-written one would otherwise stay for good.
            out.delete();
        } finally {
            // Both streams are closed separately, so a failure closing one still closes the other.
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Deletes every file in the folder (the folder itself stays).
     */
    public static void clearVideoFileDir(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        // listFiles returns null when the path is not a folder or cannot be read.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subfolders and their contents are left in place.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    public static void deleteVideoFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            new File(filePath).delete();
        }
    }

    public static void deleteAllVideoFile(List<SegmentVideoInfo> segments) {
        if (segments == null) {
            return;
        }
        for (SegmentVideoInfo segment : segments) {
            deleteVideoFile(segment.filePath);
        }
    }
}
