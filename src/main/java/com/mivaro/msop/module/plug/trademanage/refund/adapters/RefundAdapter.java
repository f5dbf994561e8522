/*
 * Binds a refund detail screen as a RecyclerView list: position 0 is the refund detail card, 1 the
 * order and buyer card, 2 the remark card, and each position from 3 on shows one entry of the
 * model's records, with a single empty record slot when that list is null or empty. The
 * constructor reads the records and a per-user preference flag once. onCreateViewHolder picks a
 * layout from getItemViewType and keeps the order holder and every record holder it creates, and
 * onBindViewHolder dispatches by holder class to one bind method. The order card's reveal icon,
 * its "1" tag, the recordShown flag and each holder's useAlternateText together decide whether
 * buyer and record text come from the plain or the T-suffixed getters. One CountDownTimer field
 * drives the remaining-time text: each bind of the detail card replaces it, and detaching the
 * adapter cancels it.
 */
package com.mivaro.msop.module.plug.trademanage.refund.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.logistics.ui.OrderLogisticsInfoActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderDetailActivity;
import com.mivaro.msop.module.plug.trademanage.refund.beans.OrderDetailBean;
import com.mivaro.msop.module.plug.trademanage.refund.beans.RecordsBean;
import com.mivaro.msop.module.plug.trademanage.refund.beans.RefundModel;
import com.mivaro.msop.module.plug.trademanage.refund.ui.RefundActivity;
import com.mivaro.msop.module.plug.trademanage.remark.model.RemarkEntity;
import com.mivaro.msop.module.plug.trademanage.remark.ui.OrderEditRemarkActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several click handlers cast context to RefundActivity, so the adapter must be built with that
 * activity as its context. The model must be non-null, and most bind methods read it afresh on
 * every bind.
 */
