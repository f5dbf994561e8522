/*
 * Lays out the refund information of one order settlement as a single RecyclerView list built from
 * up to six sub-lists: refund info, SsPay, ZqPay and WxPay items, cost refunds and Hkjs entries.
 * setRefundInfo flattens them in a fixed order into itemTypes, where each entry records which
 * sub-list it belongs to (typeId), its index inside that list and whether it is the first or last
 * of its run. getItemViewType hands typeId to onCreateViewHolder, which picks a holder class and
 * layout, and onBindViewHolder uses subIndex to fetch the matching element and shows a section
 * header only on a run's first row.
 */
package com.mivaro.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyActivity;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcInvoicesOpendActivity;
import com.mivaro.accountcenter.module.ordersettlement.adapter.holder.RefundInfoListHolder;
import com.mivaro.accountcenter.module.ordersettlement.adapter.holder.SsPayItemListHolder;
import com.mivaro.accountcenter.module.ordersettlement.adapter.holder.WxPayItemListHolder;
import com.mivaro.accountcenter.module.ordersettlement.adapter.holder.ZqPayItemListHolder;
import com.mivaro.accountcenter.module.ordersettlement.model.ItemType;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.CostRefundListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.HkjsListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.OrderSettlementRefundInfoBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.RefundInfoListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.SsPayItemListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.WxPayItemListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.ZqPayItemListItemBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;

public class AcOrderSettlementDetailRefundInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Flattened row index: position n is itemTypes.get(n), and its subIndex points back into the
     * sub-list of refundInfo named by its typeId. It has to be rebuilt whenever refundInfo
     * changes, or positions would point at the wrong elements.
     */
    private ArrayList<ItemType> itemTypes = new ArrayList<>();
    /**
     * Starts as an empty body so the adapter holds something before setRefundInfo runs; until then
     * itemTypes is empty and no rows exist.
     */
    private OrderSettlementRefundInfoBody refundInfo = new OrderSettlementRefundInfoBody();
    /**
     * Used for string lookups while building rows and for inflating; the operation clicks cast it
     * to OpenplatFormBaseActivity, so it has to be such an activity for those links to work.
     */
    Context context;

    public AcOrderSettlementDetailRefundInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the shown body, rebuilds itemTypes from scratch and redraws everything; the
     * argument must be non-null since its lists are read straight away. Each non-empty sub-list
     * adds one entry per element, in the order refund info (6), SsPay (2), ZqPay (3), WxPay (4),
     * cost refund (7), Hkjs (8); null and empty lists add nothing. For example, two refund-info
     * items and one SsPay item give three rows: typeId 6 subIndex 0 (first), typeId 6 subIndex 1
     * (last), typeId 2 subIndex 0 (both first and last).
     */
    public final void setRefundInfo(OrderSettlementRefundInfoBody refundInfo) {
        this.refundInfo = refundInfo;
        // Clearing first matters because the loops below only append; without it the old rows
        // would stay in front of the new ones.
        itemTypes.clear();
        ItemType itemType;

        if (this.refundInfo.getRefundInfoList() != null && !this.refundInfo.getRefundInfoList().isEmpty()) {
            for (int i = 0; i <= this.refundInfo.getRefundInfoList().size() - 1; i++) {
                itemType = new ItemType();
                // typeId is the view type returned by getItemViewType, so each value set here must
                // match a case in the switch of onCreateViewHolder.
                itemType.typeId = 6;
                itemType.typeName = context.getString(R.string.ac_refund_info_list_text);
                // isFirst and isLast are relative to this sub-list only, so a one-element list
                // gets both true.
                itemType.isFirst = i == 0;
                itemType.isLast = i == this.refundInfo.getRefundInfoList().size() - 1;
                itemType.subIndex = i;

                itemTypes.add(itemType);
            }
        }

        if (this.refundInfo.getSsPayItemList() != null && !this.refundInfo.getSsPayItemList().isEmpty()) {
            for (int i = 0; i <= this.refundInfo.getSsPayItemList().size() - 1; i++) {
                itemType = new ItemType();
                itemType.typeId = 2;
                itemType.typeName = context.getString(R.string.ac_ss_pay_item_list_text);
                itemType.isFirst = i == 0;
                itemType.isLast = i == this.refundInfo.getSsPayItemList().size() - 1;
                itemType.subIndex = i;

                itemTypes.add(itemType);
            }
        }

        if (this.refundInfo.getZqPayItemList() != null && !this.refundInfo.getZqPayItemList().isEmpty()) {
            for (int i = 0; i <= this.refundInfo.getZqPayItemList().size() - 1; i++) {
                itemType = new ItemType();
                itemType.typeId = 3;
                itemType.typeName = context.getString(R.string.ac_zq_pay_item_list_text);
                itemType.isFirst = i == 0;
                itemType.isLast = i == this.refundInfo.getZqPayItemList().size() - 1;
                itemType.subIndex = i;

                itemTypes.add(itemType);
            }
        }
        if (this.refundInfo.getWxPayItemList() != null && !this.refundInfo.getWxPayItemList().isEmpty()) {
            for (int i = 0; i <= this.refundInfo.getWxPayItemList().size() - 1; i++) {
                itemType = new ItemType();
                itemType.typeId = 4;
                itemType.typeName = context.getString(R.string.ac_wx_pay_item_list_text);
                itemType.isFirst = i == 0;
                itemType.isLast = i == this.refundInfo.getWxPayItemList().size() - 1;
                itemType.subIndex = i;

                itemTypes.add(itemType);
            }
        }

        if (this.refundInfo.getCostRefundList() != null && !this.refundInfo.getCostRefundList().isEmpty()) {
            for (int i = 0; i <= this.refundInfo.getCostRefundList().size() - 1; i++) {
                itemType = new ItemType();
                itemType.typeId = 7;
                itemType.typeName = context.getString(R.string.ac_cost_refund_list_text);
                itemType.isFirst = i == 0;
                itemType.isLast = i == this.refundInfo.getCostRefundList().size() - 1;
                itemType.subIndex = i;

                itemTypes.add(itemType);
            }
        }

        if (this.refundInfo.getHkjsList() != null && !this.refundInfo.getHkjsList().isEmpty()) {
            for (int i = 0; i <= this.refundInfo.getHkjsList().size() - 1; i++) {
                itemType = new ItemType();
                itemType.typeId = 8;
                itemType.typeName = context.getString(R.string.ac_hkjs_list_text);
                itemType.isFirst = i == 0;
                itemType.isLast = i == this.refundInfo.getHkjsList().size() - 1;
                itemType.subIndex = i;

                itemTypes.add(itemType);
            }
        }

        // A full redraw is needed since the row count and the type of every row may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the sub-list code stored for the row, which doubles as the RecyclerView view
        // type.
        return itemTypes.get(position).typeId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Each view type gets its own holder class and layout, so a row is only ever bound into a
        // holder of its own type; that is what lets onBindViewHolder branch on instanceof.
        switch (viewType) {
            case 2:
                viewHolder = new SsPayItemListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_ss_pay_item_list_refund_info, parent, false));
                break;
            case 3:
                viewHolder = new ZqPayItemListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_zq_pay_item_list_refund_info, parent, false));
                break;
            case 4:
                viewHolder = new WxPayItemListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_wx_pay_item_list_refund_info, parent, false));
                break;
            case 6:
                viewHolder = new RefundInfoListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_settlement_info_list, parent, false));
                break;
            case 7:
                viewHolder = new CostRefundListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_cost_refund_list, parent, false));
                break;
            case 8:
                viewHolder = new HkjsListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_hkjs_list, parent, false));
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so while this flag is false RecyclerView does not
        // put it back in its pool for reuse at another position.
        holder.setIsRecyclable(false);

        if (holder instanceof RefundInfoListHolder) {
            RefundInfoListHolder itemHolder = (RefundInfoListHolder) holder;

            // Each branch checks that rows exist before reading itemTypes by position.
            if (itemTypes == null || itemTypes.isEmpty())
                return;

            ItemType itemType = itemTypes.get(position);
            // subIndex maps the flat position back into the refund-info list; in the two-item
            // example above, position 1 reads element 1.
            RefundInfoListItemBody item = refundInfo.getRefundInfoList().get(itemType.subIndex);
            // Here the bottom marker is shown only on the last row of the run and hidden on the
            // others.
            itemHolder.lastItemView.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);

            // Time and status are filled in both branches; only the header differs, shown with its
            // section title on the first refund-info row and hidden on the rest.
            if (itemType.isFirst) {
                itemHolder.headerItemView.setVisibility(View.VISIBLE);
                itemHolder.headerItemView.setText(R.string.ac_refund_info_list_text);
                itemHolder.settlementTimeView.setText(item.getSettlementTime());
                itemHolder.statusView.setText(item.getStatus());
            } else {
                itemHolder.headerItemView.setVisibility(View.GONE);
                itemHolder.settlementTimeView.setText(item.getSettlementTime());
                itemHolder.statusView.setText(item.getStatus());
            }
        } else if (holder instanceof SsPayItemListHolder) {
            SsPayItemListHolder itemHolder = (SsPayItemListHolder) holder;

            if (itemTypes == null || itemTypes.isEmpty())
                return;

            ItemType itemType = itemTypes.get(position);
            SsPayItemListItemBody item = refundInfo.getSsPayItemList().get(itemType.subIndex);

            // Header and bottom marker are both set on every bind, since the same layout serves
            // the first, middle and last rows of the SsPay run.
            itemHolder.headerItemView.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
            itemHolder.lastItemView.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);

            itemHolder.payTypeDescView.setText(item.getPayTypeDesc());
            // An empty or null pay status leaves the status view invisible but keeps its space in
            // the row.
            itemHolder.payStatusView.setVisibility(TextUtils.isEmpty(item.getPayStatus()) ? View.INVISIBLE : View.VISIBLE);
            itemHolder.payStatusView.setText(item.getPayStatus());
            itemHolder.payAmountView.setText(item.getPayAmount());
            itemHolder.eppPayAmountView.setText(item.getEppPayAmount());
            itemHolder.eppPayTimeView.setText(item.getEppPayTime());
        } else if (holder instanceof ZqPayItemListHolder) {
            ZqPayItemListHolder itemHolder = (ZqPayItemListHolder) holder;

            if (itemTypes == null || itemTypes.isEmpty())
                return;
            ItemType itemType = itemTypes.get(position);
            ZqPayItemListItemBody item = refundInfo.getZqPayItemList().get(itemType.subIndex);

            itemHolder.headerItemView.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
            itemHolder.lastItemView.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);

            itemHolder.payTypeDescView.setText(item.getPayTypeDesc());
            itemHolder.payStatusView.setVisibility(TextUtils.isEmpty(item.getPayStatus()) ? View.INVISIBLE : View.VISIBLE);
            itemHolder.payStatusView.setText(item.getPayStatus());
            itemHolder.payAmountView.setText(item.getPayAmount());
            itemHolder.grantUseScaleView.setText(item.getGrantUseScale());
            itemHolder.chargeMonthView.setText(item.getChargeMonth());
            // the whole row containing the operation link is hidden when there is no operation
            ((ViewGroup) itemHolder.operView.getParent()).setVisibility(TextUtils.isEmpty(item.getOper()) ? View.GONE : View.VISIBLE);
            // The click records a tracking event with three label strings and then opens
            // AcInvoicesOpendActivity, passing null as the second argument; the listener is
            // attached on each bind, replacing any earlier one on the same view.
            itemHolder.operView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.trackEvent(context.getString(R.string.ac_msop_037020),
                        context.getString(R.string.ac_msop_037020a), context.getString(R.string.ac_msop_037020a001));
                    ((OpenplatFormBaseActivity) context).openActivity(AcInvoicesOpendActivity.class, null);
                }
            });
        } else if (holder instanceof WxPayItemListHolder) {
            WxPayItemListHolder itemHolder = (WxPayItemListHolder) holder;

            if (itemTypes == null || itemTypes.isEmpty())
                return;

            ItemType itemType = itemTypes.get(position);
            WxPayItemListItemBody item = refundInfo.getWxPayItemList().get(itemType.subIndex);
            // WxPay rows have no status and no operation link, only type description, amount and
            // grant-use scale.
            itemHolder.headerItemView.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
            itemHolder.lastItemView.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);

            itemHolder.payTypeDescView.setText(item.getPayTypeDesc());
            itemHolder.payAmountView.setText(item.getPayAmount());
            itemHolder.grantUseScaleView.setText(item.getGrantUseScale());
        } else if (holder instanceof CostRefundListHolder) {
            CostRefundListHolder itemHolder = (CostRefundListHolder) holder;

            if (itemTypes == null || itemTypes.isEmpty())
                return;

            ItemType itemType = itemTypes.get(position);
            CostRefundListItemBody item = refundInfo.getCostRefundList().get(itemType.subIndex);

            // Cost-refund rows show a header on the first row but set no bottom marker, unlike the
            // pay-item rows.
            itemHolder.headerItemView.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);

            itemHolder.serviceTypeDescView.setText(item.getServiceTypeDesc());
            itemHolder.eppPayTimeView.setText(item.getEppPayTime());
            itemHolder.platformProportionView.setText(item.getPlarformProportion());
            itemHolder.couponDeductView.setText(item.getCouponDeduct());
            itemHolder.feeAmountView.setText(item.getFeeAmount());
            itemHolder.chargeMonthView.setText(item.getChargeMonth());
            // the whole row containing the operation link is hidden when there is no operation
            ((ViewGroup) itemHolder.operView.getParent()).setVisibility(TextUtils.isEmpty(item.getOper()) ? View.GONE : View.VISIBLE);
            // Same pattern as the ZqPay link, but with a different final tracking label and
            // opening AcInvoicesApplyActivity instead.
            itemHolder.operView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.trackEvent(context.getString(R.string.ac_msop_037020),
                        context.getString(R.string.ac_msop_037020a), context.getString(R.string.ac_msop_037020a002));
                    ((OpenplatFormBaseActivity) context).openActivity(AcInvoicesApplyActivity.class, null);
                }
            });
        } else if (holder instanceof HkjsListHolder) {
            HkjsListHolder itemHolder = (HkjsListHolder) holder;

            if (itemTypes == null || itemTypes.isEmpty())
                return;

            ItemType itemType = itemTypes.get(position);
            HkjsListItemBody item = refundInfo.getHkjsList().get(itemType.subIndex);
            // Hkjs rows use a whole header layout rather than a single text view, shown only on
            // the first row; there is no last-row marker.
            itemHolder.headerItemLayout.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);

            itemHolder.refundStatusView.setText(item.getRefundStatus());
            itemHolder.operateTimeView.setText(item.getOperateTime());
            itemHolder.returnMoneyView.setText(item.getReturnMoney());
            itemHolder.pointAmountView.setText(item.getPointAmount());
            itemHolder.couponTotalMoneyView.setText(item.getCouponTotalMoney());
            itemHolder.refundTypeDescView.setText(item.getRefundTypeDesc());
            itemHolder.refundPropertyDescView.setText(item.getRefundPropertyDesc());
        }
    }

    @Override
    public int getItemCount() {
        // One row per itemTypes entry, so the count is the sum of the sizes of all non-empty
        // sub-lists; three in the example above.
        return itemTypes.size();
    }

    /**
     * Holder for Hkjs rows (view type 8), looking up the header layout and seven text views once
     * when the row is inflated.
     */
    public class HkjsListHolder extends RecyclerView.ViewHolder {
        public RelativeLayout headerItemLayout;
        public TextView refundStatusView;
        public TextView operateTimeView;
        public TextView returnMoneyView;
        public TextView pointAmountView;
        public TextView couponTotalMoneyView;
        public TextView refundTypeDescView;
        public TextView refundPropertyDescView;

        public HkjsListHolder(View itemView) {
            super(itemView);
            headerItemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_hraderItem);
            refundStatusView = (TextView) itemView.findViewById(R.id.tv_refundStatus);
            operateTimeView = (TextView) itemView.findViewById(R.id.tv_operateTime);
            returnMoneyView = (TextView) itemView.findViewById(R.id.tv_returnMoney);
            pointAmountView = (TextView) itemView.findViewById(R.id.tv_pointAmount);
            couponTotalMoneyView = (TextView) itemView.findViewById(R.id.tv_couponTotalMoney);
            refundTypeDescView = (TextView) itemView.findViewById(R.id.tv_refundTypeDesc);
            refundPropertyDescView = (TextView) itemView.findViewById(R.id.tv_refundPropertyDesc);
        }
    }

    /**
     * Holder for cost-refund rows (view type 7); operView is the operation link whose parent row
     * the bind code hides or shows.
     */
    public class CostRefundListHolder extends RecyclerView.ViewHolder {
        public TextView headerItemView;

        public TextView serviceTypeDescView;
        public TextView eppPayTimeView;
        public TextView platformProportionView;
        public TextView couponDeductView;
        public TextView feeAmountView;
        public TextView chargeMonthView;
        public TextView operView;

        public CostRefundListHolder(View itemView) {
            super(itemView);
            headerItemView = (TextView) itemView.findViewById(R.id.tv_hraderItem);

            serviceTypeDescView = (TextView) itemView.findViewById(R.id.tv_serviceTypeDesc);
            eppPayTimeView = (TextView) itemView.findViewById(R.id.tv_eppPayTime);
            platformProportionView = (TextView) itemView.findViewById(R.id.tv_plarformProportion);
            couponDeductView = (TextView) itemView.findViewById(R.id.tv_couponDeduct);
            feeAmountView = (TextView) itemView.findViewById(R.id.tv_feeAmount);
            chargeMonthView = (TextView) itemView.findViewById(R.id.tv_chargeMonth);
            operView = (TextView) itemView.findViewById(R.id.tv_oper);
        }
    }
}
