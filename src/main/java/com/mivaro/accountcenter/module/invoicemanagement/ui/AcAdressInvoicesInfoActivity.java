/*
 * Screen that lists the pending invoice groups passed in the launching Intent and opens a dialog
 * with a group's services when its row is tapped. initViews builds the header and finds the
 * RecyclerView. initData then reads the list, wires the adapter and its click handler, and
 * attaches the adapter. Because initData uses recyclerView, the base class must call initViews
 * before initData.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicemanagement.adapter.AcAdressInvoicesInfoAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.accountcenter.module.invoicemanagement.widget.MyDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 待申开票列表
 */

public class AcAdressInvoicesInfoActivity extends AcBaseActivity {

    private RecyclerView recyclerView;
    private AcAdressInvoicesInfoAdapter adapter;

    private HeaderBuilder headerBuilder;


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
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
    }

    /**
     * initData overwrites this empty list with the Intent extra, so if the "mBodies" extra is
     * absent the field becomes null.
     */
    List<pendingApplyInvoicesListBody> pendingApplyInvoicesList = new ArrayList<pendingApplyInvoicesListBody>();
    /**
     * Holds the service list of the most recently tapped row and is replaced on every click.
     */
    List<pendingApplyInvoicesListItemBody> serviceList = new ArrayList<pendingApplyInvoicesListItemBody>();
    /**
     * Reference to the most recently created MyDialog; each tap replaces it.
     */
    Dialog dialog;
    @Override
    protected void initData() {
        // The cast is unchecked, so the sender must put a serializable List of
        // pendingApplyInvoicesListBody under "mBodies". Any other element type fails only later,
        // when an item is read as that type.
        pendingApplyInvoicesList = (List<pendingApplyInvoicesListBody>) getIntent().getSerializableExtra("mBodies");

        adapter = new AcAdressInvoicesInfoAdapter(this, pendingApplyInvoicesList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter reports only a position, so the handler looks each value up again in
        // pendingApplyInvoicesList. That position must index the same list the adapter was built
        // with.
        adapter.setOnItemClickListener(new AcAdressInvoicesInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                serviceList = pendingApplyInvoicesList.get(position).getServiceList();
                String serviceName = pendingApplyInvoicesList.get(position).getServiceName();
                String serviceType = pendingApplyInvoicesList.get(position).getServiceType();
                // Tapping position 0 opens a dialog with the first group's name, type and
                // services.
                dialog = new MyDialog(AcAdressInvoicesInfoActivity.this,serviceName,serviceType,serviceList);
                dialog.show();


            }
        });
        // The adapter is attached last, after the layout manager and click listener are set, so
        // the list is laid out with both already configured.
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


    /**
     * Returns this activity itself as the platform activity the base class asks for.
     */
    @Override
    protected OpenplatFormBaseActivity getPlatformActivity() {
        return this;
    }
}
