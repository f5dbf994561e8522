/*
 * Draws a view onto a white bitmap and writes it as a PNG to the app's external pictures folder,
 * or to its internal files folder when that folder is unavailable. A successful file is passed to
 * the media scanner, and a toast with the outcome is posted on the main looper.
 */
package com.mivaro.o2o.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what a view shows (the shop's QR code) as a PNG in the pictures folder and tells the media
 * scanner; may run off the main thread, and reports the outcome in a toast.
 */
public class ImageUtil {

    public static void saveImage(View view, final Context context, String name) {
        // Each side is raised to at least 1 pixel because createBitmap throws on a zero size, as
        // for a view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill gives the transparent parts of the view a solid background in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The millisecond suffix keeps one save from overwriting another. A null or empty name
        // falls back to qrcode, so "shop" becomes shop_<millis>.png.
        final File file = new File(dir, (name == null || name.isEmpty() ? "qrcode" : name) + "_" + System.currentTimeMillis() + ".png");
        boolean saved;
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            saved = false;
        }
        if (saved) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        final String message = saved ? "saved: " + file.getName() : "save failed";
        // Posting to the main looper lets the toast appear even when this method runs on a worker
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
