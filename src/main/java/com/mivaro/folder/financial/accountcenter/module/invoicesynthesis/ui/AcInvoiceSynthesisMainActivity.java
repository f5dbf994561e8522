/*
 * Hosts the invoice overview as five tabs in a ViewPager, each tab built from a
 * TransactionServiceFeTableBody holding a title and a status code. initView builds the header,
 * fills tableList and hands it to the pager adapter before linking the TabLayout to the ViewPager.
 * The header's search icon stays hidden on the first tab and shows on the others, where it opens
 * the search screen. Each tab selection sends a click statistic specific to that tab's position.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.adapter.AcInvoiceSynthesisTablePagerAdapter;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.transactionservicefeetable.TransactionServiceFeTableBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票综合页
 *
 */
@Route(path = "/financial/invoice/AcInvoiceSynthesisMainActivity")
public class AcInvoiceSynthesisMainActivity extends AcBaseActivity {
    private HeaderBuilder headerBuilder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AcInvoiceSynthesisTablePagerAdapter pagerAdapter;
    /**
     * Filled once by initTableList; its order sets the tab order and so the positions the
     * selection switch checks.
     */
    private List<TransactionServiceFeTableBody> tableList = new ArrayList<>();

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.ac_ac_activity_invoice_synthesis_main_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right image is added and hidden at once, because the pager opens on the first tab;
        // onTabSelected shows it for the later tabs.
        headerBuilder.addDefaultRightImage();

        headerBuilder.setRightVisibility(View.GONE);
        headerBuilder.setRightImageResource(R.drawable.ac_search_sp);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the search click under this page's statistics id before opening
                // AcInvoiceSynthesisOtherListSearchActivity.
                StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044005),
                        getString(R.string.ac_msop_MSOP044005A), getString(R.string.ac_msop_MSOP044005A001));
                openActivity(AcInvoiceSynthesisOtherListSearchActivity.class);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_invoice_synthesis_main;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        initHeader();

        // Must run before the adapter is built, since the adapter receives tableList when it is
        // constructed.
        initTableList();
        tabLayout = findViewById(R.id.tab_order);
        viewPager = findViewById(R.id.vp_order);
        pagerAdapter = new AcInvoiceSynthesisTablePagerAdapter(this, tableList, getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // The true flag makes the TabLayout rebuild its tabs whenever the pager adapter's data
        // changes.
        tabLayout.setupWithViewPager(viewPager, true);

        // Called when the selection changes, not when the current tab is tapped again, so going
        // back to tab 0 hides the search icon again.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                headerBuilder.setRightVisibility(tab.getPosition() == 0 ? View.GONE : View.VISIBLE);
                // Positions 0 to 4 match the five entries of tableList; each sends the same page
                // and group ids with its own event id, and any other position sends nothing.
                switch (tab.getPosition()){
                    case 0:
                        StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044005),
                                getString(R.string.ac_msop_MSOP044005B), getString(R.string.ac_msop_MSOP044005B001));
                        break;
                    case 1:
                        StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044005),
                                getString(R.string.ac_msop_MSOP044005B), getString(R.string.ac_msop_MSOP044005B002));
                        break;
                    case 2:
                        StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044005),
                                getString(R.string.ac_msop_MSOP044005B), getString(R.string.ac_msop_MSOP044005B003));
                        break;
                    case 3:
                        StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044005),
                                getString(R.string.ac_msop_MSOP044005B), getString(R.string.ac_msop_MSOP044005B004));
                         break;
                    case 4:
                        StatisticsUtil.sendClickEvent(getString(R.string.ac_msop_MSOP044005),
                                getString(R.string.ac_msop_MSOP044005B), getString(R.string.ac_msop_MSOP044005B005));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ac_msop_MSOP044005);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_activity_invoice_synthesis_main_maidian);
    }

    /**
     * Builds the five tabs in display order, each with a title and a status code set through
     * setComplaintStatus: to be invoiced uses an empty string, mailed invoices "1", receipt and
     * check "2", platform bookkeeping "3", and all "0".
     */
    private void initTableList() {
        TransactionServiceFeTableBody todoBody = new TransactionServiceFeTableBody();
        todoBody.setTableName("待开票");
        todoBody.setComplaintStatus("");
        TransactionServiceFeTableBody mailBody = new TransactionServiceFeTableBody();
        mailBody.setTableName("邮寄发票");
        mailBody.setComplaintStatus("1");
        TransactionServiceFeTableBody cancelBody = new TransactionServiceFeTableBody();
        cancelBody.setTableName("签收核对");
        cancelBody.setComplaintStatus("2");
        TransactionServiceFeTableBody closedBody = new TransactionServiceFeTableBody();
        closedBody.setTableName("平台记账");
        closedBody.setComplaintStatus("3");
        TransactionServiceFeTableBody allBody = new TransactionServiceFeTableBody();
        allBody.setTableName("全部");
        allBody.setComplaintStatus("0");
        tableList.add(todoBody);
        tableList.add(mailBody);
        tableList.add(cancelBody);
        tableList.add(closedBody);
        tableList.add(allBody);
    }
}
