/*
 * Lets the user pick a goods category across four levels, shown as tabs over a ViewPager with one
 * list fragment per level. initData uses the views that initView finds, so initView must run
 * first. In initData, initTabs defines the four tabs, initTabListener styles them on change,
 * initPages creates and links the fragments, and requestCategories then loads the data.
 * categoryCallback fills only the level-one list and empties the other three; each upper fragment
 * holds references to all deeper ones. A GoodsRelationEvent of type 1001 closes the screen.
 */
package com.mivaro.folder.shop.goodsconnect.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.goodsconnect.GoodsRelationEvent;
import com.mivaro.folder.shop.goodsconnect.adapter.ccategory.GoodsCategoryPageAdapter;
import com.mivaro.folder.shop.goodsconnect.controller.GoodsConnectController;
import com.mivaro.folder.shop.goodsconnect.model.categroy.choose.ChooseCategoryEntity;
import com.mivaro.folder.shop.goodsconnect.model.categroy.choose.ChooseCategoryOneBean;
import com.mivaro.folder.shop.goodsconnect.model.categroy.choose.ChooseCategoryResult;
import com.mivaro.folder.shop.goodsconnect.model.categroy.choose.ChooseCategoryTabBean;
import com.mivaro.folder.shop.goodsconnect.ui.fragment.GoodsCategoryFourListFragment;
import com.mivaro.folder.shop.goodsconnect.ui.fragment.GoodsCategoryOneListFragment;
import com.mivaro.folder.shop.goodsconnect.ui.fragment.GoodsCategoryThreeListFragment;
import com.mivaro.folder.shop.goodsconnect.ui.fragment.GoodsCategoryTwoListFragment;
import com.mivaro.folder.shop.goodsconnect.util.GoodsConnectUtil;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.folder.shop.subaccount.submanager.view.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：选择类目页面
 */
