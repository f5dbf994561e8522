/*
 * Feeds the order list to a RecyclerView. Each order gets a card from OrderViewHolder, and a
 * non-empty list gets one extra footer row of view type 1000 after the last order. Holders bind
 * the order number, time, paid amount and one reused row per order line. Taps on send, remark and
 * view-logistics go to the OnOperateListener given at construction, together with the order
 * currently bound to that holder. An empty list shows nothing, not even the footer.
 */
package com.mivaro.yuntai.chat.tools.custorder;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.common.text.YXSpannableString;
import com.mivaro.yuntai.chat.common.text.YXSpannableStringBuilder;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.utils.YXPriceUtils;
import com.mivaro.yuntai.chat.common.view.adapter.YXBaseAdapter;
import com.mivaro.yuntai.chat.network.http.bean.CustomerOrderData;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;
import com.mivaro.yuntai.chat.utils.image.YXImageLoader;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 查询订单列表的Adapter
 * <p>
 * Adapter of query order list
 */

public class CustomerOrderAdapter extends YXBaseAdapter<CustomerOrderData.OrderEntity> {

    /**
     * Shared by every holder. When it is null, all button taps are ignored.
     */
    private final OnOperateListener listener;

    public CustomerOrderAdapter(OnOperateListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the footer slot only when there are orders. Example: 3 orders give 4 rows, with
     * positions 0 to 2 for orders and 3 for the footer; 0 orders give 0 rows.
     */
    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        return size > 0 ? size + 1 : 0;
    }

