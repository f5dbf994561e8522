/*
 * Renders each settlement detail record as a list row of up to ten labelled text fields, showing
 * only the fields the record actually has. onCreateViewHolder inflates the row layout, and
 * ViewHolder looks up the ten TextViews once. onBindViewHolder then hides all of them and re-shows
 * each one whose value is non-empty, filling it from a format string resource. The adapter keeps
 * the list it was given rather than a copy, so the owner adds or clears items in that same list
 * and then calls notifyDataSetChanged to refresh the rows.
 */
package com.mivaro.accountcenter.module.settlementdetails.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.settlementdetails.model.settlementdetails.settlementDetailsBody;

import java.util.List;

public class AcSettlementDetailsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Shared with the caller: the owning screen changes this same list, and both the row count and
     * the bound data are read from it directly.
     */
    private List<settlementDetailsBody> settlementList;

    public AcSettlementDetailsAdapter(Context context, List<settlementDetailsBody> settlementList) {
        this.context = context;
        this.settlementList = settlementList;
    }

    @Override
    public int getItemCount() {
        // Reads the size at call time, so the count follows whatever the owner has added or
        // cleared before notifying.
        return settlementList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while the RecyclerView itself attaches the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_settlement_list_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder detailsViewHolder = (ViewHolder)holder;
        // Rows are recycled, so every field is hidden first; otherwise a value shown for an
        // earlier record would stay visible on a record that lacks it.
        try {
            detailsViewHolder.setmentNoText.setVisibility(View.GONE);
            detailsViewHolder.omsOrderItemIdText.setVisibility(View.GONE);
            detailsViewHolder.orderDateText.setVisibility(View.GONE);
            detailsViewHolder.deliveryDateText.setVisibility(View.GONE);
            detailsViewHolder.cmmdtyCodeText.setVisibility(View.GONE);
            detailsViewHolder.cmmdtyNameText.setVisibility(View.GONE);
            detailsViewHolder.saleCompanyNameText.setVisibility(View.GONE);
            detailsViewHolder.venderPriceText.setVisibility(View.GONE);
            detailsViewHolder.discountCodeText.setVisibility(View.GONE);
            detailsViewHolder.provideaddressNameText.setVisibility(View.GONE);
            // With a null or empty list nothing is re-shown, leaving all fields hidden.
            if (settlementList != null){
                if (settlementList.size() > 0){
                    settlementDetailsBody obj = settlementList.get(position);
                    // A null record binds as a blank row with every field hidden.
                    if (obj == null) {
                        return;
                    }
                    // Each field is shown only when its value is non-null and non-empty. For
                    // example, a record with a settlement number but an empty commodity code shows
                    // the settlement-number line, formatted through its resource template with the
                    // value as the argument, and leaves the commodity-code line gone.
                    if (!TextUtils.isEmpty(obj.getSetmentNo())){
                        detailsViewHolder.setmentNoText.setVisibility(View.VISIBLE);
                        detailsViewHolder.setmentNoText.setText(String.format(context.getResources().getString(R.string.ac_setmentno_details), obj.getSetmentNo()));
                    }
                    if (!TextUtils.isEmpty(obj.getOmsOrderItemId())){
                        detailsViewHolder.omsOrderItemIdText.setVisibility(View.VISIBLE);
                        detailsViewHolder.omsOrderItemIdText.setText(String.format(context.getResources().getString(R.string.ac_omsorderitemid_details), obj.getOmsOrderItemId()));
                    }
                    if (!TextUtils.isEmpty(obj.getOrderDate())){
                        detailsViewHolder.orderDateText.setVisibility(View.VISIBLE);
                        detailsViewHolder.orderDateText.setText(String.format(context.getResources().getString(R.string.ac_orderdate_details), obj.getOrderDate()));
                    }
                    if (!TextUtils.isEmpty(obj.getDeliveryDate())){
                        detailsViewHolder.deliveryDateText.setVisibility(View.VISIBLE);
                        detailsViewHolder.deliveryDateText.setText(String.format(context.getResources().getString(R.string.ac_deliverydate_details), obj.getDeliveryDate()));
                    }
                    if (!TextUtils.isEmpty(obj.getCmmdtyCode())){
                        detailsViewHolder.cmmdtyCodeText.setVisibility(View.VISIBLE);
                        detailsViewHolder.cmmdtyCodeText.setText(String.format(context.getResources().getString(R.string.ac_cmmdtycode_details), obj.getCmmdtyCode()));
                    }
                    if (!TextUtils.isEmpty(obj.getCmmdtyName())){
                        detailsViewHolder.cmmdtyNameText.setVisibility(View.VISIBLE);
                        detailsViewHolder.cmmdtyNameText.setText(String.format(context.getResources().getString(R.string.ac_cmmdtyname_details), obj.getCmmdtyName()));
                    }
                    if (!TextUtils.isEmpty(obj.getSaleCompanyName())){
                        detailsViewHolder.saleCompanyNameText.setVisibility(View.VISIBLE);
                        detailsViewHolder.saleCompanyNameText.setText(String.format(context.getResources().getString(R.string.ac_salecompanyname_details), obj.getSaleCompanyName()));
                    }
                    if (!TextUtils.isEmpty(obj.getVenderPrice())){
                        detailsViewHolder.venderPriceText.setVisibility(View.VISIBLE);
                        detailsViewHolder.venderPriceText.setText(String.format(context.getResources().getString(R.string.ac_venderprice_details), obj.getVenderPrice()));
                    }
                    if (!TextUtils.isEmpty(obj.getDiscountCode())){
                        detailsViewHolder.discountCodeText.setVisibility(View.VISIBLE);
                        detailsViewHolder.discountCodeText.setText(String.format(context.getResources().getString(R.string.ac_discountcode_details), obj.getDiscountCode()));
                    }
                    if (!TextUtils.isEmpty(obj.getProvideaddressName())){
                        detailsViewHolder.provideaddressNameText.setVisibility(View.VISIBLE);
                        detailsViewHolder.provideaddressNameText.setText(String.format(context.getResources().getString(R.string.ac_provideaddressname_details), obj.getProvideaddressName()));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while binding, such as a format or resource failure, is printed, and
            // the row keeps whatever visibility and text it had reached.
            e.printStackTrace();
        }
    }

    /**
     * Holds direct references to the ten field views so binding does not search the view tree each
     * time. The fields are private, but the enclosing adapter can still read them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView setmentNoText;
        private TextView omsOrderItemIdText;
        private TextView orderDateText;
        private TextView deliveryDateText;
        private TextView cmmdtyCodeText;
        private TextView cmmdtyNameText;
        private TextView saleCompanyNameText;
        private TextView venderPriceText;
        private TextView discountCodeText;
        private TextView provideaddressNameText;

        /**
         * Each lookup expects the inflated row layout to contain that id; a missing id leaves a
         * null field, and a later bind then fails inside its try block.
         */
        public ViewHolder(View view) {
            super(view);
            setmentNoText = (TextView) view.findViewById(R.id.tv_setmentNo);
            omsOrderItemIdText = (TextView) view.findViewById(R.id.tv_omsOrderItemId);
            orderDateText = (TextView) view.findViewById(R.id.tv_orderDate);
            deliveryDateText = (TextView) view.findViewById(R.id.tv_deliveryDate);
            cmmdtyCodeText = (TextView) view.findViewById(R.id.tv_cmmdtyCode);
            cmmdtyNameText = (TextView) view.findViewById(R.id.tv_cmmdtyName);
            saleCompanyNameText = (TextView) view.findViewById(R.id.tv_saleCompanyName);
            venderPriceText = (TextView) view.findViewById(R.id.tv_venderPrice);
            discountCodeText = (TextView) view.findViewById(R.id.tv_discountCode);
            provideaddressNameText = (TextView) view.findViewById(R.id.tv_provideaddressName);
        }
    }
}
