package com.mivaro.openplatform.framework.Ibase.list;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.net.OpenPlatformNetActivity;
import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 描述:搜索列表页面基类: a search field with a type selector (setSelectData) and a cancel button
 * above a pull-to-refresh list. The keyboard's search key calls search(); picking a type calls
 * onItemClick(position). A layout of a subclass keeps the ids of sdk_activity_base_search_list.
 * The views stand under two names each, the names that the subclasses use.
 */
public abstract class BaseSearchListActivity extends OpenPlatformNetActivity implements IBaseSearchList,
        View.OnClickListener {

    protected PtrClassicFrameLayout ptrLayout;
    protected PtrClassicFrameLayout refreshLayout;
    protected RecyclerViewMore listView;
    protected RecyclerViewMore recyclerView;
    protected OpenplatFormLoadingView loadingView;
    protected OpenplatFormLoadingView loadingLayout;
    protected EditText searchInput;
    protected EditText searchEditText;
    protected TextView selectView;
    private List<String> selectData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listView != null) {
            listView.setAdapter(setAdapter());
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.sdk_activity_base_search_list;
    }

    @Override
    protected void initView() {
        searchInput = findViewById(R.id.et_base_search);
        searchEditText = searchInput;
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        View cancel = findViewById(R.id.tv_base_search_cancel);
        cancel.setOnClickListener(this);
        selectView = findViewById(R.id.tv_base_search_select);
        selectData = setSelectData();
        if (showSelect() && selectData != null && !selectData.isEmpty()) {
            selectView.setVisibility(View.VISIBLE);
            selectView.setText(selectData.get(0));
            selectView.setOnClickListener(this);
        } else {
            selectView.setVisibility(View.GONE);
        }
        loadingView = findViewById(R.id.base_loading);
        loadingLayout = loadingView;
        initRefreshViews();
    }

    private void initRefreshViews() {
        ptrLayout = findViewById(R.id.ptr_base_list);
        refreshLayout = ptrLayout;
        listView = findViewById(R.id.rv_base_list);
        recyclerView = listView;
        if (ptrLayout != null) {
            ptrLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, ptrLayout));
            ptrLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    pullDown();
                }
            });
        }
        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(this));
            listView.setCanLoadMore(loadMore());
            listView.addItemDecoration(setItemDecoration());
            listView.setOnLoadListener(new OnLoadMoreListener() {
                @Override
                public void loadMore() {
                    pullUp();
                }
            });
        }
    }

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
        popup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, selectData));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
        if (selectData != null && position >= 0 && position < selectData.size()) {
            selectView.setText(selectData.get(position));
        }
    }

    /**
     * 结束刷新及加载更多状态
     */
    protected void completeRefresh() {
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }
        if (listView != null) {
            listView.loadMoreComplete();
        }
    }

    @Override
    public RecyclerView.ItemDecoration setItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = YTUtility.dip2px(BaseSearchListActivity.this, 10f);
            }
        };
    }

    @Override
    public boolean showSelect() {
        return true;
    }

    @Override
    public boolean loadMore() {
        return true;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
