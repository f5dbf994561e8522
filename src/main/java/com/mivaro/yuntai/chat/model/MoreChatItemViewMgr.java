/*
 * Builds and shows the action grid in a chat's "more" panel. The constructor looks up the panel
 * and the grid in the activity's layout, attaches a private adapter over the items list and fills
 * that list. initData and setNeedVideo each refill the list, so the grid follows the latest flag.
 * A click reaches whatever listener was passed to setOnItemClickListener, together with the item
 * id from getItemId. If a view is absent from the layout, the methods that touch it skip it, and
 * isShow reports false.
 */
package com.mivaro.yuntai.chat.model;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" panel under a chat's input bar: a grid of actions (0 相册, 1 拍照, 3 视频, the last
 * only when video is enabled). It uses the panel (R.id.layout_bottom_more) and grid
 * (R.id.more_chat_item_gv) of the activity's layout.
 */
public class MoreChatItemViewMgr {

    /**
     * Immutable description of one grid cell: the id reported as its row id, its label, and the
     * drawable resource used as its icon.
     */
    public static class Item {
        private final int id;
        private final String name;
        private final int iconRes;

        public Item(int id, String name, int iconRes) {
            this.id = id;
            this.name = name;
            this.iconRes = iconRes;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

    private final Activity activity;
    private final View panel;
    private final GridView gridView;
    /**
     * buildItems clears and refills this list in place. The adapter reads the same list directly,
     * so each rebuild has to end by notifying the adapter.
     */
    private final List<Item> items = new ArrayList<Item>();
    /**
     * Created at field initialisation, so it already exists when the constructor hands it to the
     * grid and when buildItems notifies it.
     */
    private final ItemAdapter adapter = new ItemAdapter();
    private boolean needVideo;
    private String chatType;

    public MoreChatItemViewMgr(YunTaiChatBaseActivity activity) {
        this.activity = activity;
        panel = activity.findViewById(R.id.layout_bottom_more);
        gridView = activity.findViewById(R.id.more_chat_item_gv);
        if (gridView != null) {
            gridView.setAdapter(adapter);
        }
        // Fills the grid at once. needVideo is still false at this point, so only album and camera
        // appear until setNeedVideo(true) is called.
        buildItems();
    }

    /** The chat type ("2" group) the panel serves; the items are rebuilt for it. */
    public void initData(Activity activity, String chatType) {
        this.chatType = chatType;
        buildItems();
    }

    /**
     * Returns the type last passed to initData, or null before the first call.
     */
    public String getChatType() {
        return chatType;
    }

    public void setNeedVideo(boolean needVideo) {
        this.needVideo = needVideo;
        // Rebuilds immediately, so the video cell is added or removed on the grid's next layout.
        buildItems();
    }

    /**
     * Ids are 0, 1 and 3, not positions. With video on there are three items, and the video item
     * sits at position 2 but keeps id 3. A listener switching on position and one switching on id
     * therefore see different numbers for it.
     */
    private void buildItems() {
        items.clear();
        items.add(new Item(0, "相册", R.drawable.yt_chat_more_album));
        items.add(new Item(1, "拍照", R.drawable.yt_chat_more_camera));
        if (needVideo) {
            items.add(new Item(3, "视频", R.drawable.yt_chat_more_video));
        }
        // Without this call the grid would keep drawing the old item count and could index past
        // the refilled list.
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (gridView != null) {
            gridView.setOnItemClickListener(listener);
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void show() {
        show(true);
    }

    /** Shows the panel; visible false keeps it laid out but unseen. */
    public void show(boolean visible) {
        if (panel != null) {
            panel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void dismiss() {
        if (panel != null) {
            // GONE takes the panel out of layout, unlike show(false), which keeps its space.
            // isShow returns false in both cases.
            panel.setVisibility(View.GONE);
        }
    }

    public boolean isShow() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the item's own id, and an OnItemClickListener receives it as its id
            // argument.
            return items.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the grid offers one. Otherwise it inflates
            // yt_item_more_chat without attaching it, because the grid attaches the row itself.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.yt_item_more_chat, parent, false);
            Item item = items.get(position);
            ((ImageView) view.findViewById(R.id.more_chat_item_icon)).setImageResource(item.getIconRes());
            ((TextView) view.findViewById(R.id.more_chat_item_name)).setText(item.getName());
            return view;
        }
    }
}
