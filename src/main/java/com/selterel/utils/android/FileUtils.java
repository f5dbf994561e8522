/*
 * Static file helpers for recursive deletion, app-specific external directory lookups, text
 * reading, folder sizes, PNG saving, stream copying and zip extraction. Directory lookups need
 * external storage mounted and return an empty string otherwise, while getCacheDirectory falls
 * back to internal files. Most methods catch exceptions, print the trace and return what they
 * have; copyStreamToFile and unzip throw IOException instead.
 */
package com.selterel.utils.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件处理帮助类
 */
public class FileUtils {
    /**
     * A file is deleted directly. A directory whose listing is null or non-empty has each child
     * removed depth first before itself, and an empty directory is deleted at once. Return values
     * of delete are ignored, so failures go unreported.
     */
    public static void deleteRecursively(@NonNull File fileOrDirectory) {
        try {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.list() == null || fileOrDirectory.list().length != 0) {
                File[] children = fileOrDirectory.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteRecursively(child);
                        child.delete();
                    }
                }
                fileOrDirectory.delete();
            } else
                fileOrDirectory.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when storage is unmounted or no external files directory is available. Otherwise
     * it joins the name onto that path, e.g. ".../files" and "a.png" give ".../files/a.png".
     */
    public static String getExternalFilePath(@NonNull Context context, @NonNull String fileNameToPress) {

        if (isExternalStorageMounted()) {
            String externalPath = getExternalFilesDirPath(context, "");
            if (TextUtils.isEmpty(externalPath))
                return "";

            File f = new File(externalPath + File.separator + fileNameToPress);
            if (externalPath != null) {
                return f.getPath();
            }
        }
        return "";
    }

    /**
     * Creates the directory when it is missing and returns its absolute path, or "" when storage
     * is unmounted or the context gives no directory.
     */
    public static String getExternalFilesDirPath(@NonNull Context context, @NonNull String type) {
        if (isExternalStorageMounted()) {
            final File file = context.getExternalFilesDir(type);
            if (file != null) {
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file.getAbsolutePath();
            }
        }

        return "";
    }

    public static File getCacheDirectory(Context context) {
        if (isExternalStorageMounted()) {
            return context.getExternalCacheDir();
        } else
            return context.getFilesDir();
    }

    /**
     * readLine strips line terminators and lines are joined with nothing between them, so a file
     * holding "a", newline, "b" reads as "ab". Bytes decode with the platform default charset, and
     * on error the text read so far is returned.
     */
    public static String readFileToString(String filePath) {
        StringBuilder stringBuilder = new StringBuilder();
        try (FileInputStream fis = new FileInputStream(filePath);
             BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable folder; the loop then
            // throws, the exception is caught, and the size summed so far is returned.
            File[] fileList = file.listFiles();
            for (File fileItem : fileList) {
                if (fileItem.isDirectory()) {
                    size = size + getFolderSize(fileItem);
                } else {
                    size = size + fileItem.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 将图片以PNG格式保存到指定路径
     *
     * @param bitmap
     * @param path   路径
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        // The whole image is compressed in memory and written in one call; PNG is lossless, so the
        // quality value 100 has no effect.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            fos.write(bos.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Copies the stream into dir/name (replacing it) and closes the stream. */
    public static File copyStreamToFile(InputStream in, String dir, String name) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        File target = new File(folder, name);
        // Listing the caller's stream as a resource closes it too, even when the copy fails; an
        // existing target file is overwritten.
        try (InputStream src = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = src.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return target;
    }

    /** Unpacks the zip archive into the folder. */
    public static void unzip(File zipFile, String outDir) throws IOException {
        // Each entry's canonical path must equal this base or lie below it. Names such as "../x"
        // that resolve elsewhere abort extraction with IOException, and files already written stay
        // in place.
        String base = new File(outDir).getCanonicalPath();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Appending the separator stops a sibling such as "out2" from matching base "out".
                if (!targetPath.equals(base) && !targetPath.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry is outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Creates parent folders for file entries whose directory entries come later or
                // are absent from the archive.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    // Reads stop at the end of the current entry, so each file gets only its own
                    // bytes.
                    while ((n = zip.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
        }
    }

    /** Deletes the folder with everything in it. */
    public static void deleteDir(File dir) {
        // A null or missing folder is a no-op.
        if (dir != null && dir.exists()) {
            deleteRecursively(dir);
        }
    }
}
