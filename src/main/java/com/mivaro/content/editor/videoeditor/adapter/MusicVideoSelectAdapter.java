/*
 * Fills a grid of square video cells, each with a thumbnail loaded by Glide, an mm:ss duration
 * label and a check icon. A cell is checked only when its VideoModel is in the list given to
 * setSelVideoList, and that call redraws the grid. When showCover(true) is set, unchecked cells
 * also get a dimming cover view. setData and showCover change state without notifying, so the grid
 * shows their changes only after the next notifyDataSetChanged, such as the one setSelVideoList
 * makes.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.videoselect.VideoModel;
import com.mivaro.businessgrowth.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MusicVideoSelectAdapter extends BaseAdapter {
    private Context mContext;
    private List<VideoModel> mVideoList;
    private List<VideoModel> mSelVideoList;

    /**
     * Toggled by setSelectItem and reset to -1 (nothing chosen) by setData; the checked state
     * drawn in getView comes from mSelVideoList instead.
     */
    private int mSelectPosition = -1;
    private boolean isNeedShowCover = false;
    /**
     * Width and height in pixels given to every inflated cell, which makes each cell square.
     */
    private int itemSize;

    public MusicVideoSelectAdapter(Context context, int imgSize) {
        mContext = context;
        this.itemSize = imgSize;
    }

    /**
     * Turns milliseconds into mm:ss, dropping any fraction of a second and never rolling minutes
     * into hours: 9000 gives 00:09, 75500 gives 01:15 and 3725000 gives 62:05.
     */
    private String timeChange(int time) {
        StringBuffer sb = new StringBuffer();
        int second = time / 1000;
        if(second < 60) {
            sb.append("00:");
            if(second < 10) {
                sb.append("0");
            }
            sb.append(second);
        } else {
            int minute = second / 60;
            second = second % 60;
            if(minute < 10) {
                sb.append("0");
            }
            sb.append(minute);
            sb.append(":");
            if(second < 10) {
                sb.append("0");
            }
            sb.append(second);
        }
        return sb.toString();
    }

    @Override
    public int getCount() {
        return mVideoList != null ? mVideoList.size() : 0;
    }

    @Override
    public VideoModel getItem(int position) {
        // Positions past the end give null rather than throwing, and getView skips loading for a
        // null model.
        if(mVideoList == null || mVideoList.isEmpty() ||
                position >= mVideoList.size()) {
            return null;
        }
        return mVideoList.get(position);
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
            // Inflating without a parent drops the root layout's own size, which is why the square
            // AbsListView params are set right after; recycled views keep them.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.az_layout_music_select_video_item, null);
            holder.mRlContent = convertView.findViewById(R.id.rl_video_sel_content);
            holder.mIvVideoChoose = convertView.findViewById(R.id.iv_video_choose);
            holder.mIvVideoPic = convertView.findViewById(R.id.iv_video_cover_pic);
            holder.mTvVideoTime = convertView.findViewById(R.id.tv_video_time);
            holder.mCover = convertView.findViewById(R.id.view_cover);

            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind so each cell draws with square corners.
        holder.mIvVideoPic.setRoundRadius(0);
        VideoModel videoModel = getItem(position);
        if(videoModel != null) {
            holder.mTvVideoTime.setText(timeChange(videoModel.getDuration()));
            Glide.with(mContext).load(videoModel.getVideoPath()).into(holder.mIvVideoPic);
        }
        // contains compares with VideoModel.equals, so a selected model matches by equality, which
        // is identity unless equals is overridden.
        boolean isSelected = mSelVideoList != null && mSelVideoList.contains(videoModel);
        if (isSelected) {
            holder.mIvVideoChoose.setImageResource(R.drawable.az_gallery_select);
        } else {
            holder.mIvVideoChoose.setImageResource(R.drawable.az_gallery_unselect);
        }
        // The cover only ever sits on unchecked cells, so checked ones stay undimmed.
        if(isNeedShowCover && !isSelected) {
            holder.mCover.setVisibility(View.VISIBLE);
        } else {
            holder.mCover.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setData(List<VideoModel> videoList){
        mVideoList = videoList;
        mSelectPosition = -1;
    }

    public void setSelVideoList(ArrayList<VideoModel> videoList){
        mSelVideoList = videoList;
        notifyDataSetChanged();
    }

    /**
     * Choosing the already chosen position again clears the choice back to -1.
     */
    public void setSelectItem(int position){
        if(mSelectPosition == position){
            mSelectPosition = -1;
        }else {
            mSelectPosition = position;
        }
        notifyDataSetChanged();
    }

    public void showCover(boolean isNeedShowCover) {
        this.isNeedShowCover = isNeedShowCover;
    }

    class ViewHolder{
        RelativeLayout mRlContent;
        ImageView mIvVideoChoose;
        RoundImageView mIvVideoPic;
        TextView mTvVideoTime;
        View mCover;
    }
}
