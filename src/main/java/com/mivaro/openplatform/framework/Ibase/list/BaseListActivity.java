/*
 * Provides a base screen that shows one vertical list under a titled header, with pull-to-refresh
 * at the top, load-more at the bottom and a loading/error view over it. Subclasses supply the
 * title, the adapter and the pullDown/pullUp requests. A pull gesture and the error view's retry
 * both call pullDown, and reaching the list end calls pullUp. finishLoading then clears both the
 * refresh and load-more indicators once a request ends.
 */
package com.mivaro.openplatform.framework.Ibase.list;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.net.OpenPlatformNetActivity;
import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.YTUtility;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 描述:列表页面基类,扩展header，加载等基础布局
 */
public abstract class BaseListActivity extends OpenPlatformNetActivity implements IBaseList {

    /**
     * 下拉刷新布局
     */
    protected PtrClassicFrameLayout ptrLayout;
    /**
     * 列表
     */
    protected RecyclerViewMore listView;
    /**
     * loading
     */
    protected OpenplatFormLoadingView loadingView;
    /**
     * 头部布局
     */
    protected HeaderBuilder headerBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is attached only after super.onCreate returns, so listView must already have
        // been assigned from the layout by then, or this line throws a NullPointerException.
        listView.setAdapter(setAdapter());
    }

    /**
     * 设置当前activity 标题
     *
     * @return 当前activity 标题
     */
    protected abstract String setHeadTitle();

    @Override
    protected int getContentView() {
        return R.layout.sdk_activity_base_list;
    }

    @Override
    protected void initView() {
        // The header is built before the refresh views and loading view are looked up from the
        // layout returned by getContentView.
        initHeader();
        initRefreshViews();
        //错误页点击重新请求
        loadingView = findViewById(R.id.base_loading);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                //暂无数据时的点击事件
            }

            @Override
            public void onErrorLister() {
                // Clicking the error page retries by running the same request as a pull-down
                // refresh.
                pullDown();
            }
        });

    }

    /**
     * 初始化头部
     */
    protected void initHeader() {
        // The back button finishes the activity through defaultFinish rather than the plain system
        // back handling.
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(setHeadTitle());
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * 初始化刷新
     */
    private void initRefreshViews() {
        ptrLayout = findViewById(R.id.ptr_base_list);
        // bindHeader's result is used as the visible refresh header, and the result of a second
        // call is registered as a UI handler so it receives pull-state callbacks.
        ptrLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, ptrLayout));
        ptrLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, ptrLayout));
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Delegates to the library default, which allows a refresh only when the content
                // cannot scroll further up, so pulling mid-list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pullDown();
            }
        });
        listView = findViewById(R.id.rv_base_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        listView.setHasFixedSize(true);
        // loadMore() is read once here, so a subclass must return a fixed value; changing it after
        // initView has no effect on the list.
        listView.setCanLoadMore(loadMore());
        listView.addItemDecoration(setItemDecoration());
        listView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pullUp();
            }
        });
    }

    /**
     * 结束刷新及加载更多状态
     */
    protected void finishLoading() {
        ptrLayout.refreshComplete();
        // The load-more state is reset only when load-more was enabled in initRefreshViews,
        // matching the earlier setCanLoadMore call.
        if (loadMore()) {
            listView.resetLoadMore();
        }
    }

    @Override
    public RecyclerView.ItemDecoration setItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, the first included, gets a 10dp gap above it; subclasses override
                // setItemDecoration to change or remove it.
                outRect.top = YTUtility.dip2px(BaseListActivity.this, 10f);
            }
        };
    }

    @Override
    public boolean loadMore() {
        return true;
    }

    @Override
    public String getStatisticsProcessor() {
        // Returns null by default; subclasses override this to supply a statistics processor.
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
