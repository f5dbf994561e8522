/*
 * Lists session records and shows a date header only above the first record of each calendar day.
 * getView takes the first ten characters of each record's chat time, the yyyy-MM-dd part of the
 * parse pattern, and compares them with the previous record's. It shows the header when they
 * differ. The header text and the row time both come from one parsed timestamp, formatted as month
 * and day and by DataUtils.formatChatTime.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.network.http.bean.ReChatListBodyData;
import com.mivaro.yuntai.chat.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stays null until addItems first runs, and getCount reports 0 until then.
     */
    private List<ReChatListBodyData> items;

    public SessionRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Creates the list on the first call, then appends a non-null list. Nothing is notified here,
     * so the caller must call notifyDataSetChanged.
     */
    public void addItems(List<ReChatListBodyData> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public ReChatListBodyData getItem(int position) {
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

    static class ViewHolder {
        private RelativeLayout topLayout;
        private TextView date;
        private ImageView image;
        private TextView name;
        private TextView message;
        private TextView time;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.yt_item_session_record, null);
            viewHolder.topLayout = convertView.findViewById(R.id.top);
            viewHolder.date = convertView.findViewById(R.id.date);
            viewHolder.image = convertView.findViewById(R.id.image);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.message = convertView.findViewById(R.id.msg);
            viewHolder.time = convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        ReChatListBodyData data = getItem(position);
        String name = data.getDisplayName();
        viewHolder.name.setText(name);
        String currDate = "";
        String chatTime = data.getChatTime();
        // Parsed once with the pattern whose first ten characters are compared below, then reused
        // for both the date header and the row time.
        long l = DataUtils.parseTime(chatTime, "yyyy-MM-dd HH:mm:ss");

        String date = DataUtils.formatTime(l, "MM月dd日");
        // A chat time that is null, empty or shorter than ten characters leaves currDate empty.
        if (!TextUtils.isEmpty(chatTime) && chatTime.length() >= 10) {
            currDate = chatTime.substring(0, 10);
        }
        String preDate = "";
        boolean show = true;
        // Position 0 always shows the header. At other positions, two rows whose times share the
        // same first ten characters hide the second row's header. Two neighbouring rows with short
        // or empty times both get an empty key, so the header is hidden there too.
        if (position != 0) {
            ReChatListBodyData preData = getItem(position - 1);
            preDate = preData.getChatTime();
            if (!TextUtils.isEmpty(preDate) && preDate.length() >= 10) {
                preDate = preDate.substring(0, 10);
            } else {
                preDate = "";
            }
            show = !currDate.equals(preDate);
        }
        // Visibility is set in both cases, so a recycled row does not keep the previous row's
        // header state.
        viewHolder.topLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        viewHolder.date.setText(date);
        String time = DataUtils.formatChatTime(l);
        viewHolder.time.setText(time);
        return convertView;
    }
}
