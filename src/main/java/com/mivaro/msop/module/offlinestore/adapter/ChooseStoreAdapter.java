/*
 * Shows a list of stores in a RecyclerView, one row per ChooseStoreItem, and marks the row whose
 * shop code equals the store code returned by AppOfflineUtil. The adapter inflates each row, and
 * the private ViewHolder finds its two views and binds the text, colour and icon. A row click
 * rebinds every row, then passes the view and its layout position to the optional
 * OnItemClickListener. The list given to the constructor is held by reference, so callers change
 * the rows by changing that list and notifying the adapter.
 */
package com.mivaro.msop.module.offlinestore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.offlinestore.model.ChooseStoreItem;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * 选择门店的adapter
 */

public class ChooseStoreAdapter extends RecyclerView.Adapter {
    /**
     * Held as given; a null list makes getItemCount report zero rows.
     */
    private List<ChooseStoreItem> items;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The inflater comes from the same context that later resolves colours and the stored store
     * code.
     */
    public ChooseStoreAdapter(Context context, List<ChooseStoreItem> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    public OnItemClickListener onItemClickListener;

    /**
     * Receives the clicked row view and its layout position, which indexes into items.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this inner ViewHolder type.
        ViewHolder myHolder = (ViewHolder) holder;
        myHolder.bindItem(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false with the parent lets the row take the parent's layout params without being
        // attached here; RecyclerView attaches it itself.
        return new ViewHolder(inflater.inflate(R.layout.so_item_choose_store, parent, false));
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView checkedIcon;

        private void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_store_name);
            checkedIcon = (ImageView) view.findViewById(R.id.ic_is_choosed);
        }

        private void bindItem(ChooseStoreItem chooseStoreItem) {
            // The branch name is appended straight after the shop name with no separator, and left
            // off when null or empty; shop A with branch B reads AB.
            nameView.setText(chooseStoreItem.getShopName() + (TextUtils.isEmpty(chooseStoreItem.getBranchName()) ? "" : chooseStoreItem.getBranchName()));
            // 当前选中门店的编码,与本项编码相同时高亮显示
            String name = AppOfflineUtil.getInstance().getStoreCode9(context);
            // A null shop code becomes an empty string so equals can be called on it.
            String name9 = chooseStoreItem.getShopCode() != null ? chooseStoreItem.getShopCode() : "";
            // With no stored code, no row is highlighted; an empty shop code can never match
            // either, since an empty stored code takes the outer else.
            if (!TextUtils.isEmpty(name)) {
                if (name9.equals(name)) {
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_0c8ee8));
                    checkedIcon.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                    checkedIcon.setVisibility(View.GONE);
                }
            } else {

                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_333333));
                checkedIcon.setVisibility(View.GONE);
            }
        }

        private ViewHolder(View view) {
            super(view);
            bindViews(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinds all rows so each reads the stored code again and the highlight can
                    // move; this runs before the listener, whether or not one is set.
                    notifyDataSetChanged();
                    if (onItemClickListener != null) {
                        // Layout position can differ from the adapter position while updates are
                        // pending.
                        onItemClickListener.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
}
