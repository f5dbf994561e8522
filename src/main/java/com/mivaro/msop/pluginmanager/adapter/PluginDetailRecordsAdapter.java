/*
 * Binds plugin usage records into RecyclerView rows, each showing the user account, the usage date
 * and the order quantity. The stored time is parsed with the "yyyy-MM-dd HH:mm" pattern. It is
 * rebuilt as a zero-padded year-month-day string and then passed through
 * StringUtils.toDisplayText. A missing or unparseable time leaves the date cell empty.
 */
package com.mivaro.msop.pluginmanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.pluginmanager.R;
import com.mivaro.msop.pluginmanager.model.detail.record.PluginDetailRecordItem;
import com.mivaro.openplatform.framework.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @title 插件详情页，使用记录列表adapter
 */
public class PluginDetailRecordsAdapter extends RecyclerView.Adapter {
    private List<PluginDetailRecordItem> items;
    private Context context;

    public PluginDetailRecordsAdapter(List<PluginDetailRecordItem> items, Context context) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list reference without copying it and redraws all rows.
     */
    public final void setItems(List<PluginDetailRecordItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since size() is called on it with no check.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_plugin_detail_records, parent, false);

        return new ViewHolder(convertView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        // 使用人
        public TextView nameText;
        // 使用时间
        public TextView timeText;
        // 订单量
        public TextView countText;
        // 整条记录的父控件
        public LinearLayout detailLayout;

        public ViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_plugin_record_name);
            timeText = (TextView) view.findViewById(R.id.tv_plugin_record_time);
            countText = (TextView) view.findViewById(R.id.tv_plugin_record_count);
            detailLayout = (LinearLayout) view.findViewById(R.id.ll_detail_record);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        try {
            // A null entry returns early, so none of the three cells are set for that row.
            PluginDetailRecordItem item = items.get(position);
            if (item == null) {
                return;
            }

            //用户使用人
            String userName = TextUtils.isEmpty(item.getUserAccount()) ? "" : item
                    .getUserAccount();
            viewHolder.nameText.setText(userName);

            //使用时间
            String createTime = TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime();
            // A value holding only the date part has no space and hour to match the pattern, so
            // parse throws and the inner catch clears the cell.
            if (!TextUtils.isEmpty(createTime)) {
                // The formatter and the calendar below both use the default time zone, so the
                // fields read back are the ones written in the string.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date start = sdf.parse(createTime);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(start);
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so a stored month of 3 is read back as 2 and
                    // then shifted back to 3.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // The hour and minute are parsed but dropped; only year, padded month and
                    // padded day are shown, for example month 3 and day 7 become "03" and "07".
                    String timeStr = year + "-" + TwoZero(month) + "-" + TwoZero(day);
                    String time2 = StringUtils.toDisplayText(timeStr);
                    viewHolder.timeText.setText(time2);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the cell is cleared instead of showing the raw string, so a bad
                    // time shows as a blank date.
                    viewHolder.timeText.setText("");
                }
            } else {
                viewHolder.timeText.setText("");
            }

            //订单量
            String count = TextUtils.isEmpty(item.getOrderQuantity()) ? "" : item.getOrderQuantity();
            // The quantity is shown exactly as received, with no number formatting.
            viewHolder.countText.setText(count);

        } catch (Exception e) {
            // Catches failures outside the date parse, such as a bad index, and only logs them.
            e.printStackTrace();
        }
    }

    // 不足两位时前面补0
    private static String TwoZero(int time) {
        // Pads a one-digit value with a leading zero: 7 gives "07", while 12 stays "12".
        String timeStr;
        if (time < 10) {
            timeStr = "0" + String.valueOf(time);
        } else {
            timeStr = String.valueOf(time);
        }
        return timeStr;
    }
}
