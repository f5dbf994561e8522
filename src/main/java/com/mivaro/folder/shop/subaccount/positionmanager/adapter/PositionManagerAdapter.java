/*
 * Lists positions in a RecyclerView and forwards taps on an item's modify button to a registered
 * callback. The adapter owns one list that setDatas refills, appendData extends and replaceItem
 * edits in place, and each of them follows with a full notifyDataSetChanged. onBindViewHolder
 * shows the name, description and last update time as formatted resource strings, and hides a
 * field's view when its value is empty.
 */
package com.mivaro.folder.shop.subaccount.positionmanager.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.subaccount.positionmanager.bean.PositionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:职务管理页面
 */

public class PositionManagerAdapter extends RecyclerView.Adapter<PositionManagerAdapter.PositionManagerHolder> {

    /**
     * Created in the constructor and only mutated afterwards, so it is never null; the methods
     * below copy elements into it rather than keep the caller's list.
     */
    private List<PositionBean> beans;

    private Context context;

    /**
     * Optional; while it is null, taps on the modify button do nothing.
     */
    private SubModifyPostCallBack modifyPostCallBack;

    public PositionManagerAdapter(Context context) {
        beans = new ArrayList<>();
        this.context = context;
    }

    /**
     * A null or empty list adds nothing but still triggers a redraw.
     */
    public void appendData(List<PositionBean> beans) {
        if (beans != null && beans.size() > 0) {
            this.beans.addAll(beans);
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored: for a list of 3, position 3 changes nothing, while
     * position 1 swaps in the new bean and keeps the others in their order.
     */
    public void replaceItem(int position, PositionBean bean) {

        if (position >= 0 && position < beans.size()) {
            beans.remove(position);
            beans.add(position, bean);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PositionManagerHolder holder, final int position) {

        final PositionBean bean = beans.get(position);

        if (!TextUtils.isEmpty(bean.roleName)) {
            holder.nameView.setVisibility(View.VISIBLE);
            Spannable name = new SpannableString(String.format(context.getResources().getString(R.string.sub_post_name), bean.roleName));
            // The color span runs from offset 6 to the end of the formatted string, so only that
            // tail is drawn in the given color.
            name.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sub_color_151515)), 6, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameView.setText(name);
        } else {
            // INVISIBLE keeps the space the view would take in the layout, unlike GONE.
            holder.nameView.setVisibility(View.INVISIBLE);
        }


        if (!TextUtils.isEmpty(bean.roleDetail)) {
            holder.desView.setVisibility(View.VISIBLE);
            Spannable des = new SpannableString(String.format(context.getResources().getString(R.string.sub_post_des), bean.roleDetail));
            des.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sub_color_151515)), 6, des.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.desView.setText(des);
        } else {
            holder.desView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(bean.lastUpdateTime)) {
            holder.modifyTimeView.setVisibility(View.VISIBLE);
            Spannable timeStr = new SpannableString(String.format(context.getResources().getString(R.string.sub_post_modify_time), bean.lastUpdateTime));
            timeStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.sub_color_151515)), 6, timeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.modifyTimeView.setText(timeStr);
        } else {
            holder.modifyTimeView.setVisibility(View.INVISIBLE);
        }


        // A new listener is set on every bind. On click it reads the list again at the bound
        // position, so a bean swapped in by replaceItem is the one the callback receives.
        holder.modifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyPostCallBack != null) {
                    modifyPostCallBack.onModifyPost(beans.get(position), position);
                }
            }
        });
    }

    @NonNull
    @Override
    public PositionManagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View sub = LayoutInflater.from(context).inflate(R.layout.sub_item_position_manager, parent, false);
        return new PositionManagerHolder(sub);
    }

    public void setModifyPostCallBack(SubModifyPostCallBack callBack) {
        this.modifyPostCallBack = callBack;
    }

    public class PositionManagerHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        private TextView desView;

        private TextView modifyTimeView;

        private TextView modifyView;

        public PositionManagerHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_positon_name);
            desView = itemView.findViewById(R.id.tv_position_des);
            modifyTimeView = itemView.findViewById(R.id.tv_position_modify_time);
            modifyView = itemView.findViewById(R.id.tv_position_modify);
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    /**
     * Copies the given elements into the existing list; a null argument just empties it.
     */
    public void setDatas(List<PositionBean> datas) {
        beans.clear();
        if (datas != null) {
            beans.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public interface SubModifyPostCallBack {
        void onModifyPost(PositionBean bean, int position);
    }
}
