/*
 * Lists the material slots of a video template, each with a thumbnail, a duration, a text-segment
 * count and a delete button. setSelPicList replaces the list and finds the first slot with an
 * empty source path, which onBindViewHolder marks with the select view. Slots without a source
 * also get the template-item text color instead of white. Deletions are passed out through
 * OnDelSourceListener with the holder's current adapter position. getItemCount reads the list
 * directly, so the constructor needs a non-null list.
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
import com.mivaro.content.editor.util.DisplayUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateDetailBean;
import com.mivaro.businessgrowth.widget.RoundImageView;

import java.util.ArrayList;

public class TemplateSourceSelAdapter extends RecyclerView.Adapter {

    private OnDelSourceListener mOnDelSourceListener;
    /**
     * Held by reference, and setSelPicList swaps it for the caller's list.
     */
    private ArrayList<VideoTemplateDetailBean.VideoTemplateItem> mSourceList;
    private Context mContext;
    /**
     * Index of the first slot without a source, or -1 when every slot has one. It stays 0 until
     * setSelPicList runs, because the constructor does not scan the list.
     */
    private int emptyPosition = 0;


    public TemplateSourceSelAdapter(ArrayList<VideoTemplateDetailBean.VideoTemplateItem> sourceList, Context context) {
        this.mContext = context;
        this.mSourceList = sourceList;
    }

    public int getEmptyPosition() {
        return emptyPosition;
    }

    public VideoTemplateDetailBean.VideoTemplateItem getItem(int position) {
        // An empty list or a position past the end gives a fresh blank item instead of null, so
        // callers can read its fields directly.
        if (mSourceList != null && !mSourceList.isEmpty() && position < mSourceList.size())
            return mSourceList.get(position);
        else return new VideoTemplateDetailBean.VideoTemplateItem();
    }

    @Override
    public int getItemCount() {
        return mSourceList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myHolder, int position) {
        final SelPicViewHolder viewHolder = (SelPicViewHolder) myHolder;
        // Mirrors the getItem guard, so a position past the end leaves the view as it was.
        if (mSourceList != null && !mSourceList.isEmpty() && position < mSourceList.size()) {
            VideoTemplateDetailBean.VideoTemplateItem item = getItem(position);
            Glide.with(mContext).load(item.sourcePath).into(viewHolder.mImgItem);
            // The radius is applied on every bind, as 6dp converted to pixels for the current
            // display.
            viewHolder.mImgItem.setRoundRadius(DisplayUtil.dp2px(mContext, 6.0f));
            viewHolder.mImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDelSourceListener != null) {
                        // Reads the adapter position at click time instead of the bound position,
                        // so the index stays right after earlier items are removed or moved.
                        mOnDelSourceListener.onDelSource(viewHolder.getAdapterPosition());
                    }
                }
            });
            // Shows the duration with an "s" suffix, so a duration of 3 shows "3s".
            viewHolder.mTvItemDuration.setText(item.duration + "s");
            if(item.texts != null) {
                // Shows the size of the text list inside the label, so two texts put 2 in it; a
                // null list clears the label.
                viewHolder.mTvItemDetail.setText("输入" + item.texts.size() + "段文字");
            } else {
                viewHolder.mTvItemDetail.setText("");
            }
            // An empty source path selects the template-item color, and a slot that has a source
            // gets white.
            viewHolder.mTvItemDuration.setTextColor(getTextColor(TextUtils.isEmpty(item.sourcePath)));
            viewHolder.mTvItemDetail.setTextColor(getTextColor(TextUtils.isEmpty(item.sourcePath)));
            // Only the first empty slot gets the marker, and with emptyPosition at -1 no item
            // shows it.
            viewHolder.mSelectView.setVisibility(emptyPosition == position ? View.VISIBLE : View.GONE);
        }
    }

    private int getTextColor(boolean isEmpty) {
        return mContext.getResources().getColor(isEmpty ? R.color.az_text_template_item : R.color.white);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.az_layout_source_select_item, parent, false);
        return new SelPicViewHolder(view);
    }

    public void setOnDelSourceListener(OnDelSourceListener listener) {
        this.mOnDelSourceListener = listener;
    }

    public void setSelPicList(ArrayList<VideoTemplateDetailBean.VideoTemplateItem> sourceList) {
        this.mSourceList = sourceList;
        emptyPosition = -1;
        // Stops at the first empty source path, so paths [a, "", ""] set emptyPosition to 1.
        for (int i = 0; i < this.mSourceList.size(); i++) {
            if (TextUtils.isEmpty(this.mSourceList.get(i).sourcePath)) {
                emptyPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public interface OnDelSourceListener {

        void onDelSource(String sourcePath);

        /**
         * The delete button calls this int overload.
         */
        void onDelSource(int position);
    }

    static class SelPicViewHolder extends RecyclerView.ViewHolder {

        RoundImageView mImgItem;
        ImageView mImgDelete;
        TextView mTvItemDuration, mTvItemDetail;
        View mSelectView;

        public SelPicViewHolder(View itemView) {
            super(itemView);
            mImgItem = itemView.findViewById(R.id.img_pic_select_item);
            mImgDelete = itemView.findViewById(R.id.img_delete_pic);
            mTvItemDuration = itemView.findViewById(R.id.tv_item_duration);
            mTvItemDetail = itemView.findViewById(R.id.tv_item_text_detail);
            mSelectView = itemView.findViewById(R.id.item_select);
        }
    }
}
