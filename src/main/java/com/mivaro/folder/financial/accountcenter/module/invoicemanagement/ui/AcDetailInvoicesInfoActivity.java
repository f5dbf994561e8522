/*
 * Shows the taxpayer type, invoice type and invoice list handed over by the calling screen, and
 * opens AcDetailInvoicesPicActivity with an invoice's picture URL when a row is clicked. initView
 * looks up every view first. initData then fills those views from intent extras and builds the
 * list, so it depends on initView having run. The type row is hidden only when both type strings
 * are null or empty.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter.AcDetailInvoicesInfoAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.havedapplyinvoicesdetail.AcInvoiceList;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 已开具发票详情页 开票信息 发票列表
 */

public class AcDetailInvoicesInfoActivity extends AcBaseActivity {
    /**
     * 头部标题
     **/
    private HeaderBuilder headerBuilder;
    /**
     * 纳税人类型和发票类型
     **/
    private LinearLayout invoiceInfoLayout;
    /**
     * 纳税人类型
     **/
    private TextView taxpayerTypeView;
    /**
     * 发票类型
     **/
    private TextView invoiceTypeView;
    /**
     * recyclerview列表
     **/
    private RecyclerView recyclerView;
    /**
     * recyclerview列表适配器
     **/
    private AcDetailInvoicesInfoAdapter adapter;
    /**
     * 发票列表数据
     **/
    private List<AcInvoiceList> invoices = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_detail_invoices_info;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_invoices_information_buried_point);
    }

    @Override
    protected void initData() {
        String taxpayerType = getIntent().getStringExtra("taxpayerType"); //纳税人类型
        String invoiceType = getIntent().getStringExtra("invoiceType"); //发票类型
        //纳税人类型和发票类型从父界面传递过来
        if (TextUtils.isEmpty(taxpayerType) && TextUtils.isEmpty(invoiceType)) {
            // When both extras are missing or empty, the whole row is set to GONE, so it takes no
            // space rather than showing two blank fields.
            invoiceInfoLayout.setVisibility(View.GONE);
        } else {
            // This branch runs when at least one type is present, and a missing one becomes an
            // empty string. For example, taxpayerType "A" with a null invoiceType shows the row
            // with a blank invoice type.
            taxpayerTypeView.setText(TextUtils.isEmpty(taxpayerType) ? "" : taxpayerType);
            invoiceTypeView.setText(TextUtils.isEmpty(invoiceType) ? "" : invoiceType);
            invoiceInfoLayout.setVisibility(View.VISIBLE);
        }
        // The cast is unchecked, so the sender must put a List of AcInvoiceList under the
        // "invoiceList" key.
        invoices = (List<AcInvoiceList>) getIntent().getSerializableExtra("invoiceList");
        initRecyclerView();
    }

    @Override
    protected void initView() {
        initHeader();
        invoiceInfoLayout = (LinearLayout) findViewById(R.id.invoice_info);
        taxpayerTypeView = (TextView) findViewById(R.id.invoice_info_taxpayer_type);
        invoiceTypeView = (TextView) findViewById(R.id.invoice_info_invoice_type);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_invoices_information));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        adapter = new AcDetailInvoicesInfoAdapter(this, invoices);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setOnClickItemCallback(new AcDetailInvoicesInfoAdapter.OnClickItemCallback() {
            @Override
            public void onClick(AcInvoiceList invoiceList) {
                // A click does nothing when the row has no invoice object or no picture URL.
                // Otherwise the URL is sent under "picUrl", the key that
                // AcDetailInvoicesPicActivity reads from its extras.
                if (invoiceList != null
                        && !TextUtils.isEmpty(invoiceList.getPictureUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("picUrl", invoiceList.getPictureUrl()); //图片地址
                    openActivity(AcDetailInvoicesPicActivity.class, bundle);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
