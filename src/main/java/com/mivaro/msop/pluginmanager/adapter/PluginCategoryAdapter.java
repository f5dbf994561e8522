/*
 * Shows each category label as one row in a RecyclerView and opens the category filter screen when
 * a row is tapped. At bind time a row gets only the label name and a click listener. The listener
 * reads the shared items list when it fires, not when it is bound. It turns every non-null item
 * into a QuoteasList entry, flags the tapped one, and sends the whole list with the tapped label's
 * index. That index counts entries in the sent list, not adapter positions.
 */
package com.mivaro.msop.pluginmanager.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.pluginmanager.R;
import com.mivaro.msop.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.pluginmanager.model.QuoteasList;
import com.mivaro.msop.pluginmanager.model.categroy.PluginCategoryItem;
import com.mivaro.msop.pluginmanager.ui.PluginCategoryFilterActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @title 插件市场标签Adapter。
 */
public class PluginCategoryAdapter extends RecyclerView.Adapter {
    Context context;
    List<PluginCategoryItem> items;

    public PluginCategoryAdapter(List<PluginCategoryItem> items, Context context) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps in the caller's list reference and redraws every row; the click listeners read this
     * field when tapped, so they see the new list too.
     */
    public final void setItems(List<PluginCategoryItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must not be null, here or in the constructor, since size() is called on it
        // directly.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_plugin_category, parent, false);

        return new ViewHolder(convertView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        // 标签名称
        public TextView nameText;

        // 整个标签的父控件---点击事件
        public LinearLayout container;

        public ViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_plugin_category_name);
            container = (LinearLayout) view.findViewById(R.id.ll_view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        try {
            PluginCategoryItem item = items.get(position);
            // A recycled holder may still carry the text and listener of an earlier row, so a null
            // entry clears both instead of only returning.
            if (item == null) {
                viewHolder.nameText.setText("");
                viewHolder.container.setOnClickListener(null);
                return;
            }

            String nameStr = TextUtils.isEmpty(item.getLabelName()) ? "" : item
                    .getLabelName();

            viewHolder.nameText.setText(nameStr);

            // 设置监听事件
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Runs on tap, after onBindViewHolder has returned, so the catch below does
                    // not cover it; context must be a PluginBaseActivity or the cast fails here.
                    Bundle bundle = new Bundle();
                    // 把点击的标签位置传过去
                    bundle.putInt("labelPos", position);
                    // 把标签名称和code传过去
                    List<QuoteasList> list = new ArrayList<>();
                    // Null entries are skipped, so an item's index in the sent list can be lower
                    // than its adapter position.
                    for (int i = 0; i < items.size(); i++) {

                        PluginCategoryItem item = items.get(i);
                        if (item == null) {
                            continue;
                        }

                        if (i == position) {
                            // Replaces the adapter position stored above with the index inside the
                            // filtered list; for items [A, null, C] and a tap on position 2, C is
                            // added as entry 1, so labelPos becomes 1.
                            bundle.putInt("labelPos", list.size());
                            list.add(new QuoteasList(item.getLabelCode(), item
                                    .getLabelName(), true));
                        } else {
                            list.add(new QuoteasList(item.getLabelCode(), item
                                    .getLabelName(), false));
                        }
                    }
                    // The cast works because the list is an ArrayList, which implements
                    // Serializable.
                    bundle.putSerializable("categoryList", (Serializable) list);

                    ((PluginBaseActivity) context).openActivity(PluginCategoryFilterActivity.class,
                            bundle);
                }
            });

        } catch (Exception e) {
            // A failure while binding, such as an index past the end of a list changed without
            // notify, is only logged and the row keeps its earlier content.
            e.printStackTrace();
        }
    }

}
