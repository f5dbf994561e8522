/*
 * Builds a deliver-goods screen as one RecyclerView. Position 0 is a header showing the order
 * number, buyer, address and remarks from the first info body; each later position shows one
 * package body, taken from bodies at index position minus one. Each package row picks its title,
 * header and nested product adapter by its disType code, and for codes 01 and 02 it also shows
 * logistics company and tracking number entry. User actions leave the adapter four ways: selection
 * goes to OnSelectItemListener, tracking-number edits go to OnTextChangedListener, the scan button
 * calls HWGDeliverGoodsActivitiy.startScan, and the company button opens LogisticCompanyActivity.
 * The activity field is captured in onCreateViewHolder, which RecyclerView always calls before
 * binding, so the bind methods and click handlers can use it.
 */
package com.mivaro.msop.module.plug.trademanage.delivergoods.adapter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HWGProductsInfoBody;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HwgProducts;
import com.mivaro.msop.module.plug.trademanage.delivergoods.model.hwg.HwgProductsBody;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.HWGDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.ui.LogisticCompanyActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class HWGDeliverGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the single header row; getItemViewType returns it only for position 0 and
     * ITEM_TYPE_DELIVER for every other position.
     */
    private static final int ITEM_TYPE_INFO = 1;
    private static final int ITEM_TYPE_DELIVER = 2;

    //-- value -----------------------------------------------------
    private BaseActivity activity;
    /**
     * Holds the most recently created deliver holder; the bind methods use their own holder
     * parameter instead.
     */
    private HWGDeliverGoodsHolder holder;
    private List<HwgProductsBody> bodies;
    private List<HWGProductsInfoBody> infoBodies;
    private OnSelectItemListener selectItemListener;
    private OnTextChangedListener textChangedListener;

    //-- function --------------------------------------------------

    /**
     * 构造函数
     * @param infoBodies 海淘单商品详情
     * @param bodies 海淘代发货
     * @param listener 勾选事件
     * @param textChangedListener 输入事件
     */
    public HWGDeliverGoodsAdapter(List<HWGProductsInfoBody> infoBodies, List<HwgProductsBody> bodies, OnSelectItemListener listener, OnTextChangedListener textChangedListener) {
        // Null lists are replaced with empty ones, so getItemCount can call bodies.size() and
        // bindReceiptInfo never sees a null list.
        if (bodies == null) {
            bodies = new ArrayList<>();
        }
        if (infoBodies == null) {
            infoBodies = new ArrayList<>();
        }
        this.bodies = bodies;
        this.infoBodies = infoBodies;
        this.selectItemListener = listener;
        this.textChangedListener = textChangedListener;
    }

    /**
     * Maps a clearance-mode code from 01 to 04 to its display label, and returns an empty string
     * for null, empty or any other code. HWGOverseasDirectMailAdapter calls it to fill each
     * product's clearance mode.
     */
    public static String getDisTypeName(String type) {
        if (!TextUtils.isEmpty(type)) {
            if ("01".equals(type)) {
                return "保税备货";
            }
            if ("02".equals(type)) {
                return "海外直邮";
            }
            if ("03".equals(type)) {
                return "个人申报";
            }
            if ("04".equals(type)) {
                return "邮关";
            }
        }
        return "";
    }

    /**
     * 根据类型来过滤
     */
    private List<HwgProducts> filterByDisType(String type, List<HwgProducts> products) {
        // Keeps only the products whose disType equals type. A null type keeps nothing. products
        // must be non-null, because the for-each dereferences it.
        List<HwgProducts> list = new ArrayList<>();
        for (HwgProducts product : products) {
            // The null check on type comes first, so a body with no disType gets an empty product
            // list and no exception.
            if (type != null && type.equals(product.getDisType())) {
                list.add(product);
            }
        }
        return list;
    }

    /**
     * Returns the row title for a package's disType. The codes here differ from getDisTypeName: 01
     * is overseas direct mail, 02 the merchant bonded zone and 03 the other bonded zone. Unknown
     * codes give an empty title.
     */
    private String getDeliverTypeTitle(String type) {
        if ("01".equals(type)) {
            return "海外直邮发货";
        }
        if ("02".equals(type)) {
            return "商家保税区发货";
        }
        if ("03".equals(type)) {
            return "苏宁保税区发货";
        }
        return "";
    }

    /**
     * position is already an index into bodies, because onBindViewHolder subtracts the header row.
     * For example, adapter position 3 binds bodies.get(2).
     */
    private void bindDeliverGoodsItem(HWGDeliverGoodsHolder holder, final int position) {
        if (bodies == null || bodies.isEmpty()) {
            return;
        }
        HwgProductsBody body = bodies.get(position);

        final boolean checked = body.isChecked();
        String disType = body.getDisType();

        final String packageOrderId = body.getPackageorderid();
        String payOrderId = body.getPayorderid();

        body.getExpressCompanyCode();
        final String expressCompanyName = body.getExpressCompanyName();

        final String expressNo = body.getExpressNo();

        //产品信息
        List<HwgProducts> products = filterByDisType(disType, body.getProducts());

        //发货title
        holder.deliverType.setText(Utility.nullToEmpty(getDeliverTypeTitle(disType)));

        // Only codes 01, 02 and 03 get a full card. Any other code hides the header and logistics
        // area, installs an empty HWGOtherAdapter and returns before any click or text listener is
        // attached.
        if ("01".equals(disType) || "02".equals(disType) || "03".equals(disType)) {
            //选择Logo
            if (checked) {
                holder.choiceButton.setImageResource(R.drawable.select_logistics_type_pressed);
            } else {
                holder.choiceButton.setImageResource(R.drawable.select_logistics_type_defult);
            }

            if ("01".equals(disType)) {
                // For direct mail, the order-number header is shown only when a package order id
                // exists. An empty id or the literal text "null" counts as missing.
                if (TextUtils.isEmpty(packageOrderId) || "null".equals(packageOrderId)) {
                    holder.selectHeader.setVisibility(View.GONE);
                } else {
                    holder.selectHeader.setVisibility(View.VISIBLE);
                    //订单号
                    holder.mixedNumber.setText(Utility.nullToEmpty(packageOrderId));
                    holder.paymentOrderNumber.setText(Utility.nullToEmpty(payOrderId));
                }
            }

            // Bonded-zone packages always show the header, even when the order ids are empty;
            // nullToEmpty then shows blank text.
            if ("02".equals(disType) || "03".equals(disType)) {
                holder.selectHeader.setVisibility(View.VISIBLE);
                //订单号
                holder.mixedNumber.setText(Utility.nullToEmpty(packageOrderId));
                holder.paymentOrderNumber.setText(Utility.nullToEmpty(payOrderId));
            }

            //产品信息adapter
            if ("01".equals(disType)) {
                // The first argument is true whenever packageOrderId is non-empty and not the text
                // "null", matching the header check above, and the product adapter then hides its
                // selection buttons.
                HWGOverseasDirectMailAdapter adapter = new HWGOverseasDirectMailAdapter(!TextUtils.isEmpty(packageOrderId) && !"null".equals(packageOrderId), products);
                holder.recyclerView.setAdapter(adapter);
            }

            if ("02".equals(disType) || "03".equals(disType)) {
                HWGBusinessAndSuningAdapter adapter = new HWGBusinessAndSuningAdapter(products);
                holder.recyclerView.setAdapter(adapter);
            }

            // Logistics entry is visible for codes 01 and 02 and hidden for 03, whose products use
            // HWGBusinessAndSuningAdapter.
            if ("01".equals(disType) || "02".equals(disType)) {
                holder.deliveryLogistics.setVisibility(View.VISIBLE);
            } else {
                holder.deliveryLogistics.setVisibility(View.GONE);
            }
            // The tag records which body this EditText currently belongs to; the TextWatcher below
            // compares against it.
            holder.logisticsNumber.setTag(position);

            //物流信息
            holder.logisticsCompany.setText(Utility.nullToEmpty(expressCompanyName));
            // Setting the text here fires any TextWatcher already on this EditText; watchers whose
            // captured position differs from the new tag ignore it.
            holder.logisticsNumber.setText(Utility.nullToEmpty(expressNo));
        } else {
            holder.selectHeader.setVisibility(View.GONE);
            holder.deliveryLogistics.setVisibility(View.GONE);
            HWGOtherAdapter adapter = new HWGOtherAdapter();
            holder.recyclerView.setAdapter(adapter);
            return;
        }

        // The listener receives the holder itself rather than the body index; holder here is the
        // method parameter, which shadows the field.
        holder.choiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItemListener != null) {
                    selectItemListener.onSelectItem(holder);
                }
            }
        });

        // The tracking call sits in a try block, so a failure there is printed and startScan still
        // runs. The cast means this adapter must be hosted by HWGDeliverGoodsActivitiy, or the
        // click throws ClassCastException.
        holder.deliverOrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    StatisticsUtil.trackEvent(activity.getString(R.string.click_code_MSOP004005), activity.getString(R.string.click_code_MSOP004005B),
                            activity.getString(R.string.click_code_MSOP004005B001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((HWGDeliverGoodsActivitiy) activity).startScan(position);
            }
        });

        holder.logisticsCompanyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle carries the caller's name and the body index of the clicked row to
                // LogisticCompanyActivity.
                Bundle bundle = new Bundle();
                bundle.putString("logisticcompany_form", "HWGDeliverGoodsActivitiy");
                bundle.putInt("hwg_deliver_position", position);
                activity.openActivity(LogisticCompanyActivity.class, bundle);
            }
        });

        holder.logisticsNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Object obj = holder.logisticsNumber.getTag();
                // A recycled holder may have been rebound to another body. A change is reported
                // only when the tag equals the position this watcher captured, so the listener
                // gets the body index together with the full new text.
                if (obj != null && Integer.parseInt(obj.toString()) == position) {
                    String expressNoAfterChanged = editable.toString();
                    textChangedListener.textChangedListener(position, expressNoAfterChanged);
                }

            }
        });


    }

    /**
     * 订单及收货信息 顶部
     */
    private void bindReceiptInfo(DeliverGoodsReceiptInfoHolder holder) {
        // Only the first info body feeds the header. A null or empty list leaves the header views
        // with whatever text they already hold.
        if (infoBodies == null) {
            return;
        }

        if (infoBodies.isEmpty()) {
            return;
        }
        HWGProductsInfoBody body = infoBodies.get(0);

        //订单号
        String orderCode = body.getOrderCode();
        //买家名
        String userName = body.getUserName();

        //收货信息
        String customerAddress = body.getCustomerAddress();
        //买家备注
        String buyerOrdRemark = body.getBuyerOrdRemark();
        //卖家备注
        String sellerOrdRemark = body.getSellerOrdRemark();

        holder.orderNumber.setText(Utility.nullToEmpty(orderCode));
        holder.buyersId.setText(Utility.nullToEmpty(userName));
        holder.goodsReceiptInfo.setText(Utility.nullToEmpty(customerAddress));
        //发货信息，写死
        holder.deliverGoodsInfo.setText(Utility.nullToEmpty(""));
        // An empty or null remark shows the R.string.wu resource instead of blank text; the seller
        // remark below works the same way.
        holder.buyersRemarks.setText(TextUtils.isEmpty(buyerOrdRemark) ? activity.getString(R.string.wu) : buyerOrdRemark);
        holder.sellerMemoRemarks.setText(TextUtils.isEmpty(sellerOrdRemark) ? activity.getString(R.string.wu) : sellerOrdRemark);
    }

    @Override
    public int getItemCount() {
        // The header row is always counted, so an order with no packages still shows one row.
        // bodies is never null after the constructor.
        return 1 + bodies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder tempHolder, int position) {

        if (tempHolder instanceof DeliverGoodsReceiptInfoHolder) {
            DeliverGoodsReceiptInfoHolder holder = (DeliverGoodsReceiptInfoHolder) tempHolder;
            bindReceiptInfo(holder);
        } else if (tempHolder instanceof HWGDeliverGoodsHolder) {
            // Subtracts the header row to turn the adapter position into a bodies index.
            bindDeliverGoodsItem((HWGDeliverGoodsHolder) tempHolder, position - 1);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context must be a BaseActivity, or this cast throws. It is stored so that
        // binds and click handlers can use it later.
        activity = (BaseActivity) parent.getContext();
        switch (viewType) {
            case ITEM_TYPE_INFO:
                View itemDeliverGoods = LayoutInflater.from(activity).inflate(R.layout.deliver_goods_receipt_info, parent, false);
                return new DeliverGoodsReceiptInfoHolder(itemDeliverGoods);
            case ITEM_TYPE_DELIVER:
                View itemPlatformDeliverGoods = LayoutInflater.from(activity).inflate(R.layout.item_hwg_deliver_goods, parent, false);
                holder = new HWGDeliverGoodsHolder(itemPlatformDeliverGoods);
                return holder;
        }
        // Unreachable for this adapter, because getItemViewType only returns the two types handled
        // above.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_INFO;
        }
        return ITEM_TYPE_DELIVER;
    }

    //-- inner class -----------------------------------------------
    public interface OnSelectItemListener {
        /**
         * Called with the tapped row's holder when its choice button is clicked.
         */
        void onSelectItem(RecyclerView.ViewHolder holder);
    }

    public interface OnTextChangedListener {
        /**
         * Receives the bodies index and the complete tracking number text after each edit.
         */
        void textChangedListener(int position, String changedString);
    }

    /**
     * 发货单
     */
    public class HWGDeliverGoodsHolder extends RecyclerView.ViewHolder {
        //头部
        public LinearLayout selectHeader;
        public TextView deliverType;
        public ImageView choiceButton;
        public TextView mixedNumber;
        public TextView paymentOrderNumber;
        //商品列表
        public RecyclerView recyclerView;
        //代发货，扫码部分
        public View deliveryLogistics;
        public RelativeLayout logisticsCompanyButton;
        public TextView logisticsCompany;
        public EditText logisticsNumber;
        public ImageView deliverOrCodeButton;


        /**
         * This inner class reads the adapter's activity field for its layout manager; that field
         * is set in onCreateViewHolder before the holder is constructed.
         */
        public HWGDeliverGoodsHolder(View itemView) {
            super(itemView);
            selectHeader = itemView.findViewById(R.id.ll_select_header);
            deliverType = itemView.findViewById(R.id.tv_deliver_type);
            choiceButton = itemView.findViewById(R.id.btn_choice);
            mixedNumber = itemView.findViewById(R.id.tv_mixed_number);
            paymentOrderNumber = itemView.findViewById(R.id.tv_payment_order_number);
            recyclerView = itemView.findViewById(R.id.recyclerView);

            //代发货，扫码部分
            deliveryLogistics = itemView.findViewById(R.id.v_delivery_logistics);
            logisticsCompanyButton = itemView.findViewById(R.id.btn_choice_logistics_company);
            logisticsCompany = itemView.findViewById(R.id.tv_logistics_company);
            logisticsNumber = itemView.findViewById(R.id.et_logistics_number);
            deliverOrCodeButton = itemView.findViewById(R.id.btn_deliver_or_code);

            //每个List的layoutManager
            final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            // Turning off nested scrolling makes the product list scroll with the outer list
            // instead of on its own.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    /**
     * 顶部信息
     */
    public class DeliverGoodsReceiptInfoHolder extends RecyclerView.ViewHolder {

        public TextView orderNumber;
        public TextView buyersId;
        public TextView goodsReceiptInfo;
        public TextView deliverGoodsInfo;
        public TextView buyersRemarks;
        public TextView sellerMemoRemarks;


        /**
         * Looks up the header views once, so bindReceiptInfo only sets their text.
         */
        public DeliverGoodsReceiptInfoHolder(View itemView) {
            super(itemView);
            orderNumber = itemView.findViewById(R.id.tv_order_number);
            buyersId = itemView.findViewById(R.id.tv_buyers_id);
            goodsReceiptInfo = itemView.findViewById(R.id.tv_goods_receipt_info);
            deliverGoodsInfo = itemView.findViewById(R.id.tv_deliver_goods_info);
            buyersRemarks = itemView.findViewById(R.id.tv_buyers_remarks);
            sellerMemoRemarks = itemView.findViewById(R.id.tv_seller_memo_remarks);
        }
    }
}
