/*
 * Hosts a two-tab inventory search screen. The text in the inherited search box becomes a name or
 * code query, which is handed to the fragment of the selected tab, and that fragment loads its own
 * results. initView builds a pager with one StoreSearchFragment per tab title. It also wires a tab
 * listener that assigns currentFragment and inventoryType. search() reads both fields, so a tab
 * must have been selected before it runs. searchText and searched remember the last submitted
 * keyword, so switching tabs can rerun it on the other fragment.
 */
package com.mivaro.store;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.openplatform.framework.Ibase.list.BaseSearchListActivity;
import com.mivaro.store.adapter.StoreFragmentAdapter;
import com.mivaro.store.adapter.StoreSearchAdapter;
import com.mivaro.store.fragment.StoreSearchFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 库存查询搜索框界面
 */
public class StoreSearchActivity extends BaseSearchListActivity {

    /**
     * Picker index: 0 puts the keyword into commodityName and 1 into commodityCode. search()
     * leaves both fields as they were for any other value.
     */
    private int searchType = 0;//0按商品名称；1按商品编码
    private List<String> searchItems = new ArrayList<>();
    private StoreSearchAdapter searchAdapter;//搜索结果列表适配器
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView cancelView;

    /**
     * tab标题
     */
    private List<String> tabTitles;

    /**
     * 表示当前的查询的类型（当前tab位置）. 0=可查库存 1=实物库存
     */
    String inventoryType;
    /**
     * ViewPager 适配器
     */
    StoreFragmentAdapter fragmentAdapter;
    /**
     * Assigned only in onTabSelected and dereferenced by search(), so it must be set before any
     * search runs.
     */
    StoreSearchFragment currentFragment;

    @Override
    public RecyclerView.Adapter getSearchAdapter() {
        return searchAdapter;
    }

    /**
     * 仓库号
     */
    private String warehouseCode;
    private String commodityName;
    private String commodityCode;
    /**
     * Last text read by search(). It is overwritten even when that text is empty.
     */
    String searchText;
    /**
     * Becomes true after the first non-empty search and never resets. Tab switches use it to
     * decide whether to rerun the query.
     */
    boolean searched = false;

    @Override
    protected void initView() {
        super.initView();
        // Read once from the launching intent and passed unchanged to the fragment on every
        // search.
        warehouseCode = getIntent().getStringExtra("warehouseCode");
        searchHeader.setUp();
        searchEditText.setHint(R.string.store_search_hint_text);
        searchAdapter = new StoreSearchAdapter(this, searchItems);
        tabLayout = (TabLayout) findViewById(R.id.tab_order);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
        cancelView = (TextView) findViewById(R.id.tv_base_search_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends result code 3 back to the caller before the screen closes.
                StoreSearchActivity.this.setResult(3);
                finish();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (fragmentAdapter != null) {
                    // instantiateItem returns the fragment the pager actually shows (restored or
                    // added below), so each tab's fragment keeps its own keyword between switches.
                    fragmentAdapter.startUpdate(viewPager);
                    currentFragment = (StoreSearchFragment) fragmentAdapter.instantiateItem(viewPager, position);
                    // finishUpdate commits any fragment transaction that instantiateItem opened;
                    // otherwise a newly created fragment would stay unattached.
                    fragmentAdapter.finishUpdate(viewPager);
                    // Tab position as a string, 0 → "0" and 1 → "1". These are the two values
                    // StoreAvailableAdapter uses to choose a row layout.
                    inventoryType = String.valueOf(position);
                    String text = searchEditText.getText().toString();
                    // If this tab's fragment already holds the current text as its keyword, no
                    // reload is made.
                    if (currentFragment.keyword.equals(text)) {
                        return;
                    }
                    // Reruns only a submitted keyword that is still in the box. Example: after
                    // searching "milk" on tab 0, switching to tab 1 loads "milk" there. If the box
                    // was edited without submitting, no query is made.
                    if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(text) && searched && searchText.equals(text)) {
                        search();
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

        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.store_home_available));
        tabTitles.add(getString(R.string.strore_home_physical));


        // Fragments are created once, one per title, so page order matches tab order.
        fragmentAdapter = new StoreFragmentAdapter(getFragmentManager());
        for (String title : tabTitles) {
            fragmentAdapter.addFragment(StoreSearchFragment.newInstance(), title);
        }

        viewPager.setAdapter(fragmentAdapter);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Builds the tabs from the adapter's page titles. Because the listener was added first,
        // these tabs use it.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_search;
    }

    @Override
    public List<String> getSearchTypes() {
        return Arrays.asList(getResources().getStringArray(R.array.store_search_type));
    }

    @Override
    public void onSearchTypeChanged(int position) {
        super.onSearchTypeChanged(position);
        searchType = position;
        searchEditText.setHint(R.string.store_search_hint_text);

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onSearch() {
        search();
    }

    /**
     * 搜索
     */
    void search() {
        searchText = searchEditText.getText().toString();
        // Empty input shows the hint as a message and stops. The fragment and searched are left
        // unchanged.
        if (TextUtils.isEmpty(searchText)) {
            showMessage(R.string.store_search_hint_text);
            return;
        }
        searched = true;
        // Clears the other field so that only one criterion is sent.
        if (searchType == 0) {
            commodityName = searchText;
            commodityCode = "";
        } else if (searchType == 1) {
            commodityName = "";
            commodityCode = searchText;
        }

        currentFragment.setSearchParams(warehouseCode,
                commodityName, commodityCode, inventoryType, searchText);

        currentFragment.loadData(false);

    }

}
