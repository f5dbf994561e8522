/*
 * Lists photo album folders held in AlbumActivity's static bucket list, showing each folder's
 * first image as a cover and its name with the image count. No copy is taken: getCount and getView
 * read AlbumActivity.getAlbumBuckets on each call, so rows reflect whatever that list holds when
 * drawn.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.ui.activity.AlbumActivity;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;
import com.mivaro.yuntai.chat.utils.imagepicker.ImageBucket;
import com.mivaro.yuntai.chat.utils.imagepicker.ImageItem;

public class FolderAdapter extends BaseAdapter {
    private Context context;

    public FolderAdapter(Context context) {
        initContext(context);
    }

    /**
     * The context must be an Activity; the cast throws ClassCastException otherwise.
     */
    public void initContext(Context context) {
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public int getCount() {
        return AlbumActivity.getAlbumBuckets() == null ? 0 : AlbumActivity.getAlbumBuckets().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bucket.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ViewHolder holder = null;

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yt_plugin_camera_select_folder, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.file_image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.image.setAdjustViewBounds(true);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions past the current bucket list return the view unchanged, keeping whatever a
        // recycled view last showed.
        if (AlbumActivity.getAlbumBuckets() != null && AlbumActivity.getAlbumBuckets().size() > 0 && position < AlbumActivity.getAlbumBuckets().size()) {

            ImageBucket imageBucket = AlbumActivity.getAlbumBuckets().get(position);
            // Marker value that stays when imageList is null, which selects the no-pictures
            // drawable below and leaves the name text unset.
            String imagePath = "android_hybrid_camera_default";
            if (imageBucket.imageList != null) {
                imagePath = imageBucket.imageList.get(0).getImagePath();
                // Label is the name followed by the count, e.g. bucket "Camera" holding 12 images
                // shows "Camera(12)".
                holder.name.setText(imageBucket.bucketName + "(" + imageBucket.getCount() + ")");
            }

            // A first image whose path contains the marker also gets the no-pictures drawable
            // instead of a load.
            if (imagePath.contains("android_hybrid_camera_default")) {
                holder.image.setImageResource(R.drawable.plugin_camera_no_pictures);
            } else {
                ImageItem imageItem = imageBucket.imageList.get(0);
                // The thumbnail is preferred; the full image path is used only when the thumbnail
                // path is null or empty.
                if (!TextUtils.isEmpty(imageItem.getThumbnailPath())) {
                    imagePath = imageItem.getThumbnailPath();
                } else {
                    imagePath = imageItem.getImagePath();
                }
                // The chosen path is passed twice, with plugin_camera_no_pictures as the resource
                // argument and 120 and 120 as the size arguments.
                YXImageUtils.displayImageWithSize(context, holder.image, imagePath, R.drawable.plugin_camera_no_pictures, imagePath, 120, 120);

            }
        }

        return convertView;
    }

    static class ViewHolder {
        private ImageView image;
        private TextView name;
    }
}
