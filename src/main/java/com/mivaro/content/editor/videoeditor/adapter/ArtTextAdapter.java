/*
 * Fills a grid with square preview images of art-text templates, each cell sized mItemSize by
 * mItemSize pixels. refreshData only swaps the list reference. The caller must then call
 * notifyDataSetChanged for the grid to show the new data.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.ArtTextTemplateBean;

import java.util.ArrayList;

public class ArtTextAdapter extends BaseAdapter {

    private ArrayList<ArtTextTemplateBean.ArtTextTemplateData> mArtTextList;
    private Context mContext;
    /**
     * The edge length in pixels of each cell, used for both width and height.
     */
    private int mItemSize;

    public ArtTextAdapter(Context context, int itemSize) {
        this.mContext = context;
        this.mItemSize = itemSize;
    }

    @Override
    public int getCount() {
        return mArtTextList != null ? mArtTextList.size() : 0;
    }

    @Override
    public ArtTextTemplateBean.ArtTextTemplateData getItem(int position) {
        // Returns null for a null or empty list, or for a position past the end.
        if (mArtTextList != null && !mArtTextList.isEmpty() && position < mArtTextList.size()) {
            return mArtTextList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.az_item_arttext, null);
            holder.mImgPic = (ImageView) convertView.findViewById(R.id.iv_item_arttext);
            convertView.setTag(holder);
            // Layout params are set only on newly inflated cells; recycled cells keep the size
            // they already have.
            convertView.setLayoutParams(new AbsListView.LayoutParams(mItemSize, mItemSize));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem's result is used directly, so position must be inside the current list.
        String imgUrl = getItem(position).viewUrl;
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mContext).load(imgUrl).into(holder.mImgPic);
        } else {
            // A null model cancels the recycled view's pending load and leaves it without an image.
            Glide.with(mContext).load((String) null).into(holder.mImgPic);
        }
        return convertView;
    }

    /**
     * Does not notify the adapter; the grid keeps its old rows until notifyDataSetChanged is
     * called.
     */
    public void refreshData(ArrayList<ArtTextTemplateBean.ArtTextTemplateData> dataList) {
        mArtTextList = dataList;
    }

    class ViewHolder {
        ImageView mImgPic;
    }

}
