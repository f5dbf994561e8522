/*
 * Shows a product's details in a RecyclerView as a fixed sequence of rows: one pass-code summary
 * row, one row per sub-code, a rich-text introduction row, and a bind-info row once a bind model
 * has been set. getItemCount and getItemViewType map adapter positions to view types 1 to 4.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder sends each holder to its
 * own bind method. The first PassCodeInfo feeds both the summary row and the introduction HTML.
 * The context field is assigned only in onCreateViewHolder, so every bind and click path depends
 * on a holder having been created first.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.productmanage.productdetails.model.ChildItemBody;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ChildItemPars;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.PassCodeInfo;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.QueryProdBindInfoBody;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.QueryProdBindInfoModel;
import com.mivaro.msop.module.plug.productmanage.productdetails.ui.ProductBindInfoListActivity;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情界面的适配器
 */

public class ProductDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Only element 0 is ever read, for the summary row and the introduction row. The constructor
     * and setData replace null with an empty list, so this is never null after either call.
     */
    private List<PassCodeInfo> passCodeList;
    /**
     * Each element becomes one row, at adapter positions 1 through size, so the size also decides
     * where the introduction and bind-info rows fall.
     */
    private List<ChildItemBody> subCodeList;
    /**
     * Taken from the parent view group in onCreateViewHolder and stays null until then. Binding
     * reads it for string resources, the supplier type and starting the bind-info activity.
     */
    private Context context;
    /**
     * Null until setData passes a model. When it is non-null, getItemCount adds one trailing
     * bind-info row.
     */
    private QueryProdBindInfoModel bindInfoModel;
    private OnItemClickListener listener;
    /**
     * Re-read from YTLoginInfoUtils on every pass-code and sub-code bind. "LP" and "LS" change
     * which prices, stock and edit actions are shown.
     */
    private String loginType;

    /**
     * Receives the edit and row taps from the pass-code and sub-code rows. Every click handler
     * checks the listener for null before calling it.
     */
    public interface OnItemClickListener {
        void onPassCodeEditClick(PassCodeInfo passCodeInfo);

        void onPeopleNumEditClick(PassCodeInfo passCodeInfo);

        void onSubCodeEditClick(ChildItemBody childItemBody);

        void onSubItemClick(ChildItemBody childItemBody);
    }

    /**
     * Null lists become empty lists so size() calls in getItemCount and getItemViewType cannot
     * fail. No bind model is set here, so there is no bind-info row until setData supplies one.
     */
    public ProductDetailsAdapter(List<PassCodeInfo> passCodeList, List<ChildItemBody> subCodeList, OnItemClickListener listener) {
        if (passCodeList == null) {
            passCodeList = new ArrayList<PassCodeInfo>();
        }
        if (subCodeList == null) {
            subCodeList = new ArrayList<ChildItemBody>();
        }
        this.passCodeList = passCodeList;
        this.subCodeList = subCodeList;
        this.listener = listener;
    }

    /**
     * Unlike the constructor, this also replaces the bind model, and passing null removes the
     * trailing bind-info row. A full notifyDataSetChanged is used because a change in sub-code
     * count shifts the positions of every row after it.
     */
    public void setData(List<PassCodeInfo> passCodeList, List<ChildItemBody> subCodeList, QueryProdBindInfoModel bindInfoModel) {
        if (passCodeList == null) {
            passCodeList = new ArrayList<PassCodeInfo>();
        }
        if (subCodeList == null) {
            subCodeList = new ArrayList<ChildItemBody>();
        }
        this.passCodeList = passCodeList;
        this.subCodeList = subCodeList;
        this.bindInfoModel = bindInfoModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The pass-code row and the introduction row are always counted, even when the pass-code
        // list is empty. Example: 3 sub-codes and a non-null model give 1 + 3 + 1 + 1 = 6 rows.
        int size = 1 + subCodeList.size() + 1;
        if (bindInfoModel != null) {
            size += 1;
        }
        return size;
    }

    /**
     * Example with 3 sub-codes: position 0 is type 1, positions 1 to 3 are type 2, position 4 is
     * type 3, and position 5 is type 4. The final else is reached only when getItemCount counted
     * the bind-info row.
     */
    @Override
    public int getItemViewType(int position) {
        //PASS码
        if (position == 0) {
            return 1;
        } else if (position == subCodeList.size() + 1) { //详细介绍
            return 3;
        } else if (position > 0 && position < subCodeList.size() + 1) {//子码
            return 2;
        } else {  //捆绑信息
            return 4;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout;
        // Captured here because the bind methods and click handlers use this field rather than a
        // holder's own view context.
        context = parent.getContext();
        switch (viewType) {
            case 1:
                layout = LayoutInflater.from(context).inflate(R.layout.item_product_details_pass_code, parent, false);
                return new PassCodeHodler(layout);
            case 2:
                layout = LayoutInflater.from(context).inflate(R.layout.item_product_details_sub_code, parent, false);
                return new SubCodeHodler(layout);
            case 3:
                layout = LayoutInflater.from(context).inflate(R.layout.layout_product_details_rich_text, parent, false);
                return new RichTextHodler(layout);
            case 4:
                layout = LayoutInflater.from(context).inflate(R.layout.item_product_details_bind_info, parent, false);
                return new ProductBindInfoHodler(layout);
            default:
        }
        // getItemViewType returns only 1 to 4, so this adapter's own type mapping never reaches
        // this return.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PassCodeHodler) {
            PassCodeHodler passCodeHodler = (PassCodeHodler) holder;
            bindPassCodeHolder(passCodeHodler, position);
        } else if (holder instanceof SubCodeHodler) {
            SubCodeHodler subCodeHodler = (SubCodeHodler) holder;
            // Subtracting 1 turns the adapter position into a sub-code list index, because the
            // pass-code row takes position 0.
            bindSubCodeHolder(subCodeHodler, position - 1);
        } else if (holder instanceof RichTextHodler) {
            // With no pass code there is no HTML to show, so nothing is loaded into the web view.
            if (passCodeList == null || passCodeList.isEmpty()) {
                return;
            }
            RichTextHodler richTextHodler = (RichTextHodler) holder;
            // The first pass code's introduction is loaded as text/html in UTF-8 with an empty
            // base URL and no history URL.
            richTextHodler.webView.loadDataWithBaseURL("", Utility.nullToEmpty(passCodeList.get(0).getIntroductionDetail()), "text/html", "utf-8", "");
        } else if (holder instanceof ProductBindInfoHodler) {
            ProductBindInfoHodler productBindInfoHodler = (ProductBindInfoHodler) holder;
            // The position is passed on but not read, because there is at most one bind-info row.
            bindProductBindInfoHolder(productBindInfoHodler, position);
        }
    }

    /**
     * 设置PASS码信息数据
     *
     * @param holder
     * @param position
     */
    private void bindPassCodeHolder(PassCodeHodler holder, int position) {
        if (passCodeList == null || passCodeList.isEmpty()) {
            return;
        }
        // Only the first pass code is shown, and the edit callbacks below capture this same
        // object.
        final PassCodeInfo passCodeInfo = passCodeList.get(0);

        String supplierType = passCodeInfo.getSupplierType();
        String productType = passCodeInfo.getProductType();
        String cmTitle = passCodeInfo.getCmTitle();
        String sellPoint = passCodeInfo.getSellPoint();
        String price = passCodeInfo.getPrice();
        String refPrice = passCodeInfo.getRefPrice();
        String pingouPrice = passCodeInfo.getPingouPrice();
        String peopleNum = passCodeInfo.getPeopleNum();
        String invQty = passCodeInfo.getInvQty();
        String alertQty = passCodeInfo.getAlertQty();
        String cmBarcode = passCodeInfo.getCmBarcode();
        String productCode = passCodeInfo.getProductCode();
        String itemCode = passCodeInfo.getItemCode();
        String saleSet = passCodeInfo.getSaleSet();

        holder.productNameText.setText(Utility.nullToEmpty(cmTitle));
        holder.sellPointText.setText(Utility.nullToEmpty(sellPoint));
        // Each optional figure follows the same rule: its row is hidden when the value is empty or
        // the literal text "null". Otherwise the value is shown with a unit suffix. Example: price
        // "99" shows "99" followed by the product_details_element string.
        if (TextUtils.isEmpty(price) || "null".equals(price)) {
            holder.passPriceText.setText("");
            holder.passPriceLayout.setVisibility(View.GONE);
        } else {
            holder.passPriceText.setText(TextUtils.isEmpty(Utility.nullToEmpty(price)) ? "" : Utility.nullToEmpty(price) + context.getString(R.string.product_details_element));
            holder.passPriceLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(refPrice) || "null".equals(refPrice)) {
            holder.passRefPriceText.setText("");
            holder.passRefPriceLayout.setVisibility(View.GONE);
        } else {
            holder.passRefPriceText.setText(TextUtils.isEmpty(Utility.nullToEmpty(refPrice)) ? "" : Utility.nullToEmpty(refPrice) + context.getString(R.string.product_details_element));
            holder.passRefPriceLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(pingouPrice) || "null".equals(pingouPrice)) {
            holder.passPgPriceText.setText("");
            holder.passPgPriceLayout.setVisibility(View.GONE);
        } else {
            holder.passPgPriceText.setText(TextUtils.isEmpty(Utility.nullToEmpty(pingouPrice)) ? "" : Utility.nullToEmpty(pingouPrice) + context.getString(R.string.product_details_element));
            holder.passPgPriceLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(peopleNum) || "null".equals(peopleNum)) {
            holder.passPeopleNumText.setText("");
            holder.passPeopleNumLayout.setVisibility(View.GONE);
        } else {
            // The people count uses a hard-coded "人" suffix rather than a string resource.
            holder.passPeopleNumText.setText(TextUtils.isEmpty(Utility.nullToEmpty(peopleNum)) ? "" : Utility.nullToEmpty(peopleNum) + "人");
            holder.passPeopleNumLayout.setVisibility(View.VISIBLE);
        }

        // For supplier type "LS" the stock row is hidden whatever the stock value is. The alert
        // quantity below has no such check.
        loginType = YTLoginInfoUtils.getSupplierType(context);
        if (TextUtils.isEmpty(invQty) || "null".equals(invQty) || "LS".equalsIgnoreCase(loginType)) {
            holder.passInvQtyText.setText("");
            holder.passInvQtyLayout.setVisibility(View.GONE);
        } else {
            holder.passInvQtyText.setText(TextUtils.isEmpty(Utility.nullToEmpty(invQty)) ? "" : Utility.nullToEmpty(invQty) + context.getString(R.string.product_details_piece));
            holder.passInvQtyLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(alertQty) || "null".equals(alertQty)) {
            holder.passAlertQtyText.setText("");
            holder.passAlertQtyLayout.setVisibility(View.GONE);
        } else {
            holder.passAlertQtyText.setText(TextUtils.isEmpty(Utility.nullToEmpty(alertQty)) ? "" : Utility.nullToEmpty(alertQty) + context.getString(R.string.product_details_piece));
            holder.passAlertQtyLayout.setVisibility(View.VISIBLE);
        }

        // An empty barcode is shown as "无" instead of leaving the text blank.
        holder.cmBarcodeText.setText(TextUtils.isEmpty(Utility.nullToEmpty(cmBarcode)) ? "无" : Utility.nullToEmpty(cmBarcode));
        holder.cmBarcodeText.setVisibility(View.VISIBLE);
        holder.suningProductCodeText.setText(Utility.nullToEmpty(productCode));
        holder.businessProductCodeText.setText(Utility.nullToEmpty(itemCode));
        // The numeric sale-set code is turned into a label by getSaleStatusText.
        holder.salesStatusText.setText(Utility.nullToEmpty(getSaleStatusText(saleSet)));

        // The listener is reassigned on every bind so a recycled row reports the pass code
        // currently bound to it.
        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPassCodeEditClick(passCodeInfo);
                }
            }
        });
        // The people-count edit action is offered only to the "LP" supplier type and is hidden for
        // all others.
        if ("LP".equalsIgnoreCase(loginType)) {
            holder.editPeopleNumText.setVisibility(View.VISIBLE);
            holder.editPeopleNumText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPeopleNumEditClick(passCodeInfo);
                    }
                }
            });
        } else {
            holder.editPeopleNumText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置子码信息数据
     *
     * @param holder
     * @param position
     */
    private void bindSubCodeHolder(SubCodeHodler holder, int position) {
        // Guards against binding a sub-code row when the list is empty.
        if (subCodeList == null || subCodeList.isEmpty()) {
            return;
        }
        // Here position is already the sub-code index, so only the first sub-code row shows the
        // sale-attribute header.
        if (position == 0) {
            holder.saleAttributeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.saleAttributeLayout.setVisibility(View.GONE);
        }
        final ChildItemBody childItem = subCodeList.get(position);
        StringBuilder stringBuilder = new StringBuilder();
        // All parameter values are joined with no separator. Example: values "Red" and "64G"
        // become "Red64G".
        for (ChildItemPars pars : childItem.getPars()) {
            stringBuilder.append(pars.getParValue());
        }
        String price;
        String invQty;
        String barcode;
        // Both prices start empty and each branch below fills only one of them. "LP" therefore
        // shows only the group price, every other type shows only the reference price, and the
        // empty one's row is hidden.
        String refPrice = "";
        String pingouPrice = "";
        loginType = YTLoginInfoUtils.getSupplierType(context);
        // "LP" suppliers read the sub-prefixed price, stock and barcode fields. Other types read
        // the plain fields.
        if ("LP".equalsIgnoreCase(loginType)) {
            price = childItem.getSubPrice();
            invQty = childItem.getSubInvQty();
            barcode = childItem.getSubBarcode();
            pingouPrice = childItem.getSubPingouPrice();
        } else {
            price = childItem.getPrice();
            invQty = childItem.getInvQty();
            barcode = childItem.getBarcode();
            refPrice = childItem.getRefPrice();
        }
        if (TextUtils.isEmpty(pingouPrice) || "null".equals(pingouPrice)) {
            holder.pgPriceText.setText("");
            holder.pgPriceLayout.setVisibility(View.GONE);
        } else {
            // Sub-code prices are shown without the unit suffix that the pass-code row appends.
            holder.pgPriceText.setText(Utility.nullToEmpty(pingouPrice));
            holder.pgPriceLayout.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(refPrice) || "null".equals(refPrice)) {
            holder.refPriceText.setText("");
            holder.refPriceLayout.setVisibility(View.GONE);
        } else {
            holder.refPriceText.setText(Utility.nullToEmpty(refPrice));
            holder.refPriceLayout.setVisibility(View.VISIBLE);
        }
        holder.attributeText.setText(Utility.nullToEmpty(stringBuilder.toString()));
        holder.priceText.setText(Utility.nullToEmpty(price));
        // As in the pass-code row, "LS" hides stock, as do an empty value and the literal "null".
        if (TextUtils.isEmpty(invQty) || "null".equals(invQty) || "LS".equalsIgnoreCase(loginType)) {
            holder.invQtyText.setText("");
            holder.invQtyLayout.setVisibility(View.GONE);
        } else {
            holder.invQtyText.setText(TextUtils.isEmpty(Utility.nullToEmpty(invQty)) ? "" : Utility.nullToEmpty(invQty));
            holder.invQtyLayout.setVisibility(View.VISIBLE);
        }
        // An empty barcode shows "无", matching the pass-code row.
        holder.barcodeText.setText(TextUtils.isEmpty(Utility.nullToEmpty(barcode)) ? "无" : Utility.nullToEmpty(barcode));
        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubCodeEditClick(childItem);
                }
            }
        });
        // A tap on the edit label goes to onSubCodeEditClick. A tap anywhere else on the row goes
        // to onSubItemClick with the same item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubItemClick(childItem);
                }
            }
        });
        // The divider is hidden under the last sub-code only. Example: with 3 sub-codes, index 2
        // has no line.
        if (position == subCodeList.size() - 1) {
            holder.horizontalLine.setVisibility(View.GONE);
        } else {
            holder.horizontalLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "1", "2", "4" and "5" map to labels. Any other value, including "3" and null, gives an empty
     * string.
     */
    private String getSaleStatusText(String saleSet) {
        return "1".equals(saleSet)
                ? "上架" : "2".equals(saleSet)
                ? "下架" : "4".equals(saleSet)
                ? "违规下架" : "5".equals(saleSet)
                ? "从未上架" : "";
    }

    /**
     * Looks up the summary row's views once when the holder is created, so binding only sets text,
     * visibility and listeners.
     */
    public class PassCodeHodler extends RecyclerView.ViewHolder {

        private TextView editPeopleNumText;
        private TextView editText;
        private TextView productNameText;
        private TextView sellPointText;
        private LinearLayout passPriceLayout;
        private TextView passPriceText;
        private LinearLayout passRefPriceLayout;
        private TextView passRefPriceText;
        private LinearLayout passPgPriceLayout;
        private TextView passPgPriceText;
        private LinearLayout passPeopleNumLayout;
        private TextView passPeopleNumText;
        private LinearLayout passInvQtyLayout;
        private TextView passInvQtyText;
        private LinearLayout passAlertQtyLayout;
        private TextView passAlertQtyText;
        private TextView cmBarcodeText;
        private TextView suningProductCodeText;
        private TextView businessProductCodeText;
        private TextView salesStatusText;

        public PassCodeHodler(View itemView) {
            super(itemView);

            editPeopleNumText = itemView.findViewById(R.id.tv_edit_people_num);
            editText = itemView.findViewById(R.id.tv_edit);
            productNameText = itemView.findViewById(R.id.tv_product_name);
            sellPointText = itemView.findViewById(R.id.tv_sell_point);
            passPriceLayout = itemView.findViewById(R.id.ll_pass_price);
            passPriceText = itemView.findViewById(R.id.tv_pass_price);
            passRefPriceLayout = itemView.findViewById(R.id.ll_pass_ref_price);
            passRefPriceText = itemView.findViewById(R.id.tv_pass_ref_price);
            passPgPriceLayout = itemView.findViewById(R.id.ll_pass_pg_price);
            passPgPriceText = itemView.findViewById(R.id.tv_pass_pg_price);
            passPeopleNumLayout = itemView.findViewById(R.id.ll_pass_people_num);
            passPeopleNumText = itemView.findViewById(R.id.tv_pass_people_num);
            passInvQtyLayout = itemView.findViewById(R.id.ll_pass_inv_qty);
            passInvQtyText = itemView.findViewById(R.id.tv_pass_inv_qty);
            passAlertQtyLayout = itemView.findViewById(R.id.ll_pass_alert_qty);
            passAlertQtyText = itemView.findViewById(R.id.tv_pass_alert_qty);
            cmBarcodeText = itemView.findViewById(R.id.tv_cm_barcode);
            suningProductCodeText = itemView.findViewById(R.id.tv_suning_product_code);
            businessProductCodeText = itemView.findViewById(R.id.tv_business_product_code);
            salesStatusText = itemView.findViewById(R.id.tv_sales_status);
        }
    }

    /**
     * Holds the per-sub-code row's views. The sale-attribute header and the divider are toggled
     * per position when bound.
     */
    public class SubCodeHodler extends RecyclerView.ViewHolder {

        private RelativeLayout saleAttributeLayout;
        private TextView editText;
        private TextView attributeText;
        private TextView priceText;
        private LinearLayout pgPriceLayout;
        private TextView pgPriceText;
        private LinearLayout refPriceLayout;
        private TextView refPriceText;
        private TextView invQtyText;
        private LinearLayout invQtyLayout;
        private TextView barcodeText;
        private ImageView horizontalLine;

        public SubCodeHodler(View itemView) {
            super(itemView);

            saleAttributeLayout = itemView.findViewById(R.id.rl_sale_attribute);
            editText = itemView.findViewById(R.id.tv_edit);
            attributeText = itemView.findViewById(R.id.tv_attribute);
            priceText = itemView.findViewById(R.id.tv_price);
            pgPriceLayout = itemView.findViewById(R.id.ll_pg_price);
            pgPriceText = itemView.findViewById(R.id.tv_pg_price);
            refPriceLayout = itemView.findViewById(R.id.ll_ref_price);
            refPriceText = itemView.findViewById(R.id.tv_ref_price);
            invQtyText = itemView.findViewById(R.id.tv_inv_qty);
            invQtyLayout = itemView.findViewById(R.id.ll_inv_qty);
            barcodeText = itemView.findViewById(R.id.tv_barcode);
            horizontalLine = itemView.findViewById(R.id.iv_horizontal_line);
        }
    }

    /**
     * Holds the introduction row's web view, whose default text encoding is set to UTF-8 once when
     * the holder is created.
     */
    public class RichTextHodler extends RecyclerView.ViewHolder {

        private WebView webView;

        public RichTextHodler(View itemView) {
            super(itemView);

            webView = itemView.findViewById(R.id.wv_rich_text);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
        }
    }

    /**
     * 捆绑信息顺序：号码组、套包标准品信息、协议品信息、首月资费信息
     */
    public class ProductBindInfoHodler extends RecyclerView.ViewHolder {
        /**
         * Each of the four entries is shown only when its list in the bind body is non-empty.
         */
        private RelativeLayout phoneNumberLine;
        private RelativeLayout packageLine;
        private RelativeLayout protocolLine;
        private RelativeLayout firstMonthTariffLine;

        public ProductBindInfoHodler(View itemView) {
            super(itemView);
            phoneNumberLine = itemView.findViewById(R.id.rl_phoneNumberLine);
            packageLine = itemView.findViewById(R.id.rl_packageLine);
            protocolLine = itemView.findViewById(R.id.rl_protocolLine);
            firstMonthTariffLine = itemView.findViewById(R.id.rl_firstMonthTariffLine);
        }
    }

    /**
     * Returns early when there is no model or no bind body, and leaves the four entries as the
     * layout inflated them. Each visible entry opens the bind-info list with a title and a type
     * code: "1" number groups, "2" packages, "3" agreements, "4" charges. The click handlers read
     * the bindInfoModel field when tapped, so they use the model current at that moment.
     */
    private void bindProductBindInfoHolder(ProductBindInfoHodler holder, int position) {
        if (bindInfoModel == null) {
            return;
        }
        if (bindInfoModel.getQueryProdBindInfo() == null) {
            return;
        }
        QueryProdBindInfoBody queryProdBindInfoBody = bindInfoModel.getQueryProdBindInfo();
        if (queryProdBindInfoBody.getNumberGroupList() == null || queryProdBindInfoBody.getNumberGroupList().isEmpty()) {
            holder.phoneNumberLine.setVisibility(View.GONE);
        } else {
            holder.phoneNumberLine.setVisibility(View.VISIBLE);
            holder.phoneNumberLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startProductBindInfoList(context.getString(R.string.product_number_group_text), bindInfoModel, "1");
                }
            });
        }

        if (queryProdBindInfoBody.getComboList() == null || queryProdBindInfoBody.getComboList().isEmpty()) {
            holder.packageLine.setVisibility(View.GONE);
        } else {
            holder.packageLine.setVisibility(View.VISIBLE);
            holder.packageLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startProductBindInfoList(context.getString(R.string.product_package_line_text), bindInfoModel, "2");
                }
            });
        }

        if (queryProdBindInfoBody.getAgreementList() == null || queryProdBindInfoBody.getAgreementList().isEmpty()) {
            holder.protocolLine.setVisibility(View.GONE);
        } else {
            holder.protocolLine.setVisibility(View.VISIBLE);
            holder.protocolLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startProductBindInfoList(context.getString(R.string.product_agreement_text), bindInfoModel, "3");
                }
            });
        }

        if (queryProdBindInfoBody.getChargeList() == null || queryProdBindInfoBody.getChargeList().isEmpty()) {
            holder.firstMonthTariffLine.setVisibility(View.GONE);
        } else {
            holder.firstMonthTariffLine.setVisibility(View.VISIBLE);
            holder.firstMonthTariffLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startProductBindInfoList(context.getString(R.string.product_charge_text), bindInfoModel, "4");
                }
            });
        }
    }

    /**
     * The bundle carries the title, the whole model as a Serializable under "data", and the type
     * code that selects the list to show. The context field set in onCreateViewHolder is used both
     * to build the intent and to start the activity.
     */
    public void startProductBindInfoList(String title, QueryProdBindInfoModel queryProdBindInfoModel, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("data", queryProdBindInfoModel);
        bundle.putString("type", type);
        Intent intent = new Intent(context, ProductBindInfoListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
