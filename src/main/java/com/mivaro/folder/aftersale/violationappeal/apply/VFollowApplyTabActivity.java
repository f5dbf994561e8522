/*
 * Hosts two list tabs and a filter drawer for one violation category, chosen by the "type" intent
 * extra. initView reads the type, labels the radio buttons and builds a DrawerHelper over the
 * shared VFollowedApplyController. It also gives that controller the store code, creates both list
 * fragments and adds the first. initData then binds an empty result into the drawer and requests
 * the filter options, so it relies on initView having run first. Checking a radio button pauses
 * the visible fragment and shows the matching one, and onDestroy clears the filter choices held in
 * the controller singleton.
 */
package com.mivaro.folder.aftersale.violationappeal.apply;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.offlineutil.OfflineUtil;
import com.mivaro.folder.aftersale.violationappeal.apply.controller.VFollowedApplyController;
import com.mivaro.folder.aftersale.violationappeal.apply.fragment.VFollowApplyFragment;
import com.mivaro.folder.aftersale.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.folder.aftersale.violationappeal.model.ViolationResult;
import com.mivaro.folder.aftersale.violationappeal.ui.DrawerHelper;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.List;

public class VFollowApplyTabActivity extends ViolationAppealBaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Position i pairs with radio button i, which onCheckedChanged relies on.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private int selectedIndex;
    /**
     * Defaults to 4, as does a missing "type" extra. It picks the tab labels, the drawer index,
     * the filter request and each fragment's query type.
     */
    private int type = 4;
    private ImageView filterButton;
    private DrawerHelper drawerHelper;
    /**
     * A "Y" response binds the returned options into the drawer. Any other flag, a null model or a
     * request error disables the filter button.
     */
    AjaxCallBack resultCallback = new AjaxCallBackWrapper<ViolationResult>(this) {

        @Override
        public void handleErrorType(int errorType) {
            filterButton.setEnabled(false);
        }

        @Override
        public void handleResult(ViolationResult model) {
            if (model != null) {
                if ("Y".equals(model.returnFlag)) {
                    drawerHelper.bindResult(model);
                } else {
                    filterButton.setEnabled(false);
                }
            } else {
                filterButton.setEnabled(false);
            }
        }
    };

    private void initFragments() {
        // Clears first so the list always holds two fragments; i becomes each fragment's "index"
        // argument.
        fragments.clear();
        for (int i = 0; i < 2; i++) {
            VFollowApplyFragment fragment = VFollowApplyFragment.newInstance(type,i);
            fragments.add(fragment);
        }
    }

    /**
     * initial views
     */
    private void initTabs() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        findViewById(R.id.title).setVisibility(View.GONE);
        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setVisibility(View.VISIBLE);
        // Types 4 and 5 have their own labels; any other type, including 2, falls through to the
        // punish labels.
        if (type == 4) {
            ((RadioButton)findViewById(R.id.btn01)).setText(getString(R.string.va_store_apply_tab));
            ((RadioButton) findViewById(R.id.btn02)).setText(getString(R.string.va_product_apply_tab));
        } else if (type == 5){
            ((RadioButton)findViewById(R.id.btn01)).setText(getString(R.string.va_store_limit_tab));
            ((RadioButton) findViewById(R.id.btn02)).setText(getString(R.string.va_product_limit_tab));
        } else {
            ((RadioButton)findViewById(R.id.btn01)).setText(getString(R.string.va_store_punish_tab));
            ((RadioButton) findViewById(R.id.btn02)).setText(getString(R.string.va_product_punish_tab));
        }
        radioGroup.setOnCheckedChangeListener(this);
        filterButton = findViewById(R.id.iv_filter);
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setOnClickListener(this);
    }

    /**
     * Show the fragment at position index while hide the other fragments.
     *
     * @param index position of the fragment to show
     */
    private void showFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (index == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            // Commits with state loss allowed, so a tab switch after the state is saved does not
            // throw.
            ft.commitAllowingStateLoss();
        }
        // Set last, so getCurrentFragment still returns the old tab until here.
        selectedIndex = index;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(selectedIndex);
    }


    @Override
    protected int getContentView() {
        return R.layout.va_activity_follow_apply_tab;
    }

    @Override
    protected void initData() {
        // Bound first so the drawer holds a result even if the filter request fails.
        drawerHelper.bindResult(new ViolationResult());
        VFollowedApplyController.getInstance().queryList(type,resultCallback);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 4);
        initTabs();
        int index = mapTabIndex(type);
        drawerHelper =
                new DrawerHelper((DrawerLayout) findViewById(R.id.drawer_layout), VFollowedApplyController.getInstance(), index);
        // The controller keeps the shop code in a static field that loadProcessList sends with
        // every list request.
        String storeCode = OfflineUtil.getInstance().getStoreCode2(VFollowApplyTabActivity.this);
        VFollowedApplyController.getInstance().setShopCode(storeCode);
        initFragments();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The second fragment is added only when its radio button is first checked.
        ft.add(R.id.tab_content, fragments.get(0));
        ft.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Matches by child position, so button i maps to fragments.get(i).
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                Fragment targetFragment = fragments.get(i);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                // Show and hide leave the lifecycle state unchanged, so the outgoing fragment is
                // paused by hand before selectedIndex moves.
                getCurrentFragment().onPause();
                // A fragment that is already added is resumed by hand. A new one is queued in ft,
                // which is committed after showFragment's transactions.
                if (targetFragment.isAdded()) {
                    targetFragment.onResume();
                } else {
                    ft.add(R.id.tab_content, targetFragment);
                }
                showFragment(i);
                ft.commitAllowingStateLoss();
            }
        }
    }


    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_filter) {
            drawerHelper.openDrawer();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Conditions outlive this screen in the controller singleton, so they are reset here; the
        // static shop code is kept.
        VFollowedApplyController.getInstance().clearConditions();
    }
    /**
     * Gives the drawer index: type 2 gives 2, 4 gives 1, 5 gives 4 and any other type gives 0. The
     * initial 4 is always overwritten.
     */
    private int mapTabIndex(int type) {
        int index = 4;
        switch (type) {
            case 2:
                index = 2;
                break;
            case 4:
                index = 1;
                break;
            case 5:
                index = 4;
                break;
            default:
                index = 0;
        }
        return index;
    }

}
