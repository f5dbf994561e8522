/*
 * Turns one sales-info body into a single flat RecyclerView list of up to five sections:
 * settlement rows, then Ss, Zq, Wx and Zc pay rows, in that order. buildItems walks each non-null,
 * non-empty sub-list of salesInfoBody and adds one ItemType per element. Each ItemType records a
 * section id from 1 to 5, the element's index in its sub-list, and whether it opens or closes the
 * section. getItemViewType passes that id to onCreateViewHolder to pick a layout, and
 * onBindViewHolder picks a bind method by holder class, which reads the same ItemType back to find
 * the element and toggle the header and closing views.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesOpendActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder.SettlementInfoListHolder;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder.SsPayItemListHolder;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder.WxPayItemListHolder;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder.ZcPayItemListHolder;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder.ZqPayItemListHolder;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ItemType;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.OrderSettlementSalesInfoBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.SettlementInfoListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.SsPayItemListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.WxPayItemListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.ZcPayItemListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.ZqPayItemListItemBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;

/**
 * 订单结算明细销售信息adapter
 *
 */
public class AcOrderSettlementDetailSalesInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for string lookups and layout inflation; the Zc and Zq tap handlers also cast it to
     * OpenplatFormBaseActivity, so it must be that activity for those taps to open anything.
     */
    private Context context;

    /**
     * Never null after construction or setSalesInfoBody, because both swap a null argument for an
     * empty OrderSettlementSalesInfoBody; its getters can still return null lists, which
     * buildItems checks before use.
     */
    private OrderSettlementSalesInfoBody salesInfoBody;

    /**
     * Holds one entry per adapter position and is filled only by buildItems; every bind method
     * indexes it with the adapter position, then indexes the matching sub-list with the entry's
     * subIndex.
     */
    private ArrayList<ItemType> itemTypes = new ArrayList<>();

    /**
     * Does not call buildItems, so itemTypes stays empty and getItemCount returns 0 until
     * buildItems or setSalesInfoBody is called.
     */
    public AcOrderSettlementDetailSalesInfoAdapter(OrderSettlementSalesInfoBody salesInfoBody, Context mContext) {
        this.salesInfoBody = salesInfoBody == null ? new OrderSettlementSalesInfoBody() : salesInfoBody;
        this.context = mContext;
    }

    /**
     * Shows the section title only on the first settlement row and the closing view only on the
     * last; time and status are set on every row in both branches.
     */
    private void bindSettlementInfoHolder(SettlementInfoListHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, which is itemTypes.size(), so this
        // returns early only when no map has been built.
        if (itemTypes == null || itemTypes.isEmpty()) {
            return;
        }
        // position is the adapter position; subIndex maps it back into getSettlementInfoList().
        ItemType itemType = itemTypes.get(position);
        SettlementInfoListItemBody itemBody = salesInfoBody.getSettlementInfoList()
                .get(itemType.subIndex);
        holder.lastItem.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);
        if (itemType.isFirst) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(R.string.ac_settlement_title);
            holder.settlementTime.setText(itemBody.getSettlementTime());
            holder.status.setText(itemBody.getStatus());
        } else {
            holder.header.setVisibility(View.GONE);
            holder.settlementTime.setText(itemBody.getSettlementTime());
            holder.status.setText(itemBody.getStatus());
        }
    }

    /**
     * Binds one Ss pay row: the header appears on the section's first row and the closing view on
     * its last, then the row's pay fields are filled.
     */
    private void bindSsPayItemHolder(SsPayItemListHolder holder, int position) {
        if (itemTypes == null || itemTypes.isEmpty()) {
            return;
        }

        // subIndex points into getSsPayItemList(), so that sub-list must not shrink between
        // buildItems and binding, or the lookup runs past its end.
        ItemType itemType = itemTypes.get(position);
        SsPayItemListItemBody itemBody = salesInfoBody.getSsPayItemList().get
                (itemType.subIndex);

        holder.header.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
        holder.lastItem.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);

        holder.payTypeDesc.setText(itemBody.getPayTypeDesc());
        // A null or empty status uses INVISIBLE rather than GONE, so the status view keeps its
        // space and the rest of the row does not shift.
        holder.payStatus.setVisibility(TextUtils.isEmpty(itemBody.getPayStatus()) ? View.INVISIBLE : View.VISIBLE);
        holder.payStatus.setText(itemBody.getPayStatus());
        holder.payAmount.setText(itemBody.getPayAmount());
        holder.eppPayAmount.setText(itemBody.getEppPayAmount());
        holder.eppPayTime.setText(itemBody.getEppPayTime());
    }

    /**
     * Binds one Wx pay row with the same first/last rule as the Ss rows; this row type has no
     * status field and no link.
     */
    private void bindWxPayItemHolder(WxPayItemListHolder holder, int position) {
        if (itemTypes == null || itemTypes.isEmpty()) {
            return;
        }

        ItemType itemType = itemTypes.get(position);
        WxPayItemListItemBody itemBody = salesInfoBody.getWxPayItemList().get
                (itemType.subIndex);

        holder.header.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
        holder.lastItem.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);
        holder.payTypeDesc.setText(itemBody.getPayTypeDesc());
        holder.payAmount.setText(itemBody.getPayAmount());
        holder.grantUseScale.setText(itemBody.getGrantUseScale());
    }

    /**
     * Binds one Zc row; here only the header follows the row's place in its section, and the
     * operation link's container is shown only when getOper() has text.
     */
    private void bindZcPayItemHolder(ZcPayItemListHolder holder, int position) {
        if (itemTypes == null || itemTypes.isEmpty()) {
            return;
        }

        ItemType itemType = itemTypes.get(position);
        ZcPayItemListItemBody itemBody = salesInfoBody.getZcPayItemList().get
                (itemType.subIndex);

        holder.header.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
        holder.couponRuleName.setText(itemBody.getCouponRuleName());
        holder.platformProportion.setText(itemBody.getPlarformProportion());
        holder.couponDeduct.setText(itemBody.getCouponDeduct());
        holder.feeAmount.setText(itemBody.getFeeAmount());
        holder.eppPayTime.setText(itemBody.getEppPayTime());
        holder.chargeMonth.setText(itemBody.getChargeMonth());
        ((ViewGroup) holder.oper.getParent()).setVisibility(TextUtils.isEmpty(itemBody.getOper()) ? View.GONE : View
                .VISIBLE);
        // When getOper() is empty the container holding oper was hidden just above. The listener
        // is attached either way. On tap it logs a click event and opens AcInvoicesApplyActivity
        // through the hosting activity.
        holder.oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(context.getString(R.string.ac_msop_037018),
                        context.getString(R.string.ac_msop_037018a), context.getString(R.string
                                .ac_msop_037018a002));
                ((OpenplatFormBaseActivity) context).openActivity(AcInvoicesApplyActivity.class);
            }
        });
    }

    /**
     * Binds one Zq row: the header and closing view follow the first/last flags, and the link
     * container is toggled the same way as in the Zc rows.
     */
    private void bindZqPayItemHolder(ZqPayItemListHolder holder, int position) {
        if (itemTypes == null || itemTypes.isEmpty()) {
            return;
        }

        ItemType itemType = itemTypes.get(position);
        ZqPayItemListItemBody itemBody = salesInfoBody.getZqPayItemList().get
                (itemType.subIndex);

        holder.header.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
        holder.lastItem.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);

        holder.payTypeDesc.setText(itemBody.getPayTypeDesc());
        // Same INVISIBLE rule for an empty status as the Ss rows.
        holder.payStatus.setVisibility(TextUtils.isEmpty(itemBody.getPayStatus()) ? View.INVISIBLE : View.VISIBLE);
        holder.payStatus.setText(itemBody.getPayStatus());
        holder.payAmount.setText(itemBody.getPayAmount());
        holder.grantUseScale.setText(itemBody.getGrantUseScale());
        holder.chargeMonth.setText(itemBody.getChargeMonth());
        ((ViewGroup) holder.oper.getParent()).setVisibility(TextUtils.isEmpty(itemBody.getOper()) ? View.GONE : View
                .VISIBLE);

        // Logs a click event whose last string resource differs from the Zc one, then opens
        // AcInvoicesOpendActivity.
        holder.oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(context.getString(R.string.ac_msop_037018),
                        context.getString(R.string.ac_msop_037018a), context.getString(R.string
                                .ac_msop_037018a001));
                ((OpenplatFormBaseActivity) context).openActivity(AcInvoicesOpendActivity.class);
            }
        });
    }

    /**
     * Rebuilds the position map before notifyDataSetChanged so that RecyclerView reads the new
     * count and view types. Notifying without buildItems would keep the old map, which may not
     * match the new sub-lists.
     */
    public void setSalesInfoBody(OrderSettlementSalesInfoBody body) {
        this.salesInfoBody = body == null ? new OrderSettlementSalesInfoBody() : body;
        buildItems();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds itemTypes from scratch; clear() keeps a second call from appending duplicates.
     * Example: settlement list of 2, Ss list of 1, Zq null, Wx list of 3 and Zc empty give six
     * positions. Positions 0 and 1 get typeId 1 with subIndex 0 (first) and 1 (last). Position 2
     * gets typeId 2, subIndex 0, both first and last. Positions 3 to 5 get typeId 4 with subIndex
     * 0 to 2. context must be set, as each entry reads a string resource.
     */
    public void buildItems() {
        itemTypes.clear();
        if (salesInfoBody.getSettlementInfoList() != null && !salesInfoBody.getSettlementInfoList()
                .isEmpty()) {
            for (int i = 0; i <= salesInfoBody.getSettlementInfoList()
                    .size() - 1; i++) {
                ItemType itemType = new ItemType();
                itemType.typeId = 1;
                itemType.typeName = context.getString(R.string.ac_settlement_title);
                itemType.isFirst = i == 0;
                itemType.isLast = i == (salesInfoBody.getSettlementInfoList()
                        .size() - 1);
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }

        if (salesInfoBody.getSsPayItemList() != null && !salesInfoBody.getSsPayItemList()
                .isEmpty()) {
            for (int i = 0; i <= salesInfoBody.getSsPayItemList()
                    .size() - 1; i++) {
                ItemType itemType = new ItemType();
                itemType.typeId = 2;
                itemType.typeName = context.getString(R.string.ac_ss_pay_item_list_text);
                itemType.isFirst = i == 0;
                itemType.isLast = i == (salesInfoBody.getSsPayItemList()
                        .size() - 1);
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }

        // The order of these blocks is the screen order, so Zq rows (typeId 3) come before Wx rows
        // (typeId 4) even though the bind and create methods list them differently.
        if (salesInfoBody.getZqPayItemList() != null && !salesInfoBody.getZqPayItemList()
                .isEmpty()) {
            for (int i = 0; i <= salesInfoBody.getZqPayItemList()
                    .size() - 1; i++) {
                ItemType itemType = new ItemType();
                itemType.typeId = 3;
                itemType.typeName = context.getString(R.string.ac_zq_pay_item_list_text);
                itemType.isFirst = i == 0;
                itemType.isLast = i == (salesInfoBody.getZqPayItemList()
                        .size() - 1);
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }
        if (salesInfoBody.getWxPayItemList() != null && !salesInfoBody.getWxPayItemList()
                .isEmpty()) {
            for (int i = 0; i <= salesInfoBody.getWxPayItemList()
                    .size() - 1; i++) {
                ItemType itemType = new ItemType();
                itemType.typeId = 4;
                itemType.typeName = context.getString(R.string.ac_wx_pay_item_list_text);
                itemType.isFirst = i == 0;
                itemType.isLast = i == (salesInfoBody.getWxPayItemList()
                        .size() - 1);
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }

        // Zc rows come last, with typeId 5 and the ac_cost_refund_title string as typeName.
        if (salesInfoBody.getZcPayItemList() != null && !salesInfoBody.getZcPayItemList()
                .isEmpty()) {
            for (int i = 0; i <= salesInfoBody.getZcPayItemList()
                    .size() - 1; i++) {
                ItemType itemType = new ItemType();
                itemType.typeId = 5;
                itemType.typeName = context.getString(R.string.ac_cost_refund_title);
                itemType.isFirst = i == 0;
                itemType.isLast = i == (salesInfoBody.getZcPayItemList()
                        .size() - 1);
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    /**
     * Returns the 1 to 5 section id set in buildItems, which onCreateViewHolder switches on.
     */
    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position).typeId;
    }

    /**
     * Dispatches on holder class, which lines up with typeId because onCreateViewHolder creates
     * exactly one holder class per id.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not hand it to another position
        // after it scrolls away.
        holder.setIsRecyclable(false);
        if (holder instanceof SettlementInfoListHolder) {
            bindSettlementInfoHolder((SettlementInfoListHolder) holder, position);
        } else if (holder instanceof SsPayItemListHolder) {
            bindSsPayItemHolder((SsPayItemListHolder) holder, position);
        } else if (holder instanceof ZqPayItemListHolder) {
            bindZqPayItemHolder((ZqPayItemListHolder) holder, position);
        } else if (holder instanceof WxPayItemListHolder) {
            bindWxPayItemHolder((WxPayItemListHolder) holder, position);
        } else if (holder instanceof ZcPayItemListHolder) {
            bindZcPayItemHolder((ZcPayItemListHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each typeId from buildItems maps to one layout and holder class; an id outside 1 to 5
        // falls through to the default case and the method returns null.
        switch (viewType) {
            case 1:
                return new SettlementInfoListHolder(LayoutInflater.from(context)
                        .inflate(R.layout
                                .ac_item_order_settlement_detail_content_settlement_info_list, parent, false));

            case 2:
                return new SsPayItemListHolder(LayoutInflater.from(context)
                        .inflate(R.layout
                                .ac_item_order_settlement_detail_content_ss_pay_item_list, parent, false));

            case 3:
                return new ZqPayItemListHolder(LayoutInflater.from(context)
                        .inflate(R.layout
                                .ac_item_order_settlement_detail_content_zq_pay_item_list, parent, false));

            case 4:
                return new WxPayItemListHolder(LayoutInflater.from(context)
                        .inflate(R.layout
                                .ac_item_order_settlement_detail_content_wx_pay_item_list, parent, false));

            case 5:
                return new ZcPayItemListHolder(LayoutInflater.from(context)
                        .inflate(R.layout
                                .ac_item_order_settlement_detail_content_zc_pay_item_list, parent, false));
            default:
                break;
        }

        return null;
    }
}
