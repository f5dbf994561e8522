/*
 * Shows a list of image paths or URLs as rounded thumbnails, followed by an extra add cell until
 * the list holds exactly mMaxCount items. mIsCover picks the cover layouts or the photo layouts
 * for both kinds of cell. Taps on the add cell go to the add listener, and taps on a thumbnail's
 * close button go to the delete listener with that cell's current position. The adapter itself
 * never changes the list, which it holds by reference from setData.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.view.GlideRoundTransform;

import java.util.List;

public class NoteCoverAndPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private final static int TYPE_PRODUCT = 0, TYPE_ADD_PRODUCT = 1;
    private List<String> mProductList;
    /**
     * Placeholder until the constructor stores the caller's limit.
     */
    private int mMaxCount = Integer.MAX_VALUE;
    private final boolean mIsCover;

    private View.OnClickListener mOnAddListener;

    private OnDeleteListener mOnDeleteListener;
    public interface OnDeleteListener {
        void onDelete(int index);
    }

    public void setOnDeleteListener(final OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    public NoteCoverAndPhotoAdapter(final Context context, boolean isCover, int maxCount) {
        mMaxCount = maxCount;
        mIsCover = isCover;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Full only when the size equals the limit exactly.
     */
    private boolean isMaxProduct() {
        return mProductList != null && mProductList.size() == mMaxCount;
    }

    @Override
    public int getItemCount() {
        int size = mProductList != null ? mProductList.size() : 0;
        // One extra slot for the add cell unless the list is full: with a limit of 9, three items
        // give four cells and nine items give nine; no list at all gives a lone add cell.
        return size == mMaxCount ? size : ++size;
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is not full, only the last position is the add cell: three items give
        // positions 0 to 3, and position 3 is TYPE_ADD_PRODUCT.
        return isMaxProduct() ? TYPE_PRODUCT : position == getItemCount() - 1 ? TYPE_ADD_PRODUCT : TYPE_PRODUCT;
    }

    /**
     * Returns the list passed to setData itself, not a copy.
     */
    public List<String> getRvDataSource() {
        return mProductList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewAddHolder) {
            ((ViewAddHolder) holder).mAddLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a listener set after binding is still used.
                    if (mOnAddListener != null) {
                        mOnAddListener.onClick(v);
                    }
                }
            });
        } else if (holder instanceof ViewHolder) {
            ((ViewHolder)holder).mImgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDeleteListener != null) {
                        // Reads the position when tapped rather than capturing position, so it
                        // stays right after items above are removed.
                        mOnDeleteListener.onDelete(holder.getAdapterPosition());
                    }
                }
            });
            // CenterCrop runs before the rounding transform, so corners are rounded on the cropped
            // image.
            GlideRoundTransform glideRoundTransform = new GlideRoundTransform(mContext, 6);
            Glide.with(mContext)
                    .load(mProductList.get(position))
                    .asBitmap()
                    .transform(new CenterCrop(mContext), glideRoundTransform)
                    .into(((ViewHolder)holder).mImgProduct);
            // findViewById gives null when the inflated layout has no tv_cover view, so this check
            // lets any of the item layouts share the holder; where the label exists, only the
            // first image shows it.
            if (((ViewHolder) holder).mTvCover != null) {
                ((ViewHolder) holder).mTvCover.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD_PRODUCT) {
            View addView = mIsCover ? mInflater.inflate(R.layout.az_layout_add_note_cover_item, parent, false) :
                    mInflater.inflate(R.layout.az_layout_add_note_photo_item, parent, false);
            return new ViewAddHolder(addView);
        }
        if (viewType == TYPE_PRODUCT) {
            View productView = mIsCover ? mInflater.inflate(R.layout.az_layout_note_cover_item, parent, false) :
                    mInflater.inflate(R.layout.az_layout_note_photo_item, parent, false);
            return new ViewHolder(productView);
        }
        // getItemViewType only returns the two constants, so this empty view only guards against
        // other type values.
        return new ViewAddHolder(new View(mContext));
    }

    static class ViewAddHolder extends RecyclerView.ViewHolder{
        LinearLayout mAddLayout;
        public ViewAddHolder(View itemView) {
            super(itemView);
            mAddLayout = itemView.findViewById(R.id.rl_add_products);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView mImgProduct;
        ImageView mImgClose;
        TextView mTvCover;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgProduct = itemView.findViewById(R.id.img_releated_product);
            mImgClose = itemView.findViewById(R.id.img_delete_product);
            mTvCover = itemView.findViewById(R.id.tv_cover);
        }
    }

    public void setData(List<String> result) {
        mProductList = result;
        notifyDataSetChanged();
    }

    public void setOnAddListener(View.OnClickListener listener) {
        mOnAddListener = listener;
    }
}
