/*
 * Lists trusted devices in a ListView, each row showing the device name, the last-used time, a
 * marker for the current device and a delete button. getView inflates and fills a fresh row on
 * each call and gives the last row a different style. Delete taps go to a DeltOnClickListener
 * together with that row's data.
 */
package com.mivaro.msop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.entity.trusthhone.TrustPhoneData;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可信终端的适配器
 */
public class TrustPhoneAdapter extends BaseAdapter {
    /**
     * Never null: a null list passed to the constructor becomes an empty one.
     */
    private List<TrustPhoneData> phones;
    private Context context;
    private DeltOnClickListener listener;
    private LayoutInflater inflater;

    public TrustPhoneAdapter(Context context, List<TrustPhoneData> phones, DeltOnClickListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        if (phones != null) {
            this.phones = phones;
        } else {
            this.phones = new ArrayList<TrustPhoneData>();
        }
    }

    @Override
    public int getCount() {
        return phones.size();
    }

    @Override
    public Object getItem(int position) {
        return phones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getCount() == 0) {
            return null;
        }
        ViewHolder holder = new ViewHolder();
        // A new row is inflated on every call and convertView is not reused, so the holder only
        // spares repeated lookups within this call.
        convertView = inflater.inflate(R.layout.item_trust_phone, null);
        convertView.setTag(holder);
        holder.titleView = convertView.findViewById(R.id.titleView);
        holder.timeView = convertView.findViewById(R.id.time_view);
        holder.deleteBtn = convertView.findViewById(R.id.del_btn);
        holder.lineView = convertView.findViewById(R.id.lineView);
        holder.currentIcon = convertView.findViewById(R.id.icon_current);
        holder.messageSetBtn = convertView.findViewById(R.id.messageSetBtn);
        if (phones == null || phones.isEmpty())
            return convertView;

        final TrustPhoneData data = phones.get(position);
        holder.titleView.setText(String.valueOf(data.getClientName()));
        // The time is appended to a localised prefix; a null update time appears as the text
        // "null".
        String timeValue = context.getString(R.string.lately_check_text) + data.getUpdateTime();// 最近使用时间
        // 判断是否是当前终端
        String isCurrent = data.getIsCurrent();
        // The current-device marker shows only when the flag is "0"; null or any other value hides
        // it.
        if ("0".equals(isCurrent)) {
            holder.currentIcon.setVisibility(View.VISIBLE);
        } else {
            holder.currentIcon.setVisibility(View.GONE);
        }
        holder.timeView.setText(timeValue);
        // The last row hides its divider and uses the bottom-item background; with five phones,
        // only position 4 matches.
        if (phones.size() == position + 1) {
            holder.lineView.setVisibility(View.GONE);
            holder.messageSetBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_bg_msg_bottom_item));
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.messageSetBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_defult));
        }
        // The listener receives the row's data object, not its position; with a null listener the
        // button does nothing.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(data);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView timeView;
        ImageView deleteBtn;
        ImageView lineView;
        ImageView currentIcon;
        LinearLayout messageSetBtn;
    }

    /**
     * 适配器的监听
     */
    public interface DeltOnClickListener {
        /**
         * 点击删除按钮的监听
         */
        void onClick(TrustPhoneData data);
    }
}
