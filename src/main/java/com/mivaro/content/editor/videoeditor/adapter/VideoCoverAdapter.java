/*
 * Shows a row of video frames for choosing a cover, with one frame marked as selected. The
 * constructor fixes one of two modes. Given a list of image paths, each item loads its path
 * through Glide; without one, each item asks VideoFrameCache for the frame at its index in the
 * video. In both modes the item count comes from frameCount, not from a list size. Clicks go to
 * one shared listener that reads the position from the item's tag.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.util.VideoFrameCache;

import java.util.List;

public class VideoCoverAdapter extends RecyclerView.Adapter {

    private View.OnClickListener mOnClickCoverListener;
    Context mContext;
    private List<String> mPicList;
    private String mVideoPath;
    private int mSelectedPosition = 0;
    /**
     * Sets the item count in both modes. In list mode, positions at or past the list size return
     * early and are left unbound.
     */
    private int mFrameCount;
    /**
     * True only through the constructor without a list, and it selects frame extraction over Glide
     * loading.
     */
    private boolean isDynamicLoading = false;

    public VideoCoverAdapter(Context context, String videoPath, List<String> list, int frameCount) {
        this.mVideoPath = videoPath;
        this.mContext = context;
        this.mPicList = list;
        this.mFrameCount = frameCount;
        isDynamicLoading = false;
    }

    public VideoCoverAdapter(Context context, String videoPath, int frameCount) {
        this.mVideoPath = videoPath;
        this.mContext = context;
        this.mFrameCount = frameCount;
        isDynamicLoading = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View myView = LayoutInflater.from(mContext).inflate(R.layout.az_layout_ar_cover_choose_item, viewGroup, false);

        return new CoverViewHolder(myView);
    }

    @Override
    public int getItemCount() {
        return mFrameCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoverViewHolder pictureVH = (CoverViewHolder) holder;
        if (isDynamicLoading) {
            // The frame index equals the adapter position.
            VideoFrameCache.getInstance().loadVideoFrameAt(mContext, mVideoPath, pictureVH.imgCoverItem, position, false);
            // The tag and listener are set only when a listener exists, so setClickCoverListener
            // must be called before items bind for clicks to work.
            if(mOnClickCoverListener != null) {
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(mOnClickCoverListener);
            }
        } else {
            // These early returns also skip the selection marker further down.
            if (mContext == null) {
                return;
            }
            if (mPicList == null || mPicList.size() <= position) {
                return;
            }

            if(mOnClickCoverListener != null) {
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(mOnClickCoverListener);
            }
            Glide.with(mContext).load(mPicList.get(position)).into(pictureVH.imgCoverItem);
        }

        // Exactly one of the two indicator views is visible. Both are set on every bind because
        // holders are recycled.
        if (mSelectedPosition == position) {
            pictureVH.mViewSelect.setVisibility(View.VISIBLE);
            pictureVH.mViewUnSelect.setVisibility(View.GONE);
        } else {
            pictureVH.mViewSelect.setVisibility(View.GONE);
            pictureVH.mViewUnSelect.setVisibility(View.VISIBLE);
        }
    }


    public void setClickCoverListener(View.OnClickListener listener) {
        this.mOnClickCoverListener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index. A notify call on the adapter is needed for the marker to move.
        this.mSelectedPosition = selectedPosition;
    }


    static class CoverViewHolder extends RecyclerView.ViewHolder {

        ImageView imgCoverItem;
        View mViewSelect, mViewUnSelect;

        public CoverViewHolder(View itemView) {
            super(itemView);
            imgCoverItem = (ImageView) itemView.findViewById(R.id.iv_cover_choose_frame);
            mViewSelect = itemView.findViewById(R.id.iv_cover_choose_select);
            mViewUnSelect = itemView.findViewById(R.id.iv_cover_choose_unselect);
        }
    }
}
