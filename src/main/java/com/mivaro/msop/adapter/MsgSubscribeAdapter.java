/*
 * Shows subscribed message types in a RecyclerView. Each row gets an icon loaded from a URL, a
 * name, a description, an importance marker and a separator line. The list is held by reference
 * and can be swapped with setData. setData does not notify the adapter, so any refresh after a
 * swap is up to the caller.
 */
package com.mivaro.msop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.entity.msg.MsgSubscribeInfo;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class MsgSubscribeAdapter extends RecyclerView.Adapter<MsgSubscribeAdapter.VH> {
    private Context context;
    private List<MsgSubscribeInfo> infos;

    public MsgSubscribeAdapter(Context context,List<MsgSubscribeInfo> infos){
        this.context = context;

        // A null list becomes an empty one at construction.
        if(infos != null){
            this.infos = infos;
        }else{
            this.infos = new ArrayList<>();
        }

    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Guards against a null or empty list installed later through setData.
        if(infos == null || infos.isEmpty()){
            return;
        }

        MsgSubscribeInfo info = infos.get(position);
        String icon = info.getIconUrl();
        String name = info.getName();

        // Loads the icon through the shared ImageLoadUtils instance, using the application context
        // and the default small image drawable.
        ImageLoadUtils.getInstance(context.getApplicationContext()).loadUrlImage(icon, holder.iconView, R.drawable.app_img_default_small);
        holder.titleView.setText(name);

        String msgDesc = info.getMsgDes();
        holder.descView.setText(msgDesc);

        String isImportant = info.getIsImportant();
        //是否为重要事件
        if("1".equals(isImportant)){
            holder.importantIcon.setVisibility(View.VISIBLE);
        } else {
            holder.importantIcon.setVisibility(View.GONE);
        }

        // Only the last row hides its separator; with 3 items, position 2 has none while positions
        // 0 and 1 show it.
        if(infos.size() == position + 1){
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_subscribe, parent, false));
    }

    /**
     * Replaces the list reference; a null list gives zero rows.
     */
    public void setData(List<MsgSubscribeInfo> infos){
        this.infos = infos;
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it follows the row's place and not the item.
        return position;
    }


    class VH extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private ImageView importantIcon;
        private ImageView lineView;
        private TextView titleView,descView;

        public VH(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imageView);
            titleView = itemView.findViewById(R.id.titleView);
            descView = itemView.findViewById(R.id.txt_explain);

            RelativeLayout settingBtn = itemView.findViewById(R.id.messageSetBtn);

            importantIcon = itemView.findViewById(R.id.ic_important);
            lineView = itemView.findViewById(R.id.lineView);
        }
    }
}
