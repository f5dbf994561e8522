/*
 * Drives the detail list for one return-and-refund case as a RecyclerView with a fixed layout:
 * position 0 is a status row, position 1 is a goods row, and each later position is one
 * consultation record, each with its own grid of evidence pictures. Only the first element of the
 * refund-info list and the first element of the order-detail list are ever read.
 * onCreateViewHolder stores the parent's context and the status-row holder in fields;
 * applyStatusText, the tap-to-call listener and the record holder's grid setup all depend on those
 * fields. refreshStatus reuses the stored status holder to redraw the status and countdown text
 * without rebinding the row, so it only has an effect once that row has been created.
 */
package com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.swl.ReturnGoodsAndRefundInfo;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.swl.SWLOperaterListBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.model.swl.SWLOrderDetailBody;
import com.mivaro.msop.module.plug.returnedgoodsmanage.crefundmanage.ui.SWLRefundGoodsManageDetailsActivity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.widget.recyclerview.SpacesItemDecoration;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;
import com.mivaro.openplatform.tools.YTUtility;

public class SWLRefundGoodsManageDetailsAdapter extends RecyclerView.Adapter {
    /**
     * Only element 0 is read, by bindReceiptInfo and by the buyer section of bindGoodsInfo.
     */
    private List<ReturnGoodsAndRefundInfo> refundInfos;
    private List<SWLOrderDetailBody> orderDetails;
    /**
     * Holds one record per row, starting at adapter position 2.
     */
    private List<SWLOperaterListBody> operaterList;
    /**
     * Set each time a view-type-1 holder is created and pointing at the most recent one;
     * refreshStatus does nothing while it is null.
     */
    private DeliverGoodsReceiptInfoHolder receiptHolder;
    /**
     * Overwritten on every onCreateViewHolder call and null before the first one; the dp-to-px
     * sizing, the phone call and the record holder's grid manager all read it.
     */
    private Context context;

    /**
     * Null lists become empty lists so getItemCount can call operaterList.size() safely; non-null
     * lists are stored as passed, not copied.
     */
    public SWLRefundGoodsManageDetailsAdapter(List<ReturnGoodsAndRefundInfo> refundInfos, List<SWLOrderDetailBody> orderDetails,
                                              List<SWLOperaterListBody> operaterList) {
        if (refundInfos == null) {
            refundInfos = new ArrayList<>();
        }
        if (orderDetails == null) {
            orderDetails = new ArrayList<>();
        }
        if (operaterList == null) {
            operaterList = new ArrayList<>();
        }
        this.refundInfos = refundInfos;
        this.orderDetails = orderDetails;
        this.operaterList = operaterList;
    }


