/*
 * Binds a list of image path strings to thumbnail rows in a RecyclerView, each row showing the
 * picture through Glide, a delete button and a text label. The host passes the list to the
 * constructor or to setSelPicList, which swaps the list reference and rebinds every row. A tap on
 * delete only reports the row's position to the registered OnDelImageListener; the adapter itself
 * never removes anything from the list.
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
import com.mivaro.businessgrowth.widget.RoundImageView;

import java.util.ArrayList;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder to
 * SelPicViewHolder, the only type onCreateViewHolder creates.
 */
public class VideoPicSelAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Held by reference, not copied, so edits the caller makes to this list appear only after a
     * notify call such as the one in setSelPicList.
     */
    private ArrayList<String> mPicList;

    /**
     * Optional; while it is null, delete taps do nothing.
     */
    private OnDelImageListener mOnDelImageListener;


    public VideoPicSelAdapter(ArrayList<String> mPicList, Context context) {
        this.mContext = context;
        this.mPicList = mPicList;
    }

    public void setOnDelImageListener(OnDelImageListener onDelImageListener) {
        this.mOnDelImageListener = onDelImageListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.az_layout_pic_select_item, viewGroup, false);
        return new SelPicViewHolder(view);
    }

    /**
     * Returns an empty string instead of throwing when the list is null or empty, or when position
     * is at or past its end.
     */
    public String getItem(int position) {
        if (mPicList != null && !mPicList.isEmpty() && position < mPicList.size()) {
            return mPicList.get(position);
        }
        return "";
    }

    /**
     * This adapter only calls the int overload, but implementers must still provide the String
     * one.
     */
    public interface OnDelImageListener {
        void onDelImage(int position);

        void onDelImage(String path);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        final SelPicViewHolder viewHolderItem = (SelPicViewHolder) viewHolder;
        // Converts 6 dp to pixels on every bind so the corners look the same at any screen
        // density.
        viewHolderItem.mImgItem.setRoundRadius(DisplayUtil.dp2px(mContext, 6));
        if (mPicList != null && !mPicList.isEmpty() && i < mPicList.size()) {
            Glide.with(mContext).load(getItem(i)).into(viewHolderItem.mImgItem);
            viewHolderItem.mImgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String multiPath = "";
                    for (int j = 0; j < mPicList.size(); j++) {
                        multiPath = multiPath + getItem(j).replace("/storage/emulated/0/Pictures/Screenshots/", " ");
                    }
                    if (mOnDelImageListener != null) {
                        // Reports the position captured when the row was bound; setSelPicList
                        // rebinds all rows, so positions refresh then.
                        mOnDelImageListener.onDelImage(i);
                    }
                }
            });
            viewHolderItem.mTvItem.setText(CommonUtils.formatTimeStr(3));
        }

    }

    @Override
    public int getItemCount() {
        // Reads the list size directly, so the list must be non-null before the RecyclerView asks
        // for the count.
        return mPicList.size();
    }

    /**
     * Replaces the list and rebinds every row through notifyDataSetChanged; this is also how to
     * refresh after deleting from the same list.
     */
    public void setSelPicList(ArrayList<String> selPicList) {
        this.mPicList = selPicList;
        notifyDataSetChanged();
    }

    /**
     * Caches the three row views so they are looked up once for each inflated row, not on every
     * bind.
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
