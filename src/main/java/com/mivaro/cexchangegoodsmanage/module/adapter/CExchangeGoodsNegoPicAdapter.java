/*
 * Feeds a grid of negotiation evidence thumbnails in which an optional video appears as the first
 * cell, shown by its cover image. The constructor fixes the list, and getView loads each thumbnail
 * and attaches a click handler. That handler either opens the video URL in WebViewActivity or
 * builds a picture list for CExchangePictureBrowseActivity. The video field marks cell 0 as the
 * video and also supplies the cover URL that the browser list leaves out, so the list and the
 * video must stay in step.
 */
package com.mivaro.cexchangegoodsmanage.module.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail.ImageUrlEntity;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail.PictureBrowseModel;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsdetail.VideoUrlEntity;
import com.mivaro.cexchangegoodsmanage.module.ui.CExchangePictureBrowseActivity;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 协商记录图片子列表适配器
 */
public class CExchangeGoodsNegoPicAdapter extends BaseAdapter {

    /**
     * Thumbnails in grid order. When a video is present, index 0 holds its cover entry and the
     * real images follow from index 1.
     */
    private List<ImageUrlEntity> images;
    /**
     * Stays null when there is no video, and every position-0 check in getView tests it.
     */
    private VideoUrlEntity video;

    /**
     * The video cover is inserted at index 0 of a copy of the passed list, so the caller's list
     * stays as given. With no video the list is used as given, and a null list becomes an empty one.
     */
    public CExchangeGoodsNegoPicAdapter(List<ImageUrlEntity> images, VideoUrlEntity video) {
        if (images == null) {
            images = new ArrayList<>();
        }
        if (video != null) {
            this.video = video;
            images = new ArrayList<>(images);
            images.add(0, new ImageUrlEntity(video.getCoverImage(), video.getCoverImage()));
        }
        this.images = images;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list fall back to the first entry, so this needs at least one
        // entry whenever such a position is passed.
        if (position >= 0 && position < images.size()) {
            return images.get(position);
        } else {
            return images.get(0);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder;
        // Row views are recycled. A fresh view is inflated and its holder stored as the tag only
        // when none is passed in; otherwise the stored holder is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_item_negotiation_pic_grid, null);
            holder.image = (ImageView) view.findViewById(R.id.iv_negotiation_evidence);
            holder.playIcon = (ImageView) view.findViewById(R.id.iv_play);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Thumbnails load the shrink URL, while the browser list below uses the URL from getUrl.
        String imgUrl = images.get(position).getImageUrlShrink();
        ImageLoadUtils.loadImage(parent.getContext(), holder.image, imgUrl);
        // Visibility is set in both branches because a recycled view may still show the icon from
        // an earlier position.
        if (position == 0 && video != null) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video plays in a WebViewActivity pointed at the video URL, with an empty
                // title.
                if (position == 0 && video != null) {
                    Intent intent = new Intent(parent.getContext(), WebViewActivity.class);
                    intent.putExtra("videoTitle", "");
                    intent.putExtra("url", video.getVideoUrl());
                    parent.getContext().startActivity(intent);
                } else {
                    List<PictureBrowseModel> models = new ArrayList<>();
                    for (ImageUrlEntity it : images) {
                        String imgUrl = it.getUrl();
                        // the video cover is not part of the picture browser
                        if (video != null && !TextUtils.isEmpty(imgUrl)
                                && imgUrl.equalsIgnoreCase(video.getCoverImage())) {
                            continue;
                        }
                        PictureBrowseModel model = new PictureBrowseModel();
                        model.setLocal(false);
                        // Each browser URL is the image URL from getUrl with ?from=mobile
                        // appended.
                        model.setPicUrl(imgUrl + "?from=mobile");
                        models.add(model);
                    }

                    Bundle bundle = new Bundle();
                    // With a video, tapping grid position 3 starts the browser at index 2, which
                    // matches the list built above that omits the cover.
                    bundle.putSerializable("pictureBrowse", (Serializable) models);
                    // The grid position without the video cell is the start index of the browser.
                    bundle.putInt("mImageIndex", video != null ? position - 1 : position);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(parent.getContext(),
                            CExchangePictureBrowseActivity.class);
                    parent.getContext().startActivity(intent);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView image;
        ImageView playIcon;
    }

}
