/*
 * Hosts the traffic overview screen: a two-tab radio group swaps a traffic-data fragment and a
 * traffic-ranking fragment into one frame, and a back button leaves. initView binds the views,
 * attaches the listeners and shows the data fragment. Each tab change sends a click statistic and
 * replaces the frame content with a newly built fragment. The statistics page id and page name
 * follow whichever tab is checked.
 */
package com.mivaro.folder.shop.datachannel.module.trafficoverview.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.base.DhBaseActivity;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.fragment.DhTrafficDataFragment;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.fragment.DhTrafficRankFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

/*** 
 * 流量概览主页面
 *
 */
@Route(path = "/shop/trafficoverview/DhTrafficOverviewActivity")
public class DhTrafficOverviewActivity extends DhBaseActivity {
    private ImageView backButton;
    private RadioGroup tabGroup;
    
    private RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup arg0, int arg1) {
            // The left tab shows the data fragment and the right tab the ranking fragment; any
            // other id does nothing.
            if (arg1 == R.id.btn_left) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036006),
                        getString(R.string.click_code_msop036006a), getString(R.string.click_code_msop036006a001));
                showFragment(1);
            } else if (arg1 == R.id.btn_right) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop036007),
                        getString(R.string.click_code_msop036007a), getString(R.string.click_code_msop036007a001));
                showFragment(2);
            }
        }
    };
    
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the back icon's id leads to defaultFinish.
            if (v.getId() == R.id.iv_back) {
                defaultFinish();
            }
        }
    };
    
    /**
     * 显示Fragment
     * 
     * @param type 1 显示流量数据，其他显示流量TOP
     */
    private void showFragment(int type) {
        // Both fragments are created on every call, but only one is used. replace drops whatever
        // the frame held, so switching tabs never reuses an earlier fragment instance or its
        // state.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        DhTrafficDataFragment fragmentData = new DhTrafficDataFragment();
        DhTrafficRankFragment fragmentRank = new DhTrafficRankFragment();
        if (1 == type) {
            transaction.replace(R.id.dh_frame_layout, fragmentData);
        } else {
            transaction.replace(R.id.dh_frame_layout, fragmentRank);
        }
        // commit schedules the transaction rather than running it at once.
        transaction.commit();
    }
    
    @Override
    protected int getContentView() {
        return R.layout.dh_activity_traffic_overview;
    }
    
    /* 统计页面ID */
    @Override
    public String getStatisticsPageId() {
        // Any id other than the left button, including no selection, reports the ranking page id.
        if (R.id.btn_left == tabGroup.getCheckedRadioButtonId()) {
            return getString(R.string.click_code_msop036006);
        } else {
            return getString(R.string.click_code_msop036007);
        }
    }
    
    /* 统计页面名称 */
    @Override
    public String getStatisticsProcessor() {
        if (R.id.btn_left == tabGroup.getCheckedRadioButtonId()) {
            return getString(R.string.dh_traffic_overview_page);
        } else {
            return getString(R.string.dh_traffic_overview_right_page);
        }
    }
    
    @Override
    protected void initData() {
    }
    
    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(backClickListener);
        tabGroup = (RadioGroup) findViewById(R.id.pt_head_radio_group);
        tabGroup.setOnCheckedChangeListener(tabCheckListener);
        // Shows the data fragment directly without checking a radio button, so no click statistic
        // is sent for the first display.
        showFragment(1);
    }
    
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
