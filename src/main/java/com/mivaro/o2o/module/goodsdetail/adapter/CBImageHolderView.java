/*
 * Banner page holder that shows one URL image per page, stretched with FIT_XY. createView builds
 * and keeps the ImageView, so it must run before UpdateUI, which sets the default image and then
 * loads the URL with that image as the placeholder.
 */
package com.mivaro.o2o.module.goodsdetail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.o2o.R;
import com.mivaro.openplatform.component.banner.holder.Holder;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

public class CBImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        //这里需要注意的是，返回的是你需要设置给pageview的整个view
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        imageView.setImageResource(R.drawable.default_small);
        ImageLoadUtils.getInstance(context).loadUrlImage(data, imageView, R.drawable.default_small);
    }
}
