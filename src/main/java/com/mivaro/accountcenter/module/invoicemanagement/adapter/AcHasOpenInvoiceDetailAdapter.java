/*
 * Feeds a RecyclerView that shows the details of an issued invoice application as a flat list of
 * typed rows. One of two builders, bindData or refreshItemsForType, stores the detail body, fills
 * itemTypes with one integer view type per row and then calls notifyDataSetChanged.
 * getItemViewType reads that list, onCreateViewHolder inflates the matching layout into one of
 * eight holder classes, and onBindViewHolder fills the holder from the stored body. Content rows
 * find their list index by subtracting the rows placed ahead of them. When tapped, title rows log
 * a statistics event and open AcHasOpenInvoiceDetailContentActivity with the body and a content
 * type of 01 or 02.
 */
package com.mivaro.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AddressMapBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.ApplyStateMapBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.InvoiceListBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.MailInfoBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.SettlementListBody;
import com.mivaro.accountcenter.module.invoicemanagement.ui.AcHasOpenInvoiceDetailContentActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;

/**
 * @类名 AcHasOpenInvoiceDetailAdapter
 * @包名 com.mivaro.accountcenter.module.invoicemanagement.adapter
 */

public class AcHasOpenInvoiceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One view type per adapter position, in display order. Both builders clear and rebuild it, so
     * its size is the item count, and its values drive both holder creation and the index offsets
     * in onBindViewHolder.
     */
    private ArrayList<Integer> itemTypes = new ArrayList<>();
    /**
     * Detail data shared by every row. It stays null until a builder runs, which is why the bind
     * branches check it before reading.
     */
    AcHasOpenInvoiceDetailBody body = null;
    /**
     * Taken from the parent in onCreateViewHolder and later used by click listeners for string
     * resources and to start the next screen, so it must be an OpenplatFormBaseActivity by the
     * time a title row is tapped.
     */
    Context context;

    @Override
    public int getItemViewType(int position) {
        // Positions map straight into itemTypes; -1 comes back only while the list is empty, and
        // onCreateViewHolder has no case for it.
        if (itemTypes != null && !itemTypes.isEmpty()) {
            return itemTypes.get(position);
        }
        return -1;
    }

    //头部类型item
    public class AcHasOpenInvoiceDetailApplyStateHolder extends RecyclerView.ViewHolder {

        /**
         * Holder for view type 1: the application state, an optional description and up to seven
         * timestamps, each timestamp row shown only when its value is non-empty.
         */
        public TextView tvApplyState, tvSubmitTime, tvSendTime4No, tvSendTime, tvSuccessTime, tvEppPayTime, tvFailTime, tvCloseTime;
        public TextView tvStateDesc, tvSubmitTimeName, tvSendTime4NoName, tvSendTimeName, tvSuccessTimeName, tvEppPayTimeName, tvFailTimeName, tvCloseTimeName;

        public AcHasOpenInvoiceDetailApplyStateHolder(View itemView) {
            super(itemView);
            tvApplyState = (TextView) itemView.findViewById(R.id.tv_applyState);
            tvStateDesc = (TextView) itemView.findViewById(R.id.tv_stateDesc);
            tvSubmitTime = (TextView) itemView.findViewById(R.id.tv_submitTime);
            tvSendTime4No = (TextView) itemView.findViewById(R.id.tv_sendTime4No);
            tvSendTime = (TextView) itemView.findViewById(R.id.tv_sendTime);
            tvSuccessTime = (TextView) itemView.findViewById(R.id.tv_successTime);
            tvEppPayTime = (TextView) itemView.findViewById(R.id.tv_eppPayTime);
            tvFailTime = (TextView) itemView.findViewById(R.id.tv_failTime);
            tvCloseTime = (TextView) itemView.findViewById(R.id.tv_closeTime);

            tvSubmitTimeName = (TextView) itemView.findViewById(R.id.tv_submitTimeName);
            tvSendTime4NoName = (TextView) itemView.findViewById(R.id.tv_sendTime4NoName);
            tvSendTimeName = (TextView) itemView.findViewById(R.id.tv_sendTimeName);
            tvSuccessTimeName = (TextView) itemView.findViewById(R.id.tv_successTimeName);
            tvEppPayTimeName = (TextView) itemView.findViewById(R.id.tv_eppPayTimeName);
            tvFailTimeName = (TextView) itemView.findViewById(R.id.tv_failTimeName);
            tvCloseTimeName = (TextView) itemView.findViewById(R.id.tv_closeTimeName);
        }
    }

    //邮寄信息 item
    public class AcHasOpenInvoiceDetailMailInfoHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for view type 2, filled from the three body.mailInfo fields of matching names;
         * bindData adds this row only in content type 01.
         */
        public TextView tvSendExpress, tvSendExpressNum, tvSendRemark;

        public AcHasOpenInvoiceDetailMailInfoHolder(View itemView) {
            super(itemView);
            tvSendExpress = (TextView) itemView.findViewById(R.id.tv_sendExpress);
            tvSendExpressNum = (TextView) itemView.findViewById(R.id.tv_sendExpressNum);
            tvSendRemark = (TextView) itemView.findViewById(R.id.tv_sendRemark);
        }
    }

    //增票资质 item
    public class AcHasOpenInvoiceDetailAddressMapHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for view type 3, filled from body.addressMap; tvRegAddressPhone carries two
         * values, address and phone, joined by a newline.
         */
        public TextView tvShopName, tvTaxRgCerti, tvInvoiceBankName, tvInvoiceBankAcctno, tvRegAddressPhone;

        public AcHasOpenInvoiceDetailAddressMapHolder(View itemView) {
            super(itemView);
            tvShopName = (TextView) itemView.findViewById(R.id.tv_shopName);
            tvTaxRgCerti = (TextView) itemView.findViewById(R.id.tv_taxRgCerti);
            tvInvoiceBankName = (TextView) itemView.findViewById(R.id.tv_invoiceBankName);
            tvInvoiceBankAcctno = (TextView) itemView.findViewById(R.id.tv_invoiceBankAcctno);
            tvRegAddressPhone = (TextView) itemView.findViewById(R.id.tv_regAddressPhone);
        }
    }

    //发票内容列表title item
    public class AcHasOpenInvoiceDetailInvoiceListtTitleHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for view type 4, a tappable title row that stands in for the invoice list; it
         * shows only an image, and tapping it opens the list on its own screen.
         */
        public ImageView imInvoiceListTitle;

        public AcHasOpenInvoiceDetailInvoiceListtTitleHolder(View itemView) {
            super(itemView);
            imInvoiceListTitle = (ImageView) itemView.findViewById(R.id.im_invoicelistTitle);
        }
    }

    //结算内容title item
    public class AcHasOpenInvoiceDetailSettlementListTitleHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for view type 5; when contentType is 02 the image is hidden and the row is not
         * made clickable, because the settlement rows then follow it in the same list.
         */
        public ImageView imSettlementListTitle;

        public AcHasOpenInvoiceDetailSettlementListTitleHolder(View itemView) {
            super(itemView);
            imSettlementListTitle = (ImageView) itemView.findViewById(R.id.im_settlementListTitle);
        }
    }

    //发票内容列表内容 item
    public class AcHasOpenInvoiceDetailInvoiceListContentHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for view type 6, one row per body.invoiceList entry; its tax-rate row is hidden
         * when taxRate is empty.
         */
        public TextView tvInvoiceTypeName, tvInvoiceCode, tvInvoiceNum, tvTaxRate, tvInvoiceAmount;

        public AcHasOpenInvoiceDetailInvoiceListContentHolder(View itemView) {
            super(itemView);
            tvInvoiceCode = (TextView) itemView.findViewById(R.id.tv_invoiceCode);
            tvInvoiceNum = (TextView) itemView.findViewById(R.id.tv_invoiceNum);
            tvInvoiceAmount = (TextView) itemView.findViewById(R.id.tv_invoiceAmount);
            tvInvoiceTypeName = (TextView) itemView.findViewById(R.id.tv_invoiceTypeName);
            tvTaxRate = (TextView) itemView.findViewById(R.id.tv_taxRate);
        }
    }

    //结算内容内容 item
    public class AcHasOpenInvoiceDetailSettlementListContentHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for view type 7, one row per body.settlementList entry; tvSettlementTypeName
         * shows the entry's serviceName.
         */
        public TextView tvSettlementTypeName, tvSettlementCode, tvChargeMonth, tvSettlementAmount;

        public AcHasOpenInvoiceDetailSettlementListContentHolder(View itemView) {
            super(itemView);
            tvSettlementCode = (TextView) itemView.findViewById(R.id.tv_settlementCode);
            tvChargeMonth = (TextView) itemView.findViewById(R.id.tv_chargeMonth);
            tvSettlementAmount = (TextView) itemView.findViewById(R.id.tv_settlementAmount);
            tvSettlementTypeName = (TextView) itemView.findViewById(R.id.tv_settlementTypeName);
        }
    }

    /**
     * Holder for view type 8, which refreshItemsForType places first when the body carries an
     * invoice type or a taxpayer type.
     */
    public class AcHasOpenInvoiceDetailHeaderHolder extends RecyclerView.ViewHolder {
        public TextView tvTaxpayerType, tvInvoiceType;

        public AcHasOpenInvoiceDetailHeaderHolder(View itemView) {
            super(itemView);
            tvTaxpayerType = (TextView) itemView.findViewById(R.id.taxpayer_type);
            tvInvoiceType = (TextView) itemView.findViewById(R.id.invoice_type);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed on every creation so that listeners bound later use the hosting screen's
        // context.
        context = parent.getContext();
        // Each view type from 1 to 8 inflates its own layout into the holder for that number;
        // attachToRoot is false because RecyclerView attaches the view itself.
        switch (viewType) {
            case 1://初始化头部item
                return new AcHasOpenInvoiceDetailApplyStateHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_status, parent, false));
            case 2://初始化邮寄item
                return new AcHasOpenInvoiceDetailMailInfoHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_mail_info, parent, false));
            case 3://初始化增值item
                return new AcHasOpenInvoiceDetailAddressMapHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_address_info, parent, false));
            case 4://初始化发票内容title
                return new AcHasOpenInvoiceDetailInvoiceListtTitleHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_invoicelist_title, parent, false));
            case 5://初始化结算内容tile item
                return new AcHasOpenInvoiceDetailSettlementListTitleHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_settlementlist_title, parent, false));
            case 6://初始化发票内容内容item
                return new AcHasOpenInvoiceDetailInvoiceListContentHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_invoicelist_content, parent, false));
            case 7://初始化结算内容内容item
                return new AcHasOpenInvoiceDetailSettlementListContentHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_settlementlist_content, parent, false));
            case 8:
                return new AcHasOpenInvoiceDetailHeaderHolder(LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_head, parent, false));
            default:
                break;
        }
        // Any other type, including the -1 from an empty list, yields no holder.
        return null;
    }

    /**
     * Content type passed to refreshItemsForType; it is read only inside that method.
     */
    private String currentType;

    /**
     * 根据数据类型刷新条目
     */
    public final void refreshItemsForType(AcHasOpenInvoiceDetailBody example, String contentType) {
        // 01 builds the invoice view: an optional header row followed by one type 6 row per
        // invoice. Any other value, null included, builds one type 7 row per settlement. Example:
        // invoiceType set and two invoices give [8, 6, 6]; three settlements give [7, 7, 7].
        this.body = example;
        this.currentType = contentType;
        itemTypes.clear();
        if ("01".equals(currentType)) {
            if (hasInvoiceHeader()) {
                itemTypes.add(8);
            }
            // body and the list being looped over must be non-null here, since neither is checked
            // before the loop.
            for (Object item : body.invoiceList) {
                itemTypes.add(6);
            }
        } else {
            for (Object item : body.settlementList) {
                itemTypes.add(7);
            }
        }
        // Full refresh, because the whole type list was replaced rather than edited.
        notifyDataSetChanged();
    }

    /**
     * 发票抬头的显示依赖于单据信息下的发票类型和纳税人类型显示
     */
    private boolean hasInvoiceHeader() {
        // True if either field is non-empty. refreshItemsForType and the invoice row binding both
        // call it, so the header row and the one-place index shift agree as long as body is not
        // replaced in between.
        return !TextUtils.isEmpty(body.invoiceType) || !TextUtils.isEmpty(body.taxpayerType);
    }

    /**
     * Dispatches on the holder class rather than the view type. Every branch except the header one
     * skips binding when its part of body is absent, which leaves its views untouched.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AcHasOpenInvoiceDetailApplyStateHolder) {//申请状态类型对象
            AcHasOpenInvoiceDetailApplyStateHolder applyStateHolder = (AcHasOpenInvoiceDetailApplyStateHolder) holder;
            if (body != null && body.applyStateMap != null) {
                // For each time below, the parent ViewGroup of the value view is hidden when the
                // value is empty, so the whole row disappears rather than just the value view.
                ApplyStateMapBody data = body.applyStateMap;
                applyStateHolder.tvApplyState.setText(data.applyStateDesc);
                // The description view alone is hidden when empty, but its text is set either way.
                applyStateHolder.tvStateDesc.setVisibility(TextUtils.isEmpty(data.stateDesc) ? View.GONE : View.VISIBLE);
                applyStateHolder.tvStateDesc.setText(data.stateDesc);

                //提交时间
                ((ViewGroup) applyStateHolder.tvSubmitTime.getParent()).setVisibility(TextUtils.isEmpty(data.submitTime) ? View.GONE : View.VISIBLE);
                applyStateHolder.tvSubmitTime.setText(data.submitTime);

                //未开票
                ((ViewGroup) applyStateHolder.tvSendTime4No.getParent()).setVisibility(TextUtils.isEmpty(data.sendTime4No) ? View.GONE : View.VISIBLE);
                applyStateHolder.tvSendTime4No.setText(data.sendTime4No);

                //发送时间
                ((ViewGroup) applyStateHolder.tvSendTime.getParent()).setVisibility(TextUtils.isEmpty(data.sendTime) ? View.GONE : View.VISIBLE);
                applyStateHolder.tvSendTime.setText(data.sendTime);

                //申请成功时间
                ((ViewGroup) applyStateHolder.tvSuccessTime.getParent()).setVisibility(TextUtils.isEmpty(data.successTime) ? View.GONE : View.VISIBLE);
                applyStateHolder.tvSuccessTime.setText(data.successTime);

                //eppCode支付时间
                ((ViewGroup) applyStateHolder.tvEppPayTime.getParent()).setVisibility(TextUtils.isEmpty(data.eppPayTime) ? View.GONE : View.VISIBLE);
                applyStateHolder.tvEppPayTime.setText(data.eppPayTime);

                //申请失败时间
                ((ViewGroup) applyStateHolder.tvFailTime.getParent()).setVisibility(TextUtils.isEmpty(data.failTime) ? View.GONE : View.VISIBLE);
                applyStateHolder.tvFailTime.setText(data.failTime);

                //申请关闭的时间
                ((ViewGroup) applyStateHolder.tvCloseTime.getParent()).setVisibility(TextUtils.isEmpty(data.closeTime) ? View.GONE : View.VISIBLE);
                applyStateHolder.tvCloseTime.setText(data.closeTime);
            }
        } else if (holder instanceof AcHasOpenInvoiceDetailMailInfoHolder) {//邮寄信息类型
            AcHasOpenInvoiceDetailMailInfoHolder mailInfoHolder = (AcHasOpenInvoiceDetailMailInfoHolder) holder;
            if (body != null && body.mailInfo != null) {
                MailInfoBody data = body.mailInfo;
                mailInfoHolder.tvSendExpress.setText(data.sendExpress);
                mailInfoHolder.tvSendExpressNum.setText(data.sendExpressNum);
                mailInfoHolder.tvSendRemark.setText(data.sendRemark);
            }
        } else if (holder instanceof AcHasOpenInvoiceDetailAddressMapHolder) {//增值信息类型
            AcHasOpenInvoiceDetailAddressMapHolder addressMapHolder = (AcHasOpenInvoiceDetailAddressMapHolder) holder;
            if (body != null && body.addressMap != null) {
                AddressMapBody data = body.addressMap;
                addressMapHolder.tvShopName.setText(data.shopName);
                addressMapHolder.tvTaxRgCerti.setText(data.taxRgCerti);
                addressMapHolder.tvInvoiceBankName.setText(data.invoiceBankName);
                addressMapHolder.tvInvoiceBankAcctno.setText(data.invoiceBankAcctno);
                // Address and phone share one view, on two lines.
                addressMapHolder.tvRegAddressPhone.setText(data.regAddress + "\n" + data.regPhone);
            }
        } else if (holder instanceof AcHasOpenInvoiceDetailInvoiceListtTitleHolder) {//发票内容title类型

            final AcHasOpenInvoiceDetailInvoiceListtTitleHolder invoiceListtTitleHolder = (AcHasOpenInvoiceDetailInvoiceListtTitleHolder) holder;
            if (body != null && body.invoiceList != null) {
                // The listener is attached only when invoiceList is non-null. It reads the
                // adapter's body field when it runs, so a tap sends whatever body is current at
                // that moment.
                invoiceListtTitleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs a statistics event from three string resources before navigating;
                        // the third resource differs from the one the settlement title logs, which
                        // tells the two taps apart.
                        StatisticsUtil.logEvent(context.getString(R.string.ac_msop_037009), context.getString(R.string.ac_msop_037009a), context.getString(R.string.ac_msop_037009a002));
                        Bundle bundle = new Bundle();
                        bundle.putString("contentType", "01");
                        bundle.putString("title", context.getString(R.string.ac_has_open_invoice_list_title));
                        // The whole body goes as a Serializable extra next to the 01 marker and a
                        // title string, so the next screen receives the full detail.
                        bundle.putSerializable("data", body);
                        ((OpenplatFormBaseActivity) context).gotoActivity(AcHasOpenInvoiceDetailContentActivity.class, bundle);
                    }
                });
            }
        } else if (holder instanceof AcHasOpenInvoiceDetailSettlementListTitleHolder) {// 结算内容title类型
            AcHasOpenInvoiceDetailSettlementListTitleHolder settlementListTitleHolder = (AcHasOpenInvoiceDetailSettlementListTitleHolder) holder;
            if (body != null && body.settlementList != null) {
                // In 02 mode the settlement rows already follow this title in the same list, so
                // the image is hidden and no listener is attached.
                settlementListTitleHolder.imSettlementListTitle.setVisibility("02".equals(contentType) ? View.GONE : View.VISIBLE);
                if (!"02".equals(contentType)) {
                    settlementListTitleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same navigation as the invoice title, but with content type 02 and
                            // the settlement list title.
                            StatisticsUtil.logEvent(context.getString(R.string.ac_msop_037009), context.getString(R.string.ac_msop_037009a), context.getString(R.string.ac_msop_037009a001));
                            Bundle bundle = new Bundle();
                            bundle.putString("contentType", "02");
                            bundle.putString("title", context.getString(R.string.ac_has_open_invoice_settlement_list_title));
                            bundle.putSerializable("data", body);
                            ((OpenplatFormBaseActivity) context).gotoActivity(AcHasOpenInvoiceDetailContentActivity.class, bundle);
                        }
                    });
                }
            }
        } else if (holder instanceof AcHasOpenInvoiceDetailSettlementListContentHolder) {//结算内容内容类型
            AcHasOpenInvoiceDetailSettlementListContentHolder settlementListContentHolder = (AcHasOpenInvoiceDetailSettlementListContentHolder) holder;
            if (body != null && !body.settlementList.isEmpty()) {
                int positionData = position;
                // Offsets apply only when a type 5 title exists, meaning bindData built the list;
                // in 02 mode rows 1 and 5 are the only rows ahead of the settlement rows. Example:
                // applyStateMap present and three settlements give [1, 5, 7, 7, 7], so position 2
                // maps to index 2 - 1 - 1 = 0. A list from refreshItemsForType, such as [7, 7, 7],
                // has no 5 and maps each position straight to its index.
                if (!TextUtils.isEmpty(contentType) && itemTypes.contains(5)) {
                    if (body.applyStateMap != null) {
                        // The status row at index 0 takes one place.
                        positionData--;
                    }
                    if (body.settlementList != null && !body.settlementList.isEmpty()) {
                        // The settlement title takes the next place; bindData adds 5 only for a
                        // non-empty settlementList, so this step always applies here.
                        positionData--;
                    }
                }
                SettlementListBody data = body.settlementList.get(positionData);
                settlementListContentHolder.tvSettlementTypeName.setText(data.serviceName);
                settlementListContentHolder.tvSettlementCode.setText(data.settlementCode);
                settlementListContentHolder.tvChargeMonth.setText(data.chargeMonth);
                settlementListContentHolder.tvSettlementAmount.setText(data.settlementAmount);
            }
        } else if (holder instanceof AcHasOpenInvoiceDetailInvoiceListContentHolder) {// 发票内容内容类型
            AcHasOpenInvoiceDetailInvoiceListContentHolder invoiceListContentHolder = (AcHasOpenInvoiceDetailInvoiceListContentHolder) holder;
            if (body != null && !body.invoiceList.isEmpty()) {
                int positionData = position;
                // The type 8 header, when present, sits at index 0, so invoice rows start one
                // position later. Example: invoiceType set and two invoices give [8, 6, 6], and
                // position 2 reads invoiceList index 1.
                if (hasInvoiceHeader()) {
                    positionData--;
                }
                // As with the time rows above, the tax-rate row's parent is hidden when taxRate is
                // empty.
                InvoiceListBody data = body.invoiceList.get(positionData);
                invoiceListContentHolder.tvInvoiceTypeName.setText(data.serviceName);
                invoiceListContentHolder.tvInvoiceCode.setText(data.invoiceCode);
                invoiceListContentHolder.tvInvoiceNum.setText(data.invoiceNum);
                ((ViewGroup) invoiceListContentHolder.tvTaxRate.getParent()).setVisibility(TextUtils.isEmpty(data.taxRate) ? View.GONE : View.VISIBLE);
                invoiceListContentHolder.tvTaxRate.setText(data.taxRate);
                invoiceListContentHolder.tvInvoiceAmount.setText(data.invoiceAmount);
            }
        } else if (holder instanceof AcHasOpenInvoiceDetailHeaderHolder) {
            AcHasOpenInvoiceDetailHeaderHolder headerHolder = (AcHasOpenInvoiceDetailHeaderHolder) holder;
            if (body == null || headerHolder == null) {
                return;
            }
            // Both fields are set as they are, even when one is empty, since hasInvoiceHeader
            // needs only one of them to add this row.
            headerHolder.tvInvoiceType.setText(body.invoiceType);
            headerHolder.tvTaxpayerType.setText(body.taxpayerType);
        }
    }


    /**
     * @return 总条目
     */
    @Override
    public int getItemCount() {
        // Counts the rows the last builder produced; 0 before either builder runs.
        return itemTypes == null ? 0 : itemTypes.size();
    }

    /**
     * 已开发票详情类型
     *
     * @param examples 记录数据
     * @param type     布局类型
     */
    public final void bindData(AcHasOpenInvoiceDetailBody examples, String type) {
        // Builds the summary list in a fixed order: status (1), then in 01 mode mail info (2),
        // address details (3) and invoice title (4), then the settlement title (5) in both modes,
        // followed by one type 7 row per settlement only in 02 mode. Example: 01 with every part
        // present gives [1, 2, 3, 4, 5]; 02 with status and two settlements gives [1, 5, 7, 7].
        this.body = examples;
        this.contentType = type;
        itemTypes.clear();
        // Unlike refreshItemsForType, this sets contentType, the field onBindViewHolder reads for
        // title visibility and settlement offsets; body must be non-null here, since it is
        // dereferenced without a check.
        if (body.applyStateMap != null) {
            itemTypes.add(1);
        }

        if (body.mailInfo != null && "01".equals(contentType)) {
            itemTypes.add(2);
        }

        if (body.addressMap != null && "01".equals(contentType)) {
            itemTypes.add(3);
        }

        // No invoice rows are ever listed in this mode; the title alone stands for them and opens
        // them on the content screen when tapped.
        if (body.invoiceList != null && !body.invoiceList.isEmpty() && "01".equals(contentType)) {
            itemTypes.add(4);
        }

        if (body.settlementList != null && !body.settlementList.isEmpty()) {
            itemTypes.add(5);
            // Settlement rows are inlined only in 02 mode; in 01 mode the title stands in for
            // them.
            if ("02".equals(contentType)) {
                for (Object item : body.settlementList) {
                    itemTypes.add(7);
                }
            }
        }
        // Full refresh, because the whole type list was rebuilt.
        notifyDataSetChanged();
    }

    /**
     * Mode marker compared against 01 and 02 in bindData and onBindViewHolder; any other value
     * gets neither the 01-only rows nor the inlined settlement rows.
     */
    private String contentType;

    /**
     * Sets the starting mode before any builder runs; bindData overwrites it, while
     * refreshItemsForType leaves it as it is.
     */
    public AcHasOpenInvoiceDetailAdapter(String mType) {
        this.contentType = mType;

    }
}
