/*
 * Loads an image from a url or local path into a view through Glide, keeping only the application
 * context so the helper holds no activity.
 */
package net.tsz.afinal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 按 url 或本地路径把图片显示到 ImageView 上（由 Glide 加载）。
 */
public class FinalBitmap {

    private final Context context;

    public FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
    }

    public void display(View view, String uri) {
        // Views that are not ImageViews, and null uris, are skipped with nothing loaded.
        if (view instanceof ImageView && uri != null) {
            Glide.with(context).load(uri).into((ImageView) view);
        }
    }
}
