/*
 * Lists to-do reminder options as checkable rows, using the same row layout as the data-display
 * entries. A tap here does not change the item. It only passes the entry to the ItemListener,
 * which decides what to do with it. The checkbox shows getIsShow as it was when the row was bound,
 * and setItems replaces the list and redraws all rows.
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

import com.mivaro.msop.module.plug.homepage.model.todoreminderdisplay.AppTodoReminderDisplayBody;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页设置-代办事项模块
 */
public class AppTodoReminderSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AppTodoReminderDisplayBody> items;
    private ItemListener listener;
    private Context context;

    /**
     * A null list becomes empty. The listener may be null, and then a tap does nothing.
     */
    public AppTodoReminderSettingAdapter(List<AppTodoReminderDisplayBody> items, ItemListener listener) {
        this.items = items == null ? new ArrayList<>() : items;
        this.listener = listener;
    }

    /**
     * Replaces the items and redraws every row; a null list shows none.
     */
    public void setItems(List<AppTodoReminderDisplayBody> items) {
        this.items = items == null ? new ArrayList<>() : items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView will not reuse it for another
        // position.
        holder.setIsRecyclable(false);
        bindItem((AppTodoReminderSettingContentHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // bindItem does not use this captured context; it only holds the parent's context.
        context = parent.getContext();
        return new AppTodoReminderSettingContentHolder(
                LayoutInflater.from(context).inflate(R.layout.app_item_home_page_setting_radio_sub_select_content, parent, false));
    }

    private void bindItem(AppTodoReminderSettingContentHolder holder, int position) {
        // On an empty list binding does nothing.
        if (items == null || items.isEmpty()) {
            return;
        }
        final AppTodoReminderDisplayBody item = items.get(position);

        holder.text.setText(item.getDataName());
        // The "new" badge appears only when getIsNew is exactly "1".
        holder.newIcon.setVisibility("1".equals(item.getIsNew()) ? View.VISIBLE : View.GONE);
        // The box is checked only when getIsShow is exactly "1", so "0", null or anything else
        // shows unchecked. Taps are caught on the checkbox's parent view, not on the checkbox
        // alone.
        holder.checkBox.setChecked("1".equals(item.getIsShow()));
        ((ViewGroup) holder.checkBox.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener a tap does nothing. Otherwise the listener gets the entry
                // captured for this row, with nothing in it changed.
                if (listener != null) {
                    listener.itemChecked(item);
                }
            }
        });

        // The divider is hidden under the last row only. With four items, positions 0 to 2 show it
        // and position 3 does not.
        holder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }


    public class AppTodoReminderSettingContentHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ImageView newIcon;
        public CheckBox checkBox;
        public View divider;

        public AppTodoReminderSettingContentHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_textContent);
            newIcon = itemView.findViewById(R.id.im_newIcon);
            checkBox = itemView.findViewById(R.id.cb_allCheckBox);
            divider = itemView.findViewById(R.id.v_bottomLine);
        }
    }

    /**
     * Receives the tapped entry unchanged; any change to its show flag is left to the implementer.
     */
    public interface ItemListener {
        public void itemChecked(AppTodoReminderDisplayBody body);
    }
}
