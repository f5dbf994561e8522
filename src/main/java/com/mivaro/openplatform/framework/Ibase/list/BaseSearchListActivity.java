/*
 * Runs on BaseListActivity's lifecycle. initView lets the parent build the list and then copies
 * its views into the alias fields; initHeader wires the search field, the cancel button and the
 * type selector. The selector is shown only when showSelect is true and setSelectData returns a
 * non-empty list. It starts on the first entry and opens a popup of all entries, and each pick
 * goes through onItemClick to update the label. initData is empty, so loading starts wherever a
 * subclass puts it.
 */
package com.mivaro.openplatform.framework.Ibase.list;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.R;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 描述:搜索列表页面基类: a list page (BaseListActivity) whose header is a search field with a type
 * selector (setSelectData) and a cancel button. The keyboard's search key calls search(); picking a
 * type calls onItemClick(position). A layout of a subclass keeps the ids of
 * sdk_activity_base_search_list. The subclasses name the list's views under second names as well:
 * recyclerView, refreshLayout, loadingLayout, searchEditText.
 */
public abstract class BaseSearchListActivity extends BaseListActivity implements IBaseSearchList,
        View.OnClickListener {

    /**
     * Aliases filled in initView from the parent's ptrLayout, listView and loadingView; they are
     * null until then.
     */
    protected PtrClassicFrameLayout refreshLayout;
    protected RecyclerViewMore recyclerView;
    protected OpenplatFormLoadingView loadingLayout;
    /**
     * After initHeader, both names point to the same EditText.
     */
    protected EditText searchInput;
    protected EditText searchEditText;
    protected TextView selectView;
    /**
     * Stored from setSelectData so the popup and onItemClick read the same list.
     */
    private List<String> selectData;

    @Override
    protected int getContentView() {
        return R.layout.sdk_activity_base_search_list;
    }

    @Override
    protected String setHeadTitle() {
        return null;
    }

    @Override
    protected void initView() {
        // super runs first so the parent's views exist before they are copied.
        super.initView();
        refreshLayout = ptrLayout;
        recyclerView = listView;
        loadingLayout = loadingView;
    }

    /**
     * The search bar takes the title bar's place.
     */
    @Override
    protected void initHeader() {
        searchInput = findViewById(R.id.et_base_search);
        searchEditText = searchInput;
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_base_search_cancel).setOnClickListener(this);
        selectView = findViewById(R.id.tv_base_search_select);
        selectData = setSelectData();
        // setSelectData is called once per initHeader, and its result is kept in selectData.
        if (showSelect() && selectData != null && !selectData.isEmpty()) {
            selectView.setVisibility(View.VISIBLE);
            // The first entry is the initial label; for example, with types A and B the selector
            // shows A.
            selectView.setText(selectData.get(0));
            selectView.setOnClickListener(this);
        } else {
            selectView.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty so each subclass decides when to load.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_base_search_cancel) {
            defaultFinish();
        } else if (v.getId() == R.id.tv_base_search_select) {
            showSelectPopup();
        }
    }

    private void showSelectPopup() {
        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAnchorView(selectView);
        // The adapter is built on selectData, so the popup lists what setSelectData returned.
        popup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, selectData));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed first, then the pick goes through onItemClick, so a
                // subclass override sees every pick.
                popup.dismiss();
                BaseSearchListActivity.this.onItemClick(position);
            }
        });
        popup.show();
    }

    /**
     * 选择了一种搜索类型: the selector shows it.
     */
    public void onItemClick(int position) {
        // Out-of-range positions and a null list are ignored, so any index is accepted without
        // throwing.
        if (selectData != null && position >= 0 && position < selectData.size()) {
            selectView.setText(selectData.get(position));
        }
    }

    /**
     * 结束刷新及加载更多状态
     */
    protected void completeRefresh() {
        finishLoading();
    }

    @Override
    public boolean showSelect() {
        return true;
    }
}
