/*
 * Shows a full-screen, half-transparent popup that confirms a refund agreement using the values in
 * a RefundEnsureMode. The constructor inflates the layout, binds its views and picks one of two
 * fillings: the amount breakdown when the mode's alert content is empty, otherwise a return count
 * with the alert text. show() anchors the popup to the bottom of its own content view. The confirm
 * button opens WebViewActivity on the mode's jump URL and then dismisses; the close icon and any
 * touch on the outside area only dismiss.
 */
package com.mivaro.msop.module.plug.trademanage.refund.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.msop.module.plug.trademanage.refund.beans.RefundEnsureMode;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;

public class AgreeRefundPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView saleMoneyView;
    private TextView remindMoneyView;
    private TextView realMoneyView;
    private View popupView;
    private ImageView closeImage;
    private TextView confirmButton;
    private Context context;
    /**
     * Read-only source for every text shown and for the confirm target URL; it is set once in the
     * constructor.
     */
    private RefundEnsureMode refundEnsureMode;
    private TextView yuanSymbolView;
    private TextView returnTipView;
    private TextView alertTipView;

    public AgreeRefundPopupWindow(Context context, RefundEnsureMode refundEnsureMode) {
        super(context);
        this.context = context;
        this.refundEnsureMode = refundEnsureMode;
        LayoutInflater inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Inflating with no parent drops the root's layout params, which is harmless because the
        // window size is forced to MATCH_PARENT below.
        popupView = inflater.inflate(R.layout.popup_agree_refund, null);
        confirmButton = popupView.findViewById(R.id.btn_refund_confirm);
        realMoneyView = popupView.findViewById(R.id.txt_refund_real_money);
        remindMoneyView = popupView.findViewById(R.id.txt_refund_remind_money);
        saleMoneyView = popupView.findViewById(R.id.txt_refund_sale_money);
        closeImage = popupView.findViewById(R.id.img_refund_popup_close);
        yuanSymbolView = popupView.findViewById(R.id.tv_symbol_yuan);
        returnTipView = popupView.findViewById(R.id.tv_return_tip);
        alertTipView = popupView.findViewById(R.id.tv_alert_tip);
        closeImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Which branch runs is fixed for the popup's lifetime, so the hidden views never come
        // back.
        if (EmptyUtil.isEmpty(refundEnsureMode.getAlertContent())) { // 金额
            bindAmountViews();
        } else { // 数量
            bindAlertViews();
        }

        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB 0x80000000 is black at about half alpha, dimming the screen behind the popup.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        setBackgroundDrawable(dw);
        View outsideView = popupView.findViewById(R.id.outside_view);
        outsideView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Dismisses on the first touch event it sees, normally the press. Returning false
                // does not consume the touch.
                dismiss();
                return false;
            }
        });
    }

    private void bindAmountViews() {
        // An empty real amount leaves the text blank rather than showing a placeholder.
        realMoneyView.setText(TextUtils.isEmpty(refundEnsureMode.getRealityRefundAmount()) ?
                "" : refundEnsureMode.getRealityRefundAmount()); //实际退款金额
        // When the applied amount is empty, the template is still formatted with an empty argument
        // so its fixed wording stays visible. The same pattern applies to the deduction line.
        remindMoneyView.setText(TextUtils.isEmpty(refundEnsureMode.getApplyRefundAmount()) ?
                String.format(context.getString(R.string.app_refund_popup_money), "") : String.format(context
                .getString(R.string.app_refund_popup_money), refundEnsureMode.getApplyRefundAmount())); //申请退款金额
        saleMoneyView.setText(TextUtils.isEmpty(refundEnsureMode.getDeductionsAmount()) ?
                String.format(context.getString(R.string.app_refund_popup_sale), "") : String.format(context
                .getString(R.string.app_refund_popup_sale), refundEnsureMode.getDeductionsAmount())); //优惠金额
    }

    private void bindAlertViews() {
        yuanSymbolView.setVisibility(View.GONE);
        // Appends the piece unit to the count, so a return number of 2 shows as "2件". An empty
        // number shows nothing.
        realMoneyView.setText(EmptyUtil.isEmpty(refundEnsureMode.getReturnNum()) ? "" : (refundEnsureMode.getReturnNum() + "件"));
        returnTipView.setText("退货数量");
        remindMoneyView.setVisibility(View.GONE);
        saleMoneyView.setVisibility(View.GONE);
        alertTipView.setVisibility(View.VISIBLE);
        alertTipView.setText(refundEnsureMode.getAlertContent());
    }

    public void show() {
        // The guard stops a second call from showing the window again while it is already on
        // screen.
        if (!this.isShowing()) {
            showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_refund_confirm) {
            // The page opens with an empty title. A missing jump URL becomes an empty string
            // rather than null.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", !TextUtils.isEmpty(refundEnsureMode.getJumpUrl()) ? refundEnsureMode.getJumpUrl() : "");
            context.startActivity(intent);
            dismiss();
        } else if (id == R.id.img_refund_popup_close) {
            dismiss();
        }
    }
}
