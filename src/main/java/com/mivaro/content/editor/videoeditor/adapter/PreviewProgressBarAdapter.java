/*
 * Builds a strip of mFrameCount thumbnails for a preview progress bar. With a video path, each
 * cell shows a frame taken at an evenly spaced time through VideoFrameCache; otherwise cells are
 * filled by sampling the picture list evenly. Cell widths split the parent's width, less a 3dp
 * margin on each side, into mFrameCount equal parts.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.util.VideoFrameCache;

import java.util.ArrayList;
import java.util.List;

public class PreviewProgressBarAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * Stays empty in the picture-list constructor, which is what sends onBindViewHolder down the
     * picture branch.
     */
    private String mVideoPath = "";
    private int mFrameCount; // 一共切多少帧
    private long mVideoDuration; // 视频总时长
    private List<String> mPicList;
    private int itemWidth;

    public PreviewProgressBarAdapter(Context context, String path, int frameCount, long videoDuration, int seekBarWidth) {
        mVideoPath = path;
        mPicList = new ArrayList<>();
        mContext = context;
        mFrameCount = frameCount;
        mVideoDuration = videoDuration;
        // onCreateViewHolder sizes cells from the parent's width rather than from this value.
        itemWidth = seekBarWidth / frameCount;
    }

    public PreviewProgressBarAdapter(Context context, List<String> picList, int frameCount, long videoDuration, int seekBarWidth) {
        mPicList = picList;
        mContext = context;
        mFrameCount = frameCount;
        mVideoDuration = videoDuration;
        itemWidth = seekBarWidth / frameCount;
    }

    static class CoverViewHolder extends RecyclerView.ViewHolder{
        ImageView imgCoverItem;
        public CoverViewHolder(View itemView) {
            super(itemView);
            imgCoverItem = itemView.findViewById(R.id.iv_cover_choose_frame);
        }
    }

    @Override
    public int getItemCount() {
        return mFrameCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoverViewHolder viewHolder = (CoverViewHolder) holder;
        if (!TextUtils.isEmpty(mVideoPath)) {
            // Multiplies before dividing so integer division loses little: with mVideoDuration 10
            // and five frames, position 2 gives 2 * 10 * 1000 / 5 = 4000.
            final long positionMs = position * mVideoDuration * 1000 / mFrameCount;

            VideoFrameCache.getInstance().loadPreviewVideoFrameAt(mContext, mVideoPath,
                    viewHolder.imgCoverItem, positionMs, false);
        } else if (mPicList != null) {
            // Spreads the pictures evenly over the frames, repeating each: with 3 pictures and 10
            // frames, position 7 gives 21 / 10 = 2.
            int picPos = position * mPicList.size() / mFrameCount;
            if(picPos < mPicList.size()){
                Glide.with(mContext).load(mPicList.get(picPos)).into((viewHolder).imgCoverItem);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.az_layout_ar_preview_progress_bar_item, parent, false);
        // Sized from the parent's actual width at creation: a 1000 px parent, with 3dp as 9 px,
        // leaves 982 px, or 98 px per cell for 10 frames.
        int playBarWidth = parent.getWidth() - 2 * DisplayUtil.dp2px(mContext, 3);
        int finalItemWidth = playBarWidth / mFrameCount;
        view.getLayoutParams().width = finalItemWidth;
        return new CoverViewHolder(view);
    }
}
