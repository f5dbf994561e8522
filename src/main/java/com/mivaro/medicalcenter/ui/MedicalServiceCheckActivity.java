/*
 * Builds a screen of four tabs, each backed by a detail fragment that receives its tab code as the
 * exam type. The list order sets three things at once: the fragment order in the pager, the tab
 * order, and the text of each tab. A custom tab view replaces the stock indicator. The tab
 * listener shows or hides that view's underline and recolours its title on each selection change.
 * Tab 0's look is set by hand at the end, after the custom views exist.
 */
package com.mivaro.medicalcenter.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.adapter.ServiceCheckPageAdapter;
import com.mivaro.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.medicalcenter.bean.ServiceCheckTabBody;
import com.mivaro.medicalcenter.ui.fragment.MedicalServiceCheckDetailFragment;
import com.mivaro.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务体检
 */
public class MedicalServiceCheckActivity extends MedicalCenterBaseActivity {

    private MedicalGenericHeader header;
    private TabLayout           tabLayout;
    private ViewPager           viewPager;
    /**
     * Position i here matches pager page i and tab i; both loops below index into this list.
     */
    private List<ServiceCheckTabBody>     tabList     = new ArrayList<>();
    ServiceCheckPageAdapter pageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.medical_activity_service_tab_layout;
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void initViews() {
        header = new MedicalGenericHeader(this);
        header.setTitle("服务体检");
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Each code is handed to the fragment at the same index, and each name becomes that tab's
        // title.
        ServiceCheckTabBody t1 = new ServiceCheckTabBody();
        t1.setTabCode("T02");
        t1.setTabName("物流体检");
        ServiceCheckTabBody t2 = new ServiceCheckTabBody();
        t2.setTabCode("T01");
        t2.setTabName("客服体检");
        ServiceCheckTabBody t3 = new ServiceCheckTabBody();
        t3.setTabCode("T04");
        t3.setTabName("退货退款");
        ServiceCheckTabBody t4 = new ServiceCheckTabBody();
        t4.setTabCode("T05");
        t4.setTabName("投诉体检");
        tabList.add(t1);
        tabList.add(t2);
        tabList.add(t3);
        tabList.add(t4);
        tabLayout = findViewById(R.id.tab_check);
        viewPager = findViewById(R.id.vp_check);
        // With a limit of 1, the pages on each side of the current one stay built.
        viewPager.setOffscreenPageLimit(1); //预加载两边分页
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (pageAdapter != null) {
                    View v = tab.getCustomView();
                    // Custom views are attached only after setupWithViewPager. Any selection
                    // callback raised while the tabs are being created finds no view yet and does
                    // nothing.
                    if (v != null) {
                        v.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                        ((TextView) v.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.medical_color_007eff));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v != null) {
                    v.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                    ((TextView) v.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color._333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Hides the built-in indicator, because the v_indexTab view inside each custom tab acts as
        // the underline instead.
        tabLayout.setSelectedTabIndicatorHeight(0);
        pageAdapter = new ServiceCheckPageAdapter(this, getFragmentManager());
        // Fragments must be added before the adapter is set on the pager, so the pager sees all
        // four pages at once.
        for (int i = 0; i < tabList.size(); i++) {
            MedicalServiceCheckDetailFragment fragment = MedicalServiceCheckDetailFragment.newInstance(tabList.get(i).getTabCode());
            pageAdapter.addFragment(fragment);
        }
        viewPager.setAdapter(pageAdapter);
        // Creates the tabs from the adapter's pages, which replaces any existing tabs. The custom
        // views can therefore only be attached afterwards.
        tabLayout.setupWithViewPager(viewPager, true);
        // tabList.get(i) relies on the tab count not exceeding the number of entries added above.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pageAdapter.createTabView(tabList.get(i).getTabName()));
        }
        // Styles the first tab as selected by hand, since its custom view did not exist when it
        // became selected during setup.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        ((TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(R.color.medical_color_007eff));
    }

    @Override
    protected void initData() {


    }

    @Override
    public String getPageId() {
        return null;
    }
}
