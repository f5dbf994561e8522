/*
 * Binds each order summary to a card showing its code, status, time, pay amount, an optional
 * auto-refund countdown, a nested goods list and up to five action buttons. onCreateViewHolder
 * inflates the card, and ViewHolder looks up its views once and registers itself as the click
 * listener of the five buttons. onBindViewHolder then fills those views from the OrderManageBody
 * at that position. The order's button flag list is renumbered and matched against a fixed button
 * order, and the first visible button is highlighted. Clicks go to the OnItemClickListener given
 * through setOnItemClickListener, along with the card view and the adapter position.
 */
package com.mivaro.fds.module.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.order.model.FDSOrderDetail;
import com.mivaro.fds.module.order.model.OrderManageBody;
import com.mivaro.msop.util.EmptyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理列表的adapter
 *
 */

public class FdsOrderManageAdapter extends RecyclerView.Adapter<FdsOrderManageAdapter.ViewHolder> {
    /**
     * Used for colour lookups in onBindViewHolder, and passed to the nested goods adapter and its
     * layout manager.
     */
    private Context context;
    //item点击接口
    private OnItemClickListener onItemClickListener;
    //数据
    private List<OrderManageBody> orderList;

    /**
     * Keeps the caller's list reference, so later changes to that list show only after the caller
     * notifies the adapter.
     */
    public FdsOrderManageAdapter(List<OrderManageBody> orderList, Context context) {
        this.context = context;
        this.orderList = orderList;
    }


