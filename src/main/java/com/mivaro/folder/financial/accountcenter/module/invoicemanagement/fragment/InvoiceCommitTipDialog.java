/*
 * A dialog that shows a person's name and id, the charge months, the total amount and a tip text,
 * with up to two buttons. Builder collects the options and build copies them into a new dialog
 * through its setters. The values live only in fields, not in fragment arguments. onCreateView
 * renders them and wires the buttons, and onStart sizes the window.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinginvoiceslist.RegisterInvoiceTips;
import com.mivaro.openplatform.component.dialog.OpenplatformDialogFragment;

/**
 * 开票提交提示对话框
 */
public class InvoiceCommitTipDialog extends OpenplatformDialogFragment {

    /**
     * Every call to build creates a fresh dialog. Options left unset stay null or false, so
     * without setCancelable the dialog cannot be cancelled.
     */
    public static class Builder {
        private RegisterInvoiceTips tipInfo;
        private View.OnClickListener leftClickListener, rightClickListener;
        private CharSequence leftButtonText, rightButtonText;
        private boolean cancelable;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLeftClickListener(View.OnClickListener leftClickListener) {
            this.leftClickListener = leftClickListener;
            return this;
        }

        public Builder setLeftButtonText(CharSequence leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            return this;
        }

        public Builder setRightButtonText(CharSequence rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setTipInfo(RegisterInvoiceTips tipInfo) {
            this.tipInfo = tipInfo;
            return this;
        }

        public InvoiceCommitTipDialog build() {
            InvoiceCommitTipDialog dialog = new InvoiceCommitTipDialog();
            dialog.setTipInfo(tipInfo);
            dialog.setLeftButtonText(leftButtonText);
            dialog.setRightButtonText(rightButtonText);
            dialog.setLeftClickListener(leftClickListener);
            dialog.setRightClickListener(rightClickListener);
            dialog.setDialogCancelable(cancelable);
            return dialog;
        }
    }

    //是否可取消
    private boolean cancelable;
    //发票信息
    private RegisterInvoiceTips tipInfo;
    private TextView rightButton;

    private TextView leftButton;
    private TextView nameText;
    private TextView idText;
    private TextView accountDayText;
    private TextView totalAmountText;
    private TextView tipText;
    private View.OnClickListener leftClickListener;
    private CharSequence leftButtonText;
    private View.OnClickListener rightClickListener;
    private CharSequence rightButtonText;

    /**
     * The value is only stored here; onCreateView applies it through setCancelable.
     */
    public void setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setLeftButtonText(CharSequence leftButtonText) {
        this.leftButtonText = leftButtonText;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setRightButtonText(CharSequence rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public void setTipInfo(RegisterInvoiceTips tipInfo) {
        this.tipInfo = tipInfo;
    }

    @Override
    public String getDialogName() {
        return "CustomComponentDialog";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置样式 无边框(2) 样式Dialog_Component
        setStyle(2, R.style.dialog_component);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached to the container, because the dialog
        // attaches it itself.
        View rootView = inflater.inflate(R.layout.invoice_tip_dialog, container,
                false);
        leftButton = rootView.findViewById(R.id.btn_left);
        rightButton = rootView.findViewById(R.id.btn_rigth);
        nameText = rootView.findViewById(R.id.invoice_tip_name);
        idText = rootView.findViewById(R.id.invoice_tip_ids);
        accountDayText = rootView.findViewById(R.id.invoice_tip_account_day);
        totalAmountText = rootView.findViewById(R.id.invoice_tip_totalAmount);
        tipText = rootView.findViewById(R.id.invoice_tip_txt);

        //处理点击事件
        if (TextUtils.isEmpty(leftButtonText)) {
            if (leftClickListener == null) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller's listener runs first, then the dialog closes;
                        // dismissAllowingStateLoss lets it close even after the activity has saved
                        // its state.
                        if (leftClickListener != null) {
                            leftClickListener.onClick(v);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            }
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftButtonText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftClickListener != null) {
                        leftClickListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }

        if (TextUtils.isEmpty(rightButtonText)) {
            if (rightClickListener == null) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (rightClickListener != null) {
                            rightClickListener.onClick(view);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            }
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightButtonText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightClickListener != null) {
                        rightClickListener.onClick(v);
                    }
                    dismissAllowingStateLoss();
                }
            });
        }
        // The values are not kept when the fragment is recreated, so a restored dialog that got
        // none of them again is closed.
        if (savedInstanceState != null && tipInfo == null && leftClickListener == null && rightClickListener == null) {
            dismissAllowingStateLoss();
        }
        //数据渲染
        if (tipInfo != null) {
            nameText.setText(tipInfo.getPersonName());
            idText.setText(tipInfo.getPersonId());
            accountDayText.setText(tipInfo.getChargeMonths());
            totalAmountText.setText(tipInfo.getSettlementAmountTotal());
            tipText.setText(tipInfo.getTipContent());
        } else {
            nameText.setText("-");
            idText.setText("-");
            accountDayText.setText("-");
            totalAmountText.setText("-");
            tipText.setText("-");
        }

        //设置是否可取消
        setCancelable(cancelable);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is centered and takes 72% of the display width, with a wrapped
        // height. For example, a display 1080 pixels wide gives 1080 × 0.72 = 777.6, which the int
        // cast truncates to 777.
        Window window = getDialog().getWindow();
        //设置弹窗宽度的比例
        float WINDOW_WIDTH_SCALE = 0.72f;
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (size.x * WINDOW_WIDTH_SCALE);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }
}
