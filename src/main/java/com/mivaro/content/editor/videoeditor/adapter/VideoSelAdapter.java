/*
 * Shows picked videos as thumbnail rows in a RecyclerView, each with a still image, a duration
 * label and a delete button. The host supplies a VideoModel list through the constructor or
 * setSelVideoList, which swaps the reference and rebinds every row. A tap on delete passes the row
 * position to OnDelVideoListener; removing the video and pushing the new list is up to the
 * listener.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.videoselect.VideoModel;
import com.mivaro.businessgrowth.widget.RoundImageView;

import java.util.ArrayList;

/**
 * Raw adapter type, so each holder is cast to SelPicViewHolder, the only type this adapter
 * creates.
 */
public class VideoSelAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private ArrayList<VideoModel> mVideoList;

    /**
     * Optional; while it is null, delete taps are ignored.
     */
    private OnDelVideoListener mOnDelVideoListener;


    public VideoSelAdapter(ArrayList<VideoModel> mPicList, Context context) {
        this.mContext = context;
        this.mVideoList = mPicList;
    }

    public void setOnDelVideoListener(OnDelVideoListener onDelVideoListener) {
        this.mOnDelVideoListener = onDelVideoListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.az_layout_pic_select_item, viewGroup, false);
        return new SelPicViewHolder(view);
    }

    /**
     * Returns null, not an empty value, for a null list or an index at or past its end, so callers
     * must check the result.
     */
    public VideoModel getItem(int position) {
        if (mVideoList != null && !mVideoList.isEmpty() && position < mVideoList.size()) {
            return mVideoList.get(position);
        }
        return null;
    }

    public interface OnDelVideoListener {
        void onDelVideo(int position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        final SelPicViewHolder viewHolderItem = (SelPicViewHolder) viewHolder;
        viewHolderItem.mImgItem.setRoundRadius(DisplayUtil.dp2px(mContext, 6));
        // Also skips null entries, since the lines below call methods on the model.
        if (mVideoList != null && !mVideoList.isEmpty() && i < mVideoList.size() && mVideoList.get(i) != null) {
            // Hands the video path to Glide, which decodes a still frame from the file as the
            // thumbnail.
            Glide.with(mContext).load(getItem(i).getVideoPath()).into(viewHolderItem.mImgItem);
            // Scales the duration down by 1000 before formatting it, e.g. 45000 becomes 45.
            viewHolderItem.mTvItem.setText(CommonUtils.formatTimeStr(getItem(i).getDuration() / 1000));
            viewHolderItem.mImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnDelVideoListener != null) {
                        // Passes the bind-time position; every row is rebound when setSelVideoList
                        // runs.
                        mOnDelVideoListener.onDelVideo(i);
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Needs a non-null list whenever the RecyclerView asks for the count.
        return mVideoList.size();
    }

    /**
     * Swaps the list reference and redraws every row through notifyDataSetChanged.
     */
    public void setSelVideoList(ArrayList<VideoModel> selVideoList) {
        this.mVideoList = selVideoList;
        notifyDataSetChanged();
    }

    /**
     * Uses the same row layout and view ids as the picture adapter.
     */
    static class SelPicViewHolder extends RecyclerView.ViewHolder {
        RoundImageView mImgItem;
        ImageView mImgDelete;
        TextView mTvItem;

        public SelPicViewHolder(View itemView) {
            super(itemView);
            mImgItem = itemView.findViewById(R.id.img_pic_select_item);
            mImgDelete = itemView.findViewById(R.id.img_delete_pic);
            mTvItem = itemView.findViewById(R.id.tv_item_sel);
        }

    }
}
