/*
 * Binds a list of exchange orders into rows, each showing order number, status, picture, name,
 * price, quantity, reason, apply time, countdown and a complaint badge. Clicks on the row, on the
 * customer contact area and on seven action buttons are all forwarded to one OnItemClickListener,
 * together with the model bound to that row. Which action buttons appear is decided on every bind
 * by matching each button view's tag against the operate button codes in the model. The ViewHolder
 * looks up all views once when it is created, and binding then only sets text, visibility and
 * listeners.
 */
package com.mivaro.folder.aftersale.replacement.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsmanagelist.ChangeOrderListModel;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsmanagelist.OperateBtnListModel;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.tools.YTUtility;

import java.util.ArrayList;
import java.util.List;

public class CExchangeGoodsManageListAdapter extends RecyclerView.Adapter<CExchangeGoodsManageListAdapter.ViewHolder> {

    /**
     * Used to read the format strings and to load the row picture.
     */
    private Context context;
    private List<ChangeOrderListModel> models;
    /**
     * May be null; each click handler checks it before calling.
     */
    private OnItemClickListener itemClickListener;

    public CExchangeGoodsManageListAdapter(Context context, List<ChangeOrderListModel> models, OnItemClickListener itemClickListener) {
        this.context = context;
        this.models = models;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With no list, nothing is bound and the row keeps whatever it showed before.
        if (this.models == null) {
            return;
        }
        // Any exception during binding is swallowed. The row keeps whatever the binding had set up
        // to that point, except that the button bar is hidden and the row click listeners are
        // cleared.
        try {
            ChangeOrderListModel changeOrderListModel = models.get(position);

            String b2cOrderNo = YTUtility.nullToEmpty(changeOrderListModel.getB2cOrderNo());
            String changeStatusDesc = YTUtility.nullToEmpty(changeOrderListModel.getChangeStatusDesc());
            String commodityImageId = YTUtility.nullToEmpty(changeOrderListModel.getCommodityImageId());

            String commodityName = YTUtility.nullToEmpty(changeOrderListModel.getCommodityName());
            String dealMoney = YTUtility.nullToEmpty(changeOrderListModel.getDealMoney());//价格
            // Read without conversion, because it is only compared with "1", and that comparison
            // also handles null.
            String complainStatus = changeOrderListModel.getComplainStatus();//是否在售后申领中：1是
            String changeNum = YTUtility.nullToEmpty(changeOrderListModel.getChangeNum());//数量
            String changeReason = YTUtility.nullToEmpty(changeOrderListModel.getChangeReason());//换货原因
            String applyTime = YTUtility.nullToEmpty(changeOrderListModel.getApplyTime());//申请时间
            String countDown = YTUtility.nullToEmpty(changeOrderListModel.getCountDown());//倒计时
            final List<OperateBtnListModel> operateBtnListModels = changeOrderListModel.getOperateBtnList();//按钮


            // Each format string from resources takes the value as its only argument.
            holder.tvOrderCode.setText(String.format(context.getResources().getString(R.string.cegm_order_format), b2cOrderNo));
            holder.tvChangeStatusDesc.setText(changeStatusDesc);
            ImageLoadUtils.loadRoundedImage(context, holder.ivPicUrl, commodityImageId, 3);
            holder.tvCommodityName.setText(commodityName);
            holder.tvDealMoney.setText(String.format(context.getResources().getString(R.string.cegm_rmb), dealMoney));
            holder.tvChangeNum.setText(String.format(context.getResources().getString(R.string.cegm_x), changeNum));
            holder.tvChangeReason.setText(String.format(context.getResources().getString(R.string.cegm_change_reason), changeReason));
            holder.tvApplyTime.setText(String.format(context.getResources().getString(R.string.cegm_apply_time), applyTime));
            holder.tvCountDown.setText(countDown);
            // Both branches set visibility because rows are recycled, so a badge shown for an
            // earlier order must be hidden again.
            if ("1".equals(complainStatus)){
                holder.tvComplainStatus.setVisibility(View.VISIBLE);
            }else {
                holder.tvComplainStatus.setVisibility(View.GONE);
            }
            // The listeners below capture this model, so each click reports the order bound at the
            // time of that click; a later bind replaces the listeners.
            final ChangeOrderListModel clickOrderListModel = changeOrderListModel;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickListener(clickOrderListModel);
                    }
                }
            });

            holder.llCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onContactCustomerServiceClickListener(clickOrderListModel);
                    }
                }
            });

            //处理按钮
            TextView[] tvs = {holder.btnAgreeExchangeGoods, holder.btnRefuseExchangeGoods, holder.btnReshipmen, holder.btnRejectionDelivery, holder.btnCustomerServiceIntervention, holder.btnProveEvidence, holder.btnViewLogistics};
            // A null or empty button list hides the whole bar, and the visibility of the
            // individual buttons is left as it was.
            if (operateBtnListModels == null || operateBtnListModels.isEmpty()) {
                holder.llBtn.setVisibility(View.GONE);
            } else {
                holder.llBtn.setVisibility(View.VISIBLE);
                // Starts with the tag text of all seven buttons; a button without a tag
                // contributes "null" through string concatenation.
                List<String> btnTagList = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    btnTagList.add("" + tvs[i].getTag());
                }
                // For each code, every button whose tag text equals it is shown and one copy of
                // that code is removed from the list. For example, with codes [A, C] and tags A to
                // G, buttons A and C become visible and B, D, E, F and G remain in the list.
                for (OperateBtnListModel operateBtnListModel : operateBtnListModels) {
                    String tag = operateBtnListModel.getOperateBtnCode();
                    operateBtnListModel.getOperateBtnDesc();
                    for (int i = 0; i < 7; i++) {
                        TextView tv = tvs[i];
                        if (("" + tv.getTag()).equals(tag)) {
                            btnTagList.remove(tag);
                            tv.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Every tag still in the list is hidden. This is needed because a recycled row may
                // still show buttons from the order bound to it before.
                for (String tag : btnTagList) {
                    for (int i = 0; i < 7; i++) {
                        TextView tv = tvs[i];
                        if (("" + tv.getTag()).equals(tag)) {
                            tv.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Button listeners are set whether or not the button is visible; hidden buttons
            // receive no taps.
            holder.btnAgreeExchangeGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onAgreeExchangeGoodsClickListener(clickOrderListModel);
                    }
                }
            });

            holder.btnRefuseExchangeGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onRefuseExchangeGoodsClickListener(clickOrderListModel);
                    }
                }
            });
            holder.btnReshipmen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onReshipmenClickListener(clickOrderListModel);
                    }
                }
            });
            holder.btnRejectionDelivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onRejectionDeliveryClickListener(clickOrderListModel);
                    }
                }
            });
            holder.btnCustomerServiceIntervention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onCustomerServiceInterventionClickListener(clickOrderListModel);
                    }
                }
            });

            holder.btnProveEvidence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onProveEvidenceClickListener(clickOrderListModel);
                    }
                }
            });

            holder.btnViewLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onViewLogisticsClickListener(clickOrderListModel);
                    }
                }
            });
        } catch (Exception e) {
            holder.llBtn.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            holder.llCustomer.setOnClickListener(null);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_c_exchange_goods_manage_list,  parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }


    /**
     * Holds all the views of one row, found once by id so that each bind only updates their
     * content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderCode;
        private TextView tvChangeStatusDesc;
        private LinearLayout llCustomer;
        private ImageView ivPicUrl;
        private TextView tvCommodityName;
        private TextView tvDealMoney;
        private TextView tvChangeNum;
        private TextView tvComplainStatus;
        private TextView tvChangeReason;
        private TextView tvApplyTime;
        private TextView tvCountDown;
        private LinearLayout llBtn;
        private TextView btnAgreeExchangeGoods;
        private TextView btnRefuseExchangeGoods;
        private TextView btnReshipmen;
        private TextView btnRejectionDelivery;
        private TextView btnCustomerServiceIntervention;
        private TextView btnProveEvidence;
        private TextView btnViewLogistics;


        public ViewHolder(View itemView) {
            super(itemView);

            tvOrderCode = (TextView) itemView.findViewById(R.id.tv_order_code);
            tvChangeStatusDesc = (TextView) itemView.findViewById(R.id.tv_change_status_desc);
            llCustomer = (LinearLayout) itemView.findViewById(R.id.ll_customer);
            ivPicUrl = (ImageView) itemView.findViewById(R.id.iv_pic_url);
            tvCommodityName = (TextView) itemView.findViewById(R.id.tv_commodity_name);

            tvDealMoney = (TextView) itemView.findViewById(R.id.tv_deal_money);

            tvChangeNum = (TextView) itemView.findViewById(R.id.tv_change_num);
            tvComplainStatus = (TextView) itemView.findViewById(R.id.tv_complainStatus);
            tvChangeReason = (TextView) itemView.findViewById(R.id.tv_change_reason);

            tvApplyTime = (TextView) itemView.findViewById(R.id.tv_apply_time);
            tvCountDown = (TextView) itemView.findViewById(R.id.tv_count_down);

            llBtn = (LinearLayout) itemView.findViewById(R.id.ll_btn);

            btnAgreeExchangeGoods = (TextView) itemView.findViewById(R.id.btn_agree_exchange_goods);
            btnRefuseExchangeGoods = (TextView) itemView.findViewById(R.id.btn_refuse_exchange_goods);

            btnProveEvidence = (TextView) itemView.findViewById(R.id.btn_prove_evidence);
            btnRejectionDelivery = (TextView) itemView.findViewById(R.id.btn_rejection_delivery);
            btnCustomerServiceIntervention = (TextView) itemView.findViewById(R.id.btn_customer_service_intervention);
            btnReshipmen = (TextView) itemView.findViewById(R.id.btn_reshipmen);
            btnViewLogistics = (TextView) itemView.findViewById(R.id.btn_view_logistics);
        }
    }

    /**
     * One callback for each clickable target in a row; each receives the model that was bound to
     * the row when its listener was set.
     */
    public interface OnItemClickListener {
        void onItemClickListener(ChangeOrderListModel changeOrderListModel);

        void onContactCustomerServiceClickListener(ChangeOrderListModel changeOrderListModel);

        void onAgreeExchangeGoodsClickListener(ChangeOrderListModel changeOrderListModel);

        void onRefuseExchangeGoodsClickListener(ChangeOrderListModel changeOrderListModel);
        void onProveEvidenceClickListener(ChangeOrderListModel changeOrderListModel);

        void onRejectionDeliveryClickListener(ChangeOrderListModel changeOrderListModel);
        void onCustomerServiceInterventionClickListener(ChangeOrderListModel changeOrderListModel);

        void onReshipmenClickListener(ChangeOrderListModel changeOrderListModel);
        void onViewLogisticsClickListener(ChangeOrderListModel changeOrderListModel);

    }

}
