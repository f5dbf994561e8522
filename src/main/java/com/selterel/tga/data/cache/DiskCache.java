/*
 * Stores strings as UTF-8 files, one per key, in a given folder. put writes a value, getAsString
 * reads it and clearData deletes it; a null value in put also deletes. Keys are URL-encoded into
 * file names.
 */
package com.selterel.tga.data.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.io.ByteArrayOutputStream;

/**
 * Strings kept in files, one file a key, under the app's cache folder.
 */
public class DiskCache {

    private final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    protected File file(String key) {
        try {
            // Example: the key "a b/c" becomes the file name "a+b%2Fc", a single name inside dir.
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            // UTF-8 is a standard charset, so this is not expected; it wraps the checked exception
            // in an unchecked one.
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized void put(String key, String value) {
        if (value == null) {
            clearData(key);
            return;
        }
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies 4096-byte chunks until read returns -1 at the end of the file.
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            // A missing file gives null, but an empty file gives "".
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAsString(String key, String defaultValue) {
        String value = getAsString(key);
        return value == null ? defaultValue : value;
    }

    public synchronized boolean clearData(String key) {
        // Returns false when there was no file for the key or it could not be deleted.
        return file(key).delete();
    }
}
