/*
 * Hosts two analysis tabs switched by a radio group, each backed by a VGeneralAnalysisFragment
 * created for index 0 or 1. initView sets up the tab bar, builds both fragments and adds only the
 * first, under tag "tab_0". The second fragment is added under "tab_1" the first time its button
 * is checked. Switching calls onPause and onResume on the fragments directly and hides every
 * fragment except the chosen one. The i-th child of the radio group selects fragments[i], so the
 * order of the buttons must match the order of the fragments.
 */
package com.mivaro.folder.aftersale.violationappeal.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.folder.aftersale.violationappeal.ui.fragment.VGeneralAnalysisFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ViolationAnalysisTabActivity extends ViolationAppealBaseActivity implements RadioGroup.OnCheckedChangeListener {

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The initial value 0 matches the fragment added in initView.
     */
    private int currentIndex;

    private void initFragments() {
        fragments.clear();
        // The count of 2 must match the two radio buttons, because onCheckedChanged uses the child
        // index into this list.
        for (int i = 0; i < 2; i++) {
            // A fragment restored after recreation is reused instead of adding a second one.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab_" + i);
            if (fragment == null) {
                fragment = VGeneralAnalysisFragment.newInstance(i);
            }
            fragments.add(fragment);
        }
    }

    private void initTabs() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.GONE);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setVisibility(View.VISIBLE);
        RadioButton btn01 = (RadioButton) findViewById(R.id.btn01);
        btn01.setText(getString(R.string.va_violation_analysis));
        RadioButton btn02 = (RadioButton) findViewById(R.id.btn02);
        btn02.setText(getString(R.string.va_penalty_analysis));
        radioGroup.setOnCheckedChangeListener(this);
    }


    /**
     * Each fragment gets its own transaction, committed with state loss allowed. currentIndex is
     * updated only after every fragment has been shown or hidden.
     */
    private void showFragment(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (position == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        currentIndex = position;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    @Override
    protected int getContentView() {
        return R.layout.va_activity_analysis_tab_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initTabs();
        initFragments();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A fragment restored with the activity is already added, so it is not added a second
        // time.
        if (!fragments.get(0).isAdded()) {
            fragmentTransaction.add(R.id.tab_content, fragments.get(0), "tab_0");
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Buttons are matched by child position. For example, checking the second child gives i =
        // 1, fragments[1] and the tag "tab_1".
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // getCurrentFragment still returns the old tab here, because showFragment updates
                // currentIndex only after this step.
                getCurrentFragment().onPause(); // 暂停当前tab
                if (fragment.isAdded()) {
                    fragment.onResume(); // 启动目标tab的onResume()
                } else {
                    // The add goes into ft, which is committed after showFragment has committed
                    // its own transactions.
                    ft.add(R.id.tab_content, fragment, "tab_" + i);
                }
                showFragment(i);
                ft.commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
