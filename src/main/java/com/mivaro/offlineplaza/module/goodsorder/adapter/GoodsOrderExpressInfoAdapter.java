/*
 * Feeds a ListView with logistics nodes, one row per OrderRiderInfo, showing the node time over
 * two lines beside its description. The first row is drawn in so_color_ff6f00 and the rest in
 * so_color_333333. Rows are reused through convertView, with the ViewHolder stored as the view's
 * tag.
 */
package com.mivaro.offlineplaza.module.goodsorder.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderRiderInfo;

import java.util.List;

public class GoodsOrderExpressInfoAdapter extends BaseAdapter {
    private List<OrderRiderInfo> riderInfos = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    public GoodsOrderExpressInfoAdapter(Context context, List<OrderRiderInfo> infos) {
        this.riderInfos = infos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, because its size is read directly.
        return riderInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return riderInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // This fresh holder is kept only when a row is inflated; for a reused view it is replaced
        // by the tag set at the end of an earlier call.
        ViewHolder holder = new ViewHolder();
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            // Inflated with no parent, so layout attributes on the row's root are not applied
            // against the ListView.
            view = inflater.inflate(R.layout.so_item_goods_order_express_info, null);
            holder.timeView = (TextView) view.findViewById(R.id.tv_express_date);
            holder.infoView = (TextView) view.findViewById(R.id.tv_express_info);
        }

        OrderRiderInfo riderInfo = riderInfos.get(position);

        // Colours are set on every call, both ways, so a reused row that was once first does not
        // keep the highlight.
        if (position == 0) {
            holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.so_color_ff6f00));
            holder.infoView.setTextColor(ContextCompat.getColor(context, R.color.so_color_ff6f00));
        } else {
            holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.so_color_333333));
            holder.infoView.setTextColor(ContextCompat.getColor(context, R.color.so_color_333333));
        }

        String time = "", info = "";
        if (!TextUtils.isEmpty(riderInfo.getLogisNodeTime())) {
            time = riderInfo.getLogisNodeTime();
        }

        if (!TextUtils.isEmpty(riderInfo.getLogisNodeDesc())) {
            info = riderInfo.getLogisNodeDesc();
        }

        // Splits the time at spaces into date and clock parts, so "D T" becomes "D" and "T" on two
        // lines. With no space the second line is empty, and an empty time gives only a line
        // break.
        String[] timeParts = time.split(" ");
        String date = timeParts[0];
        String dateTime = timeParts.length > 1 ? timeParts[1] : "";

        String dateInfo = date + "\n" + dateTime;
        holder.timeView.setText(dateInfo);
        holder.infoView.setText(info);

        // Stores the holder so a later call with this view as convertView can fetch it.
        view.setTag(holder);
        return view;
    }

    static class ViewHolder {
        TextView timeView;
        TextView infoView;
    }
}
