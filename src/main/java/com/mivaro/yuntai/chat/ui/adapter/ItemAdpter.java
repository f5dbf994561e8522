/*
 * Supplies grid cells for a list of MoreChatItemPageViewMgr.Item entries, each showing the item's
 * drawable and name in the yt_item_chat_online_gridview layout. Cells are recycled through
 * FaceGVLionAdapter's ViewHolder type, kept as each view's tag. A null item list yields no cells,
 * and getItem then returns null.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.model.MoreChatItemPageViewMgr;

import java.util.ArrayList;

public   class  ItemAdpter extends BaseAdapter {

    private Context context;
    private ArrayList<MoreChatItemPageViewMgr.Item> items;

    public ItemAdpter(Context con, ArrayList<MoreChatItemPageViewMgr.Item> items) {
        this.context = con;
        this.items = items;
    }

    @Override
    public int getCount() {
        if(items != null)
            return items.size();
        return 0;
    }
    @Override
    public Object getItem(int position) {
        if(items != null)
            return items.get(position);
        return null;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceGVLionAdapter.ViewHolder myViewHolder = null;
        // A fresh cell is inflated with no parent, so the layout root's own layout parameters from
        // the XML are not applied; the SuppressLint covers that warning.
        if(convertView == null ) {//完全拷贝GridView中Item的格式
            myViewHolder = new FaceGVLionAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.yt_item_chat_online_gridview, null);
            myViewHolder.image = (ImageView) convertView.findViewById(R.id.ivImg);
            myViewHolder.faceName = (TextView) convertView.findViewById(R.id.tvStr);
            convertView.setTag(myViewHolder);//暂存与converView绑定
        } else {
            myViewHolder = (FaceGVLionAdapter.ViewHolder) convertView.getTag();
        }
        // The drawable is set as the background, so it stretches to the image view's bounds
        // instead of following a scaleType.
        myViewHolder.image.setBackgroundDrawable(items.get(position).getDrawable());
        myViewHolder.faceName.setText(items.get(position).getItemName());
        return convertView;
    }

}
