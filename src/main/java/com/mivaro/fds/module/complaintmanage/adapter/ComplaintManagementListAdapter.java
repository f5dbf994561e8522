/*
 * Lists complaint summaries in a RecyclerView, one row per ComPlaintListBody, and passes button
 * and row taps to an onSelectButtomListener. Each bind fills the order code, status, goods image
 * and name, complainant, countdown and description. It then shows the reply, finish and
 * intervention buttons named by the item's button codes and highlights the one with the lowest
 * code. The context field is captured in onCreateViewHolder and used by binding and the
 * button-styling helpers. While the list is attached, a scroll listener pauses image loading
 * during a fling.
 */
package com.mivaro.fds.module.complaintmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.complaintmanage.model.complaintlist.ComPlaintListBody;
import com.mivaro.fds.utils.Utility;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComplaintManagementListAdapter extends RecyclerView.Adapter<ComplaintManagementListAdapter.ComplaintManagementListHolder> {
    /**
     * Stored by reference, so changes the caller makes are shown after it notifies the adapter.
     */
    private List<ComPlaintListBody> complaintList;
    private Context context;
    /**
     * May be null; every click handler checks it before calling back.
     */
    private onSelectButtomListener selectListener;
    /**
     * Kept so onDetachedFromRecyclerView can remove the same listener it added.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * A null list is replaced by an empty one, so getItemCount returns 0 instead of throwing.
     */
    public ComplaintManagementListAdapter(List<ComPlaintListBody> complaintList, onSelectButtomListener selectListener) {
        if (complaintList == null) {
            complaintList = new ArrayList();
        }
        this.complaintList = complaintList;
        this.selectListener = selectListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintManagementListHolder holder, int position) {

        try {
            bindComplaintItem(holder, position);
        } catch (Exception e) {

            //兼容处理，防止报错
        }
    }

    private void bindComplaintItem(final ComplaintManagementListHolder holder, final int position) {
        if (complaintList == null || complaintList.isEmpty()) {
            return;
        }
        // The bean is captured by the click listeners below, so each callback gets the item this
        // row was bound to.
        final ComPlaintListBody complaintBean = complaintList.get(position);
        final String b2cOrderCode = complaintBean.getB2cOrderCode();
        final String sysStatus = complaintBean.getSysStatus();
        final String cmmdtyName = complaintBean.getCmmdtyName();
        final String cmmdtyUrl = complaintBean.getCmmdtyUrl();
        final String serviceDesc = complaintBean.getServiceDesc();
        String countdownTime = complaintBean.getCountdownTime();
        final String userName = complaintBean.getUserName();
        final String serviceFlag = complaintBean.getCustomerServiceFlag();
        final List<String> btnList = complaintBean.getBtnList();
        final String sysStatusDesc = complaintBean.getSysStatusDesc();
        final int isOverFlag = complaintBean.getIsOverFlag();

        // The kind label is visible only when the customer-service flag is exactly "1"; null or
        // any other value hides it.
        if ("1".equals(serviceFlag)) {
            holder.tvComplainKind.setVisibility(View.VISIBLE);
        } else {
            holder.tvComplainKind.setVisibility(View.GONE);
        }

        holder.tvOrderCode.setText(Utility.emptyIfInvalid(b2cOrderCode));
        holder.tvComplaintStatus.setText(sysStatusDesc);

        ImageLoadUtils.loadBitmapWithPlaceholder(context, holder.ivGoodsPic, cmmdtyUrl, R.drawable.default_small);

        holder.tvGoodsName.setText(Utility.emptyIfInvalid(cmmdtyName));
        holder.tvComplaintName.setText(Utility.emptyIfInvalid(userName));
        // A sysStatus of "3" blanks the remaining time. Otherwise an isOverFlag of 0 shows the
        // server's countdown text, and any other flag shows the out-of-time string.
        if("3".equals(sysStatus)){
            holder.tvRemainingTime.setText("");
        }else if(isOverFlag==0){
            holder.tvRemainingTime.setText(Utility.emptyIfInvalid(countdownTime));
        }else{
            holder.tvRemainingTime.setText(context.getResources().getString(R.string.fds_Countdown_Out_Time_txt));
        }

        holder.tvComplaintDesc.setText(Utility.emptyIfInvalid(serviceDesc));
        // Rows are recycled, so all three buttons are reset to hidden on both branches before any
        // is shown again.
        if (btnList == null || btnList.isEmpty()) {
            holder.llEventCollection.setVisibility(View.GONE);
            holder.tvIntervention.setVisibility(View.GONE);
            holder.tvFinish.setVisibility(View.GONE);
            holder.tvReply.setVisibility(View.GONE);
        } else {
            holder.llEventCollection.setVisibility(View.VISIBLE);
            holder.tvIntervention.setVisibility(View.GONE);
            holder.tvFinish.setVisibility(View.GONE);
            holder.tvReply.setVisibility(View.GONE);
            // Code "1" shows reply, "2" shows finish and "3" shows intervention; any other code
            // shows nothing.
            if (btnList.contains("1")) {
                holder.tvReply.setVisibility(View.VISIBLE);
            }
            if (btnList.contains("2")) {
                holder.tvFinish.setVisibility(View.VISIBLE);
            }
            if (btnList.contains("3")) {
                holder.tvIntervention.setVisibility(View.VISIBLE);
            }
            // Sorts the bean's own list in place. Codes of one character sort lexically in numeric
            // order, so ["3", "1"] becomes ["1", "3"], and reply is highlighted while intervention
            // stays gray.
            Collections.sort(btnList);
            String s1 = btnList.get(0);
            switch (s1) {
                case "1":
                    setOrangeButton(holder.tvReply);
                    setGrayButton(holder.tvFinish);
                    setGrayButton(holder.tvIntervention);
                    break;
                case "2":
                    setGrayButton(holder.tvReply);
                    setOrangeButton(holder.tvFinish);
                    setGrayButton(holder.tvIntervention);
                    break;
                case "3":
                    setGrayButton(holder.tvReply);
                    setGrayButton(holder.tvFinish);
                    setOrangeButton(holder.tvIntervention);
                    break;
                // A lowest code outside "1" to "3" leaves the button colors as they were from the
                // row's last bind.
                default:
                    break;
            }


        }
        // Listeners are set even on hidden buttons; a hidden button receives no taps, so nothing
        // fires.
        holder.tvIntervention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.interventionOnClickListener(complaintBean);
                }
            }
        });
        holder.tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.finishOnClickListener(complaintBean);
                }
            }
        });

        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.replyOnClickListener(complaintBean);
                }

            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // Passes the position captured at bind time, which can differ from the
                    // holder's current position if items move without a rebind.
                    selectListener.onItemOnClickListener(holder, position);
                }
            }
        });

    }


    @NonNull
    @Override
    public ComplaintManagementListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for binding and for the button color helpers, so no bind can run before at least
        // one holder has been created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_fds_complaintmanage_list, parent, false);
        return new ComplaintManagementListHolder(view);
    }

    /**
     * Receives the tapped row's bean for button taps, and the holder and bound position for row
     * taps.
     */
    public interface onSelectButtomListener {
        /**
         * 干预按钮点击事件
         */
        void interventionOnClickListener(ComPlaintListBody bean);

        /**
         * 完结按钮点击事件
         */
        void finishOnClickListener(ComPlaintListBody bean);

        /**
         * 回复按钮点击事件
         */
        void replyOnClickListener(ComPlaintListBody bean);

        /**
         * 项目点击事件
         */
        void onItemOnClickListener(ComplaintManagementListHolder holder, int position);
    }

    /**
     * 设置按钮为灰色
     */
    public void setGrayButton(TextView button) {
        // Resolves the color with the context from onCreateViewHolder, so it must not be called
        // before a holder exists.
        button.setTextColor(ContextCompat.getColor(context, R.color.fds_color_666666));
        button.setBackgroundResource(R.drawable.tv_stroke_gray);

    }

    /**
     * 设置按钮为橙色
     */
    public void setOrangeButton(TextView button) {
        // Gives the highlighted button an orange text color and an orange stroke background.
        button.setTextColor(ContextCompat.getColor(context, R.color.fds_color_ff6f00));
        button.setBackgroundResource(R.drawable.tv_stroke_orange);
    }

    @Override
    public int getItemCount() {
        return complaintList.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Image requests are paused only while a fling is settling and resumed for both
                // idle and dragging, so images load again once the list slows down or is touched.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseDefaultRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeDefaultRequests();

                }
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removes only the listener this adapter added, leaving other scroll listeners on the
        // RecyclerView in place.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Looks up every row view once when the holder is created, so binding only sets values and
     * visibility.
     */
    public class ComplaintManagementListHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderCode;
        public TextView tvComplaintStatus;
        public ImageView ivGoodsPic;
        public TextView tvGoodsName;
        public TextView tvComplaintName;
        public TextView tvRemainingTime;
        public TextView tvComplaintDesc;
        public TextView tvComplainKind;

        public LinearLayout llEventCollection;
        public TextView tvIntervention;
        public TextView tvFinish;
        public TextView tvReply;

        public ComplaintManagementListHolder(View itemView) {
            super(itemView);
            tvComplainKind = itemView.findViewById(R.id.tv_complainkind);
            tvOrderCode = itemView.findViewById(R.id.tv_order_code);
            tvComplaintStatus = itemView.findViewById(R.id.tv_complaint_status);
            ivGoodsPic = itemView.findViewById(R.id.iv_goods_pic);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvComplaintName = itemView.findViewById(R.id.tv_complaint_name);
            tvRemainingTime = itemView.findViewById(R.id.tv_remaining_time);
            tvComplaintDesc = itemView.findViewById(R.id.tv_complaint_desc);
            llEventCollection = itemView.findViewById(R.id.ll_event_collection);
            tvIntervention = itemView.findViewById(R.id.tv_intervention);
            tvFinish = itemView.findViewById(R.id.tv_finish);
            tvReply = itemView.findViewById(R.id.tv_reply);
        }
    }


}
