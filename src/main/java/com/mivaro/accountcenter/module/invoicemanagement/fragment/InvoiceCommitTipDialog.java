/*
 * Shows a framed invoice-registration tip with name, id, charge months, total amount and tip text,
 * plus up to two buttons, in a centred window 72% of the screen width. The values are set through
 * plain setters, usually by Builder.build, and are read only in onCreateView, so they must be set
 * before the dialog is shown. For each button, non-empty text makes it visible with that text;
 * empty text with a listener keeps the layout's text; empty text and no listener hides it. Every
 * visible button runs its listener, if any, and then closes the dialog.
 */
package com.mivaro.accountcenter.module.invoicemanagement.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinginvoiceslist.RegisterInvoiceTips;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;

public class InvoiceCommitTipDialog extends OpenplatformDialogFragment {
    private CharSequence leftText;
    private CharSequence rightText;
    private TextView leftButton;
    private TextView rightButton;
    private TextView nameText;
    private TextView idsText;
    private TextView accountDayText;
    private TextView totalAmountText;
    private TextView tipText;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    private RegisterInvoiceTips tips;
    /**
     * Defaults to false and is applied in onCreateView, so back press and outside taps close the
     * dialog only after setDialogCancelable(true).
     */
    private boolean cancelable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.dialog_component);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invoice_tip_dialog, container, false);
        leftButton = (TextView) view.findViewById(R.id.btn_left);
        rightButton = (TextView) view.findViewById(R.id.btn_rigth);
        nameText = (TextView) view.findViewById(R.id.invoice_tip_name);
        idsText = (TextView) view.findViewById(R.id.invoice_tip_ids);
        accountDayText = (TextView) view.findViewById(R.id.invoice_tip_account_day);
        totalAmountText = (TextView) view.findViewById(R.id.invoice_tip_totalAmount);
        tipText = (TextView) view.findViewById(R.id.invoice_tip_txt);
        // Example: empty leftText with a listener shows the button with the layout's own text.
        if (TextUtils.isEmpty(leftText)) {
            if (leftListener == null) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }

                        // dismissAllowingStateLoss closes the dialog even after the host state is
                        // saved, without throwing.
                        dismissAllowingStateLoss();

                    }
                });
            }

        } else {
            // With text but no listener the button still shows, and a click only closes the
            // dialog.
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }
        if (TextUtils.isEmpty(rightText)) {
            if (rightListener == null) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            }

        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }
        // The values are not kept when the fragment is recreated, so a restored dialog that got
        // none of them again is closed.
        if (savedInstanceState != null && tips == null && leftListener == null && rightListener == null) {
            dismissAllowingStateLoss();
        }
        // Fields are shown as given; without tips each one shows "-".
        if (tips != null) {
            nameText.setText(tips.getPersonName());
            idsText.setText(tips.getPersonId());
            accountDayText.setText(tips.getChargeMonths());
            totalAmountText.setText(tips.getSettlementAmountTotal());
            tipText.setText(tips.getTipContent());
        } else {
            nameText.setText("-");
            idsText.setText("-");
            accountDayText.setText("-");
            totalAmountText.setText("-");
            tipText.setText("-");
        }
        setCancelable(cancelable);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point point = new Point();
        Display display = wm.getDefaultDisplay();
        display.getSize(point);
        // The attributes are changed in place. Example: a 1080 px wide display gives a width of
        // 777 px, as 777.6 is truncated.
        window.getAttributes().width = (int) (point.x * 0.72f);
        window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public final String getDialogTag() {
        return "CustomComponentDialog";
    }


    public final void setLeftText(CharSequence leftText) {
        this.leftText = leftText;
    }

    public final void setTips(RegisterInvoiceTips tips) {
        this.tips = tips;
    }

    public final void setRightText(CharSequence rightText) {
        this.rightText = rightText;
    }

    public final void setLeftListener(View.OnClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public final void setRightListener(View.OnClickListener rightListener) {
        this.rightListener = rightListener;
    }

    public final void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Offers no way to set button text, only to clear it, so dialogs it builds always take the
     * empty-text branches in onCreateView.
     */
    public static class Builder {

        private CharSequence leftText;
        private CharSequence rightText;
        private RegisterInvoiceTips tips;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private boolean cancelable;

        public final Builder setTips(RegisterInvoiceTips tips) {
            this.tips = tips;
            return this;
        }

        public final Builder clearLeftText() {
            this.leftText = null;
            return this;
        }


        public final Builder clearRightText() {
            this.rightText = null;
            return this;
        }

        public final Builder setLeftListener(View.OnClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        public final Builder setRightListener(View.OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        /**
         * Can only turn cancelable on; without this call the dialog is not cancelable.
         */
        public final Builder setCancelable() {
            this.cancelable = true;
            return this;
        }

        /**
         * Only copies the collected values into a new dialog; the caller still has to show it.
         */
        public final InvoiceCommitTipDialog build() {
            InvoiceCommitTipDialog dialog = new InvoiceCommitTipDialog();
            dialog.setTips(tips);
            dialog.setLeftText(leftText);
            dialog.setRightText(rightText);
            dialog.setLeftListener(leftListener);
            dialog.setRightListener(rightListener);
            dialog.setDialogCancelable(cancelable);
            return dialog;

        }
    }
}
