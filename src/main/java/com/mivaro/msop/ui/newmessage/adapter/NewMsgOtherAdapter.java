package com.mivaro.msop.ui.newmessage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.ui.newmessage.result.NewMessageOtherEntity;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他 adapter
 */
public class NewMsgOtherAdapter extends RecyclerView.Adapter<NewMsgOtherAdapter.VH> {
    private List<NewMessageOtherEntity> entities;
    private Context context;

    /**
     * A null list becomes an empty one. setEntities can still store null, and getItemCount treats
     * that as zero rows.
     */
    public NewMsgOtherAdapter (Context context, List<NewMessageOtherEntity> entityList) {
        this.context = context;
        if (null != entityList) {
            this.entities = entityList;
        } else {
            this.entities = new ArrayList<>();
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (null == entities || entities.isEmpty()) {
            return;
        }
        NewMessageOtherEntity entity = entities.get(position);
        String url = entity.getIconUrl();
        String title = entity.getCategoryName();
        String unReadNum = entity.getUnReadNum();
        String isTop = entity.getIsTop();
        // 图标
        ImageLoadUtils.getInstance(context.getApplicationContext()).loadUrlImage(url, holder.iconView, R.drawable.app_img_default_small);
        holder.titleView.setText(title);
        //时间
        holder.timeView.setText(entity.getCreateTime());
        // 最新消息
        holder.newMessageView.setText(TextUtils.isEmpty(entity.getTempletName())?context.getString(R.string.app_has_no_new_message_text):entity.getTempletName());
        //未读条数
        if (TextUtils.isEmpty(unReadNum) || "null".equals(unReadNum) || "0".equals(unReadNum)) {
            holder.countView.setVisibility(View.GONE);
        } else {
            // Counts above 99 show as "99+", so "150" gives "99+" and "7" gives "7". Text that is
            // not an integer hides the badge.
            try {
                int count = Integer.parseInt(unReadNum);
                String showNum = String.valueOf(count);
                if (count > 99) showNum = "99+";
                holder.countView.setText(showNum);
                holder.countView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                holder.countView.setVisibility(View.GONE);
            }
        }

        //分割线
        if (entities.size() == position + 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // 置顶，未置顶
        if ("Y".equals(isTop)) {
            holder.setBtn.setBackgroundResource(R.drawable.item_top_btn);
        } else {
            holder.setBtn.setBackgroundResource(R.drawable.select_click_fa_bg);
        }


    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_type, null));
    }

    public void setEntities (List<NewMessageOtherEntity> messageOtherEntities) {
        this.entities = messageOtherEntities;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return null == entities ? 0 : entities.size();
    }

    /**
     * Ids are positions, so after the list changes an id follows the slot, not the entity.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    class VH extends RecyclerView.ViewHolder{
        //图标
        private ImageView iconView;
        //标题
        private TextView titleView;
        //新消息条数
        private TextView countView;
        //消息置顶
        private LinearLayout setBtn;
        //分割线
        private ImageView divider;
        //最后一条消息时间
        private TextView timeView;
        //最新一条消息
        private TextView newMessageView;

        public VH(View view) {
            super(view);
            iconView = view.findViewById(R.id.imageView);
            titleView = view.findViewById(R.id.titleView);
            countView = view.findViewById(R.id.countView);
            setBtn = view.findViewById(R.id.messageSetBtn);
            divider = view.findViewById(R.id.lineView);
            timeView = view.findViewById(R.id.tv_messageTimeView);
            newMessageView = view.findViewById(R.id.tv_newMessage);
        }
    }
}
