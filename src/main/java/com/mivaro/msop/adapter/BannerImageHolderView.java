/*
 * Shows one banner picture as a page, stretched to fill its ImageView. createView must run before
 * bindData, because bindData reuses the view that createView stored. bindData casts the item to
 * InstallQueryBanner and shows the default_small placeholder first. It then asks the loader,
 * through the application context, for the item's picture URL and passes the same drawable to the
 * loader.
 */
package com.mivaro.msop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.msop.R;
import com.mivaro.msop.entity.installquery.InstallQueryBanner;
import com.mivaro.openplatform.component.banner.holder.Holder;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

public class BannerImageHolderView implements Holder {
    private ImageView imageView;
    @Override
    public final View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public final void bindData(Context context, Object o) {
        InstallQueryBanner installQueryBanner = (InstallQueryBanner) o;
        imageView.setImageResource(R.drawable.default_small);
        ImageLoadUtils.loadImage(context.getApplicationContext(), imageView, installQueryBanner.getAdvertisingPictureUrl(), R.drawable.default_small);
    }
}
