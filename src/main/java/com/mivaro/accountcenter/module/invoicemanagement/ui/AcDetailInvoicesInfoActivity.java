/*
 * Screen showing the invoice details passed in the launching Intent. It has an optional header
 * block with the taxpayer and invoice type, and a RecyclerView of AcInvoiceList entries. initData
 * first uses the two type strings to decide whether the header block appears, then reads the
 * invoice list, builds the adapter and attaches it. Tapping an entry that has a picture URL opens
 * AcDetailInvoicesPicActivity with that URL in a Bundle. The screen uses the same layout as the
 * pending-invoice screen, so that layout must contain the invoice_info views.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicemanagement.adapter.AcDetailInvoicesInfoAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcInvoiceList;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

public class AcDetailInvoicesInfoActivity extends AcBaseActivity {

    private RecyclerView recyclerView;
    private AcDetailInvoicesInfoAdapter adapter;
    private TextView taxpayerTypeView;
    private TextView invoiceTypeView;
    private LinearLayout infoLayout;
    private HeaderBuilder headerBuilder;

    private List<AcInvoiceList> invoiceList = new ArrayList<>();

    @Override
    protected void initViews() {
        headerBuilder = new HeaderBuilder(this);
        /**设置标题*/
        headerBuilder.setTitle(getString(R.string.ac_invoices_information));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        infoLayout = (LinearLayout) findViewById(R.id.invoice_info);
        taxpayerTypeView = (TextView) findViewById(R.id.invoice_info_taxpayer_type);
        invoiceTypeView = (TextView) findViewById(R.id.invoice_info_invoice_type);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initData() {
        String taxpayerType = getIntent().getStringExtra("taxpayerType");
        String invoiceType = getIntent().getStringExtra("invoiceType");
        // The block is hidden only when both strings are null or empty. If either has text the
        // block is shown: taxpayerType "x" with a null invoiceType shows the block with an empty
        // invoice-type field.
        if(TextUtils.isEmpty(taxpayerType)&&TextUtils.isEmpty(invoiceType)){
            infoLayout.setVisibility(View.GONE);
        }else {
            // TextUtils.isEmpty covers both null and "", so a missing value clears the field
            // instead of passing null to setText.
            taxpayerTypeView.setText(TextUtils.isEmpty(taxpayerType)?"":taxpayerType);
            invoiceTypeView.setText(TextUtils.isEmpty(invoiceType)?"":invoiceType);
            infoLayout.setVisibility(View.VISIBLE);
        }

        // The cast is unchecked, so the caller must supply a serializable List of AcInvoiceList
        // under "invoiceList". If the extra is missing, invoiceList becomes null and that null
        // goes to the adapter.
        invoiceList = (List<AcInvoiceList>) getIntent().getSerializableExtra("invoiceList");
        adapter = new AcDetailInvoicesInfoAdapter(this, invoiceList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter.setOnClickItemCallback(new AcDetailInvoicesInfoAdapter.OnClickItemCallback() {
            @Override
            public void onItemClick(AcInvoiceList object) {
                // The screen navigates only for a non-null entry with a non-empty picture URL; a
                // tap on any other entry does nothing.
                if(object!=null&&!TextUtils.isEmpty(object.getPictureUrl())){
                    Bundle bundle=new Bundle();
                    // The key "picUrl" must match the key AcDetailInvoicesPicActivity reads from
                    // its extras bundle.
                    bundle.putString("picUrl",object.getPictureUrl());
                    openActivity(AcDetailInvoicesPicActivity.class, bundle);

                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_activity_detail_invoices_info;
    }

    @Override
    public String getBuriedPointName() {
        return getString(R.string.ac_invoices_information_buried_point);
    }


    @Override
    protected OpenplatFormBaseActivity getPlatformActivity() {
        return this;
    }
}
