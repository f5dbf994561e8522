/*
 * Feeds a RecyclerView of surcharge-rate activities. Each row shows the code, a type label, the
 * name, the time range, a status icon, and up to four operation buttons aligned to the right. Taps
 * are sent to the presenter: a row tap or code "04" opens the view, "02" edits and "01" copies.
 * Codes "03" and "05" first ask for confirmation through baseActivity, then show progress and call
 * end or delete with the matching callback. Each tap also sends a statistics click event with an
 * index from 1 to 5. The presenter, baseActivity and callbacks come from setters and are read when
 * a tap happens, so they must be set before the user can interact.
 */
package com.mivaro.folder.marketing.surchargerate.activitylist.adapter;

import android.content.Context;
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
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityInfo;
import com.mivaro.folder.marketing.surchargerate.activitylist.model.ActivityOperation;
import com.mivaro.folder.marketing.surchargerate.activitylist.present.SRActivityListP;
import com.mivaro.folder.marketing.surchargerate.activitylist.ui.SRBaseActivity;
import com.mivaro.folder.marketing.surchargerate.activitylist.widget.NoviceGrowthDialog;
import com.mivaro.folder.shop.darwinapplets.util.DPIUtil;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityHolder> {
    /**
     * The adapter owns this list. setActivities replaces its contents, and getActivityList returns
     * the same live list rather than a copy.
     */
    private final List<ActivityInfo> activityList = new ArrayList<>();
    /**
     * Each of these is null until its setter is called.
     */
    SRActivityListP presenter;
    SRBaseActivity baseActivity;
    AjaxCallBack endCallBack;
    AjaxCallBack deleteCallBack;

    @Override
    public int getItemCount() {
        return activityList.size();
    }

    public void setPresenter(SRActivityListP presenter) {
        this.presenter = presenter;
    }

    /**
     * The adapter copies the given entries into its own list. A null argument throws from addAll,
     * and an empty one clears every row.
     */
    public void setActivities(List<ActivityInfo> activityList) {
        this.activityList.clear();
        this.activityList.addAll(activityList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ActivityHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_activity, viewGroup, false));
    }

    /**
     * 创建操作按钮
     */
    private TextView createOperationButton(final Context context, ActivityOperation operation, final ActivityInfo info) {
        // Buttons are built in code on every bind; their width and height come from the layout
        // parameters given in onBindViewHolder.
        TextView btn = new TextView(context);
        btn.setBackgroundResource(R.drawable.sr_bg_shape_15_cccccc_ffffff);
        btn.setText(operation.operationBtnDesc);
        // The operation code is stored as a tag so the shared click handler can read it back and
        // choose an action.
        btn.setTag(operation.operationBtnCode);
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(14);
        btn.setTextColor(context.getResources().getColor(R.color.surchargerate_color_666666));
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Buttons do nothing until a presenter is set. The code must be non-null, because
                // a switch on a null String throws, and codes other than the five listed are
                // ignored.
                if (presenter != null) {
                    String operationBtnCode = (String) view.getTag();
                    switch (operationBtnCode) {
                        case "04":
                            //查看
                            StatisticsUtil.sendClickEvent(context.getResources().getString(R.string.click_code_msop049001),
                                    context.getResources().getString(R.string.click_code_msop049001c),
                                    context.getResources().getString(R.string.click_code_msop049001c00x, "1"));
                            presenter.look(info.activityCode, info.status);
                            break;
                        case "02":
                            //编辑（到活动商品选择页面）
                            StatisticsUtil.sendClickEvent(context.getResources().getString(R.string.click_code_msop049001),
                                    context.getResources().getString(R.string.click_code_msop049001c),
                                    context.getResources().getString(R.string.click_code_msop049001c00x, "2"));
                            // The second argument is true only for status "cg"; copy receives the
                            // same flag.
                            presenter.editToProducts(info.activityCode, "cg".equals(info.status));
                            break;
                        case "01":
                            //复制
                            StatisticsUtil.sendClickEvent(context.getResources().getString(R.string.click_code_msop049001),
                                    context.getResources().getString(R.string.click_code_msop049001c),
                                    context.getResources().getString(R.string.click_code_msop049001c00x, "3"));
                            presenter.copy(info.activityCode, "cg".equals(info.status));
                            break;
                        case "03":
                            //终止
                            StatisticsUtil.sendClickEvent(context.getResources().getString(R.string.click_code_msop049001),
                                    context.getResources().getString(R.string.click_code_msop049001c),
                                    context.getResources().getString(R.string.click_code_msop049001c00x, "4"));
                            // Nothing is sent until the user confirms. The confirm callback then
                            // shows progress, and the result goes to endCallBack, which the caller
                            // must also have set.
                            baseActivity.showNoviceGrowthDialog("是否确认终止该活动？", null, new NoviceGrowthDialog.GetAdavanceSuccessCallBack() {
                                @Override
                                public void getAdavanceSuccess() {
                                    baseActivity.setProgressDialog();
                                    presenter.end(info.activityCode, endCallBack);
                                }
                            });
                            break;
                        case "05":
                            //删除
                            StatisticsUtil.sendClickEvent(context.getResources().getString(R.string.click_code_msop049001),
                                    context.getResources().getString(R.string.click_code_msop049001c),
                                    context.getResources().getString(R.string.click_code_msop049001c00x, "5"));
                            baseActivity.showNoviceGrowthDialog("是否确认删除该活动？", null, new NoviceGrowthDialog.GetAdavanceSuccessCallBack() {
                                @Override
                                public void getAdavanceSuccess() {
                                    baseActivity.setProgressDialog();
                                    presenter.delete(info.activityCode, deleteCallBack);
                                }
                            });
                            break;
                    }
                }
            }
        });
        return btn;
    }

    public void setBaseActivity(SRBaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void setDeleteCallBack(AjaxCallBack deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }

    public void setEndCallBack(AjaxCallBack endCallBack) {
        this.endCallBack = endCallBack;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int pos) {
        // Text is written on every bind, so recycled rows never show an earlier activity's text.
        final ActivityInfo info = activityList.get(pos);
        holder.codeText.setText(info.activityCode);
        holder.typeText.setText(getActivityTypeName(info.activityType));
        holder.nameText.setText(info.activityName);
        // Start and end times are shown on two lines, with the tilde ending the first.
        holder.timeText.setText(info.startTime + "~\n" + info.endTime);
        // The status must be non-null for this switch. An unknown status clears the image, so a
        // recycled row does not keep an earlier icon.
        switch (info.status) {
            case "cg":
                holder.statusImage.setImageResource(R.mipmap.sr_status_cg);
                break;
            case "cjsb":
                holder.statusImage.setImageResource(R.mipmap.sr_status_create_failed);
                break;
            case "clz":
                holder.statusImage.setImageResource(R.mipmap.sr_status_disposing);
                break;
            case "dks":
                holder.statusImage.setImageResource(R.mipmap.sr_status_start_wait);
                break;
            case "jxz":
                holder.statusImage.setImageResource(R.mipmap.sr_status_ing);
                break;
            case "yjs":
                holder.statusImage.setImageResource(R.mipmap.sr_status_finish);
                break;
            case "yzz":
                holder.statusImage.setImageResource(R.mipmap.sr_status_stop);
                break;
            default:
                holder.statusImage.setImageDrawable(null);
                break;
        }
        final Context context = holder.itemView.getContext();
        final List<ActivityOperation> operationBtnList = info.operationBtnList;
        // Unlike the buttons, a row tap calls the presenter with no null check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(context.getResources().getString(R.string.click_code_msop049001),
                        context.getResources().getString(R.string.click_code_msop049001c),
                        context.getResources().getString(R.string.click_code_msop049001c00x, "1"));
                presenter.look(info.activityCode, info.status);
            }
        });
        // Old buttons are removed first, because a recycled holder still has the children from its
        // last bind.
        holder.buttonLayout.removeAllViews();
        // There are always four slots of weight 75, separated by three spacers of weight 9. Blank
        // views fill the first slots so the buttons sit on the right: with two operations,
        // fillCount is 2, slots 0 and 1 are blank, and slots 2 and 3 hold operations 0 and 1. With
        // more than four operations, fillCount is negative and only the last four are shown; five
        // operations show indices 1 to 4.
        if (operationBtnList != null && operationBtnList.size() > 0) {
            //底部4个权重
            int count = 4;
            for (int i = 0; i < count; i++) {
                //按钮view
                View btnView;
                //填充空白view，用于第一个按钮前添加
                int fillCount = count - operationBtnList.size();
                if (i < fillCount) {
                    btnView = new View(context);
                } else {
                    ActivityOperation operation = operationBtnList.get(i - fillCount);
                    btnView = createOperationButton(context, operation, info);
                }
                // A width of 0 lets the weight decide the width; the height is a fixed 27dp with
                // 7dp margins above and below.
                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0, DPIUtil.dpToPx(context, 27));
                btnParams.weight = 75;
                btnParams.topMargin = DPIUtil.dpToPx(context, 7);
                btnParams.bottomMargin = DPIUtil.dpToPx(context, 7);
                holder.buttonLayout.addView(btnView, btnParams);
                if (i == count - 1) {
                    //末尾无需添加空白view
                    continue;
                }
                // The spacer is 2px tall; only its weight of 9 matters, to set the gap between
                // slots.
                LinearLayout.LayoutParams space = new LinearLayout.LayoutParams(0, 2);
                space.weight = 9;
                holder.buttonLayout.addView(new View(context), space);
            }
        }
    }

    //"dewzxj" - 达尔文专享价  "cxj" - 易购促销价
    public String getActivityTypeName(String activityType) {
        switch (activityType) {
            case "cxj":
                return "易购促销价";
            case "dewzxj":
                return "达尔文专享价";
            default:
                return "";
        }
    }

    public List<ActivityInfo> getActivityList() {
        return activityList;
    }

    public void setKeyword(String keyword) {
    }


    /**
     * Holds the row's views, looked up once per inflated item so each bind can reuse them.
     */
    public class ActivityHolder extends RecyclerView.ViewHolder {
        private TextView codeText, typeText, nameText, timeText;
        private ImageView statusImage;
        private LinearLayout buttonLayout;

        public ActivityHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.av_name_info);
            typeText = itemView.findViewById(R.id.av_type_info);
            timeText = itemView.findViewById(R.id.av_time_info);
            codeText = itemView.findViewById(R.id.av_dec_info);
            statusImage = itemView.findViewById(R.id.status_img);
            buttonLayout = itemView.findViewById(R.id.sr_av_item_btn_layout);
        }
    }
}
