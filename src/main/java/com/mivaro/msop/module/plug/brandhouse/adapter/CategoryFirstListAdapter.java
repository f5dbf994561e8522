/*
 * Supplies rows for a list of BrandAndIndustryList entries, each showing the entry's brand name,
 * and highlights at most one row. setSelectedPosition only stores an index, and getView reads it
 * when a row is built, so the list must be redrawn after a change for it to show. The matching row
 * gets its name view selected and pressed on a white background, and every other row gets a
 * transparent one.
 */
package com.mivaro.msop.module.plug.brandhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.module.plug.brandhouse.model.result.brandandindustry.BrandAndIndustryList;
import com.mivaro.msopp.R;

import java.util.List;

public class CategoryFirstListAdapter extends BaseAdapter {
    private Context context;
    private List<BrandAndIndustryList> brandList;
    /**
     * The value -1 matches no position, so no row is highlighted until a valid index is set.
     */
    private int selectedPosition = -1;

    public CategoryFirstListAdapter(Context context, List<BrandAndIndustryList> brandList) {
        this.context = context;
        this.brandList = brandList;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return brandList.size();
    }

    @Override
    public Object getItem(int position) {
        return brandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Datalist dataList = new Datalist();
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated and looked up on every call, so a row's look comes only from the
        // position and the current selectedPosition.
        View itemView = inflater.inflate(R.layout.bh_category_item, null);
        dataList.nameView = itemView.findViewById(R.id.name);
        dataList.portalLayout = itemView.findViewById(R.id.portalLinearLayout);
        String name = brandList.get(position).getBrandName();
        dataList.nameView.setText(name);
        // Both branches set the same three properties, so a row is fully restyled whichever way
        // the comparison goes. For example, with selectedPosition 2, only row 2 turns white.
        if (selectedPosition == position){
            System.err.println(">>>>>>>>>>>>>>>>>>> left position: "+position);
            dataList.nameView.setSelected(true);
            dataList.nameView.setPressed(true);
            dataList.portalLayout.setBackgroundColor(Color.WHITE);
        } else {
            dataList.nameView.setSelected(false);
            dataList.nameView.setPressed(false);
            dataList.portalLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        return itemView;
    }

    /**
     * Holds the two views found in one row. A new one is made on each getView call and is not kept
     * afterwards.
     */
    private class Datalist {
        TextView nameView;
        LinearLayout portalLayout;
    }
}
