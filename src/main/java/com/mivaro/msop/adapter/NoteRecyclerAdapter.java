/*
 * Shows notices in a RecyclerView, each row with a label, title text, send time, optional picture,
 * a badge for important or pinned notices, and read or unread text colours. A select mode adds a
 * checkbox to every row. setSelectMode and setAllChecked change the shared selectMode flag and the
 * check flag of each NoteData, then redraw all rows. Row clicks and checkbox clicks go to the
 * MyItemClickListener that each ViewHolder captures when it is created, so setItemClickListener
 * must be called before rows are created for those rows to report clicks.
 */
package com.mivaro.msop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.entity.notice.NoteData;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 公告的适配器
 */
public class NoteRecyclerAdapter extends RecyclerView.Adapter<NoteRecyclerAdapter.VH> {
    /**
     * Never null: a null list from the constructor becomes an empty list. Otherwise the adapter
     * keeps a reference to the caller's list.
     */
    private List<NoteData> notes;
    private Context context;
    private MyItemClickListener itemClickListener;
    /**
     * Read in bind and on every click; it controls whether checkboxes are visible and whether a
     * tap toggles selection or opens the item.
     */
    private boolean selectMode = false;

    public NoteRecyclerAdapter(Context context, List<NoteData> notes) {
        this.context = context;
        if (notes != null) {
            this.notes = notes;
        } else {
            this.notes = new ArrayList<NoteData>();
        }
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_new, parent, false);
        // The listener set at creation time goes to the holder; a later setItemClickListener does
        // not reach holders that already exist.
        return new ViewHolder(view, itemClickListener);
    }

    /**
     * 设置全选
     *
     * @param checked
     */
    public void setAllChecked(boolean checked) {
        // Writes the flag into every NoteData so it survives rebinding, because bind reads the
        // checkbox state from data.isCheck().
        for (int i = 0; i < notes.size(); i++) {
            notes.get(i).setCheck(checked);
        }
        notifyDataSetChanged();

    }

    public void setItemClickListener(MyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * Leaving select mode also clears every check flag, and setAllChecked refreshes the list
     * itself; entering select mode only refreshes so the checkboxes appear.
     */
    public synchronized void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode)
            setAllChecked(false);
        else
            notifyDataSetChanged();// 更新选择框为可见
    }

    /**
     * onItemClick fires for a row tap outside select mode; onChecked fires in select mode with the
     * checkbox state after the tap.
     */
    public interface MyItemClickListener {
        void onItemClick(View v, int position);

        void onChecked(View v, int position, boolean checked);
    }

    /**
     * Abstract base so onBindViewHolder can hand each position to bind.
     */
    public abstract class VH extends RecyclerView.ViewHolder {
        VH(View itemView) {
            super(itemView);
        }

        protected abstract void bind(int position);
    }

    public class ViewHolder extends VH implements View.OnClickListener {

        private TextView titleView;
        private TextView timeView;
        private LinearLayout messageSetBtn;
        private ImageView imageView;
        private CheckBox checkBox;           // 选择按钮
        private TextView isTopView;            // 置顶标志
        private TextView memoView;         // 简介
        private MyItemClickListener listener;

        ViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.titleView);
            timeView = itemView.findViewById(R.id.timeView);
            isTopView = itemView.findViewById(R.id.tv_isTopView);
            memoView = itemView.findViewById(R.id.tv_noticeMemo);
            messageSetBtn = itemView.findViewById(R.id.messageSetBtn);
            imageView = itemView.findViewById(R.id.im_noticeImg);
            checkBox = itemView.findViewById(R.id.cb_select);
            this.listener=listener;

            // Both the row container and the checkbox send clicks to onClick, which tells them
            // apart by view id.
            messageSetBtn.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            if (notes == null || notes.isEmpty())
                return;

            NoteData data = notes.get(position);
            String title = data.getTitle();// 公告标题
            String type = data.getNoticeClassName();// 公告标签
            final String time = data.getSendTime(); // 公告发送时间
            String status = data.getStatus();// 公告状态
            String isTop = data.getIsTop();

            timeView.setText(time);
            // The title view shows the notice class name, and the memo view shows the notice
            // title.
            titleView.setText(type);
            memoView.setText(title);

            checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            //需要更新checkBox的item
            checkBox.setChecked(data.isCheck());

            //默认为不置顶
            isTopView.setVisibility(View.GONE);

            // 判断是否是重要置顶消息
            if ("1".equals(data.getNoticeTagBold())) {
                isTopView.setVisibility(View.VISIBLE);
                isTopView.setText(context.getResources().getString(R.string.announce_tip_important));
                // 红色背景
                isTopView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_f84040));
            }

            // 判断是否是普通置顶，1为置顶
            if ("1".equals(isTop)) {
                // When both the important flag and the pinned flag are "1", this check runs
                // second, so its text and blue background replace the red important badge.
                isTopView.setVisibility(View.VISIBLE);
                isTopView.setText(context.getResources().getString(R.string.announce_tip_topping));
                // 蓝色背景
                isTopView.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color_459CFF));
            }

            // 显示公告配图
            if (!TextUtils.isEmpty(data.getNoticePictureUrl())) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoadUtils.getInstance(context.getApplicationContext()).loadUrlImage(data.getNoticePictureUrl(), imageView, R.drawable.app_img_default_small);
            } else {
                imageView.setVisibility(View.GONE);
            }

            // 已读  未读
            if (!TextUtils.isEmpty(status) && !status.equals("null") && status.equals("1")) {
                // 1表示已读
                titleView.setTextColor(context.getResources().getColor(R.color.app_color_999999));
                // Only status "1" greys the text as read; null, empty, the literal "null" or any
                // other value uses the darker unread colour.
                memoView.setTextColor(context.getResources().getColor(R.color.app_color_999999));
            } else {
                // 未读
                titleView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                memoView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            }
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION (-1) means the row is no longer tied to an adapter item, for example
            // while it is being removed, so the click is dropped.
            if(getAdapterPosition() == -1)
                return;

            if(listener == null)
                return;

            switch (v.getId()) {
                case R.id.messageSetBtn:
                    if (selectMode) {
                        // A row tap in select mode flips the checkbox by hand and reports the new
                        // state. The NoteData check flag is not updated here, so the listener has
                        // to store the flag for it to survive a rebind.
                        checkBox.setChecked(!checkBox.isChecked());
                        listener.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    } else {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.cb_select:
                    // The CheckBox has already toggled itself before this click arrives, so
                    // isChecked() gives the new state. Outside select mode the box is hidden and
                    // nothing is reported.
                    if (selectMode)
                        listener.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
