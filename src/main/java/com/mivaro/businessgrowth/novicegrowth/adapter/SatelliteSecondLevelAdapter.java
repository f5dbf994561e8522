/*
 * Feeds the second-level task grid inside each first-level row. Every cell shows a bold task name,
 * its introduction, an optional chosen marker and a status button. When the button is marked
 * usable, tapping it routes the task's sub-tasks to the SatelliteGrowthCallBack, either as a
 * single task or as a list; otherwise the button is grey and does nothing. Cells are recycled
 * through a holder kept in the view's tag, so bindHolder sets or resets every piece of state that
 * differs between tasks.
 */
package com.mivaro.businessgrowth.novicegrowth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.businessgrowth.R;
import com.mivaro.businessgrowth.novicegrowth.model.SecondLevelTaskModel;
import com.mivaro.businessgrowth.novicegrowth.model.ThirdLevelTaskModel;

import java.util.List;

public class SatelliteSecondLevelAdapter extends BaseAdapter {

    private Context context;
    private List<SecondLevelTaskModel> models;
    private SatelliteGrowthAdapter.SatelliteGrowthCallBack callBack;


    public SatelliteSecondLevelAdapter(Context context, List<SecondLevelTaskModel> models, SatelliteGrowthAdapter.SatelliteGrowthCallBack callBack) {
        this.context = context;
        this.models = models;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SatelliteSecondLevelHolder holder;
        // A new cell is inflated and its views are looked up once; the holder is stored as the
        // tag, so a recycled convertView skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.growth_item_satellite_second_task, null);
            holder = new SatelliteSecondLevelHolder();
            holder.taskName = convertView.findViewById(R.id.tv_task_name);
            holder.introduce = convertView.findViewById(R.id.tv_task_introduce);
            holder.chooseStatus = convertView.findViewById(R.id.tv_choose_status);
            holder.statusText = convertView.findViewById(R.id.tv_second_task_status);
            holder.goRightIcon = convertView.findViewById(R.id.iv_second_task_go_right);
            holder.statusLayout = convertView.findViewById(R.id.ll_second_task_status);
            convertView.setTag(holder);
        } else {
            holder = (SatelliteSecondLevelHolder) convertView.getTag();
        }
        bindHolder(holder, position);
        return convertView;
    }

    private void bindHolder(SatelliteSecondLevelHolder holder, int position) {
        // Both markers are hidden before the null check, so a null entry leaves a recycled cell
        // without them.
        holder.chooseStatus.setVisibility(View.GONE);
        holder.goRightIcon.setVisibility(View.GONE);
        SecondLevelTaskModel model = models.get(position);
        if (model == null) {
            return;
        }
        holder.taskName.setText(model.taskName);
        holder.taskName.getPaint().setFakeBoldText(true);
        holder.introduce.setText(model.taskIntroduce);
        // Only the exact string "1" counts as chosen; null or any other value hides the marker.
        if ("1".equals(model.isChoice)) {
            holder.chooseStatus.setVisibility(View.VISIBLE);
        } else {
            holder.chooseStatus.setVisibility(View.GONE);
        }
        holder.statusText.setText(model.btnName);
        // Copied into final locals so the anonymous listener can read this task's sub-task list
        // and flag.
        final List<ThirdLevelTaskModel> subTasks = model.subTaskList;
        final String integration = model.isIntegration;
        if ("1".equals(model.isBtnUsable)) {
            holder.statusText.setTextColor(context.getResources().getColor(R.color.growth_007EFF));
            holder.goRightIcon.setVisibility(View.VISIBLE);
            holder.statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens when there is no callback or the sub-task list is null or
                    // empty. With one sub-task, the callback fires only if its subTaskUrl is
                    // non-empty. With two or more sub-tasks, the whole list goes out with the
                    // isIntegration flag, whatever the URLs hold.
                    if (callBack != null && subTasks != null && subTasks.size() > 0) {
                        if (1 == subTasks.size()) {
                            ThirdLevelTaskModel task = subTasks.get(0);
                            if (!TextUtils.isEmpty(task.subTaskUrl)) {
                                callBack.onOnlyOneThridTaskClick(task);
                            }
                        } else {
                            callBack.onMoreThridTaskClick(integration, subTasks);
                        }
                    }
                }
            });
            holder.statusLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.growth_shape_stroke_007eff));
        } else {
            // The listener and background are cleared, not just the colours, because a recycled
            // cell may still carry the clickable state of a usable task.
            holder.goRightIcon.setVisibility(View.GONE);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.growth_999999));
            holder.statusLayout.setBackgroundDrawable(null);
            holder.statusLayout.setOnClickListener(null);
        }
    }

    class SatelliteSecondLevelHolder {
        private TextView taskName, introduce, chooseStatus, statusText;
        private LinearLayout statusLayout;
        private ImageView goRightIcon;
    }
}