public class ChooseCategoryActivity extends OpenplatFormBaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private OpenplatFormLoadingView loadingView;
    private GoodsCategoryPageAdapter pageAdapter;
    /**
     * Tab order here fixes page order: index i of this list labels tab i and seeds the fragment at
     * page i.
     */
    private List<ChooseCategoryTabBean> tabBeans = new ArrayList<>();
    private GoodsCategoryOneListFragment oneListFragment;
    private GoodsCategoryTwoListFragment twoListFragment;
    private GoodsCategoryThreeListFragment threeListFragment;
    private GoodsCategoryFourListFragment fourListFragment;
    /**
     * 获取选择类目
     */
    AjaxCallBackWrapper categoryCallback = new AjaxCallBackWrapper<ChooseCategoryResult>(getSelfActivity()) {

        @Override
        public void handleResult(ChooseCategoryResult result) {
            // The overlay is hidden first, so each branch below starts clean and shows at most one
            // of the empty or fail views.
            loadingView.hide();
            if (result != null && result.getContent() != null) {
                ChooseCategoryEntity model = result.getContent().getData();
                // Success needs both the "Y" return flag and a non-null data object; a missing
                // content or any other flag ends in the fail view, whose retry requests again.
                if ("Y".equals(result.getReturnFlag()) && model != null) {
                    List<ChooseCategoryOneBean> data = model.getCategoryList();
                    if (!EmptyUtil.isEmptyList(data)) {
                        oneListFragment.setItems(data);
                        // Lower levels are reset to empty lists so that entries from an earlier
                        // load, for example before a retry, do not stay visible under a new
                        // level-one list.
                        twoListFragment.setCategories(new ArrayList<>());
                        threeListFragment.setCategories(new ArrayList<>());
                        fourListFragment.setItems(new ArrayList<>());
                    } else {
                        loadingView.showNoMore();
                    }
                } else {
                    loadingView.showFail();
                }
            } else {
                loadingView.showFail();
            }
        }

        @Override
        public void handleErrorType(int type) {
            // Every error type shows the same fail view; its retry calls requestCategories(true).
            loadingView.showFail();
        }
    };

    private void initHeader() {
        MedicalGenericHeader header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle("选择类目");
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        header.initRightIcon();
        header.setRightIconVisibility(View.VISIBLE);
        header.setRightIconBackground(R.drawable.app_icon_search);
        header.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchCategoryActivity.class);
            }

        });
    }

    private void initTabListener() {
        // 选中的tab高亮，取消选中的恢复默认样式
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getPosition();

                // Before initPages attaches the custom views, getCustomView returns null and
                // nothing is styled.
                if (pageAdapter != null) {
                    View view = tab.getCustomView();
                    if (view != null) {
                        view.findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
                        TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);
                        tv.setTextColor(getResources().getColor(R.color.medical_color_007eff));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    // INVISIBLE rather than GONE keeps the indicator's space, so the tab's size
                    // does not change when the selection moves.
                    view.findViewById(R.id.v_indexTab).setVisibility(View.INVISIBLE);
                    TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);
                    tv.setTextColor(getResources().getColor(R.color._333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initTabs() {
        // 设置tablayout
        ChooseCategoryTabBean tabBean01 = new ChooseCategoryTabBean();
        // Codes "1" to "4" are passed to the fragments' newInstance, and the names become the tab
        // labels.
        tabBean01.setTabCode("1");
        tabBean01.setTabName("一级类目");
        ChooseCategoryTabBean tabBean02 = new ChooseCategoryTabBean();
        tabBean02.setTabCode("2");
        tabBean02.setTabName("二级类目");
        ChooseCategoryTabBean tabBean03 = new ChooseCategoryTabBean();
        tabBean03.setTabCode("3");
        tabBean03.setTabName("三级类目");
        ChooseCategoryTabBean tabBean04 = new ChooseCategoryTabBean();
        tabBean04.setTabCode("4");
        tabBean04.setTabName("四级类目");
        tabBeans.add(tabBean01);
        tabBeans.add(tabBean02);
        tabBeans.add(tabBean03);
        tabBeans.add(tabBean04);
    }

    private void initPages() {
        // The built-in indicator is hidden because each custom tab view carries its own v_indexTab
        // indicator.
        tabLayout.setSelectedTabIndicatorHeight(0);
        pageAdapter = new GoodsCategoryPageAdapter(getSelfActivity(), getSupportFragmentManager());
        //初始化fragment
        oneListFragment = GoodsCategoryOneListFragment.newInstance(tabBeans.get(0).getTabCode());
        twoListFragment = GoodsCategoryTwoListFragment.newInstance(tabBeans.get(1).getTabCode());
        threeListFragment = GoodsCategoryThreeListFragment.newInstance(tabBeans.get(2).getTabCode());
        fourListFragment = GoodsCategoryFourListFragment.newInstance(tabBeans.get(3).getTabCode());
        pageAdapter.addFragment(oneListFragment);
        pageAdapter.addFragment(twoListFragment);
        pageAdapter.addFragment(threeListFragment);
        pageAdapter.addFragment(fourListFragment);
        //设置关联关系
        oneListFragment.setTwoListFragment(twoListFragment);
        oneListFragment.setThreeListFragment(threeListFragment);
        oneListFragment.setFourListFragment(fourListFragment);

        twoListFragment.setThreeListFragment(threeListFragment);
        twoListFragment.setFourListFragment(fourListFragment);

        threeListFragment.setFourListFragment(fourListFragment);

        viewPager.setAdapter(pageAdapter);
        // Tabs are created from the adapter's pages here, so there are four tabs and the loop
        // below can index tabBeans by tab position.
        tabLayout.setupWithViewPager(viewPager, true);
        // A limit of 4 covers all four pages, so the ViewPager keeps every fragment alive while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        //设置各pager对应的tabText，并设置默认的第一个tab为选中态
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pageAdapter.createTabView(tabBeans.get(i).getTabName()));
        }
        // Tab 0 was selected by setupWithViewPager before its custom view existed, so its selected
        // look is applied here directly.
        tabLayout.getTabAt(0).getCustomView().findViewById(R.id.v_indexTab).setVisibility(View.VISIBLE);
        TextView tv = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_title);
        tv.setTextColor(getResources().getColor(R.color.medical_color_007eff));
    }

    public void requestCategories(boolean showDialog) {
        // showDialog only controls the full-screen loading overlay; the request is sent either
        // way.
        if (showDialog) {
            loadingView.showLoading();
        }
        // The store code from GoodsConnectUtil.getStoreCode6 is sent through the controller's
        // queryStoreInfo, and the reply lands in categoryCallback.
        GoodsConnectController.getInstance(getSelfActivity()).queryStoreInfo(GoodsConnectUtil.getInstance().getStoreCode6(getSelfActivity()), categoryCallback);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_choose_category;
    }

    @Override
    protected void initData() {
        // The order matters: tabs must exist before initPages reads them, and the request goes
        // last so the fragments exist to take the result.
        initTabs();
        initTabListener();
        initPages();
        // 请求接口数据
        requestCategories(true);
    }

    @Override
    protected void initView() {
        initHeader();
        tabLayout = (TabLayout) findViewById(R.id.tab_goods_category_check);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.goods_category_loading);
        viewPager = (ViewPager) findViewById(R.id.vp_goods_category_check);
        // Error and empty layouts are set up once, and both retry callbacks below reload with the
        // overlay shown.
        loadingView.setErrorView(LayoutInflater.from(getSelfActivity()).inflate(R.layout.sub_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(getSelfActivity()).inflate(R.layout.sub_layout_empty, null));
        loadingView.setFailMessage(getString(R.string.sub_error_msg));
        loadingView.setNoMoreMessage("没有相关商品数据");
        loadingView.hideEmptyClickView();
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                requestCategories(true);
            }

            @Override
            public void onNoMoreLister() {
                requestCategories(true);
            }
        });


    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * 切换tab的方法
     */
    public void selectTab(final int index) {
        // index must be 0 to 3; outside that range getTabAt returns null and tab.select() throws.
        // Selecting both the tab and the page keeps the tab strip and the ViewPager in step.
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        tab.select();
        viewPager.setCurrentItem(index);
    }

    /**
     * 收到类型为1001的关联事件时关闭自己
     *
     * @param event
     */
    public void onSuningEvent(GoodsRelationEvent event) {
        if (event != null && event.type == 1001) {
            defaultFinish();
        }
    }
}
