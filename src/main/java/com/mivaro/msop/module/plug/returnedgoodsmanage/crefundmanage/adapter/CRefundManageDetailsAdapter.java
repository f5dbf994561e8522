/*
 * Feeds a RecyclerView on the return-details screen with three kinds of rows. Row 0 shows the
 * return request's status, explanation text and countdown. Row 1 shows the first ordered product
 * and the buyer's contact details. Every later row shows one negotiation record. getItemViewType
 * maps each position to view type 1, 2 or 3, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the first ReturnInfoBody, the first OrderDetailBody, or the
 * record at position minus two. onCreateViewHolder also saves the parent's context and the header
 * holder in fields, which the record holder constructor, the click listeners and
 * refreshReceiptStatus read later.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.R;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.crefund.OrderDetailBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.crefund.RecordsBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.crefund.ReturnInfoBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.ui.CRefundManageDetailsActivity;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.ui.space.SpacesItemDecoration;
import com.mivaro.service.msop.permissions.PermissionCallBack;

import java.util.ArrayList;
import java.util.List;
import com.mivaro.openplatform.tools.YTUtility;

/**
 * @Title: CRefundManageDetailsAdapter.java
 * @Package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.adapter
 * @Description: 退货详情管理
 */
public class CRefundManageDetailsAdapter extends RecyclerView.Adapter {
    /**
     * Assigned from the parent view in onCreateViewHolder before any holder is built. The record
     * holder's constructor and the click listeners read it, so it is null until the first row has
     * been created.
     */
    Context context;
    /**
     * Only the first element of returnInfoList and orderDetailList is ever read. recordsList
     * supplies one row per element, starting at position 2.
     */
    private List<ReturnInfoBody> returnInfoList;
    private List<OrderDetailBody> orderDetailList;
    private List<RecordsBody> recordsList;

