/*
 * Hosts two tab pages inside one container and switches between them from a RadioGroup: an
 * evaluation-management fragment and an evaluation-analysis fragment. initView reuses fragments
 * the fragment manager already holds under FRAGMENT_TAGS and creates any that are missing, but
 * adds only the management page at first. The analysis page is added the first time its radio
 * button is checked. onCheckedChanged maps the checked button's child index to the same index in
 * fragments. selectTab then shows that page, hides the rest and records currentTabIndex. The
 * search icon is visible only while the management tab is active.
 */
package com.mivaro.folder.trade.reviewment.module.ui;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.base.CEvaluationManagementBaseActivity;
import com.mivaro.folder.trade.reviewment.module.analysis.CEvaluationAnalysisMainFragment;
import com.mivaro.folder.trade.reviewment.module.ui.fragment.CEvaluationManagementFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/trade/reviewment/CEvaluationManagementMainActivity")
public class CEvaluationManagementMainActivity extends CEvaluationManagementBaseActivity implements RadioGroup.OnCheckedChangeListener {

  /**
   * Index 0 is the management page and index 1 is the analysis page. The RadioGroup's child order
   * must match, because onCheckedChanged looks up pages by child index.
   */
  private final List<Fragment> fragments = new ArrayList<>();
  /**
   * Fragment manager tags, in the same order as {@link #fragments}.
   */
  private static final String[] FRAGMENT_TAGS = {"tab_management", "tab_analysis"};

  private ImageView searchIcon;
  /**
   * Starts at 0, so before any tab change getCurrentFragment returns the management page.
   */
  private int currentTabIndex;
  private CEvaluationManagementFragment managementFragment;
  private CEvaluationAnalysisMainFragment analysisFragment;

  /**
   * Each page gets its own transaction, committed with state loss allowed, so a switch made after
   * state saving does not throw.
   */
  @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB) private void selectTab(int checkeTabIndex) {
    for (int i = 0; i < fragments.size(); i++) {
      Fragment fragment = fragments.get(i);
      FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
      if (checkeTabIndex == i) {
        tran.show(fragment);
      } else {
        tran.hide(fragment);
      }
      tran.commitAllowingStateLoss();
    }
    currentTabIndex = checkeTabIndex;
  }

  /**
   * Throws if called before initView has filled fragments.
   */
  public Fragment getCurrentFragment() {
    return fragments.get(currentTabIndex);
  }

  @Override protected int getContentView() {
    return R.layout.activity_cevaluationmanagement;
  }

  public void goBack(View view) {
    this.finish();
  }

  @Override protected void initData() {

  }

  @Override @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB) protected void initView() {
    searchIcon = (ImageView) findViewById(R.id.iv_search);
    RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
    radioGroup.setOnCheckedChangeListener(this);

    getIntent().getIntExtra("tabIndex", 0);

    // Passed to the management page so it can open on a given inner tab; defaults to 0.
    int subTabIndex = getIntent().getIntExtra("subTabIndex", 0);

    // Looking up by tag first lets a recreated activity reuse the restored fragments instead of
    // stacking new copies in the container.
    managementFragment = (CEvaluationManagementFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[0]);
    if (managementFragment == null) {
      managementFragment = CEvaluationManagementFragment.createWithIndex(subTabIndex);
    }
    analysisFragment = (CEvaluationAnalysisMainFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAGS[1]);
    if (analysisFragment == null) {
      analysisFragment = new CEvaluationAnalysisMainFragment();
    }

    fragments.add(managementFragment);
    fragments.add(analysisFragment);

    // Only the first page is added here; after a restore it is already added, so this step is
    // skipped.
    if (!managementFragment.isAdded()) {
      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      fragmentTransaction.add(R.id.tab_content, fragments.get(0), FRAGMENT_TAGS[0]);
      fragmentTransaction.commit();
    }
  }

  @Override @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB) public void onCheckedChanged(RadioGroup group,
      int checkedId) {
    for (int i = 0; i < group.getChildCount(); i++) {
      if (group.getChildAt(i).getId() == checkedId) {
        Fragment fragment = fragments.get(i);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The outgoing page gets onPause and the incoming page gets onResume called directly,
        // since hide and show alone do not trigger those callbacks.
        getCurrentFragment().onPause();

        if (fragment.isAdded()) {
          fragment.onResume();
        } else {
          // A page shown for the first time is added under its tag, so a later findFragmentByTag
          // in initView can find it.
          ft.add(R.id.tab_content, fragment, FRAGMENT_TAGS[i]);
        }

        // selectTab commits its show and hide transactions before ft, which holds the add, is
        // committed.
        selectTab(i);
        ft.commitAllowingStateLoss();
        // Child 0 is the management tab and child 1 is the analysis tab.
        switch (i) {
          case 0:
            searchIcon.setVisibility(View.VISIBLE);
            break;
          case 1:
            searchIcon.setVisibility(View.INVISIBLE);
            break;
        }
      }
    }
  }

  public void search(View view) {
    openActivity(CEMSearchActivity.class);
  }

  @Override protected OpenplatFormBaseActivity getSelfActivity() {
    return this;
  }

  @Override public String getStatisticsProcessor() {
    return null;
  }
}
