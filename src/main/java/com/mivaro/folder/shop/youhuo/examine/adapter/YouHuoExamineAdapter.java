/*
 * Shows examine results in a RecyclerView, with one of three row layouts picked from each result's
 * status. getItemViewType maps status "1", "2" and "3" to view types 1, 2 and 3, and any other
 * status to 1. onCreateViewHolder inflates the matching layout and holder subclass, and
 * onBindViewHolder calls that holder's bind. Waiting rows have agree and reject buttons that open
 * the pass or reject screen with the result attached as "examineResult". The adapter keeps the
 * caller's list reference, so changes to that list show once the adapter is notified.
 */
package com.mivaro.folder.shop.youhuo.examine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.youhuo.examine.bean.YHExamineResult;
import com.mivaro.folder.shop.youhuo.examine.ui.YouHuoMineExaminePassActivity;
import com.mivaro.folder.shop.youhuo.examine.ui.YouHuoMineExamineRejectActivity;

import java.util.List;

public class YouHuoExamineAdapter extends RecyclerView.Adapter<YouHuoExamineAdapter.YhExVH> {

    /**
     * The caller's list, held by reference. Its positions drive the view type, the binding and the
     * item ids.
     */
    private List<YHExamineResult> examineResults;
    /**
     * Replaced with the parent's context in onCreateViewHolder. Holders use it to load status
     * icons and start activities.
     */
    private Context context;

    public YouHuoExamineAdapter(Context context, List<YHExamineResult> examineResults) {
        this.context = context;
        this.examineResults = examineResults;
    }

    /**
     * Base holder type for all three row kinds. Each subclass overrides bind and calls super
     * first.
     */
    class YhExVH extends RecyclerView.ViewHolder {

        YhExVH(View itemView) {
            super(itemView);
        }

        /**
         * Empty default. onBindViewHolder dispatches through it to the subclass for the row's view
         * type.
         */
        public void bind(YHExamineResult examineResult, int position) {

        }
    }

    @Override
    public void onBindViewHolder(YhExVH holder, int position) {
        YHExamineResult yhExamineResult = examineResults.get(position);
        if (yhExamineResult == null) {
            return;
        }
        holder.bind(yhExamineResult, position);
    }

