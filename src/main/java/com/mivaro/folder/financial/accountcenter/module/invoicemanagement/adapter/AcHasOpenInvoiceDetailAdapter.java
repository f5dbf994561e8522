/*
 * Supplies the rows of a RecyclerView that shows one invoice application, all read from a single
 * AcHasOpenInvoiceDetailBody. setDetail or setContent stores the body and a type code, rebuilds
 * itemTypes (one integer view type per row, in display order) and refreshes the list.
 * getItemViewType reads that list, onCreateViewHolder inflates the matching layout for types 1 to
 * 8, and onBindViewHolder routes each holder to a bind method that reads its fields from the
 * shared body. Content rows find their list index by subtracting the rows placed ahead of them, so
 * the build and bind methods must agree on that order. Tapping an invoice or settlement title row
 * logs a click event and opens AcHasOpenInvoiceDetailContentActivity with the whole body and a
 * content type of "01" or "02".
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AcHasOpenInvoiceDetailBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.AddressMapBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.ApplyStateMapBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.InvoiceListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.MailInfoBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.hasopeninvoicedetail.SettlementListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcHasOpenInvoiceDetailContentActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.ArrayList;

/**
 * View type codes are 1 status, 2 mail info, 3 address, 4 invoice list title, 5 settlement list
 * title, 6 invoice row, 7 settlement row and 8 header. They appear only as literals in the build
 * methods and in onCreateViewHolder, so a new row type must be added in both places.
 */
