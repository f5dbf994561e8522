/*
 * Pager adapter that shows one zoomable photo per model and loads it from a local path or a remote
 * URL, as the model specifies, with a default drawable. Each page view is inflated, filled, added
 * to the container and used as its own key. isViewFromObject checks that key by identity, and
 * destroyItem removes it. Tapping a photo closes the page when the context is a platform base
 * activity.
 */
package com.mivaro.cevaluationmanagement.module.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.module.model.image.PictureBrowseModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class CEMPictureBrowseAdapter extends PagerAdapter {

    private List<PictureBrowseModel> models;
    Context context;

    public CEMPictureBrowseAdapter(Context context, List<PictureBrowseModel> models) {

        // A null list becomes an empty list, so getCount returns 0 and does not fail.
        if (models == null) {
            models = new ArrayList<>();
        }
        this.context = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.cem_item_picture_browse, container, false);
        final PhotoView imageView = (PhotoView) v.findViewById(R.id.pv_img);

        // With a null model the image is left unloaded, but the page is still added and tappable.
        PictureBrowseModel model = models.get(position);
        if (model != null) {
            boolean isLocalType = model.isLocal();
            String path = model.getPicUrl();
            if (isLocalType) {
                ImageLoadUtils.getInstance(context).loadLocalImage(path, imageView, R.drawable.cem_image_default);
            } else {
                ImageLoadUtils.getInstance(context).loadImage(path, imageView, R.drawable.cem_image_default);
            }
        }

        imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void a() {
                // Only a context that is a platform base activity can be closed. For any other
                // context the tap does nothing.
                if (context instanceof OpenplatFormBaseActivity) {
                    ((OpenplatFormBaseActivity) context).closePage();
                }
            }
        });
        // The page must be attached to the container here, because the pager expects
        // instantiateItem to add the view itself.
        container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity check, because instantiateItem returns the page view itself as the key.
        return view == o;
    }
}
