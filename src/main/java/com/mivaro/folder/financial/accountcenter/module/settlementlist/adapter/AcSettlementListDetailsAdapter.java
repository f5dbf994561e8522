/*
 * Binds settlement detail items, one per settlementDetailsBody, to a RecyclerView item layout.
 * Each of the ten text views is hidden on every bind and shown only when its field is non-empty. A
 * shown field is filled through its own format string resource. The list is held by reference, so
 * the owner changes it and calls notify to refresh the view.
 */
package com.mivaro.folder.financial.accountcenter.module.settlementlist.adapter;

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

public class AcSettlementListDetailsAdapter extends RecyclerView.Adapter<AcSettlementListDetailsAdapter.ViewHolder> {

    // 数据列表
    private List<settlementDetailsBody> detailsList;
    //上下文
    private Context context;

    public AcSettlementListDetailsAdapter(Context context, List<settlementDetailsBody> list) {
        this.context = context;
        this.detailsList = list;
    }

    /**
     * Finds the ten detail text views once, when the holder is created, so binding only sets their
     * visibility and text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView setmentNoText;//结算单号
        private TextView omsOrderItemIdText;//订单行Id
        private TextView orderDateText;//下单日期
        private TextView deliveryDateText;//发货日期
        private TextView cmmdtyCodeText;//货号
        private TextView cmmdtyNameText;//货品名称
        private TextView saleCompanyNameText;//销售公司
        private TextView venderPriceText;//供货价
        private TextView discountCodeText;//费用代码
        private TextView provideaddressNameText;//供应地点名称

        public ViewHolder(View v) {
            super(v);
            setmentNoText = (TextView) v.findViewById(R.id.tv_setmentNo);
            omsOrderItemIdText = (TextView) v.findViewById(R.id.tv_omsOrderItemId);
            orderDateText = (TextView) v.findViewById(R.id.tv_orderDate);
            deliveryDateText = (TextView) v.findViewById(R.id.tv_deliveryDate);
            cmmdtyCodeText = (TextView) v.findViewById(R.id.tv_cmmdtyCode);
            cmmdtyNameText = (TextView) v.findViewById(R.id.tv_cmmdtyName);
            saleCompanyNameText = (TextView) v.findViewById(R.id.tv_saleCompanyName);
            venderPriceText = (TextView) v.findViewById(R.id.tv_venderPrice);
            discountCodeText = (TextView) v.findViewById(R.id.tv_discountCode);
            provideaddressNameText = (TextView) v.findViewById(R.id.tv_provideaddressName);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_settlement_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            // All fields are hidden first because holders are reused; otherwise a field missing on
            // this item would keep the previous item's text.
            holder.setmentNoText.setVisibility(View.GONE);
            holder.omsOrderItemIdText.setVisibility(View.GONE);
            holder.orderDateText.setVisibility(View.GONE);
            holder.deliveryDateText.setVisibility(View.GONE);
            holder.cmmdtyCodeText.setVisibility(View.GONE);
            holder.cmmdtyNameText.setVisibility(View.GONE);
            holder.saleCompanyNameText.setVisibility(View.GONE);
            holder.venderPriceText.setVisibility(View.GONE);
            holder.discountCodeText.setVisibility(View.GONE);
            holder.provideaddressNameText.setVisibility(View.GONE);
            // An empty list or a null body leaves every field hidden.
            if (detailsList != null && detailsList.size() > 0) {
                settlementDetailsBody body = detailsList.get(position);
                if (body == null)
                    return;
                if(!TextUtils.isEmpty(body.getSetmentNo())){
                    holder.setmentNoText.setVisibility(View.VISIBLE);
                    // Each visible field is its resource template with the value filled in by
                    // String.format, so the template decides the label and where the value goes.
                    holder.setmentNoText.setText(String.format(context.getResources().getString(R.string.ac_setmentno_details),body.getSetmentNo()));
                }
                if(!TextUtils.isEmpty(body.getOmsOrderItemId())){
                    holder.omsOrderItemIdText.setVisibility(View.VISIBLE);
                    holder.omsOrderItemIdText.setText(String.format(context.getResources().getString(R.string.ac_omsorderitemid_details),body.getOmsOrderItemId()));
                }
                if(!TextUtils.isEmpty(body.getOrderDate())){
                    holder.orderDateText.setVisibility(View.VISIBLE);
                    holder.orderDateText.setText(String.format(context.getResources().getString(R.string.ac_orderdate_details),body.getOrderDate()));
                }
                if(!TextUtils.isEmpty(body.getDeliveryDate())){
                    holder.deliveryDateText.setVisibility(View.VISIBLE);
                    holder.deliveryDateText.setText(String.format(context.getResources().getString(R.string.ac_deliverydate_details),body.getDeliveryDate()));
                }
                if(!TextUtils.isEmpty(body.getCmmdtyCode())){
                    holder.cmmdtyCodeText.setVisibility(View.VISIBLE);
                    holder.cmmdtyCodeText.setText(String.format(context.getResources().getString(R.string.ac_cmmdtycode_details),body.getCmmdtyCode()));
                }
                if(!TextUtils.isEmpty(body.getCmmdtyName())){
                    holder.cmmdtyNameText.setVisibility(View.VISIBLE);
                    holder.cmmdtyNameText.setText(String.format(context.getResources().getString(R.string.ac_cmmdtyname_details),body.getCmmdtyName()));
                }
                if(!TextUtils.isEmpty(body.getSaleCompanyName())){
                    holder.saleCompanyNameText.setVisibility(View.VISIBLE);
                    holder.saleCompanyNameText.setText(String.format(context.getResources().getString(R.string.ac_salecompanyname_details),body.getSaleCompanyName()));
                }
                if(!TextUtils.isEmpty(body.getVenderPrice())){
                    holder.venderPriceText.setVisibility(View.VISIBLE);
                    holder.venderPriceText.setText(String.format(context.getResources().getString(R.string.ac_venderprice_details),body.getVenderPrice()));
                }
                if(!TextUtils.isEmpty(body.getDiscountCode())){
                    holder.discountCodeText.setVisibility(View.VISIBLE);
                    holder.discountCodeText.setText(String.format(context.getResources().getString(R.string.ac_discountcode_details),body.getDiscountCode()));
                }
                if(!TextUtils.isEmpty(body.getProvideaddressName())){
                    holder.provideaddressNameText.setVisibility(View.VISIBLE);
                    holder.provideaddressNameText.setText(String.format(context.getResources().getString(R.string.ac_provideaddressname_details),body.getProvideaddressName()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return detailsList.size();
    }

}
