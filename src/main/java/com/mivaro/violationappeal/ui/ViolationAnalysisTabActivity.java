/*
 * Shows two analysis tabs, each a VGeneralAnalysisFragment created with index 0 or 1, switched by
 * a radio group that takes the place of the title. Fragments are looked up by the tags "tab_0" and
 * "tab_1" first, so instances the FragmentManager already holds are reused. Only tab 0 is added at
 * start; tab 1 is added the first time it is checked. Switching calls the fragments'
 * onPause/onResume directly and uses show/hide, so both fragments stay added once created.
 */
package com.mivaro.violationappeal.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.violationappeal.ui.fragment.VGeneralAnalysisFragment;

import java.util.ArrayList;
import java.util.List;

public class ViolationAnalysisTabActivity extends ViolationAppealBaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Starts at 0, matching the tab added in initView.
     */
    private int selectedIndex;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.va_activity_analysis_tab_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //返回按钮
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        findViewById(R.id.title).setVisibility(View.GONE);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setVisibility(View.VISIBLE);
        RadioButton radioBtn_1 = (RadioButton) findViewById(R.id.btn01);
        radioBtn_1.setText(getString(R.string.va_violation_analysis));
        RadioButton radioBtn_2 = (RadioButton) findViewById(R.id.btn02);
        radioBtn_2.setText(getString(R.string.va_penalty_analysis));
        radioGroup.setOnCheckedChangeListener(this);

        //初始化fragment
        fragments.clear();
        // Reusing a fragment found by tag avoids a second copy after the activity is recreated.
        for (int i = 0; i < 2; i++) {
            Fragment f = getFragmentManager().findFragmentByTag("tab_" + i);
            if (f == null) {
                f = VGeneralAnalysisFragment.newInstance(i);
            }
            fragments.add(f);
        }

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Skipping the add when tab 0 is already attached keeps it from being added twice.
        if (!fragments.get(0).isAdded()) {
            ft.add(R.id.tab_content, fragments.get(0), "tab_0");
        }
        ft.commit();

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button's position among the group's children is used as the fragment index,
        // so child 0 maps to fragment 0 and child 1 to fragment 1.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Lifecycle callbacks are invoked by hand because hidden fragments stay added and
                // get no pause or resume of their own.
                fragments.get(selectedIndex).onPause(); // 暂停当前tab
                if (fragment.isAdded()) {
                    fragment.onResume(); // 启动目标tab的onResume()
                } else {
                    // Added with its tag so a later lookup in initView finds it.
                    ft.add(R.id.tab_content, fragment, "tab_" + i);
                }
                showTab(i); // 显示目标tab
                selectedIndex = i;
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 切换tab
     *
     * @param idx 目标tab位置
     */
    private void showTab(int idx) {
        // Each fragment gets its own transaction, shown if it is the target and hidden otherwise.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
    }
}
