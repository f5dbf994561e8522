/*
 * Backs a list of viewed products grouped by day. Callers append pages with addItems or reset with
 * clearItems, and getView fills each row's image, name, price and time. A date header appears only
 * on the first row of each day, found by comparing a row's formatted date with the row before it.
 * Rows must therefore arrive in date order for each day to get a single header. Recycled rows keep
 * a ViewHolder that remembers whether the placeholder image is showing, so an image already on
 * screen is not reloaded.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.network.http.bean.ViewTrackListResp;
import com.mivaro.yuntai.chat.ui.activity.ViewTrackActivity;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewTrackAdapter extends BaseAdapter {
    /**
     * Grows only through addItems and empties only through clearItems. Neither method notifies the
     * list, so callers must call notifyDataSetChanged after either one.
     */
    private List<ViewTrackListResp> items = new ArrayList<>();
    private ViewTrackActivity activity;
    /**
     * Width and height requested from the image loader for every row.
     */
    private int imageSize = 200;

    public ViewTrackAdapter(ViewTrackActivity activity) {
        this.activity = activity;
    }

    /**
     * 判断 position 处是否是同一日期分组的第一条
     */
    private boolean isFirstInDate(int position) {
        // Row 0 always opens a group, and a negative position never does.
        if (position == 0) {
            return true;
        } else if (position < 0) {
            return false;
        }
        // Position must be below getCount, because getItem reads the list directly and throws past
        // its end.
        ViewTrackListResp nowItem = getItem(position);
        ViewTrackListResp lastItem = getItem(position - 1);
        if (nowItem == null || lastItem == null) {
            return false;
        }
        // Groups are decided by the display date string. If two rows format to the same date, the
        // second returns false and its header stays hidden. If either date formats to null, no
        // header is shown.
        String nowMonth = DataUtils.formatDisplayDate(nowItem.getCollectionTime());
        String lastMonth = DataUtils.formatDisplayDate(lastItem.getCollectionTime());
        if (lastMonth != null && nowMonth != null) {
            return !nowMonth.equals(lastMonth);
        }
        return false;
    }

    public void addItems(List<ViewTrackListResp> addItems) {
        if (addItems != null) {
            this.items.addAll(addItems);
        }
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public ViewTrackListResp getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout params of the XML root are not applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.yt_item_view_track, null);
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.viewTime = (TextView) convertView.findViewById(R.id.tv_view_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ViewTrackListResp item = getItem(position);
        // 展示图片
        if (!TextUtils.isEmpty(item.getProductPic())) {
            // Reloads when the holder last showed the placeholder, when the image view has no tag,
            // or when YXImageUtils reports its tag changed for this URL. Otherwise the recycled
            // view already shows this picture.
            if (holder.showingPlaceholder || YXImageUtils.isTagEmpty(holder.image) || YXImageUtils.isTagChanged(holder.image, item.getProductPic())) {
                YXImageUtils.displayImageWithSize(activity, holder.image, item.getProductPic(), R.drawable.yt_bg_product, item.getProductPic(), imageSize, imageSize);
            }
            holder.showingPlaceholder = false;
        } else {
            holder.image.setImageResource(R.drawable.yt_bg_product);
            // Makes the next row with a picture reload it even if the view's tag matches.
            holder.showingPlaceholder = true;
        }
        holder.name.setText(item.getProductName());

        holder.price.setText("¥ " + item.getPrice());
        holder.viewTime.setText(DataUtils.formatHourMinute(item.getCollectionTime()));
        // Both branches set visibility, because a recycled view may still carry a header from its
        // previous row.
        if (isFirstInDate(position)) {
            holder.title.setText(DataUtils.formatDisplayDate(item.getCollectionTime()));
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        private LinearLayout root;
        private TextView title;
        private ImageView image;
        private TextView name;
        private TextView price;
        private TextView viewTime;
        private boolean showingPlaceholder;
    }
}
