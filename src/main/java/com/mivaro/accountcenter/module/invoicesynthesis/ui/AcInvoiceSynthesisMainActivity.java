/*
 * Builds a five-tab screen. A ViewPager is bound to a TabLayout, and a header row sits above them.
 * Five TransactionServiceFeTableBody entries, each a tab label and a status string, are passed in
 * list order to AcInvoiceSynthesisTablePagerAdapter, which supplies the pages. The header's click
 * listener opens AcInvoiceSynthesisOtherListSearchActivity. Selecting a tab changes the visibility
 * value passed to headerBuilder.g and sends a string-resource triple for that position to
 * StatisticsUtil.a.
 */
package com.mivaro.accountcenter.module.invoicesynthesis.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicesynthesis.adapter.AcInvoiceSynthesisTablePagerAdapter;
import com.mivaro.accountcenter.module.ordersettlement.model.transactionservicefeetable.TransactionServiceFeTableBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

public class AcInvoiceSynthesisMainActivity extends AcBaseActivity {

    private HeaderBuilder headerBuilder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AcInvoiceSynthesisTablePagerAdapter tablePagerAdapter;
    /**
     * The order of this list sets the tab order. It is filled only by c() and never cleared, so
     * running c() a second time would append five more entries.
     */
    private List<TransactionServiceFeTableBody> tableBodies = new ArrayList<>();

    @Override
    protected final int b() {
        // The layout returned here must contain R.id.tab_order and R.id.vp_order, because c()
        // casts the findViewById results for those ids and uses them without null checks.
        return R.layout.ac_activity_invoice_synthesis_main;
    }

    @Override
    protected final void d() {

    }

    @Override
    protected final void c() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.b(R.string.ac_ac_activity_invoice_synthesis_main_title);
        headerBuilder.a(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.c(null);
        // The header view starts as GONE to match tab position 0, which also gets GONE in
        // onTabSelected. Keep the two consistent if the default tab changes.
        headerBuilder.g(View.GONE);
        headerBuilder.e(R.drawable.ac_search_sp);
        headerBuilder.d(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.a(getString(R.string.ac_msop_MSOP044005),
                        getString(R.string.ac_msop_MSOP044005A), getString(R.string.ac_msop_MSOP044005A001));
                a(AcInvoiceSynthesisOtherListSearchActivity.class, null);
            }
        });
        // Each entry pairs a label with a status string. The first entry uses an empty string and
        // the last uses "0", so a tab's position in the list and its status value are not the same
        // number; position 4 carries "0".
        TransactionServiceFeTableBody tableBody_1 = new TransactionServiceFeTableBody();
        tableBody_1.setTableName("待开票");
        tableBody_1.setComplaintStatus("");
        TransactionServiceFeTableBody tableBody_2 = new TransactionServiceFeTableBody();
        tableBody_2.setTableName("邮寄发票");
        tableBody_2.setComplaintStatus("1");
        TransactionServiceFeTableBody tableBody_3 = new TransactionServiceFeTableBody();
        tableBody_3.setTableName("签收核对");
        tableBody_3.setComplaintStatus("2");
        TransactionServiceFeTableBody tableBody_4 = new TransactionServiceFeTableBody();
        tableBody_4.setTableName("示例记账");
        tableBody_4.setComplaintStatus("3");
        TransactionServiceFeTableBody tableBody_5 = new TransactionServiceFeTableBody();
        tableBody_5.setTableName("全部");
        tableBody_5.setComplaintStatus("0");
        tableBodies.add(tableBody_1);
        tableBodies.add(tableBody_2);
        tableBodies.add(tableBody_3);
        tableBodies.add(tableBody_4);
        tableBodies.add(tableBody_5);
        tabLayout = (TabLayout) findViewById(R.id.tab_order);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        // The adapter gets this same list instance and the framework FragmentManager from
        // getFragmentManager(), not a support-library one.
        tablePagerAdapter = new AcInvoiceSynthesisTablePagerAdapter(this, tableBodies, getFragmentManager());
        viewPager.setAdapter(tablePagerAdapter);
        // With autoRefresh set to true, the TabLayout rebuilds its tabs from the adapter's page
        // titles whenever the adapter changes. The tabs are therefore not added by hand here.
        tabLayout.setupWithViewPager(viewPager, true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every position except 0 makes the header view VISIBLE; position 0 hides it
                // again.
                headerBuilder.g(tab.getPosition() == 0 ? View.GONE : View.VISIBLE);
                // Cases 0 through 4 line up with the five entries in tableBodies. A sixth tab
                // would fall into default and pass nothing to StatisticsUtil.a unless a case is
                // added for it.
                switch (tab.getPosition()) {
                    case 0:
                        StatisticsUtil.a(getString(R.string.ac_msop_MSOP044005),
                                getString(R.string.ac_msop_MSOP044005B), getString(R.string.ac_msop_MSOP044005B001));
                        break;
                    case 1:
                        StatisticsUtil.a(getString(R.string.ac_msop_MSOP044005),
                                getString(R.string.ac_msop_MSOP044005B), getString(R.string.ac_msop_MSOP044005B002));
                        break;
                    case 2:
                        StatisticsUtil.a(getString(R.string.ac_msop_MSOP044005),
                                getString(R.string.ac_msop_MSOP044005B), getString(R.string.ac_msop_MSOP044005B003));
                        break;
                    case 3:
                        StatisticsUtil.a(getString(R.string.ac_msop_MSOP044005),
                                getString(R.string.ac_msop_MSOP044005B), getString(R.string.ac_msop_MSOP044005B004));
                        break;
                    case 4:
                        StatisticsUtil.a(getString(R.string.ac_msop_MSOP044005),
                                getString(R.string.ac_msop_MSOP044005B), getString(R.string.ac_msop_MSOP044005B005));
                        break;
                    default:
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
    protected final OpenplatFormBaseActivity a() {
        // Returns null rather than an activity instance.
        return null;
    }

    @Override
    public final String f_() {
        return getString(R.string.ac_msop_MSOP044005);
    }

    @Override
    public final String e() {
        return getString(R.string.ac_activity_invoice_synthesis_main_maidian);
    }
}
