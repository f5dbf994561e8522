/*
 * Shows a list of pending-invoice entries passed in by the calling screen, and opens a MyDialog
 * with one entry's service name, service type and service list when that row's button is tapped.
 * initView builds the header and finds recyclerView. initData then reads the intent extra and
 * wires the list, so initData depends on initView having run first. The tapped entry's data
 * reaches the dialog through the serviceList and dialog fields, which are overwritten on each tap.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter.AcAdressInvoicesInfoAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.widget.MyDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 待开具发票界面 地址信息详情
 */

public class AcAdressInvoicesInfoActivity extends AcBaseActivity {
    /**
     * 头部标题
     **/
    private HeaderBuilder headerBuilder;
    /**
     * recyclerview列表
     **/
    private RecyclerView recyclerView;
    /**
     * recyclerview列表适配器
     **/
    private AcAdressInvoicesInfoAdapter adapter;

    /**
     * 传递过来的数据
     **/
    private List<pendingApplyInvoicesListBody> bodies = new ArrayList<>();
    /**
     * 服务类型列表
     **/
    private List<pendingApplyInvoicesListItemBody> serviceList = new ArrayList<>();

    /**
     * dialog
     **/
    private Dialog dialog;

    /**
     * AcDetailInvoicesInfoActivity uses the same layout, and both screens look up R.id.rv_list in
     * it.
     */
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
        // The cast is unchecked, so the sender must store a List of pendingApplyInvoicesListBody
        // under the "mBodies" key.
        bodies = (List<pendingApplyInvoicesListBody>) getIntent()
                .getSerializableExtra("mBodies");
        initRecyclerView();
    }

    @Override
    protected void initView() {
        initHeader();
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
        // The adapter gets the same list instance that the click listener indexes, so a position
        // the adapter reports maps directly to bodies.get(position).
        adapter = new AcAdressInvoicesInfoAdapter(this, bodies);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(new AcAdressInvoicesInfoAdapter.OnItemClickListener() {
            @Override
            public void onBtnClick(View view, int position) {
                // Each tap replaces serviceList and dialog with the tapped entry's data, and a new
                // MyDialog is built every time rather than the previous one being reused.
                serviceList = bodies.get(position).getServiceList();
                String title = bodies.get(position).getServiceName();
                String subTitle = bodies.get(position).getServiceType();
                dialog = new MyDialog(AcAdressInvoicesInfoActivity.this, title, subTitle, serviceList);
                dialog.show();
            }
        });
        recyclerView.setAdapter(adapter);
    }

}
