/*
 * Adapter over 24 built-in avatar drawables, with at most one marked as selected. markSelected
 * builds a list of flags that runs parallel to the icons from a header string. getView draws a
 * check mark and an orange background on the selected item, and tapping an unselected item makes
 * it the only selected one, reports it to ModifyHeaderImgActivity through selectDefaultHeader, and
 * redraws. Taps are ignored until markSelected has been called with a non-empty string.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.ui.activity.ModifyHeaderImgActivity;

import java.util.ArrayList;
import java.util.List;

public class DefaultHeaderAdapter extends BaseAdapter {
    /**
     * Index i maps to head number i+1, which is the numbering markSelected matches against.
     */
    private int[] headerIcons = new int[] {R.drawable.yt_head01, R.drawable.yt_head02, R.drawable.yt_head03,
            R.drawable.yt_head04, R.drawable.yt_head05, R.drawable.yt_head06, R.drawable.yt_head07, R.drawable.yt_head08,
            R.drawable.yt_head09, R.drawable.yt_head10, R.drawable.yt_head11, R.drawable.yt_head12, R.drawable.yt_head13,
            R.drawable.yt_head14, R.drawable.yt_head15, R.drawable.yt_head16, R.drawable.yt_head17, R.drawable.yt_head18,
            R.drawable.yt_head19, R.drawable.yt_head20, R.drawable.yt_head21, R.drawable.yt_head22, R.drawable.yt_head23,
            R.drawable.yt_head24};
    private ModifyHeaderImgActivity activity;
    /**
     * Either empty or one flag per icon (24 flags), with index i belonging to headerIcons[i].
     */
    private List<Boolean> selected = new ArrayList<Boolean>();

    public DefaultHeaderAdapter(ModifyHeaderImgActivity activity) {
        this.activity = activity;
    }

    /**
     * 根据选择的头像标记选中
     */
    public void markSelected(String headerNo) {
        // Trace: "head07" sets only i=6, because i<9 checks the zero-padded "head07", while i from
        // 9 upward checks "head10" to "head24". An empty string leaves the list empty; a string
        // that matches nothing gives 24 false flags, and taps still work.
        selected.clear();
        if (!TextUtils.isEmpty(headerNo)) {
            for (int i = 0; i < headerIcons.length; i++) {
                if (i < 9 && headerNo.contains("head0" + String.valueOf(i + 1))) {
                    selected.add(true);
                } else if (i > 8 && headerNo.contains("head" + String.valueOf(i + 1))) {
                    selected.add(true);
                } else {
                    selected.add(false);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // headerIcons is set at construction and never reassigned here, so the count is 24.
        return headerIcons == null ? 0 : headerIcons.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id, boxed as an Integer.
        return headerIcons == null ? 0 : headerIcons[position];
    }

    @Override
    public long getItemId(int position) {
        return headerIcons == null ? 0 : position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        Hodler holder;
        View view;
        if (convertView == null) {
            holder = new Hodler();
            view = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.yt_default_header_item, null);
            holder.image = (ImageView)view.findViewById(R.id.item_im);
            holder.check = (ImageView)view.findViewById(R.id.item_check);
            view.setTag(holder);
        } else {
            holder = (Hodler)convertView.getTag();
            view = convertView;
        }

        holder.image.setImageResource(headerIcons[position]);
        // The size check keeps an empty list from being indexed, so nothing shows as selected
        // before markSelected.
        if (selected.size() > 0 && selected.get(position)) {
            holder.check.setVisibility(View.VISIBLE);
            holder.image.setBackgroundResource(R.drawable.btn_bg_orange2);
        } else {
            holder.check.setVisibility(View.GONE);
            holder.image.setBackgroundResource(R.drawable.btn_bg_white);
        }

        // A new listener is set on every bind and captures this position, replacing the one a
        // recycled row had before.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // An empty list means markSelected has not yet been called with a non-empty
                // string.
                if (selected.size() == 0) {
                    return;
                }

                // Tapping the item that is already selected does nothing.
                if (!selected.get(position)) {
                    selected.clear();
                    for (int i = 0; i < headerIcons.length; i++) {
                        if (i == position) {
                            selected.add(true);
                        } else {
                            selected.add(false);
                        }
                    }
                    // Passes both the drawable id and its index to the activity, then redraws
                    // every row so the old check mark clears.
                    activity.selectDefaultHeader(headerIcons[position], position);
                    notifyDataSetChanged();
                }

            }
        });
        return view;
    }

    //绑定布局
    public class Hodler {
        ImageView image;
        ImageView check;
    }
}
