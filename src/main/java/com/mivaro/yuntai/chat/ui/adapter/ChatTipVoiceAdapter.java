/*
 * List adapter that shows one row per VoiceBean, with the voice name and a check mark.
 * setVoiceList replaces the list reference without notifying, so the caller must call
 * notifyDataSetChanged. An entry whose checked value is 1 shows the check image and orange_FF6F00
 * text; any other value hides the image and uses color_333333.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.model.VoiceBean;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.List;

public class ChatTipVoiceAdapter extends BaseAdapter {
    private Context context;
    private List<VoiceBean> voiceList;

    public ChatTipVoiceAdapter(Context context) {
        this.context = context;
    }


    @Override
    public VoiceBean getItem(int position) {
        // Reads the list directly, so it is only valid for positions below getCount while a list
        // is set.
        return voiceList.get(position);
    }

    // 用来提供更新数据
    public void setVoiceList(List<VoiceBean> voiceList) {
        this.voiceList = voiceList;
    }

    // BaseAdapter
    @Override
    public int getCount() {
        return voiceList != null ? voiceList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        YunTaiLog.logInfo("ChatTipVoiceAdapter", "getView:position=" + position);

        ViewHolder holder;
        // The bean is read before the view is reused, and its fields set every part of the row
        // that changes.
        VoiceBean voiceBean = voiceList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.yt_item_volice, null);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rel_item);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.img_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameText.setText(voiceBean.getVoiceName());

        // Both branches set visibility and color, so a recycled row never keeps another voice's
        // checked look.
        if (1 == voiceBean.getChecked()) {
            holder.checkImage.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.orange_FF6F00));
        } else {
            holder.checkImage.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

        return convertView;
    }
    static class ViewHolder {
        private RelativeLayout itemLayout;
        private TextView nameText;
        private ImageView checkImage;
    }
}
