/*
 * Supplies banner slides for the home screen: createView builds one stretched ImageView and keeps
 * it in a field, and UpdateUI later loads the bean's picture URL into that same view with rounded
 * corners. createView must run before UpdateUI, because UpdateUI draws into the stored view.
 */
package com.mivaro.msop.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivaro.msop.entity.newhome.bean.HomeBannerBean;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.banner.holder.Holder;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 首页banner
 */

public class BannerNewImageHolderView implements Holder<HomeBannerBean> {
    /**
     * Set by createView and reused by every later UpdateUI call on this holder.
     */
    private ImageView imageView;

    @Override
    public void UpdateUI(Context context, int position, HomeBannerBean homeBannerBean) {
        final float density = Resources.getSystem().getDisplayMetrics().density;
        // The 15 is scaled by screen density, so at a density of 2.0 the corner radius is 30
        // pixels.
        final int radius = (int)(15 * density);
        // Uses the application context for the load; a failed load shows the default small image,
        // and all four corners are rounded with no margin.
        Glide.with(context.getApplicationContext())
                .load(homeBannerBean.getAdvertisingPictureUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_default_small_o2o)
                .bitmapTransform(new RoundedCornersTransformation(context.getApplicationContext(), radius, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the picture to fill the view and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

}
