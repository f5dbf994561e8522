/*
 * Adapter for the editor's tool row. Each Pair holds a drawable resource id (first) and a label
 * (second), and getView builds a vertical, centred icon-over-label cell for it.
 */
package com.zalnera.editeruisdk.activity.view.horizontalscrollview;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.editeruisdk.utils.ConstInfo;

import java.util.List;

/**
 * The editor's tools: one icon with its name under it per item.
 */
public class HorizontalScrollViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<Pair<Integer, String>> items;

    public HorizontalScrollViewAdapter(Context context, List<Pair<Integer, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built on every call; convertView is not reused.
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        // 10 dp rounded to pixels: at density 2 that is 20.5, cut to 20 px on each side.
        int padding = ConstInfo.dpToPx(context, 10);
        item.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        icon.setImageResource(items.get(position).first);
        item.addView(icon);
        TextView name = new TextView(context);
        name.setText(items.get(position).second);
        name.setTextColor(Color.WHITE);
        item.addView(name);
        return item;
    }
}
