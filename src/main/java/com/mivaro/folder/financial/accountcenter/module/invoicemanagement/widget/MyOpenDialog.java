/*
 * Dialog showing seller and tax details taken from the first element of an invoice info list.
 * These are seller code and name, tax code, branch bank name, bank account number, address,
 * telephone and detail text. Each value passes through AcUtility.nullToEmpty before it is set, and
 * the close area dismisses the dialog.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.openinvoicesinfo.openInvoicesInfoBody;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;

import java.util.ArrayList;
import java.util.List;

/**
*@Description: 自定义dialog
*/
public class MyOpenDialog extends Dialog {
    private List<openInvoicesInfoBody> invoicesInfo = new ArrayList<>();
    private TextView sellerCodeView;
    private TextView sellerNameView;
    private TextView taxCodeView;
    private TextView bankNameView;
    private TextView bankNoView;
    private TextView addressView;
    private TextView telNoView;
    private TextView detailView;
    private LinearLayout closeLayout;

    /**
     * Only stores the list, which is read later in onCreate. It must hold at least one element by
     * the time the dialog is shown, otherwise get(0) throws. Elements after the first are never
     * displayed.
     */
    public MyOpenDialog(Context context, List<openInvoicesInfoBody> mInvoicesInfo) {
        super(context, R.style.MyDialog);
        this.invoicesInfo = mInvoicesInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_open_dialog);
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Window width becomes 90% of the display width, truncated; for example, 720 px gives 648
        // px.
        p.width = (int) (d.getWidth() * 0.9);
        getWindow().setAttributes(p);
        sellerCodeView = (TextView) findViewById(R.id.tv_seller_code);
        sellerNameView = (TextView) findViewById(R.id.tv_seller_name);
        taxCodeView = (TextView) findViewById(R.id.tv_tax_code);
        bankNameView = (TextView) findViewById(R.id.tv_bank_name);
        bankNoView = (TextView) findViewById(R.id.tv_bank_no);
        addressView = (TextView) findViewById(R.id.tv_address);
        telNoView = (TextView) findViewById(R.id.tv_tel_no);
        detailView = (TextView) findViewById(R.id.tv_detail);
        closeLayout = (LinearLayout) findViewById(R.id.ll_detel_dialog);
        // Each getter result is set as the whole text of its view, so the layout's placeholder
        // text is replaced in all eight fields.
        sellerCodeView.setText(AcUtility.nullToEmpty(invoicesInfo.get(0).getSellerCode()));
        sellerNameView.setText(AcUtility.nullToEmpty(invoicesInfo.get(0).getSellerName()));
        taxCodeView.setText(AcUtility.nullToEmpty(invoicesInfo.get(0).getTaxCode()));
        bankNameView.setText(AcUtility.nullToEmpty(invoicesInfo.get(0).getBranchBankName()));
        bankNoView.setText(AcUtility.nullToEmpty(invoicesInfo.get(0).getBankAcctNo()));
        addressView.setText(AcUtility.nullToEmpty(invoicesInfo.get(0).getAddress()));
        telNoView.setText(AcUtility.nullToEmpty(invoicesInfo.get(0).getTelNo()));
        detailView.setText(AcUtility.nullToEmpty(invoicesInfo.get(0).getDetail()));

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }


}
