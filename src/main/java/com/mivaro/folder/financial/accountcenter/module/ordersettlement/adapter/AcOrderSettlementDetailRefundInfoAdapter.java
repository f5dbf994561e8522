/*
 * Shows the refund (return) information of an order settlement detail as one RecyclerView that
 * mixes six kinds of rows. buildItemTypes flattens six sub-lists of the refund body into
 * itemTypes, one ItemType per row, holding a view type id, the index within its sub-list, and
 * first/last flags. getItemViewType returns that id, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder picks a bind method by holder class, and that method reads the sub-list
 * entry at subIndex. The constructor does not build the rows, so the list stays empty until
 * setRefundInfo or buildItemTypes is called.
 */
package com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesOpendActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder.RefundInfoListHolder;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder.SsPayItemListHolder;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder.WxPayItemListHolder;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.adapter.holder.ZqPayItemListHolder;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ItemType;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.CostRefundListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.HkjsListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.OrderSettlementRefundInfoBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.RefundInfoListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementrefundInfo.SsPayItemListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.WxPayItemListItemBody;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.ordersettlementsalesInfo.ZqPayItemListItemBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;

/**
 * 订单结算 － 订单结算详情－ 退货信息 adapter
 *
 */

public class AcOrderSettlementDetailRefundInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplied by the constructor and used for inflating and for string lookups. The click
     * handlers cast it to OpenplatFormBaseActivity, so a tap throws ClassCastException if it is
     * any other kind of context.
     */
    private Context context;
    /**
     * Never null, because the constructor and setRefundInfo replace null with an empty body. Its
     * sub-lists may still be null, which buildItemTypes checks before reading them.
     */
    private OrderSettlementRefundInfoBody refundInfo;
    /**
     * The flattened row table: RecyclerView position p is itemTypes.get(p), and its subIndex
     * points back into the sub-list that its typeId stands for.
     */
    private ArrayList<ItemType> itemTypes = new ArrayList<>();

    /**
     * Stores the data and the context only; itemTypes starts empty, so getItemCount returns 0
     * until buildItemTypes runs.
     */
    public AcOrderSettlementDetailRefundInfoAdapter(OrderSettlementRefundInfoBody refundInfo, Context mContext) {
        this.refundInfo = refundInfo == null ? new OrderSettlementRefundInfoBody() : refundInfo;
        this.context = mContext;
    }

    /**
     * Binds a type-6 row from getRefundInfoList. The section title is set and shown only on the
     * section's first row and hidden on the others, and lastItem is shown only on its last row.
     * Time and status are set in both branches.
     */
    private void bindRefundInfoItem(RefundInfoListHolder holder, int position) {
        //数据判空处理
        if (itemTypes == null || itemTypes.isEmpty()) {
            return;
        }
        //设置数据
        final ItemType itemType = itemTypes.get(position);
        // The entry is looked up by subIndex in the refund-info sub-list. This depends on
        // buildItemTypes having been run on the current refundInfo, so that every subIndex is
        // within that list's size.
        RefundInfoListItemBody item = refundInfo.getRefundInfoList().get(itemType.subIndex);
        holder.lastItem.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);
        if (itemType.isFirst) {
            //第一个显示父条目
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(R.string.ac_refund_info_list_text);
            holder.settlementTime.setText(item.getSettlementTime());
            holder.status.setText(item.getStatus());
        } else {
            //后续不显示父条目
            holder.header.setVisibility(View.GONE);
            holder.settlementTime.setText(item.getSettlementTime());
            holder.status.setText(item.getStatus());
        }
    }

    /**
     * Binds a type-2 row from getSsPayItemList. Header and lastItem are set both ways on every
     * bind, so a row never keeps another row's section marks.
     */
    private void bindSsPayItem(SsPayItemListHolder holder, int position) {
        //数据判空处理
        if (itemTypes == null || itemTypes.isEmpty()) {
            return;
        }
        //设置数据
        ItemType itemType = itemTypes.get(position);
        SsPayItemListItemBody item = refundInfo.getSsPayItemList().get(itemType.subIndex);
        holder.header.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
        holder.lastItem.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);
        holder.payTypeDesc.setText(item.getPayTypeDesc());
        // An empty status hides the label with INVISIBLE, which keeps its space so the amounts
        // beside it do not shift.
        holder.payStatus.setVisibility(!TextUtils.isEmpty(item.getPayStatus()) ? View.VISIBLE : View.INVISIBLE);
        holder.payStatus.setText(item.getPayStatus());
        holder.payAmount.setText(item.getPayAmount());
        holder.eppPayAmount.setText(item.getEppPayAmount());
        holder.eppPayTime.setText(item.getEppPayTime());
    }

    /**
     * Binds a type-3 row from getZqPayItemList, with the same header, lastItem and status handling
     * as the Ss rows plus scale, charge month and an operation line.
     */
    private void bindZqPayItem(ZqPayItemListHolder holder, int position) {
        //数据判空处理
        if (itemTypes == null || itemTypes.isEmpty()) {
            return;
        }
        //设置数据
        ItemType itemType = itemTypes.get(position);
        ZqPayItemListItemBody item = refundInfo.getZqPayItemList().get(itemType.subIndex);
        holder.header.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
        holder.lastItem.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);
        holder.payTypeDesc.setText(item.getPayTypeDesc());
        holder.payStatus.setVisibility(!TextUtils.isEmpty(item.getPayStatus()) ? View.VISIBLE : View.INVISIBLE);
        holder.payStatus.setText(item.getPayStatus());
        holder.payAmount.setText(item.getPayAmount());
        holder.grantUseScale.setText(item.getGrantUseScale());
        // After the charge month, the parent layout of the oper view is shown only when getOper()
        // is non-empty, so the whole operation line disappears otherwise.
        holder.chargeMonth.setText(item.getChargeMonth());
        ((ViewGroup) holder.oper.getParent()).setVisibility(!TextUtils.isEmpty(item.getOper()) ? View.VISIBLE : View.GONE);
        // A new listener replaces the previous one on every bind. A tap logs a click event built
        // from three string resources, ending with the a001 id, then opens AcInvoicesOpendActivity
        // through the context cast to OpenplatFormBaseActivity.
        holder.oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(
                        context.getString(R.string.ac_msop_037020),
                        context.getString(R.string.ac_msop_037020a),
                        context.getString(R.string.ac_msop_037020a001));
                ((OpenplatFormBaseActivity) context).openActivity(AcInvoicesOpendActivity.class);
            }
        });
    }

    /**
     * Binds a type-4 row from getWxPayItemList. Unlike the Ss and Zq rows it has no status label
     * and no operation line, only type description, amount and grant-use scale.
     */
    private void bindWxPayItem(WxPayItemListHolder holder, int position) {
        //数据判空处理
        if (itemTypes == null || itemTypes.isEmpty()) {
            return;
        }
        //设置数据
        ItemType itemType = itemTypes.get(position);
        WxPayItemListItemBody item = refundInfo.getWxPayItemList().get(itemType.subIndex);
        holder.header.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
        holder.lastItem.setVisibility(itemType.isLast ? View.VISIBLE : View.GONE);
        holder.payTypeDesc.setText(item.getPayTypeDesc());
        holder.payAmount.setText(item.getPayAmount());
        holder.grantUseScale.setText(item.getGrantUseScale());
    }

    /**
     * Binds a type-7 row from getCostRefundList; only the header is toggled by isFirst, because
     * this holder has no last-row view.
     */
    private void bindCostRefundItem(CostRefundListHolder holder, int position) {
        //数据判空处理
        if (itemTypes == null || itemTypes.isEmpty()) {
            return;
        }
        //设置数据
        final ItemType itemType = itemTypes.get(position);
        CostRefundListItemBody item = refundInfo.getCostRefundList().get(itemType.subIndex);
        holder.headerItem.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
        holder.serviceTypeDesc.setText(item.getServiceTypeDesc());
        holder.eppPayTime.setText(item.getEppPayTime());
        holder.platformProportion.setText(item.getPlarformProportion());
        holder.couponDeduct.setText(item.getCouponDeduct());
        holder.feeAmount.setText(item.getFeeAmount());
        // After the charge month, the operation line (the oper view's parent) is shown only when
        // getOper() is non-empty.
        holder.chargeMonth.setText(item.getChargeMonth());
        ((ViewGroup) holder.oper.getParent()).setVisibility(!TextUtils.isEmpty(item.getOper()) ? View.VISIBLE : View.GONE);
        // Same pattern as the Zq rows, but the event uses the a002 resource and the tap opens
        // AcInvoicesApplyActivity instead.
        holder.oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(
                        context.getString(R.string.ac_msop_037020),
                        context.getString(R.string.ac_msop_037020a),
                        context.getString(R.string.ac_msop_037020a002));
                ((OpenplatFormBaseActivity) context).openActivity(AcInvoicesApplyActivity.class);
            }
        });
    }

    /**
     * Binds a type-8 row from getHkjsList; its RelativeLayout header is shown only on the
     * section's first row, and seven texts are filled from the entry.
     */
    private void bindHkjsItem(HkjsListHolder holder, int position) {
        // 数据判空处理
        if (itemTypes == null || itemTypes.isEmpty()) {
            return;
        }
        //设置数据
        ItemType itemType = itemTypes.get(position);
        HkjsListItemBody item = refundInfo.getHkjsList().get(itemType.subIndex);
        holder.headerItem.setVisibility(itemType.isFirst ? View.VISIBLE : View.GONE);
        holder.refundStatus.setText(item.getRefundStatus());
        holder.operateTime.setText(item.getOperateTime());
        holder.returnMoney.setText(item.getReturnMoney());
        holder.pointAmount.setText(item.getPointAmount());
        holder.couponTotalMoney.setText(item.getCouponTotalMoney());
        holder.refundTypeDesc.setText(item.getRefundTypeDesc());
        holder.refundPropertyDesc.setText(item.getRefundPropertyDesc());
    }

    /**
     * Entry point for new data: replaces the body (null becomes an empty body), rebuilds the row
     * table, and then asks for a full redraw. The rebuild must come before the notice so that the
     * counts and types RecyclerView reads match the new data.
     */
    public void setRefundInfo(OrderSettlementRefundInfoBody refundInfo) {
        this.refundInfo = refundInfo == null ? new OrderSettlementRefundInfoBody() : refundInfo;
        buildItemTypes();
        notifyDataSetChanged();
    }

    /**
     * Refills itemTypes section by section in a fixed order: refund info (6), Ss pay (2), Zq pay
     * (3), Wx pay (4), cost refund (7), hkjs (8); a null or empty sub-list adds no rows. Two
     * refund-info entries and one Ss entry give three rows: 6 first/subIndex 0, 6 last/subIndex 1,
     * and 2 first-and-last/subIndex 0. It calls context.getString, so the constructor must have
     * been given a non-null context.
     */
    public void buildItemTypes() {
        // Clearing first keeps repeated calls from appending a second copy of every row.
        itemTypes.clear();

        if (refundInfo.getRefundInfoList() != null && !refundInfo.getRefundInfoList().isEmpty()) {
            //退货信息
            for (int i = 0; i <= refundInfo.getRefundInfoList().size() - 1; i++) {
                ItemType itemType = new ItemType();
                itemType.typeId = 6;
                itemType.typeName = context.getString(R.string.ac_refund_info_list_text);
                // In a one-entry section both flags are true, so that single row shows the header
                // and the last-row view together.
                itemType.isFirst = i == 0 ? true : false;
                itemType.isLast = i == refundInfo.getRefundInfoList().size() - 1 ? true : false;
                // subIndex is the entry's position within its own sub-list, not its RecyclerView
                // position; the bind methods use it to read the entry.
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }

        // Ss payment rows follow the refund-info rows, so their positions start at the refund-info
        // count, for example at 2 when there are two refund-info entries.
        if (refundInfo.getSsPayItemList() != null && !refundInfo.getSsPayItemList().isEmpty()) {
            //支付金额
            for (int i = 0; i <= refundInfo.getSsPayItemList().size() - 1; i++) {
                ItemType itemType = new ItemType();
                itemType.typeId = 2;
                itemType.typeName = context.getString(R.string.ac_ss_pay_item_list_text);
                itemType.isFirst = i == 0 ? true : false;
                itemType.isLast = i == refundInfo.getSsPayItemList().size() - 1 ? true : false;
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }

        if (refundInfo.getZqPayItemList() != null && !refundInfo.getZqPayItemList().isEmpty()) {
            //智券（券服务）
            for (int i = 0; i <= refundInfo.getZqPayItemList().size() - 1; i++) {
                ItemType itemType = new ItemType();
                itemType.typeId = 3;
                itemType.typeName = context.getString(R.string.ac_zq_pay_item_list_text);
                itemType.isFirst = i == 0 ? true : false;
                itemType.isLast = i == refundInfo.getZqPayItemList().size() - 1 ? true : false;
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }

        if (refundInfo.getWxPayItemList() != null && !refundInfo.getWxPayItemList().isEmpty()) {
            //智宝（包服务）
            for (int i = 0; i <= refundInfo.getWxPayItemList().size() - 1; i++) {
                ItemType itemType = new ItemType();
                itemType.typeId = 4;
                itemType.typeName = context.getString(R.string.ac_wx_pay_item_list_text);
                itemType.isFirst = i == 0 ? true : false;
                itemType.isLast = i == refundInfo.getWxPayItemList().size() - 1 ? true : false;
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }

        if (refundInfo.getCostRefundList() != null && !refundInfo.getCostRefundList().isEmpty()) {
            //费用划拨
            for (int i = 0; i <= refundInfo.getCostRefundList().size() - 1; i++) {
                ItemType itemType = new ItemType();
                itemType.typeId = 7;
                itemType.typeName = context.getString(R.string.ac_cost_refund_list_text);
                itemType.isFirst = i == 0 ? true : false;
                itemType.isLast = i == refundInfo.getCostRefundList().size() - 1 ? true : false;
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }

        // The hkjs section is added last, so when it is present its rows always end the list.
        if (refundInfo.getHkjsList() != null && !refundInfo.getHkjsList().isEmpty()) {
            //回款信息
            for (int i = 0; i <= refundInfo.getHkjsList().size() - 1; i++) {
                ItemType itemType = new ItemType();
                itemType.typeId = 8;
                itemType.typeName = context.getString(R.string.ac_hkjs_list_text);
                itemType.isFirst = i == 0 ? true : false;
                itemType.isLast = i == refundInfo.getHkjsList().size() - 1 ? true : false;
                itemType.subIndex = i;
                itemTypes.add(itemType);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the rows of all six sections together, which is 0 until buildItemTypes has run.
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored typeId, so onCreateViewHolder receives only the ids assigned in
        // buildItemTypes.
        return itemTypes.get(position).typeId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 不进行回收
        holder.setIsRecyclable(false);
        // Because of the setIsRecyclable(false) call, RecyclerView does not return this holder to
        // its pool when the row leaves the screen. Dispatch then goes by holder class, which
        // matches the type id because onCreateViewHolder builds exactly one holder class per id.
        if (holder instanceof RefundInfoListHolder) {
            // 退货信息
            bindRefundInfoItem((RefundInfoListHolder) holder, position);
        } else if (holder instanceof SsPayItemListHolder) {
            //支付金额
            bindSsPayItem((SsPayItemListHolder) holder, position);
        } else if (holder instanceof ZqPayItemListHolder) {
            //服务券
            bindZqPayItem((ZqPayItemListHolder) holder, position);
        } else if (holder instanceof WxPayItemListHolder) {
            //套装
            bindWxPayItem((WxPayItemListHolder) holder, position);
        } else if (holder instanceof CostRefundListHolder) {
            //费用划拨
            bindCostRefundItem((CostRefundListHolder) holder, position);
        } else if (holder instanceof HkjsListHolder) {
            //回款
            bindHkjsItem((HkjsListHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case must match a typeId set in buildItemTypes. The layouts are inflated with the
        // constructor's context rather than the parent's.
        switch (viewType) {
            case 6:
                //退货信息列表
                return new RefundInfoListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_settlement_info_list, parent, false));
            case 2:
                //支付
                return new SsPayItemListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_ss_pay_item_list_refund_info, parent, false));
            case 3:
                //服务券
                return new ZqPayItemListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_zq_pay_item_list_refund_info, parent, false));
            case 4:
                //套装
                return new WxPayItemListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_wx_pay_item_list_refund_info, parent, false));
            case 7:
                //费用划拨
                return new CostRefundListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_cost_refund_list, parent, false));
            case 8:
                //回款信息
                return new HkjsListHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_order_settlement_detail_content_hkjs_list, parent, false));
            default:
                return null;
        }
    }

    //费用划拨
    public class CostRefundListHolder extends RecyclerView.ViewHolder {
        /**
         * Views of a cost-refund row, found once in the constructor. headerItem is the section
         * title text toggled by isFirst, and oper is the tap target whose parent is hidden when
         * there is no oper text.
         */
        public TextView headerItem;
        public TextView serviceTypeDesc;
        public TextView eppPayTime;
        public TextView platformProportion;
        public TextView couponDeduct;
        public TextView feeAmount;
        public TextView chargeMonth;
        public TextView oper;

        public CostRefundListHolder(View rootView) {
            super(rootView);
            headerItem = rootView.findViewById(R.id.tv_hraderItem);
            serviceTypeDesc = rootView.findViewById(R.id.tv_serviceTypeDesc);
            eppPayTime = rootView.findViewById(R.id.tv_eppPayTime);
            platformProportion = rootView.findViewById(R.id.tv_plarformProportion);
            couponDeduct = rootView.findViewById(R.id.tv_couponDeduct);
            feeAmount = rootView.findViewById(R.id.tv_feeAmount);
            chargeMonth = rootView.findViewById(R.id.tv_chargeMonth);
            oper = rootView.findViewById(R.id.tv_oper);
        }
    }

    //回款信息
    public class HkjsListHolder extends RecyclerView.ViewHolder {
        /**
         * Here the header is a whole RelativeLayout, so the entire header block is hidden on rows
         * that are not first in the section.
         */
        public RelativeLayout headerItem;
        public TextView refundStatus;
        public TextView operateTime;
        public TextView returnMoney;
        public TextView pointAmount;
        public TextView couponTotalMoney;
        public TextView refundTypeDesc;
        public TextView refundPropertyDesc;

        public HkjsListHolder(View rootView) {
            super(rootView);
            headerItem = rootView.findViewById(R.id.rl_hraderItem);
            refundStatus = rootView.findViewById(R.id.tv_refundStatus);
            operateTime = rootView.findViewById(R.id.tv_operateTime);
            returnMoney = rootView.findViewById(R.id.tv_returnMoney);
            pointAmount = rootView.findViewById(R.id.tv_pointAmount);
            couponTotalMoney = rootView.findViewById(R.id.tv_couponTotalMoney);
            refundTypeDesc = rootView.findViewById(R.id.tv_refundTypeDesc);
            refundPropertyDesc = rootView.findViewById(R.id.tv_refundPropertyDesc);
        }
    }
}
