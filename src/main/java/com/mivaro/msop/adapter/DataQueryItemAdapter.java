/*
 * Lists the data items of one query group. Each row shows the item's name, a check box ticked when
 * the item is installed, and an icon for newly added items. While rows are drawn, the codes of
 * installed items are collected in checkedCodes, so that list fills as rows are shown rather than
 * when the adapter is built.
 */
package com.mivaro.msop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.msop.entity.dataquery.DataQueryDatas;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class DataQueryItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DataQueryDatas> dataList;
    /**
     * Holds the data codes of rows drawn as checked; each code is added once, and nothing in this
     * class removes entries.
     */
    private List<String> checkedCodes = new ArrayList<>();

    public DataQueryItemAdapter(Context context, List<DataQueryDatas> dataList){
        inflater = LayoutInflater.from(context);

        if(dataList != null){
            this.dataList = dataList;
        }else{
            this.dataList = new ArrayList<>();
        }
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if(getCount() == 0){
            return null;
        }

        ViewHolder holder = new ViewHolder();
        // A new row is inflated on every call, so each row starts from the layout's own defaults.
        view = inflater.inflate(R.layout.item_data_query_item,null);
        view.setTag(holder);

        holder.titleView = (TextView) view.findViewById(R.id.titleView);
        holder.newIcon = (ImageView) view.findViewById(R.id.iv_new);
        holder.checkBox = (CheckBox) view.findViewById(R.id.checkView);

        if(dataList != null && !dataList.isEmpty()){
            DataQueryDatas data = dataList.get(i);

            //查询数据名称
            String dataName = data.getDataName();
            //是否已接入
            String isInstall = data.getIsInstall();
            //是否最新接入
            String isNew = data.getIsNew();
            //数据code
            String dataCode = data.getDataCode();
            // Checked only when the flag is exactly "Y"; null, empty or any other value such as
            // "y" leaves the box unchecked.
            boolean checked = !TextUtils.isEmpty(isInstall) && isInstall.equals("Y");
            // New only when the flag is exactly "1".
            boolean isNewData = !TextUtils.isEmpty(isNew) && isNew.equals("1");
            holder.titleView.setText(dataName);

            holder.checkBox.setChecked(checked);
            //已接入项默认选中
            if(checked && !checkedCodes.contains(dataCode)){
                checkedCodes.add(dataCode);
            }
            //最新接入项显示标识
            if(isNewData){
                // Only ever set visible here; other rows keep whatever visibility the freshly
                // inflated layout gives the icon.
                holder.newIcon.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }


    private static class ViewHolder{
        public TextView titleView;
        public ImageView newIcon;
        public CheckBox checkBox;
    }
}