    /**
     * Null lists become empty lists, so getItemCount and the isEmpty checks never see null.
     * Non-null lists are stored by reference, so later edits to them appear after the adapter is
     * notified.
     */
    public CRefundManageDetailsAdapter(List<ReturnInfoBody> returnInfoList,
                                       List<OrderDetailBody> orderDetailList,
                                       List<RecordsBody> recordsList) {
        this.returnInfoList = returnInfoList == null ? new ArrayList<ReturnInfoBody>() : returnInfoList;
        this.orderDetailList = orderDetailList == null ? new ArrayList<OrderDetailBody>() : orderDetailList;
        this.recordsList = recordsList == null ? new ArrayList<RecordsBody>() : recordsList;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows, header and goods, always come before the records. With no records the
        // count is 2, and both fixed rows still appear even when their lists are empty and binding
        // returns early.
        return recordsList.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored before any holder is constructed, because RefundConsultationRecordHolder's
        // constructor reads this field to build its grid layout manager and spacing.
        context = parent.getContext();
        switch (viewType) {
            case 1:
                // The header holder is also kept in a field so refreshReceiptStatus can rewrite
                // its text outside a bind pass. If another header holder is created later, the
                // field points at the newest one.
                deliverGoodsHolder = new DeliverGoodsReceiptInfoHolder(
                        LayoutInflater.from(context).inflate(R.layout.refund_manage_receipt_info, parent, false));
                return deliverGoodsHolder;
            case 2:
                return new GoodsInfoHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_refund_goods, parent, false));
            case 3:
                return new RefundConsultationRecordHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_refund_consultation_record, parent, false));
        }
        // Not reached as getItemViewType is written, since it yields only 1, 2 or 3.
        return null;
    }

    /**
     * 刷新退货状态
     */
    public final void refreshReceiptStatus(ReturnInfoBody returnInfoBody) {
        // Rewrites only the header states that carry a countdown. These are refund type 2, 3 or 4
        // with return status 2 and no complaint, or with return status 3. Any other state leaves
        // the header as the last bind left it. The texts, spans and countdown copy the matching
        // branches in onBindViewHolder, so a wording change must be made in both places. Does
        // nothing when no header row exists yet.
        if (deliverGoodsHolder == null) return;
        returnInfoBody.getCountdown();
        String countDownFormat = returnInfoBody.getCountdownFormat();
        String refundType = returnInfoBody.getRefundType();
        String returnStatus = returnInfoBody.getReturnStatus();
        String complainStatus = returnInfoBody.getComplainstatus();

        // Leaving out complaint status "1" mirrors onBindViewHolder. There that case is tested
        // first and gets its own text without a countdown.
        if (("2".equals(refundType) || "3".equals(refundType) || "4".equals(refundType)) && "2".equals(returnStatus) && !"1".equals(complainStatus)) {
            String returnExplainText = "如果" + countDownFormat + "内买家未处理，申请将自动关闭。";
            String returnExplainText1 = "等待买家修改退款申请\n如果买家申请介入，星云商城客服将会介入仲裁处理；\n如果买家修改退款申请，需要您继续进行处理；\n" + returnExplainText;
            // start1 is the full text length, so the grey span runs from the end of the heading to
            // the end of the message.
            int start1 = returnExplainText1.length();
            SpannableStringBuilder builder1 = new SpannableStringBuilder(returnExplainText1);
            ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
            // Index 11 is the ten-character first line plus its newline. The heading is white and
            // everything after it is grey.
            builder1.setSpan(blackSpan1, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan greySpan1 = new ForegroundColorSpan(Color.parseColor("#666666"));
            builder1.setSpan(greySpan1, 11, start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            deliverGoodsHolder.returnExplainText.setText(builder1);
            // Visibility is forced on here because the fallback branch of a bind pass may have
            // hidden both views.
            deliverGoodsHolder.returnExplainText.setVisibility(View.VISIBLE);
            deliverGoodsHolder.countDownText.setVisibility(View.VISIBLE);
            deliverGoodsHolder.countDownText.setText(Utility.formatText(countDownFormat));
        } else if (("2".equals(refundType) || "3".equals(refundType) || "4".equals(refundType)) && "3".equals(returnStatus)) {
            String returnExplainText = "如果" + countDownFormat + "买家未处理，买家未发货，退货将自动关闭。";
            String returnExplainText2 = "等待买家退回货物\n如果买家已发货，需要您确认收货；\n" + returnExplainText;
            int start2 = returnExplainText2.length();
            SpannableStringBuilder builder2 = new SpannableStringBuilder(returnExplainText2);
            ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
            // Index 9 is the eight-character first line plus its newline, giving the same heading
            // and body split as the status-2 text.
            builder2.setSpan(blackSpan2, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan greySpan2 = new ForegroundColorSpan(Color.parseColor("#666666"));
            builder2.setSpan(greySpan2, 9, start2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            deliverGoodsHolder.returnExplainText.setText(builder2);
            deliverGoodsHolder.returnExplainText.setVisibility(View.VISIBLE);
            deliverGoodsHolder.countDownText.setVisibility(View.VISIBLE);
            deliverGoodsHolder.countDownText.setText(Utility.formatText(countDownFormat));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header row: every value comes from the first ReturnInfoBody. With no return info the
        // method returns, and the row keeps whatever its layout or an earlier bind left.
        if (holder instanceof DeliverGoodsReceiptInfoHolder) { //收货发货信息
            DeliverGoodsReceiptInfoHolder deliverGoodsHolder = (DeliverGoodsReceiptInfoHolder) holder;
            if (returnInfoList == null || returnInfoList.isEmpty()) return;
            ReturnInfoBody returnInfoBody = returnInfoList.get(0);
            String returnStatus = returnInfoBody.getReturnStatus();
            String returnStatusMsg = returnInfoBody.getReturnStatusMsg();
            returnInfoBody.getCountdown();
            String countDownFormat = returnInfoBody.getCountdownFormat();
            String complainStatus = returnInfoBody.getComplainstatus();
            String refundType = returnInfoBody.getRefundType();
            String returnMoney = returnInfoBody.getReturnMoney();
            String returnReason = returnInfoBody.getReturnReason();
            String applyTime = returnInfoBody.getApplyTime();
            String returnDesc = returnInfoBody.getReturnDesc();
            // The same status message fills both the title and the refund-type field further down.
            deliverGoodsHolder.returnStatusText.setText(Utility.formatText(returnStatusMsg));
            // Made visible before the branches because only the fallback branch hides it again.
            deliverGoodsHolder.returnExplainText.setVisibility(View.VISIBLE);
            //根据退款类型和退货状态显示说明文案
            if (("1".equals(refundType) || "2".equals(refundType)) && "1".equals(returnStatus)) {
                // Branch order matters. The complaint case for status 2 is tested before the
                // general status-2 case, so it wins when complainStatus is "1". Refund types 1 and
                // 2 share this status-1 text. Refund type 1 matches no later branch, so any other
                // status for it falls to the fallback.
                SpannableStringBuilder builder = new SpannableStringBuilder("逾期未处理，退款申请将自动达成并退款给买家");
                ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
                // Span end 21 equals the length of the whole message, so the entire text is black.
                builder.setSpan(blackSpan, 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                deliverGoodsHolder.returnExplainText.setText(builder);
                deliverGoodsHolder.countDownText.setVisibility(View.GONE);
            } else if (("3".equals(refundType) || "4".equals(refundType)) && "1".equals(returnStatus)) {
                SpannableStringBuilder builder = new SpannableStringBuilder("逾期未处理，系统将自动达成退货协议");
                ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
                // 17 is again the full length of this message, so all of it is black.
                builder.setSpan(blackSpan, 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                deliverGoodsHolder.returnExplainText.setText(builder);
                deliverGoodsHolder.countDownText.setVisibility(View.GONE);
            } else if (("2".equals(refundType) || "3".equals(refundType) || "4".equals(refundType)) && "2".equals(returnStatus) && "1".equals(complainStatus)) {
                // Complaint case: customer service is arbitrating, so no countdown is shown. The
                // white heading again ends at 11, its ten characters plus the newline.
                String content = "等待买家修改退款申请\n" + "请您到投诉管理及时补充举证信息，星云商城客服将尽快做出仲裁处理；\n" + "您也可以在星云商城客服做出仲裁之前，主动变更操作。";
                int start = content.length();
                SpannableStringBuilder builder = new SpannableStringBuilder(content);
                ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                builder.setSpan(blackSpan, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                builder.setSpan(greySpan, 11, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                deliverGoodsHolder.returnExplainText.setText(builder);
                deliverGoodsHolder.countDownText.setVisibility(View.GONE);
            } else if (("2".equals(refundType) || "3".equals(refundType) || "4".equals(refundType)) && "2".equals(returnStatus)) {
                // General status-2 case: countDownFormat is embedded in the last sentence and is
                // also shown on its own in the countdown view.
                String returnExplainText = "如果" + countDownFormat + "内买家未处理，申请将自动关闭。";
                String returnExplainText1 = "等待买家修改退款申请\n如果买家申请介入，星云商城客服将会介入仲裁处理；\n如果买家修改退款申请，需要您继续进行处理；\n" + returnExplainText;
                int start1 = returnExplainText1.length();
                SpannableStringBuilder builder1 = new SpannableStringBuilder(returnExplainText1);
                ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                builder1.setSpan(blackSpan1, 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan greySpan1 = new ForegroundColorSpan(Color.parseColor("#666666"));
                builder1.setSpan(greySpan1, 11, start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                deliverGoodsHolder.returnExplainText.setText(builder1);
                deliverGoodsHolder.countDownText.setVisibility(View.VISIBLE);
                deliverGoodsHolder.countDownText.setText(Utility.formatText(countDownFormat));
            } else if (("2".equals(refundType) || "3".equals(refundType) || "4".equals(refundType)) && "3".equals(returnStatus)) {
                // Status 3 means waiting for the buyer to send the goods back. The heading split
                // at 9 matches refreshReceiptStatus.
                String returnExplainText = "如果" + countDownFormat + "买家未处理，买家未发货，退货将自动关闭。";
                String returnExplainText2 = "等待买家退回货物\n如果买家已发货，需要您确认收货；\n" + returnExplainText;
                int start2 = returnExplainText2.length();
                SpannableStringBuilder builder2 = new SpannableStringBuilder(returnExplainText2);
                ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                builder2.setSpan(blackSpan2, 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan greySpan2 = new ForegroundColorSpan(Color.parseColor("#666666"));
                builder2.setSpan(greySpan2, 9, start2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                deliverGoodsHolder.returnExplainText.setText(builder2);
                deliverGoodsHolder.countDownText.setVisibility(View.VISIBLE);
                deliverGoodsHolder.countDownText.setText(Utility.formatText(countDownFormat));
            } else if (("2".equals(refundType) || "3".equals(refundType) || "4".equals(refundType)) && "4".equals(returnStatus)) {
                SpannableStringBuilder builder = new SpannableStringBuilder("逾期未处理，退款申请将自动达成并退款给买家");
                // Status 4 reuses the overdue auto-agree message, but all 21 characters are grey
                // instead of black.
                ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                builder.setSpan(blackSpan, 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                deliverGoodsHolder.returnExplainText.setText(builder);
                deliverGoodsHolder.countDownText.setVisibility(View.GONE);
            } else if (("2".equals(refundType) || "3".equals(refundType) || "4".equals(refundType)) && "5".equals(returnStatus)) {
                // Status 5 means the refund failed for lack of balance. The first line plus its
                // newline is 10 characters, hence the white and grey split at 10.
                String content = "余额不足，退款失败\n" + "您的易付宝账户余额不足导致退款失败\n" + "请您及时补充账户余额并同意退款，勿让您的顾客久等";
                int start2 = content.length();
                SpannableStringBuilder builder2 = new SpannableStringBuilder(content);
                ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                builder2.setSpan(blackSpan2, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan greySpan2 = new ForegroundColorSpan(Color.parseColor("#666666"));
                builder2.setSpan(greySpan2, 10, start2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                deliverGoodsHolder.returnExplainText.setText(builder2);
                deliverGoodsHolder.countDownText.setVisibility(View.GONE);
            } else if (("2".equals(refundType) || "3".equals(refundType) || "4".equals(refundType)) && "6".equals(returnStatus)) {//已同意退款
                SpannableStringBuilder builder2 = new SpannableStringBuilder("已同意退款，系统正在退款处理中");
                // All 15 characters are black, and no countdown is shown while the refund is
                // processing.
                ForegroundColorSpan blackSpan2 = new ForegroundColorSpan(Color.parseColor("#000000"));
                builder2.setSpan(blackSpan2, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                deliverGoodsHolder.returnExplainText.setText(builder2);
                deliverGoodsHolder.countDownText.setVisibility(View.GONE);
            } else {
                // Any unmatched combination, such as refund type 1 with a status other than 1,
                // clears and hides both the explanation and the countdown.
                deliverGoodsHolder.returnExplainText.setText("");
                deliverGoodsHolder.countDownText.setVisibility(View.GONE);
                deliverGoodsHolder.returnExplainText.setVisibility(View.GONE);
            }
            // Independent of the branches above: complaint status "1" shows the customer-service
            // intervention label, and any other value clears and hides it.
            if ("1".equals(complainStatus)) {
                deliverGoodsHolder.complainStatusText.setText("星云商城客服介入");
                deliverGoodsHolder.complainStatusText.setVisibility(View.VISIBLE);
            } else {
                deliverGoodsHolder.complainStatusText.setText("");
                deliverGoodsHolder.complainStatusText.setVisibility(View.GONE);
            }
            deliverGoodsHolder.refundTypeText.setText(Utility.formatText(returnStatusMsg));
            deliverGoodsHolder.refundAmountText.setText(Utility.formatText(returnMoney));
            deliverGoodsHolder.refundReasonText.setText(Utility.formatText(returnReason));
            deliverGoodsHolder.applicationTimeText.setText(Utility.formatText(applyTime));
            deliverGoodsHolder.refundDescriptionText.setText(Utility.formatText(returnDesc));
        } else if (holder instanceof GoodsInfoHolder) { //商品相关信息
            // Goods row: only the first OrderDetailBody is shown. An empty list returns before any
            // field or listener is set.
            GoodsInfoHolder goodsHolder = (GoodsInfoHolder) holder;
            if (orderDetailList == null || orderDetailList.isEmpty()) return;
            OrderDetailBody orderDetailBody = orderDetailList.get(0);
            String imgUrl = orderDetailBody.getImgUrl();
            // Declared final so the click listener below can capture it.
            final String linkUrl = orderDetailBody.getLinkUrl();
            String productName = orderDetailBody.getProductName();
            String unitPrice = orderDetailBody.getUnitPrice();
            String saleNum = orderDetailBody.getSaleNum();
            orderDetailBody.getB2citemno();

            // The loader is obtained with the application instance rather than the view's context,
            // and the default small drawable is passed along with the URL.
            ImageLoadUtils imageLoader = ImageLoadUtils.getInstance(MyApplication.getInstance());
            imageLoader.loadUrl(imgUrl, goodsHolder.goodsPic, R.drawable.app_img_default_small);
            goodsHolder.goodsName.setText(Utility.formatText(productName));
            // The currency and quantity signs are added outside formatText, so they appear even
            // when the value itself is empty.
            goodsHolder.unitPrice.setText("¥" + Utility.formatText(unitPrice));
            goodsHolder.saleNumber.setText("×" + Utility.formatText(saleNum));

            // Without return info, the buyer fields and all three click listeners stay unset, even
            // though the product fields above were filled.
            if (returnInfoList == null || returnInfoList.isEmpty()) return;
            ReturnInfoBody returnInfoBody = returnInfoList.get(0);
            returnInfoBody.getOrderSaleTime();
            final String mobNum = returnInfoBody.getMobNum();
            String orderCode = returnInfoBody.getOrderCode();
            String userName = returnInfoBody.getUserName();

            goodsHolder.mobNumText.setText(Utility.formatText(mobNum));
            goodsHolder.orderNumberText.setText(Utility.formatText(orderCode));
            goodsHolder.buyersText.setText(Utility.formatText(userName));
            // Tapping the product opens its link URL through YTUtility.openUrl, using the context
            // saved in onCreateViewHolder.
            goodsHolder.goodInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YTUtility.openUrl(context, linkUrl);
                }
            });
            // Dialing waits for the activity's call-permission flow. The cast requires this
            // adapter to be shown inside CRefundManageDetailsActivity; any other host makes the
            // click throw ClassCastException.
            goodsHolder.mobNumText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String callNum = mobNum;
                    ((CRefundManageDetailsActivity) context).requestCallPermission(new PermissionCallBack() {
                        @Override
                        public final void onResult() {
                            // Runs from the permission callback and dials the buyer number
                            // captured when the row was bound.
                            YTUtility.callPhone(context, callNum);
                        }
                    });

                }
            });
            goodsHolder.yunxinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Only records a statistics event. Any exception from the tracking call is
                        // caught and printed, so a tracking failure does not crash the click.
                        StatisticsUtil.trackPage(context.getString(R.string.click_code_005002005));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (holder instanceof RefundConsultationRecordHolder) { //退货协商记录
            // Subtracts the two fixed rows to turn the adapter position into a record index.
            // Position 2 is record 0, and position 5 is record 3.
            int i = position - 2;
            RefundConsultationRecordHolder recordHolder = (RefundConsultationRecordHolder) holder;
            // getItemCount limits record positions to 2 through size plus 1, so i stays inside
            // recordsList as long as the list has not changed since the count was taken.
            if (recordsList == null || recordsList.isEmpty()) return;
            RecordsBody recordsBody = recordsList.get(i);
            String recordRole = recordsBody.getRecordRole();
            String recordTime = recordsBody.getRecordTime();
            String recordContent = recordsBody.getRecordContent();
            String returnAddress = recordsBody.getReturnaddress();
            String operateReason = recordsBody.getOperatereason();
            String[] photoUrls = recordsBody.getRecordPicUrl();

            recordHolder.roleText.setText(Utility.formatText(recordRole));
            recordHolder.timeText.setText(Utility.formatText(recordTime));
            // An empty string and the literal text "null" both count as missing. Each optional
            // field's visibility is set on every bind, so a recycled holder does not keep the
            // previous record's state.
            if (TextUtils.isEmpty(recordContent) || "null".equals(recordContent)) {
                recordHolder.contentText.setVisibility(View.GONE);
            } else {
                recordHolder.contentText.setVisibility(View.VISIBLE);
                recordHolder.contentText.setText(Utility.formatText(recordContent));
            }
            if (TextUtils.isEmpty(returnAddress) || "null".equals(returnAddress)) {
                recordHolder.addressText.setVisibility(View.GONE);
            } else {
                recordHolder.addressText.setText(Utility.formatText(returnAddress));
                recordHolder.addressText.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(operateReason) || "null".equals(operateReason)) {
                recordHolder.operateReasonText.setVisibility(View.GONE);
            } else {
                recordHolder.operateReasonText.setText(Utility.formatText(operateReason));
                recordHolder.operateReasonText.setVisibility(View.VISIBLE);
            }
            // A new picture adapter is created on each bind from the record's URL array. Without
            // pictures, the whole credentials block is hidden.
            if (photoUrls != null && photoUrls.length > 0) {
                recordHolder.credentialsLayout.setVisibility(View.VISIBLE);
                NegotiationPictureAdapter adapter = new NegotiationPictureAdapter(photoUrls);
                recordHolder.picRecycler.setAdapter(adapter);
            } else {
                recordHolder.credentialsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The most recently created header holder. It stays null until the first header row is
     * created, which is what refreshReceiptStatus checks.
     */
    private DeliverGoodsReceiptInfoHolder deliverGoodsHolder;

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to header (1), position 1 to goods (2), and every later position to a
        // record (3). These codes must match the cases in onCreateViewHolder.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Caches the header row's text views once, so binding and refreshReceiptStatus write to them
     * without further lookups.
     */
    public class DeliverGoodsReceiptInfoHolder extends RecyclerView.ViewHolder {
        public TextView returnStatusText;
        public TextView countDownText;
        public TextView complainStatusText;
        public TextView returnExplainText;
        public TextView refundTypeText;
        public TextView refundAmountText;
        public TextView refundReasonText;
        public TextView applicationTimeText;
        public TextView refundDescriptionText;

        public DeliverGoodsReceiptInfoHolder(View itemView) {
            super(itemView);
            returnStatusText = (TextView) itemView.findViewById(R.id.tv_return_status);
            countDownText = (TextView) itemView.findViewById(R.id.tv_count_down);
            complainStatusText = (TextView) itemView.findViewById(R.id.tv_complain_status);
            returnExplainText = (TextView) itemView.findViewById(R.id.tv_return_explain);
            refundTypeText = (TextView) itemView.findViewById(R.id.tv_refund_type);
            refundAmountText = (TextView) itemView.findViewById(R.id.tv_refund_amount);
            refundReasonText = (TextView) itemView.findViewById(R.id.tv_refund_reason);
            applicationTimeText = (TextView) itemView.findViewById(R.id.tv_application_time);
            refundDescriptionText = (TextView) itemView.findViewById(R.id.tv_refund_description);
        }
    }

    /**
     * goodInfoLayout and yunxinLayout are cast to LinearLayout, so those IDs must be LinearLayouts
     * in the goods layout or construction throws.
     */
    public class GoodsInfoHolder extends RecyclerView.ViewHolder {
        public LinearLayout goodInfoLayout;
        public ImageView goodsPic;
        public TextView goodsName;
        public TextView unitPrice;
        public TextView saleNumber;
        public TextView mobNumText;
        public TextView orderNumberText;
        public TextView buyersText;
        public LinearLayout yunxinLayout;

        public GoodsInfoHolder(View itemView) {
            super(itemView);
            goodInfoLayout = (LinearLayout) itemView.findViewById(R.id.btn_good_info);
            goodsPic = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            unitPrice = (TextView) itemView.findViewById(R.id.tv_unit_price);
            saleNumber = (TextView) itemView.findViewById(R.id.tv_number);
            mobNumText = (TextView) itemView.findViewById(R.id.tv_mob_num);
            orderNumberText = (TextView) itemView.findViewById(R.id.tv_order_number);
            buyersText = (TextView) itemView.findViewById(R.id.tv_buyers);
            yunxinLayout = (LinearLayout) itemView.findViewById(R.id.btn_yunxin);
        }
    }

    /**
     * Record row with text fields and a nested three-column grid of evidence pictures.
     */
    public class RefundConsultationRecordHolder extends RecyclerView.ViewHolder {
        public TextView roleText;
        public TextView timeText;
        public TextView contentText;
        public TextView addressText;
        public TextView operateReasonText;
        public LinearLayout credentialsLayout;
        public RecyclerView picRecycler;

        public RefundConsultationRecordHolder(View itemView) {
            super(itemView);
            roleText = (TextView) itemView.findViewById(R.id.tv_record_role);
            timeText = (TextView) itemView.findViewById(R.id.tv_record_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_record_content);
            addressText = (TextView) itemView.findViewById(R.id.tv_return_address);
            operateReasonText = (TextView) itemView.findViewById(R.id.tv_refund_operatereason);
            credentialsLayout = (LinearLayout) itemView.findViewById(R.id.ll_credentials);
            picRecycler = (RecyclerView) itemView.findViewById(R.id.rv_img);
            // Built in the constructor, not during binding, so each holder gets exactly one layout
            // manager and one spacing decoration; adding the decoration per bind would stack
            // spacing on every recycle. It reads the outer context field, which onCreateViewHolder
            // sets before creating this holder.
            GridLayoutManager picLayoutManager = new GridLayoutManager(context, 3);
            SpacesItemDecoration decoration = new SpacesItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.dimens_28px), 0);
            picRecycler.addItemDecoration(decoration);
            picRecycler.setLayoutManager(picLayoutManager);
        }
    }

}
