/*
 * Base screen for paged lists: a pull-to-refresh frame wraps a load-more RecyclerView, and
 * subclasses supply the adapter, layout and request. Pulling down, the loading view's actions and
 * scrolling to the end all go through refresh or loadNextPage, which set pageIndex and loadType
 * before calling the subclass's loadData. The shared callback, whose response type comes by
 * reflection from the subclass's second type argument, first stops every indicator. It then
 * replaces or appends rows by loadType and preprocessResult, and keeps load-more on while pages
 * remain. On failure it shows the fail state for a first page, or undoes the page step and shows a
 * toast.
 */
package com.mivaro.circle.module.home.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.circle.R;
import com.mivaro.circle.base.QZBaseActivity;
import com.mivaro.circle.module.home.adapter.BaseListAdapter;
import com.mivaro.circle.module.home.controller.ItemClickListen;
import com.mivaro.circle.module.home.model.ListResult;
import com.mivaro.circle.module.home.widget.OpenplatFormLoadingView;
import com.mivaro.circle.module.home.widget.RefreshHead;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.toast.YunTaiToast;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 列表页面的基类
 */

public abstract class BaseListActivity<T, O extends ListResult<T>> extends QZBaseActivity implements ItemClickListen<T> {

    private PtrClassicFrameLayout ptrFrameLayout;
    private RecyclerViewMore recyclerView;
    protected OpenplatFormLoadingView loadingView;
    /**
     * Set by refresh and loadNextPage and read by the response callback. 0 is a first-page load that
     * replaces the list; 1 is a next-page load that appends.
     */
    protected volatile int loadType;
    /**
     * One-based number of the page being requested; raised before a next-page load and lowered
     * again if that load fails, so after a failure it points back at the last page that arrived.
     */
    protected volatile int pageIndex;

    private BaseListAdapter<T> adapter;
    private View contentView;

    @Override
    public void applyStatusBarStyle() {
        YTTranslucentBarUtil.setTranslucentStatusBar(this, true);
        // On API 23 and above the content is laid out under the status bar, and the
        // light-status-bar flag gives dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * 完成Dialog进度回调
     */
    public void completeDialog() {
        // Both callback paths call this first, so the pull animation, the load-more footer and the
        // loading view are all cleared whatever the outcome.
        ptrFrameLayout.refreshComplete();
        recyclerView.resetLoadMore();
        loadingView.hide();
        recyclerView.showNormal();
    }

    public Object getExtraObject(String key) {
        Intent intent = getIntent();
        // Defaults to the Integer -1 when the key is absent, so callers must check the type before
        // casting.
        Object object = -1;
        if (intent != null && intent.hasExtra(key)) {
            object = intent.getSerializableExtra(key);

        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(key)) {
                object = bundle.getSerializable(key);
            }
        }
        return object;
    }

