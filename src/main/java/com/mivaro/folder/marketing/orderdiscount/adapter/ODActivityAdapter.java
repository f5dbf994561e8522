/*
 * Binds order-discount activity records to list rows: each row shows a multi-line summary, the
 * start and end time, a status icon and a strip of up to four operation buttons built at bind
 * time. Row taps and button taps go to the ODActivityListP presenter together with the source
 * string; terminate, pause and restart first ask for confirmation through the BaseActivity and
 * then pass the matching AjaxCallBack to the presenter. The presenter, BaseActivity, source and
 * the three callbacks are injected through setters and must be set before the user taps, and rows
 * arrive through setActivityList.
 */
package com.mivaro.folder.marketing.orderdiscount.adapter;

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
import com.mivaro.folder.marketing.orderdiscount.base.BaseActivity;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityInfo;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityOperation;
import com.mivaro.folder.marketing.orderdiscount.model.ODActivityResume;
import com.mivaro.folder.marketing.orderdiscount.present.ODActivityListP;
import com.mivaro.folder.marketing.orderdiscount.tools.DPIUtil;
import com.mivaro.folder.marketing.orderdiscount.tools.EmptyUtil;
import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

public class ODActivityAdapter extends RecyclerView.Adapter<ODActivityAdapter.ActivityHolder> {
    /**
     * Owned by the adapter: setActivityList copies into it rather than keeping the caller's list.
     */
    private final List<ODActivityInfo> activityList = new ArrayList<>();
    String source;
    ODActivityListP presenter;
    BaseActivity baseActivity;

    /**
     * Handed to the presenter once the user confirms terminate, pause or restart; set through
     * setEndCallBack, setStopCallBack and setReStartCallBack.
     */
    AjaxCallBack endCallBack;
    AjaxCallBack stopCallBack;
    AjaxCallBack reStartCallBack;

    public class ActivityHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView statusImage;
        private TextView timeView;
        private TextView descView;
        private View divider;
        private LinearLayout buttonLayout;

