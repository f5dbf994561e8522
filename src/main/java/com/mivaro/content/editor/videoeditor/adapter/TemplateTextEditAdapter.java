/*
 * Lists the editable text slots of a template, each with a 1-based number, a length counter and
 * the current text or its hint. Text is not typed in place. Tapping an item hands its position,
 * content, hint and max length to ItemTextChangeListener.onTextInput, and setItemText writes
 * content back and redraws the list. setItemList copies the given items in, and getItemList
 * exposes the adapter's own list so callers can read the edited contents. The decoration puts a
 * top gap on every item but the first.
 */
package com.mivaro.content.editor.videoeditor.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selterel.utils.android.ScreenUtil;
import com.mivaro.content.editor.videoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class TemplateTextEditAdapter extends RecyclerView.Adapter<TemplateTextEditAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Holds the same Item objects the caller passed, so setItemText also changes them as the
     * caller sees them.
     */
    private List<Item> mItemList = new ArrayList<>();
    private ItemTextChangeListener mItemClickListener;

    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    protected static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvTextNumberTip;
        private TextView etContent;
        private boolean initialed;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            etContent = itemView.findViewById(R.id.et_content);
            tvTextNumberTip = itemView.findViewById(R.id.tv_text_number_tip);
        }
    }

    public List<Item> getItemList() {
        return mItemList;
    }

    public interface ItemTextChangeListener {
        void onTextInput(int position, String content, String hint, long maxLength);

        void onTextChanged(int position, Item item);
    }


    public void setItemClickListener(ItemTextChangeListener listener) {
        this.mItemClickListener = listener;
    }

    public void setItemList(List<Item> mItemList) {
        this.mItemList.clear();
        if (null != mItemList) {
            this.mItemList.addAll(mItemList);
        }
        notifyDataSetChanged();
    }

    public void setItemText(int position, String content) {
        // Positions past the end are ignored. A full redraw follows so that the counter and the
        // shown text update.
        if (mItemList != null && mItemList.size() > position) {
            this.mItemList.get(position).content = content;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Item item = mItemList.get(position);
        // Numbering starts at 1, so position 0 shows "1".
        holder.tvNumber.setText(String.valueOf(position + 1));
        // Null content counts as length 0, so an empty slot with maxLength 20 reads "0/20".
        int length = 0;
        if (item.content != null) {
            length = item.content.length();
        }
        holder.tvTextNumberTip.setText(String.format("%d/%d", length, item.maxLength));
        // Null or empty content shows the hint instead, so the shown text alone does not tell
        // whether anything was entered.
        holder.etContent.setText(TextUtils.isEmpty(item.content) ? item.hint : item.content);
        if (!TextUtils.isEmpty(item.content)) {
            holder.tvTextNumberTip.setText(String.format("%d/%d", item.content.length(), item.maxLength));
        }
        holder.etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Passes the holder's current adapter position, so content written back
                    // through setItemText reaches the item that is there now.
                    mItemClickListener.onTextInput(holder.getAdapterPosition(), item.content, item.hint, item.maxLength);
                }
            }
        });
        if (holder.initialed) {
            return;
        }
        holder.initialed = true;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captures the context from the parent before inflating.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.az_template_edit_text_edit_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Plain data holder in which null content means no text has been entered. maxLength is only
     * shown in the counter and passed to the listener.
     */
    public static class Item {
        public String placeholder;
        public String hint;
        public long maxLength;
        public String content;
    }

    public static class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Uses the layout position, so only position 0 goes without the 12dp top gap.
            if (parent.getChildLayoutPosition(view) != 0) {
                outRect.top = ScreenUtil.dpToPxWithContext(parent.getContext(), 12f);
            }
        }
    }
}
