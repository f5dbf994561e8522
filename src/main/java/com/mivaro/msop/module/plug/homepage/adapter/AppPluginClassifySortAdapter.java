/*
 * Lists home-page plugins for drag-to-sort and shows each one's logo and name. It plugs into
 * MyItemTouchHandler through ItemTouchAdapterImpl. onItemSelected tints the dragged row grey,
 * onItemMove reorders the backing list, and onItemClear resets the background to transparent. The
 * constructor keeps the caller's list by reference, so the caller sees the new order.
 */
package com.mivaro.msop.module.plug.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.MyItemTouchHandler;
import com.mivaro.msop.entity.newhome.bean.HomePluginsBean;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.Collections;
import java.util.List;

/**
 * 首页插件分类排序
 */
public class AppPluginClassifySortAdapter extends MyItemTouchHandler.ItemTouchAdapterImpl<AppPluginClassifySortAdapter.Holder> {
    private List<HomePluginsBean> plugins;
    private Context context;

    /**
     * Stores the given list and context as they are. The context supplies the highlight colour and
     * is used for image loading.
     */
    public AppPluginClassifySortAdapter(Context context, List<HomePluginsBean> plugins) {
        this.plugins = plugins;
        this.context = context;
    }

    /**
     * Clears the tint set by onItemSelected so the row looks like the others again.
     */
    @Override
    public void onItemClear(RecyclerView.ViewHolder itemViewHolder, int p) {
        ((Holder) itemViewHolder).content.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Highlights the row being dragged with the app's light grey colour until onItemClear resets
     * it.
     */
    @Override
    public void onItemSelected(RecyclerView.ViewHolder itemViewHolder, int p) {
        ((Holder) itemViewHolder).content.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_e5e5e5));
    }

    /**
     * No row can be removed here, because a dismiss leaves the list untouched.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Exchanges the entries at the two positions. For example, fromPosition 1 and toPosition 2
        // put the second plugin third and the third plugin second.
        Collections.swap(plugins, fromPosition, toPosition);
    }


    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A null entry is skipped, so its row keeps whatever its views already show. Otherwise an
        // empty or missing name is replaced by the placeholder text.
        HomePluginsBean plugin = plugins.get(position);
        if (EmptyUtil.isNull(plugin)) {
            return;
        }
        //小图标
        ImageLoadUtils.loadBitmapWithPlaceholder(context, holder.logo, plugin.getLogo(), R.drawable.app_icon_default_home);
        //名称
        holder.name.setText(EmptyUtil.isEmptyString(plugin.getName()) ? "暂无" : plugin.getName());
    }

    @Override
    public int getItemCount() {
        return plugins.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plugn_classify_sort, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;
        public RelativeLayout content;

        /**
         * Caches the logo, name and content views. content is the layout whose background changes
         * while the row is dragged.
         */
        public Holder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.iv_logo);
            name = itemView.findViewById(R.id.tv_name);
            ImageView bar = itemView.findViewById(R.id.iv_bar);
            content = itemView.findViewById(R.id.rl_item_content);
        }
    }
}
