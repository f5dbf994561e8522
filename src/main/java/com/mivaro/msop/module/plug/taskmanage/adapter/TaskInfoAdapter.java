/*
 * A RecyclerView adapter that shows each TaskInfoEntity as one row with a period label, an
 * actual-value line, a target-value line, a completion progress bar and an edit icon.
 * onCreateViewHolder stores the parent's Context, and every text, colour and drawable lookup needs
 * it, so no item can be bound before a holder exists. onBindViewHolder hands each item to
 * bindItem, which calls the period, actual-value and target-value builders and then
 * updateProgressBar, in that order. The mode field chooses the styling. Mode 1 uses "this period"
 * wording, blue colours and an editable icon. Mode 2 uses "last period" wording and grey colours.
 * Any other mode leaves the label empty and the actual-value text null.
 */
package com.mivaro.msop.module.plug.taskmanage.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.easydata.cshop.util.TextProgressBar;
import com.mivaro.msop.module.plug.taskmanage.result.TaskInfoEntity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class TaskInfoAdapter extends RecyclerView.Adapter {
    /**
     * Rows shown by the adapter. It is read directly by getItemCount, so it must not be null.
     */
    private List<TaskInfoEntity> items;
    /**
     * Styling switch read by every builder: 1 and 2 are handled, and other values fall through
     * their branches.
     */
    private int mode;
    /**
     * Set in onCreateViewHolder. It stays null until the first holder is created.
     */
    private Context context;

    public TaskInfoAdapter(List<TaskInfoEntity> items) {
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, TaskInfoEntity data);
    }

    /**
     * Caches the row's child views once per inflated layout, so binding does no repeated lookups.
     */
    public class InfoVH extends RecyclerView.ViewHolder {
        public TextView dateTypeView;
        private TextView actualValView;
        private TextView targetValView;
        private TextProgressBar progressBar;
        private ImageView modifyIcon;

        public InfoVH(View v) {
            super(v);
            LinearLayout linearLayout = v.findViewById(R.id.lin_main_content);
            dateTypeView = v.findViewById(R.id.tv_task_info_date_type);
            actualValView = v.findViewById(R.id.tv_task_info_actual_val);
            targetValView = v.findViewById(R.id.tv_task_info_target_val);
            progressBar = v.findViewById(R.id.tv_task_info_kpi);
            modifyIcon = v.findViewById(R.id.tv_task_info_can_mod);
        }
    }

    /**
     * 构建时间维度文字
     */
    private String buildDimTypeText(String dimType, String beginTime, String endTime) {
        // Builds "<period word>(begin-end)". For example, mode 1 with dimType "3", begin "A" and
        // end "B" gives the task_this_month text followed by "(A-B)". An unmatched dimType or mode
        // returns an empty string.
        StringBuilder sb = new StringBuilder();
        //日期类型（1-年度，2-季度，3-月度，4-自定义）
        if (mode == 1)//作为编辑时
        {
            // The constant is on the left of equals, so a null dimType matches no branch and
            // yields an empty label instead of throwing.
            if ("1".equals(dimType)) {
                sb.append(context.getResources().getString(R.string.task_this_year));
                sb.append("(").append(beginTime).append("-").append(endTime).append(")");
            } else if ("2".equals(dimType)) {
                sb.append(context.getResources().getString(R.string.task_this_season));
                sb.append("(").append(beginTime).append("-").append(endTime).append(")");
            } else if ("3".equals(dimType)) {
                sb.append(context.getResources().getString(R.string.task_this_month));
                sb.append("(").append(beginTime).append("-").append(endTime).append(")");
            } else if ("4".equals(dimType)) {
                sb.append(context.getResources().getString(R.string.task_defined));
                sb.append("(").append(beginTime).append("-").append(endTime).append(")");
            }
        } else if (mode == 2) {
            // Mode 2 swaps in the last-year, last-season and last-month strings. The custom period
            // "4" uses the same task_defined text as mode 1.
            if ("1".equals(dimType)) {
                sb.append(context.getResources().getString(R.string.task_last_year));
                sb.append("(").append(beginTime).append("-").append(endTime).append(")");
            } else if ("2".equals(dimType)) {
                sb.append(context.getResources().getString(R.string.task_last_season));
                sb.append("(").append(beginTime).append("-").append(endTime).append(")");
            } else if ("3".equals(dimType)) {
                sb.append(context.getResources().getString(R.string.task_last_month));
                sb.append("(").append(beginTime).append("-").append(endTime).append(")");
            } else if ("4".equals(dimType)) {
                sb.append(context.getResources().getString(R.string.task_defined));
                sb.append("(").append(beginTime).append("-").append(endTime).append(")");
            }
        }
        return sb.toString();
    }

    /**
     * 构建实际值
     */
    private SpannableStringBuilder buildActualValueText(String actualVal, String targetVal, String kpi) {
        int color;
        SpannableStringBuilder builder = null;
        // Mode 1 colours the value by target and kpi. With no target it is dark
        // (app_color_333333). With a target, kpi "1.25" gives 125 > 100 and so orange (ff6f00),
        // while kpi "0.8" or an empty kpi gives blue (32b1f1).
        if (mode == 1) {
            if (!EmptyUtil.isEmptyString(targetVal)) {
                if (!EmptyUtil.isEmptyString(kpi)) {
                    // kpi is a ratio scaled to a percent. A non-empty, non-numeric kpi makes
                    // parseDouble throw NumberFormatException.
                    double kpiVal = Double.parseDouble(kpi) * 100;
                    if (kpiVal > 100) {
                        color = context.getResources().getColor(R.color.app_color_ff6f00);
                    } else {
                        color = context.getResources().getColor(R.color.app_color_32b1f1);
                    }
                } else {
                    color = context.getResources().getColor(R.color.app_color_32b1f1);
                }
            } else {
                color = context.getResources().getColor(R.color.app_color_333333);
            }
            String text = context.getResources().getString(R.string.task_real_value) + " " + CommonUtil.formatNumber(actualVal, true);
            builder = new SpannableStringBuilder(text);
            ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_color_333333));
            ForegroundColorSpan valColorSpan = new ForegroundColorSpan(color);
            // The spans assume the label fills characters 0 to 2 and the joining space sits at
            // index 3, so the value span starts at 4. A task_real_value string of another length
            // would shift the colouring.
            builder.setSpan(contentColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(valColorSpan, 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (mode == 2) {
            // Mode 2 ignores the target. A kpi above 100% is orange, a lower kpi is light grey
            // (d5d2d2), and with no kpi the value is the same dark colour as the label.
            if (!EmptyUtil.isEmptyString(kpi)) {
                double kpiVal = Double.parseDouble(kpi) * 100;
                if (kpiVal > 100) {
                    color = context.getResources().getColor(R.color.app_color_ff6f00);
                } else {
                    color = context.getResources().getColor(R.color.app_color_d5d2d2);
                }
                String text = context.getResources().getString(R.string.task_real_value) + " " + CommonUtil.formatNumber(actualVal, true);
                builder = new SpannableStringBuilder(text);
                ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_color_333333));
                ForegroundColorSpan valColorSpan = new ForegroundColorSpan(color);
                builder.setSpan(contentColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(valColorSpan, 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                color = context.getResources().getColor(R.color.app_color_333333);
                String text = context.getResources().getString(R.string.task_real_value) + " " + CommonUtil.formatNumber(actualVal, true);
                builder = new SpannableStringBuilder(text);
                ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_color_333333));
                ForegroundColorSpan valColorSpan = new ForegroundColorSpan(color);
                builder.setSpan(contentColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(valColorSpan, 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Still null when mode is neither 1 nor 2.
        return builder;
    }

    /**
     * 处理进度条的逻辑
     *
     * @param kpi         kpi
     * @param progressBar progressBar
     */
    private void updateProgressBar(String kpi, TextProgressBar progressBar) {
        // With an empty kpi the bar is hidden. Otherwise the drawable is picked by mode and by
        // whether completion passed 100%.
        if (!EmptyUtil.isEmptyString(kpi)) {
            progressBar.setVisibility(View.VISIBLE);
            double kpiVal = Double.parseDouble(kpi) * 100;
            if (mode == 1) {
                if (kpiVal > 100) {
                    progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.myprogressbar_white));
                } else {
                    progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.myprogressbar_blue));
                }
            } else if (mode == 2) {
                if (kpiVal > 100) {
                    progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.myprogressbar_white));
                } else {
                    progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.myprogressbar_grey));
                }
            }
            // Completion strictly between 0% and 1% is raised to 1 so a tiny non-zero result still
            // shows. For example, "0.004" gives 0.4 and so progress 1. Otherwise the value is
            // truncated and capped: "0.567" gives 56, and "1.5" gives 150, which becomes 100.
            if (kpiVal > 0 && kpiVal < 1) {
                progressBar.setProgress(1);
            } else {
                int currentProgress = kpiVal > 100 ? 100 : (int) kpiVal;
                progressBar.setProgress(currentProgress);
            }
            // The bar's text comes from the raw kpi string, not from the capped progress, so it
            // can read above 100%.
            progressBar.setText(CommonUtil.formatPercent(kpi));
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 构建目标值
     *
     * @param targetVal   targetVal
     * @param progressBar progressBar
     * @return SpannableStringBuilder
     */
    private SpannableStringBuilder buildTargetValueText(String targetVal, TextProgressBar progressBar) {
        SpannableStringBuilder builder = null;

        // An empty target shows the placeholder text in light grey. A present target is formatted
        // and shown entirely in dark text.
        if (EmptyUtil.isEmptyString(targetVal)) {
            String emptyText = context.getResources().getString(R.string.task_target_value_empty);
            String text = context.getResources().getString(R.string.task_target_value) + " " + emptyText;
            builder = new SpannableStringBuilder(text);
            ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_color_333333));
            ForegroundColorSpan valColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_color_d5d2d2));
            builder.setSpan(contentColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(valColorSpan, 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // bindItem calls updateProgressBar right after this method, and that call sets
            // visibility again from kpi alone. kpi therefore decides the bar's final visibility.
            progressBar.setVisibility(View.GONE);
        } else {
            String text = context.getResources().getString(R.string.task_target_value) + " " + CommonUtil.formatNumber(targetVal, true);
            builder = new SpannableStringBuilder(text);
            ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_color_333333));
            ForegroundColorSpan valColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.app_color_333333));
            builder.setSpan(contentColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(valColorSpan, 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            progressBar.setVisibility(View.VISIBLE);
        }
        return builder;
    }

    /**
     * 绑定viewholder
     *
     * @param infoView view holder
     * @param entity   entity
     */
    private void bindItem(InfoVH infoView, final TaskInfoEntity entity) {
        // Stores the entity on the row view, so code holding only the view can read it back
        // through getTag.
        infoView.itemView.setTag(entity);
        infoView.dateTypeView.setText(buildDimTypeText(entity.getDimType(), entity.getBeginTime(), entity.getEndTime()));
        // An actual value that EmptyUtil deems empty is shown as "0". An empty target or kpi is
        // normalised to "", which the builders treat as absent.
        String realText = EmptyUtil.isEmptyString(entity.getActualVal()) ? "0" : entity.getActualVal();
        String targText = EmptyUtil.isEmptyString(entity.getTargetVal()) ? "" : entity.getTargetVal();
        String kpiText = EmptyUtil.isEmptyString(entity.getKpiTrd()) ? "" : entity.getKpiTrd();
        infoView.actualValView.setText(buildActualValueText(realText, targText, kpiText));
        String planValText = EmptyUtil.isEmptyString(entity.getTargetVal()) ? "" : entity.getTargetVal();
        infoView.targetValView.setText(buildTargetValueText(planValText, infoView.progressBar));
        String kpi = !EmptyUtil.isEmptyString(entity.getKpiTrd()) ? entity.getKpiTrd() : "";
        updateProgressBar(kpi, infoView.progressBar);
        // The modify icon is shown only in mode 1 for non-custom periods (dimType other than "4").
        // In every other case it is hidden.
        if ((mode == 1) && (!entity.getDimType().equals("4"))) {
            infoView.modifyIcon.setVisibility(View.VISIBLE);
        } else {
            infoView.modifyIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only swaps the list reference. The caller must notify the adapter for rows to refresh.
     */
    public void setItems(List<TaskInfoEntity> items) {
        this.items = items;
    }

    /**
     * Rows already bound keep their old styling until they are bound again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskInfoEntity data = items.get(position);
        // The cast holds because onCreateViewHolder creates only InfoVH, whatever the viewType.
        InfoVH infoVH = (InfoVH) holder;
        bindItem(infoVH, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here, before any bind, because all the builders resolve resources through this
        // field.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_manage_view, parent, false);
        return new InfoVH(v);
    }
}
