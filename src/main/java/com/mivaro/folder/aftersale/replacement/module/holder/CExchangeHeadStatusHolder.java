/*
 * Binds the status header of an exchange detail list from a CExchangeHeadStatusItem. bind first
 * lets the base holder bind. updateStatus then hides every optional row and switches on the change
 * status code, and also on the flag when the status is "02", to choose the title, countdown,
 * description and logistics rows. It ends with updateContact, which shows consignee, phone and
 * address, either plainly or, when sensitiveVisible is set, as the T-suffixed values until the eye
 * is tapped. bind then posts a check that shows the view-address button only if the address is cut
 * off, and wires that button to the listener's alert.
 */
package com.mivaro.folder.aftersale.replacement.module.holder;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeHeadStatusItem;
import com.mivaro.folder.aftersale.replacement.module.item.CExchangeMultiItem;

public class CExchangeHeadStatusHolder extends CExchangeBaseDetailHolder {

    /**
     * Fixed at construction; decides whether updateContact offers the eye toggle or shows the
     * plain contact values straight away.
     */
    private boolean sensitiveVisible;
    private Context context;

    private TextView statusText;//换货状态
    private ImageView eyeView;
    private LinearLayout countDownLayout;
    private TextView countDownText;
    private TextView stateDescText;
    private LinearLayout goodsStateLayout;//买家待寄出商品
    private LinearLayout logisticsCompanyLayout;//物流公司
    private TextView logisticsCompanyText;
    private LinearLayout shipmentNumberLayout;//发货单号
    private TextView shipmentNumberText;
    private LinearLayout consigneeLayout;//收货人
    private TextView consigneeText;
    private LinearLayout contactLayout;//联系电话
    private TextView contactText;
    private LinearLayout addressLayout;//收货人地址
    private TextView addressText;
    /**
     * Hidden on every updateStatus and made visible only by the posted ellipsis check.
     */
    private Button addressButton;//查看地址
    private OnHandleListener listener;


    public CExchangeHeadStatusHolder(Context context, OnHandleListener listener, View itemView, boolean sensitiveVisible) {
        super(itemView);
        this.context = context;
        this.sensitiveVisible = sensitiveVisible;
        this.listener = listener;
        statusText = itemView.findViewById(R.id.tv_exchange_detail_status);
        eyeView = itemView.findViewById(R.id.iv_sensitive_visibility);
        countDownLayout = itemView.findViewById(R.id.ll_count_down);
        countDownText = itemView.findViewById(R.id.tv_count_down);
        stateDescText = itemView.findViewById(R.id.tv_state_desc);
        goodsStateLayout = itemView.findViewById(R.id.ll_exchange_goods_state_detail);
        logisticsCompanyLayout = itemView.findViewById(R.id.ll_logistics_company);
        logisticsCompanyText = itemView.findViewById(R.id.tv_state_logistics_company);
        shipmentNumberLayout = itemView.findViewById(R.id.ll_shipment_number);
        shipmentNumberText = itemView.findViewById(R.id.tv_state_shipment_number);
        consigneeLayout = itemView.findViewById(R.id.ll_consignee);
        consigneeText = itemView.findViewById(R.id.tv_state_consignee);
        contactLayout = itemView.findViewById(R.id.ll_contact_information);
        contactText = itemView.findViewById(R.id.tv_state_contact_information);
        addressLayout = itemView.findViewById(R.id.ll_recipient_address);
        addressText = itemView.findViewById(R.id.tv_state_recipient_address);
        addressButton = itemView.findViewById(R.id.btn_address_view);
    }