public class AcHasOpenInvoiceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder is
     * created. The click handlers use it for string resources and cast it to
     * OpenplatFormBaseActivity to open the next screen, so the host must be that activity type.
     */
    private Context context;

    /**
     * The shared source for every bind method. setContent and setDetail replace it and then
     * rebuild itemTypes, so row offsets always match the body being shown.
     */
    private AcHasOpenInvoiceDetailBody detailBody;

    /**
     * Besides choosing the sections in buildDetailItems, bindSettlementListContent checks only
     * whether this is non-empty to decide whether leading rows must be skipped.
     */
    private String detailType;

    /**
     * "01" builds an optional header plus invoice rows, and any other value builds settlement
     * rows.
     */
    private String contentType;

    /**
     * One view type per row: its size is the item count, and index i gives the type at position i.
     * Each build method clears and refills this same list.
     */
    private ArrayList<Integer> itemTypes=new ArrayList<>();

    /**
     * Only stores the body and detail type. itemTypes stays empty, so the list shows nothing until
     * setDetail or setContent is called.
     */
    public AcHasOpenInvoiceDetailAdapter(AcHasOpenInvoiceDetailBody detailBody, String detailType) {
        this.detailBody = detailBody;
        this.detailType = detailType;
    }

    /**
     * True when the body has an invoice type or a taxpayer type. buildContentItems uses it to add
     * the header row, and bindInvoiceListContent uses it to shift positions by one, so both must
     * read the same body to agree.
     */
    private boolean hasHeader(){
        return !TextUtils.isEmpty(detailBody.invoiceType) || !TextUtils.isEmpty(detailBody.taxpayerType);
    }

    /**
     * Switches to content mode: replaces the body, rebuilds the rows for the given content type
     * and redraws everything. detailType keeps whatever value it had before.
     */
    public void setContent(AcHasOpenInvoiceDetailBody detailBody, String contentType){
        this.detailBody = detailBody;
        this.contentType = contentType;
        buildContentItems();
        notifyDataSetChanged();
    }

    /**
     * Rows are rebuilt before notifyDataSetChanged, so the counts and types RecyclerView reads
     * afterwards already match the new body.
     */
    public void setDetail(AcHasOpenInvoiceDetailBody detailBody, String detailType){
        this.detailBody = detailBody;
        this.detailType = detailType;
        buildDetailItems();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // itemTypes is created at declaration, so this is its size, which is zero until a build
        // method has run.
        return itemTypes == null ? 0 : itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gives -1, which matches no case in onCreateViewHolder. Otherwise the
        // stored code for the position is returned.
        if (itemTypes == null || itemTypes.isEmpty())
            return -1;
        return itemTypes.get(position);
    }

    // detail type "01" shows the invoice sections, "02" lists the settlements inline
    public void buildDetailItems(){
        // Rows are added in this order: the status row (1) when applyStateMap exists; in "01" mode
        // the mail (2), address (3) and invoice title (4) rows when present; a settlement title
        // (5) in either mode when that list is non-empty; then in "02" one row (7) per settlement.
        // For example, "01" with every part present gives [1,2,3,4,5], and "02" with a status and
        // two settlements gives [1,5,7,7].
        itemTypes.clear();
        if (detailBody.applyStateMap != null)
            itemTypes.add(1);
        if (detailBody.mailInfo != null && "01".equals(detailType))
            itemTypes.add(2);
        if (detailBody.addressMap != null && "01".equals(detailType))
            itemTypes.add(3);
        if (detailBody.invoiceList != null && !detailBody.invoiceList.isEmpty() && "01".equals(detailType)) {
            itemTypes.add(4);
        }
        if (detailBody.settlementList != null && !detailBody.settlementList.isEmpty()){
            itemTypes.add(5);
            if ("02".equals(detailType)){
                // Only the count matters here: one type 7 row per settlement, each bound later by
                // its index in bindSettlementListContent.
                for (SettlementListBody settlement : detailBody.settlementList) {
                    itemTypes.add(7);
                }
            }
        }
    }

    public void buildContentItems(){
        // Clearing first keeps rows from an earlier mode from lingering when the same adapter is
        // reused.
        itemTypes.clear();

        // Requires the list being iterated to be non-null. For "01" with a header and three
        // invoices the rows are [8,6,6,6]; any other code gives one settlement row per entry, with
        // no title row.
        if ("01".equals(contentType)){
            if (hasHeader())
                itemTypes.add(8);
            for (InvoiceListBody invoice : detailBody.invoiceList) {
                itemTypes.add(6);
            }
        } else {
            for (SettlementListBody settlement : detailBody.settlementList) {
                itemTypes.add(7);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by view type, and each bind method reads from
        // detailBody rather than from a per-row item object.
        if (holder instanceof AcHasOpenInvoiceDetailApplyStateHolder){
            bindApplyState((AcHasOpenInvoiceDetailApplyStateHolder) holder, position);
        } else if (holder instanceof AcHasOpenInvoiceDetailMailInfoHolder){
            bindMailInfo((AcHasOpenInvoiceDetailMailInfoHolder) holder, position);
        } else if (holder instanceof AcHasOpenInvoiceDetailAddressMapHolder){
            bindAddressMap((AcHasOpenInvoiceDetailAddressMapHolder) holder, position);
        } else if (holder instanceof AcHasOpenInvoiceDetailInvoiceListtTitleHolder){
            bindInvoiceListTitle((AcHasOpenInvoiceDetailInvoiceListtTitleHolder) holder, position);
        } else if (holder instanceof AcHasOpenInvoiceDetailSettlementListTitleHolder){
            bindSettlementListTitle((AcHasOpenInvoiceDetailSettlementListTitleHolder) holder, position);
        } else if (holder instanceof AcHasOpenInvoiceDetailSettlementListContentHolder){
            bindSettlementListContent((AcHasOpenInvoiceDetailSettlementListContentHolder) holder, position);
        } else if (holder instanceof AcHasOpenInvoiceDetailInvoiceListContentHolder){
            bindInvoiceListContent((AcHasOpenInvoiceDetailInvoiceListContentHolder) holder, position);
        } else if (holder instanceof AcHasOpenInvoiceDetailHeaderHolder){
            bindHeader((AcHasOpenInvoiceDetailHeaderHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached on every call so that the click handlers set up during binding can reach the
        // hosting activity.
        context = parent.getContext();

        // Each case inflates its layout without attaching it to the parent, because RecyclerView
        // attaches item views itself.
        switch (viewType){
            case 1:
                View statusView = LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_status, parent, false);
                return new AcHasOpenInvoiceDetailApplyStateHolder(statusView);
            case 2:
                View mailInfoView = LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_mail_info, parent, false);
                return new AcHasOpenInvoiceDetailMailInfoHolder(mailInfoView);
            case 3:
                View addressInfoView = LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_address_info, parent, false);
                return new AcHasOpenInvoiceDetailAddressMapHolder(addressInfoView);
            case 4:
                View invoicelistTitleView = LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_invoicelist_title, parent, false);
                return new AcHasOpenInvoiceDetailInvoiceListtTitleHolder(invoicelistTitleView);
            case 5:
                View settlementlistTitleView = LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_settlementlist_title, parent, false);
                return new AcHasOpenInvoiceDetailSettlementListTitleHolder(settlementlistTitleView);
            case 6:
                View invoicelistContentView = LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_invoicelist_content, parent, false);
                return new AcHasOpenInvoiceDetailInvoiceListContentHolder(invoicelistContentView);
            case 7:
                View settlementlistContentView = LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_settlementlist_content, parent, false);
                return new AcHasOpenInvoiceDetailSettlementListContentHolder(settlementlistContentView);
            case 8:
                View headerView = LayoutInflater.from(context).inflate(R.layout.ac_item_has_open_invoice_detail_head, parent, false);
                return new AcHasOpenInvoiceDetailHeaderHolder(headerView);
        }

        return null;
    }

    private void bindApplyState(final AcHasOpenInvoiceDetailApplyStateHolder holder, int position){
        if (detailBody == null)
            return;

        ApplyStateMapBody statusBody = detailBody.applyStateMap;
        if (statusBody == null)
            return;

        // The state text is always set and never hidden, unlike the optional fields below.
        holder.tvApplyState.setText(statusBody.applyStateDesc);

        // The description hides only its own view. Each time below hides the parent group that
        // holds its TextView, so that whole line disappears when the value is null or empty.
        holder.tvStateDesc.setVisibility(TextUtils.isEmpty(statusBody.stateDesc) ? View.GONE : View.VISIBLE);
        holder.tvStateDesc.setText(statusBody.stateDesc);

        ((ViewGroup)holder.tvSubmitTime.getParent()).setVisibility(TextUtils.isEmpty(statusBody.submitTime) ? View.GONE : View.VISIBLE);
        holder.tvSubmitTime.setText(statusBody.submitTime);

        ((ViewGroup)holder.tvSendTime4No.getParent()).setVisibility(TextUtils.isEmpty(statusBody.sendTime4No) ? View.GONE : View.VISIBLE);
        holder.tvSendTime4No.setText(statusBody.sendTime4No);

        ((ViewGroup)holder.tvSendTime.getParent()).setVisibility(TextUtils.isEmpty(statusBody.sendTime) ? View.GONE : View.VISIBLE);
        holder.tvSendTime.setText(statusBody.sendTime);

        ((ViewGroup)holder.tvSuccessTime.getParent()).setVisibility(TextUtils.isEmpty(statusBody.successTime) ? View.GONE : View.VISIBLE);
        holder.tvSuccessTime.setText(statusBody.successTime);

        ((ViewGroup)holder.tvEppPayTime.getParent()).setVisibility(TextUtils.isEmpty(statusBody.eppPayTime) ? View.GONE : View.VISIBLE);
        holder.tvEppPayTime.setText(statusBody.eppPayTime);

        ((ViewGroup)holder.tvFailTime.getParent()).setVisibility(TextUtils.isEmpty(statusBody.failTime) ? View.GONE : View.VISIBLE);
        holder.tvFailTime.setText(statusBody.failTime);

        ((ViewGroup)holder.tvCloseTime.getParent()).setVisibility(TextUtils.isEmpty(statusBody.closeTime) ? View.GONE : View.VISIBLE);
        holder.tvCloseTime.setText(statusBody.closeTime);
    }

    /**
     * Holds the status row's views, looked up once per inflated row so that binding only sets text
     * and visibility.
     */
    public class AcHasOpenInvoiceDetailApplyStateHolder extends RecyclerView.ViewHolder {

        public TextView tvApplyState;// 申请状态
        public TextView tvStateDesc;
        public TextView tvSubmitTime;// 提交时间
        public TextView tvSendTime4No;
        public TextView tvSendTime;
        public TextView tvSuccessTime;
        public TextView tvEppPayTime;
        public TextView tvFailTime;
        public TextView tvCloseTime;// 关闭时间

        public AcHasOpenInvoiceDetailApplyStateHolder(View itemView) {
            super(itemView);

            tvApplyState = itemView.findViewById(R.id.tv_applyState);
            tvStateDesc = itemView.findViewById(R.id.tv_stateDesc);
            tvSubmitTime = itemView.findViewById(R.id.tv_submitTime);
            tvSendTime4No = itemView.findViewById(R.id.tv_sendTime4No);
            tvSendTime = itemView.findViewById(R.id.tv_sendTime);
            tvSuccessTime = itemView.findViewById(R.id.tv_successTime);
            tvEppPayTime = itemView.findViewById(R.id.tv_eppPayTime);
            tvFailTime = itemView.findViewById(R.id.tv_failTime);
            tvCloseTime = itemView.findViewById(R.id.tv_closeTime);
            TextView tvSubmitTimeName = itemView.findViewById(R.id.tv_submitTimeName);
            TextView tvSendTime4NoName = itemView.findViewById(R.id.tv_sendTime4NoName);
            TextView tvSendTimeName = itemView.findViewById(R.id.tv_sendTimeName);
            TextView tvSuccessTimeName = itemView.findViewById(R.id.tv_successTimeName);
            TextView tvEppPayTimeName = itemView.findViewById(R.id.tv_eppPayTimeName);
            TextView tvFailTimeName = itemView.findViewById(R.id.tv_failTimeName);
            TextView tvCloseTimeName = itemView.findViewById(R.id.tv_closeTimeName);
        }
    }

    private void bindMailInfo(AcHasOpenInvoiceDetailMailInfoHolder holder, int position){
        if (detailBody == null)
            return;

        MailInfoBody mailInfoBody = detailBody.mailInfo;
        if (mailInfoBody == null)
            return;

        // Mail values are shown as given, and none of these lines is hidden when empty.
        holder.tvSendExpress.setText(mailInfoBody.sendExpress);
        holder.tvSendExpressNum.setText(mailInfoBody.sendExpressNum);
        holder.tvSendRemark.setText(mailInfoBody.sendRemark);
    }

    public class AcHasOpenInvoiceDetailMailInfoHolder extends RecyclerView.ViewHolder {

        public TextView tvSendExpress;// 寄送快递
        public TextView tvSendExpressNum;//寄送快递单号
        public TextView tvSendRemark;//寄送备注

        public AcHasOpenInvoiceDetailMailInfoHolder(View itemView) {
            super(itemView);

            tvSendExpress = itemView.findViewById(R.id.tv_sendExpress);
            tvSendExpressNum = itemView.findViewById(R.id.tv_sendExpressNum);
            tvSendRemark = itemView.findViewById(R.id.tv_sendRemark);
        }
    }

    private void bindAddressMap(AcHasOpenInvoiceDetailAddressMapHolder holder, int position){
        if (detailBody == null)
            return;

        AddressMapBody addressInfo = detailBody.addressMap;
        if (addressInfo == null)
            return;

        // Address values are shown as given, without hiding empty ones.
        holder.tvShopName.setText(addressInfo.shopName);
        holder.tvTaxRgCerti.setText(addressInfo.taxRgCerti);
        holder.tvInvoiceBankName.setText(addressInfo.invoiceBankName);
        holder.tvInvoiceBankAcctno.setText(addressInfo.invoiceBankAcctno);
        // The registered address and phone share one TextView, split over two lines by the
        // newline.
        holder.tvRegAddressPhone.setText(addressInfo.regAddress + "\n" + addressInfo.regPhone);
    }

    public class AcHasOpenInvoiceDetailAddressMapHolder extends RecyclerView.ViewHolder {

        public TextView tvShopName;
        public TextView tvTaxRgCerti;
        public TextView tvInvoiceBankName;
        public TextView tvInvoiceBankAcctno;
        public TextView tvRegAddressPhone;

        public AcHasOpenInvoiceDetailAddressMapHolder(View itemView) {
            super(itemView);

            tvShopName = itemView.findViewById(R.id.tv_shopName);
            tvTaxRgCerti = itemView.findViewById(R.id.tv_taxRgCerti);
            tvInvoiceBankName = itemView.findViewById(R.id.tv_invoiceBankName);
            tvInvoiceBankAcctno = itemView.findViewById(R.id.tv_invoiceBankAcctno);
            tvRegAddressPhone = itemView.findViewById(R.id.tv_regAddressPhone);
        }
    }

    /**
     * Only a click action is bound here; the row shows no text from the body. The listener is not
     * set when the invoice list is missing.
     */
    private void bindInvoiceListTitle(AcHasOpenInvoiceDetailInvoiceListtTitleHolder holder, int position){
        if (detailBody == null || detailBody.invoiceList == null)
            return;

        // The handler reads the adapter's detailBody field when tapped, so it sends whatever body
        // is current at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is logged with three string resources as event identifiers before
                // navigating.
                StatisticsUtil.sendClickEvent(context.getString(R.string.ac_msop_037009),
                                                context.getString(R.string.ac_msop_037009a),
                                                context.getString(R.string.ac_msop_037009a002));
                Bundle bundle = new Bundle();
                bundle.putString("contentType", "01");
                bundle.putString("title", context.getString(R.string.ac_has_open_invoice_list_title));
                // The whole body goes into the bundle as a Serializable under "data".
                // "contentType" is set to "01", the code that buildContentItems treats as the
                // invoice list.
                bundle.putSerializable("data", detailBody);
                ((OpenplatFormBaseActivity)context).openActivity(AcHasOpenInvoiceDetailContentActivity.class, bundle);
            }
        });
    }

    /**
     * Keeps no fields; the row is static apart from the listener set in bindInvoiceListTitle.
     */
    public class AcHasOpenInvoiceDetailInvoiceListtTitleHolder extends RecyclerView.ViewHolder {

        public AcHasOpenInvoiceDetailInvoiceListtTitleHolder(View itemView) {
            super(itemView);

            ImageView iv = itemView.findViewById(R.id.im_invoicelistTitle);
        }
    }

    private void bindSettlementListTitle(AcHasOpenInvoiceDetailSettlementListTitleHolder holder, int position){
        if (detailBody == null || detailBody.settlementList == null)
            return;

        // In "02" mode the settlements already follow inline, so the icon is hidden and no
        // listener is set. In any other mode, tapping the row opens the settlement list.
        holder.imSettlementListTitle.setVisibility("02".equals(detailType) ? View.GONE : View.VISIBLE);
        if (!"02".equals(detailType)) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.sendClickEvent(context.getString(R.string.ac_msop_037009),
                            context.getString(R.string.ac_msop_037009a),
                            context.getString(R.string.ac_msop_037009a001));
                    Bundle bundle = new Bundle();
                    // "02" is a content code other than "01", so buildContentItems produces
                    // settlement rows for it.
                    bundle.putString("contentType", "02");
                    bundle.putString("title", context.getString(R.string.ac_has_open_invoice_settlement_list_title));
                    bundle.putSerializable("data", detailBody);
                    ((OpenplatFormBaseActivity)context).openActivity(AcHasOpenInvoiceDetailContentActivity.class, bundle);
                }
            });
        }
    }

    public class AcHasOpenInvoiceDetailSettlementListTitleHolder extends RecyclerView.ViewHolder {
        /**
         * Shown or hidden per bind according to detailType.
         */
        public ImageView imSettlementListTitle;

        public AcHasOpenInvoiceDetailSettlementListTitleHolder(View itemView) {
            super(itemView);

            imSettlementListTitle = itemView.findViewById(R.id.im_settlementListTitle);
        }
    }

    private void bindInvoiceListContent(AcHasOpenInvoiceDetailInvoiceListContentHolder holder, int position){
        if (detailBody == null || detailBody.invoiceList == null || detailBody.invoiceList.isEmpty())
            return;

        // the header row, when shown, comes before the invoices
        InvoiceListBody invoiceBody = detailBody.invoiceList.get(position = hasHeader() ? position-1 : position);

        // With a header shown the rows are [8,6,6], so position 1 reads invoiceList.get(0);
        // without a header, the position equals the list index.
        holder.tvInvoiceTypeName.setText(invoiceBody.serviceName);
        holder.tvInvoiceCode.setText(invoiceBody.invoiceCode);
        holder.tvInvoiceNum.setText(invoiceBody.invoiceNum);
        ((ViewGroup)holder.tvTaxRate.getParent()).setVisibility(TextUtils.isEmpty(invoiceBody.taxRate) ? View.GONE : View.VISIBLE);
        holder.tvTaxRate.setText(invoiceBody.taxRate);
        // Only the tax-rate line above can be hidden; the name, code, number and amount are always
        // shown.
        holder.tvInvoiceAmount.setText(invoiceBody.invoiceAmount);
    }

    public class AcHasOpenInvoiceDetailInvoiceListContentHolder extends RecyclerView.ViewHolder {

        public TextView tvInvoiceTypeName;// 服务名称
        public TextView tvInvoiceCode;//发票代码
        public TextView tvInvoiceNum;//发票号码
        public TextView tvTaxRate;//发票税率
        public TextView tvInvoiceAmount;//发票金额

        public AcHasOpenInvoiceDetailInvoiceListContentHolder(View itemView) {
            super(itemView);

            // Views are looked up by id, so the order of these assignments has no effect.
            tvInvoiceCode = itemView.findViewById(R.id.tv_invoiceCode);
            tvInvoiceNum = itemView.findViewById(R.id.tv_invoiceNum);
            tvInvoiceAmount = itemView.findViewById(R.id.tv_invoiceAmount);

            tvInvoiceTypeName = itemView.findViewById(R.id.tv_invoiceTypeName);
            tvTaxRate = itemView.findViewById(R.id.tv_taxRate);
        }
    }

    private void bindSettlementListContent(AcHasOpenInvoiceDetailSettlementListContentHolder holder, int position){
        if (detailBody == null || detailBody.settlementList.isEmpty())
            return;

        // in the detail list the status row and the settlement title row come first
        if (!TextUtils.isEmpty(detailType)) {
            // Mirrors the status row that buildDetailItems adds first.
            if (detailBody.applyStateMap != null)
                position--;

            // The settlement title row exists whenever the settlement list is non-empty, matching
            // buildDetailItems.
            if (detailBody.settlementList != null && !detailBody.settlementList.isEmpty()) {
                position--;
            }
        }

        // For detailType "02" with a status and two settlements the rows are [1,5,7,7], so
        // position 2 loses one for the status and one for the title and reads
        // settlementList.get(0). With an empty detailType no shift happens, so rows [7,7] map
        // straight to indexes 0 and 1.
        SettlementListBody settlementBody = detailBody.settlementList.get(position);

        holder.tvSettlementTypeName.setText(settlementBody.serviceName);
        holder.tvSettlementCode.setText(settlementBody.settlementCode);
        holder.tvChargeMonth.setText(settlementBody.chargeMonth);
        holder.tvSettlementAmount.setText(settlementBody.settlementAmount);

    }

    public class AcHasOpenInvoiceDetailSettlementListContentHolder extends RecyclerView.ViewHolder {

        /**
         * Filled from serviceName, like the invoice row's type-name view.
         */
        public TextView tvSettlementTypeName;// 服务名称
        public TextView tvSettlementCode;//结算单号
        public TextView tvChargeMonth;//月份
        public TextView tvSettlementAmount;

        public AcHasOpenInvoiceDetailSettlementListContentHolder(View itemView) {
            super(itemView);

            tvSettlementCode = itemView.findViewById(R.id.tv_settlementCode);
            tvChargeMonth = itemView.findViewById(R.id.tv_chargeMonth);
            tvSettlementAmount = itemView.findViewById(R.id.tv_settlementAmount);

            tvSettlementTypeName = itemView.findViewById(R.id.tv_settlementTypeName);

        }
    }

    /**
     * Fills the header row with the two values whose presence hasHeader checks; one of them may be
     * empty when only the other exists.
     */
    private void bindHeader(AcHasOpenInvoiceDetailHeaderHolder holder, int position){
        if (detailBody==null || holder==null)
            return;
        holder.tvInvoiceType.setText(detailBody.invoiceType);
        holder.tvTaxpayerType.setText(detailBody.taxpayerType);
    }

    /**
     * Holds the two text views of the layout inflated for view type 8.
     */
    public class AcHasOpenInvoiceDetailHeaderHolder extends RecyclerView.ViewHolder{
        public TextView tvTaxpayerType;
        public TextView tvInvoiceType;

        public AcHasOpenInvoiceDetailHeaderHolder(View itemView){
            super(itemView);
            tvTaxpayerType=itemView.findViewById(R.id.taxpayer_type);
            tvInvoiceType=itemView.findViewById(R.id.invoice_type);
        }
    }

    // content types: "01" invoice list, "02" settlement list
    public interface DetailContentType {}

}
