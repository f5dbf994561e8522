/*
 * Reads image data from the external MediaStore on short-lived background threads and posts the
 * result list to a caller-supplied Handler as a Message carrying the caller's what code, so the
 * handler's thread receives it. One query groups images into per-bucket folder entries with a
 * count; the other lists the images under one folder path and ties them to the shared selection
 * list held by ImageSelectObservable. If a query or row read throws, the stack trace is printed
 * and no message is sent, and the cursor is closed in every case.
 */
package com.mivaro.imagepick.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.mivaro.imagepick.bean.ImageFolderBean;
import com.mivaro.imagepick.core.ImageSelectObservable;

import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    public static void loadImageFolders(final Activity activity, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                final ArrayList<ImageFolderBean> beans = new ArrayList<>();

                ContentResolver contentResolver = activity.getContentResolver();
                Cursor cursorG = null;
                try {
                    String[] projection = {
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.ImageColumns.DATA,
                            MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                            "COUNT(1) AS count"
                    };
                    // closes the WHERE clause early so the rows are grouped by bucket
                    String selection = "0==0) GROUP BY (bucket_id";
                    // Rows come back ordered by DATE_MODIFIED; since each bean is inserted at
                    // index 0 below, the posted list runs in reverse cursor order.
                    String sortOrder = MediaStore.Images.ImageColumns.DATE_MODIFIED;
                    cursorG = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);

                    if (cursorG != null && cursorG.moveToFirst()) {
                        int indexImagePath = cursorG.getColumnIndex(MediaStore.Images.Media.DATA);
                        int indexId = cursorG.getColumnIndex(MediaStore.Images.Media._ID);
                        int bucket_display_nameIndexG = cursorG.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                        // The count alias from the projection gives the number of images in each
                        // bucket.
                        int count_name = cursorG.getColumnIndex("count");

                        do {
                            ImageFolderBean bean = new ImageFolderBean();
                            // Each bean's path and _id come from a single row of its bucket.
                            bean.path = cursorG.getString(indexImagePath);
                            bean._id = cursorG.getInt(indexId);
                            bean.pisNum = cursorG.getInt(count_name);
                            bean.fileName = cursorG.getString(bucket_display_nameIndexG);
                            String sdcardPath = Environment.getExternalStorageDirectory().getPath();
                            // Buckets whose display name occurs anywhere in the external storage
                            // path string are left out; with a path like /storage/emulated/0, a
                            // bucket named 0 is skipped. A null bucket name makes contains throw,
                            // which ends the loop in the catch without posting.
                            if (!sdcardPath.contains(bean.fileName)) {
                                beans.add(0, bean);
                            }
                        } while (cursorG.moveToNext());
                    }

                    Message message = new Message();
                    message.what = what;
                    message.obj = beans;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursorG != null) cursorG.close();
                }

            }
        }).start();

    }


    public static void loadFolderImages(final Context context, final String folderPath, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                final ArrayList<ImageFolderBean> images = new ArrayList<>();
                String[] projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA
                };
                // The LIKE pattern folderPath + "/%" matches every file whose path starts with the
                // folder and a slash, which includes files in subfolders.
                String selection = "_data like ?";
                String[] selectionArgs = new String[]{folderPath + "/%"};
                String selection2 = "galleryPath:" + folderPath;
                // This is the live shared selection list, read and changed here on the worker
                // thread.
                List<ImageFolderBean> selectedBeans = ImageSelectObservable.getInstance().getSelectedBeans();
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                    if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                        do {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            ImageFolderBean imageFolderBean = new ImageFolderBean();
                            imageFolderBean.path = path;
                            imageFolderBean._id = _id;
                            int size = selectedBeans.size();
                            for (int i = 0; i < size; i++) {
                                // When a loaded path is already selected, the new bean inherits
                                // its selectPosition and replaces the old entry, which moves to
                                // the end of the list, so the selection refers to the beans now
                                // being posted; only the first match is handled.
                                if (selectedBeans.get(i).path.equals(imageFolderBean.path)) {
                                    imageFolderBean.selectPosition = selectedBeans.get(i).selectPosition;
                                    selectedBeans.remove(i);
                                    selectedBeans.add(imageFolderBean);
                                    break;
                                }
                            }
                            // Front insertion reverses cursor order, as in loadImageFolders.
                            images.add(0, imageFolderBean);
                        } while (cursor.moveToNext());
                    }
                    Message message = new Message();
                    message.what = what;
                    message.obj = images;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }).start();
    }


}
