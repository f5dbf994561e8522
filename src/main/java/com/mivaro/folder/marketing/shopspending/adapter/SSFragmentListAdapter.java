/*
 * Renders a list of activity entries, each showing a name, a time range, status text in a
 * status-dependent color, a multi-line rule summary and up to three operation buttons. Each
 * button's label and code come from the entry's operation list. Tapping a button turns its code
 * into one of the SSpendingListCallback actions, and tapping the row itself opens the detail. The
 * private formatting and dispatch helpers use only the context and callback. Because holders are
 * recycled, the buttons are hidden before being filled again.
 */
package com.mivaro.folder.marketing.shopspending.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.shopspending.api.SSpendingListCallback;
import com.mivaro.folder.marketing.shopspending.model.ActivityListInfoModel;
import com.mivaro.folder.marketing.shopspending.model.ActivityResumeListModel;
import com.mivaro.folder.marketing.shopspending.model.SSOperationBtnListModel;

import java.util.List;

/**
 * @Description: 消金店铺拉新活动列表适配器
 */
public class SSFragmentListAdapter extends RecyclerView.Adapter<SSFragmentListAdapter.VH> {

    private Context context;
    private SSpendingListCallback callback;
    /**
     * Held by reference; a null list shows no rows.
     */
    private List<ActivityListInfoModel> models;

    public SSFragmentListAdapter(Context context, List<ActivityListInfoModel> datas, SSpendingListCallback callback) {
        this.context = context;
        this.models = datas;
        this.callback = callback;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater
                .from(context)
                .inflate(R.layout.ss_item_spending_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int i) {
        holder.bind(models.get(i));
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView activityName;
        private TextView activityTime;
        private TextView activityStatus;
        private TextView activityResume;
        private TextView optButton1;
        private TextView optButton2;
        private TextView optButton3;

        public VH(@NonNull View itemView) {
            super(itemView);
            activityName = itemView.findViewById(R.id.act_name);
            activityTime = itemView.findViewById(R.id.act_time);
            activityStatus = itemView.findViewById(R.id.act_status);
            activityResume = itemView.findViewById(R.id.act_resume);
            optButton1 = itemView.findViewById(R.id.opt_btn1);
            optButton2 = itemView.findViewById(R.id.opt_btn2);
            optButton3 = itemView.findViewById(R.id.opt_btn3);
        }

        public void bind(final ActivityListInfoModel model) {
            // A null entry leaves the recycled views showing whatever the previous entry set.
            if (model == null) return;
            activityName.setText(model.getActivityName());
            activityTime.setText(formatTimeRange(model.getStartTime(), model.getEndTime()));
            applyStatusColor(activityStatus, model.getStatus());
            activityStatus.setText(model.getStatusDesc());
            activityResume.setText(formatResumes(model.getActivityResumeList()));
            //动态显示操作按钮
            List<SSOperationBtnListModel> operationBtns = model.getOperationBtnList();
            // All three buttons are hidden first, and only those backed by a non-null entry are
            // shown again.
            optButton1.setVisibility(View.GONE);
            optButton2.setVisibility(View.GONE);
            optButton3.setVisibility(View.GONE);
            final TextView[] opts = new TextView[]{optButton1, optButton2, optButton3};
            if (operationBtns != null && !operationBtns.isEmpty()) {
                for (int i = 0; i < operationBtns.size(); i++) {
                    final SSOperationBtnListModel operationBtn = operationBtns.get(i);
                    // A null entry is skipped but still uses up its index, so with entries [A,
                    // null, C] the first and third buttons show A and C and the second stays
                    // hidden.
                    if (operationBtn == null) continue;
                    // Only indexes 0 to 2 have a slot in opts. The check comes after the null
                    // skip, so nulls at index 3 or later just continue until a non-null entry
                    // reaches the break.
                    if (i > 2) {
                        //最多展示三个操作按钮.
                        break;
                    }
                    opts[i].setVisibility(View.VISIBLE);
                    opts[i].setText(operationBtn.getOperationBtnDesc());
                    opts[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The code is read at tap time from the entry captured for this row.
                            dispatchOperation(operationBtn.getOperationBtnCode(), model);
                        }
                    });
                }
            }
            // The whole-row tap is rebound on every bind so it refers to the current entry.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.openDetail(model);
                    }
                }
            });
        }
    }

    /**
     * 活动规则展示
     */
    private String formatResumes(List<ActivityResumeListModel> models) {
        StringBuilder sb = new StringBuilder();
        if (models == null || models.isEmpty()) {
            // A null or empty list yields "".
            return sb.toString();
        }
        for (ActivityResumeListModel model : models) {
            // Entries are joined by newlines and the one trailing newline is removed afterwards,
            // so two entries "a" and "b" become "a\nb".
            sb.append(model.getActivityResume());
            sb.append("\n");
        }
        sb.deleteCharAt(sb.lastIndexOf("\n"));
        return sb.toString();
    }

    /**
     * 时间范围显示
     */
    private String formatTimeRange(String start, String end) {
        StringBuilder sb = new StringBuilder();
        // When one bound is missing, only the other is shown; when both are missing, "-" is shown;
        // when both are present, "x" and "y" produce "x~\ny", splitting the range over two lines.
        if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            sb.append("-");
        } else if (TextUtils.isEmpty(start)) {
            sb.append(end);
        } else if (TextUtils.isEmpty(end)) {
            sb.append(start);
        } else {
            sb.append(start).append("~").append("\n").append(end);
        }
        return sb.toString();
    }

    /**
     * 分发操作事件
     */
    private void dispatchOperation(String optCode, ActivityListInfoModel model) {
        if (model == null) return;
        // Codes compare case-insensitively: "01" copies, "02" edits, "03" ends and "05" deletes;
        // any other code, including null, does nothing.
        if (callback != null) {
            if ("01".equalsIgnoreCase(optCode)) {
                callback.copy(model);
            } else if ("02".equalsIgnoreCase(optCode)) {
                callback.edit(model);
            } else if ("03".equalsIgnoreCase(optCode)) {
                callback.end(model);
            } else if ("05".equalsIgnoreCase(optCode)) {
                callback.delete(model);
            }
        }
    }

    /**
     * 根据状态设置活动状态颜色
     */
    private void applyStatusColor(TextView tv, String statusCode) {
        // With no status code the text color is left as is, which on a recycled row may be the
        // previous entry's color.
        if (TextUtils.isEmpty(statusCode)) {
            return;
        }
        // Codes s2, s7, s9 and s12 take color_666666, s3 and s5 take od_color_cccccc, and every
        // other non-empty code falls to od_color_007eff.
        if ("s2".equalsIgnoreCase(statusCode) || "s7".equalsIgnoreCase(statusCode) || "s9".equalsIgnoreCase(statusCode) || "s12".equalsIgnoreCase(statusCode)) {
            tv.setTextColor(context.getResources().getColor(R.color.color_666666));
        } else if ("s3".equalsIgnoreCase(statusCode) || "s5".equalsIgnoreCase(statusCode)) {
            tv.setTextColor(context.getResources().getColor(R.color.od_color_cccccc));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.od_color_007eff));
        }
    }
}
