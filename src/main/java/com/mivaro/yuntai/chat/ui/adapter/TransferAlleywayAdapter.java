/*
 * Shows a list of TransferAlleywayListResp rows, each displaying its businessName, from an
 * internal list that replaceItems fills and clearItems empties. Until replaceItems is first called
 * the list is null, so getCount returns 0, getItems returns null and clearItems does nothing. None
 * of the data methods calls notifyDataSetChanged, so callers do that after changing the data.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.network.http.bean.TransferAlleywayListResp;

import java.util.ArrayList;
import java.util.List;

public class TransferAlleywayAdapter extends BaseAdapter {


    /**
     * 数据项
     */
    private List<TransferAlleywayListResp> items;
    /**
     * 全局上下文
     */
    private Context context;

    public TransferAlleywayAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 重置数据项
     */
    public final void replaceItems(List<TransferAlleywayListResp> replaceItems) {
        // Once created, the internal list is reused: old entries are cleared and the new ones
        // copied in, so later changes to the passed list do not change the rows; a null argument
        // leaves the list empty.
        if (null != items) {
            items.clear();
        }
        if (null == items) {
            items = new ArrayList<TransferAlleywayListResp>();
        }
        if (null != replaceItems) {
            items.addAll(replaceItems);
        }
    }

    /**
     * 获取数据项
     */
    public final List<TransferAlleywayListResp> getItems() {
        // Returns the internal list itself, not a copy, so editing it changes what the adapter
        // shows.
        return items;
    }

    /**
     * 清空数据
     */
    public final void clearItems() {
        if (null != items) {
            items.clear();
        }
    }

    /**
     * 获取数据项目数
     */
    @Override
    public int getCount() {
        if (null != items) {
            return items.size();
        }
        return 0;
    }

    /**
     * 获取指定数据项
     */
    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * 获得指定数据项目行数据
     */
    private TransferAlleywayListResp getItemAt(int position) {
        // Expects a position below getCount().
        return items.get(position);
    }

    /**
     * 获得指定数据项目标识
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获得列表项视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // A row is inflated and its holder stored as its tag only when convertView is null; a
        // recycled row returns its holder through getTag.
        if (null == convertView) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.yt_item_alleyway_list, null);
            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        TransferAlleywayListResp alleywayInfo = getItemAt(position);
        holder.nameText.setText(alleywayInfo.businessName);
        return view;
    }



    /**
     * holder
     */
    static class ViewHolder {
        /**
         * item:名称
         */
        private TextView nameText;
    }
}
