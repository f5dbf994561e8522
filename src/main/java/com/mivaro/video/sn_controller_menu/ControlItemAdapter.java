/*
 * RecyclerView adapter for a grid of control buttons, each a ControlItem identified by an integer
 * id. The constructor builds a fixed catalog of items and keeps it in pendingItems. An item moves
 * out of the catalog into the visible items list, either through the id-list constructor or later
 * through showItem, so each id appears at most once on screen. updateItem and updateItemState
 * change an already visible item in place and redraw only that position. The view holder tags each
 * row with its item for the shared click listener.
 */
package com.mivaro.video.sn_controller_menu;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.video.sn_controller_menu.bean.ControlItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlItemAdapter extends RecyclerView.Adapter<ControlItemAdapter.MyViewHolder> {

    /**
     * Items currently shown, in display order; positions here are the adapter positions.
     */
    private List<ControlItem> items = new ArrayList<>();
    /**
     * Items not yet shown, keyed by id; an entry is removed as soon as it moves into items.
     */
    private Map<Integer, ControlItem> pendingItems = new HashMap<>();

    private View.OnClickListener clickListener;

    public ControlItemAdapter() {
        pendingItems.put(101, new ControlItem(101, "连麦", R.mipmap.ico_linkmic, R.mipmap.ico_linkmic_off, false));
        pendingItems.put(102, new ControlItem(102, "来客提醒", R.mipmap.ico_call_on, R.mipmap.ico_call_off, false));
        pendingItems.put(103, new ControlItem(103, "直播数据", R.mipmap.ico_live_data, R.mipmap.ico_live_data));
        pendingItems.put(104, new ControlItem(104, "分享", R.mipmap.ico_share, R.mipmap.ico_share));
        pendingItems.put(105, new ControlItem(105, "摄像头", R.mipmap.ico_camera, R.mipmap.ico_camera));
        pendingItems.put(106, new ControlItem(106, "麦克风", R.mipmap.ico_microphone_close, R.mipmap.ico_microphone_open, false));
        pendingItems.put(107, new ControlItem(107, "性能测试", R.mipmap.ico_performance_test, R.mipmap.ico_performance_test));
        pendingItems.put(108, new ControlItem(108, "美颜", R.mipmap.ico_beauty_open, R.mipmap.ico_beauty_close, false));
        pendingItems.put(109, new ControlItem(109, "镜像", R.mipmap.ico_mirror_on, R.mipmap.ico_mirror_off, false));
        pendingItems.put(111, new ControlItem(111, "闪光灯", R.mipmap.ico_flashlamp_open, R.mipmap.ico_flashlamp_close, false));
        pendingItems.put(112, new ControlItem(112, "自动降码", R.mipmap.ico_auto_reduce_bit_rate_open, R.mipmap.ico_auto_reduce_bit_rate_close, false));
        pendingItems.put(110, new ControlItem(110, "字号(中)", R.mipmap.ico_font_middle, R.mipmap.ico_font_middle, true, 1));
    }

    /**
     * Builds the catalog, then shows the requested ids in the order given; a null or empty list
     * shows nothing.
     */
    public ControlItemAdapter(List<Integer> items) {
        this();
        if (null == items || items.size() == 0) {
            return;
        }
        for (Integer itemId : items) {
            // Unknown ids are skipped, and a repeated id is skipped the second time because its
            // entry was already removed, so [105, 105, 999] shows one camera item.
            if (pendingItems.containsKey(itemId)) {
                this.items.add(pendingItems.remove(itemId));
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_controller_item, parent, false);
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Appends a catalog item at the end; an id that is already shown or not in the catalog changes
     * nothing.
     */
    void showItem(int itemId) {
        if (this.items == null) {
            return;
        }

        for (ControlItem item : this.items) {
            if (item.getItemId() == itemId) {
                return;
            }
        }

        if (!pendingItems.containsKey(itemId)) {
            return;
        }

        this.items.add(pendingItems.remove(itemId));
        notifyItemInserted(this.items.size() - 1);
    }

    void updateItem(int itemId, int count, String title, int icon) {
        for (int i = 0; i < items.size(); i++) {
            ControlItem item = items.get(i);
            if (item.getItemId() != itemId) {
                continue;
            }

            // When count, title and icon all match, the row is left as is and no redraw is
            // triggered.
            if (count == item.getCount()
                    && TextUtils.equals(title, item.getTitle())
                    && icon == item.getPosition()) {
                break;
            }

            item.setCount(count);
            item.setTitle(title);
            item.setPosition(icon);
            notifyItemChanged(i);
            break;
        }
    }

    /**
     * Same lookup as updateItem, but changes the selected flag and count; ids not currently shown
     * are ignored.
     */
    void updateItemState(int itemId, boolean selected, int count) {
        for (int i = 0; i < items.size(); i++) {
            ControlItem item = items.get(i);
            if (item.getItemId() != itemId) {
                continue;
            }

            if (selected == item.getSelected()
                    && count == item.getCount()) {
                break;
            }

            item.setSelected(selected);
            item.setCount(count);
            notifyItemChanged(i);
            break;
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(items.get(position), clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
        }

        public void bind(ControlItem data, View.OnClickListener listener) {
            // A selected item shows the icon from getPosition(), an unselected one the icon from
            // getType(); updateItem changes the former.
            if (data.getSelected()) {
                icon.setImageResource(data.getPosition());
            } else {
                icon.setImageResource(data.getType());
            }
            title.setText(data.getTitle());
            // The item is stored as the view's tag so the click listener can tell which control
            // was tapped.
            itemView.setTag(data);
            itemView.setOnClickListener(listener);
        }
    }
}
