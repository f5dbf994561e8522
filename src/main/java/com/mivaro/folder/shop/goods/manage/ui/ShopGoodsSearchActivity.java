/*
 * Lets the user search a store's goods by keyword within one sale status and shows the results in
 * a list that loads ten items per page, with pull-to-refresh and load-more. For each item the user
 * can also edit it, change its stock, or move it between on-sale and off-sale. Each search comes
 * from requestGoods, which sends the current keyword, status and page to GoodsManageController.
 * listCallBack then fills the adapter and loading views. The shared fields page and status drive
 * every request, and listCallBack reads page to decide whether to replace the list or append to
 * it. A successful sale-status change schedules an automatic pull-to-refresh through handler.
 */
package com.mivaro.folder.shop.goods.manage.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.util.EmptyUtil;
import com.mivaro.folder.shop.goods.GoodsManageConstants;
import com.mivaro.folder.shop.goods.manage.adapter.GoodsManageAdapter;
import com.mivaro.folder.shop.goods.manage.controller.GoodsManageController;
import com.mivaro.folder.shop.goods.manage.model.GoodsManageBean;
import com.mivaro.folder.shop.goods.manage.model.GoodsManageModel;
import com.mivaro.folder.shop.goods.manage.model.GoodsManageResult;
import com.mivaro.folder.shop.goods.manage.model.GoodsUpOrDownResult;
import com.mivaro.folder.shop.goods.manage.util.StoreUtil;
import com.mivaro.folder.shop.goods.web.GoodsWebViewActivity;
import com.mivaro.folder.shop.subaccount.submanager.view.OpenplatFormLoadingView;
import com.mivaro.folder.shop.youhuo.examine.ui.widget.YHSearchListMenu;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsSearchActivity extends OpenplatFormBaseActivity implements
        View.OnClickListener {

    private RelativeLayout headLayout;
    private TextView titleText;
    private TextView cancelText;
    private ImageView clearIcon;
    private EditText searchEdit;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private OpenplatFormLoadingView loadingView;
    private GoodsManageAdapter adapter;
    /**
     * One-based page number. A new search, a pull-to-refresh and a status switch reset it to 1,
     * and load-more increments it. listCallBack compares it with the total page count.
     */
    private int page = 1;
    /**
     * Posts the delayed refresh after a sale-status change. onDestroy sets it to null, which makes
     * upDownCallBack skip that posting.
     */
    private Handler handler = new Handler();
    private TextView publishText;
    /**
     * Status sent with every search and used as the adapter's list type: "1" matches the first
     * menu title and "2" the second. showStatusMenu switches it.
     */
    private String status;
    /**
     * The order matters: showStatusMenu maps menu position 0 to status "1" and position 1 to
     * status "2".
     */
    private List<String> statusTitles;
    private YHSearchListMenu searchListMenu;

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_goods_search;
    }

    @Override
    protected void initData() {
        status = "1";
        statusTitles = new ArrayList<>();
        statusTitles.add("出售中");
        statusTitles.add("待售中");

        // initData uses recyclerView, so it needs initView to have bound the views already. The
        // adapter receives the starting status as its list type.
        adapter = new GoodsManageAdapter(this, status, null);
        recyclerView.setAdapter(adapter);
        adapter.setOperationListener(operListener);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is incremented before the request, so listCallBack sees page > 1 and
                // appends instead of replacing.
                page++;
                // If the box has been emptied, requestGoods only shows a toast and sends nothing.
                requestGoods(false, searchEdit.getText().toString());
            }
        });
    }

    @Override
    protected void initView() {
        headLayout = (RelativeLayout) findViewById(R.id.rl_head);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        titleText = (TextView) findViewById(R.id.tv_search_title);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        searchEdit = (EditText) findViewById(R.id.et_search_key);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.goods_manager_loading);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_goods_manager);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_goods_search_list);
        publishText = (TextView) findViewById(R.id.tv_goods_bottom_publish);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(ptrHandler);
        refreshLayout.refreshComplete();
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout.sub_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(this).inflate(R.layout.sub_layout_empty, null));
        loadingView.setFailMessage(getString(R.string.sub_error_msg));
        loadingView.setNoMoreMessage("没有相关商品数据");
        // The loading view stays hidden until the first search, so the screen starts blank rather
        // than showing an empty or error state.
        loadingView.hideEmptyClickView();
        loadingView.hide();
        // Both the error view and the empty view retry with the full loading indicator. They keep
        // the current page, so the same page is requested again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                requestGoods(true, searchEdit.getText().toString());
            }

            @Override
            public void onNoMoreLister() {
                requestGoods(true, searchEdit.getText().toString());
            }
        });
        cancelText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        publishText.setOnClickListener(this);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a new search. It hides the keyboard and
                // resets paging to page 1 first, and returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String k = textView.getText().toString();
                    InputMethodManager imm = (InputMethodManager) searchEdit
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getSelfActivity()
                                    .getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    page = 1;
                    requestGoods(true, k);
                    return true;
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Non-empty text shows the clear icon. Empty text also hides the results area and
                // loading view, so stale results don't stay on screen under an empty box.
                if (!TextUtils.isEmpty(content)) {
                    clearIcon.setVisibility(View.VISIBLE);
                } else {
                    loadingView.hide();
                    findViewById(R.id.lin_content).setVisibility(View.GONE);
                    clearIcon.setVisibility(View.GONE);
                }
            }
        });
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
                loadingView.hide();
                findViewById(R.id.lin_content).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reacts only to ACTION_DOWN, hiding the keyboard and dropping focus when the press lands
        // outside the focused text box. The event is still passed on to super, so the touched view
        // handles it normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEdit(v, ev)) {
                hideKeyboard(v);
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the event's raw X/Y with the view's window-relative bounds. Example: left 40 and
     * width 600 give right 640, so a touch at x=700 counts as outside. Because the comparisons are
     * strict, a touch exactly on an edge also counts as outside. A focused view that is not an
     * EditText, including null, returns false, so dispatchTouchEvent never calls clearFocus on
     * null.
     */
    private boolean isTouchOutsideEdit(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (R.id.tv_cancel == view.getId()) {
            defaultFinish();
        } else if (R.id.tv_search_title == view.getId()) {
            showStatusMenu(headLayout);
        } else if (R.id.iv_clear == view.getId()) {
            searchEdit.setText("");
        } else if (R.id.tv_goods_bottom_publish == view.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", GoodsManageConstants.publishUrl);
            openActivity(GoodsWebViewActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed refresh so it cannot run after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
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

    /**
     * Posting to the layout defers the call until the view's message queue runs it. autoRefresh
     * then starts the pull-to-refresh animation, which calls ptrHandler.onRefreshBegin and reloads
     * page 1.
     */
    public void autoRefresh() {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    /**
     * Clears every busy indicator (dialog, refresh header, load-more footer, loading view) so each
     * result handler starts from a neutral state and then shows only what it needs.
     */
    public void completeDialog() {
        stopProgressDialog();
        refreshLayout.refreshComplete();
        recyclerView.resetLoadMore();
        loadingView.hide();
        recyclerView.showNormal();
    }

    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                         View content, View header) {
            // Pulling to refresh is allowed only when the list content is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Unlike a new search, refresh passes isLoading false, so only the pull header shows
            // progress, not the full loading view.
            page = 1;
            requestGoods(false, searchEdit.getText().toString());
        }
    };

    GoodsManageAdapter.OnClickGoodsOpertListener operListener = new GoodsManageAdapter.
            OnClickGoodsOpertListener() {
        @Override
        public void clickModEditBtn(GoodsManageBean bean) {
            String goodsCode = bean.getProductCode();
            Bundle bundle = new Bundle();
            // The edit page URL is editUrl with the product code appended.
            bundle.putString("url", GoodsManageConstants.editUrl
                    + goodsCode);
            openActivity(GoodsWebViewActivity.class, bundle);
        }

        @Override
        public void clickModStockBtn(GoodsManageBean bean) {
            // Product type "00" opens the common inventory page with its code, price and stock.
            // Type "01" opens the subcode inventory page with its code. Any other type does
            // nothing.
            if ("00".equals(bean.getProductType())) {
                Bundle bundle = new Bundle();
                bundle.putString("code", bean.getProductCode());
                bundle.putString("price", bean.getPrice());
                bundle.putString("stock", bean.getInvQty());
                openActivity(ShopGoodsCommonInventoryActivity.class, bundle);
            } else if ("01".equals(bean.getProductType
                    ())) {
                Bundle bundle = new Bundle();
                bundle.putString("code", bean.getProductCode());
                openActivity(ShopGeneralSubcodeGoodsInventoryActivity.class, bundle);
            }
        }

        @Override
        public void clickModUpOrDownBtn(GoodsManageBean bean) {
            // Sends the opposite of the list currently shown: while status is "1" the item is sent
            // "2", and while status is "2" it is sent "1". The result arrives in upDownCallBack.
            setProgressDialog(false);
            String goodStatus = "1";
            if ("1".equals(status)) {
                goodStatus = "2";
            } else if ("2".equals(status)) {
                goodStatus = "1";
            }
            GoodsManageController.getInstance(ShopGoodsSearchActivity.this)
                    .updateGoodsSaleStatus(
                            StoreUtil.getInstance().getStoreCode5(ShopGoodsSearchActivity
                                    .this),
                            bean.getProductCode(), goodStatus, upDownCallBack);
        }
    };

    public void requestGoods(boolean isLoading, String search) {
        // An empty keyword never reaches the server: load-more, refresh, retry and status switches
        // all stop here with the toast.
        if (TextUtils.isEmpty(search)) {
            showGravityToast("请输入商品名称或者商品编码");
            return;
        }
        if (isLoading) {
            loadingView.showLoading();
        }
        // The page size is fixed at 10, which the total-page formula in listCallBack relies on.
        GoodsManageController.getInstance(ShopGoodsSearchActivity.this).searchGoodsList(StoreUtil
                        .getInstance().getStoreCode5(ShopGoodsSearchActivity.this),
                search, status,
                String.valueOf(page), String.valueOf(10),
                listCallBack);
    }

    /**
     * 商品列表回调
     */
    AjaxCallBackWrapper listCallBack = new AjaxCallBackWrapper<GoodsManageResult>(this) {
        @Override
        public void handleResult(GoodsManageResult response) {
            // The results area is made visible before the response is checked, so the failure and
            // empty views inside it can be seen.
            findViewById(R.id.lin_content).setVisibility(View.VISIBLE);
            completeDialog();
            if (response == null || response.getContent() == null) {
                loadingView.showFail();
                return;
            }
            GoodsManageModel model = response.getContent();
            List<GoodsManageBean> dataList = model.getProductList();
            // Data is used only when the return flag is "Y" and a list is present. Any other reply
            // shows the failure view.
            if ("Y".equals(response.getReturnFlag()) && dataList != null) {
                if (page == 1) {
                    // An empty first page shows the empty view and returns before load-more is
                    // enabled.
                    if (dataList.size() == 0) {
                        loadingView.showNoMore();
                        return;
                    }
                    adapter.setDatas(dataList);
                } else {
                    adapter.appendData(dataList);
                }
                recyclerView.setCanLoadMore(true);
                // Integer ceiling of totalCount / 10. Example: totalCount 25 gives (24 / 10) + 1 =
                // 3 pages, so page 2 keeps load-more on and page 3 turns it off. totalCount 0
                // gives (-1 / 10) + 1 = 1, because Java division truncates toward zero. A
                // non-numeric totalCount makes parseInt throw, and nothing here catches it.
                if (page < (Integer.parseInt(model.getTotalCount()) - 1) / 10 + 1) {
                    recyclerView.setHasLoadMore(true);
                } else {
                    recyclerView.setHasLoadMore(false);
                }
            } else {
                loadingView.showFail();
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            // Network or transport errors end in the same failure view as a bad reply, and the
            // retry goes back through onErrorLister.
            completeDialog();
            loadingView.showFail();
        }
    };
    AjaxCallBackWrapper upDownCallBack = new AjaxCallBackWrapper<GoodsUpOrDownResult>(this) {
        // A null response only closes the progress dialog. Otherwise a server message is shown
        // whenever present, and the generic success or failure toast appears only when there is no
        // message.
        @Override
        public void handleResult(GoodsUpOrDownResult response) {
            stopProgressDialog();
            if (response == null) {
                return;
            }
            if (!TextUtils.isEmpty(response.getErrorMsg())) {
                showGravityToast(response.getErrorMsg());
            }
            if ("Y".equals(response.getReturnFlag())) {
                if (EmptyUtil.isEmpty(response.getErrorMsg())) {
                    showGravityToast("操作成功");
                }
                // Waits 2500 ms before pulling to refresh, so the reloaded page 1 reflects the
                // changed sale status. handler is null after onDestroy, and then nothing is
                // scheduled.
                if (handler != null) handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoRefresh();
                    }
                }, 2500);
            } else {
                if (EmptyUtil.isEmpty(response.getErrorMsg())) {
                    showGravityToast("操作失败");
                }
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            // Any transport error ends with a generic network warning, and the list is not
            // refreshed.
            showGravityToast(R.string.network_warn);
        }
    };

    /**
     * 显示搜索 菜单
     */
    private void showStatusMenu(View anchor) {
        // The menu is built once on first use and reused afterwards. Later taps on the title
        // toggle it between shown and dismissed. It drops down from the header with a 50-pixel
        // horizontal offset.
        if (searchListMenu == null) {
            (searchListMenu = new YHSearchListMenu(this, new YHSearchListMenu
                    .OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Status and the adapter's list type are set even when the chosen title is
                    // already shown. A new search with page reset runs only when the title
                    // actually changes. Positions other than 0 and 1 do nothing, and the menu
                    // stays open.
                    if (position == 0) {
                        status = "1";
                        if (adapter != null) {
                            adapter.setListType(status);
                        }
                        if (!"出售中".equals(titleText.getText()
                                .toString())) {
                            titleText.setText("出售中");
                            page = 1;
                            requestGoods(true, searchEdit.getText().toString());
                        }
                        searchListMenu.dismiss();
                    } else if (1 == position) {
                        status = "2";
                        if (adapter != null) {
                            adapter.setListType(status);
                        }
                        if (!"待售中".equals(titleText.getText()
                                .toString())) {
                            titleText.setText("待售中");
                            page = 1;
                            requestGoods(true, searchEdit.getText().toString());
                        }
                        searchListMenu.dismiss();
                    }
                }
            })).setItems(statusTitles);

            // The first tap shows the newly built menu at once, so the user doesn't need a second
            // tap.
            searchListMenu.showAsDropDown(anchor, 50, 0);
        } else {
            if (searchListMenu.isShowing()) {
                searchListMenu.dismiss();
            } else {
                searchListMenu.showAsDropDown(anchor, 50, 0);
            }
        }
    }
}
