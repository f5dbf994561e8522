/*
 * Hosts two tabs in one container: a category tab at index 0 and a my-plugins tab at index 1. Tabs
 * are switched by hiding and showing fragments rather than replacing them. initData builds the
 * fragment list, reusing fragments the FragmentManager restored under the tags "plugin_tab_0" and
 * "plugin_tab_1", then shows the tab named by the "pageType" extra. The radio group later switches
 * tabs, updates the header title and sends click statistics. initData needs initView to have
 * created header first, and every stop posts a RefreshHomeEvent on the event bus.
 */
package com.mivaro.msop.module.pluginmanager.ui;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseFragment;
import com.mivaro.msop.module.pluginmanager.ui.fragment.category.PluginCategoryFragment;
import com.mivaro.msop.module.pluginmanager.ui.fragment.category.PluginMyPluginFragment;
import com.mivaro.msop.module.pluginmanager.utils.RefreshHomeEvent;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签下的插件的Activity
 */
public class PluginCategoryActivity extends PluginBaseActivity {

    private HeaderBuilder header;
    private RadioGroup radioGroup;
    /**
     * List position equals the tab index (0 category, 1 my plugins); showFragment, showTab and
     * getFragment index into it directly.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.plugin_category_activity;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_msop_039001);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.pl_plugin_category_activity_title);
    }


    @Override
    protected void initData() {
        //如果云平台版本没有云APP不集成这个fragment（聚合页下的"我的云APP"）
        Fragment restoredCategory = getSupportFragmentManager().findFragmentByTag("plugin_tab_0");
        // After recreation the manager has already re-added the tagged fragment, so reusing it
        // keeps a second copy from being added to tab_content.
        fragments.add(restoredCategory != null ? restoredCategory : new PluginCategoryFragment());
        PluginBaseFragment fragment = null;
        try {
            // The my-plugins tab prefers a fragment class loaded by name; if loading,
            // instantiating or casting fails, the catch adds PluginMyPluginFragment instead, so
            // index 1 is filled either way.
            Class<?> aClass = Class.forName("com.mivaro.msop.module.plug.homepage.fragment.AppHomePageMyPluginFragment");
            fragment = (PluginBaseFragment) aClass.newInstance();
            fragments.add(fragment);
        } catch (Exception e) {
            fragments.add(new PluginMyPluginFragment());
        }
        Fragment restoredMyPlugin = getSupportFragmentManager().findFragmentByTag("plugin_tab_1");
        // A restored tab-1 fragment takes precedence over the one just created above.
        if (restoredMyPlugin != null) {
            fragments.set(1, restoredMyPlugin);
        }

        // Missing extras or a missing key give 1, the my-plugins tab; 0 opens the category tab,
        // and the header title follows the same choice.
        int pageType = 1;
        if (null != getIntent().getExtras())
            pageType = getIntent().getExtras().getInt("pageType", 1);

        header.setTitle(getString(pageType == 1 ? R.string.plugin_manager_mine : R.string.plugin_manager_category));
        showFragment(pageType);
    }

    @Override
    protected void initView() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.plugin_manager_mine));
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });

        radioGroup = (RadioGroup) findViewById(R.id.plugin_category_radio_group);
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * 标签切换的监听
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Each branch sends its click event, sets the title, shows the tab and then sends the
            // click number, so the two statistics calls surround the switch.
            if (checkedId == R.id.btn_plugin_category) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_msop_039001), getString(R.string.click_msop_039001a), getString(R.string.click_msop_039001a001));
                header.setTitle(getString(R.string.plugin_manager_category));
                showFragment(0);
                StatisticsUtil.sendClickNo(getString(R.string.plugin_manager_category_code));
            } else if (checkedId == R.id.btn_my_plugin) {
                StatisticsUtil.sendClickEvent(getString(R.string.click_msop_039002), getString(R.string.click_msop_039002a), getString(R.string.click_msop_039002a001));
                header.setTitle(getString(R.string.plugin_manager_mine));
                showFragment(1);
                StatisticsUtil.sendClickNo(getString(R.string.plugin_manager_mine_code));
            }
        }
    };

    /**
     * Each call opens a separate transaction on the support FragmentManager; callers commit it
     * themselves.
     */
    private FragmentTransaction newTransaction(int index) {
        return getSupportFragmentManager().beginTransaction();
    }


    /**
     * 展示Fragment
     *
     * @param index 需要展示的Fragment
     */
    private void showFragment(int index) {
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = newTransaction(index);
        // An added fragment is not added again; its onResume is invoked directly instead. A new
        // fragment is added under the tag "plugin_tab_" + index, which is the tag initData looks
        // up after recreation.
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            ft.add(R.id.tab_content, fragment, "plugin_tab_" + index);
        }
        // showTab commits its own show and hide transactions before this add transaction is
        // committed.
        showTab(index);
        // Allowing state loss lets a tab switch go through even after the activity state was
        // saved, though that change is then not part of the saved state.
        ft.commitAllowingStateLoss();
    }

    /**
     * 显示当前索引的fragment，隐藏其余fragment
     *
     * @param index 需要展示的Fragment的索引
     */
    private void showTab(int index) {
        // Uses one transaction per fragment, showing the chosen index and hiding every other, so
        // only the chosen tab stays visible.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = newTransaction(index);
            if (index == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 获取当前索引的Fragment
     *
     * @param index 索引值
     * @return 获取当前索引的Fragment
     */
    public Fragment getFragment(int index) {
        return fragments.get(index);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Posted on every stop, including when another screen covers this one, not only when
        // leaving.
        EventBus.getDefault().post(new RefreshHomeEvent(110030));
    }


}
