/*
 * Shows settlement detail records as read-only rows in a RecyclerView. For each of ten fields, a
 * string resource template is formatted with the field's value, and the text view is shown only
 * when that value is non-empty. No click handling or selection is attached, so the adapter only
 * reads the list passed to its constructor.
 */
package com.mivaro.accountcenter.module.settlementlist.adapter;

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

public class AcSettlementListDetailsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference, not copied. getItemCount reads its size directly, so changes made by the
     * caller need an adapter notify to appear.
     */
    private List<settlementDetailsBody> items;

    /**
     * Caches the ten text views once per inflated row. Each view carries both its label and its
     * value, because the text comes from a formatted template.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView setmentNoView, omsOrderItemIdView, orderDateView, deliveryDateView, cmmdtyCodeView, cmmdtyNameView, saleCompanyNameView, venderPriceView, discountCodeView, provideaddressNameView;

        public ViewHolder(View itemView) {
            super(itemView);
            setmentNoView = (TextView) itemView.findViewById(R.id.tv_setmentNo);
            omsOrderItemIdView = (TextView) itemView.findViewById(R.id.tv_omsOrderItemId);
            orderDateView = (TextView) itemView.findViewById(R.id.tv_orderDate);
            deliveryDateView = (TextView) itemView.findViewById(R.id.tv_deliveryDate);
            cmmdtyCodeView = (TextView) itemView.findViewById(R.id.tv_cmmdtyCode);
            cmmdtyNameView = (TextView) itemView.findViewById(R.id.tv_cmmdtyName);
            saleCompanyNameView = (TextView) itemView.findViewById(R.id.tv_saleCompanyName);
            venderPriceView = (TextView) itemView.findViewById(R.id.tv_venderPrice);
            discountCodeView = (TextView) itemView.findViewById(R.id.tv_discountCode);
            provideaddressNameView = (TextView) itemView.findViewById(R.id.tv_provideaddressName);

        }
    }

    public AcSettlementListDetailsAdapter(Context context, List<settlementDetailsBody> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is passed so
        // that the layout's own size parameters still apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_settlement_details, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        try {
            // Holders are recycled, so all ten views are hidden before filling. Otherwise a
            // delivery date shown for an earlier record would stay visible for a record that has
            // none.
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
            // An empty or null list leaves the row with every view hidden instead of failing on
            // get.
            if (items == null || items.size() <= 0) return;
            final settlementDetailsBody body = items.get(position);
            // A null element in the list produces a blank row, not an exception.
            if (body == null) return;

            if (!TextUtils.isEmpty(body.getSetmentNo())) {
                holder.setmentNoView.setVisibility(View.VISIBLE);
                // The value goes into the resource template through String.format. With a template
                // such as "No: %s", the value "S100" gives "No: S100". Empty or null values skip
                // this and keep the view hidden.
                holder.setmentNoView.setText(String.format(context.getResources().getString(R.string.ac_setmentno_details), body.getSetmentNo()));
            }

            if (!TextUtils.isEmpty(body.getOmsOrderItemId())) {
                holder.omsOrderItemIdView.setVisibility(View.VISIBLE);
                holder.omsOrderItemIdView.setText(String.format(context.getResources().getString(R.string.ac_omsorderitemid_details), body.getOmsOrderItemId()));
            }
            if (!TextUtils.isEmpty(body.getOrderDate())) {
                holder.orderDateView.setVisibility(View.VISIBLE);
                holder.orderDateView.setText(String.format(context.getResources().getString(R.string.ac_orderdate_details), body.getOrderDate()));
            }
            if (!TextUtils.isEmpty(body.getDeliveryDate())) {
                holder.deliveryDateView.setVisibility(View.VISIBLE);
                holder.deliveryDateView.setText(String.format(context.getResources().getString(R.string.ac_deliverydate_details), body.getDeliveryDate()));
            }
            if (!TextUtils.isEmpty(body.getCmmdtyCode())) {
                holder.cmmdtyCodeView.setVisibility(View.VISIBLE);
                holder.cmmdtyCodeView.setText(String.format(context.getResources().getString(R.string.ac_cmmdtycode_details), body.getCmmdtyCode()));
            }
            if (!TextUtils.isEmpty(body.getCmmdtyName())) {
                holder.cmmdtyNameView.setVisibility(View.VISIBLE);
                holder.cmmdtyNameView.setText(String.format(context.getResources().getString(R.string.ac_cmmdtyname_details), body.getCmmdtyName()));
            }
            if (!TextUtils.isEmpty(body.getSaleCompanyName())) {
                holder.saleCompanyNameView.setVisibility(View.VISIBLE);
                holder.saleCompanyNameView.setText(String.format(context.getResources().getString(R.string.ac_salecompanyname_details), body.getSaleCompanyName()));
            }
            if (!TextUtils.isEmpty(body.getVenderPrice())) {
                holder.venderPriceView.setVisibility(View.VISIBLE);
                // The price is passed through as the record's string. No rounding or currency
                // formatting happens here beyond what the template adds.
                holder.venderPriceView.setText(String.format(context.getResources().getString(R.string.ac_venderprice_details), body.getVenderPrice()));
            }
            if (!TextUtils.isEmpty(body.getDiscountCode())) {
                holder.discountCodeView.setVisibility(View.VISIBLE);
                holder.discountCodeView.setText(String.format(context.getResources().getString(R.string.ac_discountcode_details), body.getDiscountCode()));
            }
            if (!TextUtils.isEmpty(body.getProvideaddressName())) {
                holder.provideaddressNameView.setVisibility(View.VISIBLE);
                holder.provideaddressNameView.setText(String.format(context.getResources().getString(R.string.ac_provideaddressname_details), body.getProvideaddressName()));
            }
        } catch (Exception e) {
            // Exceptions, for example from a template whose format does not match its argument,
            // are only printed. The row keeps whatever views were filled before the failure.
            e.printStackTrace();
        }
    }
}
