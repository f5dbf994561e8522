/*
 * Hosts two fragments in one container and switches them from a RadioGroup. initViews reuses
 * fragments the FragmentManager already holds under FRAGMENT_TAGS, for example after recreation,
 * or creates new ones, and adds only the first at start. onCheckedChanged maps the checked button
 * to a fragment by its child position and adds that fragment on first use. It then shows the
 * chosen fragment and hides the other through one transaction per fragment. The search icon is
 * visible only on the first tab.
 */
package com.mivaro.cevaluationmanagement.module.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.base.CEvaluationManagementBaseActivity;
import com.mivaro.cevaluationmanagement.module.analysis.CEvaluationAnalysisMainFragment;
import com.mivaro.cevaluationmanagement.module.ui.fragment.CEvaluationManagementFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CEvaluationManagementMainActivity extends CEvaluationManagementBaseActivity implements RadioGroup.OnCheckedChangeListener {

    private CEvaluationManagementFragment managementFragment;
    private CEvaluationAnalysisMainFragment analysisFragment;
    // 当前显示的是管理界面还是分析界面
    private int currentTab;

    private ImageView searchIcon;
    /**
     * Entry i must match RadioGroup child i, because onCheckedChanged picks the fragment and tag
     * by child position.
     */
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Fragment manager tags, in the same order as {@link #fragments}.
     */
    private static final String[] FRAGMENT_TAGS = {"tab_management", "tab_analysis"};

    @Override
    protected final void initViews() {
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        RadioGroup group = (RadioGroup) findViewById(R.id.radio_group);
        group.setOnCheckedChangeListener(this);
        // Looking up by tag first reuses a fragment the system restored, so the isAdded check
        // below does not add a second copy.
        managementFragment = (CEvaluationManagementFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAGS[0]);
        if (managementFragment == null) {
            managementFragment = new CEvaluationManagementFragment();
        }
        analysisFragment = (CEvaluationAnalysisMainFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAGS[1]);
        if (analysisFragment == null) {
            analysisFragment = new CEvaluationAnalysisMainFragment();
        }
        fragments.add(managementFragment);
        fragments.add(analysisFragment);

        // Only the first tab is added up front; the second is added on its first selection.
        if (!managementFragment.isAdded()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.tab_content, fragments.get(0), FRAGMENT_TAGS[0]);
            transaction.commit();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_cevaluationmanagement;
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Matches by child position: with two buttons, the first maps to index 0 and the second to
        // 1.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // show and hide leave fragment lifecycle states unchanged, so onPause and onResume
                // are called directly to mark the outgoing and incoming tab.
                fragments.get(currentTab).onPause(); // 暂停当前tab
                if (fragment.isAdded()) {
                    fragment.onResume(); // 启动目标tab的onResume()
                } else {
                    ft.add(R.id.tab_content, fragment, FRAGMENT_TAGS[i]);
                }
                // Each showTabs call commits its own transaction. ft carries only the add for a
                // tab opened for the first time.
                for (int j = 0; j < fragments.size(); j++) {
                    showTabs(i, j);
                }
                currentTab = i;
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved, though that change may be lost on restore.
                ft.commitAllowingStateLoss();
                if (0 == i) {
                    searchIcon.setVisibility(View.VISIBLE);
                } else if (1 == i) {
                    searchIcon.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * 调整到对应类型上
     *
     * @param checkId 选中的tab下标
     * @param tabId   当前处理的tab下标
     */
    private void showTabs(int checkId, int tabId) {
        // The fragment is only shown or hidden here, never removed.
        Fragment fragment2remove = fragments.get(tabId);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (checkId == tabId) {
            transaction.show(fragment2remove);
        } else {
            transaction.hide(fragment2remove);
        }
        transaction.commitAllowingStateLoss();
    }

    public void search(View view) {
        openActivity(CEMSearchActivity.class, null);
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected final void initData() {
    }

    @Override
    public final String getPageName() {
        return null;
    }
}
