/*
 * Shows settlement detail rows in a RecyclerView list. Each row has ten labelled text fields, each
 * filled from a settlementDetailsBody. The list instance is the one passed to the constructor and
 * is not copied, so the owning screen can add to it or clear it and then call notifyDataSetChanged
 * to refresh the rows. onCreateViewHolder inflates the row layout, and the ViewHolder looks up the
 * ten TextViews once. onBindViewHolder then decides for each bound position which of those views
 * to show and what text to give them.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementdetails.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetailsBody;

import java.util.List;

/**
 * @Describe 结算明细ListAdapter
 */
public class AcSettlementDetailsAdapter extends RecyclerView.Adapter<AcSettlementDetailsAdapter.ViewHolder> {
    /**
     * Used only to load the string resource templates that label each field.
     */
    private Context context;
    /**
     * The same list object the activity fills page by page, so row count and content always follow
     * the activity's additions and clears.
     */
    private List<settlementDetailsBody> bodies;

    /**
     * Keeps both references as given; nothing is copied, so later changes to the list are seen at
     * the next bind.
     */
    public AcSettlementDetailsAdapter(Context context, List<settlementDetailsBody> bodies) {
        this.context = context;
        this.bodies = bodies;
    }

    /* 绑定数据 */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every field is hidden first because a ViewHolder is recycled between positions; without
        // this reset, a row whose item has no discount code could still show the discount code
        // from the item bound there before.
        try {
            //初始化内容
            holder.setmentNoView.setVisibility(View.GONE);
            holder.omsOrderItemIdView.setVisibility(View.GONE);
            holder.orderDateView.setVisibility(View.GONE);
            holder.deliveryDateView.setVisibility(View.GONE);
            holder.cmmdtyCodeView.setVisibility(View.GONE);
            holder.cmmdtyNameView.setVisibility(View.GONE);
            holder.saleCompanyNameView.setVisibility(View.GONE);
            holder.venderPriceView.setVisibility(View.GONE);
            holder.discountCodeView.setVisibility(View.GONE);
            holder.provideaddressNameView.setVisibility(View.GONE);
            // An empty list or a null item leaves the row with every field hidden rather than
            // failing.
            if (bodies == null || bodies.size() <= 0) {
                return;
            }
            // The position indexes the shared list directly, so the list must not shrink between
            // notifyDataSetChanged and binding.
            settlementDetailsBody body = bodies.get(position);
            if (body == null) {
                return;
            }
            //结算单号
            if (!TextUtils.isEmpty(body.getSetmentNo())) {
                holder.setmentNoView.setVisibility(View.VISIBLE);
                // Each visible field is the resource template with the raw value substituted by
                // String.format; for a settlement number S1 the template's placeholder becomes S1,
                // and a null or empty value keeps the view hidden instead.
                holder.setmentNoView.setText(String.format(context.getResources().getString(R.string.ac_setmentno_details), body.getSetmentNo()));
            }
            //商品编号
            if (!TextUtils.isEmpty(body.getOmsOrderItemId())) {
                holder.omsOrderItemIdView.setVisibility(View.VISIBLE);
                holder.omsOrderItemIdView.setText(String.format(context.getResources().getString(R.string.ac_omsorderitemid_details), body.getOmsOrderItemId()));
            }
            //订单日期
            if (!TextUtils.isEmpty(body.getOrderDate())) {
                holder.orderDateView.setVisibility(View.VISIBLE);
                holder.orderDateView.setText(String.format(context.getResources().getString(R.string.ac_orderdate_details), body.getOrderDate()));
            }
            //配送日期
            if (!TextUtils.isEmpty(body.getDeliveryDate())) {
                holder.deliveryDateView.setVisibility(View.VISIBLE);
                holder.deliveryDateView.setText(String.format(context.getResources().getString(R.string.ac_deliverydate_details), body.getDeliveryDate()));
            }
            //产品编号
            if (!TextUtils.isEmpty(body.getCmmdtyCode())) {
                holder.cmmdtyCodeView.setVisibility(View.VISIBLE);
                holder.cmmdtyCodeView.setText(String.format(context.getResources().getString(R.string.ac_cmmdtycode_details), body.getCmmdtyCode()));
            }
            //产品名称
            if (!TextUtils.isEmpty(body.getCmmdtyName())) {
                holder.cmmdtyNameView.setVisibility(View.VISIBLE);
                holder.cmmdtyNameView.setText(String.format(context.getResources().getString(R.string.ac_cmmdtyname_details), body.getCmmdtyName()));
            }
            //销售公司
            if (!TextUtils.isEmpty(body.getSaleCompanyName())) {
                holder.saleCompanyNameView.setVisibility(View.VISIBLE);
                holder.saleCompanyNameView.setText(String.format(context.getResources().getString(R.string.ac_salecompanyname_details), body.getSaleCompanyName()));
            }
            //供货价
            if (!TextUtils.isEmpty(body.getVenderPrice())) {
                holder.venderPriceView.setVisibility(View.VISIBLE);
                holder.venderPriceView.setText(String.format(context.getResources().getString(R.string.ac_venderprice_details), body.getVenderPrice()));
            }
            //优惠编码
            if (!TextUtils.isEmpty(body.getDiscountCode())) {
                holder.discountCodeView.setVisibility(View.VISIBLE);
                holder.discountCodeView.setText(String.format(context.getResources().getString(R.string.ac_discountcode_details), body.getDiscountCode()));
            }
            //供货地点
            if (!TextUtils.isEmpty(body.getProvideaddressName())) {
                holder.provideaddressNameView.setVisibility(View.VISIBLE);
                holder.provideaddressNameView.setText(String.format(context.getResources().getString(R.string.ac_provideaddressname_details), body.getProvideaddressName()));
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the row keeps whatever fields were
            // already made visible before the failing step.
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout parameters but not attached, since
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ac_item_settlement_list_details, parent, false);
        return new ViewHolder(view);
    }

