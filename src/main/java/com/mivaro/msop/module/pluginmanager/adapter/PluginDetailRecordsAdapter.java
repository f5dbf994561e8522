/*
 * Binds order records into rows showing the account, the creation date and the order quantity.
 * setRecordTime parses the creation time as "yyyy-MM-dd HH:mm" and rebuilds it as a date only,
 * with nTo zero-padding the month and day. Empty or unparseable times show blank. The list is held
 * by reference and swapped by setRecords, which refreshes every row.
 */
package com.mivaro.msop.module.pluginmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.pluginmanager.model.detail.record.PluginDetailRecordItem;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PluginDetailRecordsAdapter extends RecyclerView.Adapter<PluginDetailRecordsAdapter.ViewHolder> {

    private List<PluginDetailRecordItem> records;

    public PluginDetailRecordsAdapter(List<PluginDetailRecordItem> records, Context context) {
        this.records = records;
    }

    /**
     * Pads to two digits. For example, 7 becomes "07" and 12 stays "12". It is only called with a
     * month (1 to 12) or a day (1 to 31).
     */
    private String nTo(int n) {
        String least = "";
        if (n < 10) {
            least = "0" + String.valueOf(n);
        } else {
            least = String.valueOf(n);
        }
        return least;
    }

    private void setRecordTime(TextView view, String last_update_time) {
        if (!TextUtils.isEmpty(last_update_time)) {
            // SimpleDateFormat and Calendar.getInstance both use the default time zone, so the
            // fields read back match the parsed text.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                // parse throws ParseException for text that does not match the pattern; the catch
                // below then shows a blank time.
                Date dt = formatter.parse(last_update_time);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dt);
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, so a month field of 3 in the text reads back as
                // 2, and adding 1 restores 3, which nTo turns into "03".
                int month = calendar.get(Calendar.MONTH) + 1;
                int date = calendar.get(Calendar.DATE);
                view.setText(StringUtils.emptyIfNull(String.valueOf(year) + "-" + nTo(month) + "-" + nTo(date)));
            } catch (Exception e) {
                e.printStackTrace();
                view.setText("");
            }
        } else {
            view.setText("");
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            final PluginDetailRecordItem record = records.get(position);
            if (record == null) {
                return;
            }

            // Null or empty account and quantity values are shown as "" so setText never receives
            // null.
            String name = TextUtils.isEmpty(record.getUserAccount()) ? "" : record.getUserAccount();
            holder.nameView.setText(name);

            setRecordTime(holder.timeView, record.getCreateTime());

            String counts = TextUtils.isEmpty(record.getOrderQuantity()) ? "" : record.getOrderQuantity();
            holder.countView.setText(counts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_plugin_detail_records, parent,
                        false);
        return new ViewHolder(itemView);
    }

    /**
     * Keeps the given list itself rather than a copy; notifyDataSetChanged then rebinds every row.
     */
    public void setRecords(List<PluginDetailRecordItem> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return records.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView countView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_plugin_record_name);
            timeView = view.findViewById(R.id.tv_plugin_record_time);
            countView = view.findViewById(R.id.tv_plugin_record_count);
            LinearLayout itemLayout = view.findViewById(R.id.ll_detail_record);
        }
    }
}
