/*
 * Pages through full-screen pictures in a ViewPager, each shown in a zoomable PhotoView inflated
 * from a layout. Each page loads its picture by one of two loader calls, chosen by the model's
 * isLocal flag, and a tap on the photo finishes the hosting activity. instantiateItem adds each
 * page to the container and destroyItem removes it. The inflated view itself serves as the page
 * key, which isViewFromObject compares by identity.
 */
package com.mivaro.msop.module.plug.complaintmanage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.mivaro.folder.trade.reviewment.module.model.image.PictureBrowseModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class ComplaintManagementPictureBrowseAdapter extends PagerAdapter {
    private BaseActivity activity;
    private List<PictureBrowseModel> pictures;

    public ComplaintManagementPictureBrowseAdapter(BaseActivity activity, List<PictureBrowseModel> pictures) {
        // A null list becomes an empty one, which gives zero pages.
        if (pictures != null)
            this.pictures = pictures;
        else
            this.pictures = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_complaint_management_picture_browse, container, false);
        PhotoView photoView = view.findViewById(R.id.pv_img);
        PictureBrowseModel picture = pictures.get(position);
        // A null entry still gets a page, with an empty PhotoView and the same tap listener.
        if (picture != null) {
            boolean isLocal = picture.isLocal();
            String picUrl = picture.getPicUrl();
            // Local pictures go through loadUrlImage and remote ones through loadUrl, both with
            // the same default drawable.
            if (isLocal) //加载本地图片
                ImageLoadUtils.getInstance(activity).loadUrlImage(picUrl, photoView, R.drawable.app_img_default_small);
            else
                ImageLoadUtils.getInstance(activity).loadUrl(picUrl, photoView, R.drawable.app_img_default_small);
        }
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // A tap anywhere on the photo closes the browser.
                activity.defaultFinish();
            }
        });

        // PagerAdapter leaves adding the page view to instantiateItem, so without this call the
        // page would never appear; it fills the container in both directions.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
