/*
 * Grid adapter for a media picker, where each cell shows a thumbnail loaded at a fixed 80dp
 * square, a duration label for items with a positive duration, and a toggle plus choose button
 * that reflect whether the item is in the selectedItems list passed by the caller. Clicks on
 * either control go through ToggleClickListener, which reads the position from the view tag and
 * passes the toggle, position, checked state and button to the outer listener. The adapter itself
 * never changes selectedItems. A BitmapCache is created in the constructor, and clearCache,
 * setCacheSize and releaseCache pass straight through to it.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;
import com.mivaro.yuntai.chat.utils.imagepicker.BitmapCache;
import com.mivaro.yuntai.chat.utils.imagepicker.ImageItem;

import java.util.ArrayList;

public class AlbumGridViewAdapter extends BaseAdapter {
    private Context context;

    private DisplayMetrics displayMetrics;

    private ArrayList<ImageItem> items;

    private OnItemClickListener itemClickListener;

    private ArrayList<ImageItem> selectedItems;

    private int imageSize;

    /**
     * The context must be an Activity, because it is cast to one to read the display metrics.
     */
    public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> items,
                                ArrayList<ImageItem> selectedItems) {
        this.context = context;
        bitmapCache = new BitmapCache(this.context);
        this.items = items;
        this.selectedItems = selectedItems;
        displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // imageSize is in pixels and is used as both width and height for every thumbnail.
        imageSize = this.context.getResources().getDimensionPixelSize(R.dimen.yx_public_space_80dp);
    }

    public void clearCache() {
        bitmapCache.onPrepare();
    }

    public void releaseCache() {
        if (bitmapCache != null) {
            bitmapCache.onFinish();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ToggleButton toggleButton, int position,
                         boolean isChecked, Button chooseBt);
    }

    public void setCacheSize(int currentSize, int maxSize) {
        bitmapCache.onProgress(currentSize, maxSize);
        bitmapCache.wakeWaiters();
    }

    private class ToggleClickListener implements View.OnClickListener {
        Button button;
        ToggleButton toggle;

        public ToggleClickListener(Button button, ToggleButton toggle) {
            this.button = button;
            this.toggle = toggle;
        }

        @Override
        public void onClick(View view) {
            View localView = null;
            int pos = 0;
            if (view instanceof ToggleButton) {
                localView = (ToggleButton) view;
                // The position comes from the tag getView sets on both controls, so clicks always
                // report the cell's current position after recycling.
                pos = (Integer) localView.getTag();

                // CompoundButton flips its checked state before calling the click listener, so
                // bool is already the new state.
                boolean bool = ((ToggleButton) localView).isChecked();
                // The listener is called only when the position is still inside the list, covering
                // clicks on a cell whose list has shrunk.
                if (items != null && itemClickListener != null && pos < items.size()) {
                    itemClickListener.onItemClick((ToggleButton) localView, pos, bool, this.button);
                }

            } else if (view instanceof Button) {
                localView = (Button) view;
                pos = (Integer) localView.getTag();
                if (items != null && itemClickListener != null && pos < items.size()) {
                    // A click on the choose button always reports false as the checked state,
                    // together with the cell's toggle.
                    itemClickListener.onItemClick(toggle, pos, false, (Button) localView);
                }
            }
        }
    }

    BitmapCache bitmapCache;

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        YunTaiLog.logInfo("AlbumGridViewAdapter", "--getView-begin--" + position);
        String path;
        // A new cell is inflated and its views cached in a ViewHolder stored as the view tag;
        // recycled cells reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.yt_plugin_camera_select_imageview, parent, false);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton) convertView
                    .findViewById(R.id.toggle_button);
            holder.chooseButton = (Button) convertView
                    .findViewById(R.id.choosedbt);
            holder.duration = (TextView) convertView.findViewById(R.id.duration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A position past the end of the list gets the "camera_default" marker, which sends it to
        // the placeholder branch below.
        if (null != items && items.size() > position) {
            path = items.get(position).getImagePath();
        } else {
            path = "camera_default";
        }

        if (!TextUtils.isEmpty(path) && !path.contains("camera_default")) {
            ImageItem imageItem = items.get(position);
            if (imageItem != null) {
                YunTaiLog.logInfo("AlbumGridViewAdapter","--getView---" + imageItem.toString());
                String url = imageItem.getImagePath();
                // The image is loaded only if the cell last showed the placeholder, has no image
                // tag, or its tag differs from this url, so a recycled cell already showing the
                // same image is not reloaded.
                if (holder.placeholderShown || YXImageUtils.isTagEmpty(holder.imageView) || YXImageUtils.isTagChanged(holder.imageView, url)) {
                    YXImageUtils.displayImageWithSize(context, holder.imageView, url, R.drawable.plugin_camera_no_pictures, url,
                            imageSize, imageSize);
                    holder.placeholderShown = false;
                }
            }
        } else {
            holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
            // The flag forces a real load the next time this cell is bound to an item with an
            // image.
            holder.placeholderShown = true;
        }

        // A positive duration is shown through formatMinuteSecond; otherwise the label is hidden
        // and its text cleared so a recycled cell does not keep the old time.
        if (items.get(position).getDuration() > 0) {
            holder.duration.setVisibility(View.VISIBLE);
            String time = DataUtils.formatMinuteSecond(items.get(position).getDuration());
            holder.duration.setText(time);
        } else {
            holder.duration.setVisibility(View.GONE);
            holder.duration.setText("");
        }

        holder.toggleButton.setTag(Integer.valueOf(position));
        holder.chooseButton.setTag(Integer.valueOf(position));

        // New listeners are created on each bind so they hold this cell's current buttons.
        holder.toggleButton.setOnClickListener(new ToggleClickListener(
                holder.chooseButton, holder.toggleButton));
        holder.chooseButton.setOnClickListener(new ToggleClickListener(
                holder.chooseButton, holder.toggleButton));
        // Membership uses ImageItem equality, and both branches set the toggle and button so
        // recycled cells lose the previous item's state.
        if (selectedItems.contains(items.get(position))) {
            holder.toggleButton.setChecked(true);
            holder.chooseButton.setVisibility(View.VISIBLE);
        } else {
            holder.toggleButton.setChecked(false);
            holder.chooseButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView imageView;
        private ToggleButton toggleButton;
        private Button chooseButton;
        private TextView duration;
        /**
         * Records whether the cell currently shows the placeholder drawable rather than a loaded
         * image.
         */
        private boolean placeholderShown;
    }

}
