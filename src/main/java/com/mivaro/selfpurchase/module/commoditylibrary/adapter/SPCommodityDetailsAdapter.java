/*
 * Feeds a RecyclerView with the rows of a commodity detail screen, choosing the row set from a
 * type string: "SC" gives four fixed rows, while "MC" adds a sale-attribute title and one row per
 * child item, and either may end with an HTML introduction row. getItemCount and getItemViewType
 * derive the rows from the shared detailModel, commodityType and hasIntroduction fields.
 * onCreateViewHolder inflates one holder per row type, and onBindViewHolder fills it from the
 * model. Edit buttons open edit screens with the model in a bundle, links go through openLink, and
 * refreshData swaps the model and redraws. The activity field is set only in onCreateViewHolder,
 * so click handlers and openLink depend on a holder having been created first.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.openplatform.component.webview.OpenCustomWebView;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.commoditylibrary.controller.SPCommodityDetailController;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityDetail.CommodityDetailChildItemBody;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityDetail.CommodityDetailModel;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityDetail.CommodityDetailParsCBody;
import com.mivaro.selfpurchase.module.commoditylibrary.ui.SPEditCommodityInfoActivity;
import com.mivaro.selfpurchase.module.commoditylibrary.ui.SPEditPromotionInfoActivity;
import com.mivaro.selfpurchase.utils.Utility;

import java.util.List;

/**
 * 商品库--单品/多品详情的adapter
 */
public class SPCommodityDetailsAdapter extends RecyclerView.Adapter {
    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; each id
     * maps to exactly one layout and holder class.
     */
    private static final int TYPE_PRODUCT_CODE = 1;
    private static final int TYPE_PRODUCT_INFO = 2;
    private static final int TYPE_PROMOTION_INFO = 3;
    private static final int TYPE_EVENT_INFO = 4;
    private static final int TYPE_SALE_ATTRIBUTE_TITLE = 5;
    private static final int TYPE_SALE_ATTRIBUTE = 6;
    private static final int TYPE_HTML_CONTENT = 7;

    /**
     * Shared by every bind and click handler; after the constructor or refreshData it is a model
     * even when null was passed in.
     */
    CommodityDetailModel detailModel;
    /**
     * Only "SC" and "MC" produce rows; any other value makes getItemCount return 0.
     */
    private String commodityType;
    /**
     * Cast from the parent's context on each onCreateViewHolder call and used to start activities,
     * read tracking strings and inflate layouts.
     */
    SPBaseActivity activity;
    /**
     * Either 0 or 1, so it can be added straight to the row count to reserve the trailing HTML
     * row.
     */
    private int hasIntroduction = 0;

    /**
     * A null model is replaced by an empty one so that later getters can be called without null
     * checks; the introduction flag is computed once here and again in refreshData.
     */
    public SPCommodityDetailsAdapter(CommodityDetailModel detailModel, String type){
        if (detailModel == null) {
            detailModel = new CommodityDetailModel();
        }
        if (detailModel != null && !TextUtils.isEmpty(detailModel.getIntroduction())) {
            hasIntroduction = 1;
        }
        this.detailModel = detailModel;
        this.commodityType = type;
    }
    /**
     * Holds the regular and advanced selling points together with their start and end times, plus
     * an edit button.
     */
    public class PromotionInfo extends RecyclerView.ViewHolder {
        public TextView regularPointText;//常规卖点
        public TextView regularStartTimeText;//常规卖点开始时间
        public TextView regularEndTimeText;
        public TextView advancedPointText;//高级卖点
        public TextView advancedStartTimeText;
        public TextView advancedEndTimeText;
        public TextView editButton;

        public PromotionInfo(View itemView) {
            super(itemView);
            editButton = itemView.findViewById(R.id.tv_edit_btn);
            regularPointText = itemView.findViewById(R.id.tv_promotion_info_regular_sell_point);
            regularStartTimeText = itemView.findViewById(R.id.tv_promotion_info_regular_sell_point_starttime);
            regularEndTimeText = itemView.findViewById(R.id.tv_promotion_info_regular_sell_point_endtime);
            advancedPointText = itemView.findViewById(R.id.tv_promotion_info_advanced_sell_point);
            advancedStartTimeText = itemView.findViewById(R.id.tv_promotion_info_advanced_sell_point_starttime);
            advancedEndTimeText = itemView.findViewById(R.id.tv_promotion_info_advanced_sell_point_endtime);
        }
    }
    public class ProductInfoHolder extends RecyclerView.ViewHolder {
        public TextView editButton;
        public TextView titleText;
        public TextView sellPointText;

