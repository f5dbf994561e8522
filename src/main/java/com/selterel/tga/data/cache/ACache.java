/*
 * Extends the string disk cache with serialized objects: put writes a Serializable to the key's
 * file through Java serialization, and getAsObject reads it back. Both use the same per-key file
 * naming as DiskCache, and the single instance lives in the "ACache" folder under the app cache
 * directory.
 */
package com.selterel.tga.data.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's disk cache for strings and serializable objects, one file a key, under the app's cache
 * folder ("ACache").
 */
public class ACache extends DiskCache {

    private static ACache instance;

    private ACache(File dir) {
        super(dir);
    }

    /**
     * Built on the first call from that caller's application context; the contexts of later calls
     * are ignored.
     */
    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return instance;
    }

    public synchronized void put(String key, Serializable value) {
        // A null value deletes the key's file, so getAsObject then returns null.
        if (value == null) {
            remove(key);
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The object stored under key with put(String, Serializable), or null. */
    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return clearData(key);
    }
}
