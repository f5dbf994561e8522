/*
 * Hosts two tab fragments in one container and switches them from a radio group. Index 0 is the
 * plugin category list. Index 1 is the "my plugins" fragment, loaded by class name with a built-in
 * fallback. Fragments already attached under the tags "plugin_tab_0" and "plugin_tab_1" are reused
 * instead of new ones. showFragment adds the chosen fragment once under its tag, or calls onResume
 * on it if already added, then shows it and hides the other. The screen opens on tab 1. Each stop
 * posts a home-refresh event.
 */
package com.mivaro.msop.pluginmanager.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.mivaro.event.EventBus;
import com.mivaro.msop.pluginmanager.R;
import com.mivaro.msop.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.pluginmanager.base.PluginBaseFragment;
import com.mivaro.msop.pluginmanager.ui.fragment.category.PluginCategoryFragment;
import com.mivaro.msop.pluginmanager.ui.fragment.category.PluginMyPluginFragment;
import com.mivaro.msop.pluginmanager.utils.RefreshHomeEvent;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件分类
 */
public class PluginCategoryActivity extends PluginBaseActivity {
    /**
     * Position matters: 0 is the category fragment and 1 is the my-plugin fragment, and
     * showFragment, the radio listener and getMyPluginFragment all use these indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private HeaderBuilder headerBuilder;
    private RadioGroup radioGroup;
    /**
     * Each known button records a click statistic, sets the header title, switches the tab and
     * records a page view; any other checked id does nothing.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.btn_plugin_category) {
                StatisticsUtil
                        .trackClick(getString(R.string.click_msop_039001), getString(R.string.click_msop_039001a), getString(R.string.click_msop_039001a001));
                headerBuilder.setTitle(getString(R.string.plugin_manager_category));
                showFragment(0);
                StatisticsUtil.trackPage(getString(R.string.plugin_manager_category_code));
            } else if (checkedId == R.id.btn_my_plugin) {
                StatisticsUtil
                        .trackClick(getString(R.string.click_msop_039002), getString(R.string.click_msop_039002a), getString(R.string.click_msop_039002a001));
                headerBuilder.setTitle(getString(R.string.plugin_manager_mine));
                showFragment(1);
                StatisticsUtil.trackPage(getString(R.string.plugin_manager_mine_code));
            }
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.plugin_category_activity;
    }

    @Override
    protected final void initViews() {
        headerBuilder = new HeaderBuilder(this);
        // 设置标题
        headerBuilder.setTitle(getString(R.string.plugin_manager_mine));
        // 设置返回事件
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        radioGroup = (RadioGroup) findViewById(R.id.plugin_category_radio_group);
        // The first tab shown comes from loadData, not from this listener.
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    protected final void loadData() {
        // Looks up the tag that showFragment gave the fragment, so an instance the FragmentManager
        // already holds is reused rather than added a second time.
        Fragment restoredCategory = getFragmentManager().findFragmentByTag("plugin_tab_0");
        fragments.add(restoredCategory != null ? restoredCategory : new PluginCategoryFragment());
        try {
            @SuppressWarnings("unchecked")
            Class<PluginBaseFragment> myPluginClass = (Class<PluginBaseFragment>) Class.forName("com.mivaro.msop.module.plug.homepage.fragment.AppHomePageMyPluginFragment");
            PluginBaseFragment myPluginFragment = myPluginClass.newInstance();
            fragments.add(myPluginFragment);
        } catch (Exception e) {
            fragments.add(new PluginMyPluginFragment());
        }
        // If an attached instance exists it replaces the one just created, which is then dropped
        // without being added.
        Fragment restoredMyPlugin = getFragmentManager().findFragmentByTag("plugin_tab_1");
        if (restoredMyPlugin != null) {
            fragments.set(1, restoredMyPlugin);
        }
        // Always opens on the my-plugin tab, matching the initial title.
        showFragment(1);
    }

    /**
     * Adds the fragment the first time under "plugin_tab_" plus its index, the tag loadData
     * searches for; later calls on an added fragment call onResume directly so the tab can refresh
     * when shown again.
     */
    private void showFragment(int index) {
        Fragment fragment = fragments.get(index);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            fragment.onResume(); // 启动目标tab的onResume()
        } else {
            transaction.add(R.id.tab_content, fragment, "plugin_tab_" + index);
        }
        updateTabVisibility(index);
        // commitAllowingStateLoss lets the switch run even after the activity state was saved, at
        // the risk of that change being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void updateTabVisibility(int index) {
        // Uses a separate committed transaction for each fragment, showing only the one at index
        // and hiding all the others.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (index == i) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.pl_plugin_category_activity_title);
    }

    @Override
    public final String getStatCode() {
        // Uses the same statistics key as the category tab click.
        return getString(R.string.click_msop_039001);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    public final Fragment getMyPluginFragment() {
        // Index 1 may hold the reflected fragment, the fallback or the restored instance, so
        // callers get a Fragment, not a specific subclass.
        return fragments.get(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posted on every stop, including when the app goes to the background, not only when this
        // screen is closed.
        EventBus.getDefault().post(new RefreshHomeEvent(110030));
    }
}
