/*
 * Lists incoming session transfers in a popup; each row asks whether to accept the transferred
 * customer and has reject and accept buttons. Tapping either button removes the pending transfer
 * from TransferTimerBusiness, builds a new TransferEntity request from the row's item and the
 * signed-in user, and sends it through ChatManager as a receive or a refuse message. A statistics
 * event is then recorded. updateData replaces the list as a whole and redraws the rows.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiCloudTraceConfig;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.biz.TransferTimerBusiness;
import com.mivaro.yuntai.chat.model.TransferEntity;
import com.mivaro.yuntai.chat.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class TransferPopAdapter extends BaseAdapter {

    private YunTaiChatBaseActivity activity;
    /**
     * The constructor replaces this with its own list, which may be null; getCount treats null as
     * empty.
     */
    private List<TransferEntity> items = new ArrayList<>();

    public TransferPopAdapter(YunTaiChatBaseActivity activity, List<TransferEntity> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * With no network (type code 0), only a toast is shown. The transfer stays in the timer and no
     * request is sent.
     */
    private void acceptTransfer(TransferEntity item) {
        if (NetworkUtil.getNetworkTypeCode(activity) == 0) {
            Toast.makeText(activity,
                activity.getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        TransferTimerBusiness.getInstance().removeTransfer(item, true);

        // The request remaps fields: channelID takes the item's targetBusinessID, preUserID takes
        // the item's userID, and userID becomes the signed-in user's ID from the activity.
        TransferEntity request = new TransferEntity();
        request.chatID = item.chatID;
        request.commanyID = item.commanyID;
        request.channelID = item.targetBusinessID;
        request.name = item.name;
        request.custNo = item.custNo;
        request.sessionID = item.sessionID;
        request.newChatID = item.newChatID;
        request.preUserID = item.userID;
        request.userID = activity.getUserInfo().userID;

        // This static flag is set before the acceptance is sent; refuseTransfer leaves it
        // untouched.
        YunTaiChatBaseActivity.transferJumpAllowed = true;
        ChatManager.getInstance().sendReciveTransfer(request);
    }

    /**
     * Uses the same network check and the same request as acceptTransfer, but sends through
     * sendRefuseTransfer and does not set transferJumpAllowed.
     */
    private void refuseTransfer(TransferEntity item) {
        if (NetworkUtil.getNetworkTypeCode(activity) == 0) {
            Toast.makeText(activity,
                activity.getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        TransferTimerBusiness.getInstance().removeTransfer(item, true);

        TransferEntity request = new TransferEntity();
        request.chatID = item.chatID;
        request.commanyID = item.commanyID;
        request.channelID = item.targetBusinessID;
        request.name = item.name;
        request.custNo = item.custNo;
        request.sessionID = item.sessionID;
        request.newChatID = item.newChatID;
        request.preUserID = item.userID;
        request.userID = activity.getUserInfo().userID;

        ChatManager.getInstance().sendRefuseTransfer(request);
    }

    @Override
    public TransferEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the given list by reference and redraws the rows; a null list shows no rows.
     */
    public void updateData(List<TransferEntity> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    static class ViewHolder {
        private TextView hint;
        private TextView rejectButton;
        private TextView agreeButton;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.yt_popwindow_transfer_item, null);
            viewHolder.hint = convertView.findViewById(R.id.tv_hint);
            viewHolder.rejectButton = convertView.findViewById(R.id.tv_reject);
            viewHolder.agreeButton = convertView.findViewById(R.id.tv_agree);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Final, so that the click listeners below capture this row's item.
        final TransferEntity item = getItem(position);
        viewHolder.hint.setText(item.name + " 转接了一个客户给您，是否接受？");
        // A positive remaining time adds the seconds to the reject label, for example 15 gives
        // 拒绝(15s). Zero or a negative value shows the bare label.
        if (item.getRemainTime() > 0) {
            viewHolder.rejectButton.setText("拒绝(" + item.getRemainTime() + "s)");
        } else {
            viewHolder.rejectButton.setText("拒绝");
        }
        // Listeners are set on every bind because convertView is reused; without this, a recycled
        // row's buttons would act on the item that row showed before. The statistics event is
        // tracked even when the action returned early because there was no network.
        viewHolder.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseTransfer(item);
                StatisticsProcessor.trackEventParams(
                    activity.getString(R.string.app_name),
                    "拒绝会话转移$@$value", YunTaiCloudTraceConfig.traceCodeYX002003006);
            }
        });
        viewHolder.agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptTransfer(item);
                StatisticsProcessor.trackEventParams(
                    activity.getString(R.string.app_name),
                    "接受会话转移$@$value", YunTaiCloudTraceConfig.traceCodeYX002003007);
            }
        });
        return convertView;
    }
}