    @NonNull
    @Override
    public YhExVH onCreateViewHolder(ViewGroup parent, final int viewType) {
        YhExVH holder = null;
        // Each new holder resets the shared context to the RecyclerView's own context.
        context = parent.getContext();
        // view types: 1 = waiting, 2 = passed, 3 = rejected
        switch (viewType) {
            case 1:
                View waitView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yh_item_examine_wait, parent, false);
                holder = new YhExWaitViewHolder(waitView);
                break;
            case 2:
                View passView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yh_item_examine_pass, parent, false);
                holder = new YhExPassViewHolder(passView);
                break;
            case 3:
                View rejectView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yh_item_examine_reject, parent, false);
                holder = new YhExRejectViewHolder(rejectView);
                break;

        }
        return holder;
    }

    /**
     * Row for status "1" and for unknown statuses. It is the only row with action buttons.
     */
    public class YhExWaitViewHolder extends YhExVH {
        private TextView resellerNameView;
        private TextView contactView;
        private TextView contactPhoneView;
        private TextView applyTimeView;
        private TextView agreeButton;
        private TextView rejectButton;
        private ImageView statusImage;

        public YhExWaitViewHolder(View itemView) {
            super(itemView);
            resellerNameView = (TextView) itemView.findViewById(R.id.yh_txt_ex_reseller_name);
            contactView = (TextView) itemView.findViewById(R.id.yh_txt_ex_contact);
            contactPhoneView = (TextView) itemView.findViewById(R.id.yh_txt_ex_contact_phone);
            applyTimeView = (TextView) itemView.findViewById(R.id.yh_txt_ex_ask_time);
            agreeButton = (TextView) itemView.findViewById(R.id.yh_btn_ex_agree);
            rejectButton = (TextView) itemView.findViewById(R.id.yh_btn_ex_reject);
            statusImage = (ImageView) itemView.findViewById(R.id.yh_img_status);
        }

        @Override
        public void bind(YHExamineResult result, int position) {
            super.bind(result, position);
            // TextUtils.isEmpty covers both null and "", so a missing field shows as blank.
            resellerNameView.setText(!TextUtils.isEmpty(result.getBuyerName()) ? result.getBuyerName() : "");
            contactView.setText(!TextUtils.isEmpty(result.getPerson()) ? result.getPerson() : "");
            contactPhoneView.setText(!TextUtils.isEmpty(result.getTel()) ? result.getTel() : "");
            applyTimeView.setText(!TextUtils.isEmpty(result.getApplyTime()) ? result.getApplyTime() : "");
            // Each holder type sets its own status icon on every bind, so a recycled view never
            // keeps another type's icon.
            statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_yh_wait));
            // The listeners are replaced on every bind and capture this bind's result. A recycled
            // row therefore opens the result it now shows, not an earlier one.
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, YouHuoMineExaminePassActivity.class);
                    Bundle bundle = new Bundle();
                    // The result travels as a Serializable extra under "examineResult", the same
                    // key the reject button uses.
                    bundle.putSerializable("examineResult", result);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, YouHuoMineExamineRejectActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("examineResult", result);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Row for status "2". It shows the start time and the assigned level.
     */
    public class YhExPassViewHolder extends YhExVH {
        private TextView resellerNameView;
        private TextView contactView;
        private TextView contactPhoneView;
        private TextView workTimeView;
        private TextView levelView;
        private ImageView statusImage;

        public YhExPassViewHolder(View itemView) {
            super(itemView);
            resellerNameView = (TextView) itemView.findViewById(R.id.yh_txt_ex_reseller_name);
            contactView = (TextView) itemView.findViewById(R.id.yh_txt_ex_contact);
            contactPhoneView = (TextView) itemView.findViewById(R.id.yh_txt_ex_contact_phone);
            workTimeView = (TextView) itemView.findViewById(R.id.yh_txt_ex_work_time);
            levelView = (TextView) itemView.findViewById(R.id.yh_txt_ex_level);
            statusImage = (ImageView) itemView.findViewById(R.id.yh_img_status);
        }

        @Override
        public void bind(YHExamineResult result, int position) {
            super.bind(result, position);
            resellerNameView.setText(!TextUtils.isEmpty(result.getBuyerName()) ? result.getBuyerName() : "");
            contactView.setText(!TextUtils.isEmpty(result.getPerson()) ? result.getPerson() : "");
            contactPhoneView.setText(!TextUtils.isEmpty(result.getTel()) ? result.getTel() : "");
            // The work-time field is filled from getStartTime.
            workTimeView.setText(!TextUtils.isEmpty(result.getStartTime()) ? result.getStartTime() : "");
            levelView.setText(!TextUtils.isEmpty(result.getLevel()) ? result.getLevel() : "");
            statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_yh_pass));
        }
    }

    /**
     * Row for status "3". It shows the apply time, check time and reject reason.
     */
    public class YhExRejectViewHolder extends YhExVH {
        private TextView resellerNameView;
        private TextView contactView;
        private TextView contactPhoneView;
        private TextView applyTimeView;
        private TextView checkTimeView;
        private TextView rejectReasonView;
        private ImageView statusImage;

        public YhExRejectViewHolder(View itemView) {
            super(itemView);
            resellerNameView = (TextView) itemView.findViewById(R.id.yh_txt_ex_reseller_name);
            contactView = (TextView) itemView.findViewById(R.id.yh_txt_ex_contact);
            contactPhoneView = (TextView) itemView.findViewById(R.id.yh_txt_ex_contact_phone);
            applyTimeView = (TextView) itemView.findViewById(R.id.yh_txt_ex_ask_time);
            checkTimeView = (TextView) itemView.findViewById(R.id.yh_txt_ex_check_time);
            rejectReasonView = (TextView) itemView.findViewById(R.id.yh_txt_ex_reject_reason);
            statusImage = (ImageView) itemView.findViewById(R.id.yh_img_status);
        }

        @Override
        public void bind(YHExamineResult result, int position) {
            super.bind(result, position);
            resellerNameView.setText(!TextUtils.isEmpty(result.getBuyerName()) ? result.getBuyerName() : "");
            contactView.setText(!TextUtils.isEmpty(result.getPerson()) ? result.getPerson() : "");
            contactPhoneView.setText(!TextUtils.isEmpty(result.getTel()) ? result.getTel() : "");
            applyTimeView.setText(!TextUtils.isEmpty(result.getApplyTime()) ? result.getApplyTime() : "");
            // The check time comes from getStartTime, the same field the pass row shows as the
            // work time.
            checkTimeView.setText(!TextUtils.isEmpty(result.getStartTime()) ? result.getStartTime() : "");
            rejectReasonView.setText(!TextUtils.isEmpty(result.getReason()) ? result.getReason() : "");
            statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ico_yh_reject));
        }
    }

    @Override
    public int getItemCount() {
        // Counts every list entry, including null ones.
        return examineResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: status "2" gives type 2 and the pass layout, while status "0" or null gives
        // type 1 and the waiting layout.
        YHExamineResult result = examineResults.get(position);
        String status = result.getStatus();
        if ("1".equals(status)) {
            return 1;
        } else if ("2".equals(status)) {
            return 2;
        } else if ("3".equals(status)) {
            return 3;
        } else {
            // Unknown statuses fall back to the waiting layout, agree and reject buttons included.
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever entries before it are inserted or
        // removed.
        return position;
    }
}