    /**
     * Fills the status row from refund info 0. The status and countdown text are delegated to
     * applyStatusText, then the optional order-number and intervention lines are shown, then the
     * plain detail fields. With an empty list nothing is set, so the views keep whatever they held
     * before.
     */
    private void bindReceiptInfo(DeliverGoodsReceiptInfoHolder holder) {
        if (refundInfos != null && !refundInfos.isEmpty()) {
            ReturnGoodsAndRefundInfo refundInfo = refundInfos.get(0);
            String statusValue = refundInfo.getStatusValue();
            refundInfo.getCountdown();
            String countdownFormat = refundInfo.getCountdownFormat();
            String complainStatus = refundInfo.getComplainStatus();
            String logisticNode = refundInfo.getLogisticNode();
            applyStatusText(holder, statusValue, countdownFormat,complainStatus,logisticNode);

            String dragOrderNo = refundInfo.getDragOrderNo();
            String logisticNodeMsg = refundInfo.getLogisticNodeMsg();
            String reasonDesc = refundInfo.getReasonDesc();
            String exChangeNum = refundInfo.getExChangeNum();
            String applyTime = refundInfo.getApplyTime();
            String exChangeDesc = refundInfo.getExChangeDesc();

            // Shown only for logistic node "4", status "3" and complain status "1", the same
            // combination that selects the arbitration text in applyStatusText; in every other
            // case the view is hidden and its text is cleared, so a rebound row never shows a
            // stale number.
            if ("4".equals(logisticNode) && "3".equals(statusValue) && "1".equals(complainStatus)) {
                holder.dragOrderNoText.setVisibility(View.VISIBLE);
                holder.dragOrderNoText.setText(Utility.nullToEmpty(dragOrderNo));
            } else {
                holder.dragOrderNoText.setVisibility(View.GONE);
                holder.dragOrderNoText.setText("");
            }

            // Only complain status "1" shows the intervention label; any other value, including
            // null, hides it and empties it.
            if ("1".equals(complainStatus)) {
                holder.complainStatusText.setText("星河客服介入");
                holder.complainStatusText.setVisibility(View.VISIBLE);
            } else {
                holder.complainStatusText.setText("");
                holder.complainStatusText.setVisibility(View.GONE);
            }

            holder.logisticNodeTypeText.setText(Utility.nullToEmpty(logisticNodeMsg));
            holder.reasonDescText.setText(Utility.nullToEmpty(reasonDesc));
            holder.exChangeNumText.setText(Utility.nullToEmpty(exChangeNum));
            holder.applicationTimeText.setText(Utility.nullToEmpty(applyTime));
            holder.exChangeDescText.setText(Utility.nullToEmpty(exChangeDesc));
        }
    }

