/*
 * Shows one group's data entries as checkable rows. Each row has a name, an optional "new" badge
 * and a divider. Tapping a row flips the entry's install flag in place between "Y" and "N", then
 * reports the entry to the listener shared from AppShopDataDisplaySettingAdapter. The checkbox
 * shows the flag's value as it was when the row was bound.
 */
package com.mivaro.msop.module.plug.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.homepage.model.shopdatadisplay.AppShopDataDisplaySubBody;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页设置-数据展示模块
 */
public class AppShopDataDisplaySettingSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AppShopDataDisplaySubBody> items;
    private AppShopDataDisplaySettingAdapter.ItemListener listener;

    /**
     * A null list is replaced by an empty one. The listener may be null, and then a tap only
     * changes the flag.
     */
    public AppShopDataDisplaySettingSubAdapter(List<AppShopDataDisplaySubBody> items, AppShopDataDisplaySettingAdapter.ItemListener listener) {
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
    }

    /**
     * Replaces the entries and redraws every row; a null list gives zero rows.
     */
    public void setItems(List<AppShopDataDisplaySubBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
        this.notifyDataSetChanged();
    }

    /**
     * Captured in onCreateViewHolder when the first row is inflated.
     */
    private Context context;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so it is not reused for another entry.
        holder.setIsRecyclable(false);
        bindItem((AppHomePageSettingRadioSubSelectContentHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new AppHomePageSettingRadioSubSelectContentHolder(
                LayoutInflater.from(context).inflate(R.layout.app_item_home_page_setting_radio_sub_select_content, parent, false));
    }

    private void bindItem(AppHomePageSettingRadioSubSelectContentHolder holder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The entry is final because the click handler below closes over it and changes it.
        final AppShopDataDisplaySubBody item = items.get(position);

        holder.text.setText(item.getDataName());
        // The badge shows only when getIsNew is exactly "1"; any other value, null included, hides
        // it.
        holder.newIcon.setVisibility("1".equals(item.getIsNew()) ? View.VISIBLE : View.GONE);
        // The box is checked only for exactly "Y", so "N", null or any other value shows
        // unchecked. The click handler is attached to the checkbox's parent view, so a tap
        // anywhere in that container toggles the entry.
        holder.checkBox.setChecked("Y".equals(item.getIsInstall()));
        ((ViewGroup) holder.checkBox.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read again at tap time, not taken from the bound checkbox. So "Y"
                // becomes "N", and anything that is not "Y", null included, becomes "Y".
                boolean checked = "Y".equals(item.getIsInstall());
                item.setIsInstall(checked ? "N" : "Y");//设置新的状态
                // The listener receives the entry after its flag has changed.
                if (listener != null) {
                    listener.itemChecked(item);
                }
            }
        });

        // Only the last row hides its divider. With three entries, position 2 has no divider while
        // positions 0 and 1 keep theirs.
        holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }


    public class AppHomePageSettingRadioSubSelectContentHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ImageView newIcon;
        public CheckBox checkBox;
        public View divider;

        /**
         * Looks up the text, badge, checkbox and divider views in the shared sub-select row
         * layout.
         */
        public AppHomePageSettingRadioSubSelectContentHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_textContent);
            newIcon = itemView.findViewById(R.id.im_newIcon);
            checkBox = itemView.findViewById(R.id.cb_allCheckBox);
            divider = itemView.findViewById(R.id.v_bottomLine);
        }
    }
}
