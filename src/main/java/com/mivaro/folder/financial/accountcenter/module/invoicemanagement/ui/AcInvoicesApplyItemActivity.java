/*
 * Lists the service items of one pending invoice group and shows the total of the checked amounts
 * with two decimals. The adapter reports each checkbox change through itemChecked, which sets the
 * item's flag and recomputes the total over the same list. The header's confirm action checks the
 * amount rule, then posts that list with event id 0x7E3 and closes the page.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.adapter.AcInvoicesApplyItemAdapter;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.folder.financial.accountcenter.utils.AcStoreEvent;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 开票详情条目页面。
 */

public class AcInvoicesApplyItemActivity extends AcBaseActivity implements AcInvoicesApplyItemAdapter.CheckItemListener {

    private RecyclerView recyclerView;

    private AcInvoicesApplyItemAdapter adapter;

    private HeaderBuilder headerBuilder;

    private TextView nameView;

    private TextView sumPriceView;

    /**
     * Replaced by the "mBodies" extra in initData; check changes are written onto these item
     * objects, which are then posted back on confirm.
     */
    private List<pendingApplyInvoicesListItemBody> items = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_invoices_apply_item;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        String name = getIntent().getStringExtra("name");
        items = (List<pendingApplyInvoicesListItemBody>) getIntent().getSerializableExtra("mBodies");
        // Uses the views bound in initView, so initView must run before initData.
        nameView.setText(name);
        updateSum(items);
        initList();
    }

    @Override
    protected void initView() {
        initHeader();
        nameView = (TextView) findViewById(R.id.tv_name);
        sumPriceView = (TextView) findViewById(R.id.tv_name_sum_price);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.ac_invoices_application));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 右边
        headerBuilder.addRightTextView();
        headerBuilder.addRightText(getString(R.string.ac_confirm), 15, getResources().getColor(R.color.ac_color_ff6f00), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If any checked item has a positive amount, every negative-amount item must also
                // be checked. For example, +100 checked and -20 unchecked shows the toast, while
                // +100 checked and -20 checked posts the list. When no positive item is checked,
                // negatives may stay unchecked.
                boolean isHaveSelectPrice = false;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isChecked() && Double.parseDouble(items.get(i).getChargeAmount()) > 0) {
                        isHaveSelectPrice = true;
                        break;
                    }
                }

                boolean isHaveUnSelectPrice = false;
                if (isHaveSelectPrice) {
                    for (int i = 0; i < items.size(); i++) {
                        if (!items.get(i).isChecked() && Double.parseDouble(items.get(i).getChargeAmount()) < 0) {
                            isHaveUnSelectPrice = true;
                            break;
                        }
                    }
                }

                if (isHaveUnSelectPrice) {
                    showGravityToast("请将负数的全勾选");
                } else {
                    SuningOpenplatFormEvent receiveEvent = new AcStoreEvent();
                    receiveEvent.id = 0x7E3;
                    // Posts the same items list as the event data, carrying the current check
                    // flags.
                    receiveEvent.data = items;
                    EventBus.getDefault().post(receiveEvent);
                    finish();
                }
            }
        });
    }

    private void initList() {
        adapter = new AcInvoicesApplyItemAdapter(this, items, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void updateSum(List<pendingApplyInvoicesListItemBody> list){
        // Adds up the amounts of the checked items only, parsing each amount string. For example,
        // checked "100" and "-20.5" give 79.5, which is shown as "79.50" under the pattern "0.00".
        double sum = 0;
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).isChecked()){
                sum += Double.parseDouble(list.get(i).getChargeAmount());
            }
        }

        DecimalFormat df = new DecimalFormat("0.00");
        sumPriceView.setText(String.valueOf(df.format(sum)));
    }

    @Override
    public void itemChecked(pendingApplyInvoicesListItemBody item,boolean isChecked) {
        item.setChecked(isChecked);
        updateSum(items);
    }
}
