package com.mivaro.msop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.entity.mesagetype.MsgTypeData;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 消息类型的适配器
 */
public class MsgTypeAdapter extends RecyclerView.Adapter<MsgTypeAdapter.VH> {
    /**
     * Non-null lists are kept by reference, so changes the caller makes appear after a notify
     * call.
     */
    private List<MsgTypeData> msgTypes;
    private Context context;

    /**
     * A null list becomes an empty list, so getItemCount returns 0 and binding never starts.
     */
    public MsgTypeAdapter(Context context, List<MsgTypeData> msgTypes) {
        this.context = context;
        if (msgTypes != null) {
            this.msgTypes = msgTypes;
        } else {
            this.msgTypes = new ArrayList<MsgTypeData>();
        }
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        if (msgTypes == null || msgTypes.isEmpty())
            return;
        MsgTypeData data = this.msgTypes.get(position);
        String imageUrl = data.getIconUrl();
        String titleName = data.getCategoryName();
        String msgCount = data.getUnReadNum();
        String isTop = data.getIsTop();
        // The image loader gets the application context, not the context passed in.
        ImageLoadUtils.getInstance(context.getApplicationContext()).loadUrlImage(imageUrl, viewHolder.iconView, R.drawable.app_img_default_small);
        viewHolder.titleView.setText(titleName);
        viewHolder.timeView.setText(data.getCreateTime());
        viewHolder.newMessageView.setText(TextUtils.isEmpty(data.getTempletName())?context.getString(R.string.app_has_no_new_message_text):data.getTempletName());
        // 设置未读的消息条数
        if (!TextUtils.isEmpty(msgCount) && !msgCount.equals("null") && !msgCount.equals("0")) {
            // Empty, "null" and "0" hide the badge, and so does any text that fails to parse.
            // Counts over 99 are capped, e.g. 150 shows "99+" while 42 shows "42".
            try {
                int count = Integer.parseInt(msgCount);
                String countText = String.valueOf(count);
                if (count > 99) {
                    countText = "99+";
                }
                viewHolder.countView.setText(countText);
                viewHolder.countView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                viewHolder.countView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.countView.setVisibility(View.GONE);
        }
        // Only the last row hides the divider. Both branches set visibility because a recycled
        // holder keeps the previous row's state.
        if (msgTypes.size() == position + 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        // 置顶
        if (isTop.equals("Y")) {
            // Only the exact value "Y" gets the pinned background. Every other value resets to the
            // normal background, which recycled rows need.
            viewHolder.messageSetBtn.setBackgroundResource(R.drawable.item_top_btn);
        } else {
            viewHolder.messageSetBtn.setBackgroundResource(R.drawable.select_click_fa_bg);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_type, null);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return msgTypes == null ? 0 : msgTypes.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they follow the index and not the data.
        return position;
    }

    /**
     * Looks up the row's views once, when the row is inflated.
     */
    class VH extends RecyclerView.ViewHolder {

        private ImageView iconView;// 图标
        private ImageView lineView;// 分割线
        private TextView titleView;// 标题
        private TextView countView;// 消息条数
        private TextView timeView;//最新消息发送时间
        private TextView newMessageView;//最新收到的消息
        private LinearLayout messageSetBtn;// 顶的背景

        public VH(View convertView) {
            super(convertView);
            iconView = (ImageView) convertView.findViewById(R.id.imageView);
            titleView = (TextView) convertView.findViewById(R.id.titleView);
            countView = (TextView) convertView.findViewById(R.id.countView);
            messageSetBtn = (LinearLayout) convertView.findViewById(R.id.messageSetBtn);
            lineView = (ImageView) convertView.findViewById(R.id.lineView);
            timeView = (TextView) convertView.findViewById(R.id.tv_messageTimeView);
            newMessageView = (TextView)convertView.findViewById(R.id.tv_newMessage);
        }

    }
}
