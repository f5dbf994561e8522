/*
 * Shows a list of PictureBrowseModel images in a ViewPager, one zoomable PhotoView per page, and
 * tapping any photo closes the hosting activity. The constructor replaces a null list with an
 * empty one, so getCount returns 0 instead of throwing. instantiateItem builds each page on
 * demand, adds it to the container and returns the view itself as the page key. isViewFromObject
 * matches that key by identity, and destroyItem removes it.
 */
package com.mivaro.fds.module.complaintmanage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.PictureBrowseModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class ComplaintManagementPictureBrowseAdapter extends PagerAdapter {

    /**
     * Stored by reference as given, so the adapter and the caller share the same list.
     */
    private List<PictureBrowseModel> pictureModels;

    private FDSBaseActivity activity;

    public ComplaintManagementPictureBrowseAdapter(FDSBaseActivity activity, List<PictureBrowseModel> pictureModels) {
        if (pictureModels == null) {
            pictureModels = new ArrayList<>();
        }
        this.activity = activity;
        this.pictureModels = pictureModels;
    }

    @Override
    public int getCount() {
        return pictureModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // all that is needed.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_complaint_management_picture_browse, container, false);
        PhotoView pictureBrowse = (PhotoView) view.findViewById(R.id.pv_img);
        PictureBrowseModel model = pictureModels.get(position);
        // A null entry still gets a page and a tap listener, but no image is loaded into it.
        if (model != null) {
            model.isLocal();

            String url = model.getPicUrl();
            ImageLoadUtils.loadBitmapWithPlaceholder(activity, pictureBrowse, url, R.drawable.default_small);
        }

        pictureBrowse.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Finishing the activity on a tap lets a single tap on any page dismiss the
                // viewer.
                activity.defaultFinish();
            }
        });
        // PagerAdapter expects instantiateItem to attach the page itself, so the view must be
        // added here before it is returned.
        container.addView(view, LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
