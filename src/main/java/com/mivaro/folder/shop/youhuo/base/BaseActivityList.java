/*
 * Base screen for a tabbed list: a TabLayout over a NoScrollViewPager whose pages are fragments of
 * the subclass's type argument F, one per BaseItemMenu from createItemMenus. initView binds the
 * views and sets the start visibility. initData uses those views to build tabs and pages, keep tab
 * and page selection in step, wire the search box and create the condition popup. Search mode
 * hides the tab row, stops swiping and searches with searchType, which the popup sets to "0" or
 * "1". Cancelling restores the tabs and reruns the page's search with its menu id.
 */
package com.mivaro.folder.shop.youhuo.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.youhuo.widget.viewpager.NoScrollViewPager;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivityList<F extends BaseFragmentList> extends OpenplatFormBaseActivity implements View.OnClickListener {

    protected TabLayout tabLayout;
    protected NoScrollViewPager viewPager;
    protected LinearLayout tabContainer;
    protected LinearLayout searchLayout;
    protected LinearLayout conditionTypeLayout;
    protected TextView conditionTypeView;
    protected ImageView moreTabImage;
    protected EditText searchEditText;
    /**
     * Mirrors the search box text after every edit; read through getSearchText.
     */
    private String searchText;
    /**
     * Search condition used in search mode: "0" after choosing the comment_goods entry, "1" after
     * the privacy_goods entry; set to "0" when the popup is built and not reset on cancel.
     */
    private String searchType;
    private PopupWindow popupWindow;

    protected BaseViewPagerAdapter pagerAdapter;
    /**
     * Final and aligned with the pager: entry i is the menu for page i, or a single placeholder
     * when createItemMenus returns nothing.
     */
    protected final List<BaseItemMenu> itemMenus = new ArrayList<>();
    protected List<BaseFragmentList> fragments = new ArrayList<>();

    protected TextView titleView;

    /**
     * Both entries run the same steps with their own value: set searchType and the label, close
     * the popup, store the value as the current fragment's menu id when it has a menu, then rerun
     * that fragment's search.
     */
    private void initPopupWindow() {
        searchType = "0";//默认在售
        View view = LayoutInflater.from(this).inflate(R.layout.pop_product_search, null, false);
        LinearLayout layoutTriverSearch = view.findViewById(R.id.layout_in_the_sale);
        LinearLayout layoutHandbookSearch = view.findViewById(R.id.layout_for_sale_in);
        TextView itemContentFirst = view.findViewById(R.id.item_content_first);
        TextView itemContentSecond = view.findViewById(R.id.item_content_second);
        itemContentFirst.setText(getString(R.string.comment_goods));
        itemContentSecond.setText(getString(R.string.privacy_goods));
        layoutTriverSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchType = "0";
                conditionTypeView.setText(getString(R.string.comment_goods));
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                int currentPageIndex = viewPager.getCurrentItem();
                BaseFragmentList oItemFragmentList = (BaseFragmentList) pagerAdapter.getItem(currentPageIndex);
                if (oItemFragmentList.getItemMenu() != null) {
                    oItemFragmentList.getItemMenu().setId(searchType);
                }
                oItemFragmentList.doSearchActiion(searchType);
            }
        });
        layoutHandbookSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchType = "1";
                conditionTypeView.setText(getString(R.string.privacy_goods));
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                int currentPageIndex = viewPager.getCurrentItem();
                BaseFragmentList oItemFragmentList = (BaseFragmentList) pagerAdapter.getItem(currentPageIndex);
                if (oItemFragmentList.getItemMenu() != null) {
                    oItemFragmentList.getItemMenu().setId(searchType);
                }
                oItemFragmentList.doSearchActiion(searchType);
            }
        });
        // Focusable and outside-touchable with a transparent background, so a tap outside the
        // popup or the back key dismisses it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public String getSearchText() {
        return searchText;
    }

    public void initTabs() {
        // Null or empty menus take the else branch: the tab row is hidden and one fragment is
        // created without arguments.
        List<BaseItemMenu> itemMenu = createItemMenus();
        itemMenus.clear();
        if (itemMenu != null && itemMenu.size() > 0) {
            itemMenus.addAll(itemMenu);
            TabLayout.Tab tab;
            for (BaseItemMenu oItemMenu : itemMenus) {
                try {
                    // The fragment's arguments get the object returned by myClone, while the tab
                    // tag and itemMenus keep the original.
                    BaseItemMenu itemMenu1 = (BaseItemMenu) oItemMenu.myClone();
                    tab = tabLayout.newTab();
                    tab.setText(oItemMenu.getName());
                    tab.setTag(oItemMenu);
                    // Added before initData registers the selection listener, so the initial
                    // selection from isChecked does not run onTabSelected.
                    tabLayout.addTab(tab, oItemMenu.isChecked());
                    F f = createFragment();
                    Bundle bd = new Bundle();
                    bd.putSerializable("itemMenu", itemMenu1);
                    f.setArguments(bd);
                    fragments.add(f);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tabContainer.setVisibility(View.GONE);
            // The placeholder gives itemMenus one entry for the single fragment, so the index
            // lookups in the click handlers stay in range.
            itemMenus.add(new BaseItemMenu());
            F f = createFragment();
            fragments.add(f);
        }
        pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments, itemMenus);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected int getContentView() {
        return R.layout.yh_activity_base_list;
    }

    public F createFragment() {
        try {
            // Reads F from the direct superclass's type arguments, so the concrete activity must
            // extend BaseActivityList with a concrete class argument, or the cast fails and is
            // rethrown as RuntimeException. F also needs a public no-argument constructor for
            // newInstance.
            Type superG = this.getClass().getGenericSuperclass();
            Class fragment = (Class) ((ParameterizedType) superG).getActualTypeArguments()[0];
            return (F) fragment.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract List<BaseItemMenu> createItemMenus();

    @Override
    protected void initData() {
        // Uses views bound in initView, so initView must have run before this.
        initTabs();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the BaseItemMenu attached in initTabs; tabs and pages were built in
                // the same order, so its position in itemMenus is the page index.
                BaseItemMenu oItemMenu = (BaseItemMenu) tab.getTag();
                oItemMenu.setChecked(true);
                int index = itemMenus.indexOf(oItemMenu);
                viewPager.setCurrentItem(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                BaseItemMenu oItemMenu = (BaseItemMenu) tab.getTag();
                oItemMenu.setChecked(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab row in step after a swipe. When a tap selected the tab, it is
                // already selected, so this reaches the empty onTabReselected and the two
                // listeners do not loop.
                tabLayout.getTabAt(position).select();
                BaseFragmentList oItemFragmentList = (BaseFragmentList) pagerAdapter.getItem(position);
                // Runs the page's search with its own menu id, or with null when the fragment has
                // no menu.
                oItemFragmentList.doSearchActiion(oItemFragmentList.getItemMenu() != null ? oItemFragmentList.getItemMenu().getId() : null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Search or Enter runs the search once, on key down, and consumes the key. In search
                // mode the tab row is hidden and searchType is applied; otherwise the search runs
                // with null.
                if (keyCode == KeyEvent.KEYCODE_SEARCH
                        || keyCode == KeyEvent.KEYCODE_ENTER
                        || (event != null && KeyEvent.KEYCODE_SEARCH == event
                        .getKeyCode())) {
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    int currentPageIndex = viewPager.getCurrentItem();
                    BaseFragmentList oItemFragmentList = (BaseFragmentList) pagerAdapter.getItem(currentPageIndex);
                    if (tabContainer.getVisibility() == View.GONE) {
                        if (oItemFragmentList.getItemMenu() != null) {
                            if (itemMenus != null) {
                                // The only guard on the write is that itemMenus has an entry at
                                // the current index; the id written is searchType, not that
                                // entry's id.
                                if (itemMenus.size() > currentPageIndex) {
                                    if (itemMenus.get(currentPageIndex) != null) {
                                        oItemFragmentList.getItemMenu().setId(searchType);
                                    }
                                }
                            }
                        }
                        oItemFragmentList.doSearchActiion(searchType);
                    } else {
                        oItemFragmentList.doSearchActiion(null);
                    }
                    return true;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString();
            }
        });
        // Built last, so popupWindow is null until initData finishes.
        initPopupWindow();
    }


    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.yh_tablayout);
        viewPager = (NoScrollViewPager) findViewById(R.id.yh_viewpager);
        tabContainer = (LinearLayout) findViewById(R.id.yh_tablinearlayout);
        searchLayout = (LinearLayout) findViewById(R.id.search_linearlayout);
        moreTabImage = (ImageView) findViewById(R.id.yh_img_more_tab);
        conditionTypeLayout = findViewById(R.id.layout_condition_type);
        conditionTypeView = findViewById(R.id.tv_condition_type);
        searchEditText = (EditText) findViewById(R.id.et_search);
        titleView = (TextView) findViewById(R.id.yh_title);
        findViewById(R.id.tv_cancle_search).setOnClickListener(this);
        findViewById(R.id.yh_search).setOnClickListener(this);
        findViewById(R.id.yh_back).setOnClickListener(this);
        conditionTypeView.setOnClickListener(this);

        // Start state: tab row shown; search bar, condition selector and more-tab image hidden.
        conditionTypeLayout.setVisibility(View.GONE);
        titleView.setText(getTitle());
        searchLayout.setVisibility(View.GONE);
        moreTabImage.setVisibility(View.GONE);
        tabContainer.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        if (R.id.yh_back == view.getId()) {
            finish();
        } else if ((R.id.yh_search) == view.getId()) {
            // Entering search mode turns swiping off and resets the page's menu id from itemMenus
            // before searching.
            viewPager.setScroll(false);
            tabContainer.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            int currentPageIndex = viewPager.getCurrentItem();
            BaseFragmentList oItemFragmentList = (BaseFragmentList) pagerAdapter.getItem(currentPageIndex);
            if (oItemFragmentList.getItemMenu() != null) {
                if (itemMenus != null) {
                    if (itemMenus.size() > currentPageIndex) {
                        if (itemMenus.get(currentPageIndex) != null) {
                            oItemFragmentList.getItemMenu().setId(itemMenus.get(currentPageIndex).getId());
                        }
                    }
                }
            }
            // tabContainer was set GONE just above, so in this branch the search always runs with
            // searchType.
            if (tabContainer.getVisibility() == View.GONE) {
                oItemFragmentList.doSearchActiion(searchType);
            }
        } else if (R.id.tv_cancle_search == view.getId()) {
            viewPager.setScroll(true);
            searchLayout.setVisibility(View.GONE);
            // With no tabs, as in the placeholder case, the tab row stays hidden after cancelling.
            tabContainer.setVisibility(tabLayout.getTabCount() > 0 ? View.VISIBLE : View.GONE);
            // Clearing the text fires afterTextChanged, so searchText is empty before the search
            // below runs.
            searchEditText.setText("");
            BaseFragmentList oItemFragmentList = (BaseFragmentList) pagerAdapter.getItem(viewPager.getCurrentItem());
            if (oItemFragmentList.getItemMenu() != null) {
                oItemFragmentList.getItemMenu().setId(itemMenus.get(viewPager.getCurrentItem()).getId());
            }
            // searchType and the condition label are left as they were, so the next search mode
            // starts with the last chosen condition.
            oItemFragmentList.doSearchActiion(itemMenus.get(viewPager.getCurrentItem()).getId());
        } else if (view.getId() == R.id.tv_condition_type) {
            showProductCode(view);
        }
    }

    public void showProductCode(View view) {
        // Returns without showing anything when EmptyUtil.isNull reports popupWindow as null, as
        // it is before initData builds it.
        if (EmptyUtil.isNull(popupWindow)) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Toggles the popup: drops it 10 px below the anchor, or dismisses it if it is already
            // showing.
            popupWindow.showAsDropDown(view, 0, 10);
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
