/*
 * Shows the goods lines of one order as rows, at most two per order. Each row shows the picture,
 * name, one optional tag label, unit price, quantity and line status. A tap records a statistics
 * event and hands the order code, source type, channel code and shop code to the listener supplied
 * by the order list. For order type "H" a row also shows the package and pay order ids when at
 * least one is present.
 */
package com.mivaro.msop.module.plug.trademanage.orderlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderDetail;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsListHolder> {


    private Context context;
    private LayoutInflater inflater;
    private List<OrderDetail> orderDetails;
    private OrderListAdapter.EventOnClickListener clickListener;
    private int sourceType;
    private String orderType;
    private String channelCode;
    private String shopCode;

    /**
     * orderType, sourceType, channelCode and shopCode apply to every row of this adapter; only the
     * goods list varies per row.
     */
    public GoodsListAdapter(Context context, String orderType, List<OrderDetail> orderDetails, OrderListAdapter.EventOnClickListener clickListener, int sourceType, String channelCode, String shopCode) {
        this.context = context;
        this.orderType = orderType;
        this.clickListener = clickListener;
        this.sourceType = sourceType;
        this.channelCode = channelCode;
        this.shopCode = shopCode;
        // A null list becomes an empty list, so getItemCount and get(position) never dereference
        // null.
        this.orderDetails = orderDetails == null ? new ArrayList<OrderDetail>() : orderDetails;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public GoodsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new GoodsListHolder(inflater.inflate(R.layout.item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsListHolder holder, int position) {
        try {
            OrderDetail orderDetail = orderDetails.get(position);
            // A null entry returns before any view is set.
            if (EmptyUtil.isNull(orderDetail))
                return;
            // Every field falls back to "" when empty, so setText never gets null. orderCode is
            // final because the click listener below captures it.
            final String orderCode = EmptyUtil.isEmpty(orderDetail.getOrderCode()) ? "" : orderDetail.getOrderCode();
            String imgUrl = EmptyUtil.isEmpty(orderDetail.getPicUrl()) ? "" : orderDetail.getPicUrl();
            String productName = EmptyUtil.isEmpty(orderDetail.getProductName()) ? "" : orderDetail.getProductName();
            String unitPrice = EmptyUtil.isEmpty(orderDetail.getUnitPrice()) ? "" : orderDetail.getUnitPrice();
            String saleNum = EmptyUtil.isEmpty(orderDetail.getSaleNum()) ? "" : orderDetail.getSaleNum();
            String orderlinestatus = EmptyUtil.isEmpty(orderDetail.getOrderLineStatusDesc()) ? "" : orderDetail.getOrderLineStatusDesc();
            String packageorderid = EmptyUtil.isEmpty(orderDetail.getPackageorderid()) ? "" : orderDetail.getPackageorderid();
            String payorderid = EmptyUtil.isEmpty(orderDetail.getPayorderid()) ? "" : orderDetail.getPayorderid();
            // Holders are recycled, so the overseas block is hidden first and shown again only
            // when this row qualifies.
            holder.hwgLayout.setVisibility(View.GONE);
            ImageLoadUtils.getInstance(context).loadUrl(imgUrl, holder.picView, R.drawable.app_img_default_small);
            holder.productNameView.setText(productName);
            // Label precedence: a tag list containing "01" wins, then lpgorderflag "01", then
            // "02", and any other case hides the label. An item with tag "01" and flag "02" shows
            // only the first label.
            if (  orderDetail.getOrdertaglist() != null && orderDetail.getOrdertaglist().contains("01")){
                holder.beneficialView.setVisibility(View.VISIBLE);
                holder.beneficialView.setText("品质优选");
            }else{
                if ("01".equals(orderDetail.getLpgorderflag()) ){
                    holder.beneficialView.setVisibility(View.VISIBLE);
                    holder.beneficialView.setText("乐拼购-单独购买");
                }else{
                    if ("02".equals(orderDetail.getLpgorderflag())){
                        holder.beneficialView.setVisibility(View.VISIBLE);
                        holder.beneficialView.setText("乐拼购-拼团");
                    }else{
                        holder.beneficialView.setVisibility(View.GONE);
                    }
                }
            }
            // For example, a unit price of "12.50" and a sale number of "3" show as "¥12.50" and
            // "×3". An empty price shows the currency sign alone.
            holder.unitPriceView.setText("¥" + unitPrice);
            holder.saleNumView.setText("×" + saleNum);
            holder.lineStatusView.setText(orderlinestatus);
            holder.goodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The statistics event is recorded on every tap, even when no listener is set.
                    StatisticsUtil.trackEvent(context.getString(R.string.click_code_msop004001), context.getString(R.string.click_code_msop004001b), context.getString(R.string.click_code_004001B010));
                    if (clickListener != null)
                        clickListener.openOrderDetail(orderCode, sourceType, channelCode, shopCode);
                }
            });

            // 支持海外购
            if (TextUtils.equals("H", orderType)) {
                // The block is shown if either id is non-empty; an empty one is then shown as a
                // blank text.
                if(!EmptyUtil.isEmpty(packageorderid)||!EmptyUtil.isEmpty(payorderid)){
                    holder.hwgLayout.setVisibility(View.VISIBLE);
                    holder.packageOrderIdView.setText(packageorderid);
                    holder.payOrderIdView.setText(payorderid);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        // Caps the rows at two. A 5-line order shows 2 rows, a 1-line order shows 1, and an empty
        // list shows none.
        return (orderDetails.size() <= 2) ? orderDetails.size() : 2;
    }


    /**
     * Holds the views of one inflated item_goods_list row, looked up once when the holder is
     * created.
     */
    public class GoodsListHolder extends RecyclerView.ViewHolder {

        public LinearLayout goodsLayout, hwgLayout;
        public ImageView picView;
        public TextView productNameView, beneficialView;
        public TextView unitPriceView;
        public TextView saleNumView;
        public TextView lineStatusView;
        public TextView packageOrderIdView;
        public TextView payOrderIdView;

        public GoodsListHolder(View itemView) {
            super(itemView);
            goodsLayout = itemView.findViewById(R.id.layout_goods);
            picView = itemView.findViewById(R.id.iv_goods_pic);
            productNameView = itemView.findViewById(R.id.tv_product_name);
            unitPriceView = itemView.findViewById(R.id.tv_unit_price);
            saleNumView = itemView.findViewById(R.id.tv_sale_num);
            lineStatusView = itemView.findViewById(R.id.tv_line_status);
            beneficialView = itemView.findViewById(R.id.tv_sn_beneficial_products);
            hwgLayout = itemView.findViewById(R.id.layout_hwg);
            packageOrderIdView = itemView.findViewById(R.id.tv_packageorderid);
            payOrderIdView = itemView.findViewById(R.id.tv_payorderid);
        }
    }
}