    /**
     * Rebinds a holder that may be recycled, so every view that depends on the order is either set
     * on both branches or reset before use; all steps run inside one try block, so an exception
     * stops the bind at that step.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            //初始化数据
            OrderManageBody body = orderList.get(position);
            // Nothing is bound when EmptyUtil counts the body as empty.
            if (EmptyUtil.isEmptyObject(body)) {
                return;
            }
            // Each text falls back to "" when missing, so setText never gets null and a recycled
            // card's old text is replaced.
            String orderCode = EmptyUtil.isEmptyString(body.getB2cOrderCode()) ? "" : body.getB2cOrderCode();
            String orderStatus = EmptyUtil.isEmptyString(body.getOrderHeadStatusDesc()) ? "" : body.getOrderHeadStatusDesc();
            String orderTime = EmptyUtil.isEmptyString(body.getOmsCreateTime()) ? "" : body.getOmsCreateTime();
            String money = EmptyUtil.isEmptyString(body.getPayAmount()) ? "" : body.getPayAmount();
            //自动退款倒计时不为空进行显示
            if (!EmptyUtil.isEmptyString(body.getOverYearCdTime())) {
                holder.countDownText.setText("自动退款倒计时：" + body.getOverYearCdTime());
                holder.countDownText.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the card takes no space for a missing countdown
                // and a recycled card drops an old one.
                holder.countDownText.setVisibility(View.GONE);
            }
            // Both lists come straight from the body: the goods list feeds the nested adapter and
            // the flag list drives the buttons below.
            List<FDSOrderDetail> orderDetailList = body.getOrderItemList();
            List<String> flagList = body.getBtnList();
            holder.statusText.setText(orderStatus);
            holder.orderCodeText.setText(orderCode);
            holder.orderTimeText.setText(orderTime);
            // An empty amount hides the whole money tag and clears its text, so no amount from a
            // previously bound order remains.
            if (EmptyUtil.isEmptyString(money)) {
                holder.moneyTagLayout.setVisibility(View.GONE);
                holder.moneyText.setText("");
            } else {
                holder.moneyTagLayout.setVisibility(View.VISIBLE);
                holder.moneyText.setText(money);
            }
            // The more-items hint appears only for three or more goods, e.g. size 3 shows it,
            // while size 2 or an empty list hides it.
            if (!EmptyUtil.isEmptyList(orderDetailList) && orderDetailList.size() > 2) {
                holder.moreLayout.setVisibility(View.VISIBLE);
            } else {
                holder.moreLayout.setVisibility(View.GONE);
            }

            // The button row and all five buttons start hidden and are shown again only by
            // matching flags below; without this reset a recycled card would keep another order's
            // buttons.
            holder.buttonContainer.setVisibility(View.GONE);

            holder.deliverButton.setVisibility(View.GONE);
            holder.updateAddressButton.setVisibility(View.GONE);
            holder.updateLogisticsButton.setVisibility(View.GONE);
            holder.deliveringButton.setVisibility(View.GONE);
            holder.logisticsButton.setVisibility(View.GONE);

            // Each button is also set back to grey background and grey text, because the orange
            // highlight applied below would otherwise remain on a reused button.
            holder.deliverButton.setBackgroundResource(R.drawable.fds_shape_bg_e0e0e0);
            holder.deliverButton.setTextColor(context.getResources().getColor(R.color.fds_color_666666));

            holder.updateAddressButton.setBackgroundResource(R.drawable.fds_shape_bg_e0e0e0);
            holder.updateAddressButton.setTextColor(context.getResources().getColor(R.color.fds_color_666666));

            holder.updateLogisticsButton.setBackgroundResource(R.drawable.fds_shape_bg_e0e0e0);
            holder.updateLogisticsButton.setTextColor(context.getResources().getColor(R.color.fds_color_666666));

            holder.deliveringButton.setBackgroundResource(R.drawable.fds_shape_bg_e0e0e0);
            holder.deliveringButton.setTextColor(context.getResources().getColor(R.color.fds_color_666666));

            holder.logisticsButton.setBackgroundResource(R.drawable.fds_shape_bg_e0e0e0);
            holder.logisticsButton.setTextColor(context.getResources().getColor(R.color.fds_color_666666));

            // A new goods adapter is built on every bind with this order's items, code, current
            // date and countdown, so the inner list never shows another order's goods.
            FdsGoodsListAdapter adapter = new FdsGoodsListAdapter(orderDetailList, orderCode, context, body.getNowDate(), body.getOverYearCdTime());
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.goodsList.setLayoutManager(layoutManager);
            // Nested scrolling is off, so scroll gestures on the inner goods list go to the outer
            // order list.
            holder.goodsList.setNestedScrollingEnabled(false);
            holder.goodsList.setAdapter(adapter);

            //显示按钮是否显示
            List<String> btnList = new ArrayList<>();
            //将flag的值从新进行整合
            for (String flag : flagList) {
                // Null or empty flags are skipped.
                if (TextUtils.isEmpty(flag)) {
                    continue;
                }
                // Flags 2 and 4 swap places and all other flags pass through unchanged, e.g. [1,
                // 2, 4] becomes [1, 4, 2].
                if (flag.equals("2")) {
                    btnList.add("4");
                    continue;
                }
                if (flag.equals("4")) {
                    btnList.add("2");
                    continue;
                }
                btnList.add(flag);
            }

            //按钮控件组
            Button[] btnArray = new Button[]{
                    holder.deliverButton,
                    holder.deliveringButton,
                    holder.updateLogisticsButton,
                    holder.updateAddressButton,
                    holder.logisticsButton
            };
            //控制按钮是否显示
            boolean emphasize = false;
            // Button i is shown when flag i+1 is present: 1 deliverButton, 2 deliveringButton, 3
            // updateLogisticsButton, 4 updateAddressButton, 5 logisticsButton. Flags outside 1 to
            // 5 show nothing, and duplicates change nothing. Traced: server flags [2, 5] become
            // [4, 5], which shows updateAddressButton and logisticsButton.
            for (int i = 0; i < 5; i++) {
                //判断是否包含该按钮
                if (btnList.contains(String.valueOf(i + 1))) {
                    // The row becomes visible once any button matches, so an order with no
                    // matching flag keeps the row hidden.
                    holder.buttonContainer.setVisibility(View.VISIBLE);
                    btnArray[i].setVisibility(View.VISIBLE);
                    //优先判断是否强调按钮
                    if (emphasize == false) {
                        // Only the first visible button in array order gets orange text and
                        // background; findViewWithTag on the button returns the button itself when
                        // its tag equals "text".
                        Button emphasizeButton = (Button) btnArray[i].findViewWithTag("text");
                        emphasizeButton.setTextColor(context.getResources().getColor(R.color.fds_color_ff6f00));
                        emphasizeButton.setBackgroundResource(R.drawable.fds_shape_bg_ff6f00);
                        // Setting the flag here keeps later matching buttons in this loop grey.
                        emphasize = true;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inflates with attachToRoot false, so RecyclerView attaches the view itself while the
     * parent's layout params still apply.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载item布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_manage, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 设置item点击接口
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // ViewHolder.onClick reads this field at click time, so setting or replacing the listener
        // after binding takes effect on the next click.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // One card per order body, counted on the list reference given to the constructor.
        return orderList.size();
    }

    /**
     * item视图持有者，处理按钮点击
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        //添加物流按钮
        private Button deliverButton;
        //提醒发货按钮
        private Button deliveringButton;
        //更新物流按钮
        private Button updateLogisticsButton;
        //更新收货地址按钮
        private Button updateAddressButton;
        //物流详情按钮
        private Button logisticsButton;
        //按钮行容器
        private LinearLayout buttonContainer;
        //商品列表数据
        public RecyclerView goodsList;
        //订单号文本
        private TextView orderCodeText;
        //订单时间文本
        private TextView orderTimeText;
        //订单状态文本
        private TextView statusText;
        //订单金额背景
        private RelativeLayout moneyTagLayout;
        //订单金额文本
        private TextView moneyText;
        //多件商品提示文本
        private RelativeLayout moreLayout;
        //自动退款倒计时
        private TextView countDownText;

        //构造器
        public ViewHolder(View view) {
            // View lookups and listener registration happen once per holder, not on every bind;
            // the holder itself handles clicks for all five buttons.
            super(view);
            //自动退款倒计时
            countDownText = (TextView) view.findViewById(R.id.tv_count_down);
            //添加物流按钮
            deliverButton = (Button) view.findViewById(R.id.btn_deliver);
            //提醒发货按钮
            deliveringButton = (Button) view.findViewById(R.id.btn_delivering);
            //更新物流按钮
            updateLogisticsButton = (Button) view.findViewById(R.id.btn_update_logistics);
            //更新收货地址按钮
            updateAddressButton = (Button) view.findViewById(R.id.btn_update_address);
            //物流详情按钮
            logisticsButton = (Button) view.findViewById(R.id.btn_logistics);
            //按钮行容器
            buttonContainer = (LinearLayout) view.findViewById(R.id.ll_btn_list);
            //商品列表数据
            goodsList = (RecyclerView) itemView.findViewById(R.id.order_list);
            //订单号文本
            orderCodeText = (TextView) view.findViewById(R.id.order_manage_code);
            //订单时间文本
            orderTimeText = (TextView) view.findViewById(R.id.order_manage_time);
            //订单状态文本
            statusText = (TextView) view.findViewById(R.id.order_manage_stutes);
            //订单金额背景
            moneyTagLayout = (RelativeLayout) view.findViewById(R.id.tag_order_money);
            //订单金额文本
            moneyText = (TextView) view.findViewById(R.id.order_money);
            //多件商品提示文本
            moreLayout = (RelativeLayout) view.findViewById(R.id.rl_more);
            //商品列表容器
            LinearLayout goodsListContainer = (LinearLayout) view.findViewById(R.id.ll_goods_list);

            //添加物流按钮监听器
            deliverButton.setOnClickListener(this);
            //提醒发货按钮监听器
            deliveringButton.setOnClickListener(this);
            //更新物流按钮监听器
            updateLogisticsButton.setOnClickListener(this);
            //更新收货地址按钮监听器
            updateAddressButton.setOnClickListener(this);
            //物流详情按钮监听器
            logisticsButton.setOnClickListener(this);
        }

        /**
         * Dispatches by view id to the matching callback, passing the whole card view rather than
         * the button, and does nothing when no listener is set.
         */
        @Override
        public void onClick(View v) {
            // 处理监听事件 根据view的id调用接口里不同的抽象方法
            if (onItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while adapter
                // updates are pending, and that value is passed on to the listener as is.
                int id = v.getId();
                if (id == R.id.btn_deliver) {
                    // 复写接口的方法时将被自动调用
                    onItemClickListener.onDeliverClick(itemView, getAdapterPosition());
                } else if (id == R.id.btn_delivering) {
                    onItemClickListener.onDeliveringClick(itemView, getAdapterPosition());
                } else if (id == R.id.btn_update_logistics) {
                    onItemClickListener.onUpdateLogisticsClick(itemView, getAdapterPosition());
                } else if (id == R.id.btn_update_address) {
                    onItemClickListener.onUpdateAddressClick(itemView, getAdapterPosition());
                } else if (id == R.id.btn_logistics) {
                    onItemClickListener.onLogisticsClick(itemView, getAdapterPosition());
                }
            }
        }
    }

    /**
     * 定义数据回调接口
     */
    public interface OnItemClickListener {
        /**
         * 添加物流回调
         */
        void onDeliverClick(View view, int position);

        /**
         * 提醒发货回调
         */
        void onDeliveringClick(View view, int position);

        /**
         * 更新物流回调
         */
        void onUpdateLogisticsClick(View view, int position);

        /**
         * 更新收货地址回调
         */
        void onUpdateAddressClick(View view, int position);

        /**
         * 物流详情回调
         */
        void onLogisticsClick(View view, int position);
    }

}