        public ProductInfoHolder(View itemView) {
            super(itemView);
            editButton = itemView.findViewById(R.id.tv_edit_btn);
            titleText = itemView.findViewById(R.id.tv_product_info_title);
            sellPointText = itemView.findViewById(R.id.tv_product_info_sell_point);
        }
    }

    public class ProductCodeHolder extends RecyclerView.ViewHolder {
        public TextView supplierCodeText;
        public TextView suningCodeText;

        public ProductCodeHolder(View itemView) {
            super(itemView);
            supplierCodeText = itemView.findViewById(R.id.tv_commodity_detail_supplier_product_code);
            suningCodeText = itemView.findViewById(R.id.tv_commodity_detail_suning_product_code);
        }
    }
    /**
     * Has no fields because the title row's layout is static and onBindViewHolder sets nothing on
     * it.
     */
    public class SaleAttributeTitleHolder extends RecyclerView.ViewHolder {

        public SaleAttributeTitleHolder(View itemView) {
            super(itemView);
        }
    }

    public class SaleAttributeContentHolder extends RecyclerView.ViewHolder {
        public TextView attributesText;
        public TextView barcodeText;

        public SaleAttributeContentHolder(View itemView) {
            super(itemView);
            attributesText = itemView.findViewById(R.id.tv_sales_attribute_product_attributes);
            barcodeText = itemView.findViewById(R.id.tv_sales_attribute_barcode);
        }
    }

    public class EventInfoHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView computerLinkText;
        public TextView phoneLinkText;

