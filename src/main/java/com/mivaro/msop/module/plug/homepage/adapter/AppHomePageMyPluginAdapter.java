/*
 * Lists plugin categories. Each row shows the category name above a vertical nested list of that
 * category's plugins. updateList swaps in new data and redraws. Every bind builds a fresh
 * AppHomePageMyPluginSubAdapter with a LinearLayoutManager for that row and hands it the
 * category's plugins. The context is captured when a row view is created and reused while binding.
 */
package com.mivaro.msop.module.plug.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.homepage.model.mypluginlist.AppMyPluginListBody;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 首页-我的插件adater
 */
public class AppHomePageMyPluginAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the category title and the nested RecyclerView for that category's plugins.
     */
    public class AppHomePageMyPluginContentHolder extends  RecyclerView.ViewHolder{
        public TextView titleView;
        public RecyclerView itemsView;

        public AppHomePageMyPluginContentHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_titleArea);
            itemsView = itemView.findViewById(R.id.rv_classifyItems);
        }
    }

    /**
     * Set in onCreateViewHolder, which has to run before any holder exists to bind, so it is set
     * by the time bindCategory uses it for the layout manager.
     */
    private Context context;
    private List<AppMyPluginListBody> categories;

    /**
     * A null list is replaced with an empty one, so getItemCount never dereferences null.
     */
    public AppHomePageMyPluginAdapter(List<AppMyPluginListBody> categories) {
        categories = categories == null ? new ArrayList<AppMyPluginListBody>() : categories;
        this.categories = categories;
    }

    private void bindCategory(AppHomePageMyPluginContentHolder holder, final int position){
        if(null == this.categories || this.categories.isEmpty()){
            return;
        }

        AppMyPluginListBody category = this.categories.get(position);
        // A new adapter and layout manager are attached on every bind, so a reused row never keeps
        // the previous category's plugins.
        AppHomePageMyPluginSubAdapter adapter = new AppHomePageMyPluginSubAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        holder.itemsView.setLayoutManager(layoutManager);
        holder.itemsView.setAdapter(adapter);
        adapter.updateList(category.getPlugins());

        holder.titleView.setText(category.getCategoryName());
    }

    /**
     * Keeps the caller's list reference, or an empty list for null, and redraws every row.
     */
    public void updateList(List<AppMyPluginListBody> categories){
        categories = categories == null ? new ArrayList<AppMyPluginListBody>() : categories;
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on there being a single view type. getItemViewType is not overridden
        // here, so every holder this adapter creates is of this class.
        bindCategory((AppHomePageMyPluginContentHolder)viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        context = parent.getContext();
        return new AppHomePageMyPluginContentHolder(LayoutInflater.from(context).inflate(R.layout.app_item_home_page_setting_radio_select_content, parent, false));
    }
}
