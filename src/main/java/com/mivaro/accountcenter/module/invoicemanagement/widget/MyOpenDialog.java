/*
 * Dialog showing the seller, tax, bank, address, phone and detail fields of a single invoice-info
 * record. onCreate widens the window to 90% of the display width, copies the fields of the list's
 * first element into eight text views, and makes the close area dismiss the dialog. The list must
 * hold at least one element before the dialog is shown, because element 0 is read with no size
 * check. Any further elements are never shown.
 */
package com.mivaro.accountcenter.module.invoicemanagement.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.module.invoicemanagement.model.openinvoicesinfo.openInvoicesInfoBody;
import com.mivaro.accountcenter.utils.AcUtility;

import java.util.ArrayList;
import java.util.List;

public class MyOpenDialog extends Dialog {
    private Context context;
    private TextView sellerCodeView, sellerNameView, taxCodeView, bankNameView, bankNoView, addressView,
            telNoView, detailView;
    private LinearLayout closeLayout;
    private List<openInvoicesInfoBody> invoices = new ArrayList<>();

    public MyOpenDialog(Context context, List<openInvoicesInfoBody> data) {
        super(context, R.style.MyDialog);
        this.context = context;
        // The list is kept as given and is read only when onCreate runs.
        invoices = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_open_dialog);

        // 对话框宽度为屏幕宽度的90%
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a display 720 px wide gives a dialog 648 px wide.
        lp.width = (int) (display.getWidth() * 0.9);
        getWindow().setAttributes(lp);

        sellerCodeView = (TextView) findViewById(R.id.tv_seller_code);
        sellerNameView = (TextView) findViewById(R.id.tv_seller_name);
        taxCodeView = (TextView) findViewById(R.id.tv_tax_code);
        bankNameView = (TextView) findViewById(R.id.tv_bank_name);
        bankNoView = (TextView) findViewById(R.id.tv_bank_no);
        addressView = (TextView) findViewById(R.id.tv_address);
        telNoView = (TextView) findViewById(R.id.tv_tel_no);
        detailView = (TextView) findViewById(R.id.tv_detail);
        closeLayout = (LinearLayout) findViewById(R.id.ll_detel_dialog);


        // Every field is read from element 0 only; an empty list throws IndexOutOfBoundsException
        // here.
        sellerCodeView.setText(AcUtility.nullToEmpty(invoices.get(0).getSellerCode()));
        sellerNameView.setText(AcUtility.nullToEmpty(invoices.get(0).getSellerName()));
        taxCodeView.setText(AcUtility.nullToEmpty(invoices.get(0).getTaxCode()));
        bankNameView.setText(AcUtility.nullToEmpty(invoices.get(0).getBranchBankName()));
        bankNoView.setText(AcUtility.nullToEmpty(invoices.get(0).getBankAcctNo()));
        addressView.setText(AcUtility.nullToEmpty(invoices.get(0).getAddress()));
        telNoView.setText(AcUtility.nullToEmpty(invoices.get(0).getTelNo()));
        detailView.setText(AcUtility.nullToEmpty(invoices.get(0).getDetail()));

        // The close area is the only control this dialog wires up.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
