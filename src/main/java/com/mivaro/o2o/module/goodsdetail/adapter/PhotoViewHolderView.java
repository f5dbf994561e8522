/*
 * Banner page holder that uses a zoomable PhotoView scaled with FIT_CENTER, so the whole image
 * stays visible. createView stores the view that UpdateUI later fills: first with the default
 * image, then with the image at the URL, using the default as the placeholder.
 */
package com.mivaro.o2o.module.goodsdetail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.mivaro.o2o.R;
import com.mivaro.openplatform.component.banner.holder.Holder;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

public class PhotoViewHolderView implements Holder<String> {
    private PhotoView photoView;

    @Override
    public View createView(Context context) {
        photoView = new PhotoView(context);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return photoView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        photoView.setImageResource(R.drawable.default_small);
        ImageLoadUtils.getInstance(context).loadUrlImage(data, photoView, R.drawable.default_small);
    }

}
