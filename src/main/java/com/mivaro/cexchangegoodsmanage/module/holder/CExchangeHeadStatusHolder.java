/*
 * Renders the status header of an exchange detail: a title, an optional countdown, an optional
 * description and, for shipping stages, logistics and recipient rows. bind first hides every
 * optional row and restores the description margin. It then branches on the change status code
 * and, for status "02", on the change flag, making visible and filling only the rows that stage
 * needs. Afterwards, if the recipient address is showing, a posted check reveals a button when the
 * address text is ellipsized. That button asks the listener to show the full address in a dialog.
 */
package com.mivaro.cexchangegoodsmanage.module.holder;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeHeadStatusItem;
import com.mivaro.cexchangegoodsmanage.module.item.CExchangeMultiItem;

/**
 * 换货详情顶部状态详情holder
 */
public class CExchangeHeadStatusHolder extends CExchangeBaseDetailHolder {

    private TextView statusText;
    private LinearLayout countDownLayout;
    private TextView countDownText;
    private TextView stateDescText;
    private LinearLayout goodsStateDetailLayout;
    private LinearLayout logisticsCompanyLayout;
    private TextView logisticsCompanyText;
    private LinearLayout shipmentNumberLayout;
    private TextView shipmentNumberText;
    private LinearLayout consigneeLayout;
    private TextView consigneeText;
    private LinearLayout contactInformationLayout;
    private TextView contactInformationText;
    private LinearLayout recipientAddressLayout;
    private TextView recipientAddressText;
    /**
     * Package-private, unlike the other views. It is hidden on each bind and made visible only by
     * the posted ellipsis check.
     */
    Button addressViewButton;

    private OnHandleListener listener;
    private Context context;

    /**
     * All views are looked up once here, so bind only toggles visibility and sets text.
     */
    public CExchangeHeadStatusHolder(Context context, OnHandleListener listener, View itemView) {
        super(itemView);
        this.context = context;
        this.listener = listener;

        statusText = (TextView) itemView.findViewById(R.id.tv_exchange_detail_status);
        countDownLayout = (LinearLayout) itemView.findViewById(R.id.ll_count_down);
        countDownText = (TextView) itemView.findViewById(R.id.tv_count_down);
        stateDescText = (TextView) itemView.findViewById(R.id.tv_state_desc);
        goodsStateDetailLayout = (LinearLayout) itemView.findViewById(R.id.ll_exchange_goods_state_detail);

        logisticsCompanyLayout = (LinearLayout) itemView.findViewById(R.id.ll_logistics_company);
        logisticsCompanyText = (TextView) itemView.findViewById(R.id.tv_state_logistics_company);

        shipmentNumberLayout = (LinearLayout) itemView.findViewById(R.id.ll_shipment_number);
        shipmentNumberText = (TextView) itemView.findViewById(R.id.tv_state_shipment_number);

        consigneeLayout = (LinearLayout) itemView.findViewById(R.id.ll_consignee);
        consigneeText = (TextView) itemView.findViewById(R.id.tv_state_consignee);

        contactInformationLayout = (LinearLayout) itemView.findViewById(R.id.ll_contact_information);
        contactInformationText = (TextView) itemView.findViewById(R.id.tv_state_contact_information);

        recipientAddressLayout = (LinearLayout) itemView.findViewById(R.id.ll_recipient_address);
        recipientAddressText = (TextView) itemView.findViewById(R.id.tv_state_recipient_address);

        addressViewButton = (Button) itemView.findViewById(R.id.btn_address_view);
    }

    @Override
    public final void bind(CExchangeMultiItem item) {
        super.bind(item);
        final CExchangeHeadStatusItem statusItem = (CExchangeHeadStatusItem) item;
        // Both codes are compared with equalsIgnoreCase on literals, so they must be non-null.
        // statusText is not reset here, so a status or flag matching no branch leaves the title
        // from the previous bind.
        String exchangeState = statusItem.getChangeStatus();
        String exchangeFlag = statusItem.getChangeFlag();
        // Every optional row is reset to GONE first because the holder is reused; each branch
        // below then switches on only its own rows.
        countDownLayout.setVisibility(View.GONE);
        stateDescText.setVisibility(View.GONE);
        goodsStateDetailLayout.setVisibility(View.GONE);
        logisticsCompanyLayout.setVisibility(View.GONE);
        shipmentNumberLayout.setVisibility(View.GONE);
        consigneeLayout.setVisibility(View.GONE);
        contactInformationLayout.setVisibility(View.GONE);
        recipientAddressLayout.setVisibility(View.GONE);
        addressViewButton.setVisibility(View.GONE);

        // The same LayoutParams object is edited and reapplied. 9dp is restored here, and only the
        // branches that show the description without the countdown row (status "07" and flag "04")
        // lower it to 0. This way a margin zeroed by a previous bind does not carry over.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stateDescText.getLayoutParams();
        layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.cegm_9_dp);
        stateDescText.setLayoutParams(layoutParams);

