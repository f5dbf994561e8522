/*
 * Shows the media the user has selected as rounded thumbnails, each with a duration label and a
 * delete button. Pictures show a fixed three-second duration; videos show their own duration
 * converted from milliseconds to whole seconds. Deletion is delegated: the delete icon reports the
 * bound position to OnDelImageListener, and the owner is expected to remove the item and pass the
 * new list through setSelMediaList, which rebinds every row.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivaro.content.editor.util.CommonUtils;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.videoselect.BaseModel;
import com.mivaro.content.editor.videoeditor.videoselect.PictureModel;
import com.mivaro.content.editor.videoeditor.videoselect.VideoModel;
import com.mivaro.businessgrowth.widget.RoundImageView;

import java.util.ArrayList;

public class MediaSelAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference. getItemCount reads its size directly, so this list must be non-null
     * whenever the adapter is attached.
     */
    private ArrayList<BaseModel> mMediaList;

    private OnDelImageListener mOnDelImageListener;

    /**
     * Returns null for an empty list or a position at or past the end instead of throwing.
     */
    public BaseModel getItem(int position) {
        if (mMediaList != null
                && !mMediaList.isEmpty()
                && position < mMediaList.size()) {
            return mMediaList.get(position);
        }
        return null;
    }

    public MediaSelAdapter(ArrayList<BaseModel> list, Context context) {
        this.mContext = context;
        this.mMediaList = list;
    }

    @Override
    public int getItemCount() {
        return mMediaList.size();
    }

    static class SelMediaViewHolder extends RecyclerView.ViewHolder {
        RoundImageView mImgItem;
        ImageView mImgDelete;
        TextView mTvItem;

        public SelMediaViewHolder(View itemView) {
            super(itemView);
            mImgItem = itemView.findViewById(R.id.img_pic_select_item);
            mImgDelete = itemView.findViewById(R.id.img_delete_pic);
            mTvItem = itemView.findViewById(R.id.tv_item_sel);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SelMediaViewHolder selMediaViewHolder = (SelMediaViewHolder) holder;
        selMediaViewHolder.mImgItem.setRoundRadius(10f);
        // This is the same bounds check getItem applies, so baseModel can only be null here if the
        // list itself holds null; an item that is neither subtype leaves the row's image and text
        // unchanged.
        if (mMediaList != null
                && !mMediaList.isEmpty()
                && position < mMediaList.size()) {
            BaseModel baseModel = getItem(position);
            if (baseModel instanceof PictureModel) {
                String path = ((PictureModel) baseModel).picPath;
                // An empty picture path skips loading, while the duration label is still set.
                if (!TextUtils.isEmpty(path)) {
                    Glide.with(mContext).load(path).into(selMediaViewHolder.mImgItem);
                }
                //图片默认为3秒
                selMediaViewHolder.mTvItem.setText(CommonUtils.formatTimeStr(3));
            } else if (baseModel instanceof VideoModel) {
                // The duration is divided by 1000, so it is in milliseconds; for example, 65500
                // becomes 65 seconds, with the fraction dropped.
                int duration = ((VideoModel) baseModel).getDuration() / 1000;
                selMediaViewHolder.mTvItem.setText(CommonUtils.formatTimeStr(duration));
                Glide.with(mContext).load(((VideoModel) baseModel).getVideoPath())
                       .into(selMediaViewHolder.mImgItem);
            }
            selMediaViewHolder.mImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDelImageListener != null) {
                        // This reports the position captured when the row was bound.
                        // setSelMediaList's notifyDataSetChanged rebinds all rows, which refreshes
                        // that position after each list replacement.
                        mOnDelImageListener.onDelImage(position);
                    }
                }
            });
        }
    }

    public void setOnDelImageListener(OnDelImageListener delImageListener) {
        mOnDelImageListener = delImageListener;
    }

    public interface OnDelImageListener {
        void onDelImage(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context from the constructor rather than the parent's context.
        View view = LayoutInflater.from(mContext).inflate(R.layout.az_layout_pic_select_item, parent, false);
        return new SelMediaViewHolder(view);
    }

    /**
     * Replaces the whole list and redraws every row, so every delete listener receives current
     * positions.
     */
    public void setSelMediaList(ArrayList<BaseModel> list) {
        this.mMediaList = list;
        notifyDataSetChanged();
    }
}
