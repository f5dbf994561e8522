/*
 * Pages through a list of pictures in a ViewPager, one PhotoView page per PictureBrowseModel.
 * instantiateItem inflates a page, loads its image and adds it to the container, and destroyItem
 * removes it again. The page view itself is the key object, which isViewFromObject compares by
 * identity. Tapping a picture finishes the hosting screen when the context is an
 * OpenplatFormBaseActivity.
 */
package com.mivaro.folder.aftersale.replacement.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.PictureBrowseModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 图片浏览适配器
 */

public class CExchangePictureBrowseAdapter extends PagerAdapter {
    private Context context;
    private List<PictureBrowseModel> pictureModels;

    public CExchangePictureBrowseAdapter(Context context, List<PictureBrowseModel> pictureModels) {
        // A null list becomes an empty one, so getCount returns 0 and the pager has no pages.
        this.pictureModels = (pictureModels == null) ? new ArrayList<PictureBrowseModel>() : pictureModels;
        this.context = context;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_complaint_management_picture_browse, container, false);
        PhotoView photoView = view.findViewById(R.id.pv_img);
        PictureBrowseModel pictureModel = pictureModels.get(position);
        // A null model still yields a page, with no image loaded but with the tap listener set.
        if (null != pictureModel) {
            boolean isLocal = pictureModel.isLocal();
            String picUrl = pictureModel.getPicUrl();
            // Local pictures go through loadUrlImageLegacy and others through loadUrlImage, both
            // with the same default drawable.
            if (isLocal) {
                ImageLoadUtils.getInstance(context).loadUrlImageLegacy(picUrl, photoView, R.drawable.cegm_img_default_small);
            } else {
                ImageLoadUtils.getInstance(context).loadUrlImage(picUrl, photoView, R.drawable.cegm_img_default_small);
            }
        }
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Any other context type leaves the tap with no effect.
                if (context instanceof OpenplatFormBaseActivity)
                    ((OpenplatFormBaseActivity) context).defaultFinish();
            }
        });
        // The page must be added to the container before it is returned, because destroyItem later
        // removes this same view.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pictureModels.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
