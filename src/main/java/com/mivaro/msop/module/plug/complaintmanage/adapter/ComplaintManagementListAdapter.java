/*
 * Shows complaint records in a RecyclerView, one row per ComPlaintListBody, and sends each row's
 * quote, reply and item clicks to a listener supplied by the caller. onCreateViewHolder stores the
 * parent's Context in a field, and bindItemView, the chat-icon handler and the scroll listener all
 * read it for resources, image loading and starting chat, so binding relies on a holder having
 * been created first. bindItemView maps the complaint status code both to a label and to the
 * action button that is shown. Image requests are paused while the list is flinging and resumed in
 * any other scroll state.
 */
package com.mivaro.msop.module.plug.complaintmanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.complaintmanage.model.complaintlist.ComPlaintListBody;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公开投诉列表适配器
 *
 */

public class ComplaintManagementListAdapter extends RecyclerView.Adapter<ComplaintManagementListAdapter.ComplaintManagementListHolder> {
    /**
     * Receives quote, reply and row clicks; each handler checks for null, so a null listener makes
     * those clicks do nothing.
     */
    private onSelectButtomListener listener;
    /**
     * Holds the caller's list by reference, so entries the caller changes appear after a notify
     * call; never null after construction.
     */
    private List<ComPlaintListBody> dataList;
    /**
     * Set from the parent in onCreateViewHolder and null until the first holder is created.
     */
    private Context context;

