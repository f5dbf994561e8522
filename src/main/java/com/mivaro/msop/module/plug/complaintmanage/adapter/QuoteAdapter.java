/*
 * Fills an AdapterView with upload thumbnails for a quote, taken from a list of maps keyed by
 * filePath and optionally flagged with isPicMust. An Integer filePath is shown as a drawable
 * resource with no delete button. Any other value is decoded as a file path and gets a delete
 * button that reports the row's position to the listener. Each getView call inflates a new row
 * instead of reusing convertView.
 */
package com.mivaro.msop.module.plug.complaintmanage.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 公开投诉报价流程上传图片适配器
 *
 */

public class QuoteAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's Context and used for every row.
     */
    private LayoutInflater inflater;
    private List<Map<String, Object>> dataList;
    private DelDataOnClickListener listener;

    public QuoteAdapter(Context context, List<Map<String, Object>> dataList, DelDataOnClickListener listener) {
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0.
        if (dataList != null) {
            this.dataList = dataList;
        } else
            this.dataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they shift when an earlier item is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getCount() == 0)
            return null;

        // A fresh holder and view are made on every call; the tag is set here but never read back
        // in this adapter.
        ViewHolder holder = new ViewHolder();
        // Inflated with a null parent, so the layout params of the row's XML root are not applied.
        convertView = inflater.inflate(R.layout.item_quote, null);
        convertView.setTag(holder);

        holder.imageView = (ImageView) convertView.findViewById(R.id.imgView);
        holder.deleteButton = (ImageView) convertView.findViewById(R.id.delBtn);
        holder.addIcon = convertView.findViewById(R.id.quote_pic_add_icon);

        if (dataList != null && !dataList.isEmpty()) {
            Map<String, Object> uriMap = dataList.get(position);
            Object filePath = uriMap.get("filePath");
            // An Integer value is treated as a drawable resource id, and that row gets no delete
            // button.
            if (filePath instanceof Integer) {
                holder.imageView.setImageResource((Integer) filePath);
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                // String.valueOf turns a null path into the text "null"; decodeFile then returns
                // null and the image is cleared.
                holder.imageView.setImageBitmap(BitmapFactory.decodeFile(String.valueOf(filePath)));
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            // Only the presence of the key matters and its value is never read, so even a value of
            // false shows the icon.
            if(uriMap.containsKey("isPicMust")){
                holder.addIcon.setVisibility(View.VISIBLE);
            }else {
                holder.addIcon.setVisibility(View.GONE);
            }



            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports only the position; removing the entry and refreshing the view is
                    // left to the listener.
                    listener.DelDataOnClick(position);
                }
            });
        }

        return convertView;
    }

    private static class ViewHolder {
        public ImageView imageView;
        public ImageView deleteButton;
        public View addIcon;
    }

    /**
     * Called from a row's delete button with that row's position.
     */
    public interface DelDataOnClickListener {
        void DelDataOnClick(int position);
    }

}
