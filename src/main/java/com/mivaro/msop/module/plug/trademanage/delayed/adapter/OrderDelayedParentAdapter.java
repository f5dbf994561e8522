/*
 * Shows one row per delayed package, holding its name, remaining-time text, a nested list of its
 * products and three check boxes for a 3, 5 or 7 day extension that act as one choice. The chosen
 * box id per package is kept in checkedIds and restored on each bind with listeners detached, so
 * recycled rows show the right state without reporting anything. Every check change builds a
 * DelayCommitEntity with the package's logistics order id and the chosen days, or "0" when a box
 * is cleared, and hands it to the listener. The other boxes of a row are found by position in
 * checkBoxes, a flat list that each new holder extends by three.
 */
package com.mivaro.msop.module.plug.trademanage.delayed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.delayed.model.DelayCommitEntity;
import com.mivaro.msop.module.plug.trademanage.delayed.model.DelayPackageInfoEntity;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：延期收货一级列表adapter
 */
public class OrderDelayedParentAdapter extends RecyclerView.Adapter<OrderDelayedParentAdapter.VH> {

    /**
     * Taken from the parent in onCreateViewHolder and used later for text colors.
     */
    private Context context;

    /**
     * Recreated in each onCreateViewHolder just before the holder is built, and read by the VH
     * constructor. A LayoutManager can be attached to only one RecyclerView, so each nested list
     * must get a fresh one.
     */
    private LinearLayoutManager layoutManager;

    private List<DelayPackageInfoEntity> packages;

    /**
     * Each holder appends its boxes in the order three, five, seven. Holder k therefore owns
     * indices 3k to 3k+2. Boxes are never removed, so the list grows with every holder created.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();

    /**
     * View id of the checked box for each package.
     */
    private Map<DelayPackageInfoEntity, Integer> checkedIds = new HashMap<>();

    private OnMyCheckedListener listener;

    /**
     * The listener may be null, in which case check changes update state but report nothing.
     */
    public OrderDelayedParentAdapter(List<DelayPackageInfoEntity> packages, OnMyCheckedListener listener) {
        this.packages = packages;
        this.listener = listener;
    }

    /**
     * The boxes are bound with their listeners removed before new listeners are attached.
     * Restoring a recycled row's checked state therefore never triggers handleDaysChecked for the
     * wrong or the current package. Each bind also builds a new child adapter for this package's
     * orders.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        DelayPackageInfoEntity entity = packages.get(position);
        if (entity != null) {
            holder.nameText.setText(entity.getName());
            holder.countdownText.setText(entity.getRemaining());
            // Null when the package has no choice yet, which leaves all three boxes unchecked.
            Integer checkedId = checkedIds.get(entity);
            bindBox(holder.threeDaysBox, checkedId);
            bindBox(holder.fiveDaysBox, checkedId);
            bindBox(holder.sevenDaysBox, checkedId);
            holder.threeDaysBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateTextColor(buttonView, isChecked);
                    handleDaysChecked(buttonView, isChecked, entity);
                }
            });
            holder.fiveDaysBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateTextColor(buttonView, isChecked);
                    handleDaysChecked(buttonView, isChecked, entity);
                }
            });
            holder.sevenDaysBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateTextColor(buttonView, isChecked);
                    handleDaysChecked(buttonView, isChecked, entity);
                }
            });
            OrderDelayedChildAdapter childAdapter = new OrderDelayedChildAdapter(entity.getOrders());
            holder.ordersList.setAdapter(childAdapter);
        }
    }

    /**
     * Clears the listener before setChecked, because the listener still attached from the previous
     * bind would otherwise report a change for another package. checkedId is unboxed only after
     * the null check.
     */
    private void bindBox(CheckBox box, Integer checkedId) {
        box.setOnCheckedChangeListener(null);
        boolean checked = checkedId != null && checkedId == box.getId();
        box.setChecked(checked);
        updateTextColor(box, checked);
    }

