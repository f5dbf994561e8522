/*
 * Searches complaint orders for the current shop by order id or phone number, chosen from a popup
 * type menu, and shows them in a paged list with pull-to-refresh and load-more. Each trigger
 * (keyboard action, clear button, type change, retry, refresh, scroll to end) leads into
 * requestOrders. requestOrders builds a request body from the shared pageNo, pageSize, shopCode
 * and the text field, and tags it with a fresh request id. Only the newest response reaches
 * orderCallback, which reads the shared loadingMore flag to decide whether to replace or append
 * rows. showNetworkError rolls pageNo back when a load-more page fails.
 */
package com.mivaro.offlineplaza.module.complianctype.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.offlineplaza.module.complianctype.adapter.SoComplaintManageListAdapter;
import com.mivaro.offlineplaza.module.complianctype.base.SoContants;
import com.mivaro.offlineplaza.module.complianctype.controller.SoComplaintManageController;
import com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist.SoComplaintManageDataBody;
import com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist.SoComplaintManageDataModel;
import com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist.SoComplaintManageDataRequestBody;
import com.mivaro.offlineplaza.module.complianctype.model.complaintmanagelist.SoComplaintManageListBody;
import com.mivaro.offlineplaza.module.complianctype.model.user.UserInfo;
import com.mivaro.offlineplaza.module.complianctype.utils.ErrorMsgUtils;
import com.mivaro.offlineplaza.module.complianctype.widget.PopupListMenu;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SoComplaintManageSearchActivity extends OpenplatFormBaseActivity {
    private TextView searchTypeView;
    private EditText searchEdit;
    private PopupListMenu searchTypeMenu;
    private List<String> searchTypes;
    private RecyclerViewMore orderListView;
    private PtrClassicFrameLayout refreshFrame;
    private OpenplatFormLoadingView loadingView;
    private SoComplaintManageListAdapter listAdapter;
    /**
     * Backing list handed to the adapter. It is cleared on a first-page result and appended to on
     * load-more, and the field is never reassigned, so the adapter keeps seeing this same
     * instance.
     */
    private List<SoComplaintManageDataBody> complaintOrders = new ArrayList<>();
    /**
     * 1-based page number of the request in flight. Load-more raises it before sending, and
     * showNetworkError lowers it again on failure.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalCount = 0;
    private String shopCode;
    /**
     * Set by requestOrders and read by orderCallback when the response arrives, so the callback
     * knows whether the result replaces the list or extends it.
     */
    private boolean loadingMore;
    /**
     * Id of the newest request. Responses to older requests are ignored.
     */
    private int latestRequestId;

    @Override
    protected int getContentView() {
        return R.layout.so_activity_complaint_manage_search;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        // In requestOrders, entry 0 of this array means search by order id and entry 1 means
        // search by phone number; entry 0 is the default label. searchTypeView is bound in
        // initSearchBar, so initView must have run before this.
        searchTypes = Arrays.asList(getResources().getStringArray(R.array.so_complaint_manage_search_type));
        searchTypeView.setText(searchTypes.get(0));
        // Square suppliers take the store code from PlazaUserInfo, others from UserInfo. The
        // result is sent as the shop code in each list request.
        if (YTLoginInfoUtils.isSquareSupplier(getApplicationContext())) {
            shopCode = PlazaUserInfo.getInstance().getStoreCode(this);
        } else {
            shopCode = UserInfo.getInstance().getStoreCode11(this);
        }

    }

    @Override
    protected void initView() {
        initSearchBar();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.so_service_order_is_loading_data));
        loadingView.setFailMessage(getString(R.string.so_service_order_is_loading_fail));
        // Hidden at start: nothing is requested until the user searches, changes type, clears the
        // field or pulls to refresh.
        loadingView.hide();
        // Both the fail view and the no-data view retry by reloading page 1 with the current
        // keyword and search type.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadFirstPage();
            }

            @Override
            public void onNoMoreLister() {
                loadFirstPage();
            }
        });
        initListView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // requestOrders(false) also resets pageNo and shows the loading view, so both steps are
        // repeated there.
        loadingView.showLoading();
        pageNo = 1;
        requestOrders(false);
    }

    /**
     * 初始化搜索栏
     */
    public void initSearchBar() {
        searchTypeView = (TextView) findViewById(R.id.tv_order_search_type);
        searchEdit = (EditText) findViewById(R.id.ed_order_search);
        final ImageView deleteButton = (ImageView) findViewById(R.id.iv_order_search_delete);
        final TextView cancelView = (TextView) findViewById(R.id.tv_order_search_cancel);

        searchTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchTypeMenu(view);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText also fires the TextWatcher, which hides this button again. The reload
                // then sends an empty keyword.
                searchEdit.setText("");
                loadFirstPage();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                // The clear button shows only while the field holds text; INVISIBLE keeps its
                // layout space, so the field does not shift.
                deleteButton.setVisibility(TextUtils.isEmpty(e.toString()) ? View.INVISIBLE : View.VISIBLE);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                /* 软键盘的完成键和回车键都做搜索处理 */
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()
                     && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
                    // Only the ACTION_DOWN of an Enter key counts, so one key press starts one
                    // search, not two.
                    loadFirstPage();
                }
                // Returning false leaves the event unconsumed, so the keyboard's default handling
                // for the action still runs.
                return false;
            }
        });
    }

    private void initListView() {
        refreshFrame = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        orderListView = (RecyclerViewMore) findViewById(R.id.rv_order_list);
        listAdapter = new SoComplaintManageListAdapter(complaintOrders, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderListView.setLayoutManager(layoutManager);
        // Load-more is enabled here; whether another page exists is decided per response through
        // setHasLoadMore.
        orderListView.setCanLoadMore(true);
        /* 取消更新动画 */
        ((SimpleItemAnimator) orderListView.getItemAnimator()).setSupportsChangeAnimations(false);
        refreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshFrame));
        refreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshFrame));
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // A refresh can start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh reloads page 1 and replaces the rows; orderCallback or
                // showNetworkError ends the pull animation with refreshComplete.
                pageNo = 1;
                requestOrders(false);
            }
        });
        orderListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request. If it fails, showNetworkError lowers it
                // back, so the next attempt asks for the same page.
                pageNo++;
                requestOrders(true);
            }
        });
        orderListView.setAdapter(listAdapter);

    }

    // 根据当前点击状态进行查询
    public void requestOrders(boolean loadingMore) {
        // Stored in the field because the response is handled in orderCallback, which has no
        // parameter for it. A newer call overwrites it.
        this.loadingMore = loadingMore;
        // A fresh search resets to page 1 and shows the full-screen loading view; load-more leaves
        // the shown rows in place.
        if (!loadingMore) {
            pageNo = 1;
            loadingView.showLoading();
            orderListView.setVisibility(View.VISIBLE);
        }
        SoComplaintManageDataRequestBody body = new SoComplaintManageDataRequestBody();
        body.setPageNo(String.valueOf(pageNo));
        body.setPageSize(String.valueOf(pageSize));
        body.setShopCode(shopCode);
        // The keyword is sent as typed, even when empty; which body field it fills depends on the
        // type label currently shown.
        String keyword = searchEdit.getText().toString();
        // The type is matched by label text. The first entry sends the keyword as order id and
        // clears the phone; the second does the reverse; any other label sets neither.
        if (searchTypes.get(0).equals(searchTypeView.getText().toString())) {
            body.setB2corderId(keyword);
            body.setMobphoneNum(null);
        } else if (searchTypes.get(1).equals(searchTypeView.getText().toString())) {
            body.setB2corderId(null);
            body.setMobphoneNum(keyword);
        }
        // Pre-increment gives each call a new id. For example, a search tagged 3 followed quickly
        // by a type change tagged 4 means the response for 3 is dropped, whichever response
        // arrives first.
        final int requestId = ++latestRequestId;
        // This wrapper only filters by request id and forwards to orderCallback, so all display
        // handling lives there.
        SoComplaintManageController.getInstance(this).queryComplaintList(body, new AjaxCallBackWrapper<SoComplaintManageDataModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                if (requestId == latestRequestId) {
                    orderCallback.handleErrorType(errorType);
                }
            }

            @Override
            public void handleResult(SoComplaintManageDataModel model) {
                if (requestId == latestRequestId) {
                    orderCallback.handleResult(model);
                }
            }
        });
    }

    /**
     * Receives only responses to the newest request. It resets the loading, refresh and load-more
     * widgets, then either fills the list or routes to showNetworkError.
     */
    private AjaxCallBackWrapper<SoComplaintManageDataModel> orderCallback = new AjaxCallBackWrapper<SoComplaintManageDataModel>(this) {

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showNetworkError(loadingMore);
        }

        @Override
        public void handleResult(SoComplaintManageDataModel model) {
            stopProgressDialog();
            // These resets run before any check, so every branch below starts with the pull header
            // and load-more footer stopped.
            loadingView.hide();
            refreshFrame.refreshComplete();
            orderListView.resetLoadMore();
            if (null == model) {
                showNetworkError(loadingMore);
                return;
            }

            String returnFlag = model.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                /* returnFlag为空的情况，显示网络异常的页面和toast提示 */
                showNetworkError(loadingMore);
                return;
            }

            SoComplaintManageListBody orders = model.getComplain();
            // Success needs the default flag (case-insensitive) and a non-null body. Anything else
            // shows the network error plus the server's resolved error message as a toast.
            if (SoContants.defaultFlag.equalsIgnoreCase(returnFlag)
                && null != orders) {
                List<SoComplaintManageDataBody> list = orders.getComplainOrders();
                // An empty page shows the no-data view and returns without touching
                // complaintOrders or the load-more flag.
                if (null == list || list.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hide();
                totalCount = Integer.parseInt(orders.getTotalCount());
                // Ceiling division: totalCount 25 with pageSize 10 gives 25 % 10 = 5, so 25 / 10 +
                // 1 = 3 pages; totalCount 20 gives exactly 2.
                int count_temp = totalCount % pageSize != 0 ? totalCount / pageSize + 1 : totalCount / pageSize;
                // With 3 pages, load-more is turned off on page 3 and stays on for pages 1 and 2.
                if (pageNo >= count_temp) {
                    orderListView.setHasLoadMore(false);
                } else {
                    orderListView.setHasLoadMore(true);
                }
                // A fresh search or refresh replaces the rows; load-more appends the page after
                // the existing ones.
                if (!loadingMore) {
                    if (complaintOrders != null && !complaintOrders.isEmpty()) {
                        complaintOrders.clear();
                    }
                }
                complaintOrders.addAll(list);
                listAdapter.updateData(complaintOrders);
            } else {
                showNetworkError(loadingMore);
                showGravityToast(ErrorMsgUtils.resolveErrorMsg(SoComplaintManageSearchActivity.this, model.getErrorMsg()));
            }
        }
    };

    /**
     * A failed load-more rolls the page counter back and shows a failed footer. A fresh search
     * instead puts the whole loading view in its fail state, whose retry reloads page 1.
     */
    private void showNetworkError(boolean loadingMore) {
        if (loadingMore) {
            pageNo--;
            orderListView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
        refreshFrame.refreshComplete();
        orderListView.resetLoadMore();
        showGravityToast(getString(R.string.so_net_error));
    }

    /**
     * The popup is built on the first tap and filled with the search types; later taps toggle it.
     * Picking an item sets the label, which requestOrders matches by text, and reruns the search
     * from page 1.
     */
    private void showSearchTypeMenu(View v) {
        if (null == searchTypeMenu) {
            searchTypeMenu = new PopupListMenu(this, new PopupListMenu.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    searchTypeView.setText(searchTypes.get(position));
                    searchTypeMenu.dismiss();
                    loadFirstPage();
                }
            });
            searchTypeMenu.setItems(searchTypes);
            searchTypeMenu.showAsDropDown(v);
        } else if (searchTypeMenu.isShowing()) {
            searchTypeMenu.dismiss();
        } else {
            searchTypeMenu.showAsDropDown(v);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
