/*
 * Supplies rows for a list of IndustryList entries, each showing the industry name, and marks at
 * most one row as chosen. setSelectedPosition only records the index, and getView applies it when
 * the list is redrawn. The chosen row has its name view selected and pressed, uses the
 * app_color_ff6f00 text colour and shows the check icon. The other rows use app_color_666666 and
 * hide the icon.
 */
package com.mivaro.msop.module.plug.brandhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry.IndustryList;
import com.mivaro.msopp.R;

import java.util.List;

public class CategorySecondListAdapter extends BaseAdapter {
    private Context context;
    private List<IndustryList> industryList;
    /**
     * The value -1 equals no position, so by default every row is drawn unchecked with the
     * grey-coded colour.
     */
    private int selectedPosition = -1;

    public CategorySecondListAdapter(Context context, List<IndustryList> industryList) {
        this.context = context;
        this.industryList = industryList;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return industryList.size();
    }

    @Override
    public Object getItem(int position) {
        return industryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Datalist dataList = new Datalist();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each call inflates a fresh row, so the styling below must set every state explicitly
        // rather than undo an earlier one.
        View itemView = inflater.inflate(R.layout.bh_category_second_item, null);
        dataList.nameView = itemView.findViewById(R.id.name);
        LinearLayout portalLayout = itemView.findViewById(R.id.portalLinearLayout);
        dataList.checkIcon = itemView.findViewById(R.id.iv_checked);
        String name = industryList.get(position).getIndustryName();
        dataList.nameView.setText(name);
        // Selected, pressed, text colour and icon visibility are set in both branches, so the
        // comparison alone decides the row's look.
        if (selectedPosition == position) {
            System.err.println(">>>>>>>>>>>>>>>>>>> right position: " + position);
            dataList.nameView.setSelected(true);
            dataList.nameView.setPressed(true);
            dataList.nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_ff6f00));
            dataList.checkIcon.setVisibility(View.VISIBLE);
        } else {
            dataList.nameView.setSelected(false);
            dataList.nameView.setPressed(false);
            dataList.nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_666666));
            // GONE rather than INVISIBLE removes the icon from layout, so unselected rows do not
            // keep its space.
            dataList.checkIcon.setVisibility(View.GONE);
        }
        return itemView;
    }

    /**
     * A per-row holder for the name text and check icon, built anew on each getView call.
     */
    private class Datalist {
        TextView nameView;
        ImageView checkIcon;
    }
}
