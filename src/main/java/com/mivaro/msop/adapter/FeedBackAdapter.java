/*
 * Shows feedback images in a list. Each entry is a map whose "filePath" value is either a drawable
 * resource id or a file path. Resource entries show their image with the delete button hidden.
 * File entries are decoded from disk and show a delete button, which reports the row position to
 * DelDataOnClickListener. The adapter never changes the list itself; acting on a delete click is
 * left to the listener.
 */
package com.mivaro.msop.adapter;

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

public class FeedBackAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Map<String, Object>> dataList;
    /**
     * Called on every delete click without a null check.
     */
    private DelDataOnClickListener listener;

    public FeedBackAdapter(Context context, List<Map<String, Object>> dataList, DelDataOnClickListener listener){
        super();

        this.listener = listener;

        inflater = LayoutInflater.from(context);

        // A null list becomes an empty one so that getCount never dereferences null.
        if(dataList != null){
            this.dataList = dataList;
        }else{
            this.dataList = new ArrayList<>();
        }
    }

    public interface DelDataOnClickListener{
        void DelDataOnClick(int position);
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if(getCount() == 0){
            return null;
        }

        ViewHolder holder = new ViewHolder();
        view = inflater.inflate(R.layout.item_feedback,null);
        view.setTag(holder);

        holder.imageView = (ImageView)view.findViewById(R.id.imgView);
        holder.deleteButton = (ImageView)view.findViewById(R.id.delBtn);

        if(dataList != null && !dataList.isEmpty()){
            Object filePath = dataList.get(position).get("filePath");
            // An Integer value is used as a drawable resource id, and such rows get no delete
            // button.
            if(filePath instanceof Integer){
                holder.imageView.setImageResource((Integer) filePath);
                holder.deleteButton.setVisibility(View.GONE);
            }else{
                // Any other value passes through String.valueOf, so a null becomes the path
                // "null"; that decode yields no bitmap and the image is left empty.
                holder.imageView.setImageBitmap(BitmapFactory.decodeFile(String.valueOf(filePath)));
                holder.deleteButton.setVisibility(View.VISIBLE);
            }

            // The listener is attached to resource rows too, but their button is GONE and so
            // cannot be tapped.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when this row was built.
                    listener.DelDataOnClick(position);
                }
            });
        }

        return view;
    }


    private static class ViewHolder{
        ImageView imageView;
        ImageView deleteButton;
    }
}
