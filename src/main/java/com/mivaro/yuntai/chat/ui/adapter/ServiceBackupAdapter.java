/*
 * Lists service backup remarks in an AdapterView backed by an in-memory list. The activity
 * supplies both the Context used for inflating and loading images and the current user's info.
 * getView compares that user with each item's adder to choose the row style. addItems appends and
 * clear empties the list, and neither calls notifyDataSetChanged, so the caller must call it
 * afterwards.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.network.http.bean.ServiceBackupListResp;
import com.mivaro.yuntai.chat.ui.activity.ServiceBackupActivity;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceBackupAdapter extends BaseAdapter {

    private ServiceBackupActivity activity;
    private List<ServiceBackupListResp> items = new ArrayList<>();
    /**
     * Size in pixels, passed as both the width and the height when loading the current user's
     * photo.
     */
    private int avatarSize = 200;

    public ServiceBackupAdapter(ServiceBackupActivity activity) {
        this.activity = activity;
    }

    /**
     * A null list is ignored; items go after the existing ones, and duplicates are kept.
     */
    public void addItems(List<ServiceBackupListResp> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public ServiceBackupListResp getItem(int position) {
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

    /**
     * Holds the row's views and is stored as the row's tag, so a recycled convertView reuses them
     * without new lookups.
     */
    static class ViewHolder {
        private LinearLayout root;
        private ImageView image;
        private TextView name;
        private TextView time;
        private TextView content;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the row is not attached here; the list view adds it
            // itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.yt_item_service_backup, null);
            viewHolder.root = convertView.findViewById(R.id.root);
            viewHolder.image = convertView.findViewById(R.id.im_image);
            viewHolder.name = convertView.findViewById(R.id.tv_name);
            viewHolder.time = convertView.findViewById(R.id.tv_time);
            viewHolder.content = convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        ServiceBackupListResp item = getItem(position);
        // A row whose addUser equals the signed-in user's userID shows that user's photo and an
        // orange name. All other rows, and every row when there is no user info, get the default
        // icon and a dark name. Both branches set the image and the colour, so a recycled row
        // never keeps the other style.
        if (activity.getUserInfo() != null && activity.getUserInfo().userID.equals(item.getaddUser())) {
            YXImageUtils.displayImageWithSize(activity, viewHolder.image, activity.getUserInfo().userPhoto,
                R.drawable.ic_conversation_default, activity.getUserInfo().userPhoto, avatarSize, avatarSize);
            viewHolder.name.setTextColor(ContextCompat.getColor(activity, R.color.orange_FF6F00));
        } else {
            viewHolder.image.setImageResource(R.drawable.ic_conversation_default);
            viewHolder.name.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));
        }
        viewHolder.name.setText(item.getuserName());
        viewHolder.time.setText(DataUtils.normalizeDateTime(item.getaddTime()));
        viewHolder.content.setText(item.getremarkContent());
        return convertView;
    }
}
