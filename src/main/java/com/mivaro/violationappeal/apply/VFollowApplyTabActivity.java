/*
 * Hosts the store and product tabs of one violation list, whose kind comes from the "type" extra
 * (4 appeals, 5 restrictions, anything else penalties). initViews labels the tabs, builds the
 * filter drawer and two VFollowApplyFragment instances, and adds only the first one.
 * onCheckedChanged adds the other fragment the first time it is selected, then shows one fragment
 * and hides the rest. loadData asks VFollowedApplyController for the filter options, which either
 * fill the drawer or, when unavailable, disable the filter icon. The controller is a shared
 * singleton holding the shop code and the chosen filters, so the activity sets the shop code at
 * start and clears the filters in onDestroy.
 */
package com.mivaro.violationappeal.apply;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.violationappeal.R;
import com.mivaro.violationappeal.apply.controller.VFollowedApplyController;
import com.mivaro.violationappeal.apply.fragment.VFollowApplyFragment;
import com.mivaro.violationappeal.base.ViolationAppealBaseActivity;
import com.mivaro.violationappeal.model.ViolationResult;
import com.mivaro.violationappeal.ui.DrawerHelper;

import java.util.ArrayList;
import java.util.List;

public class VFollowApplyTabActivity extends ViolationAppealBaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    /**
     * 违章申请列表流程
     * @api VFollowedApplyController -> loadStatusList() 加载筛选条件
     * 之后调用 VFollowedApplyController -> loadProcessList()
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the visible fragment in fragments; it starts at 0 because initViews adds
     * fragments.get(0) first.
     */
    private int currentTab;

    /**
     * 4：违章申请，5：限制，其他：处罚
     */
    private int queryType = 4;

    /**
     * Filter icon that opens the drawer; it is disabled whenever the filter options cannot be
     * loaded.
     */
    private ImageView filterView;
    private DrawerHelper drawerHelper;

    @Override
    protected final int getLayoutId() {
        return R.layout.va_activity_follow_apply_tab;
    }

    @Override
    protected final void initViews() {
        Intent intent = getIntent();
        // A missing extra falls back to 4, the appeal list.
        queryType = intent.getIntExtra("type",4);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        findViewById(R.id.title).setVisibility(View.GONE);

        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.radio_group);
        tabGroup.setVisibility(View.VISIBLE);
        // Only 4 and 5 have their own labels; every other value, including 2, gets the penalty
        // labels.
        if(queryType == 4){
            ((RadioButton)findViewById(R.id.btn01)).setText(getString(R.string.va_store_apply_tab));
            ((RadioButton)findViewById(R.id.btn02)).setText(getString(R.string.va_product_apply_tab));
        }else if(queryType == 5){
            ((RadioButton)findViewById(R.id.btn01)).setText(getString(R.string.va_store_limit_tab));
            ((RadioButton)findViewById(R.id.btn02)).setText(getString(R.string.va_product_limit_tab));
        }else{
            ((RadioButton)findViewById(R.id.btn01)).setText(getString(R.string.va_store_punish_tab));
            ((RadioButton)findViewById(R.id.btn02)).setText(getString(R.string.va_product_punish_tab));
        }
        tabGroup.setOnCheckedChangeListener(this);

        filterView = (ImageView) findViewById(R.id.iv_filter);
        filterView.setVisibility(View.VISIBLE);
        filterView.setOnClickListener(this);

        // 筛选抽屉的类型
        int type = 0;
        // Maps queryType to the drawer's filter type: 5 gives 4, 2 gives 2 and 4 gives 1, while
        // any other value keeps 0.
        switch (queryType){
            case 5:
                type = 4;
                break;
            case 2:
                type = 2;
                break;
            case 4:
                type = 1;
                break;
        }
        drawerHelper = new DrawerHelper((DrawerLayout) findViewById(R.id.drawer_layout),
                VFollowedApplyController.getInstance(),type);

        // The shop code comes from the current user and is stored on the controller, which adds it
        // to every list request.
        String groupCode = PlazaUserInfo.a().a(this);
        VFollowedApplyController.getInstance().setShopCode(groupCode);
        fragments.clear();
        // Index 0 is the store tab and 1 the product tab, matching the radio group child indexes
        // used in onCheckedChanged.
        for (int i = 0; i < 2; i++) {
            VFollowApplyFragment f = VFollowApplyFragment.newInstance(queryType,i);
            fragments.add(f);
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Only the first tab is added now; the second is added the first time it is selected.
        fragmentTransaction.add(R.id.tab_content, fragments.get(0));
        fragmentTransaction.commit();
    }

    @Override
    protected final void loadData() {
        // The drawer starts from an empty ViolationResult, which is replaced when loadStatusList
        // succeeds with returnFlag "Y".
        drawerHelper.updateFilters(new ViolationResult());
        VFollowedApplyController.getInstance().loadStatusList(queryType,callBack);
    }

    /**
     * Created when the activity is constructed, so it already exists when loadData uses it. A
     * success with returnFlag "Y" fills the drawer, while a null result, any other flag or a
     * failure disables the filter icon.
     */
    AjaxCallBack callBack = new AjaxCallBackWrapper(this) {
        @Override
        public final void a_(Object o) {
            ViolationResult t = (ViolationResult) o;
            if(t != null) {
                if ("Y".equals(t.returnFlag)) {
                    drawerHelper.updateFilters(t);
                } else {
                    filterView.setEnabled(false);
                }
            }else{
                filterView.setEnabled(false);
            }
        }

        @Override
        public final void a() {
            filterView.setEnabled(false);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton's filters so that the next list screen does not inherit them; the
        // shop code is kept.
        VFollowedApplyController.getInstance().reset();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // 遍历子控件
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            // 显示选中状态
            if (radioGroup.getChildAt(i).getId() == checkId) {
                // Child i of the group maps to fragments.get(i), so the group must keep its
                // buttons in the same order as the fragments.
                Fragment f = fragments.get(i);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // The old tab is paused and an already added new tab is resumed by direct calls,
                // because hiding and showing a fragment does not change its lifecycle.
                fragments.get(currentTab).onPause();
                if (f.isAdded()) {
                    f.onResume();
                } else {
                    fragmentTransaction.add(R.id.tab_content, f);
                }
                // Each fragment gets its own transaction, which shows the selected one and hides
                // the rest. commitAllowingStateLoss lets the switch go through even after the
                // state has been saved.
                for (int j = 0; j < fragments.size(); j++) {
                    Fragment fragment = fragments.get(j);
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    if (i == j) {
                        transaction.show(fragment);
                    } else {
                        transaction.hide(fragment);
                    }
                    transaction.commitAllowingStateLoss();
                }
                // Recorded so that the next switch knows which fragment to pause.
                currentTab = i;
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_filter) {
            drawerHelper.openDrawer();
        }
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

}
