/*
 * Pager adapter that shows one zoomable PhotoView page per picture model. Local pictures load
 * through the legacy ImageLoadUtils call and remote ones through the regular call, both with the
 * same default drawable. Tapping a photo finishes the host when it is an OpenplatFormBaseActivity.
 * Each page view is added to the container here, is its own key object and is removed in
 * destroyItem.
 */
package com.mivaro.circle.module.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.mivaro.circle.R;
import com.mivaro.circle.module.publish.widget.pickimage.PictureBrowseModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class CExchangePictureBrowseAdapter extends PagerAdapter {
    private List<PictureBrowseModel> pictureModels;
    private Context context;

    /**
     * A null list is replaced with an empty one, so getCount returns 0 rather than failing.
     */
    public CExchangePictureBrowseAdapter(Context context, List<PictureBrowseModel> models) {
        if (null == models) {
            models = new ArrayList<PictureBrowseModel>();
        }

        this.context = context;
        pictureModels = models;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_complaint_management_picture_browse, container, false);
        PhotoView pictureView = (PhotoView) itemView.findViewById(R.id.pv_img);
        // A null entry still gets a page and a tap listener, just with no image requested.
        PictureBrowseModel model = pictureModels.get(position);
        if (null != model) {
            boolean isLocal = model.isLocal();
            String picUrl = model.getPicUrl();
            if (isLocal) {
                ImageLoadUtils.getInstance(context).loadUrlImageLegacy(picUrl, pictureView, R.drawable.cegm_img_default_small);
            } else {
                ImageLoadUtils.getInstance(context).loadUrlImage(picUrl, pictureView, R.drawable.cegm_img_default_small);
            }
        }

        pictureView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // A context that is not an OpenplatFormBaseActivity makes the tap do nothing.
                if (context instanceof OpenplatFormBaseActivity) {
                    ((OpenplatFormBaseActivity) context).defaultFinish();
                }
            }
        });
        // The returned view is also the key object, which is why isViewFromObject can compare by
        // identity and destroyItem can cast it back to a View.
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pictureModels.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
