/*
 * Binds each OLProductList entry to an item_product_list row in a RecyclerView: text, picture,
 * prices, inventory, badges, and action buttons driven by the item's operateBtn codes. The batch
 * flag is read from the first OLProductListBody on every bind. The supplier type, fetched once in
 * the constructor, decides which price labels, inventory views and buttons appear. Most button
 * clicks log a statistics event and then hand the item or its product code to the supplied
 * EventOnClickListener, while the sell-point button opens PMModifySellPointActivity itself.
 * Scroll-state changes pause or resume image loading.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifySellPointActivity;
import com.mivaro.msop.module.plug.productmanage.productlist.model.OLProductListBody;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLProductList;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.CommonUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.mivaro.msop.util.Utility;

/**
 * 在售商品列表adapter
 */
public class OLProductListAdapter extends RecyclerView.Adapter<OLProductListAdapter.OLProductListHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Backing list for getItemCount and onBindViewHolder; a null argument is swapped for an empty
     * list, so a null list shows zero rows.
     */
    private List<OLProductList> productList;
    /**
     * Only element 0 is read, for the batch flag during binding; the reference is stored as given,
     * so the owner can change that element and rebind.
     */
    private List<OLProductListBody> bodyList;
    /**
     * Called for row and action-button taps without a null check, so it must be non-null once a
     * row can be clicked.
     */
    private EventOnClickListener clickListener;
    //多种销售模式
    private String sellType;

    public OLProductListAdapter(Context context, List<OLProductList> productList, List<OLProductListBody> bodyList, EventOnClickListener clickListener) {
        HashMap<Integer, Integer> map = new HashMap<>();
        this.context = context;
        this.productList = productList == null ? new ArrayList<OLProductList>() : productList;
        if(this.bodyList == null){
            this.bodyList = new ArrayList<>();
        }
        this.bodyList = bodyList;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        // Read only once, so a supplier type that changes while this adapter lives is not seen
        // until a new adapter is built.
        sellType = YTLoginInfoUtils.getSupplierType(context);
    }

    @Override
    public OLProductListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to parent, because RecyclerView adds the view itself; passing
        // parent keeps the layout params from the XML.
        View view = inflater.inflate(R.layout.item_product_list, parent, false);
        return new OLProductListHolder(view);
    }

    @Override
    public void onBindViewHolder(final OLProductListHolder holder, final int position) {
        // Any exception thrown while binding is caught and logged here. The row keeps whatever
        // state it had reached.
        try {
            // A null entry returns before any view is reset, so a recycled holder keeps the
            // content of the row last bound to it.
            final OLProductList item = productList.get(position);
            if (EmptyUtil.isNull(item))
                return;

            // Null or empty text fields become "", so setText and image loading never receive
            // null; price, inventory and the other raw fields below are tested for emptiness where
            // they are used.
            String orderCode = EmptyUtil.isEmptyString(item.getItemCode()) ?
                    "" : item.getItemCode();
            String picUrl = EmptyUtil.isEmptyString(item.getPicUrl()) ?
                    "" : item.getPicUrl();
            String productName = EmptyUtil.isEmptyString(item.getCmTitle()) ?
                    "" : item.getCmTitle();
            final String productCode = EmptyUtil.isEmptyString(item.getProductCode()) ?
                    "" : item.getProductCode();
            String saleStatus = EmptyUtil.isEmptyString(item.getSaleStatus()) ?
                    "" : item.getSaleStatus();
            String price = item.getPrice();
            String invQty = item.getInvQty();
            String pingouPrice = item.getPingouPrice();
            String refPrice = item.getRefPrice();
            String productType = item.getProductType();
            List<String> operateBtn = item.getOperateBtn();
            boolean isChecked = item.isChecked();
            //隐藏产品的标签
            holder.choiceBox.setVisibility(View.GONE);
            // Every optional view is reset before the conditions below turn some back on, because
            // holders are recycled and would otherwise show checks, prices or buttons left over
            // from the previous row.
            holder.choiceBox.setChecked(false);
            holder.passCodeImage.setVisibility(View.GONE);
            holder.unitPriceView.setVisibility(View.GONE);
            holder.invQtyView.setVisibility(View.GONE);
            holder.lineStatusView.setVisibility(View.GONE);
            holder.eventLayout.setVisibility(View.GONE);
            holder.beneficialBadge.setVisibility(View.GONE);
            holder.pingouPriceView.setVisibility(View.GONE);
            holder.modifyTitleView.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
            holder.modifyPriceView.setVisibility(View.GONE);
            holder.modifyInventoryView.setVisibility(View.GONE);
            holder.onShelfView.setVisibility(View.GONE);
            holder.onShelfingView.setVisibility(View.GONE);
            holder.offShelfView.setVisibility(View.GONE);
            holder.offShelfingView.setVisibility(View.GONE);
            holder.modifySellPointView.setVisibility(View.GONE);
            String linkUrl = EmptyUtil.isEmptyString(item.getLinkUrl()) ?
                    "" : item.getLinkUrl();
            // The copy-link button appears only for a non-empty link; a tap logs an event and
            // copies that link to the clipboard.
            if (!EmptyUtil.isEmptyString(linkUrl)) {
                holder.copyLinkView.setVisibility(View.VISIBLE);
                final String finalLinkUrl = linkUrl;
                holder.copyLinkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //数据统计
                        try{
                            // Tracking sits in its own try, so a failure there is only printed and
                            // the copy still runs; every tracked button below follows the same
                            // pattern.
                            StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP008001),
                                    context.getString(R.string.click_code_MSOP008001B),
                                    context.getString(R.string.click_code_MSOP008001B007));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        Utility.copyToClipboard(context, finalLinkUrl, true);
                    }
                });
            } else {
                holder.copyLinkView.setVisibility(View.GONE);
            }

            // Replaces any batch-mode listener left on a recycled row, so outside batch mode a tap
            // on the row does nothing.
            holder.goodsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            //是否是批量模式
            final boolean batch = bodyList.get(0).isBatch();
            // Both flags come from the first body entry; an empty bodyList throws here, and the
            // catch leaves the row with the defaults and copy-link state set so far.
            final boolean isSelectAll = bodyList.get(0).isSelectAll();
            if(batch){
                // The box was unchecked during the reset, so it only needs setting when the item
                // is marked checked.
                if (isChecked) {
                    holder.choiceBox.setChecked(true);
                }
                //商品条目点击事件
                holder.goodsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap toggles the box first and then passes the box to itemOnClick, so
                        // the listener sees the new checked state; position is the one captured at
                        // bind time.
                        if (holder.choiceBox.isChecked()) {
                            holder.choiceBox.setChecked(false);
                        } else {
                            holder.choiceBox.setChecked(true);
                        }
                        clickListener.itemOnClick(holder.choiceBox, productCode, position);
                    }
                });
                holder.choiceBox.setVisibility(View.VISIBLE);
            }

            //商品订单编码
            holder.orderCodeView.setText(orderCode);
            //商品图片
            ImageLoadUtils.getInstance(context).loadUrl(picUrl, holder.goodsPicImage, R.drawable.app_img_default_small);

            //商品名称
            holder.productNameView.setText(productName);

            // For type "MC" only the pass-code image shows, and price, inventory and their labels
            // are skipped entirely.
            if("MC".equalsIgnoreCase(productType)){
                holder.passCodeImage.setVisibility(View.VISIBLE);
            }else{
                //商品价格
                if (!EmptyUtil.isEmptyString(price)) {
                    holder.unitPriceView.setText("价格：¥" + price);
                    holder.unitPriceView.setVisibility(View.VISIBLE);
                }
                // LP and LS both reuse pingouPriceView for a second price. Example: sellType "LP",
                // price "10" and pingouPrice "8" show "售价：¥10" and "拼购价：¥8".
                if (!EmptyUtil.isEmptyString(pingouPrice) && "LP".equalsIgnoreCase(sellType)) {
                    // Only the first branch makes the unit price visible, so if price is empty
                    // this relabelled text stays hidden.
                    holder.unitPriceView.setText("售价：¥" + price);
                    holder.pingouPriceView.setText("拼购价：¥" + pingouPrice);
                    holder.pingouPriceView.setVisibility(View.VISIBLE);
                }
                // sellType holds one value, so at most one of the LP and LS branches runs.
                if(!EmptyUtil.isEmptyString(refPrice) && "LS".equalsIgnoreCase(sellType)){
                    holder.unitPriceView.setText("售价：¥" + price);
                    holder.pingouPriceView.setText("挂牌价：¥" + refPrice);
                    holder.pingouPriceView.setVisibility(View.VISIBLE);
                }
                // LS 模式下不展示库存
                if (!EmptyUtil.isEmptyString(invQty) && !"LS".equalsIgnoreCase(sellType)) {
                    holder.invQtyView.setText("库存：" + invQty);
                    holder.invQtyView.setVisibility(View.VISIBLE);
                }
            }

            //商品状态
            if (TextUtils.equals("4",saleStatus)) {
                // Only the exact status "4" shows the status line; the same value greys out and
                // disables the on-shelf button further down.
                holder.lineStatusView.setVisibility(View.VISIBLE);
            }

            //慈善商品标签
            if("Y".equalsIgnoreCase(item.getCharityFlag())){
                // The comparison ignores case, so "y" also shows the charity badge.
                holder.beneficialBadge.setVisibility(View.VISIBLE);
            }


            //如果没有操作按钮
            if(EmptyUtil.isEmptyList(operateBtn)){
                // With no action codes the method returns before eventLayout is made visible, so
                // the whole action bar stays hidden.
                return;
            }
            // Codes may arrive in any order, and each code shows at most one view; a duplicate
            // code just rebinds the same listener, and codes not handled below are ignored.
            for (String operateType : operateBtn) {
                //功能按钮btn1修改标题
                if (TextUtils.equals("01", operateType)) {
                    // Under LP, code 01 becomes the more button, which passes both the item and
                    // the button to modifyMoreOnClick; any other supplier type gets the
                    // modify-title button.
                    if("LP".equalsIgnoreCase(sellType)){
                        holder.moreButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickListener.modifyMoreOnClick(item, holder.moreButton);
                            }
                        });
                        holder.moreButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.modifyTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //数据统计
                                try{
                                    StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP008001),
                                            context.getString(R.string.click_code_MSOP008001B),
                                            context.getString(R.string.click_code_MSOP008001B001));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                clickListener.modifyTitleOnClick(item);
                            }
                        });
                        holder.modifyTitleView.setVisibility(View.VISIBLE);
                    }
                }
                //功能按钮btn2修改价格
                if (TextUtils.equals("02", operateType)) {
                    holder.modifyPriceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //数据统计
                            try{
                                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP008001),
                                        context.getString(R.string.click_code_MSOP008001B),
                                        context.getString(R.string.click_code_MSOP008001B002));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            clickListener.modifyPriceOnClick(item);
                        }
                    });
                    holder.modifyPriceView.setVisibility(View.VISIBLE);
                }
                //功能按钮btn3修改库存
                if (TextUtils.equals("03", operateType)) {
                    // Under LS the inventory button stays hidden even when 03 is sent, matching
                    // the hidden inventory count above.
                    if (!"LS".equalsIgnoreCase(sellType)) {
                        holder.modifyInventoryView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //数据统计
                                try{
                                    StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP008001),
                                            context.getString(R.string.click_code_MSOP008001B),
                                            context.getString(R.string.click_code_MSOP008001B003));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                clickListener.modifyInventoryOnClick(item);
                            }
                        });
                        holder.modifyInventoryView.setVisibility(View.VISIBLE);
                    }
                }
                //功能按钮btn4下架
                if (TextUtils.equals("04", operateType)) {
                    holder.offShelfView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //数据统计
                            try{
                                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP008001),
                                        context.getString(R.string.click_code_MSOP008001B),
                                        context.getString(R.string.click_code_MSOP008001B005));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Off-shelf and on-shelf pass only the product code, while the modify
                            // buttons pass the whole item.
                            clickListener.offShelfOnClick(productCode);
                        }
                    });
                    holder.offShelfView.setVisibility(View.VISIBLE);
                }
                //功能按钮btn5下架中
                if (TextUtils.equals("05", operateType)) {
                    // Codes 05 and 07 show status-only views that have no click handler.
                    holder.offShelfingView.setVisibility(View.VISIBLE);
                }
                //功能按钮btn6上架
                if (TextUtils.equals("06", operateType)) {
                    // With sale status "4" the on-shelf button still shows, but it is greyed and
                    // its listener is cleared, so a tap does nothing. Otherwise the normal colour
                    // and listener are restored, since the recycled view may carry either state.
                    if(TextUtils.equals("4",saleStatus)){
                        holder.onShelfView.setTextColor(ContextCompat.getColor(context,R.color.app_color_99666666));
                        holder.onShelfView.setOnClickListener(null);
                    }else{
                        holder.onShelfView.setTextColor(ContextCompat.getColor(context,R.color.app_color_666666));
                        holder.onShelfView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //数据统计
                                try{
                                    StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP008001),
                                            context.getString(R.string.click_code_MSOP008001B),
                                            context.getString(R.string.click_code_MSOP008001B004));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                clickListener.onShelfOnClick(productCode);
                            }
                        });
                    }
                    holder.onShelfView.setVisibility(View.VISIBLE);
                }
                //功能按钮btn7上架中
                if (TextUtils.equals("07", operateType)) {
                    holder.onShelfingView.setVisibility(View.VISIBLE);
                }
                //功能按钮btn9修改卖点
                if (TextUtils.equals("09", operateType)) {
                    // Skipped under LP and not routed through the listener. The item is serialised
                    // under the key "OLProductList", and the cast requires context to be a
                    // BaseActivity.
                    if (!"LP".equalsIgnoreCase(sellType)) {
                        holder.modifySellPointView.setVisibility(View.VISIBLE);
                        holder.modifySellPointView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("OLProductList", item);
                                ((BaseActivity)context).openActivity(PMModifySellPointActivity.class, bundle);
                            }
                        });
                    }
                }
            }
            // Reached only when operateBtn is non-empty, so the action bar shows even if none of
            // its codes matched a handled button.
            holder.eventLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image requests pause only while a fling is settling; dragging and idle both
                // resume them, so loading restarts once the fling ends or the list is touched.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseGlideRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeGlideRequests();
                }
            }
        });
    }

    /**
     * Looks up every row view once per holder, so binding only changes text, colour, visibility
     * and listeners.
     */
    public class OLProductListHolder extends RecyclerView.ViewHolder {
        public TextView orderCodeView;
        public LinearLayout goodsLayout;
        public CheckBox choiceBox;
        public ImageView goodsPicImage, passCodeImage;
        public TextView productNameView, unitPriceView, invQtyView,
                lineStatusView, copyLinkView, beneficialBadge, pingouPriceView;
        public LinearLayout eventLayout;
        public TextView moreButton, modifyTitleView, modifyPriceView, modifyInventoryView, modifySellPointView,
                onShelfView, onShelfingView, offShelfView, offShelfingView;

        public OLProductListHolder(View convertView) {
            super(convertView);
            orderCodeView = convertView.findViewById(R.id.tv_order_code);
            goodsLayout = convertView.findViewById(R.id.layout_goods);
            choiceBox = convertView.findViewById(R.id.btn_choice);
            passCodeImage = convertView.findViewById(R.id.iv_pass_code);
            goodsPicImage = convertView.findViewById(R.id.iv_goods_pic);
            productNameView = convertView.findViewById(R.id.tv_product_name);
            unitPriceView = convertView.findViewById(R.id.tv_unit_price);
            invQtyView = convertView.findViewById(R.id.tv_invQty);
            lineStatusView = convertView.findViewById(R.id.tv_line_status);
            copyLinkView = convertView.findViewById(R.id.copy_link);
            beneficialBadge = convertView.findViewById(R.id.tv_sn_beneficial_products);
            pingouPriceView = convertView.findViewById(R.id.tv_pingou_ptice);
            eventLayout = convertView.findViewById(R.id.layout_event_collection);
            modifyTitleView = convertView.findViewById(R.id.tv_modify_title);
            moreButton = convertView.findViewById(R.id.tv_more_btn);
            modifyPriceView = convertView.findViewById(R.id.tv_modify_price);
            modifyInventoryView = convertView.findViewById(R.id.tv_modify_inventory);
            onShelfView = convertView.findViewById(R.id.tv_on_shelf);
            onShelfingView = convertView.findViewById(R.id.tv_on_shelfing);
            offShelfView = convertView.findViewById(R.id.tv_off_shelf);
            offShelfingView = convertView.findViewById(R.id.tv_off_shelfing);
            modifySellPointView = convertView.findViewById(R.id.tv_modify_sellpoint);
        }
    }

    /**
     * Codes 05, 07 and 09 have no callback here: the first two are display-only, and 09 opens its
     * screen directly from the adapter.
     */
    public interface EventOnClickListener {
        /**
         * 商品条目点击事件
         */
        void itemOnClick(View view, String orderCode, int position);
        /**
         * 功能按钮1修改标题
         */
        void modifyTitleOnClick(OLProductList list);
        /**
         * 功能按钮1更多点击
         */
        void modifyMoreOnClick(OLProductList list, View view);
        /**
         * 功能按钮2修改价格
         */
        void modifyPriceOnClick(OLProductList list);
        /**
         * 功能按钮3修改库存
         */
        void modifyInventoryOnClick(OLProductList list);
        /**
         * 功能按钮4下架
         */
        void offShelfOnClick(String productCode);
        /**
         * 功能按钮6上架
         */
        void onShelfOnClick(String productCode);
    }

}
