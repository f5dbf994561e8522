/*
 * Binds a list of ReturnOrder records into RecyclerView rows for a refund list, showing order
 * code, status, goods image and name, receiver details, a countdown or overdue label, the refund
 * reason and up to five action buttons. Each action button gets its own BtnActionLogic, which
 * reports back through onRefresh; that method toasts the outcome and, on success, tells the
 * registered EventOnClickListener to reload. Tapping the goods area opens RefundDetailActivity
 * with a URL built from the order's item and work-order numbers. While the adapter is attached,
 * shared image requests are paused during fling settling and resumed otherwise. The order list is
 * kept by reference, so the owner mutates it and then calls a notify method.
 */
package com.mivaro.fds.module.RefundManager.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.RefundManager.logic.BtnActionLogic;
import com.mivaro.fds.module.RefundManager.model.ReturnOrder;
import com.mivaro.fds.module.RefundManager.ui.RefundDetailActivity;
import com.mivaro.fds.module.RefundManager.utils.RefundConstant;
import com.mivaro.fds.module.RefundManager.utils.StringUtils;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class RefundListAdapter extends RecyclerView.Adapter<RefundListAdapter.RefundListHolder> implements BtnActionLogic.RefreshListener{
    private Context context;
    /**
     * This is the same list object the caller passed in, or a new empty one for null, so changes
     * the owner makes show up here after a notify call.
     */
    private List<ReturnOrder> orderList;
    private LayoutInflater inflater;
    /**
     * When false, rows always show getReceiverName and getReceiverPhoneNum with no eye icon. When
     * true, each order's isShowEye picks which pair of fields is shown. It is read at bind time,
     * so set it before the first bind or rebind after changing it.
     */
    private boolean sensitiveVisible;
    /**
     * This may stay null; onRefresh checks it before calling.
     */
    private  EventOnClickListener eventListener;
    /**
     * Kept so onDetachedFromRecyclerView removes the same instance that onAttachedToRecyclerView
     * added.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public RefundListAdapter(Context context,List<ReturnOrder> data) {
        this.context = context;
        this.orderList = data == null ? new ArrayList<ReturnOrder>() : data;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onBindViewHolder(RefundListHolder holder, int position) {
        try {
            final ReturnOrder order = this.orderList.get(position);
            if (EmptyUtil.isNull(order)){
                return;
            }
            // Null or empty text fields become empty strings, so the labels never show null.
            String orderCode = EmptyUtil.isEmpty(order.getB2cOrderCode()) ? "" : order.getB2cOrderCode();
            String dealDesc = EmptyUtil.isEmpty(order.getDealStatusDesc()) ? "" : order.getDealStatusDesc();
            String goodsUrl = EmptyUtil.isEmpty(order.getCmmdtyUrl()) ? "" : order.getCmmdtyUrl();
            String goodsName = EmptyUtil.isEmpty(order.getCmmdtyName()) ? "" : order.getCmmdtyName();
            String receiverName = EmptyUtil.isEmpty(order.getReceiverName()) ? "" : order.getReceiverName();
            // countdownTime and returnReason stay raw; their emptiness is checked later, where
            // they are used.
            String countdownTime = order.getCountdownTime();
            String phoneNum = EmptyUtil.isEmpty(order.getReceiverPhoneNum()) ? "" : order.getReceiverPhoneNum();
            String returnReason = order.getReturnReason();
            List<String> btnList = order.getBtnList();
            holder.returnReasonText.setVisibility(View.GONE);
            holder.orderCodeText.setText(orderCode);
            TextUtils.isEmpty(order.getApplyTime());
            // Only the exact string "1" shows tianmaText; null or any other value hides it.
            if ("1".equals(order.getTmOrderFlag())) {
                holder.tianmaText.setVisibility(View.VISIBLE);
            } else {
                holder.tianmaText.setVisibility(View.GONE);
            }
            holder.returnStatusText.setText(dealDesc);
            ImageLoadUtils.getInstance(context);
            ImageLoadUtils.loadBitmapWithPlaceholder(context, holder.goodsImage, goodsUrl, R.drawable.default_small);
            holder.productNameText.setText(goodsName);
            // With sensitive display off, the plain receiver fields are always shown and the eye
            // icon is hidden.
            if (!sensitiveVisible) {
                holder.sensitiveEyeIcon.setVisibility(View.GONE);
                holder.receiverNameText.setText("收件人：" + receiverName);
                holder.phoneText.setText("联系方式：" + phoneNum);
            } else {
                // The fragment sets isShowEye to true on every loaded order when sensitive display
                // is on. In that state the row shows the getReceiverNameT and getReceiverPhoneNumT
                // values next to a tappable eye icon.
                if (order.isShowEye()) {
                    holder.sensitiveEyeIcon.setVisibility(View.VISIBLE);
                    holder.sensitiveEyeIcon.setBackground(context.getResources()
                            .getDrawable(R.drawable.login_icon_hide));
                    holder.sensitiveEyeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the flag on the model, not just on this view, means a later
                            // rebind of this order takes the else branch below and keeps the plain
                            // values. receiverName and phoneNum are the locals captured from this
                            // bind.
                            order.setShowEye(false);
                            holder.sensitiveEyeIcon.setOnClickListener(null);
                            holder.sensitiveEyeIcon.setImageBitmap(null);
                            holder.sensitiveEyeIcon.setBackground(context.getResources()
                                    .getDrawable(R.drawable.login_icon_show));
                            holder.receiverNameText.setText("收件人：" + receiverName);
                            holder.phoneText.setText("联系方式：" + phoneNum);

                        }
                    });
                    String receiverNameSensitive = EmptyUtil.isEmpty(order.getReceiverNameT()) ? ""
                            : order.getReceiverNameT();
                    String receiverPhoneSensitive = EmptyUtil.isEmpty(order.getReceiverPhoneNumT()) ? ""
                            : order.getReceiverPhoneNumT();
                    holder.receiverNameText.setText("收件人：" + receiverNameSensitive);
                    holder.phoneText.setText("联系方式：" + receiverPhoneSensitive);
                } else {
                    // The listener is removed so a recycled icon cannot toggle an order bound to
                    // this view earlier.
                    holder.sensitiveEyeIcon.setOnClickListener(null);
                    holder.sensitiveEyeIcon.setImageBitmap(null);
                    holder.sensitiveEyeIcon.setBackground(context.getResources()
                            .getDrawable(R.drawable.login_icon_show));
                    holder.receiverNameText.setText("收件人：" + receiverName);
                    holder.phoneText.setText("联系方式：" + phoneNum);
                }
            }

            String statusFlag = order.getDealStatus();
            holder.statusPassTimeText.setVisibility(View.VISIBLE);
            if ("WAIT_SELLER_AGREE".equals(statusFlag) || "WAIT_SELLER_CONFIRM_GOODS".equals(statusFlag)) {
                // The countdown is shown only when the over flag is in [0,1). For example, flag 0
                // with countdown "12:00" shows "12:00", and flag 0 with an empty countdown hides
                // the view. Flag 1 or -1 shows the fixed overdue label. Any status other than the
                // two above hides the view.
                if (order.getIsOverFlag() >= 0 && order.getIsOverFlag() < 1) {
                    if (StringUtils.isEmpty(countdownTime)) {
                        holder.statusPassTimeText.setVisibility(View.GONE);
                    } else {
                        holder.statusPassTimeText.setText(countdownTime);
                    }
                } else {
                    holder.statusPassTimeText.setText("已超期");
                }
            } else {
                holder.statusPassTimeText.setVisibility(View.GONE);
            }

            // The reason view was hidden at the top of the bind, so it reappears only for orders
            // with a non-empty reason.
            if (!EmptyUtil.isEmpty(returnReason)) {
                holder.returnReasonText.setText("退款原因：" + returnReason);
                holder.returnReasonText.setVisibility(View.VISIBLE);
            }
            holder.goodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A statistics failure is swallowed so that navigation still happens.
                        StatisticsUtil.sendClickNo(context.getString(R.string.click_code_005001003));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    String url = Constant.singleRefundInfoUrl + "{0}_{1}";
                    String orderItemId = order.getOmsOrderItemNo();
                    String workId = order.getWorkOrderNum();
                    String productOrderNo = TextUtils.isEmpty(orderItemId) ? "" : orderItemId;
                    String refundCode = TextUtils.isEmpty(workId) ? "" : workId;
                    // With item number "A1" and work order "W9", this gives singleRefundInfoUrl +
                    // "A1_W9". A missing id becomes empty, giving for example base + "_W9".
                    url = MessageFormat.format(url, productOrderNo, refundCode);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    Intent intent = new Intent(context, RefundDetailActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // All five buttons start hidden; only codes present in btnList show theirs again.
            holder.eventCollectionLayout.setVisibility(View.GONE);
            holder.deliveryText.setVisibility(View.GONE);
            holder.agreeReturnText.setVisibility(View.GONE);
            holder.rejectReturnText.setVisibility(View.GONE);
            holder.rejectRefundText.setVisibility(View.GONE);
            holder.returnLogisticsText.setVisibility(View.GONE);
            if (!EmptyUtil.isEmptyList(btnList)) {
                for (String str : btnList) {
                    // A fresh BtnActionLogic for each entry ties the clicked button to this order
                    // and routes its result to onRefresh below.
                    BtnActionLogic logic = new BtnActionLogic(context);
                    logic.setRefreshListener(this);
                    logic.setReturnOrder(order);
                    // Codes are trimmed and matched exactly against "1" to "5". For example,
                    // btnList [" 3", "4"] shows agreeReturnText and rejectReturnText. Empty or
                    // unknown codes are skipped, and a repeated code just reassigns the same
                    // button.
                    if (!EmptyUtil.isEmpty(str) && TextUtils.equals("1", str.trim())) {
                        holder.deliveryText.setOnClickListener(logic.createButtonListener("1"));
                        holder.deliveryText.setText(RefundConstant.getRefundTypeDesc("1"));
                        holder.deliveryText.setVisibility(View.VISIBLE);
                    } else if (!EmptyUtil.isEmpty(str) && TextUtils.equals("2", str.trim())) {
                        holder.returnLogisticsText.setOnClickListener(logic.createButtonListener("2"));
                        holder.returnLogisticsText.setText(RefundConstant.getRefundTypeDesc("2"));
                        holder.returnLogisticsText.setVisibility(View.VISIBLE);
                    } else if (!EmptyUtil.isEmpty(str) && TextUtils.equals("3", str.trim())) {
                        holder.agreeReturnText.setOnClickListener(logic.createButtonListener("3"));
                        holder.agreeReturnText.setText(RefundConstant.getRefundTypeDesc("3"));
                        holder.agreeReturnText.setVisibility(View.VISIBLE);
                    } else if (!EmptyUtil.isEmpty(str) && TextUtils.equals("4", str.trim())) {
                        holder.rejectReturnText.setOnClickListener(logic.createButtonListener("4"));
                        holder.rejectReturnText.setText(RefundConstant.getRefundTypeDesc("4"));
                        holder.rejectReturnText.setVisibility(View.VISIBLE);
                    }else if (!EmptyUtil.isEmpty(str) && TextUtils.equals("5", str.trim())) {
                        holder.rejectRefundText.setOnClickListener(logic.createButtonListener("5"));
                        holder.rejectRefundText.setText(RefundConstant.getRefundTypeDesc("5"));
                        holder.rejectRefundText.setVisibility(View.VISIBLE);
                    }
                }
                // The button bar shows whenever btnList is non-empty, even if none of its codes
                // matched.
                holder.eventCollectionLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            // Removing the row's click actions means a view left half-bound by the failure cannot
            // act on an order bound to it earlier.
            holder.eventCollectionLayout.setVisibility(View.GONE);
            holder.goodsLayout.setOnClickListener(null);
            holder.sensitiveEyeIcon.setOnClickListener(null);
        }
    }

    @Override
    public RefundListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(R.layout.item_fds_refund_list, parent, false);
        return new RefundListHolder(view);
    }

    public void setEventListener(EventOnClickListener onClickListener){
        eventListener = onClickListener;
    }

    public void setSensitiveVisible(boolean sensitiveVisible) {
        this.sensitiveVisible = sensitiveVisible;
    }

    @Override public int getItemCount() {
        return this.orderList.size();
    }

    public class RefundListHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder, so every later bind reuses them.
         */
        public TextView orderCodeText, returnStatusText;
        public TextView productNameText, receiverNameText, phoneText, statusPassTimeText, returnReasonText,returnLogisticsText;
        public TextView deliveryText, agreeReturnText, rejectReturnText, rejectRefundText,tianmaText;
        public ImageView goodsImage;
        private ImageView sensitiveEyeIcon;
        public LinearLayout goodsLayout, eventCollectionLayout;

        public RefundListHolder(View itemView) {
            super(itemView);
            orderCodeText = (TextView) itemView.findViewById(R.id.tv_order_code);
            tianmaText = (TextView) itemView.findViewById(R.id.tv_is_tianmao);
            returnStatusText = (TextView) itemView.findViewById(R.id.tv_return_status);
            goodsLayout = (LinearLayout) itemView.findViewById(R.id.layout_goods);
            goodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
            productNameText = (TextView) itemView.findViewById(R.id.tv_product_name);
            receiverNameText = (TextView) itemView.findViewById(R.id.tv_receiver_name);
            sensitiveEyeIcon = (ImageView) itemView.findViewById(R.id.iv_sensitive_visibility);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phone);
            statusPassTimeText = (TextView) itemView.findViewById(R.id.tv_status_pass_time);
            returnReasonText = (TextView) itemView.findViewById(R.id.tv_return_reason);
            eventCollectionLayout = (LinearLayout) itemView.findViewById(R.id.layout_event_collection);
            deliveryText = (TextView) itemView.findViewById(R.id.tv_delivery);
            agreeReturnText = (TextView) itemView.findViewById(R.id.tv_agree_return);
            rejectReturnText = (TextView) itemView.findViewById(R.id.tv_reject_return);
            rejectRefundText = (TextView) itemView.findViewById(R.id.tv_reject_refund);
            returnLogisticsText = (TextView) itemView.findViewById(R.id.tv_return_logistics);
        }
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Pause image requests while the list is settling after a fling
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseDefaultRequests();
                } else {
                    // Any other state, idle or dragging, resumes the requests, so images load once
                    // the list stops or the user takes hold of it.
                    ImageLoadUtils.getInstance(context).resumeDefaultRequests();
                }
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
        // Requests are resumed on detach so they are not left paused after this list goes away.
        ImageLoadUtils.getInstance(context).resumeDefaultRequests();
    }

    @Override
    public void onRefresh(String result,String desc) {
        if (result.equals("Y")){
            Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
            if(eventListener != null){
                eventListener.onRefresh();
            }
        } else if (result.equals("N")) {
            Toast.makeText(context, desc, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * The list owner implements this to reload after a successful button action.
     */
    public interface EventOnClickListener {
        void onRefresh();
    }
}