    /**
     * 先从intent取值，取不到时再从intent.getExtras()中查找
     *
     * @param key
     * @return
     */
    public String getExtraString(String key) {
        Intent intent = getIntent();
        // A missing key yields an empty string; a key stored with a null value yields null.
        String value = "";
        if (intent != null && intent.hasExtra(key)) {
            value = intent.getStringExtra(key);

        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(key)) {
                value = bundle.getString(key);
            }
        }
        return value;
    }

    /**
     * 刷新的事件回调
     */
    protected abstract void loadData(boolean isMemory);

    /**
     * 是否替换数据
     */
    protected abstract boolean preprocessResult(O results);

    /**
     * Steps the page forward and marks an append before delegating to loadData; for example page 2
     * becomes 3, and a failed reply puts it back to 2.
     */
    protected void loadNextPage(boolean isMemory) {
        pageIndex++;
        loadType = 1;
        loadData(isMemory);
    }

    /**
     * Resets to page 1 in replace mode, so the next successful reply overwrites the adapter's rows
     * rather than appending to them.
     */
    protected void refresh(boolean isMemory) {
        pageIndex = 1;
        loadType = 0;
        loadData(isMemory);
    }

    public OpenplatFormLoadingListener createLoadingListener() {
        return new OpenplatFormLoadingListener() {

            @Override
            public void onNoMoreLister() {
                // The loading view's no-more action asks for the following page without memory;
                // its error action below restarts from page 1 with isMemory true.
                loadNextPage(false);
            }

            @Override
            public void onErrorLister() {
                refresh(true);
            }
        };
    }

    AjaxCallBack<O> callback = new AjaxCallBackWrapper<O>(this) {


        @Override
        public void handleErrorType(int errorType) {
            // A first-page error shows the fail state; a next-page error undoes the pageIndex
            // step, so a later load-more asks for the same page again.
            completeDialog();
            if (loadType == 0) {
                loadingView.showFail();
            } else {
                pageIndex--;
                YunTaiToast.show(getApplicationContext(), getString(R.string.no_data), 1000);
            }
        }

        @Override
        public void handleResult(O s) {
            completeDialog();
            // preprocessResult gets the response before the null check below, so implementations
            // may receive null; a true return makes even next-page data replace the list.
            boolean needReplace = preprocessResult(s);
            if (s != null) {
                List<T> datas = s.getDatas();
                // A flag other than "Y" or a missing list counts as failure: a non-blank errorMsg
                // is shown only when a list is present, and control then falls through to the
                // generic failure handling after this block.
                if (!"Y".equals(s.getReturnFlag()) || datas == null) {
                    if (datas != null && s.getErrorMsg() != null && !TextUtils.isEmpty(s.getErrorMsg().trim())) {
                        if (loadType == 0) {
                            loadingView.setFailMessage(s.getErrorMsg());
                        } else {
                            YunTaiToast.show(getApplicationContext(), s.getErrorMsg(), 1000);
                        }
                    }
                } else {
                    /**
                     * if loadType==0 or should diff data just replace data;
                     */
                    if (loadType == 0 || needReplace) {
                        // An empty replacement shows the no-more state and returns before the
                        // adapter is notified or load-more is changed.
                        if (datas == null || datas.size() == 0) {
                            loadingView.showNoMore();
                            return;
                        } else {
                            adapter.setDatas(datas);
                        }
                    } else {
                        adapter.addDatas(datas);
                    }
                    adapter.notifyDataSetChanged();
                    recyclerView.setCanLoadMore(true);
                    // The page count assumes 20 rows a page, rounded up: a totalNum of 45 gives
                    // (44/20)+1 = 3, so load-more stays on after pages 1 and 2 and turns off at
                    // page 3; a total of 0 gives 1 page.
                    if (pageIndex < ((s.getTotalCount() - 1) / 20) + 1) {
                        recyclerView.setHasLoadMore(true);
                    } else {
                        recyclerView.setHasLoadMore(false);
                    }
                    return;
                }

            }
            if (loadType == 0) {
                loadingView.showFail();
            } else {
                pageIndex--;
                YunTaiToast.show(getApplicationContext(), getString(R.string.no_data), 1000);
            }
        }
    };


    /**
     * 创建适配器
     *
     * @return 返回Adapter
     */
    public abstract BaseListAdapter createAdapter();

    /**
     * 创建视图
     *
     * @return View
     */
    public abstract View createContentView();

    /**
     * 初始化View
     */
    @Override
    protected void initView() {

        // O is read from the direct superclass's second type argument, so a subclass must extend
        // BaseListActivity directly with concrete types or the ParameterizedType cast fails; this
        // runs before any loading listener is attached below.
        Type superClass = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[1];
        callback.responseType = (Class<O>) type;

        adapter = createAdapter();

        contentView = createContentView();

        // The three views are looked up by id inside the subclass's content view, so that layout
        // must contain all of them.
        loadingView = (OpenplatFormLoadingView) contentView.findViewById(R.id.base_tab_loading);

        ptrFrameLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.ptr_classic_frame_layout);

        recyclerView = (RecyclerViewMore) contentView.findViewById(R.id.recycler_view_more);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The result of attachHeader is installed as the header view and, from a second call,
        // registered as a UI handler that receives pull events.
        ptrFrameLayout.setHeaderView(RefreshHead.getInstance().attachHeader(getApplicationContext(), ptrFrameLayout));
        ptrFrameLayout.addPtrUIHandler(RefreshHead.getInstance().attachHeader(getApplicationContext(), ptrFrameLayout));

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        loadingView.setLoadingListener(createLoadingListener());
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the content is scrolled to its top, per the library's
                // default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadNextPage(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate; getStatusBarView is read afterwards and must
        // return a view that already has layout params.
        applyStatusBarStyle();
        super.onCreate(savedInstanceState);
        View statusBar = getStatusBarView();
        // The spacer takes the status bar height: white on API 23 and above, black on 21 and 22
        // where the light-status-bar flag is not set, and gone below 21.
        if (Build.VERSION.SDK_INT >= 23) {
            statusBar.setVisibility(View.VISIBLE);
            statusBar.getLayoutParams().height = YTTranslucentBarUtil.getStatusBarHeight(this);
            statusBar.setBackgroundColor(Color.parseColor("#ffffffff"));
        } else if (Build.VERSION.SDK_INT >= 21) {
            statusBar.setVisibility(View.VISIBLE);
            statusBar.getLayoutParams().height = YTTranslucentBarUtil.getStatusBarHeight(this);
            statusBar.setBackgroundColor(Color.parseColor("#000000"));
        } else {
            statusBar.setVisibility(View.GONE);
        }

    }

    public abstract View getStatusBarView();


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

}