        public ActivityHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.av_name_info);
            timeView = (TextView) itemView.findViewById(R.id.av_time_info);
            descView = (TextView) itemView.findViewById(R.id.av_dec_info);
            statusImage = (ImageView) itemView.findViewById(R.id.av_status_img);
            buttonLayout = (LinearLayout) itemView.findViewById(R.id.av_item_btn_layout);
            divider=itemView.findViewById(R.id.od_divider);
        }

    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ActivityHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.od_item_activity, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
        final ODActivityInfo activityInfo = activityList.get(position);

        // Appends every resume line followed by a newline, so the last newline has to be cut off
        // below.
        StringBuffer sb = new StringBuffer();
        if (!EmptyUtil.isListEmpty(activityInfo.activityResumeList)) {
            for (ODActivityResume entity : activityInfo.activityResumeList) {
                sb.append(entity.getActivityResume() + "\n");
            }
        }
        // For resumes "a" and "b" the buffer holds a, newline, b, newline; cutting at the last
        // newline leaves two lines with no trailing blank one. An empty buffer is shown as is.
        if (sb.length() > 1) {
            holder.descView.setText(sb.substring(0, sb.lastIndexOf("\n")).toString());
        } else {
            holder.descView.setText(sb.toString());
        }
      holder.nameView.setText(activityInfo.activityName);
        // Null times become empty; the tilde and line break go between them only when both are
        // present, giving the start, a tilde, then the end on the next line, or else just the one
        // time that exists.
        String startTime = activityInfo.startTime == null ? "" : activityInfo.startTime;
        String endTime = activityInfo.endTime == null ? "" : activityInfo.endTime;
        String time = "";
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            time = "~\n";
        }
        holder.timeView.setText(startTime + time + endTime);

        // Maps the server status code to its icon; any code not listed leaves the image as it was
        // set before.
        switch (activityInfo.status) {
            case "s0":
                holder.statusImage.setImageResource(R.mipmap.od_status_disposing);//配置中
                break;
            case "s1":
                holder.statusImage.setImageResource(R.mipmap.od_status_ing);//进行中
                break;
            case "s2":

                holder.statusImage.setImageResource(R.mipmap.od_status_finish);//已结束
                break;
            case "s3":
                holder.statusImage.setImageResource(R.mipmap.od_status_uneffective);//未生效
                break;
            case "s4":
                holder.statusImage.setImageResource(R.mipmap.od_status_start_wait);//待开始
                break;

            case "s5":
                holder.statusImage.setImageResource(R.mipmap.od_status_cg);//草稿
                break;
            case "s6":
                holder.statusImage.setImageResource(R.mipmap.od_status_stop);//暂停
                break;
            case "s7":
                holder.statusImage.setImageResource(R.mipmap.od_status_terminate);//活动终止
                break;
            case "s9":
                holder.statusImage.setImageResource(R.mipmap.od_status_edite_failed);//编辑失败
                break;
            case "s12":
                holder.statusImage.setImageResource(R.mipmap.od_status_import_failed);//导入失败
                break;
            default:
                break;

        }
        Context context = holder.itemView.getContext();
        List<ODActivityOperation> operations = activityInfo.operationBtnList;
        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    presenter.look(activityInfo,source);
            }
        });
        // Holders are recycled, so buttons from the previously bound activity are cleared before
        // new ones are added.
        holder.buttonLayout.removeAllViews();
        if (operations != null && operations.size() > 0) {
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            int i = 0 ;
            // The strip always has four slots; with one to four operations the first 4 minus size
            // slots get blank views so the buttons sit to the right. With two operations, slots 0
            // and 1 are blank and slots 2 and 3 show operations 0 and 1.
            int tag = 4 - operations.size();
            while (i < 4) {
                View itembtn = null ;
                if(i < tag){
                     itembtn = new View(context);
                }else{
                    itembtn = createOperationButton(context, operations.get(i - tag),activityInfo);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0,
                        DPIUtil.dpToPx(context,27F));
                // Each slot takes weight 75 and each of the three gaps weight 9, so every slot
                // gets 75 of 327 parts of the width whether it is blank or filled.
                params.weight = 75;
                params.topMargin=DPIUtil.dpToPx(context, 7F);
                params.bottomMargin=DPIUtil.dpToPx(context,7F);
               holder.buttonLayout.addView(itembtn,params);
                // 按钮之间预留空隙
                if (i != 3) {
                    LinearLayout.LayoutParams paramsSpace = new LinearLayout.LayoutParams(
                            0,
                            2);
                    paramsSpace.weight = 9;
                    holder.buttonLayout.addView(new View(context), paramsSpace);
                }
                i++;
            }
        } else {
            // With no operations the strip and its divider are hidden so the row closes up.
            holder.buttonLayout.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }


    }

    /**
     * Builds one rounded, centred, grey-text button for an operation and keeps the operation code
     * in the view tag, which the click handler reads back to pick the action.
     */
    private TextView createOperationButton(Context context, final ODActivityOperation operation, final ODActivityInfo
            activityInfo) {
        final TextView button = new TextView(context);
        button.setBackgroundResource(R.drawable.od_bg_shape_15_cccccc_ffffff);
        button.setText(operation.operationBtnDesc);
        button.setTag(operation.operationBtnCode);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(14);
        button.setTextColor(context.getResources().getColor(R.color.od_color_666666));
        //按钮点击响应

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a presenter has been set.
                if (presenter != null) {
                    String key = (String) v.getTag();
                    switch (key) {
                        // 01 copies and 02 edits right away; 03, 06 and 07 need the user to
                        // confirm in a prompt first.
                        case "01":
                            presenter.copy(activityInfo,source);
                            break;
                        case "02":
                            presenter.editActivity(activityInfo.activityName,activityInfo.activityCode);
                            break;
                        case "03":
                            //终止
                            baseActivity.showPromptDialog("确定终止当前活动？",null, new PromptDialog.GetAdavanceSuccessCallBack() {
                                @Override
                                public void getAdavanceSuccess() {
                                    // The progress dialog is shown only after the user confirms,
                                    // just before presenter.end is called with the activity code
                                    // and endCallBack.
                                    baseActivity.setProgressDialog();
                                    presenter.end(activityInfo.activityCode,endCallBack);
                                }
                            });
                            break;
                        case "06":
                            //暂停
                            baseActivity.showPromptDialog("确定暂停当前活动？",null, new PromptDialog.GetAdavanceSuccessCallBack() {
                                @Override
                                public void getAdavanceSuccess() {
                                    baseActivity.setProgressDialog();
                                    presenter.stop(activityInfo.activityCode,stopCallBack);
                                }
                            });
                            break;
                        case "07":
                            //重启
                            baseActivity.showPromptDialog("确定重启当前活动？",null, new PromptDialog.GetAdavanceSuccessCallBack() {
                                @Override
                                public void getAdavanceSuccess() {
                                    baseActivity.setProgressDialog();
                                    presenter.reStart(activityInfo.activityCode,reStartCallBack);
                                }
                            });

                            break;
                        default:
                            break;
                    }
                }
            }
        });
        return button;
    }

    @Override
    public int getItemCount() {
        return activityList.size();
    }

    /**
     * Returns the live internal list, so edits through it change what the adapter shows without
     * notifying the view.
     */
    public List<ODActivityInfo> getActivityList() {
        return activityList;
    }

    /**
     * Needed for the confirmation and progress dialogs of terminate, pause and restart.
     */
    public void setBaseActivity(BaseActivity baseActivity){
        this.baseActivity=baseActivity;
    }


    /**
     * Replaces all rows with a copy of the given list and redraws; passing null throws from
     * addAll.
     */
    public void setActivityList(List<ODActivityInfo> list) {
        activityList.clear();
        activityList.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * The source string is passed unchanged to the presenter's look and copy calls.
     */
    public void setSource(String source){
       this.source=source;
    }

    public void setPresenter(ODActivityListP presenter) {
        this.presenter = presenter;
    }



    public void setCallBack(AjaxCallBack callBack){
    }
    public void setEndCallBack(AjaxCallBack callBack){
        this.endCallBack=callBack;
    }
    public void setReStartCallBack(AjaxCallBack callBack){
        this.reStartCallBack=callBack;
    }
    public void setStopCallBack(AjaxCallBack callBack){
        this.stopCallBack=callBack;
    }
    public void setHint(String s){

    }
}
