/*
 * Shows a list of plugins as icon-and-name rows and opens the tapped plugin through NewHomeUtil.
 * setPlugins swaps in a new list and redraws every row. onCreateViewHolder captures the parent's
 * context, and bindItem later uses that context twice: to load the logo and as the BaseActivity
 * handed to openPlugin.
 */
package com.mivaro.msop.module.plug.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.NewHomeUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 *   分类内容页面模块
 */
public class AppHomePageSettingClassifySubSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomePluginsBean> plugins;

    /**
     * A null list is replaced by an empty one, so getItemCount can call size() without a null
     * check and reports zero rows.
     */
    public AppHomePageSettingClassifySubSelectAdapter(List<HomePluginsBean> plugins) {
        this.plugins = plugins == null ? new ArrayList<>() : plugins;
    }

    /**
     * Swaps in the new list, or an empty one for null, and refreshes all rows at once because no
     * per-item changes are tracked.
     */
    public void setPlugins(List<HomePluginsBean> plugins) {
        this.plugins = plugins == null ? new ArrayList<>() : plugins;
        this.notifyDataSetChanged();
    }

    /**
     * Only set once onCreateViewHolder has run, which RecyclerView always does before binding a
     * row.
     */
    private Context context;

    @Override
    public int getItemCount() {
        return plugins.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView will not reuse it for another
        // position.
        holder.setIsRecyclable(false);
        bindItem((AppHomePageSettingClassifySubSelectContentHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new AppHomePageSettingClassifySubSelectContentHolder(
                LayoutInflater.from(context).inflate(R.layout.app_item_home_page_setting_classify_select_sub_content, parent, false));
    }

    private void bindItem(AppHomePageSettingClassifySubSelectContentHolder holder, int position) {
        // On an empty list binding does nothing.
        if (plugins == null || plugins.isEmpty()) {
            return;
        }
        final HomePluginsBean plugin = plugins.get(position);

        // Loads the plugin logo into the icon and shows the small default drawable as a
        // placeholder.
        ImageLoadUtils.getInstance(context).loadUrl(plugin.getLogo(), holder.icon, R.drawable.ic_default_small_o2o);

        holder.title.setText(plugin.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured context is cast to BaseActivity, so this list must be hosted in a
                // BaseActivity. Each row opens the plugin captured for it at bind time.
                NewHomeUtil.getInstance().openPlugin(plugin,((BaseActivity) context),false);
            }
        });
    }


    public class AppHomePageSettingClassifySubSelectContentHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;

        /**
         * Looks up the title and icon views once for each inflated row.
         */
        public AppHomePageSettingClassifySubSelectContentHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_itemText);
            icon = itemView.findViewById(R.id.im_itemImageIcon);
        }
    }
}
