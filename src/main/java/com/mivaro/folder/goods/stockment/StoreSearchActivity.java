/*
 * Inventory search screen built on BaseSearchListActivity. It receives a warehouseCode extra and
 * shows two tabs, each a StoreSearchFragment in a ViewPager. The type menu sets selectedType, and
 * performSearch puts the typed keyword into either the name or the code parameter. It then hands
 * that, with the warehouse code and tab index, to the fragment in view. Switching tab re-runs the
 * last search on the newly shown fragment when that fragment's searchText differs from the input.
 * Cancel finishes with result 3, which StoreHomeActivity treats as a signal to reload.
 */
package com.mivaro.folder.goods.stockment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.stockment.adapter.StoreFragmentAdapter;
import com.mivaro.folder.goods.stockment.adapter.StoreSearchAdapter;
import com.mivaro.folder.goods.stockment.fragment.StoreSearchFragment;
import com.mivaro.openplatform.framework.Ibase.list.BaseSearchListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 仓库搜索
 */
public class StoreSearchActivity extends BaseSearchListActivity {
    private StoreSearchAdapter searchAdapter;
    private List<String> adapterData = new ArrayList<>();
    private TabLayout tabLayout;
    private StoreFragmentAdapter pagerAdapter;
    private List<String> tabTitles;
    private ViewPager viewPager;
    private StoreSearchFragment currentFragment;
    // 搜索类型：0 按名称/编码搜索，1 按另一项搜索
    private int selectedType = 0;

    private String warehouseCode;
    private String tabIndex;
    private String keyword;
    private String nameKeyword;
    private String codeKeyword;
    private TextView cancelView;
    private boolean searchStarted = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_store_search;
    }

    @Override
    protected void initView() {
        super.initView();
        warehouseCode = getIntent().getStringExtra("warehouseCode");
        loadingView.hide();
        searchInput.setHint(R.string.store_search_hint_text);
        searchAdapter = new StoreSearchAdapter(this, adapterData);
        tabLayout = findViewById(R.id.tab_order);
        viewPager = findViewById(R.id.vp_order);
        cancelView = findViewById(R.id.tv_base_search_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result 3 is what StoreHomeActivity checks before reloading its visible fragment.
                setResult(3);
                finish();
            }
        });
        initTabListener();
        initTabs();
    }

    private void initTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (pagerAdapter != null) {
                    // instantiateItem gives the fragment the pager shows, also one restored after
                    // the screen was recreated; getItem would give a new, never-added one.
                    pagerAdapter.startUpdate(viewPager);
                    currentFragment = (StoreSearchFragment) pagerAdapter.instantiateItem(viewPager, position);
                    pagerAdapter.finishUpdate(viewPager);
                    // tabIndex is only set here, so performSearch sends the index of the last
                    // selected tab, for example "1" for the second tab.
                    tabIndex = position + "";
                    String search = searchInput.getText().toString();
                    // A re-search happens only if a search was started, the input still equals the
                    // last searched keyword, and this fragment's searchText differs from the
                    // input. After searching "abc" on the first tab, opening the second tab
                    // searches "abc" there. If the input was edited to "abd" without searching,
                    // nothing is loaded.
                    if (currentFragment.searchText.equals(search) || TextUtils.isEmpty(keyword) || TextUtils.isEmpty(search)) {
                        return;
                    } else if (searchStarted) {
                        if (keyword.equals(search))
                            performSearch();
                    } else {
                        return;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void pullDown() {

    }

    @Override
    public void pullUp() {

    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // The menu position is the search type: 0 sends the keyword as the name and 1 as the code.
        // Other positions leave both values from the previous search.
        selectedType = position;
        searchInput.setHint(R.string.store_search_hint_text);
    }

    @Override
    public List<String> setSelectData() {
        // Menu entries come from the store_search_type array, whose order fixes the meaning of
        // selectedType.
        return Arrays.asList(getResources().getStringArray(R.array.store_search_type));
    }

    @Override
    public RecyclerView.Adapter setAdapter() {
        return searchAdapter;
    }

    @Override
    public void search() {
        performSearch();
    }

    private void performSearch() {
        keyword = searchInput.getText().toString();
        // keyword has already been overwritten at this point, so an empty submit also stops tab
        // switches from re-searching until the next real search.
        if (TextUtils.isEmpty(keyword)) {
            showGravityToast(R.string.store_search_hint_text);
            return;
        }
        // From here on, tab switches may repeat this search.
        searchStarted = true;
        if (selectedType == 0) {
            nameKeyword = keyword;
            codeKeyword = "";
        } else if (selectedType == 1) {
            nameKeyword = "";
            codeKeyword = keyword;
        }
        // The raw keyword is sent along with the split name and code values.
        currentFragment.setParams(warehouseCode, nameKeyword, codeKeyword, tabIndex,keyword);
        currentFragment.loadData(false);
    }

    private void initTabs() {
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.store_home_available));
        tabTitles.add(getString(R.string.strore_home_physical));
        pagerAdapter = new StoreFragmentAdapter(getSupportFragmentManager());
        for (String title : tabTitles) {
            pagerAdapter.addFragment(StoreSearchFragment.newInstance(), title);
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }
}