    /**
     * Fills the goods row from order detail 0, then fills the buyer section from refund info 0 if
     * one exists. With no order detail, the buyer fields are left untouched even when refund info
     * is present.
     */
    private void bindGoodsInfo(GoodsInfoHolder holder) {
        if (orderDetails != null && !orderDetails.isEmpty()) {
            SWLOrderDetailBody orderDetail = orderDetails.get(0);
            String imgUrl = orderDetail.getImgUrl();
            orderDetail.getLinkUrl();
            String productName = orderDetail.getProductName();
            String unitPrice = orderDetail.getUnitPrice();

            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            ImageLoadUtils.getInstance(application)
                    .loadUrl(imgUrl, holder.goodsPicView, R.drawable.app_img_default_small);

            holder.goodsNameText.setText(Utility.nullToEmpty(productName));
            // The ¥ sign is prepended in every case, whether or not a price is present.
            holder.unitPriceText.setText("¥" + Utility.nullToEmpty(unitPrice));

            if (refundInfos != null && !refundInfos.isEmpty()) {
                ReturnGoodsAndRefundInfo refundInfo = refundInfos.get(0);
                String saleno = "";
                String purchaseno = refundInfo.getPurchaseno();
                String customer = refundInfo.getCustomer();
                String phoneNum = refundInfo.getPhoneNum();

                // The sale number is always set to an empty string.
                holder.saleNoText.setText(saleno);
                holder.purchaseNoText.setText(Utility.nullToEmpty(purchaseno));
                holder.mobileNumText.setText(Utility.nullToEmpty(phoneNum));
                holder.buyersText.setText(Utility.nullToEmpty(customer));
                // The listener is replaced on every bind, so a tap dials the number from the
                // latest bind. Dialing happens only inside the permission callback. The cast
                // requires the stored context to be a SWLRefundGoodsManageDetailsActivity; any
                // other host throws a ClassCastException on tap.
                holder.mobileNumText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SWLRefundGoodsManageDetailsActivity) context).requestPhonePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                            @Override
                            public void hasPermission() {
                                YTUtility.callPhone(context, phoneNum);
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Binds one consultation record; position already has 2 subtracted, so record 0 is shown at
     * adapter position 2. contentText and operateReasonText both come from getOperatereason, so
     * they are always shown or hidden together.
     */
    private void bindConsultationRecord(RefundConsultationRecordHolder holder, int position) {
        if (operaterList !=null && !operaterList.isEmpty()) {
            SWLOperaterListBody operaterBody = operaterList.get(position);
            String operaterName = operaterBody.getOperater();
            String operatetime = operaterBody.getOperatetime();
            String operatereason = operaterBody.getOperatereason();
            String operateDesc = operaterBody.getOperateDesc();
            String operateReason = operaterBody.getOperatereason();
            String[] recordPicUrlList = operaterBody.getRecordPicUrl();

            holder.roleText.setText(Utility.nullToEmpty(operaterName));
            holder.timeText.setText(Utility.nullToEmpty(operatetime));
            // Both an empty value and the literal text "null" hide the view, so the word null is
            // never displayed.
            if (TextUtils.isEmpty(operatereason) || "null".equals(operatereason)) {
                holder.contentText.setVisibility(View.GONE);
            } else {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(Utility.nullToEmpty(operatereason));
            }
            // 说明文字
            if (TextUtils.isEmpty(operateDesc) || "null".equals(operateDesc)) {
                holder.operateDescText.setVisibility(View.GONE);
            } else {
                holder.operateDescText.setText(Utility.nullToEmpty(operateDesc));
                holder.operateDescText.setVisibility(View.VISIBLE);
            }
            // 理由
            if (TextUtils.isEmpty(operateReason) || "null".equals(operateReason)) {
                holder.operateReasonText.setVisibility(View.GONE);
            } else {
                holder.operateReasonText.setText(Utility.nullToEmpty(operateReason));
                holder.operateReasonText.setVisibility(View.VISIBLE);
            }
            // A new NegotiationPictureAdapter is attached on every bind, so a rebound row cannot
            // show pictures from an earlier record. When there are no URLs, the whole credentials
            // block is hidden instead and the previous inner adapter is left in place but
            // invisible.
            if (recordPicUrlList != null && recordPicUrlList.length > 0) {
                holder.credentialsLayout.setVisibility(View.VISIBLE);
                NegotiationPictureAdapter pictureAdapter = new NegotiationPictureAdapter(recordPicUrlList);
                holder.imagesRecycler.setAdapter(pictureAdapter);
            } else {
                holder.credentialsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 按物流节点、申请状态和投诉状态设置状态说明与倒计时
     */
    private void applyStatusText(DeliverGoodsReceiptInfoHolder holder, String refundStatus, String countdown, String complainStatus, String logisticNode) {
        /**
         * 判断物流阶段
         */
        if ("4".equals(logisticNode)) {
            // Status text appears only at logistic node "4". Its branches are tested in order, so
            // status "3" with complain status "1" must be checked before plain status "3";
            // otherwise the arbitration text would never show. Callers pass countdownFormat as the
            // countdown argument.
            if ("1".equals(refundStatus)) {
                SpannableStringBuilder spannableStringBuilder = null;
                String sixteenHour = "逾期未处理，退货申请将自动达成退货协议";
                spannableStringBuilder = new SpannableStringBuilder(sixteenHour);
                ForegroundColorSpan refundForegroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                AbsoluteSizeSpan defaultSizeSpan2 = new AbsoluteSizeSpan(DPIUtil.dpToPx(context, 14.0F));

                // 19 is the exact length of the message, so white and 14dp cover all of it;
                // setSpan throws if an end index exceeds the text length, so this number must
                // follow any edit to the text.
                spannableStringBuilder.setSpan(refundForegroundColorSpan2, 0, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.setSpan(defaultSizeSpan2, 0, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.returnExplainText.setText(spannableStringBuilder);
                holder.countDownText.setVisibility(View.GONE);
                holder.returnExplainText.setVisibility(View.VISIBLE);
            }
            // 审核通过，正在退货处理中
            else if ("2".equals(refundStatus)) {
                SpannableStringBuilder spannableStringBuilder = null;
                String sixteenHour = "审核通过，正在退货处理中";
                spannableStringBuilder = new SpannableStringBuilder(sixteenHour);
                ForegroundColorSpan refundForegroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                AbsoluteSizeSpan defaultSizeSpan2 = new AbsoluteSizeSpan(DPIUtil.dpToPx(context, 14.0F));
                // 12 is the length of this message, so both spans cover the whole text; it must be
                // updated if the wording changes.
                spannableStringBuilder.setSpan(refundForegroundColorSpan2, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(defaultSizeSpan2, 0, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.returnExplainText.setText(spannableStringBuilder);
                holder.countDownText.setVisibility(View.GONE);
                holder.returnExplainText.setVisibility(View.VISIBLE);
            } else if ("3".equals(refundStatus) && "1".equals(complainStatus)) {
                SpannableStringBuilder spannableStringBuilder = null;
                String sixteenHour = "等待买家修改退货申请";
                StringBuilder builder = new StringBuilder()
                        .append( sixteenHour)
                        .append("\n")
                        .append("请您到投诉管理及时补充举证信息，星河客服将尽快做出仲裁处理；您也可以在云帆星河客服做出仲裁之前，主动变更操作。");
                String nextTime = builder.toString();
                // The total length is computed, not hard-coded, so the body spans always reach the
                // end of whatever body text is appended.
                int countDownLength = nextTime.length();
                spannableStringBuilder = new SpannableStringBuilder(nextTime);
                // 前 11 个字符是标题行（含换行符）
                ForegroundColorSpan refundForegroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                ForegroundColorSpan refundForegroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#f5ad76"));
                AbsoluteSizeSpan defaultSizeSpan2 = new AbsoluteSizeSpan(DPIUtil.dpToPx(context, 14.0F));
                AbsoluteSizeSpan defaultSizeSpan1 = new AbsoluteSizeSpan(DPIUtil.dpToPx(context, 12.0F));
                spannableStringBuilder.setSpan(refundForegroundColorSpan2, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(defaultSizeSpan2, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The body span begins exactly where the title spans stop, so the orange 12dp
                // style and the white 14dp style never overlap.
                spannableStringBuilder.setSpan(refundForegroundColorSpan1, 11, countDownLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(defaultSizeSpan1, 11, countDownLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                holder.returnExplainText.setText(spannableStringBuilder);
                holder.countDownText.setVisibility(View.GONE);
                holder.returnExplainText.setVisibility(View.VISIBLE);
            }
            else if ("3".equals(refundStatus)) {
                SpannableStringBuilder spannableStringBuilder = null;
                String payFail = "如果";
                String notHandle = "内买家未处理，申请将自动关闭。";
                // countdown must not be null in this branch, because its length is read below to
                // place the highlight span.
                String payFailMsg = payFail + countdown + notHandle;
                String handleTip = new StringBuilder()
                        .append( "等待买家修改退货申请")
                        .append("\n")
                        .append("如果买家申请介入，星河客服将会介入仲裁处理；")
                        .append("如果买家修改退货申请，需要您继续进行处理；")
                        .toString();
                String nextTime = handleTip + payFailMsg;
                int countDownLength = nextTime.length();
                // 倒计时紧跟在提示文字和“如果”之后
                int countDownStartIndex = handleTip.length() + 2;
                int countDownEndIndex = countDownStartIndex + countdown.length();

                spannableStringBuilder = new SpannableStringBuilder(nextTime);
                ForegroundColorSpan refundForegroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                ForegroundColorSpan refundForegroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#f5ad76"));
                ForegroundColorSpan refundForegroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                AbsoluteSizeSpan defaultSizeSpan2 = new AbsoluteSizeSpan(DPIUtil.dpToPx(context, 14.0F));
                AbsoluteSizeSpan defaultSizeSpan1 = new AbsoluteSizeSpan(DPIUtil.dpToPx(context, 12.0F));
                spannableStringBuilder.setSpan(refundForegroundColorSpan2, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(defaultSizeSpan2, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(refundForegroundColorSpan1, 11, countDownLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This white span sits inside the orange span that runs from 11 to the end. It is
                // attached after the orange span, so for the overlapping range it is applied later
                // and the countdown is drawn white.
                spannableStringBuilder.setSpan(refundForegroundColorSpan3, countDownStartIndex, countDownEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(defaultSizeSpan1, 11, countDownLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.returnExplainText.setText(spannableStringBuilder);
                // This is the only branch that makes countDownText visible and gives it text.
                holder.countDownText.setText(Utility.nullToEmpty(countdown));
                holder.countDownText.setVisibility(View.VISIBLE);
                holder.returnExplainText.setVisibility(View.VISIBLE);
            } else {
                // All other statuses hide both views without clearing them, so their old text
                // stays until a matching branch sets new text.
                holder.countDownText.setVisibility(View.GONE);
                holder.returnExplainText.setVisibility(View.GONE);
            }
        } else {
            // Any logistic node other than "4", including null, hides the explanation and the
            // countdown.
            holder.countDownText.setVisibility(View.GONE);
            holder.returnExplainText.setVisibility(View.GONE);
        }
    }


    /**
     * Redraws only the status and countdown text on the stored status-row holder, for example to
     * advance a countdown without rebinding the row. The refundInfos list and the row's other
     * fields are not changed. refundInfo must be non-null.
     */
    public void refreshStatus(ReturnGoodsAndRefundInfo refundInfo) {
        if (receiptHolder == null) {
            return;
        }
        String statusValue = refundInfo.getStatusValue();
        refundInfo.getCountdown();
        String countdownFormat = refundInfo.getCountdownFormat();
        String complainStatus = refundInfo.getComplainStatus();
        String logisticNode = refundInfo.getLogisticNode();
        applyStatusText(receiptHolder, statusValue, countdownFormat, complainStatus, logisticNode);
    }

    @Override
    public int getItemCount() {
        // The status row and the goods row are always counted, so an empty record list still
        // yields 2 rows; when the other lists are empty, those rows bind nothing.
        return 2 + operaterList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which matches the view types from getItemViewType. Record
        // rows receive position minus 2, so adapter position 4 shows record 2.
        if (holder instanceof DeliverGoodsReceiptInfoHolder) {
            bindReceiptInfo((DeliverGoodsReceiptInfoHolder) holder);
        } else if (holder instanceof GoodsInfoHolder) {
            bindGoodsInfo((GoodsInfoHolder) holder);

        } else if (holder instanceof RefundConsultationRecordHolder) {
            bindConsultationRecord((RefundConsultationRecordHolder) holder, position - 2);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Stored before any holder is built, because the record holder's constructor reads it.
        context = parent.getContext();
        switch (viewType) {
            case 1:
                // This holder is also kept in receiptHolder so refreshStatus can reach it later.
                receiptHolder = new DeliverGoodsReceiptInfoHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_swl_return_goodsrefund_manage_receipt_info, parent, false));
                viewHolder = receiptHolder;
                break;
            case 2:
                viewHolder = new GoodsInfoHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_exchange_goods, parent, false));
                break;
            case 3:
                viewHolder = new RefundConsultationRecordHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_exchange_goods_consultation_record, parent, false));
                break;
            // getItemViewType only returns 1, 2 or 3, so this branch is reached only for any other
            // type, in which case null is returned.
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the status row, position 1 to the goods row, and every later position
        // to a record row.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Holds the goods-row views filled by bindGoodsInfo: product image, name, unit price, sale and
     * purchase numbers, buyer and the phone number that can be tapped.
     */
    public class GoodsInfoHolder extends RecyclerView.ViewHolder {
        public ImageView goodsPicView;
        public TextView goodsNameText;
        public TextView unitPriceText;
        public TextView saleNoText;
        public TextView purchaseNoText;
        public TextView buyersText;
        public TextView mobileNumText;

        public GoodsInfoHolder(View itemView) {
            super(itemView);
            LinearLayout goodInfoLayout = (LinearLayout) itemView.findViewById(R.id.btn_good_info);
            goodsPicView = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
            goodsNameText = (TextView) itemView.findViewById(R.id.tv_goods_name);
            unitPriceText = (TextView) itemView.findViewById(R.id.tv_unit_price);
            saleNoText = (TextView) itemView.findViewById(R.id.tv_sale_no);
            purchaseNoText = (TextView) itemView.findViewById(R.id.tv_purchase_no);
            buyersText = (TextView) itemView.findViewById(R.id.tv_buyers);
            mobileNumText = (TextView) itemView.findViewById(R.id.tv_mob_num);

        }
    }


    /**
     * Holds the status-row views: countDownText and returnExplainText are set by applyStatusText,
     * and the rest are set by bindReceiptInfo.
     */
    public class DeliverGoodsReceiptInfoHolder extends RecyclerView.ViewHolder {
        public TextView countDownText;
        public TextView complainStatusText;
        public TextView returnExplainText;
        public TextView dragOrderNoText;

        public TextView logisticNodeTypeText;
        public TextView reasonDescText;
        public TextView exChangeNumText;
        public TextView applicationTimeText;
        public TextView exChangeDescText;

        public DeliverGoodsReceiptInfoHolder(View itemView) {
            super(itemView);
            TextView returnStatusText = (TextView) itemView.findViewById(R.id.tv_return_status);
            countDownText = (TextView) itemView.findViewById(R.id.tv_count_down);
            complainStatusText = (TextView) itemView.findViewById(R.id.tv_complain_status);
            returnExplainText = (TextView) itemView.findViewById(R.id.tv_return_explain);
            dragOrderNoText = (TextView) itemView.findViewById(R.id.tv_dragOrderNo);

            logisticNodeTypeText = (TextView) itemView.findViewById(R.id.tv_logistic_node_type);
            reasonDescText = (TextView) itemView.findViewById(R.id.tv_reason_desc);
            exChangeNumText = (TextView) itemView.findViewById(R.id.tv_ex_change_num);
            applicationTimeText = (TextView) itemView.findViewById(R.id.tv_application_time);
            exChangeDescText = (TextView) itemView.findViewById(R.id.tv_ex_change_desc);
        }
    }

    /**
     * Holds a record row; its picture grid is configured once, when the holder is created, and
     * only gets a new adapter on each bind.
     */
    public class RefundConsultationRecordHolder extends RecyclerView.ViewHolder {

        public TextView roleText;
        public TextView timeText;
        public TextView contentText;
        public TextView operateDescText;
        public TextView operateReasonText;
        public LinearLayout credentialsLayout;
        public RecyclerView imagesRecycler;

        public RefundConsultationRecordHolder(View itemView) {
            super(itemView);
            roleText = (TextView) itemView.findViewById(R.id.tv_record_role);
            timeText = (TextView) itemView.findViewById(R.id.tv_record_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_record_content);
            operateDescText = (TextView) itemView.findViewById(R.id.tv_operate_desc);
            operateReasonText = (TextView) itemView.findViewById(R.id.tv_refund_operatereason);
            credentialsLayout = (LinearLayout) itemView.findViewById(R.id.ll_credentials);
            imagesRecycler = (RecyclerView) itemView.findViewById(R.id.rv_img);
            // The 3-column grid and the spacing decoration are set up here rather than in bind,
            // because adding the decoration on every bind would stack the spacing each time a row
            // is reused. The adapter's context field must already be set, which onCreateViewHolder
            // does just before it constructs this holder.
            GridLayoutManager negotiationPictureManager = new GridLayoutManager(context, 3);
            imagesRecycler.addItemDecoration(new SpacesItemDecoration(context.getResources().getDimensionPixelSize(R.dimen.dimens_28px)
                    ,0,0,0));
            imagesRecycler.setLayoutManager(negotiationPictureManager);

        }
    }

}
