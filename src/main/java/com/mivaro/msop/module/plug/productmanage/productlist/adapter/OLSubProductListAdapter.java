/*
 * Shows a product's child items as rows of a RecyclerView, each inflated from item_product_list
 * and filled by onBindViewHolder from one ChildItem. The row at position 0 is treated as the
 * parent entry. It shows the marketing title and the code icon, opens ProductDetailsActivity on
 * tap, and for LP supplier logins offers the group-size button. Later rows show name, price, a
 * second price and stock. Which price, stock and image fields are read depends on the supplier
 * type fetched from YTLoginInfoUtils on every bind. Operation codes in each item's button list
 * turn on edit and shelf buttons whose taps go to the caller's EventOnClickListener, and a scroll
 * listener pauses image loading while a fling settles.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.productmanage.productdetails.ui.ProductDetailsActivity;
import com.mivaro.msop.module.plug.productmanage.productlist.result.ChildItem;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps a reference to the caller's list rather than a copy, so later changes to that list are
 * shown only after the caller notifies the adapter.
 */
public class OLSubProductListAdapter extends RecyclerView.Adapter<OLSubProductListAdapter.OLSubProductListHolder> {

    /**
     * Used to inflate rows, read the supplier type, resolve tracking strings, load images and
     * start the details screen.
     */
    private Context context;

    private List<ChildItem> items;

    private LayoutInflater layoutInflater;

    /**
     * Must be non-null whenever a row can show a button, because the click handlers call it
     * without a check.
     */
    private EventOnClickListener eventListener;

    /**
     * Passed through unchanged to ProductDetailsActivity as the bizFlag extra; the adapter itself
     * never branches on it.
     */
    private String bizFlag;

    /**
     * Set in the constructor and read again on every bind, so a change of supplier type is picked
     * up the next time a row is bound.
     */
    private String loginType;

    public OLSubProductListAdapter(Context context, List<ChildItem> items, EventOnClickListener eventListener, String bizFlag) {
        new HashMap<>();
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.items = items == null ? new ArrayList<>() : items;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.eventListener = eventListener;
        this.bizFlag = bizFlag;
        loginType = YTLoginInfoUtils.getSupplierType(this.context);
    }