    /**
     * Each bind starts by hiding all optional rows, so nothing from an earlier bind of these views
     * stays on screen. changeStatus must be non-null, and changeFlag too when the status is "02",
     * or equalsIgnoreCase throws.
     */
    private void updateStatus(CExchangeHeadStatusItem statusItem) {
        String changeStatus = statusItem.getChangeStatus();
        String changeFlag = statusItem.getChangeFlag();
        countDownLayout.setVisibility(View.GONE);
        stateDescText.setVisibility(View.GONE);
        goodsStateLayout.setVisibility(View.GONE);
        logisticsCompanyLayout.setVisibility(View.GONE);
        shipmentNumberLayout.setVisibility(View.GONE);
        consigneeLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.GONE);
        addressLayout.setVisibility(View.GONE);
        addressButton.setVisibility(View.GONE);
        // The description margin is reset to the 9dp default on each bind. The "07" and flag "04"
        // branches below set it to zero on this same params object, and that zero would otherwise
        // carry over.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stateDescText.getLayoutParams();
        params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.cegm_9_dp);
        stateDescText.setLayoutParams(params);
        // Example: status "02" with flag "01" shows the countdown, the refused tip and the
        // wait-for-buyer title. A status that matches no branch leaves every optional row hidden
        // and keeps whatever title the text view already held.
        if (changeStatus.equalsIgnoreCase("07")) {
            stateDescText.setVisibility(View.VISIBLE);
            // Here the description appears without the countdown row above it, so the top gap is
            // removed.
            params.topMargin = 0;//不需要上margin
            stateDescText.setLayoutParams(params);
            stateDescText.setText(statusItem.getChangeCloseReason());
            statusText.setText(R.string.cegm_state_exchange_closed);
        } else if (changeStatus.equalsIgnoreCase("01")) {
            countDownLayout.setVisibility(View.VISIBLE);
            countDownText.setText(statusItem.getCountDown());
            statusText.setText(R.string.cegm_state_process_change);
        } else if (changeStatus.equalsIgnoreCase("02")) {
            if (changeFlag.equalsIgnoreCase("01")) {
                countDownLayout.setVisibility(View.VISIBLE);
                stateDescText.setVisibility(View.VISIBLE);
                stateDescText.setText(R.string.cegm_state_refused_tip);
                countDownText.setText(statusItem.getCountDown());
                statusText.setText(R.string.cegm_state_wait_modify_by_buyer);
            } else if (changeFlag.equalsIgnoreCase("02")) {
                countDownLayout.setVisibility(View.VISIBLE);
                countDownText.setText(statusItem.getCountDown());
                statusText.setText(R.string.cegm_state_customer_service_intervention_1);
            } else if (changeFlag.equalsIgnoreCase("03")) {
                countDownLayout.setVisibility(View.VISIBLE);
                stateDescText.setVisibility(View.VISIBLE);
                stateDescText.setText(R.string.cegm_state_proof_tip);
                countDownText.setText(statusItem.getCountDown());
                statusText.setText(R.string.cegm_state_prove_evidence);
            } else if (changeFlag.equalsIgnoreCase("04")) {
                stateDescText.setVisibility(View.VISIBLE);
                params.topMargin = 0;//不需要上margin
                stateDescText.setLayoutParams(params);
                stateDescText.setText(R.string.cegm_state_judgment_tip);
                statusText.setText(R.string.cegm_state_customer_service_intervention_3);

            }
        } else if (changeStatus.equalsIgnoreCase("03")) {
            goodsStateLayout.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.VISIBLE);
            countDownText.setText(statusItem.getCountDown());
            statusText.setText(R.string.cegm_state_to_ship_by_buyer);
        } else if (changeStatus.equalsIgnoreCase("04")) {
            goodsStateLayout.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.VISIBLE);
            countDownText.setText(statusItem.getCountDown());
            logisticsCompanyLayout.setVisibility(View.VISIBLE);
            shipmentNumberLayout.setVisibility(View.VISIBLE);
            logisticsCompanyText.setText(statusItem.getExpressCompanyName());
            shipmentNumberText.setText(statusItem.getExpressNo());
            statusText.setText(R.string.cegm_state_to_ship_by_merchants);
        } else if (changeStatus.equalsIgnoreCase("05")) {
            goodsStateLayout.setVisibility(View.VISIBLE);
            countDownLayout.setVisibility(View.VISIBLE);
            countDownText.setText(statusItem.getCountDown());
            logisticsCompanyLayout.setVisibility(View.VISIBLE);
            shipmentNumberLayout.setVisibility(View.VISIBLE);
            logisticsCompanyText.setText(statusItem.getExpressCompanyName());
            shipmentNumberText.setText(statusItem.getExpressNo());
            statusText.setText(R.string.cegm_state_to_receive_by_buyer);
        }
        // Runs for every status, and each of its branches makes the consignee, contact and address
        // rows visible again after the hiding above.
        updateContact(statusItem);
    }

    /**
     * The parameter is final so the click handler can read the same item later. Example with
     * sensitiveVisible true and no tag: the rows show getConsigneeT, getPhoneNumT and
     * getChangeAddressT under the hide icon. A tap calls clickEye, sets tag "1", swaps in
     * getConsignee, getPhoneNum and getChangeAddress, and drops the handler so it fires only once.
     */
    private void updateContact(final CExchangeHeadStatusItem statusItem) {
        if (sensitiveVisible) {
            // The "1" tag stays on the view, so after a tap every later bind of this holder shows
            // the plain values with no handler.
            if (eyeView.getTag() != null && eyeView.getTag().toString().equals("1")) {
                eyeView.setOnClickListener(null);
                eyeView.setImageBitmap(null);
                eyeView.setBackground(context.getResources().getDrawable(R.drawable.login_icon_show_af));
                consigneeLayout.setVisibility(View.VISIBLE);
                contactLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.VISIBLE);
                consigneeText.setText(statusItem.getConsignee());
                contactText.setText(statusItem.getPhoneNum());
                addressText.setText(statusItem.getChangeAddress());
            } else {
                eyeView.setVisibility(View.VISIBLE);
                eyeView.setBackground(context.getResources().getDrawable(R.drawable.login_icon_hide_af));
                eyeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is told before the view swaps its text; with a null
                        // listener the reveal still happens.
                        if (listener != null) {
                            listener.clickEye();
                        }
                        eyeView.setTag("1");
                        eyeView.setOnClickListener(null);
                        eyeView.setImageBitmap(null);
                        //显示解码的信息
                        eyeView.setBackground(context.getResources().getDrawable(R.drawable.login_icon_show_af));
                        consigneeLayout.setVisibility(View.VISIBLE);
                        contactLayout.setVisibility(View.VISIBLE);
                        addressLayout.setVisibility(View.VISIBLE);
                        consigneeText.setText(statusItem.getConsignee());
                        contactText.setText(statusItem.getPhoneNum());
                        addressText.setText(statusItem.getChangeAddress());
                    }
                });
                consigneeLayout.setVisibility(View.VISIBLE);
                contactLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.VISIBLE);
                consigneeText.setText(statusItem.getConsigneeT());
                contactText.setText(statusItem.getPhoneNumT());
                addressText.setText(statusItem.getChangeAddressT());
            }
        } else {
            // With the toggle disabled, the plain values are shown directly.
            eyeView.setVisibility(View.GONE);
            consigneeLayout.setVisibility(View.VISIBLE);
            contactLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.VISIBLE);
            consigneeText.setText(statusItem.getConsignee());
            contactText.setText(statusItem.getPhoneNum());
            addressText.setText(statusItem.getChangeAddress());
        }
    }

    /**
     * 调用后显示按钮出来
     *
     * @param parent
     * @param textView
     */
    private void showAddressButtonIfEllipsized(final LinearLayout parent, final TextView textView) {
        // Skips the check when the address text is not visible, which leaves the button hidden.
        if (textView.getVisibility() != View.VISIBLE) {
            return;
        }
        // The line layout exists only after the view is measured and laid out, so the check runs
        // in a message posted to the view. getLayout can still be null then, and in that case
        // nothing happens.
        textView.post(new Runnable() {
            @Override
            public void run() {
                Layout layout = textView.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        // A nonzero ellipsis count on the last line means text was cut off there;
                        // this is the only case that shows the button.
                        if (layout.getEllipsisCount(lines - 1) > 0) { // ellipsized
                            addressButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void bind(CExchangeMultiItem headStatusItem) {
        super.bind(headStatusItem);
        // The cast throws ClassCastException unless the item is a CExchangeHeadStatusItem.
        final CExchangeHeadStatusItem statusItem = (CExchangeHeadStatusItem) headStatusItem;
        updateStatus(statusItem);
        // Must follow updateStatus, which hides the button and makes the address visible before
        // this check runs.
        showAddressButtonIfEllipsized(addressLayout, addressText);
        // The dialog gets the address as currently shown, so it stays masked until the eye is tapped.
        addressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title comes from a string resource; with no listener set, the tap does
                // nothing.
                if (listener != null) {
                    String recipientAddress = context.getString(R.string.cegm_state_recipient_address);
                    listener.showAlert(recipientAddress, addressText.getText().toString());
                }
            }
        });
    }
}
