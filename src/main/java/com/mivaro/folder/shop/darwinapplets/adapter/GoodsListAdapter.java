/*
 * Nested RecyclerView adapter for the goods lines inside one order card, showing at most two
 * lines. Each row shows picture, name, unit price, quantity and line status, and a tag label
 * chosen from the tag list or the group-buy flag. For source type H it also shows the package and
 * pay order ids. A click on the goods area sends a statistics event and calls the shared
 * EventOnClickListener with the order code and the outer card's position, not the row's own.
 */
package com.mivaro.folder.shop.darwinapplets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.model.OrderDetail;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsListHolder> {
    private LayoutInflater inflater;
    private List<OrderDetail> details;
    private Context context;
    /**
     * 订单类型，为 H 时展示额外的订单号
     */
    private String sourceType;
    /**
     * Listener supplied by the enclosing order list; it receives the open-detail request.
     */
    private OrderListAdapter.EventOnClickListener eventListener;
    /**
     * Position of the enclosing order card in the outer list, passed back on click; distinct from
     * the row position given to onBindViewHolder.
     */
    private int position;


    public GoodsListAdapter(Context context, String sourceType, List<OrderDetail> details, OrderListAdapter.EventOnClickListener eventListener, int position) {
        this.context = context;
        this.sourceType = sourceType;
        this.eventListener = eventListener;
        this.position = position;
        // A null list becomes an empty one, so getItemCount never dereferences null.
        this.details = details == null ? new ArrayList<OrderDetail>() : details;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public GoodsListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsListHolder(inflater.inflate(R.layout.item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsListHolder holder, int position) {
        // Any exception during binding is caught and ignored. Fields set before it keep their
        // values.
        try {
            OrderDetail orderDetail = details.get(position);
            // A null entry returns before any view is set, so a recycled holder keeps the previous
            // line's content.
            if (EmptyUtil.isNull(orderDetail))
                return;
            // Each field falls back to "" when EmptyUtil reports it empty, so "¥" + price shows
            // just "¥" rather than "¥null".
            String orderCode = EmptyUtil.isEmptyString(orderDetail.getOrderCode()) ? "" : orderDetail.getOrderCode();
            String picUrl = EmptyUtil.isEmptyString(orderDetail.getPicUrl()) ? "" : orderDetail.getPicUrl();
            String productName = EmptyUtil.isEmptyString(orderDetail.getProductName()) ? "" : orderDetail.getProductName(); // 商品名称
            String unitPrice = EmptyUtil.isEmptyString(orderDetail.getUnitPrice()) ? "" : orderDetail.getUnitPrice();   // 单价
            String saleNum = EmptyUtil.isEmptyString(orderDetail.getSaleNum()) ? "" : orderDetail.getSaleNum();      // 购买数量
            String status = EmptyUtil.isEmptyString(orderDetail.getOrderLineStatusDesc()) ? "" : orderDetail.getOrderLineStatusDesc(); // 状态
            String packageorderid = EmptyUtil.isEmptyString(orderDetail.getPackageorderid()) ? "" : orderDetail.getPackageorderid();
            String payorderid = EmptyUtil.isEmptyString(orderDetail.getPayorderid()) ? "" : orderDetail.getPayorderid();
            // Hidden first on every bind because holders are recycled; only the source type H
            // branch below can show it again.
            holder.hwgLayout.setVisibility(View.GONE);
            ImageLoadUtils.getInstance(context).loadUrlImage(picUrl, holder.picView, R.drawable.darwin_img_default_small);
            holder.productNameView.setText(productName);

            // Check order sets priority: a tag list containing "01" wins over the group-buy flag,
            // then flag "01" and flag "02" each get their own label, and any other case hides the
            // label.
            if (orderDetail.getOrdertaglist() != null && orderDetail.getOrdertaglist().contains("01")) {
                holder.beneficialView.setVisibility(View.VISIBLE);
                holder.beneficialView.setText("精选好货");
            } else if ("01".equals(orderDetail.getLpgorderflag())) {
                holder.beneficialView.setVisibility(View.VISIBLE);
                holder.beneficialView.setText("乐拼购-单独购买");
            } else if ("02".equals(orderDetail.getLpgorderflag())) {
                holder.beneficialView.setVisibility(View.VISIBLE);
                holder.beneficialView.setText("乐拼购-拼团");
            } else {
                holder.beneficialView.setVisibility(View.GONE);
            }
            holder.unitPriceView.setText("¥" + unitPrice);
            holder.saleNumView.setText("×" + saleNum);
            holder.lineStatusView.setText(status);

            // orderCode is captured per bind, so the click opens the line bound to this holder
            // most recently.
            holder.layoutGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.sendClickEvent(context.getString(R.string.click_code_msop004001), context.getString(R.string.click_code_msop004001b), context.getString(R.string.click_code_004001B010));
                    if (eventListener != null) {
                        eventListener.openOrderDetail(orderCode, GoodsListAdapter.this.position);
                    }
                }
            });
            if (TextUtils.equals("H", sourceType)) {
                // One non-empty id is enough to show the block; the other, if empty, is shown as
                // blank text.
                if (!(EmptyUtil.isEmptyString(packageorderid) && EmptyUtil.isEmptyString(payorderid))) { // packageorderid 和 payorderid 都为空时不展示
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
        // Caps rows at two: five details give 2, one gives 1, none gives 0.
        return details.size() <=2? details.size():2;
    }


    public class GoodsListHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutGoods;
        public ImageView picView;
        public TextView productNameView;
        public TextView unitPriceView;
        public TextView saleNumView;
        public TextView lineStatusView;
        public TextView beneficialView;

        public LinearLayout hwgLayout;
        public TextView packageOrderIdView, payOrderIdView;


        public GoodsListHolder(View itemView) {
            super(itemView);
            layoutGoods = (LinearLayout) itemView.findViewById(R.id.layout_goods);
            picView = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
            productNameView = (TextView) itemView.findViewById(R.id.tv_product_name);
            unitPriceView = (TextView) itemView.findViewById(R.id.tv_unit_price);
            saleNumView = (TextView) itemView.findViewById(R.id.tv_sale_num);
            lineStatusView = (TextView) itemView.findViewById(R.id.tv_line_status);
            beneficialView = (TextView) itemView.findViewById(R.id.tv_sn_beneficial_products);

            hwgLayout = (LinearLayout) itemView.findViewById(R.id.layout_hwg);
            packageOrderIdView = (TextView) itemView.findViewById(R.id.tv_packageorderid);
            payOrderIdView = (TextView) itemView.findViewById(R.id.tv_payorderid);
        }

    }
}
