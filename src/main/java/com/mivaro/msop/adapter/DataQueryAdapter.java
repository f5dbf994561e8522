/*
 * Builds a two-level list for data queries. Each outer row shows a group's data type as its title
 * and hosts a nested MyListView, which a DataQueryItemAdapter fills with that group's items. A
 * click on an inner item goes to CheckOnItemClickListener together with that inner adapter and its
 * item list, so the receiver knows which group the click came from. Every getView call inflates a
 * new row and a new inner adapter instead of reusing the recycled view.
 */
package com.mivaro.msop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.msop.entity.dataquery.DataQueryDataList;
import com.mivaro.msop.entity.dataquery.DataQueryDatas;
import com.mivaro.folder.aftersale.replacement.wiget.MyListView;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class DataQueryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DataQueryDataList> dataList;
    private Context context;
    /**
     * Called on every inner item click without a null check.
     */
    private CheckOnItemClickListener itemClickListener;

    public DataQueryAdapter(Context context, List<DataQueryDataList> dataList, CheckOnItemClickListener itemClickListener){
        this.context = context;
        this.itemClickListener = itemClickListener;

        inflater = LayoutInflater.from(context);

        // A null list is replaced by an empty one so that getCount never dereferences null.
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

        // With no data this returns null instead of a view.
        if(getCount() == 0){
            return null;
        }

        ViewHolder holder = new ViewHolder();
        // The recycled view passed in is ignored and a new row is inflated, so any state in the
        // previous inner adapter is lost when the row is drawn again.
        view = inflater.inflate(R.layout.item_data_query,null);
        view.setTag(holder);

        //实例化UI控件
        holder.titleView = (TextView)view.findViewById(R.id.titleView);
        holder.listView = (MyListView)view.findViewById(R.id.pListView);

        if(dataList != null && !dataList.isEmpty()){
            final DataQueryDataList queryDataList = dataList.get(i);
            // The group's data type is shown as the row title.
            String orderId = queryDataList.getDataType();
            holder.titleView.setText(orderId);

            final List<DataQueryDatas> itemList = queryDataList.getDatas();
            // A group with no items leaves the nested list without an adapter or click listener.
            if(itemList != null && !itemList.isEmpty()){
                final DataQueryItemAdapter adapter = new DataQueryItemAdapter(context, itemList);
                holder.listView.setAdapter(adapter);
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Forwards the inner position and id unchanged, plus this group's adapter
                        // and list captured when the row was built.
                        itemClickListener.onItemClick(adapterView, view, i, l, adapter, itemList);
                    }
                });
            }
        }

        return view;
    }

    /**
     * Receives an inner item click together with the inner adapter and the item list it belongs
     * to.
     */
    public interface CheckOnItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int i, long l,
                         DataQueryItemAdapter adapter, List<DataQueryDatas> itemList);
    }

    private static class ViewHolder{
        TextView titleView;
        MyListView listView;
    }
}
