/*
 * Binds one cell per HomePluginsBean, showing the logo from its URL and the name, or "暂无" when the
 * name is empty. A tap hands the bound plugin bean to the listener; opening it is the listener's
 * job. Nothing here changes the list, which is kept as passed.
 */
package com.mivaro.msop.adapter.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

/**
 * Plug-ins of an operation block: logo and name; a tap opens the plug-in.
 */
public class NewHomeOPluginAdapter extends RecyclerView.Adapter<NewHomeOPluginAdapter.ViewHolder> {
    /**
     * Kept as passed; a null or empty list yields no cells.
     */
    private final List<HomePluginsBean> plugins;
    private final OnHandleListener listener;

    public NewHomeOPluginAdapter(List<HomePluginsBean> plugins, OnHandleListener listener) {
        this.plugins = plugins;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null and empty both count as zero, so onBindViewHolder is not reached for an absent
        // list.
        return EmptyUtil.isEmptyList(plugins) ? 0 : plugins.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_home_operation_plugin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener below can hold this exact bean.
        final HomePluginsBean plugin = plugins.get(position);
        // Loads the logo with app_icon_default_home as the placeholder, using the application
        // context rather than the view's own.
        ImageLoadUtils.loadImageWithPlaceholder(holder.itemView.getContext().getApplicationContext(),
                holder.iconView, plugin.getLogo(), R.drawable.app_icon_default_home);
        // An empty name shows the fixed text instead of leaving the label blank.
        holder.nameView.setText(EmptyUtil.isEmptyString(plugin.getName()) ? "暂无" : plugin.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the tap do nothing.
                if (listener != null) {
                    listener.onItemPluginClick(plugin);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_operation_plugin_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_operation_plugin_name);
        }
    }
}