    /**
     * The last row is the footer. The value 1000 must match the check in onCreateViewHolder and
     * must differ from every type the base adapter returns.
     */
    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? 1000 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Footer holders are plain ViewHolders and get no binding here.
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            // The divider shows under every order but the last. Example: with 3 orders
            // getItemCount() is 4, so positions 0 and 1 pass position < 2, and position 2, the
            // last order, hides it.
            orderViewHolder.bindOrder(getItem(position), position < getItemCount() - 2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1000) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
            // footer needs no view references.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.yt_custorder_item_order_last, parent, false)) {
            };
        }
        return new OrderViewHolder(
                inflater.inflate(R.layout.yt_custorder_item_order, parent, false),
                listener
        );
    }

    /**
     * Holds the views of one order card. Its order field tracks the order last bound, so after
     * recycling the click handlers act on the order now shown.
     */
    private static class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView orderNoView;
        private final TextView orderTimeView;
        private final LinearLayout orderLinesContainer;
        private final TextView priceView;
        private View dividerView;

        /**
         * Set on each bind and read by the click handlers; it is null after a null entry was
         * bound.
         */
        private CustomerOrderData.OrderEntity order;
        private final OnOperateListener listener;

        private OrderViewHolder(View itemView, OnOperateListener listener) {
            super(itemView);
            this.listener = listener;
            orderNoView = (TextView) itemView.findViewById(R.id.tv_order_no);
            orderTimeView = (TextView) itemView.findViewById(R.id.tv_order_time);
            orderLinesContainer = (LinearLayout) itemView.findViewById(R.id.ll_order_list);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            itemView.findViewById(R.id.tv_send_order).setOnClickListener(this);
            itemView.findViewById(R.id.tv_delivery_remark).setOnClickListener(this);
            dividerView = itemView.findViewById(R.id.view_divider);
        }

        /**
         * showDivider is applied on both the null path and the normal path, so a recycled card
         * never keeps a stale divider state.
         */
        private void bindOrder(CustomerOrderData.OrderEntity order, boolean showDivider) {
            // A null entry clears the views and the order field left from the earlier binding.
            if (order == null) {
                this.order = null;
                orderNoView.setText("");
                orderTimeView.setText("");
                priceView.setText("");
                orderLinesContainer.removeAllViews();
                dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
                return;
            }
            this.order = order;
            final Context context = itemView.getContext();

            // An empty order id leaves the number blank instead of showing the label alone.
            if (TextUtils.isEmpty(order.getB2cOrderId())) {
                orderNoView.setText("");
            } else {
                YXSpannableStringBuilder builder = new YXSpannableStringBuilder();

                // The label gets a lighter colour than the number after it.
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps that colour from spreading to text appended
                // later.
                YXSpannableString orderNoLable = new YXSpannableString(context.getString(R.string.yt_customer_order_number));
                orderNoLable.setSpan(new ForegroundColorSpan(0xFF999999),
                        0, orderNoLable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(orderNoLable);

                YXSpannableString orderNoContent = new YXSpannableString(order.getB2cOrderId());
                orderNoContent.setSpan(new ForegroundColorSpan(0xFF151515),
                        0, orderNoContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(orderNoContent);

                orderNoView.setText(builder);
            }

            orderTimeView.setText(order.getOrderTime());

            // Parses the paid amount and cuts it to two decimals rather than rounding: "12.349"
            // gives "12.34" and "5" gives "5.00". A null or non-numeric amount throws inside the
            // try, which leaves realAmt null and the price blank.
            String realAmt = null;
            try {
                double value = Double.parseDouble(order.getRealPayAmt());
                DecimalFormat format = new DecimalFormat("0.00");
                format.setRoundingMode(RoundingMode.DOWN);
                realAmt = format.format(value);
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(realAmt)) {
                priceView.setText("");
            } else {
                YXSpannableStringBuilder builder = new YXSpannableStringBuilder();

                YXSpannableString payLable = new YXSpannableString(context.getString(R.string.yt_customer_order_pay));
                payLable.setSpan(new ForegroundColorSpan(0xFF999999),
                        0, payLable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(payLable);
                builder.append(YXPriceUtils.buildPriceSpannable(context, 16, realAmt, true));

                priceView.setText(builder);
            }

            // An empty or null line list removes every row left over from the order this holder
            // showed before.
            List<CustomerOrderData.OrderLineEntity> lines = order.getOrderItemLists();

            if (YXCollectionUtils.isEmpty(lines)) {
                orderLinesContainer.removeAllViews();
            } else {
                bindOrderLines(lines);
            }

            dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        }

        /**
         * Reuses the container's existing rows in order, trims extras from the end and inflates
         * only the missing ones. Example: 5 old rows and 3 lines remove rows 3 and 4 and rebind 0
         * to 2. With 2 old rows and 3 lines, rows 0 and 1 are rebound and row 2 is inflated.
         * oldViewCount keeps its value after trimming, which is harmless because every index below
         * newViewCount still exists.
         */
        private void bindOrderLines(List<CustomerOrderData.OrderLineEntity> lines) {
            final int oldViewCount = orderLinesContainer.getChildCount();
            int newViewCount = YXCollectionUtils.size(lines);
            Context context = itemView.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            if (oldViewCount > newViewCount) {
                orderLinesContainer.removeViews(newViewCount, oldViewCount - newViewCount);
            }

            for (int i = 0; i < newViewCount; i++) {
                CustomerOrderData.OrderLineEntity orderLine = lines.get(i);

                View lineView;
                if (oldViewCount > i) {
                    lineView = orderLinesContainer.getChildAt(i);
                } else {
                    lineView = inflater.inflate(R.layout.yt_custorder_item_order_line, orderLinesContainer, false);
                    orderLinesContainer.addView(lineView);
                }

                // A null line keeps its slot but is hidden and gets no binding.
                if (orderLine == null) {
                    lineView.setVisibility(View.GONE);
                    continue;
                }
                // Visibility is restored because a reused row may have been hidden for a null line
                // in an earlier binding.
                lineView.setVisibility(View.VISIBLE);

                ImageView imageView = (ImageView) lineView.findViewById(R.id.iv_image);
                TextView nameView = (TextView) lineView.findViewById(R.id.tv_name);

                TextView logisticsView = (TextView) lineView.findViewById(R.id.tv_view_logistics);
                TextView countView = (TextView) lineView.findViewById(R.id.tv_count);
                TextView priceView = (TextView) lineView.findViewById(R.id.tv_price);

                LoaderOptions options = YXImageLoader.getInstance().createOptions(orderLine.getProductImgUrl());
                options.setContext(context);
                options.setPlaceholder(R.drawable.default_background_small);
                options.into(imageView);
                nameView.setText(orderLine.getCommodityName());
                // 根据商品行类型（orderItemType 为 10 或 12）判断是否展示查看物流入口
                String orderItemType = orderLine.getOrderItemType();
                logisticsView.setVisibility(("10".equals(orderItemType) || "12".equals(orderItemType)) ? View.VISIBLE : View.GONE);
                // Set even while the button is hidden, and replaced on every bind so it captures
                // this line. The order is read from the field at tap time.
                logisticsView.setOnClickListener((v) -> onViewLogisticsClick(orderLine, v));
                // The count is parsed as a double and truncated to int, so "2.0" and "2.9" both
                // show 2. An unparsable or null count leaves the text empty.
                Integer saleCount = null;
                try {
                    saleCount = (int) Double.parseDouble(orderLine.getSaleCount());
                } catch (Exception e) {
                }
                countView.setText(saleCount == null ? "" : context.getString(R.string.yt_customer_order_line_product_count, String.valueOf(saleCount)));
                // The unit price is handed to YXPriceUtils as received, without the parsing and
                // truncation used for the order total.
                priceView.setText(YXPriceUtils.addCurrencyUnit(context, orderLine.getUnitPrice()));
            }
        }

        @Override
        public void onClick(View v) {
            // Without a listener or a bound order the send and remark buttons do nothing.
            if (listener == null || order == null) {
                return;
            }
            // Both card buttons share this handler and are told apart by view id.
            int id = v.getId();
            if (R.id.tv_delivery_remark == id) {
                listener.onDeliveryRemark(order);
            } else if (R.id.tv_send_order == id) {
                listener.onSendOrder(order);
            }
        }

        /**
         * Passes the holder's current order with the tapped line, without the null check that
         * onClick applies to the order.
         */
        private void onViewLogisticsClick(CustomerOrderData.OrderLineEntity orderLine, View v) {
            if (listener == null) {
                return;
            }
            listener.onViewLogistics(order, orderLine);
        }
    }

    /**
     * Implemented by the hosting screen. Each callback gets the order of the tapped card, and
     * onViewLogistics also gets the line whose button was tapped.
     */
    public interface OnOperateListener {

        void onViewLogistics(CustomerOrderData.OrderEntity order, CustomerOrderData.OrderLineEntity orderLine);

        void onDeliveryRemark(CustomerOrderData.OrderEntity order);

        void onSendOrder(CustomerOrderData.OrderEntity order);

    }

}