        public EventInfoHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_event_info_content);
            computerLinkText = itemView.findViewById(R.id.tv_event_info_computer_link);
            phoneLinkText = itemView.findViewById(R.id.tv_event_info_phone_link);
        }
    }

    /**
     * Wraps the web view that renders the introduction and the divider line above it.
     */
    public class HtmlContentHolder extends RecyclerView.ViewHolder {
        public OpenCustomWebView webView;
        public View divider;

        public HtmlContentHolder(View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.wb_introduction_html);
            divider = itemView.findViewById(R.id.v_line);
        }
    }

    /**
     * Example for "MC" with three child items and an introduction: 5 + 3 + 1 = 9 rows. An empty or
     * null child list adds nothing, so that count would be 6.
     */
    @Override
    public int getItemCount() {
        if ("SC".equals(commodityType)) {
            return 4 + hasIntroduction;
        } else if ("MC".equals(commodityType)) {
            return 5 + (detailModel.getChildItem() == null || detailModel.getChildItem().isEmpty() ? 0 : detailModel.getChildItem().size()) + hasIntroduction;
        }
        return 0;
    }

    /**
     * Positions 0 to 3 are the same for both types. For "SC", every later position is the HTML
     * row, and the count allows at most one such row.
     */
    @Override
    public int getItemViewType(int position) {
        if ("SC".equals(commodityType)) {
            if (position == 0) {
                return TYPE_PRODUCT_CODE;
            } else if (position == 1) {
                return TYPE_PRODUCT_INFO;
            } else if (position == 2) {
                return TYPE_PROMOTION_INFO;
            } else if (position == 3) {
                return TYPE_EVENT_INFO;
            } else {
                return TYPE_HTML_CONTENT;
            }
        } else {
            if (position == 0) {
                return TYPE_PRODUCT_CODE;
            } else if (position == 1) {
                return TYPE_PRODUCT_INFO;
            } else if (position == 2) {
                return TYPE_PROMOTION_INFO;
            } else if (position == 3) {
                return TYPE_EVENT_INFO;
            } else if (position == 4) {
                return TYPE_SALE_ATTRIBUTE_TITLE;
            } else if ((position == (getItemCount() - 1)) && (hasIntroduction == 1)) {
                return TYPE_HTML_CONTENT;
            } else {
                return TYPE_SALE_ATTRIBUTE;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast requires the RecyclerView to be hosted in an SPBaseActivity; any other context
        // throws ClassCastException here.
        activity = (SPBaseActivity) parent.getContext();
        switch (viewType) {
            case TYPE_PRODUCT_CODE:
                View productCodeView = LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_code, parent, false);
                return new ProductCodeHolder(productCodeView);
            case TYPE_PRODUCT_INFO:
                View productInfoView = LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_product_info, parent, false);
                return new ProductInfoHolder(productInfoView);
            case TYPE_PROMOTION_INFO:
                View promotionInfoView = LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_promotion_info, parent, false);
                return new PromotionInfo(promotionInfoView);
            case TYPE_EVENT_INFO:
                View eventInfoView = LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_event_info, parent, false);
                return new EventInfoHolder(eventInfoView);
            case TYPE_SALE_ATTRIBUTE_TITLE:
                View saleAttributeTitleView = LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_sales_attribute_title, parent, false);
                return new SaleAttributeTitleHolder(saleAttributeTitleView);
            case TYPE_SALE_ATTRIBUTE:
                View saleAttributeContentView = LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_sales_attribute_content, parent, false);
                return new SaleAttributeContentHolder(saleAttributeContentView);
            case TYPE_HTML_CONTENT:
                View htmlContentView = LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_introduction_html, parent, false);
                return new HtmlContentHolder(htmlContentView);
        }
        return null;
    }

    /**
     * Dispatches on the holder's class rather than the position, so each branch trusts that
     * getItemViewType already paired the position with the right holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ProductCodeHolder) {
            ProductCodeHolder productCodeHolder = (ProductCodeHolder) viewHolder;
            if (detailModel != null) {
                productCodeHolder.supplierCodeText.setText(detailModel.getItemCode());
                productCodeHolder.suningCodeText.setText(detailModel.getProductCode());
            }
        } else if (viewHolder instanceof ProductInfoHolder) {
            ProductInfoHolder productInfoHolder = (ProductInfoHolder) viewHolder;
            if (detailModel != null) {
                productInfoHolder.titleText.setText(detailModel.getCmTitle());
                productInfoHolder.sellPointText.setText(detailModel.getSellPoint());
                // The edit button shows only when the edit status is exactly the string "1"; any
                // other value, including null, hides it.
                productInfoHolder.editButton.setVisibility("1".equals(detailModel.getEditStatus()) ? View.VISIBLE : View.GONE);
                productInfoHolder.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the click with three string resources before launching; the
                        // third argument tells this button apart from the promotion edit button.
                        StatisticsUtil.trackClick(activity.getString(R.string.sp_msop_035002), activity.getString(R.string.sp_msop_035002a), activity.getString(R.string.sp_msop_035002a001));
                        Bundle bundle = new Bundle();
                        // The whole model is passed under the "detailData" key, which the edit
                        // screen receives in its launch bundle.
                        bundle.putSerializable("detailData", detailModel);
                        activity.launchActivity(SPEditCommodityInfoActivity.class, bundle);
                    }
                });
            }
        } else if (viewHolder instanceof PromotionInfo) {
            PromotionInfo promotionInfoHolder = (PromotionInfo) viewHolder;
            if (detailModel != null) {
                promotionInfoHolder.regularPointText.setText(detailModel.getConventionPoints());
                promotionInfoHolder.regularStartTimeText.setText(detailModel.getConventionBeginTime());
                promotionInfoHolder.regularEndTimeText.setText(detailModel.getConventionEndTime());
                promotionInfoHolder.advancedPointText.setText(detailModel.getHighPoints());
                promotionInfoHolder.advancedStartTimeText.setText(detailModel.getHighBeginTime());
                promotionInfoHolder.advancedEndTimeText.setText(detailModel.getHighEndTime());
                promotionInfoHolder.editButton.setVisibility("1".equals(detailModel.getEditStatus()) ? View.VISIBLE : View.GONE);
                promotionInfoHolder.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.trackClick(activity.getString(R.string.sp_msop_035002), activity.getString(R.string.sp_msop_035002a), activity.getString(R.string.sp_msop_035002a002));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("detailData", detailModel);
                        activity.launchActivity(SPEditPromotionInfoActivity.class, bundle);
                    }
                });
            }
        } else if (viewHolder instanceof EventInfoHolder) {
            EventInfoHolder eventInfoHolder = (EventInfoHolder) viewHolder;
            if (detailModel != null) {
                eventInfoHolder.contentText.setText(detailModel.getPromotionPoints());
                eventInfoHolder.computerLinkText.setText(detailModel.getPromotionLink());
                eventInfoHolder.phoneLinkText.setText(detailModel.getMobilePromotionLink());
                // Both links display their raw text and open it through openLink, which ignores
                // empty or "null" values.
                eventInfoHolder.computerLinkText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(detailModel.getPromotionLink());
                    }
                });
                eventInfoHolder.phoneLinkText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(detailModel.getMobilePromotionLink());
                    }
                });
            }
        } else if (viewHolder instanceof SaleAttributeContentHolder) {
            SaleAttributeContentHolder saleAttributeContentHolder = (SaleAttributeContentHolder) viewHolder;
            if (detailModel != null && detailModel.getChildItem() != null && !detailModel.getChildItem().isEmpty()) {
                // Five fixed rows (code, info, promotion, event, title) come before the child
                // rows, so position 5 maps to child index 0 and position 7 to index 2.
                CommodityDetailChildItemBody model = detailModel.getChildItem().get(position - 5);
                List<CommodityDetailParsCBody> parsCBodies = model.getParsC();
                String attributes = "";
                if (parsCBodies != null && !parsCBodies.isEmpty()) {
                    for (CommodityDetailParsCBody bodies : parsCBodies) {
                        // Each attribute becomes name, colon, value and unit, then a semicolon;
                        // for example, name "Color", value "Red" and unit "" give "Color:Red;",
                        // and a second pair is appended after it on the same line.
                        attributes = attributes + bodies.getParNameC() + ":" + bodies.getParValueC() + bodies.getParUnitC() + ";";
                    }
                }
                saleAttributeContentHolder.attributesText.setText(attributes);
                saleAttributeContentHolder.barcodeText.setText(model.getBarcode());
            }
        } else if (viewHolder instanceof HtmlContentHolder) {
            final HtmlContentHolder htmlContentHolder = (HtmlContentHolder) viewHolder;
            // Without an introduction the holder is left as it is, and the divider visibility
            // below is not set either.
            if (detailModel == null || TextUtils.isEmpty(detailModel.getIntroduction())) {
                return;
            }
            String introduction = detailModel.getIntroduction();
            htmlContentHolder.webView.getSettings().setDefaultTextEncodingName("utf-8");
            final StringBuffer buffer = new StringBuffer();
            // Returning true consumes long presses, so the web view's own long-press handling
            // never runs.
            htmlContentHolder.webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            if (!TextUtils.isEmpty(introduction)) {
                //已经有了商品介绍的数据
                SPCommodityDetailController.newInstance();//初始化controller
                // The introduction value is sent as the request argument. The web view's content
                // comes from the response rather than from the introduction itself, so the row
                // stays blank until the request succeeds.
                SPCommodityDetailController.sendRequest(introduction, new AjaxCallBack() {

                    @Override
                    public final void onSuccess(Object o) {
                        // The callback casts the response to a String, so sendRequest is expected
                        // to deliver text.
                        String result = (String) o;
                        super.onSuccess(result);
                        buffer.append(result);
                        // The text is wrapped by Utility.formatHtml and loaded with an empty base
                        // URL, declared as HTML encoded in UTF-8.
                        htmlContentHolder.webView.loadDataWithBaseURL("", Utility.formatHtml(buffer.toString()), "text/html",
                                "utf-8", "");
                    }

                    @Override
                    public final void onFailure(VolleyNetError volleyError) {
                        // A failure only passes to the base callback, so nothing is loaded and the
                        // row stays blank.
                        super.onFailure(volleyError);
                    }

                });
            }
            //多品才显示分割线
            if ("MC".equals(commodityType)) {
                htmlContentHolder.divider.setVisibility(View.VISIBLE);
            } else {
                htmlContentHolder.divider.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 跳转至h5 链接
     *
     * @param link
     */
    public final void openLink(String link) {
        // Empty links and the literal text "null" in any letter case are skipped, so a missing
        // value that was converted to text does not launch anything.
        if (!TextUtils.isEmpty(link) && !"null".equalsIgnoreCase(link)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            // If no installed app handles ACTION_VIEW for the URI, startActivity throws
            // ActivityNotFoundException; catching it keeps the click from crashing the screen.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open this link.
            }
        }
    }

    /**
     * Use this when the same adapter instance receives a new model or type; it repeats the
     * constructor's null handling and then redraws every row.
     */
    public final void refreshData(CommodityDetailModel detailModel, String type) {
        if (detailModel == null) {
            detailModel = new CommodityDetailModel();
        }
        // The flag is reset first so that a model without an introduction clears the 1 left over
        // from an earlier model, which would otherwise keep an extra row counted.
        hasIntroduction = 0;
        if (detailModel != null && !TextUtils.isEmpty(detailModel.getIntroduction())) {
            hasIntroduction = 1;
        }
        this.detailModel = detailModel;
        this.commodityType = type;
        // A full data-set change is signalled because the row count and the position of each row
        // type can both change with the new model.
        notifyDataSetChanged();
    }
}
