/*
 * Lists exchange orders as RecyclerView rows, each built from one ChangeOrderListModel and a
 * single row layout. Binding fills in the order number, status, image, name, amount, quantity,
 * reason, apply time and countdown. It shows the complaint label only for status "1" and shows the
 * operation buttons whose view tag matches an operate code sent with the order. Clicks on the row,
 * the customer area and the buttons are forwarded with that row's model to the
 * OnItemClickListener, which is read at click time and may be null. The caller owns the model list
 * and must keep it non-null.
 */
package com.mivaro.cexchangegoodsmanage.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsmanagelist.ChangeOrderListModel;
import com.mivaro.cexchangegoodsmanage.module.model.exchangegoodsmanagelist.OperateBtnListModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class CExchangeGoodsManageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for string resources and image loading in onBindViewHolder.
     */
    private Context context;
    private List<ChangeOrderListModel> models;

    /**
     * Package-private and may be null. Each click handler checks it at click time, so it can be
     * replaced after rows are bound.
     */
    OnItemClickListener itemClickListener;


    public CExchangeGoodsManageListAdapter(Context context, List<ChangeOrderListModel> models, OnItemClickListener itemClickListener) {
        this.context = context;
        this.models = models;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // models must be non-null here, because size() is called without a check.
        return models.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView adds the row itself; viewType is ignored
        // since there is one row layout.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_c_exchange_goods_manage_list, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (models == null) {
            return;
        }
        // An exception here ends binding quietly. Views set before it keep their new values, the
        // button bar is hidden and the row click listeners are cleared, and the rest keep what the
        // recycled holder last showed.
        try {
            // Declared final so the click listeners below capture this row's model. A recycled
            // holder gets new listeners on each full bind, so its clicks then reach this row's
            // order rather than a previous one.
            final ChangeOrderListModel model = models.get(position);

            // Every displayed field goes through YTUtility.a. complainStatus is left raw because
            // it is only compared with "1".
            String b2cOrderNo = YTUtility.a(model.getB2cOrderNo());
            String changeStatusDesc = YTUtility.a(model.getChangeStatusDesc());
            String commodityImageId = YTUtility.a(model.getCommodityImageId());
            String commodityName = YTUtility.a(model.getCommodityName());
            String dealMoney = YTUtility.a(model.getDealMoney());
            String complainStatus = model.getComplainStatus();
            String changeNum = YTUtility.a(model.getChangeNum());
            String changeReason = YTUtility.a(model.getChangeReason());
            String applyTime = YTUtility.a(model.getApplyTime());

            String countDown = YTUtility.a(model.getCountDown());
            // May be null or empty, and then the whole button bar is hidden below.
            List<OperateBtnListModel> operateBtnList = model.getOperateBtnList();

            // Each format string takes one value; for example, cegm_order_format receives the
            // order number. String.format uses the default locale.
            viewHolder.orderCodeText.setText(String.format(context.getResources().getString(R.string.cegm_order_format), b2cOrderNo));
            viewHolder.statusDescText.setText(changeStatusDesc);
            ImageLoadUtils.c(context, viewHolder.commodityImage, commodityImageId);
            viewHolder.commodityNameText.setText(commodityName);
            viewHolder.dealMoneyText.setText(String.format(context.getResources().getString(R.string.cegm_rmb), dealMoney));
            viewHolder.changeNumText.setText(String.format(context.getResources().getString(R.string.cegm_x), changeNum));
            viewHolder.changeReasonText.setText(String.format(context.getResources().getString(R.string.cegm_change_reason), changeReason));
            viewHolder.applyTimeText.setText(String.format(context.getResources().getString(R.string.cegm_apply_time), applyTime));
            viewHolder.countDownText.setText(countDown);

            // The constant comes first so that a null complainStatus hides the label instead of
            // throwing.
            if ("1".equals(complainStatus)) {
                viewHolder.complainStatusText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.complainStatusText.setVisibility(View.GONE);
            }

            // The order here must fit the loop bound of 7 used below, so adding a button means
            // growing both.
            final TextView[] btnViews = new TextView[]{
                    viewHolder.agreeButton,
                    viewHolder.refuseButton,
                    viewHolder.reshipButton,
                    viewHolder.rejectDeliveryButton,
                    viewHolder.serviceInterventionButton,
                    viewHolder.proveEvidenceButton,
                    viewHolder.viewLogisticsButton
            };

            // For a null or empty list the bar is hidden, but each button's own visibility stays
            // as the previous bind left it.
            if (operateBtnList != null && !operateBtnList.isEmpty()) {
                viewHolder.buttonLayout.setVisibility(View.VISIBLE);
                // Starts with the tags of all seven buttons as strings, where a null tag becomes
                // "null". Tags matched by an operate code are removed, and the buttons whose tags
                // remain are hidden afterwards.
                List<String> hideList = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    hideList.add(btnViews[i].getTag() + "");
                }
                // Example: codes [X], where only the agree button's tag is X, show the agree
                // button and remove X, leaving six tags whose buttons the next loop hides. A code
                // that matches no tag changes nothing.
                for (OperateBtnListModel modelTemp : operateBtnList) {
                    String tag = modelTemp.getOperateBtnCode();
                    modelTemp.getOperateBtnDesc();

                    for (int i = 0; i < 7; i++) {
                        TextView btn = btnViews[i];
                        if ((btn.getTag() + "").equals(tag)) {
                            // remove drops only the first equal entry from hideList.
                            hideList.remove(tag);
                            btn.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Runs after every code is handled, so a button shown above stays shown unless its
                // tag is still in hideList.
                for (String str : hideList) {
                    for (int i = 0; i < 7; i++) {
                        TextView btn = btnViews[i];
                        if ((btn.getTag() + "").equals(str)) {
                            btn.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                viewHolder.buttonLayout.setVisibility(View.GONE);
            }

            // A click on the whole row reports the model through onItemClick.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(model);
                    }
                }
            });
            // Only the customer area reports onCustomerClick; once it has its own listener, it
            // takes its clicks instead of the row listener.
            viewHolder.customerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onCustomerClick(model);
                    }
                }
            });
            // Each button forwards to its own listener method. Hidden buttons keep their listeners
            // but cannot be clicked while GONE.
            viewHolder.agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onAgreeExchange(model);
                    }
                }
            });
            viewHolder.refuseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onRefuseExchange(model);
                    }
                }
            });
            viewHolder.reshipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onReship(model);
                    }
                }
            });
            viewHolder.rejectDeliveryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onRejectDelivery(model);
                    }
                }
            });
            viewHolder.serviceInterventionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onServiceIntervention(model);
                    }
                }
            });
            viewHolder.proveEvidenceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onProveEvidence(model);
                    }
                }
            });
            viewHolder.viewLogisticsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onViewLogistics(model);
                    }
                }
            });

        } catch (Exception e) {
            viewHolder.buttonLayout.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.customerLayout.setOnClickListener(null);
        }
    }

    /**
     * Looks up every row view once per inflated row, so binding needs no findViewById calls; the
     * outer adapter reads these private fields directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //订单号
        private TextView orderCodeText;
        //订单信息
        private TextView statusDescText;
        private LinearLayout customerLayout;
        private ImageView commodityImage;
        private TextView dealMoneyText;
        private TextView commodityNameText;
        private TextView changeNumText;
        private TextView complainStatusText;
        private TextView changeReasonText;
        private TextView applyTimeText;
        private TextView countDownText;

        //按钮
        private LinearLayout buttonLayout;
        //同意换货
        private TextView agreeButton;
        //拒绝换货
        private TextView refuseButton;
        //举证
        private TextView proveEvidenceButton;
        //拒绝发货
        private TextView rejectDeliveryButton;
        //客服介入
        private TextView serviceInterventionButton;
        //补寄
        private TextView reshipButton;
        //查看物流
        private TextView viewLogisticsButton;

        public ViewHolder(View itemView) {
            super(itemView);

            orderCodeText = (TextView) itemView.findViewById(R.id.tv_order_code);
            statusDescText = (TextView) itemView.findViewById(R.id.tv_change_status_desc);
            customerLayout = (LinearLayout) itemView.findViewById(R.id.ll_customer);
            commodityImage = (ImageView) itemView.findViewById(R.id.iv_pic_url);
            dealMoneyText = (TextView) itemView.findViewById(R.id.tv_deal_money);
            commodityNameText = (TextView) itemView.findViewById(R.id.tv_commodity_name);
            changeNumText = (TextView) itemView.findViewById(R.id.tv_change_num);
            complainStatusText = (TextView) itemView.findViewById(R.id.tv_complainStatus);
            changeReasonText = (TextView) itemView.findViewById(R.id.tv_change_reason);
            applyTimeText = (TextView) itemView.findViewById(R.id.tv_apply_time);
            countDownText = (TextView) itemView.findViewById(R.id.tv_count_down);

            buttonLayout = (LinearLayout) itemView.findViewById(R.id.ll_btn);
            // Each button's getTag() string is the value onBindViewHolder compares with the
            // operate codes.
            agreeButton = (TextView) itemView.findViewById(R.id.btn_agree_exchange_goods);
            refuseButton = (TextView) itemView.findViewById(R.id.btn_refuse_exchange_goods);
            proveEvidenceButton = (TextView) itemView.findViewById(R.id.btn_prove_evidence);
            rejectDeliveryButton = (TextView) itemView.findViewById(R.id.btn_rejection_delivery);
            serviceInterventionButton = (TextView) itemView.findViewById(R.id.btn_customer_service_intervention);
            reshipButton = (TextView) itemView.findViewById(R.id.btn_reshipmen);
            viewLogisticsButton = (TextView) itemView.findViewById(R.id.btn_view_logistics);
        }
    }

    /**
     * Every callback receives the model of the row that was bound; the listener is consulted only
     * when a click happens.
     */
    public interface OnItemClickListener {
        void onItemClick(ChangeOrderListModel model);

        void onCustomerClick(ChangeOrderListModel model);

        void onAgreeExchange(ChangeOrderListModel model);

        void onRefuseExchange(ChangeOrderListModel model);

        void onReship(ChangeOrderListModel model);

        void onRejectDelivery(ChangeOrderListModel model);

        void onServiceIntervention(ChangeOrderListModel model);

        void onProveEvidence(ChangeOrderListModel model);

        void onViewLogistics(ChangeOrderListModel model);
    }
}