    @Override
    public OLSubProductListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; passing parent
        // still lets the layout params from the XML apply.
        return new OLSubProductListHolder(layoutInflater.inflate(R.layout.item_product_list, parent, false));
    }

    @Override
    public void onBindViewHolder(OLSubProductListHolder subProductListHolder, int position) {
        // Any exception while binding is printed and swallowed, and the row keeps whatever was set
        // before the step that threw.
        try {
            /** 商品对象 */
            ChildItem childItem = items.get(position);
            // A null entry returns before any view is touched, so a recycled holder keeps the
            // content of the item it showed before.
            if (EmptyUtil.isNull(childItem)) {
                return;
            }
            /** 单号 */
            String orderCode = EmptyUtil.isEmptyString(childItem.getItemCode()) ? "" : childItem.getItemCode();
            /** 拼购价 */
            String pingouPrice = "";
            /** 商品标题 */
            String cmTitle = EmptyUtil.isEmptyString(childItem.getCmTitle()) ? "" : childItem.getCmTitle();
            /** 商品名称 */
            String productName = EmptyUtil.isEmptyString(childItem.getItemName()) ? "" : childItem.getItemName();
            /** 商品编码 */
            String currentProductCode = EmptyUtil.isEmptyString(childItem.getProductCode()) ? "" : childItem.getProductCode();
            /** 商品类型 */
            String productType = childItem.getProductType();
            /** 操作按钮列表 */
            List<String> eventCollections = childItem.getOperateBtn();
            /** 价格 */
            String unitPrice;
            /** 商品库存 */
            String invQty;
            /** 商品图片地址 */
            String goodsPicUrl;
            /** 挂牌价 */
            String refPrice;
            // 登录用户的平台类型
            loginType = YTLoginInfoUtils.getSupplierType(this.context);
            // LP logins read the sub price, sub stock, group-buy price and sub image fields, and
            // every other type reads the main price, stock, reference price and image. After this
            // branch at most one of pingouPrice and refPrice can be non-empty.
            if ("LP".equalsIgnoreCase(loginType)) {
                unitPrice = childItem.getSubPrice();
                invQty = childItem.getSubInvQty();
                pingouPrice = childItem.getSubPingouPrice();
                goodsPicUrl = EmptyUtil.isEmptyString(childItem.getSubSupplierImgAUrl()) ? "" : childItem.getSubSupplierImgAUrl();
                refPrice = "";
            } else {
                unitPrice = childItem.getPrice();
                invQty = childItem.getInvQty();
                refPrice = childItem.getRefPrice();
                goodsPicUrl = EmptyUtil.isEmptyString(childItem.getSupplierImg1Url()) ? "" : childItem.getSupplierImg1Url();
            }
            // Holders are recycled, so every optional view is hidden, the checkbox cleared and the
            // details click removed before this row decides what to show. Without this reset a row
            // would inherit buttons, prices and the tap action of the item it displayed earlier.
            subProductListHolder.choiceCheckBox.setVisibility(View.GONE);
            subProductListHolder.choiceCheckBox.setChecked(false);
            subProductListHolder.passCodeImage.setVisibility(View.GONE);
            subProductListHolder.unitPriceText.setVisibility(View.GONE);
            subProductListHolder.invQtyText.setVisibility(View.GONE);
            subProductListHolder.lineStatusText.setVisibility(View.GONE);
            subProductListHolder.eventCollectionLayout.setVisibility(View.GONE);
            subProductListHolder.beneficialProductsText.setVisibility(View.GONE);
            subProductListHolder.modifyTitleText.setVisibility(View.GONE);
            subProductListHolder.modifyPriceText.setVisibility(View.GONE);
            subProductListHolder.modifyInventoryText.setVisibility(View.GONE);
            subProductListHolder.onShelfText.setVisibility(View.GONE);
            subProductListHolder.onShelfingText.setVisibility(View.GONE);
            subProductListHolder.offShelfText.setVisibility(View.GONE);
            subProductListHolder.offShelfingText.setVisibility(View.GONE);
            subProductListHolder.morePeopleBtnText.setVisibility(View.GONE);
            subProductListHolder.pingouPriceText.setVisibility(View.GONE);
            subProductListHolder.goodsLayout.setOnClickListener(null);
            // Only the first row opens the details screen, sending its product code and type plus
            // the adapter's bizFlag.
            if (0 == position) {
                subProductListHolder.goodsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tracking failure is caught here so it cannot stop the details screen
                        // from opening.
                        try {
                            StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP008002), context.getString(R.string.click_code_MSOP008002A), context.getString(R.string.click_code_MSOP008002A004));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("productCode", currentProductCode);
                        bundle.putString("productType", productType);
                        bundle.putString("bizFlag", bizFlag);
                        Intent productDetailsIntent = new Intent(context, ProductDetailsActivity.class);
                        productDetailsIntent.putExtras(bundle);
                        context.startActivity(productDetailsIntent);
                    }
                });
            }
            subProductListHolder.orderCodeText.setText(orderCode);
            // An empty URL is passed through and left to the loader, with app_img_default_small as
            // the placeholder.
            ImageLoadUtils.getInstance(context).loadUrl(goodsPicUrl, subProductListHolder.goodsPicImage, R.drawable.app_img_default_small);
            // Row 0 shows cmTitle and the code icon but no price or stock lines; every other row
            // shows itemName.
            if (0 == position) {
                subProductListHolder.productNameText.setText(cmTitle);
                subProductListHolder.passCodeImage.setVisibility(View.VISIBLE);
            } else {
                subProductListHolder.productNameText.setText(productName);
                // The plain 价格 label is shown only when unitPrice is non-empty; the two checks
                // below may relabel it 售价 and add a second price line.
                if (!EmptyUtil.isEmptyString(unitPrice)) {
                    subProductListHolder.unitPriceText.setText("价格：¥" + unitPrice);
                    subProductListHolder.unitPriceText.setVisibility(View.VISIBLE);
                }
                // For example, an LP login with subPrice 12 and subPingouPrice 9 gives 售价：¥12 and
                // 拼购价：¥9. If unitPrice is empty, the label text still changes but unitPriceText
                // keeps the visibility set just above.
                if (!EmptyUtil.isEmptyString(pingouPrice) && "LP".equalsIgnoreCase(loginType)) {
                    subProductListHolder.unitPriceText.setText("售价：¥" + unitPrice);
                    subProductListHolder.pingouPriceText.setText("拼购价：¥" + pingouPrice);
                    subProductListHolder.pingouPriceText.setVisibility(View.VISIBLE);
                }
                // refPrice is filled only for non-LP logins and is shown only when the type equals
                // LS, ignoring case; it reuses pingouPriceText for the 挂牌价 line, so other non-LP
                // types never see it.
                if (!EmptyUtil.isEmptyString(refPrice) && "LS".equalsIgnoreCase(loginType)) {
                    subProductListHolder.unitPriceText.setText("售价：¥" + unitPrice);
                    subProductListHolder.pingouPriceText.setText("挂牌价：¥" + refPrice);
                    subProductListHolder.pingouPriceText.setVisibility(View.VISIBLE);
                }
                // Stock is shown only when non-empty, so a quantity of "0" is still displayed.
                if (!EmptyUtil.isEmptyString(invQty)) {
                    subProductListHolder.invQtyText.setText("库存："+invQty);
                    subProductListHolder.invQtyText.setVisibility(View.VISIBLE);
                }
            }
            // The charity label appears only for a flag of Y, in either case.
            if ("Y".equalsIgnoreCase(childItem.getCharityFlag())) {
                subProductListHolder.beneficialProductsText.setVisibility(View.VISIBLE);
            }
            // The button area is made visible whenever the operate list has entries, even if none
            // of its codes match 01 to 07.
            if (!EmptyUtil.isEmptyList(eventCollections)) {
                for (String btnStr : eventCollections) {
                    // The group-size button depends only on login type and position, not on the
                    // code, so it is set once per code with the same result, and it appears only
                    // when the operate list is non-empty.
                    if ("LP".equalsIgnoreCase(loginType)) {
                        if (position == 0) {
                            subProductListHolder.morePeopleBtnText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    eventListener.modifyMorePeopleOnClick(childItem);
                                }
                            });
                            subProductListHolder.morePeopleBtnText.setText("成团人数");
                            subProductListHolder.morePeopleBtnText.setVisibility(View.VISIBLE);
                        }
                    }
                    // Codes map as 01 edit title, 02 edit price, 03 edit stock, 04 take off shelf,
                    // 05 going off shelf, 06 put on shelf, 07 going on shelf. Unknown codes are
                    // ignored, and a repeated code sets the same listener again.
                    if (TextUtils.equals("01", btnStr)) {
                        subProductListHolder.modifyTitleText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP008002), context.getString(R.string.click_code_MSOP008002A), context.getString(R.string.click_code_MSOP008002A001));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                eventListener.modifyTitleOnClick(childItem);
                            }
                        });
                        subProductListHolder.modifyTitleText.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("02", btnStr)) {
                        subProductListHolder.modifyPriceText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP008002), context.getString(R.string.click_code_MSOP008002A), context.getString(R.string.click_code_MSOP008002A002));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                eventListener.modifyPriceOnClick(childItem);
                            }
                        });
                        subProductListHolder.modifyPriceText.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("03", btnStr)) {
                        subProductListHolder.modifyInventoryText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP008002), context.getString(R.string.click_code_MSOP008002A), context.getString(R.string.click_code_MSOP008002A003));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                eventListener.modifyInventoryOnClick(childItem);
                            }
                        });
                        subProductListHolder.modifyInventoryText.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("04", btnStr)) {
                        subProductListHolder.offShelfText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Shelf actions pass the product code rather than the whole item.
                                eventListener.offShelfOnClick(currentProductCode);
                            }
                        });
                        subProductListHolder.offShelfText.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("05", btnStr)) {
                        // Codes 05 and 07 only show a status label and get no click handler.
                        subProductListHolder.offShelfingText.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("06", btnStr)) {
                        subProductListHolder.onShelfText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                eventListener.onShelfOnClick(currentProductCode);
                            }
                        });
                        subProductListHolder.onShelfText.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("07", btnStr)) {
                        subProductListHolder.onShelfingText.setVisibility(View.VISIBLE);
                    }
                }
                subProductListHolder.eventCollectionLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 事件监听接口
     */
    public interface EventOnClickListener {

        /**
         * 每个itemView受检点击事件
         */
        void itemOnClick(View view, String currentProductCode, int checkPosition);

        /**
         * 修改标题按钮点击事件
         */
        void modifyTitleOnClick(ChildItem childItem);

        /**
         * 修改价格按钮点击事件
         */
        void modifyPriceOnClick(ChildItem childItem);

        /**
         * 修改库存按钮点击事件
         */
        void modifyInventoryOnClick(ChildItem childItem);

        /**
         * 上架代办按钮点击事件
         */
        void onShelfOnClick(String orderCode);

        /**
         * 下架代办按钮点击事件
         */
        void offShelfOnClick(String orderCode);

        /**
         * 成团人数按钮点击事件
         */
        void modifyMorePeopleOnClick(ChildItem childItem);
    }

    /**
     * Pauses image requests while the list coasts after a fling (SETTLING) and resumes them for
     * IDLE or DRAGGING, so images for rows that only fly past are not fetched mid-fling.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    ImageLoadUtils.getInstance(context).pauseGlideRequests();
                } else {
                    ImageLoadUtils.getInstance(context).resumeGlideRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {

            }
        });
    }

    /**
     * Finds every child view once when the row is inflated, so binding only changes text,
     * visibility and listeners.
     */
    public class OLSubProductListHolder extends RecyclerView.ViewHolder {

        /** 单号 */
        public TextView orderCodeText;

        /** 点击和图片布局 */
        public LinearLayout goodsLayout;

        /** 选择复选框 */
        public CheckBox choiceCheckBox;

        /** code码图标 */
        public ImageView passCodeImage;

        /** 商品icon */
        public ImageView goodsPicImage;

        /** 商品标题 */
        public TextView productNameText;

        /** 商品单价 */
        public TextView unitPriceText;

        /** 商品库存 */
        public TextView invQtyText;

        /** 线路状态 */
        public TextView lineStatusText;

        /** 公益标签 */
        public TextView beneficialProductsText;

        /** 拼购价格 */
        public TextView pingouPriceText;

        /** 事件集合布局 */
        public LinearLayout eventCollectionLayout;

        /** 修改标题 */
        public TextView modifyTitleText;

        /** 修改价格 */
        public TextView modifyPriceText;

        /** 修改库存 */
        public TextView modifyInventoryText ;

        /** 上架 */
        public TextView onShelfText;

        /** 上架中 */
        public TextView onShelfingText;

        /** 下架 */
        public TextView offShelfText ;

        /** 下架中 */
        public TextView offShelfingText;

        /** 成团人数 */
        public TextView morePeopleBtnText;

        public OLSubProductListHolder(View itemView) {
            super(itemView);
            orderCodeText = itemView.findViewById(R.id.tv_order_code);
            goodsLayout = itemView.findViewById(R.id.layout_goods);
            choiceCheckBox = itemView.findViewById(R.id.btn_choice);
            passCodeImage = itemView.findViewById(R.id.iv_pass_code);
            goodsPicImage = itemView.findViewById(R.id.iv_goods_pic);
            productNameText = itemView.findViewById(R.id.tv_product_name);
            unitPriceText = itemView.findViewById(R.id.tv_unit_price);
            invQtyText=itemView.findViewById(R.id.tv_invQty);
            lineStatusText = itemView.findViewById(R.id.tv_line_status);
            beneficialProductsText = itemView.findViewById(R.id.tv_sn_beneficial_products);
            pingouPriceText = itemView.findViewById(R.id.tv_pingou_ptice);
            eventCollectionLayout = itemView.findViewById(R.id.layout_event_collection);
            modifyTitleText = itemView.findViewById(R.id.tv_modify_title);
            modifyPriceText = itemView.findViewById(R.id.tv_modify_price);
            modifyInventoryText = itemView.findViewById(R.id.tv_modify_inventory);
            onShelfText = itemView.findViewById(R.id.tv_on_shelf);
            onShelfingText = itemView.findViewById(R.id.tv_on_shelfing);
            offShelfText = itemView.findViewById(R.id.tv_off_shelf);
            offShelfingText = itemView.findViewById(R.id.tv_off_shelfing);
            morePeopleBtnText = itemView.findViewById(R.id.tv_more_people_btn);
        }
    }
}