    /**
     * A null list is replaced by an empty one, so getItemCount can call size() without a check and
     * returns 0.
     */
    public ComplaintManagementListAdapter(List<ComPlaintListBody> dataList, onSelectButtomListener listener) {
        if (dataList != null)
            this.dataList = dataList;
        else
            this.dataList = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * 解析投诉状态
     *
     * @param complaintStatus
     * @return
     */
    private String getStatusText(String complaintStatus) {
        // Unknown or null codes match no branch and give an empty label; for example "CSZ2" gives
        // "", even though bindItemView still shows a quote button for it.
        String statusStr = "";
        // equals is called on the constant, so a null status compares false instead of throwing.
        if ("01".equals(complaintStatus)) {//投诉状态,01:待回复;02:待买家确认;03:待举证;04:待买家举证;05:客服仲裁中；06：投诉完结
            statusStr = "待回复";
        } else if ("02".equals(complaintStatus)) {
            statusStr = "待买家确认";
        } else if ("03".equals(complaintStatus)) {
            statusStr = "待举证";
        } else if ("04".equals(complaintStatus)) {
            statusStr = "待买家举证";
        } else if ("05".equals(complaintStatus)) {
            statusStr = "客服仲裁中";
        } else if ("06".equals(complaintStatus)) {
            statusStr = "投诉完结";
        }
        return statusStr;
    }

    /**
     * 条条目view的数据填充
     */
    private void bindItemView(final ComplaintManagementListHolder holder, final int position) {
        // Guards only against an empty list; position is taken to be in range because RecyclerView
        // binds only positions below getItemCount.
        if (dataList != null && !dataList.isEmpty()) {
            // Fields are copied into final locals so the click handlers below capture this bind's
            // values.
            final ComPlaintListBody body = dataList.get(position);
            final String dealTime = body.getDealTime();
            body.getOrderLineNumber();
            final String complainkind = body.getComplainkind();
            final String orderCode = body.getOrderCode();
            final String complaintStatus = body.getComplaintStatus();
            final String picUrl = body.getPicUrl();
            final String productName = body.getProductName();
            final String complaintName = body.getComplaintName();
            final String remainingTimeMsg = body.getRemainingTimeMsg();
            final String complaintReasonDesc = body.getComplaintReasonDesc();
            final String complaintReqTime = body.getComplaintReqTime();
            final String memberNo = body.getMemberNo();
            final String b2cItemNo = body.getB2cItemNo();

            // Any non-empty kind, whatever its value, is shown as an upgraded complaint in a
            // highlight colour; an empty or null kind is shown as an ordinary complaint in the
            // default text colour.
            if (TextUtils.isEmpty(complainkind)) {
                holder.complainKindView.setText("普通投诉");
                holder.complainKindView.setTextColor(context.getResources().getColor(R.color.color_333333));
            } else {
                holder.complainKindView.setText("升级投诉");
                holder.complainKindView.setTextColor(context.getResources().getColor(R.color.app_color_FF5F00));
            }
            // Passed without nullToEmpty; a null value simply leaves the view with empty text.
            holder.remainingDateView.setText(complaintReqTime);
            holder.orderCodeView.setText(Utility.nullToEmpty(orderCode));
            holder.statusView.setText(getStatusText(complaintStatus));
            ImageLoadUtils.getInstance(context).loadUrl(picUrl, holder.goodsPicView, R.drawable.app_img_default_small);
            holder.goodsNameView.setText(Utility.nullToEmpty(productName));
            holder.complaintNameView.setText(Utility.nullToEmpty(complaintName));
            holder.remainingTimeView.setText(Utility.nullToEmpty(remainingTimeMsg));
            holder.complaintDescView.setText(Utility.nullToEmpty(complaintReasonDesc));

            // Only these codes show action buttons; every other status, including 02 and 06, hides
            // the whole action row.
            String status01 = "01"; //待回复
            String status03 = "03"; //待举证
            String status04 = "04"; //待买家举证
            String status05 = "05"; //客服仲裁中
            String statusCSZ2 = "CSZ2";

            // Every branch sets the visibility of all three views because holders are recycled; a
            // view left unset would keep the state of an earlier row.
            if (status01.equals(complaintStatus)) {//待回复
                holder.eventCollectionLayout.setVisibility(View.VISIBLE);
                holder.replyView.setVisibility(View.VISIBLE);
                holder.quoteView.setVisibility(View.GONE);
            } else if (status03.equals(complaintStatus) || statusCSZ2.equals(complaintStatus) || status04.equals(complaintStatus)) { //待举证，CSZ2，待买家举证
                // The quote button's caption is set in this branch and in the 05 branch because
                // both reuse the same view with different text.
                holder.quoteView.setText(context.getString(R.string.complaint_management_quote_text));
                holder.eventCollectionLayout.setVisibility(View.VISIBLE);
                holder.replyView.setVisibility(View.GONE);
                holder.quoteView.setVisibility(View.VISIBLE);
            } else if (status05.equals(complaintStatus)) {
                //客服仲裁中
                holder.quoteView.setText(context.getString(R.string.complaint_management_supplement_quote_text));
                holder.eventCollectionLayout.setVisibility(View.VISIBLE);
                holder.replyView.setVisibility(View.GONE);
                holder.quoteView.setVisibility(View.VISIBLE);
            } else {
                holder.eventCollectionLayout.setVisibility(View.GONE);
                holder.replyView.setVisibility(View.GONE);
                holder.quoteView.setVisibility(View.GONE);
            }

            // Listeners are reassigned on every bind so that a recycled holder acts on its current
            // row's data.
            holder.yunxinIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A failure while tracking the click is caught and printed, so the chat still
                    // opens.
                    try {
                        StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP006001), context.getString(R.string.click_code_MSOP006001A), context.getString(R.string.click_code_MSOP006001A003));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Opens chat using the member number, order code, deal time and item number
                    // captured from this row.
                    YunXinChatBaseUtils.startPointChat(context, memberNo, orderCode, dealTime,b2cItemNo);
                }
            });

            //报价
            holder.quoteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the whole row body, so the listener receives every field of the
                        // complaint.
                        listener.quoteOnClickListener(body);
                    }
                }
            });
            //回复
            holder.replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.replyOnClickListener(body);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time, not the holder's position read at
                    // click time.
                    if (listener != null)
                        listener.onItemOnClickListener(holder,position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ComplaintManagementListHolder holder, int position) {
        // Any exception thrown during binding is caught and the method returns, leaving the row
        // showing whatever it held before.
        try {
            bindItemView(holder, position);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public ComplaintManagementListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten each time a holder is created; bindItemView and the scroll listener read
        // this value.
        context = parent.getContext();
        // attachToRoot is false so RecyclerView adds the view itself while the parent's layout
        // params are still applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_complaintmanage_list, parent, false);
        return new ComplaintManagementListHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up each child view once per holder, so binding does not repeat findViewById.
     */
    public class ComplaintManagementListHolder extends RecyclerView.ViewHolder {
        public ImageView yunxinIcon;
        public TextView complainKindView;
        public TextView orderCodeView;
        public TextView statusView;
        public ImageView goodsPicView;
        public TextView goodsNameView;
        public TextView complaintNameView;
        public TextView remainingTimeView;
        public TextView remainingDateView;
        public TextView complaintDescView;
        public LinearLayout eventCollectionLayout;
        public TextView quoteView;
        public TextView replyView;

        public ComplaintManagementListHolder(View view) {
            super(view);
            yunxinIcon = view.findViewById(R.id.iv_yunxin);
            complainKindView = view.findViewById(R.id.tv_complainkind);
            orderCodeView = view.findViewById(R.id.tv_order_code);
            statusView = view.findViewById(R.id.tv_complaint_status);
            goodsPicView = view.findViewById(R.id.iv_goods_pic);
            goodsNameView = view.findViewById(R.id.tv_goods_name);
            complaintNameView = view.findViewById(R.id.tv_complaint_name);
            remainingTimeView = view.findViewById(R.id.tv_remaining_time);
            remainingDateView = view.findViewById(R.id.tv_remaining_date);
            complaintDescView = view.findViewById(R.id.tv_complaint_desc);
            eventCollectionLayout = view.findViewById(R.id.ll_event_collection);
            quoteView = view.findViewById(R.id.tv_quote);
            replyView = view.findViewById(R.id.tv_reply);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers a scroll listener that throttles image loading according to the scroll state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a fling (SETTLING) pauses requests; dragging and idle both resume them, so
                // images keep loading while a finger is on the list.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseGlideRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeGlideRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });

    }

    /**
     * Each callback runs when the matching view in a row is clicked.
     */
    public interface onSelectButtomListener {
        void quoteOnClickListener(ComPlaintListBody body);

        void replyOnClickListener(ComPlaintListBody body);

        //点击item跳转详情页
        void onItemOnClickListener(ComplaintManagementListHolder holder, int position);
    }
}
