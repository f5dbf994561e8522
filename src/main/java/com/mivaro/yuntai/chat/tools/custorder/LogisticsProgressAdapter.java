/*
 * Renders a vertical timeline of logistics steps in a RecyclerView. setData replaces the whole
 * list and redraws it, and each row shows one step's date, time and detail text. Row 0 is drawn as
 * the highlighted point, with no top connector, a 12dp dot and blue date and time text. Every
 * other row gets the top connector, a 9dp dot and grey text. The list is held by reference and is
 * not copied.
 */
package com.mivaro.yuntai.chat.tools.custorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.utils.YXDimenUtils;
import com.mivaro.yuntai.chat.common.view.ClickTextView;
import com.mivaro.yuntai.chat.model.LogisticsProgressEntity;

import java.util.List;

/**
 * 物流进度 适配器
 */
public class LogisticsProgressAdapter extends RecyclerView.Adapter<LogisticsProgressAdapter.ViewHolder> {

    private Context context;
    /**
     * Null until setData is called; getItemCount treats null as an empty list.
     */
    private List<LogisticsProgressEntity.OperateListBean> operateList;

    public LogisticsProgressAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The child views are looked up once here and cached on the holder, so binding needs no
        // findViewById calls.
        View view = LayoutInflater.from(context).inflate(R.layout.item_logistics_progress_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.topLine = view.findViewById(R.id.top_line);
        viewHolder.bottomLine = view.findViewById(R.id.bottom_line);
        viewHolder.topSpaceView = view.findViewById(R.id.top_space_view);
        viewHolder.dot = view.findViewById(R.id.dot);
        viewHolder.dayText = (TextView) view.findViewById(R.id.day);
        viewHolder.hourText = (TextView) view.findViewById(R.id.hour);
        viewHolder.contentText = (ClickTextView)view.findViewById(R.id.content);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int size = YXCollectionUtils.size(operateList);
        // Positions outside the current list and null entries are skipped, which leaves the
        // recycled row showing what it showed before.
        if(position < 0 || position >= size) {
            return;
        }

        LogisticsProgressEntity.OperateListBean data = operateList.get(position);
        if(null == data) {
            return;
        }

        // Both branches set every style attribute because holders are recycled. Without that, a
        // row reused from position 0 would keep its highlight.
        ViewGroup.LayoutParams layoutParams = holder.dot.getLayoutParams();
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
            holder.dot.setBackgroundResource(R.drawable.logistics_circle_s);
            holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.yx_color_007EFF));
            holder.hourText.setTextColor(ContextCompat.getColor(context, R.color.yx_color_007EFF));
            holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.yx_color_222222));
            // The dot's width and height are both set from a dp value converted to pixels.
            layoutParams.height = layoutParams.width = YXDimenUtils.dip2px(context, 12);
            holder.dot.setLayoutParams(layoutParams);
            holder.topSpaceView.setVisibility(View.VISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.dot.setBackgroundResource(R.drawable.logistics_circle_n);
            holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.yx_color_999999));
            holder.hourText.setTextColor(ContextCompat.getColor(context, R.color.yx_color_999999));
            holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.yx_color_999999));
            layoutParams.height = layoutParams.width = YXDimenUtils.dip2px(context, 9);
            holder.dot.setLayoutParams(layoutParams);
            holder.topSpaceView.setVisibility(View.GONE);
        }

        // operateTime is split on a space into a date part and a time part, and the date keeps
        // only what follows its first "-". For example, "Y-M-D h:m" gives day "M-D" and hour
        // "h:m". A date with no "-" makes indexOf return -1, so substring(0) keeps the whole date
        // part.
        String day = "";
        String hour = "";
        if (!TextUtils.isEmpty(data.getOperateTime())) {
            String[] split = data.getOperateTime().split(" ");
            if (null != split) {
                if (split.length > 0) {
                    // 取第一个 "-" 之后的部分
                    try {
                        day = split[0].substring(split[0].indexOf("-") + 1);
                    } catch (Exception e) {
                        // ignore
                    }
                }
                if (split.length > 1) {
                    hour = split[1];
                }
            }
        }
        holder.dayText.setText(day);
        holder.hourText.setText(hour);
        holder.contentText.setClickText(data.getOperateDetail());
    }

    @Override
    public int getItemCount() {
        return operateList == null ? 0 : operateList.size();
    }

    /**
     * Holds only the view references filled in by onCreateViewHolder; bottomLine is looked up
     * there but never changed during binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View topLine;
        View bottomLine;
        View topSpaceView;
        View dot;
        TextView dayText;
        TextView hourText;
        ClickTextView contentText;
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Swaps in the new list reference and redraws every row; passing null shows an empty list.
     */
    public void setData(List<LogisticsProgressEntity.OperateListBean> infoList) {
        this.operateList = infoList;
        notifyDataSetChanged();
    }
}
