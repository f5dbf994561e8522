/*
 * Feeds thumbnails of attached items to a list or grid, one map per item keyed by filePath and
 * videoUrl. Taps on an item's delete icon are reported by position to a DelDataOnClickListener.
 * The adapter only reads the list; removing entries is left to the listener.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RefuseAdapter extends BaseAdapter {
    private Context context;
    /**图片数据**/
    private List<Map<String, Object>> items;
    private LayoutInflater inflater;
    private DelDataOnClickListener listener;

    public RefuseAdapter(Context con,List<Map<String,Object>> items , DelDataOnClickListener listener){
        this.context=con;
        this.listener = listener;
        this.inflater=LayoutInflater.from(con);
        // A null list becomes an empty one, so getCount returns 0 rather than failing.
        if (items!=null){
            this.items=items;
        }else {
            this.items=new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getCount() == 0) {
            return null;
        }
        ViewHolder holder = new ViewHolder();
        // A new row is inflated on every call and the passed convertView is not reused, so the
        // ViewHolder is rebuilt each time.
        convertView = inflater.inflate(R.layout.item_feedback, null);
        convertView.setTag(holder);
        holder.image = (ImageView) convertView.findViewById(R.id.imgView);
        holder.deleteButton = (ImageView) convertView.findViewById(R.id.delBtn);
        holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play);
        if (items != null && !items.isEmpty()) {
            Object object = items.get(position).get("filePath");
            // A Bitmap filePath is shown directly. Any other value, such as a path, URI or Integer
            // resource, is loaded by Glide.
            if( object instanceof Bitmap){
                holder.image.setImageBitmap((Bitmap) object);
            }else {
                Glide.with(context).load(object).into(holder.image);
            }

            // An Integer filePath hides both the delete and play icons. Other entries show delete,
            // and show play only when EmptyUtil.isNull reports videoUrl as present.
            if (object instanceof Integer){
                holder.deleteButton.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
            }else {
                holder.deleteButton.setVisibility(View.VISIBLE);

                if(EmptyUtil.isNull(items.get(position).get("videoUrl"))){
                    holder.playIcon.setVisibility(View.GONE);
                }else {
                    holder.playIcon.setVisibility(View.VISIBLE);
                }
            }

            // The final position captured for this row is what DelDataOnClick receives; the
            // adapter itself removes nothing from items.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.DelDataOnClick(position);
                }
            });
        }
        return convertView;
    }



    private static class ViewHolder {
        /** 条目图片 **/
        public ImageView image;
        /** 删除按钮 **/
        public ImageView deleteButton;
        /** 播放按钮 **/
        public ImageView playIcon;
    }

    public interface DelDataOnClickListener{
        void DelDataOnClick(int position);//通过position删除指定位置图片
    }
}
