/*
 * Binds a list of marketing activities into cards that show a name, a time range, joined
 * description lines, a status icon picked from a short status code, and a right-aligned row of up
 * to four operation buttons. Data enters through setActivities, which copies it into the adapter's
 * own list and redraws every row. A tap on the card calls goDetail on the single listener set
 * through setOperationListener. A tap on a button calls stop, timeOut or restart, depending on the
 * operation code stored in the view's tag. With no listener set, taps do nothing.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.folder.marketing.orderdiscount.tools.DPIUtil;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDActivityInfo;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDActivityOperationModel;

import java.util.ArrayList;
import java.util.List;

public class OFRDActivityAdapter extends RecyclerView.Adapter<OFRDActivityAdapter.ActivityHolder> {
    /**
     * Owned by the adapter and never replaced; getActivityList returns this same list, so outside
     * edits show only after a notify call.
     */
    private List<OFRDActivityInfo> activityList = new ArrayList<>();
    private ActivityOperationListener listener;

    public OFRDActivityAdapter(Context context) {
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ofrd_item_activity, viewGroup, false);
        return new ActivityHolder(view);
    }

    @Override
    public int getItemCount() {
        return activityList == null ? 0 : activityList.size();
    }

    public List<OFRDActivityInfo> getActivityList() {
        return activityList;
    }

    public void setActivities(List<OFRDActivityInfo> infoList) {
        // Copies the given entries rather than keeping the caller's list; a null argument makes
        // addAll throw.
        activityList.clear();
        activityList.addAll(infoList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, final int i) {
        final OFRDActivityInfo activityInfo = activityList.get(i);
        // Joins the description lines with a newline after each, then cuts off the trailing one:
        // ["A", "B"] builds "A\nB\n" and is shown as "A\nB". A null or empty list leaves the text
        // empty.
        StringBuffer stringBuffer = new StringBuffer();
        if (!EmptyUtil.isEmptyList(activityInfo.activityMiaoshuList)) {
            for (String des : activityInfo.activityMiaoshuList) {
                stringBuffer.append(des + "\n");
            }
        }
        if (stringBuffer.length() > 1) {
            String desc = stringBuffer.substring(0, stringBuffer.lastIndexOf("\n")).toString();
            holder.descText.setText(desc);
        } else {
            holder.descText.setText(stringBuffer.toString());
        }
        holder.nameText.setText(activityInfo.activityName);
        String startTime = (activityInfo.startTime == null) ? "" : activityInfo.startTime;
        String endTime = (activityInfo.endTime == null) ? "" : activityInfo.endTime;
        // The separator appears only when both ends exist: start S and end E show as S~ with E on
        // the next line, while a lone start shows just S.
        String enter = (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) ? "" : "~\n";
        holder.timeText.setText(startTime + enter + endTime);
        // An empty flag hides the icon. A flag not listed below keeps the icon visible but clears
        // its image, so a recycled view never shows the previous row's icon.
        if (TextUtils.isEmpty(activityInfo.activityStatusFlag)) {
            holder.statusImage.setVisibility(View.GONE);
        } else {
            holder.statusImage.setVisibility(View.VISIBLE);
            switch (activityInfo.activityStatusFlag) {
                case "cg":
                    holder.statusImage.setImageResource(R.mipmap.od_status_cg);
                    break;
                case "clz":
                    holder.statusImage.setImageResource(R.mipmap.od_status_disposing);
                    break;
                case "dks":
                    holder.statusImage.setImageResource(R.mipmap.od_status_start_wait);
                    break;
                case "jxz":
                    holder.statusImage.setImageResource(R.mipmap.od_status_ing);
                    break;
                case "yjs":
                    holder.statusImage.setImageResource(R.mipmap.od_status_finish);
                    break;
                case "yzt":
                    holder.statusImage.setImageResource(R.mipmap.od_status_stop);
                    break;
                case "yzz":
                    holder.statusImage.setImageResource(R.mipmap.od_status_terminate);
                    break;
                default:
                    holder.statusImage.setImageDrawable(null);
                    break;
            }
        }
        final Context context = holder.itemView.getContext();
        final List<OFRDActivityOperationModel> list = activityInfo.operationBtnList;
        // Set on every bind because holders are recycled, so the click always reports the entry
        // now bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goDetail(activityInfo);
                }
            }
        });
        // Recycled holders still hold the previous row's buttons; without clearing, buttons would
        // pile up on each bind.
        holder.buttonLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            // Always lays out four slots of weight 75, with three spacers of weight 9 between
            // them, and fills the slots from the right: blank views take the first 4 - size slots.
            // With two operations, offset is 2, so slots 0 and 1 are blank and slots 2 and 3 show
            // operations 0 and 1. With more than four operations, offset turns negative and only
            // the last four are shown.
            for (int j = 0; j < 4; j++) {
                View view;
                int offset = 4 - list.size();
                if (j < offset) {
                    view = new View(context);
                } else {
                    view = createOperationButton(context, list.get(j - offset), activityInfo);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        DPIUtil.dpToPx(context, 27.0F));
                params.weight = 75;
                params.topMargin = DPIUtil.dpToPx(context, 7.0F);
                params.bottomMargin = DPIUtil.dpToPx(context, 7.0F);
                holder.buttonLayout.addView(view, params);
                // Spacers go only between slots, with none after the fourth.
                if (j != 3) {
                    LinearLayout.LayoutParams paramsSplit = new LinearLayout.LayoutParams(0, 2);
                    paramsSplit.weight = 9;
                    View splitView = new View(context);
                    holder.buttonLayout.addView(splitView, paramsSplit);
                }
            }
        } else {
            holder.buttonLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one button whose tag carries the operation code. The click handler reads the tag
     * back, so codes 03, 06 and 07 call stop, timeOut and restart, and any other code gives a
     * button that does nothing when tapped.
     */
    private TextView createOperationButton(Context context, final OFRDActivityOperationModel model,
                                          final OFRDActivityInfo activityInfo) {
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.od_bg_shape_15_cccccc_ffffff);
        textView.setText(model.operationBtnDesc);
        textView.setTag(model.operationBtnCode);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColor(R.color.od_color_666666));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                switch (tag) {
                    case "03":
                        if (listener != null) {
                            listener.stop(activityInfo);
                        }
                        break;
                    case "06":
                        if (listener != null) {
                            listener.timeOut(activityInfo);
                        }
                        break;
                    case "07":
                        if (listener != null) {
                            listener.restart(activityInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return textView;
    }

    /**
     * Looks up the card's child views once, so binding does not search the layout again.
     */
    public class ActivityHolder extends RecyclerView.ViewHolder{
        private TextView nameText, timeText, descText;
        private ImageView statusImage;
        private LinearLayout buttonLayout;
        private View divider;

        public ActivityHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name_info);
            timeText = itemView.findViewById(R.id.tv_time_info);
            descText = itemView.findViewById(R.id.tv_dec_info);
            statusImage = itemView.findViewById(R.id.av_status_img);
            buttonLayout = itemView.findViewById(R.id.ll_item_btn_layout);
            divider = itemView.findViewById(R.id.od_divider);
        }
    }

    /**
     * 设置操作监听
     */
    public void setOperationListener(ActivityOperationListener listener) {
        this.listener = listener;
    }

    /**
     * goDetail fires from a tap on the whole card; the other methods fire from operation buttons.
     */
    public interface ActivityOperationListener {
        /**
         * 查看详情
         */
        void goDetail(OFRDActivityInfo activityInfo);

        /**
         * 终止
         */
        void stop(OFRDActivityInfo activityInfo);

        /**
         * Called for the button with operation code 06.
         */
        void timeOut(OFRDActivityInfo activityInfo);

        /**
         * 重启
         */
        void restart(OFRDActivityInfo activityInfo);
    }
}