        //关闭
        if (exchangeState.equalsIgnoreCase("07")) {
            stateDescText.setVisibility(View.VISIBLE);
            layoutParams.topMargin = 0;
            stateDescText.setLayoutParams(layoutParams);
            stateDescText.setText(statusItem.getChangeCloseReason());
            statusText.setText(R.string.cegm_state_exchange_closed);
        } else if (exchangeState.equalsIgnoreCase("01")) {//处理中
            // Only the countdown row is shown, filled with the item's countdown string as given;
            // no formatting happens here.
            countDownLayout.setVisibility(View.VISIBLE);
            countDownText.setText(statusItem.getCountDown());
            statusText.setText(R.string.cegm_state_process_change);
        } else if (exchangeState.equalsIgnoreCase("02")) {

            //申请修改信息
            if (exchangeFlag.equalsIgnoreCase("01")) {
                countDownLayout.setVisibility(View.VISIBLE);
                stateDescText.setVisibility(View.VISIBLE);
                stateDescText.setText(R.string.cegm_state_refused_tip);
                countDownText.setText(statusItem.getCountDown());
                statusText.setText(R.string.cegm_state_wait_modify_by_buyer);
            } else if (exchangeFlag.equalsIgnoreCase("02")) {//客服介入
                countDownLayout.setVisibility(View.VISIBLE);
                countDownText.setText(statusItem.getCountDown());
                statusText.setText(R.string.cegm_state_customer_service_intervention_1);
            } else if (exchangeFlag.equalsIgnoreCase("03")) {//待买家举证
                countDownLayout.setVisibility(View.VISIBLE);
                stateDescText.setVisibility(View.VISIBLE);
                stateDescText.setText(R.string.cegm_state_proof_tip);
                countDownText.setText(statusItem.getCountDown());
                statusText.setText(R.string.cegm_state_prove_evidence);
            } else if (exchangeFlag.equalsIgnoreCase("04")) {//客服介入-判定中
                stateDescText.setVisibility(View.VISIBLE);
                layoutParams.topMargin = 0;
                stateDescText.setLayoutParams(layoutParams);
                stateDescText.setText(R.string.cegm_state_judgment_tip);
                statusText.setText(R.string.cegm_state_customer_service_intervention_3);
            }
        } else if (exchangeState.equalsIgnoreCase("03")) {//待买家退货
            // Shows the consignee, phone and address rows, but not the logistics company or
            // shipment number rows.
            countDownLayout.setVisibility(View.VISIBLE);
            goodsStateDetailLayout.setVisibility(View.VISIBLE);
            countDownText.setText(statusItem.getCountDown());
            consigneeLayout.setVisibility(View.VISIBLE);
            consigneeText.setText(statusItem.getConsignee());
            contactInformationLayout.setVisibility(View.VISIBLE);
            contactInformationText.setText(statusItem.getPhoneNum());
            recipientAddressLayout.setVisibility(View.VISIBLE);
            recipientAddressText.setText(statusItem.getChangeAddress());
            statusText.setText(R.string.cegm_state_to_ship_by_buyer);
        } else if (exchangeState.equalsIgnoreCase("04")) {//待商家发货
            // Statuses "04" and "05" reveal the same rows, logistics company and shipment number
            // plus consignee, phone and address, and differ only in the title string.
            goodsStateDetailLayout.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.VISIBLE);
            countDownText.setText(statusItem.getCountDown());
            logisticsCompanyLayout.setVisibility(View.VISIBLE);
            shipmentNumberLayout.setVisibility(View.VISIBLE);
            logisticsCompanyText.setText(statusItem.getExpressCompanyName());
            shipmentNumberText.setText(statusItem.getExpressNo());
            consigneeLayout.setVisibility(View.VISIBLE);
            consigneeText.setText(statusItem.getConsignee());
            contactInformationLayout.setVisibility(View.VISIBLE);
            contactInformationText.setText(statusItem.getPhoneNum());
            recipientAddressLayout.setVisibility(View.VISIBLE);
            recipientAddressText.setText(statusItem.getChangeAddress());
            statusText.setText(R.string.cegm_state_to_ship_by_merchants);
        } else if (exchangeState.equalsIgnoreCase("05")) {//待买家收货
            goodsStateDetailLayout.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.VISIBLE);
            countDownText.setText(statusItem.getCountDown());
            logisticsCompanyLayout.setVisibility(View.VISIBLE);
            shipmentNumberLayout.setVisibility(View.VISIBLE);
            logisticsCompanyText.setText(statusItem.getExpressCompanyName());
            shipmentNumberText.setText(statusItem.getExpressNo());
            consigneeLayout.setVisibility(View.VISIBLE);
            consigneeText.setText(statusItem.getConsignee());
            contactInformationLayout.setVisibility(View.VISIBLE);
            contactInformationText.setText(statusItem.getPhoneNum());
            recipientAddressLayout.setVisibility(View.VISIBLE);
            recipientAddressText.setText(statusItem.getChangeAddress());
            statusText.setText(R.string.cegm_state_to_receive_by_buyer);
        }

        // Only statuses "03", "04" and "05" make the address row visible, so the ellipsis check
        // runs just for them.
        final TextView addressText = recipientAddressText;
        if (addressText.getVisibility() == View.VISIBLE) {
            // Posting defers the check until after the view is laid out, because getLayout()
            // returns null before layout. The null and zero-line guard covers the case where there
            // is still no layout.
            addressText.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = addressText.getLayout();
                    if (layout == null || layout.getLineCount() <= 0) {
                        return;
                    }
                    // A positive ellipsis count on the last line means the address text was cut
                    // off, so only then does the view button appear. A fully shown address leaves
                    // it GONE.
                    if (layout.getEllipsisCount(layout.getLineCount() - 1) <= 0) {//没有省略号
                    } else {
                        addressViewButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // The handler reads getChangeAddress() at click time and shows it under the
        // recipient-address title. It is attached even when the button stays hidden.
        addressViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the click does nothing.
                if (listener != null) {
                    String title = context.getString(R.string.cegm_state_recipient_address);
                    listener.showDetailDialog(title, statusItem.getChangeAddress());
                }
            }
        });
    }
}
