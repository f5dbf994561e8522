/*
 * Shows group chat history rows: each has the speaker's name, the hour and minute, an avatar, and
 * a date title above the first row of each date. setItems supplies the whole list and keeps it by
 * reference, so getItems returns that same list and any change to it appears after the next
 * refresh. isFirstInDateGroup drives the title. It compares the date that DataUtils.extractDate
 * takes from this row's chat time with the previous row's date.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.model.ChatGroupEntity;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionRecordGroupAdapter extends BaseAdapter {

    private List<ChatGroupEntity> items = new ArrayList<>();
    private Context context;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater llInflater;

    public SessionRecordGroupAdapter(Context context) {
        this.context = context;
        llInflater = LayoutInflater.from(context);
    }

    /**
     * Position 0 is always first, and a negative position never is. At other positions the title
     * shows only when both rows exist and both extracted dates are non-null and differ. A missing
     * neighbour or a null date means no title.
     */
    private boolean isFirstInDateGroup(int position) {
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }
        ChatGroupEntity item = (ChatGroupEntity)getItem(position);
        ChatGroupEntity prevItem = (ChatGroupEntity)getItem(position - 1);
        if (item != null && prevItem != null) {
            String date1 = DataUtils.extractDate(item.getChatTime());
            String date2 = DataUtils.extractDate(prevItem.getChatTime());
            if (date2 != null && date1 != null) {
                return !date1.equals(date2);
            }
        }
        return false;
    }

    public List<ChatGroupEntity> getItems() {
        return items;
    }

    public void setItems(List<ChatGroupEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the count yields null instead of throwing, and isFirstInDateGroup
        // relies on that null check.
        if (items != null && position < getCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = llInflater.inflate(R.layout.yt_chat_history_group_item, null);
            mHolder = new ViewHolder();
            mHolder.title = convertView.findViewById(R.id.title);
            mHolder.head = convertView.findViewById(R.id.im_head);
            mHolder.name = convertView.findViewById(R.id.tv_name);
            mHolder.time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder)convertView.getTag();
        }

        // Read straight from items, so getView needs a non-null list, unlike getCount and getItem.
        ChatGroupEntity item = items.get(position);
        // An empty nickname shows the user name alone; otherwise both are shown, for example user
        // name u1 and nickname n1 give "u1 (n1)".
        if (TextUtils.isEmpty(item.getNickName())) {
            mHolder.name.setText(item.getUserName());
        } else {
            mHolder.name.setText(item.getUserName() + " (" + item.getNickName() + ")");
        }
        mHolder.time.setText(DataUtils.extractHourMinute(item.getChatTime()));
        if (isFirstInDateGroup(position)) {
            mHolder.title.setText(DataUtils.extractDate(item.getChatTime()));
            mHolder.title.setVisibility(View.VISIBLE);
        } else {
            mHolder.title.setVisibility(View.GONE);
        }
        // A value starting with http is loaded as a remote image with yt_head01 as the
        // placeholder. Any other value is looked up as a key in the config's head image map and
        // shown as that local resource. Unknown or empty values fall back to yt_head01.
        if (!TextUtils.isEmpty(item.getUserPic())) {
            if (item.getUserPic().startsWith("http")) {
                YXImageUtils.displayImage(context, mHolder.head, item.getUserPic(),
                    R.drawable.yt_head01, item.getUserPic());
            } else if (YunTaiChatConfig.getInstance(context).getHeadImageMap().containsKey(item.getUserPic())) {
                mHolder.head.setImageResource(
                    YunTaiChatConfig.getInstance(context).getHeadImageMap().get(item.getUserPic()));
            } else {
                mHolder.head.setImageResource(R.drawable.yt_head01);
            }

        } else {
            mHolder.head.setImageResource(R.drawable.yt_head01);
        }

        return convertView;
    }

    /**
     * Row views cached in each inflated row's tag.
     */
    private class ViewHolder {
        TextView title;
        TextView name;
        TextView time;
        ImageView head;
    }
}
