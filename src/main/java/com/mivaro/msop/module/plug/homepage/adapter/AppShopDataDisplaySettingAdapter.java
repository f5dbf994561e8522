/*
 * Builds the data-display settings screen as a list of groups. Each outer row shows one
 * AppShopDataDisplayBody's data type as a title and nests a vertical list of that group's entries.
 * Every nested AppShopDataDisplaySettingSubAdapter gets the same ItemListener, so a tap in any
 * group reaches the single listener passed in here. setBodies replaces the groups and redraws
 * every row.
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

import com.mivaro.msop.module.plug.homepage.model.shopdatadisplay.AppShopDataDisplayBody;
import com.mivaro.msop.module.plug.homepage.model.shopdatadisplay.AppShopDataDisplaySubBody;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页设置-数据展示模块
 */
public class AppShopDataDisplaySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AppShopDataDisplayBody> bodies;
    /**
     * This class never calls the listener itself; it only passes it on to each nested adapter.
     */
    private ItemListener listener;
    private Context context;

    /**
     * A null list becomes empty, so the screen shows no groups.
     */
    public AppShopDataDisplaySettingAdapter(List<AppShopDataDisplayBody> bodies, ItemListener listener) {
        this.bodies = bodies == null ? new ArrayList<>() : bodies;
        this.listener = listener;
    }

    public void setBodies(List<AppShopDataDisplayBody> bodies) {
        this.bodies = bodies == null ? new ArrayList<>() : bodies;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bodies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A non-recyclable holder is never reused for another group, so each row keeps the nested
        // list it was bound with.
        holder.setIsRecyclable(false);
        bindItem((AppHomePageSettingRadioSelectContentHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // bindItem uses this captured context to build each nested layout manager.
        context = parent.getContext();
        return new AppHomePageSettingRadioSelectContentHolder(
                LayoutInflater.from(context).inflate(R.layout.app_item_home_page_setting_radio_select_content, parent, false));
    }

    private void bindItem(AppHomePageSettingRadioSelectContentHolder holder, int position) {
        if (bodies == null || bodies.isEmpty()) {
            return;
        }
        final AppShopDataDisplayBody body = bodies.get(position);

        // Every bind creates a fresh nested adapter and layout manager. The adapter starts from an
        // empty list, and setItems then fills it with the group's entries. If getDatas() returns
        // null, the group shows no rows.
        AppShopDataDisplaySettingSubAdapter adapter = new AppShopDataDisplaySettingSubAdapter(null, listener);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        holder.classifyItems.setLayoutManager(manager);
        holder.classifyItems.setAdapter(adapter);
        adapter.setItems(body.getDatas());

        // The group's data type string becomes the row's heading.
        holder.title.setText(body.getDataType());

    }


    public class AppHomePageSettingRadioSelectContentHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public RecyclerView classifyItems;

        public AppHomePageSettingRadioSelectContentHolder(@NonNull View itemView) {
            super(itemView);
            // Finds the heading view and the nested RecyclerView that holds the group's entries.
            title = itemView.findViewById(R.id.tv_titleArea);
            classifyItems = itemView.findViewById(R.id.rv_classifyItems);
        }
    }

    /**
     * The nested adapter calls this after a tap flips an entry's install flag, so the entry passed
     * in already holds its new value.
     */
    public interface ItemListener {
        public void itemChecked(AppShopDataDisplaySubBody body);
    }
}
