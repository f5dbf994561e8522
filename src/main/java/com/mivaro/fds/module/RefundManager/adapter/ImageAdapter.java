/*
 * Shows a grid of image URLs, optionally led by a video cover, and opens either the video page or
 * a picture browser when a tile is tapped. setData stores the URLs and the media info, putting the
 * cover first. getView reads both to decide the play icon and the click action. The browser
 * receives every URL in adapter order, so its start index equals the tapped position.
 */
package com.mivaro.fds.module.RefundManager.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.mivaro.fds.R;
import com.mivaro.fds.module.RefundManager.model.MediaInfo;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.PictureBrowseModel;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.router.Router;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 图片列表适配器
 */

public class ImageAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * When non-null, position 0 is treated as the video tile, both for the play icon and for
     * clicks.
     */
    private MediaInfo mediaInfo;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public String getItem(int position) {
        // Positions outside the list give null, which is then handed to the image loader as the
        // URL.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The play overlay is hidden with INVISIBLE rather than GONE, so every tile keeps the same
        // layout size.
        holder.playIcon.setVisibility(position == 0 && mediaInfo != null ? View.VISIBLE : View.INVISIBLE);
        String url = getItem(position);
        ImageLoadUtils.getInstance(context);
        ImageLoadUtils.loadBitmapWithPlaceholder(context, holder.image, url, R.drawable.default_small);

        // A new listener is set on each bind and captures this call's position, so recycled views
        // never act on a stale index.
        holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == 0 && mediaInfo != null) {
                        Intent i = new Intent(context, WebViewActivity.class);
                        i.putExtra("videoTitle", "");//标题写死
                        i.putExtra("url", mediaInfo.getVideoUrl());
                        context.startActivity(i);
                    } else {
                        List<String> mPaths;
                        mPaths = new ArrayList<String>();
                        // Every item, including a leading cover, goes into the browse list, so
                        // index 0 stays aligned with position 0.
                        for (int i = 0; i < items.size(); i++) {
                            PictureBrowseModel mPicturesRawPicModel = new PictureBrowseModel();
                            mPicturesRawPicModel.setLocal(false);
                            String imgUrl = items.get(i);
                            // Anything after the last .jpg is cut off. For example, a.jpg_200w
                            // becomes a.jpg, while a URL without .jpg is kept whole.
                            int jpgIndex = imgUrl.lastIndexOf(".jpg");
                            mPicturesRawPicModel.setPicUrl(jpgIndex < 0 ? imgUrl : imgUrl.substring(0, jpgIndex + 4));
                            // Each entry is the model serialised to a JSON string and marked as a
                            // remote picture.
                            String jsonString = new Gson().toJson(mPicturesRawPicModel);
                            mPaths.add(jsonString);
                        }
                        Bundle imageBundle = new Bundle();
                        imageBundle.putSerializable("pictureBrowse", (Serializable) mPaths);
                        imageBundle.putInt("mImageIndex", position);
                        Router.getInstance().navigation(context,
                                "/aftersale/cexchangegoodsmanage/CExchangePictureBrowseActivity", imageBundle);
                    }
                }
            });
        return convertView;
    }

    private static class ViewHolder {

        ImageView image;
        ImageView playIcon;

    }

    /**
     * Null or empty data is replaced by a new list. Otherwise the caller's list is used directly,
     * and with a cover it is inserted into a copy, so the caller's list stays as given and passing
     * the same list again shows one cover.
     */
    public void setData(List<String> data, MediaInfo mediaInfo) {
        if (data == null || data.isEmpty()) {
            items = new ArrayList<>();
        } else {
            items = data;
        }
        // The media info is kept even when its cover URL is empty. In that case no cover is
        // inserted, but getView still treats position 0 as the video tile.
        this.mediaInfo = mediaInfo;
        if (mediaInfo != null && !TextUtils.isEmpty(mediaInfo.getCoverUrl())) {
            items = new ArrayList<>(items);
            items.add(0, mediaInfo.getCoverUrl());
        }
        notifyDataSetChanged();
    }
}
