package com.mivaro.yuntai.chat;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.mivaro.harness.QueryProvider;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * The device's media store as the album reads it: one picture (a real JPEG file) in one folder,
 * and no videos. Registered under the "media" authority for the test that picks a picture.
 */
public class DevicePictures extends QueryProvider {

    static File picture;

    /** Writes the picture and registers the media store; returns the picture's path. */
    static String install() throws IOException {
        picture = new File(Files.createTempDirectory("dcim").toFile(), "IMG_0001.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Robolectric.setupContentProvider(DevicePictures.class, "media");
        return picture.getAbsolutePath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(MediaStore.Images.Media._ID, "1");
            row.add(MediaStore.Images.Media.BUCKET_ID, "b-1");
            row.add(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
            row.add(MediaStore.Images.Media.DISPLAY_NAME, picture.getName());
            row.add(MediaStore.Images.Media.TITLE, "IMG_0001");
            row.add(MediaStore.Images.Media.SIZE, picture.length());
            row.add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            row.add(MediaStore.Images.Media.DATE_MODIFIED, picture.lastModified() / 1000);
        }
        return cursor;
    }
}
