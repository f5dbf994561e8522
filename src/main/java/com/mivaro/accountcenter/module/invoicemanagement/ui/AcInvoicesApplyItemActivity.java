/*
 * Lets the user check or uncheck the charge items of one group and shows the running total of the
 * checked amounts. Items come from the "mBodies" extra and are shared with the adapter, which
 * calls onCheckChanged to set an item's flag and recompute the sum. Confirm rejects a selection
 * that has a checked positive charge while any negative charge stays unchecked. Otherwise it posts
 * event 2019 carrying the same item list and closes the page.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicemanagement.adapter.AcInvoicesApplyItemAdapter;
import com.mivaro.accountcenter.module.invoicemanagement.model.pendingapplyinvoiceslist.pendingApplyInvoicesListItemBody;
import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AcInvoicesApplyItemActivity extends AcBaseActivity implements AcInvoicesApplyItemAdapter.CheckItemListener {

    private HeaderBuilder header;
    private AcInvoicesApplyItemAdapter adapter;
    private TextView nameText;
    private TextView sumPriceText;
    private RecyclerView recyclerView;
    /**
     * This is the same list instance given to the adapter, so the check flags set through it are
     * what the posted event carries.
     */
    List<pendingApplyInvoicesListItemBody> items = new ArrayList<>();

    @Override
    protected final void initViews() {

        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.ac_invoices_application));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header.showRightView();
        header.setRightText(getString(R.string.ac_confirm), 15,
                getResources().getColor(R.color.ac_color_ff6f00), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //when a positive amount is checked, every negative amount must be checked too
                        boolean isPositive = false;
                        boolean isAllAdd = false;
                        // The first pass looks for any checked item with a positive amount; only
                        // then does the second pass look for an unchecked negative one. E.g.
                        // checked +100 with unchecked -20 blocks confirm, while checked -20 alone,
                        // or checked +100 and -20 together, passes.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).isChecked() && Double.parseDouble(items.get(i).getChargeAmount()) > 0) {
                                isPositive = true;
                                break;
                            }
                        }

                        if (isPositive) {
                            for (int i = 0; i < items.size(); i++) {
                                if (!items.get(i).isChecked() && Double.parseDouble(items.get(i).getChargeAmount()) < 0) {
                                    isAllAdd = true;
                                    break;
                                }
                            }
                        }

                        // isAllAdd is true when an unchecked negative remains, so a message is
                        // shown and the page stays open.
                        if (isAllAdd) {
                            showMessage("请将负数的全勾选");
                        } else {
                            AcStoreEvent event = new AcStoreEvent();
                            event.id = 2019;
                            // The event carries the edited list itself, including its check flags.
                            event.data = items;
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    }
                });
        nameText = findViewById(R.id.tv_name);
        sumPriceText = findViewById(R.id.tv_name_sum_price);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected final void initData() {
        String name = getIntent().getStringExtra("name");
        items = (List<pendingApplyInvoicesListItemBody>) getIntent().getSerializableExtra("mBodies");
        nameText.setText(name);
        // The total is computed before the adapter is attached, from the check flags the items
        // arrived with.
        updateTotalPrice(items);
        adapter = new AcInvoicesApplyItemAdapter(this, items, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onCheckChanged(pendingApplyInvoicesListItemBody s, boolean isChecked) {
        // The flag is updated on the item itself, then the whole list is summed again.
        s.setChecked(isChecked);
        updateTotalPrice(items);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.ac_activity_invoices_apply_item;
    }

    @Override
    public final String getBuriedPointName() {
        return null;
    }

    private void updateTotalPrice(List<pendingApplyInvoicesListItemBody> items) {
        // Sums the amounts of checked items and formats the result with two decimals. E.g. 10.5
        // and -3.25 give "7.25"; with nothing checked the total is "0.00".
        double price = 0;
        for(int i = 0; i < items.size(); i++){
            if(items.get(i).isChecked()){
                price = price + Double.parseDouble(items.get(i).getChargeAmount());
            }
        }
        DecimalFormat df = new DecimalFormat("0.00");
        sumPriceText.setText(String.valueOf(df.format(price)));
    }

    @Override
    protected final OpenplatFormBaseActivity getPlatformActivity() {
        return this;
    }
}
