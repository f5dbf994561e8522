/*
 * Shows message-type subscription switches in a RecyclerView. Position 0 is always the
 * important-events row: it gets its own layout and is driven by the importance flag. Every other
 * row is driven by its subscribe code, which picks the switch drawable and what a tap does. Taps
 * that may change a setting go to OnToggleListener, and refused taps show one reused toast. When
 * no listener is set, those taps are dropped.
 */
package com.mivaro.msop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.entity.msg.MsgSubscribeListInfo;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class MsgSubscribeListAdapter extends RecyclerView.Adapter<MsgSubscribeListAdapter.VH> {
    private Context context;
    /**
     * Held by reference; a null list becomes an empty one.
     */
    private List<MsgSubscribeListInfo> infos;
    /**
     * One toast is reused, so repeated taps update its text instead of stacking new toasts.
     */
    private Toast toast;

    private OnToggleListener toggleListener;

    public MsgSubscribeListAdapter(Context context,List<MsgSubscribeListInfo> infos){
        this.context = context;

        if(infos != null){
            this.infos = infos;
        }else{
            this.infos = new ArrayList<>();
        }
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        if(infos == null || infos.isEmpty()){
            return;
        }

        MsgSubscribeListInfo info = infos.get(position);
        String detail = info.getTypeName();
        // Names that EmptyUtil treats as empty are shown as "", which also clears the text on
        // recycled rows.
        detail = EmptyUtil.isEmptyString(detail) ? "" : detail;
        holder.detailView.setText(detail);
        String toggleCode = info.getIsSubscribe();

        // Row 0 reads the importance flag instead of the subscribe code, matching getItemViewType,
        // which gives only row 0 the important layout.
        if(position == 0) {//重要事件
            bindImportantSwitch(position, info, info.getIsImportant(), holder.controlView);
        } else {
            bindSwitch(position, info, toggleCode, holder.controlView);
        }

        // Only the last row hides its separator; with 4 items, only position 3 has none.
        if(infos.size() == position + 1){
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles importance by sending the opposite of the current flag: "0" requests "1" and "1"
     * requests "0".
     */
    private void bindImportantSwitch(final int position, final MsgSubscribeListInfo info, String toggleCode, ImageView controlView) {
        // An empty flag returns early, so the switch keeps any drawable and click listener left
        // from an earlier binding; a value other than "0" or "1" does the same.
        if(TextUtils.isEmpty(toggleCode)) {
            return;
        }

        if("0".equals(toggleCode)) {//停用
            controlView.setBackgroundResource(R.drawable.switch_subscribe_off);
            controlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(toggleListener != null) {
                        toggleListener.onCheckedImportant(position, info.getMsgTypeId(), "1");
                    }
                }
            });

        } else if("1".equals(toggleCode)) {//启用
            // The on drawable here is the same one bindSwitch uses for code "1".
            controlView.setBackgroundResource(R.drawable.switch_blue_on);
            controlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(toggleListener != null) {
                        toggleListener.onCheckedImportant(position, info.getMsgTypeId(), "0");
                    }
                }
            });
        }
    }

    /**
     * Maps the subscribe code to a drawable and a tap action. "0" always toasts that the
     * subscription cannot be cancelled. "1" and "3" pass the current code to onChecked. "2" toasts
     * that subscribing is not possible, and only when a listener is set. Any other code leaves the
     * view as it was.
     */
    private void bindSwitch(final int position, final MsgSubscribeListInfo info, String toggleCode, ImageView controlView) {
        if("0".equals(toggleCode)){//停用
            controlView.setBackgroundResource(R.drawable.switch_gesture_off);
            controlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast(context.getResources().getString(R.string.message_setting_subscript_cannotcancel));
                }
            });

        } else if("1".equals(toggleCode)) {//启用
            controlView.setBackgroundResource(R.drawable.switch_blue_on);
            controlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(toggleListener != null) {
                        // Sends the current code, not a new one; working out the new value is left
                        // to the listener.
                        toggleListener.onChecked(position, info.getMsgTypeId(), info.getIsSubscribe());
                    }
                }
            });

        } else if("2".equals(toggleCode)) {//禁止订阅
            controlView.setBackgroundResource(R.drawable.switch_subscribe_off);
            controlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the "0" branch, this toast appears only when a listener is set.
                    if(toggleListener != null) {
                        showToast(context.getResources().getString(R.string.message_setting_subscript_cannot));
                    }
                }
            });

        } else if("3".equals(toggleCode)) {//默认启用可变更
            // Code "3" uses the same off drawable as "2", but its tap goes to the listener as with
            // "1".
            controlView.setBackgroundResource(R.drawable.switch_subscribe_off);
            controlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(toggleListener != null) {
                        toggleListener.onChecked(position, info.getMsgTypeId(), info.getIsSubscribe());
                    }
                }
            });
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 or 2; getItemViewType only returns those two.
        VH holder = null;
        switch(viewType) {
            case 1:// 重要事件订阅
                holder = new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_subscribe_list_important, parent, false));
                break;

            case 2:
                holder = new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_subscribe_list, parent, false));
                break;

            default:
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 1, the important-events layout; all others get type 2.
        if(position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    public void setToggleListener(OnToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public int getItemCount() {
        return infos == null ? 0 : infos.size();
    }

    /**
     * Creates the toast once, centred on screen; later calls only replace its text and show it
     * again.
     */
    public void showToast(String message){
        if(toast == null){
            toast = Toast.makeText(context,message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
        }else{
            toast.setText(message);
        }
        toast.show();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not tied to a particular item.
        return position;
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView detailView;
        private ImageView controlView;
        private ImageView lineView;

        public VH(View itemView) {
            super(itemView);
            detailView = itemView.findViewById(R.id.sub_detail_view);
            controlView = itemView.findViewById(R.id.control_view);
            lineView = itemView.findViewById(R.id.line_view);
        }
    }

    /**
     * onChecked receives the row's current subscribe code, while onCheckedImportant receives the
     * requested new importance value.
     */
    public interface OnToggleListener {
        void onChecked(int position, String typeId, String toggleCode);
        void onCheckedImportant(int position, String typeId, String subscribe);
    }
}
