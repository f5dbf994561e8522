/*
 * Fills a grid of square picture cells from a list of paths or URLs. A cell is marked checked when
 * its string is in the selected list, and with showCover(true) the unchecked cells are dimmed.
 * Selection is decided by string equality, so the order of the selected list never affects
 * drawing, and updateSelPicList only reorders that list in place. setData and showCover do not
 * redraw; setSelPicList does.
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
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.businessgrowth.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Collections;

public class PictureSelectAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mPictureList;
    private ArrayList<String> mSelPictureList;

    private boolean isNeedShowCover = false;

    private int itemSize;

    public PictureSelectAdapter(Context context, int imgSize) {
        this.mContext = context;
        this.itemSize = imgSize;
    }

    /**
     * Null or empty strings are never checked, even if the selected list holds an empty string.
     */
    private boolean isPicSelected(int position) {
        String imgUrl = getItem(position);
        return !TextUtils.isEmpty(imgUrl) && mSelPictureList != null && !mSelPictureList.isEmpty()
                && mSelPictureList.contains(imgUrl);
    }

    @Override
    public int getCount() {
        return mPictureList != null ? mPictureList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        if(mPictureList == null || mPictureList.isEmpty() ||
                position >= mPictureList.size()) {
            return null;
        }
        return mPictureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root layout's size is dropped and the square
            // params are set right after; recycled views keep them.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.az_layout_videoshoot_picture_select_item, null);
            holder.mLayoutItem = convertView.findViewById(R.id.layout_pic_select_item);
            holder.mImgPic = convertView.findViewById(R.id.iv_video_pic_gallery);
            holder.mImgChoose = convertView.findViewById(R.id.iv_picture_choose);
            holder.mCover = convertView.findViewById(R.id.view_cover);

            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mImgPic.setRoundRadius(0);
        String pictureUrl = getItem(position);
        if(!TextUtils.isEmpty(pictureUrl)) {
            Glide.with(mContext).load(pictureUrl).into(holder.mImgPic);
        }
        if(isPicSelected(position)) {
            holder.mImgChoose.setImageResource(R.drawable.az_gallery_select);
        } else {
            holder.mImgChoose.setImageResource(R.drawable.az_gallery_unselect);
        }
        if(isNeedShowCover && !isPicSelected(position)) {
            holder.mCover.setVisibility(View.VISIBLE);
        } else {
            holder.mCover.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Stored by reference without notifying; setSelPicList or notifyDataSetChanged is needed
     * afterwards to redraw.
     */
    public void setData(ArrayList<String> pictureUrl){
        this.mPictureList = pictureUrl;
    }

    /**
     * Kept by reference, so updateSelPicList swaps entries in the caller's list.
     */
    public void setSelPicList(ArrayList<String> picUrl){
        this.mSelPictureList = picUrl;
        notifyDataSetChanged();
    }

    public void showCover(boolean isNeedShowCover) {
        this.isNeedShowCover = isNeedShowCover;
    }

    /**
     * Swaps two entries of the selected list in place and ignores the call if either index is past
     * its end: [a, b, c] with src 0 and dst 2 becomes [c, b, a]. Checked marks depend only on
     * membership, so no redraw follows.
     */
    public void updateSelPicList(int src, int dst) {
        if(mSelPictureList == null || mSelPictureList.isEmpty() || src >= mSelPictureList.size() ||
                dst >= mSelPictureList.size()) {
            return;
        }
        Collections.swap(mSelPictureList, src, dst);
    }

    class ViewHolder{
        RoundImageView mImgPic;
        ImageView mImgChoose;
        View mCover;
        RelativeLayout mLayoutItem;
    }
}
