/*
 * Shows one complaint's detail screen as a RecyclerView list. Position 0 holds the complaint
 * summary, position 1 holds the goods and buyer block, and each later position holds one
 * negotiation record, so there are 2 + records.size() items in all. onCreateViewHolder saves the
 * hosting activity, which the record holder's constructor and every click handler then use, and
 * keeps the summary holder. refreshComplaintStatus uses that saved holder to redraw only the
 * countdown and status tip, with no full rebind. Only the first element of the result and order
 * lists is ever read.
 */
package com.mivaro.msop.module.plug.complaintmanage.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails.BecordRoleBody;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails.OrderBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.crefund.OrderDetailBody;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails.RecordImgListBody;
import com.mivaro.msop.module.plug.complaintmanage.model.complaintdetails.ResultBody;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderDetailActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.widget.recyclerview.SpacesItemDecoration;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉详情列表适配器
 */
public class ComplaintManagementDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Set from the parent's context on each onCreateViewHolder call, before any holder is built.
     * The record holder's constructor needs it for its grid, and the click listeners read it when
     * tapped.
     */
    private BaseActivity activity;

    /**
     * Only index 0 is read: the summary binding uses it, and the goods binding takes the member
     * number and deal time from it.
     */
    private List<ResultBody> resultBodies;
    /**
     * Only index 0 is read, for the buyer, the order code and that order's first detail line.
     */
    private List<OrderBody> orderBodies;
    /**
     * One list row per element, shown in reverse order by bindRefundConsultationRecord.
     */
    private List<BecordRoleBody> recordBodies;

    /**
     * Null lists become empty lists, so getItemCount can call recordBodies.size() without a check.
     * Empty result and order lists simply leave the two fixed rows unbound.
     */
    public ComplaintManagementDetailsAdapter(List<ResultBody> resultBodies,
                                             List<OrderBody> orderBodies,
                                             List<BecordRoleBody> recordBodies) {
        this.resultBodies = resultBodies == null ? new ArrayList<>() : resultBodies;
        this.orderBodies = orderBodies == null ? new ArrayList<>() : orderBodies;
        this.recordBodies = recordBodies == null ? new ArrayList<>() : recordBodies;
    }

    /**
     * Maps the status codes "01" through "06" to display text. Calling equals on the literal makes
     * a null status safe, and a null or unknown code gives an empty label.
     */
    private String getStatusText(String status) {
        if ("01".equals(status)) {
            return "待商家回复";
        } else if ("02".equals(status)) {
            return "待买家确认";
        } else if ("03".equals(status)) {
            return "待商家举证";
        } else if ("04".equals(status)) {
            return "待买家举证";
        } else if ("05".equals(status)) {
            return "星辰客服仲裁中";
        } else if ("06".equals(status)) {
            return "投诉完结";
        }
        return "";
    }

    /**
     * Maps role codes "1" through "4" to the record's author label. Any other value, including
     * null, gives an empty label.
     */
    private String getRecordRoleText(String recordRole) {
        if ("1".equals(recordRole)) {
            return "自己";
        } else if ("2".equals(recordRole)) {
            return "买家";
        } else if ("3".equals(recordRole)) {
            return "星辰商城客服";
        } else if ("4".equals(recordRole)) {
            return "系统";
        }
        return "";
    }

    /**
     * Fills the summary row from the first ResultBody and returns early when there is none. The
     * countdown and the "02" tip are set through updateComplaintStatusMsg, the same path
     * refreshComplaintStatus uses later.
     */
    private void bindDeliverGoodsReceiptInfo(final DeliverGoodsReceiptInfoHolder holder) {
        if (resultBodies == null || resultBodies.isEmpty()) {
            return;
        }
        ResultBody body = resultBodies.get(0);
        String complaintStatus = body.getComplaintStatus();
        String complainkind = body.getComplainkind();
        body.getRemainingTime();
        String countdownFormat = body.getCountdownFormat();
        final String complaintReason = body.getComplaintReason();
        final String complaintCode = body.getComplaintCode();
        final String complaintReqTime = body.getComplaintReqTime();
        String complaintName = body.getComplaintName();
        String complaintDesc = body.getComplaintDesc();
        // Only the exact value "1" counts as having an appeal. Null or any other value hides the
        // appeal block.
        boolean hasAppeal = "1".equals(body.getAppealPort());

        holder.tvComplaintStatus.setText(getStatusText(complaintStatus));

        // The icon is hidden first because holders are recycled. It is shown only when the kind is
        // exactly "1". Any other non-empty kind still gets the second label, but without the icon.
        holder.ivComplainkind.setVisibility(View.GONE);
        if (TextUtils.isEmpty(complainkind)) {
            holder.tvComplaintKind.setText("普通投诉");
        } else {
            holder.tvComplaintKind.setText("升级投诉");
            if ("1".equals(complainkind)) {
                holder.ivComplainkind.setVisibility(View.VISIBLE);
            }
        }
        //投诉编号复制
        holder.tvCopyJust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking call is wrapped on its own, so a failure to load the strings or log
                // the event never stops the complaint code from being copied.
                try {
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_MSOP006002),
                            activity.getString(R.string.click_code_MSOP006002A),
                            activity.getString(R.string.click_code_MSOP006002A005));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Utility.copyToClipboard(activity, complaintCode, true);
            }
        });
        // The status message is shown for "01", "03", "04" and "05", and "03" and "04" share one
        // text. For every other status the text is cleared as well as hidden, so a recycled view
        // carries no old message.
        if ("01".equals(complaintStatus) || "03".equals(complaintStatus) || "04".equals(complaintStatus) || "05".equals(complaintStatus)) {
            holder.tvComplaintStatusMsg.setVisibility(View.VISIBLE);
            String desc = "";
            if ("01".equals(complaintStatus)) {
                desc = "逾期未处理，投诉将自动进入举证期";
            } else if ("03".equals(complaintStatus) || "04".equals(complaintStatus)) {
                desc = "逾期未举证，星辰客服将介入仲裁";
            } else if ("05".equals(complaintStatus)) {
                desc = "尊敬的商家，关于直通车投诉单暂未纳入24h回复及时率考核，但如您有举证或补充说明等需求，" +
                        "建议您及时提交哦，平台客服将及时处理，避免纠纷升级给双方带来不必要的损失及影响！";
            }
            holder.tvComplaintStatusMsg.setText(desc);
        } else {
            holder.tvComplaintStatusMsg.setText("");
            holder.tvComplaintStatusMsg.setVisibility(View.GONE);
        }
        // Run after the status message is set, because it owns the separate countdown view and the
        // tip view. For "05" the message shows but the countdown is hidden.
        updateComplaintStatusMsg(holder, complaintStatus, countdownFormat);
        holder.tvComplaintReason.setText(Utility.nullToEmpty(complaintReason));
        holder.tvComplaintCode.setText(Utility.nullToEmpty(complaintCode));
        holder.tvComplaintReqTime.setText(Utility.nullToEmpty(complaintReqTime));
        holder.tvComplaintName.setText(Utility.nullToEmpty(complaintName));
        holder.tvComplaintDesc.setText(Utility.nullToEmpty(complaintDesc));
        // INVISIBLE rather than GONE keeps the appeal block's space in the layout when there is no
        // appeal.
        holder.llAppeal.setVisibility(hasAppeal ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Holds the views of the summary row. onCreateViewHolder saves the instance it builds so later
     * countdown refreshes can reach it.
     */
    public class DeliverGoodsReceiptInfoHolder extends RecyclerView.ViewHolder {
        public TextView tvComplaintStatus;
        public TextView tvCopyJust;
        public ImageView ivComplainkind;
        public TextView tvComplaintKind;
        public TextView tvCountDown;
        public TextView tvComplaintStatusMsg;
        public TextView tvComplaintStatusMsgTip;
        public TextView tvComplaintReason;
        public TextView tvComplaintCode;
        public TextView tvComplaintReqTime;
        public TextView tvComplaintName;
        public TextView tvComplaintDesc;
        public LinearLayout llAppeal;

        public DeliverGoodsReceiptInfoHolder(View itemView) {
            super(itemView);
            tvComplaintStatus = itemView.findViewById(R.id.tv_complaint_status);
            tvCopyJust = itemView.findViewById(R.id.tv_copy_just);
            ivComplainkind = itemView.findViewById(R.id.iv_complainkind);
            tvComplaintKind = itemView.findViewById(R.id.tv_complaint_kind);
            tvCountDown = itemView.findViewById(R.id.tv_count_down);
            tvComplaintStatusMsg = itemView.findViewById(R.id.tv_complaint_status_msg);
            tvComplaintStatusMsgTip = itemView.findViewById(R.id.tv_complaint_status_msg_tip);
            tvComplaintReason = itemView.findViewById(R.id.tv_complaint_reason);
            tvComplaintCode = itemView.findViewById(R.id.tv_complaint_code);
            tvComplaintReqTime = itemView.findViewById(R.id.tv_complaint_req_time);
            tvComplaintName = itemView.findViewById(R.id.tv_complaint_name);
            tvComplaintDesc = itemView.findViewById(R.id.tv_complaint_desc);
            llAppeal = itemView.findViewById(R.id.ll_appeal);
        }
    }

    /**
     * Fills the goods row and returns early when there is no order. The image, name, price and
     * product-link listener are set only when the order has at least one detail line. Otherwise
     * those views are left untouched and the item number stays "".
     */
    private void bindGoodsInfo(GoodsInfoHolder holder) {
        if (orderBodies == null || orderBodies.isEmpty()) {
            return;
        }
        String imgUrl;
        String productName;
        String payAmount;
        String b2citemno = "";

        OrderBody orderBody = orderBodies.get(0);
        List<OrderDetailBody> orderDetailBodies = orderBody.getOrderDetail();
        if (orderDetailBodies != null && !orderDetailBodies.isEmpty()) {
            OrderDetailBody orderDetailBody = orderDetailBodies.get(0);
            final String linkUrl = orderDetailBody.getLinkUrl();
            imgUrl = orderDetailBody.getImgUrl();
            productName = orderDetailBody.getProductName();
            payAmount = orderDetailBody.getPayAmount();
            b2citemno = orderDetailBody.getB2citemno();
            MyApplication app = MyApplication.getInstance2();
            app.getAppContext();
            // The image is loaded with the application instance rather than the activity, with a
            // small default drawable as the placeholder.
            ImageLoadUtils.getInstance(app).loadUrl(imgUrl, holder.ivGoodsPic, R.drawable
                    .app_img_default_small);
            holder.tvGoodsName.setText(Utility.nullToEmpty(productName));
            holder.tvUnitPrice.setText("¥" + Utility.nullToEmpty(payAmount));
            holder.btnGoodInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YTUtility.openUrl(activity, linkUrl);
                }
            });
        }
        // Both values default to "" when there is no result body, so the chat button still opens
        // with empty member and deal-time values.
        String dealTime = "";
        String memberNo = "";
        if (resultBodies != null && !resultBodies.isEmpty()) {
            ResultBody resultBody = resultBodies.get(0);
            dealTime = resultBody.getDealTime();
            memberNo = resultBody.getMemberNo();
        }
        final String mobNum = orderBody.getMobNum();
        final String orderCode = orderBody.getOrderCode();
        String customerName = orderBody.getCustomerName();
        orderBody.getOrderSaleTime();
        // These final copies exist because memberNo, dealTime and b2citemno are reassigned above.
        // The anonymous listeners below can only capture variables that are effectively final.
        final String finalMemberNo = memberNo;
        final String finalDealTime = dealTime;
        final String finalIb2citemno = b2citemno;
        holder.tvMobNum.setText(Utility.nullToEmpty(mobNum));
        holder.tvOrderNumber.setText(Utility.nullToEmpty(orderCode));
        holder.tvBuyers.setText(Utility.nullToEmpty(customerName));
        //呼叫
        holder.tvMobNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call starts only inside the permission callback, so the number is dialled
                // only after the activity reports that phone permission is held.
                activity.requestPhonePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                    @Override
                    public void hasPermission() {
                        YTUtility.callPhone(activity, mobNum);
                    }
                });
            }
        });
        //联系买家
        holder.btnYunxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_MSOP006002),
                            activity.getString(R.string.click_code_MSOP006002A),
                            activity.getString(R.string.click_code_MSOP006002A003));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens a chat with the member number, order code, deal time and item number
                // captured when this row was bound, not when it is tapped.
                YunXinChatBaseUtils.startPointChat(activity, finalMemberNo, orderCode, finalDealTime, finalIb2citemno);
            }
        });
        holder.btnOrderNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_MSOP006002),
                            activity.getString(R.string.click_code_MSOP006002A),
                            activity.getString(R.string.click_code_MSOP006002A004));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The order detail screen gets the order code under the key "orderCode". The event
                // is logged first, and a logging failure is swallowed.
                Bundle bundle = new Bundle();
                bundle.putString("orderCode", orderCode);
                activity.openActivity(OrderDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Holds the views of the goods and buyer row. btnOrderNumber is private, unlike the other
     * fields, and is reachable only inside this adapter.
     */
    public class GoodsInfoHolder extends RecyclerView.ViewHolder {
        public LinearLayout btnGoodInfo;
        public ImageView ivGoodsPic;
        public TextView tvGoodsName;
        public TextView tvUnitPrice;
        public TextView tvMobNum;
        private LinearLayout btnOrderNumber;
        public TextView tvOrderNumber;
        public TextView tvBuyers;
        public LinearLayout btnYunxin;

        public GoodsInfoHolder(View itemView) {
            super(itemView);
            btnGoodInfo = itemView.findViewById(R.id.btn_good_info);
            ivGoodsPic = itemView.findViewById(R.id.iv_goods_pic);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvUnitPrice = itemView.findViewById(R.id.tv_unit_price);
            tvMobNum = itemView.findViewById(R.id.tv_mob_num);
            btnOrderNumber = itemView.findViewById(R.id.btn_order_number);
            tvOrderNumber = itemView.findViewById(R.id.tv_order_number);
            tvBuyers = itemView.findViewById(R.id.tv_buyers);
            btnYunxin = itemView.findViewById(R.id.btn_yunxin);

        }
    }

    //协商记录
    private void bindRefundConsultationRecord(RefundConsultationRecordHolder holder, int position) {
        // Binds one negotiation record. The position passed in is already relative to the first
        // record row, because onBindViewHolder subtracts 2.
        if (recordBodies == null || recordBodies.isEmpty()) {
            return;
        }
        String recordRole;
        String recordTime;
        String content;
        String arbitrateParty1;
        String projectdesc;
        String arbitrageDesc;
        String explains;
        List<RecordImgListBody> recordImgListBodies;
        String coverImage;

        // 协商记录倒序展示
        int postion = recordBodies.size() - 1;
        // Reverses the order. With 3 records, the first record row (position 0) reads index 2 - 0
        // = 2, the last element, and position 2 reads index 0.
        BecordRoleBody body = recordBodies.get(postion - position);
        recordRole = body.getRecordRole();
        recordTime = body.getRecordTime();
        content = body.getRecordText();
        arbitrateParty1 = body.getArbitrateParty1();
        body.getArbitrateResult1();
        projectdesc = body.getProjectdesc();
        arbitrageDesc = body.getArbitrageDesc();
        explains = body.getExplains();
        body.getRecordImg();
        recordImgListBodies = body.getRecordImgList();

        holder.tvRecordRole.setText(getRecordRoleText(recordRole));
        holder.tvRecordTime.setText(Utility.nullToEmpty(recordTime));
        // Only the first record row shows the section block and the green marker, and every later
        // row gets the gray one. The vertical line is made visible in both cases.
        if (position == 0) {
            holder.llConsultationRecord.setVisibility(View.VISIBLE);
        } else {
            holder.llConsultationRecord.setVisibility(View.GONE);
        }
        if (position == 0) {
            holder.ivOval.setBackgroundResource(R.drawable.icon_combined_shape_green);
            holder.ivVerticalLine.setVisibility(View.VISIBLE);
        } else {
            holder.ivOval.setBackgroundResource(R.drawable.icon_oval_gray);
            holder.ivVerticalLine.setVisibility(View.VISIBLE);
        }

        // Each optional text counts as missing when it is empty or is the literal string "null". A
        // missing text hides its view, so a recycled row shows no leftover text.
        if ((!TextUtils.isEmpty(content)) && !"null".equals(content)) {
            holder.tvRecordContent.setVisibility(View.VISIBLE);
            holder.tvRecordContent.setText(Utility.nullToEmpty(content));
        } else {
            holder.tvRecordContent.setVisibility(View.GONE);
        }

        // Each present value is placed into its own format string resource, which supplies the
        // surrounding label.
        if ((!TextUtils.isEmpty(arbitrateParty1)) && !"null".equals(arbitrateParty1)) {
            holder.tvArbitrateResult1.setText(activity.getResources().getString(R.string.complaint_management_arbitration_results_text,
                    Utility.nullToEmpty(arbitrateParty1)));
            holder.tvArbitrateResult1.setVisibility(View.VISIBLE);
        } else {
            holder.tvArbitrateResult1.setVisibility(View.GONE);
        }
        if ((!TextUtils.isEmpty(projectdesc)) && !"null".equals(projectdesc)) {
            holder.tvProjectDesc.setText(activity.getResources().getString(R.string.complaint_management_projectDesc_text,
                    Utility.nullToEmpty(projectdesc)));
            holder.tvProjectDesc.setVisibility(View.VISIBLE);
        } else {
            holder.tvProjectDesc.setVisibility(View.GONE);
        }
        if ((!TextUtils.isEmpty(explains)) && !"null".equals(explains)) {
            holder.tvExplains.setText(activity.getResources().getString(R.string.complaint_management_explains_text,
                    Utility.nullToEmpty(explains)));
            holder.tvExplains.setVisibility(View.VISIBLE);
        } else {
            holder.tvExplains.setVisibility(View.GONE);
        }
        if ((!TextUtils.isEmpty(arbitrageDesc)) && !"null".equals(arbitrageDesc)) {
            holder.tvArbitrageDesc.setVisibility(View.VISIBLE);
            holder.tvArbitrageDesc.setText(activity.getResources().getString(R.string.complaint_management_arbitrageDesc_text,
                    Utility.nullToEmpty(arbitrageDesc)));
        } else {
            holder.tvArbitrageDesc.setVisibility(View.GONE);
        }
        // The image list is copied, or replaced with an empty one when null, so a video entry can
        // be appended without changing the record's own list.
        if (null == recordImgListBodies) {
            recordImgListBodies = new ArrayList<>();
        } else {
            recordImgListBodies = new ArrayList<>(recordImgListBodies);
        }

        // A non-empty cover image adds one entry of type 1 at the end of the grid. Its big image
        // is the video URL and its small image is the cover. Without a cover, no video entry is
        // added, even if there is a video URL.
        coverImage = body.getCoverImage();
        if (!TextUtils.isEmpty(coverImage)) {
            RecordImgListBody video = new RecordImgListBody();
            video.setBigImg(body.getVideoUrl());
            video.setSmallImg(coverImage);
            video.setType(1);
            recordImgListBodies.add(video);
        }
        // A new nested adapter is built on every bind, so the grid always shows exactly this
        // record's images.
        ComplaintNegotiationPictureAdapter mAdapter = new ComplaintNegotiationPictureAdapter(recordImgListBodies);
        holder.rvImg.setAdapter(mAdapter);
    }


    /**
     * Holds the views of one record row. Its constructor reads the outer activity field, so it is
     * only built after onCreateViewHolder has set that field.
     */
    public class RefundConsultationRecordHolder extends RecyclerView.ViewHolder {
        public LinearLayout llConsultationRecord;
        public TextView tvRecordRole;
        public TextView tvRecordTime;
        public TextView tvRecordContent;
        public TextView tvArbitrateResult1;
        public TextView tvProjectDesc;
        public RecyclerView rvImg;
        public TextView tvExplains;
        public TextView tvArbitrageDesc;
        public ImageView ivOval;
        public ImageView ivVerticalLine;


        public RefundConsultationRecordHolder(View itemView) {
            super(itemView);
            ivOval = itemView.findViewById(R.id.iv_oval);
            ivVerticalLine = itemView.findViewById(R.id.iv_vertical_line);
            llConsultationRecord = itemView.findViewById(R.id.ll_consultation_record);
            tvRecordRole = itemView.findViewById(R.id.tv_record_role);
            tvRecordTime = itemView.findViewById(R.id.tv_record_time);
            tvRecordContent = itemView.findViewById(R.id.tv_record_content);
            tvArbitrateResult1 = itemView.findViewById(R.id.tv_arbitrate_result1);
            tvProjectDesc = itemView.findViewById(R.id.tv_project_desc);
            rvImg = itemView.findViewById(R.id.rv_img);
            tvExplains = itemView.findViewById(R.id.tv_explains);
            tvArbitrageDesc = itemView.findViewById(R.id.tv_arbitrage_desc);
            // The three-column grid and its spacing decoration are set up once, when the holder is
            // created. Adding the decoration on each bind would stack the spacing every time the
            // row is recycled.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);

            int dimension = activity.getResources().getDimensionPixelSize(R.dimen.dimens_28px);
            SpacesItemDecoration itemDecoration = new SpacesItemDecoration(dimension,
                    0, dimension, 0);
            rvImg.addItemDecoration(itemDecoration);
            rvImg.setLayoutManager(layoutManager);


        }
    }

    /**
     * The summary holder most recently built by onCreateViewHolder. It stays null until the
     * summary row has been created at least once.
     */
    private DeliverGoodsReceiptInfoHolder deliverGoodsReceiptHolder;

    /**
     * 投诉倒计时、投诉状态信息有变更时刷新
     */
    public void refreshComplaintStatus(ResultBody resultBody) {
        // Does nothing until the summary row exists. resultBody must be non-null, because its
        // getters are called right away. Only the countdown and tip views change, and the status
        // label and message keep their bound values.
        DeliverGoodsReceiptInfoHolder holder = deliverGoodsReceiptHolder;
        if (holder == null) {
            return;
        }
        String complaintStatus = resultBody.getComplaintStatus();
        String countdownFormat = resultBody.getCountdownFormat();

        updateComplaintStatusMsg(holder, complaintStatus, countdownFormat);
    }

    /**
     * 根据投诉状态更新倒计时及提示信息
     */
    private void updateComplaintStatusMsg(DeliverGoodsReceiptInfoHolder holder, String complaintStatus,
                                          String countdownFormat) {
        // The countdown shows only for "01", "03" and "04", with a null countdown shown as empty.
        // Otherwise it is cleared and hidden.
        if ("01".equals(complaintStatus) || "03".equals(complaintStatus) || "04".equals(complaintStatus)) {
            holder.tvCountDown.setVisibility(View.VISIBLE);
            holder.tvCountDown.setText(Utility.nullToEmpty(countdownFormat));
        } else {
            holder.tvCountDown.setText("");
            holder.tvCountDown.setVisibility(View.GONE);
        }
        if ("02".equals(complaintStatus)) {
            // nullToEmpty keeps the string building and the span ends valid. With a null
            // countdown, the white span is empty and the two orange spans meet at countdownStart.
            String countdown = Utility.nullToEmpty(countdownFormat);
            String contentFormat = "买家确认商家回复内容，若买家认可商家回复，可主动撤销投诉；" +
                    "若买家不认可，则可能会申请星辰客服介入进行仲裁；" +
                    "还剩" + countdown + "，买家逾期不确认，本次投诉将自动关闭；";
            SpannableStringBuilder spannable = new SpannableStringBuilder(contentFormat);

            // countdownStart is the length of the text before the countdown. It must match the
            // start of contentFormat character for character, or all three spans shift. Prefix
            // [0, countdownStart) and suffix are orange, and the countdown [countdownStart,
            // countdownStart + countdown.length()) is white. With a 5-character countdown, white
            // covers countdownStart to countdownStart + 5.
            int countdownStart = "买家确认商家回复内容，若买家认可商家回复，可主动撤销投诉；若买家不认可，则可能会申请星辰客服介入进行仲裁；还剩".length();
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#f5ad76")), 0,
                    countdownStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), countdownStart,
                    countdownStart + countdown.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#f5ad76")), countdownStart + countdown.length(),
                    contentFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tvComplaintStatusMsgTip.setText(spannable);
            holder.tvComplaintStatusMsgTip.setVisibility(View.VISIBLE);
        } else {
            // Any status other than "02" hides the tip without clearing its text, and the "02"
            // branch always replaces that text before showing it again.
            holder.tvComplaintStatusMsgTip.setVisibility(View.GONE);
        }
    }

    /**
     * Two fixed rows come before the records. With no records the list shows just the summary and
     * goods rows, and with 3 records it has 5 items.
     */
    @Override
    public int getItemCount() {

        return 2 + recordBodies.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {
        // Dispatches on the holder's class rather than on the position. The types come from
        // getItemViewType, so position 0 always reaches the summary binding and position 1 the
        // goods binding.
        if (mHolder instanceof DeliverGoodsReceiptInfoHolder) {
            bindDeliverGoodsReceiptInfo((DeliverGoodsReceiptInfoHolder) mHolder);
        } else if (mHolder instanceof GoodsInfoHolder) {
            bindGoodsInfo((GoodsInfoHolder) mHolder);
        } else if (mHolder instanceof RefundConsultationRecordHolder) {
            // The two fixed rows are subtracted, so position 2 becomes record row 0.
            bindRefundConsultationRecord((RefundConsultationRecordHolder) mHolder, position - 2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The parent's context must be a BaseActivity, or this cast throws. It is stored before
        // the switch because the holder constructors and later clicks depend on it.
        activity = (BaseActivity) parent.getContext();
        switch (viewType) {
            case 1:
                holder = new DeliverGoodsReceiptInfoHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.item_complaint_management_details_info, parent, false));
                // Saved so refreshComplaintStatus can update this row. If a second summary holder
                // is ever created, it replaces the saved one.
                deliverGoodsReceiptHolder = (DeliverGoodsReceiptInfoHolder) holder;
                break;
            case 2:
                holder = new GoodsInfoHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.item_complaint_management_goods, parent, false));
                break;
            case 3:
                holder = new RefundConsultationRecordHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.item_complaint_management_details_record, parent, false));

                break;
            // Gives back a null holder. getItemViewType only produces 1, 2 or 3, so this branch is
            // not reached through this adapter's own types.
            default:
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type 1 (summary), position 1 to type 2 (goods), and every later
        // position to type 3 (record).
        if (position == 0) {
            return 1;
        }
        if (position == 1) {
            return 2;
        }
        return 3;
    }

}
