/*
 * Shows a strip of image thumbnails in a RecyclerView, with one selected item marked by a cover
 * overlay. setImgUrlList copies the URLs in and redraws. onBindViewHolder loads each URL through
 * Glide with a center crop followed by rounded corners, and tags the item view with its position.
 * One shared click listener reads that tag, moves the selection, tells the registered
 * ItemClickListener and redraws only the old and new items. The item decoration adds a left gap
 * between items.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.selterel.utils.android.ScreenUtil;
import com.selterel.utils.java.HelpUtil;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.view.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class TemplateEditImageAdapter extends RecyclerView.Adapter<TemplateEditImageAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Starts at 0, so the first image shows as selected before any click. It is not reset when the
     * list is replaced.
     */
    private int selectedIndex = 0;
    private List<String> mImgUrlList = new ArrayList<>();
    private ItemClickListener mItemClickListener;
    private GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mContext, 6);


    @Override
    public int getItemCount() {
        return mImgUrlList != null ? mImgUrlList.size() : 0;
    }

    public void setImgUrlList(List<String> mImgUrlList) {
        // Copies into the adapter's own list, so the caller may reuse its list afterwards; null
        // yields an empty strip.
        this.mImgUrlList.clear();
        if (null != mImgUrlList) {
            this.mImgUrlList.addAll(mImgUrlList);
        }
        notifyDataSetChanged();

    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        String item = mImgUrlList.get(position);
        // The transforms run in array order, so the image is cropped to the view before its
        // corners are rounded.
        Glide.with(mContext).load(item).asBitmap()
                .transform(new BitmapTransformation[]{new CenterCrop(mContext), glideRoundTransform})
                .into(holder.ivImg);
        if (position == selectedIndex) {
            holder.ivCover.setVisibility(View.VISIBLE);
        } else {
            holder.ivCover.setVisibility(View.GONE);
        }
        // One listener serves every item, and it relies on this tag to know which position was
        // tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Binding uses the context captured here; RecyclerView creates a holder before it binds
        // one, so the context is set by then.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.az_dapter_template_edit_image, parent, false);
        view.setOnClickListener(mOnClickListener);
        return new MyViewHolder(view);
    }

    public interface ItemClickListener {
        void onClick(int position);
    }

    protected static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private ImageView ivCover;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            ivCover = itemView.findViewById(R.id.iv_cover);
        }
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops the click when HelpUtil.isFastClick(500) reports a rapid repeat.
            if (HelpUtil.isFastClick(500)) {
                return;
            }
            if (!(v.getTag() instanceof Integer)) return;
            int newSelectedIndex = (int) v.getTag();
            // Tapping the image that is already selected does nothing, so the listener fires only
            // on a real change.
            if (selectedIndex == newSelectedIndex) return;
            // The old index is kept so that both items can be redrawn. For example, moving from 2
            // to 5 refreshes only items 2 and 5.
            int temp = selectedIndex;
            selectedIndex = newSelectedIndex;
            if (mItemClickListener != null) {
                mItemClickListener.onClick(newSelectedIndex);
            }
            notifyItemChanged(temp);
            notifyItemChanged(newSelectedIndex);
        }
    };

    public static class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every child except the one at child index 0 gets a 12dp left gap; that child is the
            // first one attached, not necessarily adapter position 0.
            if (parent.getChildAt(0) != view) {
                outRect.left = ScreenUtil.dpToPxWithContext(parent.getContext(), 12f);
            }
        }
    }
}
