/*
 * Shows one product's details as a RecyclerView list whose rows depend on productType: "SC" gets
 * four fixed rows plus an optional introduction row, and "MC" adds a sale-attribute title, one row
 * per child item and the optional introduction last. getItemCount and getItemViewType derive the
 * row layout from the model, onCreateViewHolder maps each type number to a holder, and
 * onBindViewHolder sends each holder to its bind method. All bind methods read the shared
 * detailModel, which updateData replaces before refreshing the whole list. The activity field is
 * set only in onCreateViewHolder, so the edit buttons, link clicks and openLink need a holder to
 * have been created first.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.controller.SPCommodityDetailController;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityDetail.CommodityDetailChildItemBody;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityDetail.CommodityDetailModel;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityDetail.CommodityDetailParsCBody;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui.SPEditCommodityInfoActivity;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui.SPEditPromotionInfoActivity;
import com.mivaro.msop.module.pluginmanager.utils.PluginUtility;
import com.mivaro.openplatform.component.webview.OpenCustomWebView;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.List;

/**
 * Function:商详适配器
 *
 */

public class SPCommodityDetailsAdapter extends RecyclerView.Adapter {
    //商详数据
    private CommodityDetailModel detailModel;
    /**
     * Host activity, taken from the parent's context each time a holder is created; used to start
     * activities, read strings and open links.
     */
    private SPBaseActivity activity;

    //产品类型（单品、多品）
    private String productType;

    /**
     * Adds one row to getItemCount and decides whether the last MC row is the introduction; kept
     * in step with detailModel by the constructor and updateData.
     */
    private int introductionFlag = 0;  //是否显示商品介绍  0:不显示  1：显示

    /**
     * A null model is replaced with an empty one, so the bind methods and getItemCount can read it
     * without a null check; the flag is 1 only when the introduction text is non-empty.
     */
    public SPCommodityDetailsAdapter(CommodityDetailModel detailModel, String productType) {
        if (detailModel == null) {
            detailModel = new CommodityDetailModel();
        }
        if (detailModel != null && !TextUtils.isEmpty(detailModel.getIntroduction())) {
            introductionFlag = 1;
        }
        this.detailModel = detailModel;
        this.productType = productType;
    }

    /**
     * 更新数据
     */
    public void updateData(CommodityDetailModel detailModel, String productType) {
        if (detailModel == null) {
            detailModel = new CommodityDetailModel();
        }
        // Reset first so that a new model without an introduction drops the extra row the previous
        // model may have added.
        introductionFlag = 0;
        if (detailModel != null && !TextUtils.isEmpty(detailModel.getIntroduction())) {
            introductionFlag = 1;
        }
        this.detailModel = detailModel;
        this.productType = productType;
        notifyDataSetChanged();
    }

