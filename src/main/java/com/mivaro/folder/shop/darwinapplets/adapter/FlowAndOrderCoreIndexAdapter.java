/*
 * BaseAdapter for a grid of core metrics, laid out three per row by its divider logic. Each cell
 * shows a metric name, a value and a description. getView reuses convertView through a holder
 * stored as its tag, and bindItem fills the cell. A description of at least six characters whose
 * characters 4–5 are "0%" has "0%" replaced by "持平". Other such descriptions containing "%" are
 * coloured from the first integer onward, green if the text contains "-" and red otherwise.
 */
package com.mivaro.folder.shop.darwinapplets.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.model.RealTimeSummaryIndexModel;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlowAndOrderCoreIndexAdapter extends BaseAdapter {
    private Context context;
    private List<RealTimeSummaryIndexModel> indexList;
    class RealTimeCoreIndexHolder {
        private TextView nameView;
        private TextView valueView;
        private TextView desView;
        private View bottomDivider;
        private View rightDivider;
    }

    public FlowAndOrderCoreIndexAdapter(Context context) {
        this.context = context;
    }


    public void setData(List<RealTimeSummaryIndexModel> dataList) {
        this.indexList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return indexList == null ? 0 : indexList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through this method; it returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RealTimeCoreIndexHolder holder = null;
        if (convertView == null){
            // Inflated with a null parent, so the item root's layout parameters are not applied
            // from a parent; the holder goes into the view tag so a recycled view skips the
            // findViewById calls.
            convertView = LayoutInflater.from(context).inflate(R.layout.darwin_item_real_time_core_index,null);
            holder = new RealTimeCoreIndexHolder();
            holder.nameView = convertView.findViewById(R.id.tv_index_name);
            holder.valueView = convertView.findViewById(R.id.tv_index_value);
            holder.desView= convertView.findViewById(R.id.tv_index_des);
            holder.bottomDivider = convertView.findViewById(R.id.divide_bottom);
            holder.rightDivider = convertView.findViewById(R.id.divide_right);
            convertView.setTag(holder);
        } else {
            holder = (RealTimeCoreIndexHolder) convertView.getTag();
        }

        bindItem(holder,position);
        return convertView;
    }

    private void bindItem(RealTimeCoreIndexHolder holder, int position) {
        final RealTimeSummaryIndexModel realTimeSummaryIndexModel = indexList.get(position);
        holder.nameView.setText(realTimeSummaryIndexModel.targetName);
        holder.valueView.setText(realTimeSummaryIndexModel.targetValue);
        // A null description throws and lands in the catch, which logs and clears desView for
        // this row.
        try {
            // Descriptions shorter than six characters are shown unchanged, which also keeps
            // substring(4, 6) within range.
            if(realTimeSummaryIndexModel.description.length() >= 6){
                String description = realTimeSummaryIndexModel.description;
                // Example: "vs. 0%" has "0%" at indexes 4–5 and becomes "vs. 持平"; replace changes
                // every "0%" in the string, not only that one.
                String des = description.substring(4, 6);
                if("0%".equals(des)){
                    description  = description.replace("0%","持平");
                    holder.desView.setText(description);
                } else {
                    SpannableString spannableString = new SpannableString(realTimeSummaryIndexModel.description );
                    if(realTimeSummaryIndexModel.description.contains("%")) {
                        // Colour runs from the first digit run, with its leading minus if present,
                        // to the end of the text; e.g. "vs. -12%" colours "-12%" green (#15B374),
                        // and "vs. 12%" colours "12%" red (#FB535E). The "-" test looks at the
                        // whole description, not only the matched number.
                        Matcher m = Pattern.compile("-?\\d+").matcher(realTimeSummaryIndexModel.description );
                        if (m.find()) {
                            int start = m.start();
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(realTimeSummaryIndexModel.description .contains("-") ? "#15B374" : "#FB535E")),
                                    start, realTimeSummaryIndexModel.description .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    holder.desView.setText(spannableString);
                }
            } else {
                holder.desView.setText(realTimeSummaryIndexModel.description);
            }
        }catch (Exception e){
            e.printStackTrace();
            holder.desView.setText(null);
        }

        // Positions 2, 5, 8 and so on, every third cell, hide the right divider, and other cells
        // show it again because views are recycled.
        if((position+1)%3 == 0) {
            holder.rightDivider.setVisibility(View.GONE);
        } else {
            holder.rightDivider.setVisibility(View.VISIBLE);
        }
        // Forced visible on every bind, including for a recycled view.
        holder.bottomDivider.setVisibility(View.VISIBLE);
    }
}