public class RefundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating layouts, reading resources and preferences, and, cast to RefundActivity,
     * for opening other screens.
     */
    private Context context;
    private RefundModel refundModel;
    /**
     * Set when the type-1 layout is inflated and left null until then. bindRecord reads its reveal
     * icon's tag to decide whether a record starts with plain text. If the order card is inflated
     * again, this field points to the newest holder.
     */
    private OrderInformationHolder orderInformationHolder;
    /**
     * Every record holder created, in creation order. Holders are added here and never removed.
     * The reveal click walks this list and refreshes those that still sit at a record position.
     */
    private List<RecordHolder> recordHolders = new ArrayList<>();
    /**
     * Taken from the model once in the constructor. When it is null or empty, getItemCount still
     * reports one record slot, and bindRecord leaves that slot unbound.
     */
    private List<RecordsBean> recordsList;
    /**
     * Turns true on the first bindRecord that finds a record and is never reset. Until then the
     * reveal click skips refreshing record holders.
     */
    private boolean recordShown;
    /**
     * True only when the stored preference equals "1". It decides whether the order card shows the
     * reveal icon and the T-suffixed buyer values, and it is the starting alternate-text setting
     * of each new record holder.
     */
    private boolean sensitiveHidden;
    /**
     * At most one live timer per adapter: startCountDown cancels the previous one before starting
     * a new one, and onDetachedFromRecyclerView cancels the last.
     */
    private CountDownTimer countDownTimer;

    public RefundAdapter(Context context, RefundModel refundModel) {
        /*
         * 拦截结果
         */
        new HashMap<String, String>(){
            {
                put("2","实时拦截成功");
                put("21","实时拦截失败");
                put("22","异步拦截失败");
                put("23","异步拦截成功");
            }
        };

        /*
         * 拖机结果
         */
        new HashMap<String, String>(){
            {
                put("3","实时拖机成功");
                put("31","实时拖机失败");
                put("32","异步拖机失败");
                put("33","异步拖机成功");
            }
        };
        this.context = context;
        this.refundModel = refundModel;
        recordsList = refundModel.getRecords();
        // The preference key is a fixed prefix followed by the user's custom info, so each user
        // has their own flag. The empty default means a missing entry leaves the flag false.
        String sensitiveHidden = PreferenceUtil.getString(this.context, Constant.preferenceNode,
                Constant.outSensitiveFlagKey + YTLoginInfoUtils.getUserCustomInfo(this.context), "");
        // Only the exact value "1" turns the flag on. "0", an empty value or any other value
        // leaves it false.
        if (!TextUtils.isEmpty(sensitiveHidden)&&TextUtils.equals("1", sensitiveHidden)){
            this.sensitiveHidden = true;
        }else {
            this.sensitiveHidden = false;
        }
    }

    /**
     * 开始倒计时
     *
     * @param holder
     * @param timeLong 倒计时时长 ms
     */
    private void startCountDown(final RefundDetailHolder holder, long timeLong) {
        // Cancelling first keeps a rebind of the detail card from leaving an older timer still
        // writing into the same TextView.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A zero or negative duration shows an all-zero text and starts no timer, so
        // countDownTimer stays null.
        if (timeLong <= 0) {
            holder.tvRefundLast.setText(MessageFormat.format("{0}天{1}时{2}分{3}秒",
                    "00", "00", "00", "00"));
            return;
        }

        // Ticks every 1000 ms. Because onFinish does nothing, the text keeps the value of the last
        // tick.
        countDownTimer = new CountDownTimer(timeLong, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stops ticking once the hosting activity is finishing, so no further text is
                // written to a screen that is closing.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    cancel();
                    return;
                }
                // Example: 90061000 ms gives 90061000 / 86400000 = 1 day. The remainder 3661000
                // gives 1 hour, 61000 gives 1 minute and 1000 gives 1 second, shown as
                // 1天01时01分01秒. Days are not padded, while hours, minutes and seconds are.
                int tempTime = (int) millisUntilFinished;
                int days = tempTime / 1000 / 60 / 60 / 24;//天
                int hours = tempTime % (1000 * 60 * 60 * 24) / 1000 / 60 / 60;//时
                int minutes = tempTime % (1000 * 60 * 60) / 1000 / 60;//分
                int seconds = tempTime % (1000 * 60) / 1000;//秒
                holder.tvRefundLast.setText(MessageFormat.format("{0}天{1}时{2}分{3}秒",
                        days, formatTwoDigits(hours), formatTwoDigits(minutes), formatTwoDigits(seconds)));
            }

            @Override
            public void onFinish() {
                //ignore
            }
        }.start();
    }

    /**
     * The API level annotation covers the View.setBackground calls used for the reveal icon.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void bindOrderInformation(final OrderInformationHolder holder) {
        OrderDetailBean orderDetail;
        orderDetail = refundModel.getOrderDetail();
        ImageLoadUtils.loadRoundedImage(context, holder.ivRefundCommodity, orderDetail.getImgUrl(),
                3);
        holder.tvRefundCommodityName.setText(orderDetail.getProductName());
        // The holder is itself the click listener for these views; its onClick dispatches on the
        // view id.
        holder.tvRefundCommodityName.setOnClickListener(holder);
        // A null price or count leaves the field empty instead of showing a bare ￥ or x prefix.
        holder.tvRefundCommodityPrice.setText(orderDetail.getUnitPrice() == null ? "" : "￥".concat(orderDetail.getUnitPrice()));
        holder.tvRefundCommodityNumber.setText(orderDetail.getSaleNum() != null ? "x".concat(orderDetail.getSaleNum()) : "");
        holder.viewRefundCommodity.setOnClickListener(holder);
        holder.tvRefundOrderCode.setText(orderDetail.getOrderCode());
        holder.tvRefundOrderCode.setOnClickListener(holder);
        holder.tvRefundCopy.setOnClickListener(holder);
        if (sensitiveHidden) {
            // A "1" tag means the reveal was already tapped on this holder. A rebind therefore
            // keeps the plain name and phone, the shown-state icon, and no click listener.
            if (holder.ivSensitiveVisibility.getTag() != null && holder.ivSensitiveVisibility.getTag().toString().equals("1")) {
                holder.ivSensitiveVisibility.setOnClickListener(null);
                holder.ivSensitiveVisibility.setImageBitmap(null);
                holder.ivSensitiveVisibility.setBackground(context.getResources().getDrawable(R.drawable.login_icon_show));
                holder.tvRefundBuyer.setText(orderDetail.getUserName());
                holder.tvRefundBuyerPhone.setText(orderDetail.getMobNum());
            }else {
                // Not yet revealed: the icon is made visible and clickable, and the buyer fields
                // show the T-suffixed values until it is tapped.
                holder.ivSensitiveVisibility.setVisibility(View.VISIBLE);
                holder.ivSensitiveVisibility.setBackground(context.getResources().getDrawable(R.drawable.login_icon_hide));
                holder.ivSensitiveVisibility.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is set before the records are refreshed, so any record bound
                        // later sees the reveal through bindRecord's tag check and starts with
                        // plain text.
                        holder.ivSensitiveVisibility.setTag("1");
                        // Pairs each record holder with the record at its current adapter
                        // position. Holders without a record position are updated when rebound.
                        if (null != recordHolders && recordHolders.size() > 0 && recordShown){
                            for (int i = 0; i< recordHolders.size(); i++){
                                // Record rows start at adapter position 3, so position 4 maps to
                                // record index 1. A holder that is not bound reports -1, which
                                // gives index -4, and the range check skips it.
                                int recordIndex = recordHolders.get(i).getAdapterPosition() - 3;
                                if (recordIndex >= 0 && recordIndex < recordsList.size()) {
                                    recordHolders.get(i).refreshText(recordsList.get(recordIndex));
                                }
                            }
                        }
                        // Removing the listener makes the reveal one-way for this holder; only the
                        // tag and the plain values remain.
                        holder.ivSensitiveVisibility.setOnClickListener(null);
                        holder.ivSensitiveVisibility.setImageBitmap(null);
                        holder.ivSensitiveVisibility.setBackground(context.getResources().getDrawable(R.drawable.login_icon_show));
                        holder.tvRefundBuyer.setText(orderDetail.getUserName());
                        holder.tvRefundBuyerPhone.setText(orderDetail.getMobNum());
                    }
                });
                holder.tvRefundBuyer.setText(orderDetail.getUserNameT());
                holder.tvRefundBuyerPhone.setText(orderDetail.getMobNumT());
            }
        }else {
            // With the flag off, the icon is hidden and the plain name and phone are shown
            // directly.
            holder.ivSensitiveVisibility.setVisibility(View.GONE);
            holder.tvRefundBuyer.setText(orderDetail.getUserName());
            holder.tvRefundBuyerPhone.setText(orderDetail.getMobNum());
        }
        // Call and chat go through the same holder click handler, which reads the order detail
        // again when clicked.
        holder.llRefundCall.setOnClickListener(holder);
        holder.llRefundConnection.setOnClickListener(holder);
    }

    /**
     * Maps adapter position p to record p - 3. With a null or empty list, the single slot at
     * position 3 finds no record and returns before anything is written, so that row keeps its
     * inflated layout.
     */
    private void bindRecord(RecordHolder holder) {
        int position = holder.getAdapterPosition();
        RecordsBean record = null;
        if (recordsList != null && recordsList.size() != 0){
            record = recordsList.get(position - 3);
        }
        if (record == null){
            return;
        }
        // After the order card's reveal, any record bound from then on, including a recycled
        // holder, switches to plain text. Nothing in this method sets the flag back to true.
        if (orderInformationHolder != null && orderInformationHolder.ivSensitiveVisibility.getTag() != null && orderInformationHolder.ivSensitiveVisibility.getTag().toString().equals("1")) {
            holder.useAlternateText = false;
        }
        // The reveal click refreshes the record holders only once a record has been bound.
        recordShown = true;
        // Only the first record row, at position 3, shows the negotiation header; every other row
        // hides it.
        holder.tvRefundNegotiationPre.setVisibility(position != 3 ? View.GONE : View.VISIBLE);
        // The first row gets the top-corner background and the last row gets the bottom-corner
        // one, at position size + 2 (for example 5 with three records). Middle rows get the plain
        // button background.
        if (3 == position) {
            holder.itemView.setBackgroundResource(R.drawable.cesm_bg_shape_top_corner);
        } else if ((recordsList.size() + 2) == position) {
            holder.itemView.setBackgroundResource(R.drawable.cesm_bg_shape_bottom_corner);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.app_bg_order_detail_button);
        }

        // A single record is both first and last, so this overrides the choice above with the
        // single-card background.
        if (1 == recordsList.size()) {
            holder.itemView.setBackgroundResource(R.drawable.cesm_detail_card_shape_white);
        }

        //第一条记录添加蓝色背景
        if (position == 3) {
            holder.refundRecordPoint.setBackgroundResource(R.drawable.app_bg_refund_recycle_shape_blue);
        } else {
            // Other rows restore the background captured from the layout in the holder's
            // constructor. This undoes the blue dot that a recycled holder may still carry from
            // position 3.
            ViewCompat.setBackground(holder.refundRecordPoint, holder.pointBackground);
        }
        holder.refundRecordPoint.setVisibility(View.VISIBLE);
        holder.tvRefundRecordContent.setVisibility(View.VISIBLE);
        // The return address and its paired Pre view are hidden only when the address is null.
        holder.tvRefundRecordReturnAddress.setVisibility(record.getReturnAddress() == null ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordReturnAddressPre.setVisibility(record.getReturnAddress() == null ? View.GONE : View.VISIBLE);
        // Picks between the T-suffixed and the plain getters for the two fields the reveal
        // affects; refreshText rewrites the same two fields.
        if (holder.isUseAlternateText()){
            holder.tvRefundRecordContent.setText(record.getOperatedescT());
            holder.tvRefundRecordReturnAddress.setText(record.getReturnAddressT());
        }else {
            holder.tvRefundRecordContent.setText(record.getOperatedesc());
            holder.tvRefundRecordReturnAddress.setText(record.getReturnAddress());
        }

        holder.tvRefundRecordName.setVisibility(View.VISIBLE);
        holder.tvRefundRecordName.setText(record.getOperatordesc());
        holder.tvRefundRecordTime.setText(record.getOperatetime());
        holder.tvRefundRecordTime.setVisibility(View.VISIBLE);
        // Each optional field sets its value view and its paired Pre view to the same visibility,
        // and writes an empty string when the field is absent, so a recycled row shows no leftover
        // value.
        holder.tvRefundRecordReturnNum.setVisibility(EmptyUtil.isEmptyString(record.getReturnnum()) ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordReturnNumPre.setVisibility(EmptyUtil.isEmptyString(record.getReturnnum()) ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordReturnNum.setText(EmptyUtil.isEmptyString(record.getReturnnum()) ? "" : record.getReturnnum());
        holder.tvRefundRecordReturnMoney.setVisibility(EmptyUtil.isEmptyString(record.getReturnmoney()) ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordReturnMoneyPre.setVisibility(EmptyUtil.isEmptyString(record.getReturnmoney()) ? View.GONE : View.VISIBLE);
        // The money text gets a 元 suffix only when a value is present; for example "12.50" becomes
        // "12.50元".
        holder.tvRefundRecordReturnMoney.setText(EmptyUtil.isEmptyString(record.getReturnmoney()) ? "" : record.getReturnmoney().concat("元"));
        holder.tvRefundRecordReason.setVisibility(EmptyUtil.isEmptyString(record.getReturnreason()) ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordReasonPre.setVisibility(EmptyUtil.isEmptyString(record.getReturnreason()) ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordReason.setText(EmptyUtil.isEmptyString(record.getReturnreason()) ? "" : record.getReturnreason());
        holder.tvRefundRecordReturnDesc.setVisibility(EmptyUtil.isEmptyString(record.getReturndesc()) ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordReturnDescPre.setVisibility(EmptyUtil.isEmptyString(record.getReturndesc()) ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordReturnDesc.setText(EmptyUtil.isEmptyString(record.getReturndesc()) ? "" : record.getReturndesc());
        holder.tvRefundRecordOperateReason.setVisibility(EmptyUtil.isEmptyString(record.getOperatereason()) ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordOperateReasonPre.setVisibility(EmptyUtil.isEmptyString(record.getOperatereason()) ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordOperateReason.setText(EmptyUtil.isEmptyString(record.getOperatereason()) ? "" : record.getOperatereason());
        holder.tvRefundRecordMsg.setVisibility(EmptyUtil.isEmptyString(record.getMsg()) ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordMsgPre.setVisibility(EmptyUtil.isEmptyString(record.getMsg()) ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordMsg.setText(EmptyUtil.isEmptyString(record.getMsg()) ? "" : record.getMsg());
        holder.tvRefundRecordDuty.setVisibility(EmptyUtil.isEmptyString(record.getDutyopt()) ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordDutyPre.setVisibility(EmptyUtil.isEmptyString(record.getDutyopt()) ? View.GONE : View.VISIBLE);
        // Duty text is written only when present: "1" shows 买家, and any other non-empty value
        // shows 卖家. When the value is absent, the old text stays but both views are hidden.
        if(!EmptyUtil.isEmptyString(record.getDutyopt())){
            holder.tvRefundRecordDuty.setText("1".equals(record.getDutyopt())? "买家" : "卖家");
        }
        holder.tvRefundRecordAtlastDesc.setVisibility(EmptyUtil.isEmptyString(record.getAtlastdesc())? View.GONE : View.VISIBLE);
        holder.tvRefundRecordAtlastDescPre.setVisibility(EmptyUtil.isEmptyString(record.getAtlastdesc()) ? View.GONE : View.VISIBLE);
        holder.tvRefundRecordAtlastDesc.setText(EmptyUtil.isEmptyString(record.getAtlastdesc()) ? "" : record.getAtlastdesc());

        // A new four-column grid manager and image adapter are built on every bind, so the image
        // grid follows the record now bound.
        holder.rvRefundRecordImg.setLayoutManager(new GridLayoutManager(context,4,RecyclerView.VERTICAL,false));
        holder.rvRefundRecordImg.setAdapter(new RefundRecordImgAdapter(context,record));

        // The connecting line is made invisible, still keeping its space, on the last record row
        // only. Here the size is read from the model rather than from the cached list.
        holder.refundRecordLine.setVisibility(position == (refundModel.getRecords().size() + 2) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Fills the detail card from top to bottom. bindRefundStatus also restarts the countdown, so
     * every bind of this card starts the timer again from the model's value.
     */
    private void bindRefundDetail(RefundDetailHolder holder) {
        holder.tvRefundDetailStatus.setText(TextUtils.isEmpty(refundModel.getStatusDesc()) ? "" : refundModel.getStatusDesc());
        bindRefundStatus(holder);

        // The company and number rows are toggled separately. The jump-to-logistics link appears
        // only when an express number exists, while the check-progress link further down depends
        // on the cancel-notice text.
        if (!TextUtils.isEmpty(refundModel.getExpressComanyName())) {
            holder.tvRefundLogisticsCompany.setVisibility(View.VISIBLE);
            holder.tvRefundLogisticsCompanyPre.setVisibility(View.VISIBLE);
            holder.tvRefundLogisticsCompany.setText(refundModel.getExpressComanyName());
        } else {
            holder.tvRefundLogisticsCompany.setVisibility(View.GONE);
            holder.tvRefundLogisticsCompanyPre.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(refundModel.getExpressNo())) {
            holder.tvRefundLogisticsNum.setVisibility(View.VISIBLE);
            holder.tvRefundLogisticsNumPre.setVisibility(View.VISIBLE);
            holder.tvRefundLogisticsNum.setText(refundModel.getExpressNo());
            holder.tvRefundToLogistics.setVisibility(View.VISIBLE);
            // This link gets its listener only here. The check-progress link is wired once in the
            // holder's constructor.
            holder.tvRefundToLogistics.setOnClickListener(holder);
        } else {
            holder.tvRefundLogisticsNum.setVisibility(View.GONE);
            holder.tvRefundLogisticsNumPre.setVisibility(View.GONE);
            holder.tvRefundToLogistics.setVisibility(View.GONE);
        }
        bindRefundType(holder);
        // The return number and its Pre view are shown together only when the model has a
        // non-empty value.
        if (!TextUtils.isEmpty(refundModel.getReturnNum())) {
            holder.tvRefundNumberPre.setVisibility(View.VISIBLE);
            holder.tvRefundNumber.setVisibility(View.VISIBLE);
            holder.tvRefundNumber.setText(refundModel.getReturnNum());
        } else {
            holder.tvRefundNumberPre.setVisibility(View.GONE);
            holder.tvRefundNumber.setVisibility(View.GONE);
            holder.tvRefundNumber.setVisibility(View.GONE);
        }
        // Requires a non-null return money, since concat is called on it directly; for example
        // "30" shows as "30元".
        holder.tvRefundMoney.setText(refundModel.getReturnMoney().concat("元"));
        holder.tvRefundReason.setText(refundModel.getReturnReason());
        holder.tvRefundTime.setText(refundModel.getApplyTime());
        // An empty description shows 无, so the row never reads as blank.
        if (!TextUtils.isEmpty(refundModel.getReturnDesc())){
            holder.tvRefundDesc.setText(refundModel.getReturnDesc());
        }else {
            holder.tvRefundDesc.setText("无");
        }

        // The cancel-notice row and its check-progress link appear together; clicking the link
        // opens the same logistics screen as the jump link.
        if (!EmptyUtil.isEmptyString(refundModel.getCancelNoticeFlagDesc())){
            holder.tvRefundLogisticsStatePre.setVisibility(View.VISIBLE);
            holder.tvRefundLogisticsState.setVisibility(View.VISIBLE);
            holder.tvCheckProgress.setVisibility(View.VISIBLE);
            holder.tvRefundLogisticsState.setText(refundModel.getCancelNoticeFlagDesc());
        }else {
            holder.tvRefundLogisticsStatePre.setVisibility(View.GONE);
            holder.tvRefundLogisticsState.setVisibility(View.GONE);
            holder.tvCheckProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the flag icon first, then the memo text from the model.
     */
    private void bindRemark(RemarkHolder holder) {
        bindRemarkFlag(holder);
        holder.tvRemarkContent.setText(refundModel.getMemoInformation());
    }

    private void bindNotProcessBuyer(RefundDetailHolder holder) {
        holder.tvRefundProcess.setText(R.string.app_refund_not_process_buyer);
    }

    /**
     * The countdown value is treated as milliseconds. A null value becomes 0 and an unparsable one
     * keeps 0, so both show the all-zero text and start no timer.
     */
    private void bindRefundStatus(RefundDetailHolder holder) {
        String returnstatus = refundModel.getReturnstatus();
        boolean isComplainStatus = "1".equals(refundModel.getComplainStatus());
        long countDown = 0;
        try {
            countDown = Long.parseLong(refundModel.getCountDown() == null ? "0" : refundModel.getCountDown());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        startCountDown(holder, countDown);

        // Checks run in order, so status "2" with complain status "1" takes the no-proof text
        // before the general "2"/"3" branch. Any other status hides the process text, the
        // remaining time and its icon.
        if ("1".equals(returnstatus) || "4".equals(returnstatus)){
            bindNotProcessSeller(holder);
        } else if ("2".equals(returnstatus) && isComplainStatus) {
            bindNoProof(holder);
        } else if ("2".equals(returnstatus) || "3".equals(returnstatus)) {
            bindNotProcessBuyer(holder);
        } else {
            holder.tvRefundProcess.setVisibility(View.GONE);
            holder.tvRefundLast.setVisibility(View.GONE);
            holder.ivRefundLastTime.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the resolved string, where the buyer and no-proof cases pass the resource id to
     * setText.
     */
    private void bindNotProcessSeller(RefundDetailHolder holder) {
        holder.tvRefundProcess.setText(context.getString(R.string.app_refund_not_process_seller));
    }

    private void bindNoProof(RefundDetailHolder holder) {
        holder.tvRefundProcess.setText(R.string.app_refund_no_proof);
    }

    private void bindRefundType(RefundDetailHolder holder) {
        String refundType = refundModel.getRefundType();
        String returnType = refundModel.getReturnType();
        // These checks are independent. returnType "3" or "4" combined with refundType "1" shows
        // the refund-only text. Any other returnType leaves the current text of tvRefundType untouched.
        if ("2".equals(returnType)) {
            holder.tvRefundType.setText(context.getString(R.string.app_refund_type_not_deliver));
        }

        if ("3".equals(returnType)) {
            //1仅退款
            if ("1".equals(refundType)) {
                holder.tvRefundType.setText(context.getString(R.string.app_refund_type_refund));
            } else {
                holder.tvRefundType.setText(context.getString(R.string.app_refund_type_deliver));
            }

        }

        // Same split as for "3", except that the case other than refund-only uses the receive
        // text.
        if ("4".equals(returnType)) {
            if ("1".equals(refundType)) {
                holder.tvRefundType.setText(context.getString(R.string.app_refund_type_refund));
            } else {
                holder.tvRefundType.setText(context.getString(R.string.app_refund_type_receive));
            }
        }
    }

    /**
     * Maps flag ids "1" to "5" to flag drawables; null and "0" both fall to the gray flag.
     */
    private void bindRemarkFlag(RemarkHolder holder) {
        Map<String, Integer> colorFlagMap = new HashMap<>(5);
        colorFlagMap.put("1", R.drawable.icon_flag_orange);
        colorFlagMap.put("3", R.drawable.icon_flag_green);
        colorFlagMap.put("2", R.drawable.icon_flag_yellow);
        colorFlagMap.put("4", R.drawable.icon_flag_blue);
        colorFlagMap.put("5", R.drawable.icon_flag_purple);
        String colorFlagId = refundModel.getColorMarkFlags();
        if (!"0".equals(colorFlagId) && colorFlagId != null) {
            holder.ivRemarkFlag.setImageDrawable(context.getResources().getDrawable(colorFlagMap.get(colorFlagId)));
        } else {
            holder.ivRemarkFlag.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_flag_gray));
        }
    }

    /**
     * 不足两位的，用 0 补齐
     */
    private String formatTwoDigits(int point) {
        // Pads to two digits: 7 becomes "07" and 12 stays "12". The countdown passes hours 0–23
        // and minutes or seconds 0–59.
        return point < 10 ? "0".concat(String.valueOf(point)) : String.valueOf(point);
    }

    /**
     * Three fixed cards plus the records; for example, three records give 6 items, and no records
     * give 4, the last being an empty record slot.
     */
    @Override
    public int getItemCount() {
        // 在明细基础上显示订单描述 状态信息 备注
        return 3
            + (recordsList == null || recordsList.size() == 0?1:recordsList.size());
    }

    /**
     * Dispatches by holder class rather than by position. Any holder that is not one of the three
     * card types is cast to RecordHolder.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RefundDetailHolder) {
            bindRefundDetail((RefundDetailHolder) holder);
        } else if (holder instanceof OrderInformationHolder) {
            bindOrderInformation((OrderInformationHolder) holder);
        } else if (holder instanceof RemarkHolder) {
            bindRemark((RemarkHolder) holder);
        } else {
            bindRecord((RecordHolder) holder);
        }
    }

    /**
     * Keeps the references the bind methods share: the order holder for bindRecord's reveal check,
     * and every record holder for the reveal refresh.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(context).inflate(R.layout.app_item_refund_detail, parent, false);
                holder = new RefundDetailHolder(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.app_item_refund_order_desc, parent, false);
                orderInformationHolder = new OrderInformationHolder(itemView);
                holder = orderInformationHolder;
                break;
            case 2:
                itemView = LayoutInflater.from(context).inflate(R.layout.app_item_refund_remark, parent, false);
                holder = new RemarkHolder(itemView);
                break;
            case 3:
                itemView = LayoutInflater.from(context).inflate(R.layout.app_item_refund_record, parent, false);
                // Each record holder starts with the adapter's sensitive flag as its
                // alternate-text setting.
                final RecordHolder recordHolder = new RecordHolder(itemView,sensitiveHidden);
                recordHolders.add(recordHolder);
                holder = recordHolder;
                break;
            // An unknown type leaves holder null; getItemViewType only returns 0 to 3.
            default:
                break;
        }

        return holder;
    }

    /**
     * Positions 0, 1 and 2 each have their own type, and every later position shares type 3, so
     * record holders are recycled only among record rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (1 == position) {
            return 1;
        } else if (2 == position) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * RefundActivity sets a new adapter on every load; the replaced one stops its countdown here.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Looks up the detail card's views once. The logistics link and the check-progress link share
     * one click handler.
     */
    private class RefundDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvRefundDetailStatus;
        private ImageView ivRefundLastTime;
        private TextView tvRefundLast;
        private TextView tvRefundProcess;
        private TextView tvRefundLogisticsCompany;
        private TextView tvRefundLogisticsCompanyPre;
        private TextView tvRefundLogisticsNum;
        private TextView tvRefundLogisticsNumPre;
        private TextView tvRefundToLogistics;
        private TextView tvRefundType;
        private TextView tvRefundNumberPre;
        private TextView tvRefundNumber;
        private TextView tvRefundMoney;
        private TextView tvRefundReason;
        private TextView tvRefundTime;
        private TextView tvRefundDesc;
        private TextView tvRefundLogisticsStatePre;
        private TextView tvRefundLogisticsState;
        private TextView tvCheckProgress;

        private RefundDetailHolder(View itemView) {
            super(itemView);
            tvRefundDetailStatus = itemView.findViewById(R.id.tv_refund_detail_status);
            LinearLayout llRefundLastTime = itemView.findViewById(R.id.ll_refund_last_time);
            tvRefundLast = itemView.findViewById(R.id.tv_refund_last);
            tvRefundProcess = itemView.findViewById(R.id.tv_refund_process);
            tvRefundLogisticsCompany = itemView.findViewById(R.id.tv_refund_logistics_company);
            tvRefundLogisticsCompanyPre = itemView.findViewById(R.id.tv_refund_logistics_company_pre);
            tvRefundLogisticsNum = itemView.findViewById(R.id.tv_refund_logistics_num);
            tvRefundLogisticsNumPre = itemView.findViewById(R.id.tv_refund_logistics_num_pre);
            tvRefundToLogistics = itemView.findViewById(R.id.tv_refund_to_logistics);
            tvRefundType = itemView.findViewById(R.id.tv_refund_type);
            tvRefundMoney = itemView.findViewById(R.id.tv_refund_money);
            tvRefundReason = itemView.findViewById(R.id.tv_refund_reason);
            tvRefundTime = itemView.findViewById(R.id.tv_refund_time);
            tvRefundDesc = itemView.findViewById(R.id.tv_refund_desc);
            ivRefundLastTime = itemView.findViewById(R.id.iv_ic_refund_last_time);
            tvRefundNumber = itemView.findViewById(R.id.tv_refund_number);
            tvRefundNumberPre = itemView.findViewById(R.id.tv_refund_number_pre);
            tvRefundLogisticsStatePre = itemView.findViewById(R.id.tv_refund_logistics_state_pre);
            tvRefundLogisticsState = itemView.findViewById(R.id.tv_refund_logistics_state);
            tvCheckProgress = itemView.findViewById(R.id.tv_check_progress);
            // Only the progress link is wired here; the logistics link gets this listener in
            // bindRefundDetail, and only when an express number exists.
            tvCheckProgress.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both links open the logistics screen with the model's express number, company code
            // and company name, read at click time.
            if (v.getId() == R.id.tv_refund_to_logistics || v.getId() == R.id.tv_check_progress) {
                Bundle bundle = new Bundle();
                bundle.putString("expressNo", refundModel.getExpressNo());
                bundle.putString("expressCompanyCode", refundModel.getExpressCompanyCode());
                bundle.putString("expressCompanyName", refundModel.getExpressComanyName());
                ((RefundActivity) context).openActivity(OrderLogisticsInfoActivity.class, bundle);
            }
        }
    }

    /**
     * Click listener for the commodity area, product name, order code, copy, call and chat views,
     * all of which are wired in bindOrderInformation.
     */
    private class OrderInformationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivRefundCommodity;
        private TextView tvRefundCommodityName;
        private TextView tvRefundCommodityPrice;
        private TextView tvRefundCommodityNumber;
        private TextView tvRefundOrderCode;
        private TextView tvRefundBuyer;
        private TextView tvRefundBuyerPhone;
        private ImageView ivSensitiveVisibility;
        private LinearLayout llRefundConnection;
        private LinearLayout llRefundCall;
        private TextView tvRefundCopy;
        private View viewRefundCommodity;

        private OrderInformationHolder(View itemView) {
            super(itemView);
            ivRefundCommodity = itemView.findViewById(R.id.iv_refund_commodity);
            tvRefundCommodityName = itemView.findViewById(R.id.tv_refund_commodity_name);
            tvRefundCommodityPrice = itemView.findViewById(R.id.tv_refund_commodity_price);
            tvRefundCommodityNumber = itemView.findViewById(R.id.tv_refund_commodity_number);
            tvRefundOrderCode = itemView.findViewById(R.id.tv_refund_order_code);
            tvRefundBuyer = itemView.findViewById(R.id.tv_refund_buyer);
            tvRefundBuyerPhone = itemView.findViewById(R.id.tv_refund_buyer_phone);
            ivSensitiveVisibility = itemView.findViewById(R.id.iv_sensitive_visibility);
            llRefundConnection = itemView.findViewById(R.id.ll_refund_connection);
            llRefundCall = itemView.findViewById(R.id.ll_refund_call);
            tvRefundCopy = itemView.findViewById(R.id.tv_refund_copy);
            viewRefundCommodity = itemView.findViewById(R.id.view_refund_commdity);
        }

        @Override
        public void onClick(View v) {
            // The order detail is read from the model at click time rather than stored in the
            // holder.
            OrderDetailBean orderDetail = refundModel.getOrderDetail();
            int viewId = v.getId();
            // The product name is wired to this listener but matches none of these ids, so tapping
            // it does nothing here.
            if (viewId == R.id.view_refund_commdity) {
                YTUtility.openUrl(context, orderDetail.getLinkUrl());
            } else if (viewId == R.id.tv_refund_order_code) {
                Bundle bundle = new Bundle();
                bundle.putString("orderCode", orderDetail.getOrderCode());
                ((RefundActivity) context).openActivity(OrderDetailActivity.class, bundle);
            } else if (viewId == R.id.ll_refund_call) {
                ((RefundActivity) context).requestPhonePermission(new OpenplatFormBaseActivity.HasPermissionCallBack() {
                    @Override
                    public void hasPermission() {
                        YTUtility.callPhone(context, orderDetail.getMobNum());
                    }
                });
            } else if (viewId == R.id.ll_refund_connection) {
                // Starts a chat with the member number and the order's code, sale time and item
                // number.
                YunXinChatBaseUtils.startPointChat(context, orderDetail.getMemNo(), orderDetail.getOrderCode(), orderDetail.getOrderSaleTime(), orderDetail.getB2citemno());
            } else if (viewId == R.id.tv_refund_copy) {
                // Copies the text currently shown in the order-code view, not the model value.
                Utility.copyToClipboard(context, tvRefundOrderCode.getText().toString(), true);
            }
        }
    }

    /**
     * The whole remark card is clickable, and a tap opens the remark editor.
     */
    private class RemarkHolder extends RecyclerView.ViewHolder {
        private ImageView ivRemarkFlag;
        private TextView tvRemarkContent;

        /**
         * Logs a click event first, then packs the order code, colour flag and memo into a
         * RemarkEntity. The editor is started for a result with request code 1.
         */
        private void openRemarkEditor(View v) {
            StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004002),
                    context.getString(R.string.click_code_msop004002A),
                    context.getString(R.string.click_code_004002A002));
            Bundle bundle = new Bundle();
            RemarkEntity remarkEntity = new RemarkEntity();
            remarkEntity.setOrderCode(refundModel.getOrderCode());
            remarkEntity.setFlag(refundModel.getColorMarkFlags());
            remarkEntity.setContent(refundModel.getMemoInformation());
            bundle.putSerializable("remark", remarkEntity);
            ((RefundActivity) context).openForResultActivity(OrderEditRemarkActivity.class, bundle, 1);
        }

        private RemarkHolder(View itemView) {
            super(itemView);
            ivRemarkFlag = itemView.findViewById(R.id.iv_remark_flag);
            tvRemarkContent = itemView.findViewById(R.id.tv_remark_content);
            itemView.setOnClickListener(v -> openRemarkEditor(v));
        }
    }

    /**
     * Holds one record row's views. useAlternateText starts from the adapter's sensitive flag, and
     * once it is cleared by the reveal or by bindRecord's tag check, nothing sets it back.
     */
    private class RecordHolder extends RecyclerView.ViewHolder {
        private boolean useAlternateText;
        private TextView tvRefundNegotiationPre;
        private View refundRecordPoint;
        private View refundRecordLine;
        private TextView tvRefundRecordName;
        private TextView tvRefundRecordTime;
        private TextView tvRefundRecordContent;
        private TextView tvRefundRecordReturnNumPre;
        private TextView tvRefundRecordReturnNum;
        private TextView tvRefundRecordReturnMoneyPre;
        private TextView tvRefundRecordReturnMoney;
        private TextView tvRefundRecordReasonPre;
        private TextView tvRefundRecordReason;
        private TextView tvRefundRecordReturnDescPre;
        private TextView tvRefundRecordReturnDesc;
        private TextView tvRefundRecordReturnAddressPre;
        private TextView tvRefundRecordReturnAddress;
        private TextView tvRefundRecordOperateReasonPre;
        private TextView tvRefundRecordOperateReason;
        private TextView tvRefundRecordMsgPre;
        private TextView tvRefundRecordMsg;
        private TextView tvRefundRecordDutyPre;
        private TextView tvRefundRecordDuty;
        private TextView tvRefundRecordAtlastDescPre;
        private TextView tvRefundRecordAtlastDesc;
        RecyclerView rvRefundRecordImg;
        /**
         * Captured from the inflated layout so bindRecord can restore the default dot after a
         * recycled holder showed the blue first-row dot.
         */
        private Drawable pointBackground;

        /**
         * Clears the flag and rewrites the content and address from the plain getters, matching
         * what bindRecord shows after the reveal. Every other field keeps its bound value.
         */
        public void refreshText(RecordsBean recordsBean) {
            useAlternateText = false;
            if (useAlternateText){
                tvRefundRecordContent.setText(recordsBean.getOperatedescT());
                tvRefundRecordReturnAddress.setText(recordsBean.getReturnAddressT());
            }else {
                tvRefundRecordContent.setText(recordsBean.getOperatedesc());
                tvRefundRecordReturnAddress.setText(recordsBean.getReturnAddress());
            }
        }

        public boolean isUseAlternateText() {
            return useAlternateText;
        }

        private RecordHolder(View itemView,boolean useAlternateText) {
            super(itemView);
            this.useAlternateText = useAlternateText;
            tvRefundNegotiationPre = itemView.findViewById(R.id.tv_refund_negotiation_pre);
            refundRecordPoint = itemView.findViewById(R.id.refund_record_point);
            pointBackground = refundRecordPoint.getBackground();
            refundRecordLine = itemView.findViewById(R.id.refund_record_line);
            ImageView ivRefundRecord = itemView.findViewById(R.id.iv_refund_user_profile);
            tvRefundRecordName = itemView.findViewById(R.id.tv_refund_record_name);
            tvRefundRecordTime = itemView.findViewById(R.id.tv_refund_record_time);
            tvRefundRecordContent = itemView.findViewById(R.id.tv_refund_record_content);
            tvRefundRecordReturnMoneyPre = itemView.findViewById(R.id.tv_refund_record_return_money_pre);
            tvRefundRecordReturnMoney = itemView.findViewById(R.id.tv_refund_record_return_money);
            tvRefundRecordReasonPre = itemView.findViewById(R.id.tv_refund_record_reason_pre);
            tvRefundRecordReason = itemView.findViewById(R.id.tv_refund_record_reason);
            tvRefundRecordReturnDescPre = itemView.findViewById(R.id.tv_refund_record_return_desc_pre);
            tvRefundRecordReturnDesc = itemView.findViewById(R.id.tv_refund_record_return_desc);
            tvRefundRecordReturnAddressPre = itemView.findViewById(R.id.tv_refund_record_return_address_pre);
            tvRefundRecordReturnAddress = itemView.findViewById(R.id.tv_refund_record_return_adress);
            tvRefundRecordOperateReasonPre = itemView.findViewById(R.id.tv_refund_record_operate_reason_pre);
            tvRefundRecordOperateReason = itemView.findViewById(R.id.tv_refund_record_operate_reason);
            tvRefundRecordMsgPre = itemView.findViewById(R.id.tv_refund_record_msg_pre);
            tvRefundRecordMsg = itemView.findViewById(R.id.tv_refund_record_msg);
            tvRefundRecordDutyPre = itemView.findViewById(R.id.tv_refund_record_duty_pre);
            tvRefundRecordDuty = itemView.findViewById(R.id.tv_refund_record_duty);
            tvRefundRecordAtlastDescPre = itemView.findViewById(R.id.tv_refund_record_atlast_desc_pre);
            tvRefundRecordAtlastDesc = itemView.findViewById(R.id.tv_refund_record_atlast_desc);
            rvRefundRecordImg = itemView.findViewById(R.id.rv_refund_record_img);
            tvRefundRecordReturnNumPre = itemView.findViewById(R.id.tv_refund_record_return_num_pre);
            tvRefundRecordReturnNum = itemView.findViewById(R.id.tv_refund_record_return_num);
        }
    }
}
