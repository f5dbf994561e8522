/*
 * Binds a list of category items into rows that show each category's name. Tapping a row builds a
 * serializable list of every non-null category, marks the tapped one, and hands that list, plus
 * the tapped entry's index within it, to PluginCategoryFilterActivity through the hosting
 * activity's openActivity. The list is held by reference and replaced wholesale by
 * setCategoryItems, which refreshes every row. The context must be a PluginBaseActivity, because
 * the click handler casts it to that type.
 */
package com.mivaro.msop.module.pluginmanager.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.module.pluginmanager.model.QuoteasList;
import com.mivaro.msop.module.pluginmanager.model.categroy.PluginCategoryItem;
import com.mivaro.msop.module.pluginmanager.ui.PluginCategoryFilterActivity;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class PluginCategoryAdapter extends RecyclerView.Adapter<PluginCategoryAdapter.ViewHolder> {

    private Context context;
    private List<PluginCategoryItem> categoryItems;

    public PluginCategoryAdapter(List<PluginCategoryItem> categoryItems, Context context) {
        this.context = context;
        this.categoryItems = categoryItems;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Exceptions thrown while binding, such as an out-of-range index, are printed rather than
        // passed on to RecyclerView.
        try {
            final PluginCategoryItem categoryItem = categoryItems.get(position);
            // Holders are recycled, so a null entry blanks the name and drops any click listener
            // left over from an earlier item.
            if (categoryItem == null) {
                holder.nameView.setText("");
                holder.itemLayout.setOnClickListener(null);
                return;
            }

            String categoryTitle = TextUtils.isEmpty(categoryItem.getCategoryName()) ? "" : categoryItem.getCategoryName();
            holder.nameView.setText(categoryTitle);

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // labelPos starts at the adapter position and drops by one for each null entry
                    // before it, so it points at the same item inside quoteasLists, which skips
                    // nulls. Example: items [A, null, C] and a tap on C at position 2 give
                    // labelPos 1 and quoteasLists [A, C].
                    int labelPos = position;
                    ArrayList<QuoteasList> quoteasLists = new ArrayList<>();
                    for (int i = 0; i < categoryItems.size(); i++) {
                        PluginCategoryItem item = categoryItems.get(i);
                        if (item == null) {
                            if (i < position) {
                                labelPos--;
                            }
                            continue;
                        }
                        // The tapped entry is the only one built with true as the third argument;
                        // every other entry gets false.
                        if (i == position) {
                            quoteasLists.add(new QuoteasList(item.getCategoryCode(), item.getCategoryName(), true));
                        } else {
                            quoteasLists.add(new QuoteasList(item.getCategoryCode(), item.getCategoryName(), false));
                        }
                    }
                    bundle.putInt("labelPos", labelPos);
                    bundle.putSerializable("categoryList", quoteasLists);
                    ((PluginBaseActivity) context).openActivity(PluginCategoryFilterActivity.class, bundle);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_plugin_category, parent,
                        false);
        return new ViewHolder(itemView);
    }

    /**
     * Stores the caller's list itself rather than a copy, and notifyDataSetChanged rebinds all
     * rows.
     */
    public void setCategoryItems(List<PluginCategoryItem> categoryItems) {
        this.categoryItems = categoryItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly here.
        return categoryItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout itemLayout;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_plugin_category_name);
            itemLayout = view.findViewById(R.id.ll_view);
        }
    }
}