    //持有列表项中的控件
    public class ViewHolder extends RecyclerView.ViewHolder {
        //结算单号
        private TextView setmentNoView;
        //商品编号
        private TextView omsOrderItemIdView;
        //订单日期
        private TextView orderDateView;
        //配送日期
        private TextView deliveryDateView;
        //产品编号
        private TextView cmmdtyCodeView;
        //产品名称
        private TextView cmmdtyNameView;
        //销售公司
        private TextView saleCompanyNameView;
        //供货价
        private TextView venderPriceView;
        //优惠编码
        private TextView discountCodeView;
        //供货地点
        private TextView provideaddressNameView;

        /**
         * Looks up all ten text views once per holder, so binding only changes visibility and
         * text.
         */
        public ViewHolder(View view) {
            super(view);
            this.setmentNoView = (TextView) view.findViewById(R.id.tv_setmentNo);
            this.omsOrderItemIdView = (TextView) view.findViewById(R.id.tv_omsOrderItemId);
            this.orderDateView = (TextView) view.findViewById(R.id.tv_orderDate);
            this.deliveryDateView = (TextView) view.findViewById(R.id.tv_deliveryDate);
            this.cmmdtyCodeView = (TextView) view.findViewById(R.id.tv_cmmdtyCode);
            this.cmmdtyNameView = (TextView) view.findViewById(R.id.tv_cmmdtyName);
            this.saleCompanyNameView = (TextView) view.findViewById(R.id.tv_saleCompanyName);
            this.venderPriceView = (TextView) view.findViewById(R.id.tv_venderPrice);
            this.discountCodeView = (TextView) view.findViewById(R.id.tv_discountCode);
            this.provideaddressNameView = (TextView) view.findViewById(R.id.tv_provideaddressName);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so rows appended by the activity appear
        // after its notifyDataSetChanged call.
        return bodies.size();
    }
}
