/*
 * Shows negotiation evidence images in a grid, plus an optional video. When a video is given, its
 * cover image is placed in the first cell and marked with a play icon. Tapping that cell opens the
 * video player with the video URL, and tapping any other cell opens the picture browser with the
 * full-size URLs of the images and the tapped index. Views are reused through a ViewHolder stored
 * in each cell's tag.
 */
package com.mivaro.folder.aftersale.replacement.module.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.ImageUrlEntity;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.PictureBrowseModel;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.VideoUrlEntity;
import com.mivaro.folder.aftersale.replacement.module.ui.CExchangePictureBrowseActivity;
import com.mivaro.openplatform.framework.publicmodular.video.OriginVideoActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class CExchangeGoodsNegoPicAdapter extends BaseAdapter {
    private List<ImageUrlEntity> images;
    /**
     * Non-null exactly when position 0 holds the video cover; getView and the click handler both
     * rely on this.
     */
    private VideoUrlEntity video;
    class ViewHolder{
        ImageView image;
        ImageView playIcon;
    }

    /**
     * With a video the cover is inserted at index 0 of a copy, so the caller's list stays as given
     * and passing the same list again shows one cover.
     */
    public CExchangeGoodsNegoPicAdapter(List<ImageUrlEntity> images, VideoUrlEntity videoList) {
        // A null list becomes an empty one, so getCount and getView never see null.
        if (images == null){
            images = new ArrayList<>();
        }
        if (videoList != null){
            video = videoList;
            // 视频封面作为第一张图
            images = new ArrayList<>(images);
            images.add(0,new ImageUrlEntity(videoList.getCoverImage(),videoList.getCoverImage()));
        }
        this.images = images;
    }

    @Override
    public int getCount() {
        if (images != null) {
            return images.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A position out of range falls back to the first entry.
        if (position < 0 || position >= images.size()) {
            return images.get(0);
        }
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new cell is inflated and its views are looked up once; reused cells get their
            // holder back from the tag.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cesm_item_negotiation_pic_grid, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_negotiation_evidence);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The grid uses the shrink URL, while the picture browser below uses the full URL of each
        // entry.
        String imageUrlShrink = images.get(position).getImageUrlShrink();
        ImageLoadUtils.loadRoundedImage(parent.getContext() , holder.image , imageUrlShrink, 3);
        // Both branches are needed because cells are reused, and a cell that showed the cover can
        // be reused for an ordinary image.
        if (position == 0 && video != null){
            holder.playIcon.setVisibility(View.VISIBLE);
        }else {
            holder.playIcon.setVisibility(View.GONE);
        }
        // The listener is replaced on every getView, so a reused cell opens the position it
        // currently shows, not the one it showed before.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 0 && video != null){ // 视频
                    Intent intent = new Intent(parent.getContext() , OriginVideoActivity.class);
                    intent.putExtra("video_url", video.getVideoUrl());
                    parent.getContext().startActivity(intent);
                }else{
                    ArrayList<PictureBrowseModel> picList = new ArrayList<PictureBrowseModel>();
                    // Full-size URLs are collected, and entries whose URL equals the video cover,
                    // ignoring case, are left out. mImageIndex is the grid position without the
                    // cover, which is position 0 when a video is given.
                    for (ImageUrlEntity imageUrl : images){
                        String finalUrl = imageUrl.getUrl();
                        if(video != null && !TextUtils.isEmpty(finalUrl) && finalUrl.equalsIgnoreCase(video.getCoverImage())){
                            continue;
                        }
                        PictureBrowseModel model = new PictureBrowseModel();
                        model.setLocal(false);
                        // A fixed query string is appended to each URL, so "a.jpg" becomes
                        // "a.jpg?from=mobile".
                        model.setPicUrl(finalUrl + "?from=mobile");
                        picList.add(model);
                    }

                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("pictureBrowse", picList);
                    // For example, with a video, tapping grid position 2 opens browser index 1.
                    mBundle.putInt("mImageIndex", video != null ? position - 1 : position);
                    Intent intent = new Intent();
                    intent.putExtras(mBundle);
                    intent.setClass(parent.getContext(), CExchangePictureBrowseActivity.class);
                    parent.getContext().startActivity(intent);
                }
            }
        });
        return convertView;
    }
}