    /**
     * Type numbers 1 to 7 must match the cases in onCreateViewHolder; SC positions 0 to 3 are the
     * fixed rows, and any later SC position can only be 4 when introductionFlag is 1, since
     * getItemCount is then 5.
     */
    @Override
    public int getItemViewType(int position) {
        //单品
        if ("SC".equals(productType)) {
            if (position == 0) {
                return 1;
            } else if (position == 1) {
                return 2;
            } else if (position == 2) {
                return 3;
            } else if (position == 3) {
                return 4;
            } else {
                return 7;
            }
        }
        //多品
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        } else if (position == 2) {
            return 3;
        } else if (position == 3) {
            return 4;
        } else if (position == 4) {         //销售属性标题
            return 5;
        } else if (position == getItemCount() - 1 && introductionFlag == 1) {       //商品介绍
            return 7;
        } else {                                                                    //销售属性内容
            return 6;
        }
    }

    /**
     * SC rows are 4 fixed plus the flag; MC rows are 5 fixed (four info rows and the attribute
     * title) plus the flag plus the child item count.
     */
    @Override
    public int getItemCount() {
        //单品
        if ("SC".equals(productType)) {
            return introductionFlag + 4;
            //多品
        } else if ("MC".equals(productType)) {
            // A null or empty child list counts as zero attribute rows, leaving 5 or 6 rows.
            int saleAttributeSize = detailModel.getChildItem() != null && !detailModel.getChildItem().isEmpty() ?
                    detailModel.getChildItem().size() : 0;
            return 5 + introductionFlag + saleAttributeSize;
        }
        // Any other productType, including null, gives an empty list.
        return 0;
    }

    /**
     * SaleAttributeTitleHolder is not matched here, so the title row shows only its inflated
     * layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductCodeHolder) {           //商品编码
            bindProductCode((ProductCodeHolder) holder);
        } else if (holder instanceof ProductInfoHolder) {
            bindProductInfo((ProductInfoHolder) holder);    //商品信息
        } else if (holder instanceof PromotionInfo) {      //促销信息
            bindPromotionInfo((PromotionInfo) holder);
        } else if (holder instanceof EventInfoHolder) {      //活动信息
            bindEventInfo((EventInfoHolder) holder);
        } else if (holder instanceof SaleAttributeContentHolder) {           //销售属性内容
            bindSaleAttributeContent((SaleAttributeContentHolder) holder, position);
        } else if (holder instanceof HtmlContentHolder) {           //商品介绍
            bindHtmlContent((HtmlContentHolder) holder, position);
        }

    }

    /**
     * Unknown view types return null; getItemViewType only produces 1 to 7.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        activity = (SPBaseActivity) parent.getContext();
        switch (viewType) {
            case 1:  //商品编码
                return new ProductCodeHolder(LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_code, parent, false));
            case 2:  //商品信息
                return new ProductInfoHolder(LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_product_info, parent, false));
            case 3:  //关联促销
                return new PromotionInfo(LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_promotion_info, parent, false));
            case 4:  //活动信息
                return new EventInfoHolder(LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_event_info, parent, false));
            case 5:  //销售属性标题
                return new SaleAttributeTitleHolder(LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_sales_attribute_title, parent, false));
            case 6:  //销售属性内容
                return new SaleAttributeContentHolder(LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_sales_attribute_content, parent, false));
            case 7:  //图文详情
                return new HtmlContentHolder(LayoutInflater.from(activity).inflate(R.layout.sp_recycle_item_commodity_detail_introduction_html, parent, false));
            default:
                return null;
        }
    }

    /**
     * Fills the supplier code and product code row from the model.
     */
    private void bindProductCode(ProductCodeHolder holder) {
        if (detailModel == null) {
            return;
        }
        holder.supplierCodeView.setText(detailModel.getItemCode());
        holder.productCodeView.setText(detailModel.getProductCode());
    }

    /**
     * The edit button is visible only when editStatus is "1"; the listener passes the whole model
     * under "detailData" so the edit screen can prefill its fields.
     */
    private void bindProductInfo(ProductInfoHolder holder) {
        if (detailModel == null) {
            return;
        }
        holder.titleView.setText(detailModel.getCmTitle());
        holder.sellPointView.setText(detailModel.getSellPoint());
        //显示编辑按钮
        holder.editBtn.setVisibility("1".equals(detailModel.getEditStatus()) ? View.VISIBLE : View.GONE);
        //监听商品信息编辑点击事件
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the product-info edit click before opening the edit screen; the third
                // string resource tells it apart from the promotion edit click.
                StatisticsUtil.sendClickEvent(activity.getString(R.string.sp_msop_035002),activity.getString(R.string.sp_msop_035002a),activity.getString(R.string.sp_msop_035002a001));
                //传递商详数据，用于页面数据初始化
                Bundle bundle = new Bundle();
                bundle.putSerializable("detailData", detailModel);
                activity.openActivity(SPEditCommodityInfoActivity.class, bundle);
            }
        });
    }

    /**
     * Shows the regular and advanced selling points with their start and end times, with the same
     * "1" rule for the edit button.
     */
    private void bindPromotionInfo(PromotionInfo holder) {
        if (detailModel == null) {
            return;
        }
        holder.regularSellPointView.setText(detailModel.getConventionPoints());
        holder.regularStartTimeView.setText(detailModel.getConventionBeginTime());
        holder.regularEndTimeView.setText(detailModel.getConventionEndTime());
        holder.advancedSellPointView.setText(detailModel.getHighPoints());
        holder.advancedStartTimeView.setText(detailModel.getHighBeginTime());
        holder.advancedEndTimeView.setText(detailModel.getHighEndTime());
        //显示编辑按钮
        holder.editBtn.setVisibility("1".equals(detailModel.getEditStatus()) ? View.VISIBLE : View.GONE);
        //监听关联促销编辑点击事件
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(activity.getString(R.string.sp_msop_035002),activity.getString(R.string.sp_msop_035002a),activity.getString(R.string.sp_msop_035002a002));
                //传递商详数据，用于页面数据初始化
                Bundle bundle = new Bundle();
                bundle.putSerializable("detailData", detailModel);
                // Opens the promotion edit screen with the same "detailData" bundle used by the
                // product-info edit button.
                activity.openActivity(SPEditPromotionInfoActivity.class, bundle);
            }
        });
    }

    /**
     * Shows the event description and the computer and mobile links as text; tapping a link tries
     * to open it outside the app.
     */
    private void bindEventInfo(EventInfoHolder holder) {
        if (detailModel == null) {
            return;
        }
        //活动描述
        holder.contentView.setText(detailModel.getPromotionPoints());
        //电脑端链接
        holder.computerLinkView.setText(detailModel.getPromotionLink());
        //移动端链接
        holder.phoneLinkView.setText(detailModel.getMobilePromotionLink());
        // The listener reads the link from detailModel at click time, so after updateData it
        // follows the current model's link.
        holder.computerLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(detailModel.getPromotionLink());
            }
        });
        holder.phoneLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(detailModel.getMobilePromotionLink());

            }
        });
    }

    /**
     * 打开h5地址链接
     */
    public void openLink(String link) {
        // Empty links and the literal text "null" in any letter case are ignored, so nothing is
        // started for a missing value.
        if (TextUtils.isEmpty(link) || "null".equalsIgnoreCase(link)) {
            return;
        }
        // A VIEW intent with the parsed link lets the system pick an app able to show it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri url = Uri.parse(link);
        intent.setData(url);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this link, so nothing is opened.
        }
    }


    /**
     * Binds one MC child item; the early return covers a child list that is null or empty.
     */
    private void bindSaleAttributeContent(SaleAttributeContentHolder holder, int position) {
        if (detailModel == null || detailModel.getChildItem() == null || detailModel.getChildItem().isEmpty()) {
            return;
        }
        // Attribute rows start at position 5, so position 5 maps to child index 0 and position 7
        // to index 2.
        CommodityDetailChildItemBody detailChildItem = detailModel.getChildItem().get(position - 5);
        //商品属性
        String childParData = joinParamText(detailChildItem.getParsC());
        holder.attributesView.setText(childParData);
        //条形码
        holder.barcodeView.setText(detailChildItem.getBarcode());
    }

    /**
     * Builds name:valueunit; for each parameter, with the unit right after the value; for example
     * "Weight", "5", "kg" then "Color", "Red", "" gives "Weight:5kg;Color:Red;". A null or empty
     * list returns an empty string.
     */
    public String joinParamText(List<CommodityDetailParsCBody> paramText) {
        String result = "";
        if (paramText == null || paramText.isEmpty()) {
            return result;
        }
        for (CommodityDetailParsCBody body : paramText) {
            result = result + body.getParNameC() + ":" + body.getParValueC() + body.getParUnitC() + ";";
        }
        return result;
    }

    /**
     * The introduction field holds an address that is fetched, not the page body itself; the
     * fetched text is wrapped and shown in the WebView.
     */
    private void bindHtmlContent(HtmlContentHolder holder, int position) {
        if (detailModel == null || TextUtils.isEmpty(detailModel.getIntroduction())) {
            return;
        }
        String url = detailModel.getIntroduction();
        holder.webView.getSettings().setDefaultTextEncodingName("utf-8");
        StringBuffer html = new StringBuffer();
        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // run.
        holder.webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        if (!TextUtils.isEmpty(url)) {
            // The fetch is asynchronous, so the WebView stays blank until the response arrives.
            SPCommodityDetailController.newInstance().loadDetail(url, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    // The buffer is local to this bind call, so each response is appended to an
                    // empty buffer and shown alone.
                    html.append(s);
                    // Loaded with an empty base URL and utf-8 encoding; PluginUtility.wrapHtml
                    // wraps the fetched text before it is shown.
                    holder.webView.loadDataWithBaseURL("", PluginUtility.wrapHtml(html.toString()), "text/html", "utf-8", "");
                }

                @Override
                public void onFailure(VolleyNetError volleyError) {
                    // On failure nothing is shown and the WebView keeps its earlier content.
                    super.onFailure(volleyError);
                }

            });
        }

        // The divider is shown only for MC products.
        if ("MC".equals(productType)) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }
    }

    /**
     * Function:商详条目类型
     */
    public interface CommodityDetailsContentType {
    }

    /**
     * 商品编码
     */
    public class ProductCodeHolder extends RecyclerView.ViewHolder {
        public TextView supplierCodeView;      //供应商编码
        public TextView productCodeView;      //商品编码

        /**
         * Looks up the two code views once so each bind only sets their text.
         */
        public ProductCodeHolder(View itemView) {
            super(itemView);
            supplierCodeView = itemView.findViewById(R.id.tv_commodity_detail_supplier_product_code);
            productCodeView = itemView.findViewById(R.id.tv_commodity_detail_suning_product_code);
        }
    }

    /**
     * 商品信息
     */
    public class ProductInfoHolder extends RecyclerView.ViewHolder {
        public TextView editBtn;      //编辑
        public TextView titleView;      //商品标题
        public TextView sellPointView;      //商品卖点

        public ProductInfoHolder(View itemView) {
            super(itemView);
            editBtn = itemView.findViewById(R.id.tv_edit_btn);
            titleView = itemView.findViewById(R.id.tv_product_info_title);
            sellPointView = itemView.findViewById(R.id.tv_product_info_sell_point);
        }
    }

    /**
     * 关联促销
     */
    public class PromotionInfo extends RecyclerView.ViewHolder {
        public TextView editBtn;      //编辑
        public TextView regularSellPointView;      //常销卖点
        public TextView regularStartTimeView;      //常销卖点开始时间
        public TextView regularEndTimeView;      //常销卖点结束时间
        public TextView advancedSellPointView;      //高级卖点
        public TextView advancedStartTimeView;      //高级卖点开始时间
        public TextView advancedEndTimeView;      //高级卖点结束时间


        public PromotionInfo(View itemView) {
            super(itemView);
            editBtn = itemView.findViewById(R.id.tv_edit_btn);
            regularSellPointView = itemView.findViewById(R.id.tv_promotion_info_regular_sell_point);
            regularStartTimeView = itemView.findViewById(R.id.tv_promotion_info_regular_sell_point_starttime);
            regularEndTimeView = itemView.findViewById(R.id.tv_promotion_info_regular_sell_point_endtime);
            advancedSellPointView = itemView.findViewById(R.id.tv_promotion_info_advanced_sell_point);
            advancedStartTimeView = itemView.findViewById(R.id.tv_promotion_info_advanced_sell_point_starttime);
            advancedEndTimeView = itemView.findViewById(R.id.tv_promotion_info_advanced_sell_point_endtime);

        }
    }

    /**
     * 活动信息
     */
    public class EventInfoHolder extends RecyclerView.ViewHolder {
        public TextView contentView;      //活动内容
        public TextView computerLinkView;      //电脑链接
        public TextView phoneLinkView;      //手机链接

        public EventInfoHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_event_info_content);
            computerLinkView = itemView.findViewById(R.id.tv_event_info_computer_link);
            phoneLinkView = itemView.findViewById(R.id.tv_event_info_phone_link);
        }
    }

    /**
     * 销售属性（标题）
     */
    public class SaleAttributeTitleHolder extends RecyclerView.ViewHolder {

        /**
         * No child views are looked up; the title row only shows its layout.
         */
        public SaleAttributeTitleHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 销售属性（内容）
     */
    public class SaleAttributeContentHolder extends RecyclerView.ViewHolder {
        public TextView attributesView;      //商品属性
        public TextView barcodeView;      //条形码

        public SaleAttributeContentHolder(View itemView) {
            super(itemView);
            attributesView = itemView.findViewById(R.id.tv_sales_attribute_product_attributes);
            barcodeView = itemView.findViewById(R.id.tv_sales_attribute_barcode);
        }
    }

    /**
     * 商品详情(html)
     */
    public class HtmlContentHolder extends RecyclerView.ViewHolder {
        public OpenCustomWebView webView;         //商品介绍网页
        public View lineView;          //分割线

        /**
         * The divider view is toggled per product type in bindHtmlContent.
         */
        public HtmlContentHolder(View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.wb_introduction_html);
            lineView = itemView.findViewById(R.id.v_line);
        }
    }
}