    /**
     * A new commit entity is built on every change. Checking records the choice first, then
     * unchecks the row's other boxes. Because the new id is already stored, their uncheck
     * callbacks fail the match in the else branch and do not erase it. For example, checking the
     * seven-day box of the third row gives index 8, start 6, and the sublist covers 6 to 8.
     */
    private void handleDaysChecked(CompoundButton buttonView, boolean isChecked, DelayPackageInfoEntity entity) {
        DelayCommitEntity commitEntity = new DelayCommitEntity();
        commitEntity.setPackageId(entity.getLogisticsorderid());
        if (isChecked) {
            checkedIds.put(entity, buttonView.getId());
            int index = checkBoxes.indexOf(buttonView);
            int start = index - index % 3;
            for (CheckBox box : checkBoxes.subList(start, start + 3)) {
                // Only the boxes of this row are matched by view id. Checking one box clears
                // the other two durations in this row. Each box that was checked fires its own
                // listener with days "0" before this call reports.
                if (box.getId() != buttonView.getId()) {
                    box.setChecked(false);
                }
            }
            int id = buttonView.getId();
            // An id other than the three known boxes leaves days unset on the entity.
            if (id == R.id.cb_three_days) {
                commitEntity.setDays("3");
            } else if (id == R.id.cb_five_days) {
                commitEntity.setDays("5");
            } else if (id == R.id.cb_seven_days) {
                commitEntity.setDays("7");
            }
        } else {
            // The stored choice is removed only when the box being cleared is the recorded one.
            // Integer.valueOf(...).equals avoids unboxing a null map value.
            if (Integer.valueOf(buttonView.getId()).equals(checkedIds.get(entity))) {
                checkedIds.remove(entity);
            }
            commitEntity.setDays("0");
        }
        // Called for both checks and unchecks, so the listener must treat days "0" as a cleared
        // choice for that package.
        if (listener != null) {
            listener.onMyChecked(buttonView, commitEntity);
        }
    }

    /**
     * Orange when checked, grey when not. Uses the context captured in onCreateViewHolder.
     */
    private void updateTextColor(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setTextColor(context.getResources().getColor(R.color.app_color_ff6f00));
        } else {
            buttonView.setTextColor(context.getResources().getColor(R.color.app_color_666666));
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflating with a null parent means the root's XML layout parameters are not applied to
        // the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_delayed_receipt_parent, null);
        // Must be assigned before new VH, which attaches it to the nested list.
        layoutManager = new LinearLayoutManager(parent.getContext(), LinearLayoutManager.VERTICAL, false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null package list is treated as empty.
        return packages == null ? 0 : packages.size();
    }

    public class VH extends RecyclerView.ViewHolder {

        private TextView nameText;

        private TextView countdownText;

        private RecyclerView ordersList;

        private CheckBox threeDaysBox;

        private CheckBox fiveDaysBox;

        private CheckBox sevenDaysBox;

        /**
         * The add order of the three boxes matters, because handleDaysChecked finds a row's boxes
         * by dividing the index into groups of three.
         */
        public VH(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_delay_package_name);
            countdownText = itemView.findViewById(R.id.tv_delay_countdown);
            ordersList = itemView.findViewById(R.id.rv_delayed_receipt_item);
            threeDaysBox = itemView.findViewById(R.id.cb_three_days);
            fiveDaysBox = itemView.findViewById(R.id.cb_five_days);
            sevenDaysBox = itemView.findViewById(R.id.cb_seven_days);

            // Takes the manager just created in onCreateViewHolder, so each holder's nested list
            // owns its own instance.
            ordersList.setLayoutManager(layoutManager);

            checkBoxes.add(threeDaysBox);
            checkBoxes.add(fiveDaysBox);
            checkBoxes.add(sevenDaysBox);
        }
    }

    /**
     * Receives the box that changed and the package id with its days.
     */
    public interface OnMyCheckedListener {
        void onMyChecked(View buttonView, DelayCommitEntity entity);
    }
}
