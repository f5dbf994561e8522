/*
 * Shows a swipeable set of pictures in a pager, one zoomable PhotoView page per
 * PictureBrowseModel. instantiateItem inflates a page, loads its picture through ImageLoadUtils
 * and adds the page to the container. destroyItem removes that same view, and isViewFromObject
 * matches by identity because the page view itself is the key object. Tapping a photo closes the
 * hosting screen when it is an OpenplatFormBaseActivity.
 */
package com.mivaro.folder.trade.reviewment.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.module.model.image.PictureBrowseModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class CEMPictureBrowseAdapter extends PagerAdapter {
    private Context context;

    private List<PictureBrowseModel> pictures;

    public CEMPictureBrowseAdapter(Context context, List<PictureBrowseModel> list) {
        // A null list becomes an empty one, so getCount returns 0 and the pager shows no pages.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.context = context;
        this.pictures = list;
    }


    @Override
    public View instantiateItem(ViewGroup viewGroup, final int position) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.cem_item_picture_browse, viewGroup, false);
        PhotoView imageView = (PhotoView) convertView.findViewById(R.id.pv_img);
        PictureBrowseModel picture = pictures.get(position);
        // A null entry still gets a page and a tap listener, but only the layout's own content,
        // with no image loaded into it.
        if (picture != null) {
            boolean isLocal = picture.isLocal();
            String url = picture.getPicUrl();
            // Local pictures go through loadUrlImageLegacy and all others through loadUrlImage;
            // both show cem_image_default as the placeholder.
            if (isLocal) {
                ImageLoadUtils.getInstance(context).loadUrlImageLegacy(url, imageView, R.drawable.cem_image_default);
            } else {
                ImageLoadUtils.getInstance(context).loadUrlImage(url, imageView, R.drawable.cem_image_default);
            }
        }
        imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                if (context instanceof OpenplatFormBaseActivity) {
                    ((OpenplatFormBaseActivity) context).defaultFinish();
                }
            }
        });
        // The page fills the container and is returned as the key object, which destroyItem later
        // casts back to a View to remove it.
        viewGroup.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return convertView;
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
    public boolean isViewFromObject(View view, Object arg1) {
        return view == arg1;
    }
}
