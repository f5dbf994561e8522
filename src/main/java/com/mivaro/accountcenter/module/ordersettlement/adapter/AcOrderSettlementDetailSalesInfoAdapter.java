/*
 * Turns one sales-info body into the rows of a RecyclerView that shows up to five groups:
 * settlement records and four payment or fee lists. setSalesInfo flattens the body's lists, in a
 * fixed group order, into itemTypes. Each entry there records its group's view type id (1 to 5),
 * its position inside that group's source list (subIndex), and whether it opens or closes the
 * group. getItemViewType and getItemCount read only itemTypes, and onCreateViewHolder maps each id
 * to a holder and layout. onBindViewHolder uses subIndex to fetch the source element from
 * salesInfo, so both fields must come from the same setSalesInfo call. Until setSalesInfo is
 * called the adapter has zero rows.
 */
package com.mivaro.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyActivity;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcInvoicesOpendActivity;
import com.mivaro.accountcenter.module.ordersettlement.adapter.holder.SettlementInfoListHolder;
import com.mivaro.accountcenter.module.ordersettlement.adapter.holder.SsPayItemListHolder;
import com.mivaro.accountcenter.module.ordersettlement.adapter.holder.WxPayItemListHolder;
import com.mivaro.accountcenter.module.ordersettlement.adapter.holder.ZcPayItemListHolder;
import com.mivaro.accountcenter.module.ordersettlement.adapter.holder.ZqPayItemListHolder;
import com.mivaro.accountcenter.module.ordersettlement.model.ItemType;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.OrderSettlementSalesInfoBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.SettlementInfoListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.SsPayItemListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.WxPayItemListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.ZcPayItemListItemBody;
import com.mivaro.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.ZqPayItemListItemBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;

public class AcOrderSettlementDetailSalesInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to load strings and inflate layouts, and cast to OpenplatFormBaseActivity in the click
     * handlers. It must therefore be that activity type for those taps to work.
     */
    Context context;
    /**
     * One entry per visible row, in display order, rebuilt from scratch by each setSalesInfo call.
     */
    private ArrayList<ItemType> itemTypes = new ArrayList<>();
    /**
     * Holds the source lists that itemTypes entries index into through subIndex. Replacing it
     * without rebuilding itemTypes would point rows at the wrong elements.
     */
    private OrderSettlementSalesInfoBody salesInfo = new OrderSettlementSalesInfoBody();


    public AcOrderSettlementDetailSalesInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: 2 settlement records and 1 Zq item give rows [(1, sub 0, first), (1, sub 1, last),
     * (3, sub 0, first and last)], so position 2 binds getZqPayItemList().get(0). The argument
     * must not be null, because its getters are called directly.
     */
    public final void setSalesInfo(OrderSettlementSalesInfoBody salesInfo) {
        this.salesInfo = salesInfo;
        // Clearing first keeps rows from an earlier body from being mixed with the new ones.
        itemTypes.clear();
        ItemType itemType;
        // A null or empty list adds no rows, so its group, including its title and footer, does
        // not appear at all.
        if (this.salesInfo.getSettlementInfoList() != null && !this.salesInfo.getSettlementInfoList().isEmpty()) {
            for (int i = 0; i <= this.salesInfo.getSettlementInfoList().size() - 1; i++) {
                itemType = new ItemType();
                // Each id must match a case in onCreateViewHolder, or that row gets no holder.
                itemType.typeId = 1;
                itemType.typeName = context.getString(R.string.ac_settlement_title);
                // In a one-element list, index 0 is also size - 1, so that row is both first and
                // last and shows title and footer.
                itemType.isFirst = i == 0;
                itemType.isLast = i == this.salesInfo.getSettlementInfoList().size() - 1;
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }
        // Groups are appended in this order: settlement, Ss, Zq, Wx, then Zc. That order is the
        // order they appear on screen.
        if (this.salesInfo.getSsPayItemList() != null && !this.salesInfo.getSsPayItemList().isEmpty()) {
            for (int i = 0; i <= this.salesInfo.getSsPayItemList().size() - 1; i++) {
                itemType = new ItemType();
                itemType.typeId = 2;
                itemType.typeName = context.getString(R.string.ac_ss_pay_item_list_text);
                itemType.isFirst = i == 0;
                itemType.isLast = i == this.salesInfo.getSsPayItemList().size() - 1;
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }
        if (this.salesInfo.getZqPayItemList() != null && !this.salesInfo.getZqPayItemList().isEmpty()) {
            for (int i = 0; i <= this.salesInfo.getZqPayItemList().size() - 1; i++) {
                itemType = new ItemType();
                itemType.typeId = 3;
                itemType.typeName = context.getString(R.string.ac_zq_pay_item_list_text);
                itemType.isFirst = i == 0;
                itemType.isLast = i == this.salesInfo.getZqPayItemList().size() - 1;
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }
        if (this.salesInfo.getWxPayItemList() != null && !this.salesInfo.getWxPayItemList().isEmpty()) {
            for (int i = 0; i <= this.salesInfo.getWxPayItemList().size() - 1; i++) {
                itemType = new ItemType();
                itemType.typeId = 4;
                itemType.typeName = context.getString(R.string.ac_wx_pay_item_list_text);
                itemType.isFirst = i == 0;
                itemType.isLast = i == this.salesInfo.getWxPayItemList().size() - 1;
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }
        if (this.salesInfo.getZcPayItemList() != null && !this.salesInfo.getZcPayItemList().isEmpty()) {
            for (int i = 0; i <= this.salesInfo.getZcPayItemList().size() - 1; i++) {
                itemType = new ItemType();
                itemType.typeId = 5;
                itemType.typeName = context.getString(R.string.ac_cost_refund_title);
                itemType.isFirst = i == 0;
                itemType.isLast = i == this.salesInfo.getZcPayItemList().size() - 1;
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }
        // Forces a full rebind, since any number of rows may have been added or removed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the group id stored by setSalesInfo. RecyclerView hands it back as viewType to
        // onCreateViewHolder.
        return itemTypes.get(position).typeId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each id inflates its own layout against parent without attaching it; RecyclerView
        // attaches the view itself.
        switch (viewType) {
            case 1:
                holder = new SettlementInfoListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_settlement_info_list, parent, false));
                break;
            case 2:
                holder = new SsPayItemListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_ss_pay_item_list, parent, false));
                break;
            case 3:
                holder = new ZqPayItemListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_zq_pay_item_list, parent, false));
                break;
            case 4:
                holder = new WxPayItemListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_wx_pay_item_list, parent, false));
                break;
            case 5:
                holder = new ZcPayItemListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_zc_pay_item_list, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView keeps it out of the pool and does
        // not reuse it for another position.
        holder.setIsRecyclable(false);
        // Branches on the holder class instead of typeId. Each class is created for exactly one id
        // in onCreateViewHolder, so the two choices agree.
        if (holder instanceof SettlementInfoListHolder) {
            SettlementInfoListHolder holderSettlement = (SettlementInfoListHolder) holder;
            if (itemTypes != null && !itemTypes.isEmpty()) {
                ItemType itemType = itemTypes.get(position);
                // subIndex is the position inside the settlement list, not the adapter position.
                // For row 1 of the example above it is 1.
                SettlementInfoListItemBody item = salesInfo.getSettlementInfoList().get(itemType.subIndex);
                holderSettlement.footerView.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);
                // Both branches set the same time and status texts. Only the group title differs:
                // it is shown on the group's first row and hidden on the others.
                if (itemType.isFirst) {
                    holderSettlement.titleView.setVisibility(View.VISIBLE);
                    holderSettlement.titleView.setText(R.string.ac_settlement_title);
                    holderSettlement.settlementTimeView.setText(item.getSettlementTime());
                    holderSettlement.statusView.setText(item.getStatus());
                } else {
                    holderSettlement.titleView.setVisibility(View.GONE);
                    holderSettlement.settlementTimeView.setText(item.getSettlementTime());
                    holderSettlement.statusView.setText(item.getStatus());
                }
            }
        } else if (holder instanceof SsPayItemListHolder) {
            SsPayItemListHolder holderSp = (SsPayItemListHolder) holder;
            if (itemTypes != null && !itemTypes.isEmpty()) {
                ItemType itemType = itemTypes.get(position);
                SsPayItemListItemBody item = salesInfo.getSsPayItemList().get(itemType.subIndex);
                holderSp.titleView.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
                holderSp.footerView.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);
                holderSp.payTypeDescView.setText(item.getPayTypeDesc());
                // INVISIBLE rather than GONE keeps the status slot's space when the status is
                // empty, so the row layout does not shift.
                holderSp.payStatusView.setVisibility(TextUtils.isEmpty(item.getPayStatus()) ? View.INVISIBLE : View.VISIBLE);
                holderSp.payStatusView.setText(item.getPayStatus());
                holderSp.payAmountView.setText(item.getPayAmount());
                holderSp.eppPayAmountView.setText(item.getEppPayAmount());
                holderSp.eppPayTimeView.setText(item.getEppPayTime());
            }
        } else if (holder instanceof ZqPayItemListHolder) {
            ZqPayItemListHolder holderZp = (ZqPayItemListHolder) holder;
            if (itemTypes != null && !itemTypes.isEmpty()) {
                ItemType itemType = itemTypes.get(position);
                ZqPayItemListItemBody item = salesInfo.getZqPayItemList().get(itemType.subIndex);
                holderZp.titleView.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
                holderZp.footerView.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);
                holderZp.payTypeDescView.setText(item.getPayTypeDesc());
                holderZp.payStatusView.setVisibility(TextUtils.isEmpty(item.getPayStatus()) ? View.INVISIBLE : View.VISIBLE);
                holderZp.payStatusView.setText(item.getPayStatus());
                holderZp.payAmountView.setText(item.getPayAmount());
                holderZp.grantUseScaleView.setText(item.getGrantUseScale());
                holderZp.chargeMonthView.setText(item.getChargeMonth());
                ((ViewGroup) (holderZp.operView.getParent())).setVisibility(TextUtils.isEmpty(item.getOper()) ? View.GONE : View.VISIBLE);
                // A fresh listener is set on every bind, replacing the one from the previous item.
                holderZp.operView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records a click statistic from three string resources, then opens
                        // AcInvoicesOpendActivity without extras.
                        StatisticsUtil.recordClick(context.getString(R.string.ac_msop_037018), context.getString(R.string.ac_msop_037018a),context.getString(R.string.ac_msop_037018a001));
                        ((OpenplatFormBaseActivity) context).openActivity(AcInvoicesOpendActivity.class, null);
                    }
                });
            }
        } else if (holder instanceof WxPayItemListHolder) {
            WxPayItemListHolder holderWp = (WxPayItemListHolder) holder;
            if (itemTypes != null && !itemTypes.isEmpty()) {
                ItemType itemType = itemTypes.get(position);
                WxPayItemListItemBody item = salesInfo.getWxPayItemList().get(itemType.subIndex);
                // Wx rows show only the type, amount and scale, with no status or action.
                holderWp.titleView.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
                holderWp.footerView.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);
                holderWp.payTypeDescView.setText(item.getPayTypeDesc());
                holderWp.payAmountView.setText(item.getPayAmount());
                holderWp.grantUseScaleView.setText(item.getGrantUseScale());
            }
        } else if (holder instanceof ZcPayItemListHolder) {
            ZcPayItemListHolder holderZc = (ZcPayItemListHolder) holder;
            if (itemTypes != null && !itemTypes.isEmpty()) {
                ItemType itemType = itemTypes.get(position);
                ZcPayItemListItemBody item = salesInfo.getZcPayItemList().get(itemType.subIndex);
                // Only the title visibility is driven by the group position in this branch.
                holderZc.titleView.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
                holderZc.couponRuleNameView.setText(item.getCouponRuleName());
                holderZc.platformProportionView.setText(item.getPlarformProportion());
                holderZc.couponDeductView.setText(item.getCouponDeduct());
                holderZc.feeAmountView.setText(item.getFeeAmount());
                holderZc.eppPayTimeView.setText(item.getEppPayTime());
                holderZc.chargeMonthView.setText(item.getChargeMonth());
                ((ViewGroup) (holderZc.operView.getParent())).setVisibility(TextUtils.isEmpty(item.getOper()) ? View.GONE : View.VISIBLE);
                holderZc.operView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same first two statistics keys as the Zq action but a different
                        // third one, then opens AcInvoicesApplyActivity.
                        StatisticsUtil.recordClick(context.getString(R.string.ac_msop_037018), context.getString(R.string.ac_msop_037018a),context.getString(R.string.ac_msop_037018a002));
                        ((OpenplatFormBaseActivity) context).openActivity(AcInvoicesApplyActivity.class, null);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows across all groups, not elements of any single source list.
        return itemTypes.size();
    }


}
