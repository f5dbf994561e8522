/*
 * Shows the slots of an album template as a horizontal or grid RecyclerView. Each
 * TemplateAlbumModel is either an empty placeholder slot, drawn with a focused or plain
 * background, or a filled slot that shows its image and a delete button. Delete taps go to
 * OnDelImageListener with the model and its bound position. The adapter removes nothing itself.
 * setSelPicList replaces the whole list and redraws every row.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.TemplateAlbumModel;
import com.mivaro.content.editor.videoeditor.util.AZViewUtil;
import com.mivaro.content.editor.videoeditor.view.GlideRoundTransform;

import java.util.ArrayList;

/**
 * 相册模板图片选择适配器.
 */

public class AlbumPicSelAdapter extends RecyclerView.Adapter<AlbumPicSelAdapter.SelPicViewHolder> {
    /**
     * May be null, in which case delete taps do nothing.
     */
    private OnDelImageListener mOnDelImageListener;

    private ArrayList<TemplateAlbumModel> mPicList;
    private Context mContext;

    public AlbumPicSelAdapter(ArrayList<TemplateAlbumModel> mPicList, Context context) {
        this.mContext = context;
        this.mPicList = mPicList;
    }

    /**
     * Returns the slot's image path, or "" for an empty list or a position past the end.
     */
    public String getItem(int position) {
        if (mPicList != null && !mPicList.isEmpty() && position < mPicList.size()) {
            return mPicList.get(position).getImgPath();
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // Unlike getItem and onBindViewHolder, this does not check for null, so mPicList must be
        // non-null whenever the adapter is attached.
        return mPicList.size();
    }

    public void setOnDelImageListener(OnDelImageListener onDelImageListener) {
        this.mOnDelImageListener = onDelImageListener;
    }

    /**
     * Swaps the list reference and rebinds every row, since no finer change information is
     * available.
     */
    public void setSelPicList(ArrayList<TemplateAlbumModel> picList) {
        this.mPicList = picList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SelPicViewHolder holder, final int finalPosition) {
        if (mPicList != null && !mPicList.isEmpty()) {
            if (finalPosition < mPicList.size()) {
                final TemplateAlbumModel model = mPicList.get(finalPosition);
                // An empty slot hides the image and the delete button. The model's focus flag
                // chooses the highlighted or the plain placeholder background.
                if (model.isEmpty()) {
                    if (model.isFocusStatus()) {
                        holder.emptyView.setBackgroundResource(R.drawable.az_bg_shape_album_empty_focus);
                    } else {
                        holder.emptyView.setBackgroundResource(R.drawable.az_bg_shape_album_empty);
                    }
                    holder.emptyView.setVisibility(View.VISIBLE);
                    holder.mImgItem.setVisibility(View.GONE);
                    holder.mImgDelete.setVisibility(View.GONE);
                } else {
                    holder.emptyView.setVisibility(View.GONE);
                    holder.mImgItem.setVisibility(View.VISIBLE);
                    holder.mImgDelete.setVisibility(View.VISIBLE);
                    // The image is center-cropped first and then rounded with a corner value of 6,
                    // in the order the transforms are passed to Glide.
                    GlideRoundTransform roundTransform = new GlideRoundTransform(mContext, 6);
                    Glide.with(mContext).load(getItem(finalPosition)).asBitmap()
                            .transform(new CenterCrop(mContext), roundTransform).into(holder.mImgItem);
                    // Widens the small delete icon's tap area by 20 through AZViewUtil.
                    AZViewUtil.expandTouchArea(holder.mImgDelete, 20);
                    holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnDelImageListener != null) {
                                // Passes the position from the time of binding, so the listener
                                // gets the slot index as it was last bound.
                                mOnDelImageListener.onDelImage(model, finalPosition);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public SelPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates against the parent without attaching, so the item's layout params come from the
        // RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.az_layout_album_pic_select_item, parent, false);
        return new SelPicViewHolder(itemView);
    }

    /**
     * Looks up the child views once per holder; the empty view is a plain View, used only for its
     * background.
     */
    static class SelPicViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgItem;
        ImageView mImgDelete;
        View emptyView;

        public SelPicViewHolder(View itemView) {
            super(itemView);
            mImgItem = (ImageView) itemView.findViewById(R.id.img_pic_select_item);
            mImgDelete = (ImageView) itemView.findViewById(R.id.img_delete_pic);
            emptyView = itemView.findViewById(R.id.empty_view);
        }
    }

    public interface OnDelImageListener {
        void onDelImage(TemplateAlbumModel model, int position);
    }
}
