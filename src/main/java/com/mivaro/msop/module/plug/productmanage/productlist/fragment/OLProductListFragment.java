/*
 * Shows one tab of a paged product list with pull-to-refresh, load-more, a batch checkbox mode and
 * per-item actions. The presenter loads pages through loadOLProductList and answers with
 * showOLProductListData or showListError, which update productList, the page counter and the
 * loading and refresh-button views. Shelf actions go through addProducts or moveProducts and
 * return through addOrMoveResult, which on success scrolls up and starts a pull refresh. Batch
 * mode is driven by BatchEvent for the matching tabPosition, and each selection change is
 * broadcast as an UpdateSelectEvent carrying the codes in selectedCodes. onCreateView must set
 * context and build the views before initData issues the first load.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMOpenActivityController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifyPeopleActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifySellPointActivity;
import com.mivaro.msop.module.plug.productmanage.productlist.adapter.OLProductListAdapter;
import com.mivaro.msop.module.plug.productmanage.productlist.event.BatchEvent;
import com.mivaro.msop.module.plug.productmanage.productlist.event.UpdateSelectEvent;
import com.mivaro.msop.module.plug.productmanage.productlist.model.OLProductListBody;
import com.mivaro.msop.module.plug.productmanage.productlist.present.ProductListPresent;
import com.mivaro.msop.module.plug.productmanage.productlist.result.AddOrMoveJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLProductList;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLProductListJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLProductListResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLSubProductListJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.PhysicalShopsJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.view.IProductListV;
import com.mivaro.msop.module.plug.trademanage.delivergoods.event.DeliverEvent;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.widget.CustomDialog;
import com.mivaro.msop.widget.NewAlertUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OLProductListFragment extends BaseFragment<ProductListPresent> implements IProductListV {
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same object.
     */
    private List<OLProductList> productList = new ArrayList<>();
    /**
     * Replaced in initData by the argument from newInstance, then sent unchanged with every list
     * request.
     */
    private String saleStatus = "1";
    private String searchKey = "";
    private OLProductListAdapter adapter;
    /**
     * Next page to request. It is reset to 1 for a fresh load, and each result sets it to the
     * server's page and then increments it, so load-more asks for the following page.
     */
    private int page = 1;
    /**
     * Used both as the request page size and to work out the page count from the total record
     * count.
     */
    private int pageSize = 10;
    private RecyclerViewMore recyclerView;
    private Context context;
    private PtrClassicFrameLayout ptrFrameLayout;
    private View rootView;
    private View loadingView;
    private View refreshBtnView;
    private CustomDialog alertDialog;
    private boolean isBatch;
    private boolean isSelectAll;
    /**
     * Selected product codes keyed by row position. Its size is compared with the size of
     * productList to detect that every row is checked.
     */
    private Map<Integer, String> selectedCodes = new HashMap<>();
    /**
     * Holds a single OLProductListBody with the current batch and select-all flags. The adapter is
     * given this same list.
     */
    private List<OLProductListBody> bodyList = new ArrayList<>();
    private int tabPosition;
    /**
     * Taken from the latest list result and passed to the price and inventory screens. It is null
     * until the first result arrives.
     */
    private String parallelWareType;

    /**
     * Stores the tab position and sale status as arguments, which initData reads back. A fragment
     * created without this factory has no arguments.
     */
    public static OLProductListFragment newInstance(int position, String saleStatus) {
        OLProductListFragment fragment = new OLProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", position);
        bundle.putString("saleStatus", saleStatus);
        fragment.setArguments(bundle);
        return fragment;
    }


    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Swaps the refresh button for the loading view and restarts at page 1 before
            // reloading from scratch.
            if (v.getId() == R.id.refreshBtn) {
                loadingView.setVisibility(View.VISIBLE);
                refreshBtnView.setVisibility(View.GONE);
                page = 1;
                getPresenter().loadOLProductList(false, saleStatus, searchKey, page, pageSize);
            }
        }
    };

    private OLProductListAdapter.EventOnClickListener itemClickListener = new OLProductListAdapter.EventOnClickListener() {
        @Override
        public void itemOnClick(View view, String productCode, int position) {
            // The adapter must pass a CheckBox here. Its state after the click decides whether the
            // row is added to or removed from the selection.
            CheckBox viewChecked = (CheckBox) view;
            setItemChecked(viewChecked.isChecked(), position, productCode);
        }

        @Override
        public void modifyPriceOnClick(OLProductList item) {
            // The supplier type, compared ignoring case, picks one of three price screens. Any
            // other value, including null, opens the single-price screen.
            String supplierType = YTLoginInfoUtils.getSupplierType(context);
            if (item != null) {
                if ("LP".equalsIgnoreCase(supplierType)) {
                    PMOpenActivityController.openPgPriceModify((BaseActivity) context, parallelWareType, item.getProductType(), item.getProductCode(), item.getPrice(), item.getPingouPrice());
                } else if ("LS".equalsIgnoreCase(supplierType)) {
                    PMOpenActivityController.openLsPriceModify((BaseActivity) context, parallelWareType, item.getProductType(), item.getProductCode(), item.getPrice(), item.getRefPrice());
                } else {
                    PMOpenActivityController.openSinglePriceModify((BaseActivity) context, parallelWareType, item.getProductType(), item.getProductCode(), item.getPrice());
                }
            }
        }

        @Override
        public void modifyTitleOnClick(OLProductList item) {
            if (item != null) {
                PMOpenActivityController.openTitleModify((BaseActivity) context, item.getProductCode(), item.getCmTitle());
            }
        }

        @Override
        public void modifyInventoryOnClick(OLProductList item) {
            if (item != null) {
                PMOpenActivityController.openInventoryModify((BaseActivity) context, parallelWareType, item.getProductType(), item.getProductCode(), item.getInvQty());
            }
        }

        @Override
        public void modifyMoreOnClick(OLProductList item, View moreBtn) {
            if (item != null) {
                showMoreMenu(moreBtn, item);
            }
        }

        @Override
        public void offShelfOnClick(String productCode) {
            if (EmptyUtil.isEmptyString(productCode)) {
                return;
            }
            // Skips opening a second confirmation while one is already showing.
            if (!EmptyUtil.isNull(alertDialog) && alertDialog.isShowing()) {
                return;
            }
            alertDialog = NewAlertUtil.createAlertWithButtons(context, getString(R.string.pub_prompt), getString(R.string.product_confirm_off_shelf_text),
                    getString(R.string.pub_cancel), getString(R.string.lockpattern_confirm_button_text),
                    false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The presenter takes a list, so the single code is wrapped in one.
                            // The outcome comes back through addOrMoveResult.
                            List<String> codes = new ArrayList<>();
                            codes.add(productCode);
                            getPresenter().addProducts(codes);
                        }
                    });
        }

        @Override
        public void onShelfOnClick(String productCode) {
            if (EmptyUtil.isEmptyString(productCode)) {
                return;
            }
            if (!EmptyUtil.isNull(alertDialog) && alertDialog.isShowing()) {
                return;
            }
            alertDialog = NewAlertUtil.createAlertWithButtons(context, getString(R.string.pub_prompt), getString(R.string.product_confirm_on_shelf_text),
                    getString(R.string.pub_cancel), getString(R.string.lockpattern_confirm_button_text),
                    false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same flow as the off-shelf confirmation but sent through
                            // moveProducts. The cancel button does nothing beyond closing the
                            // dialog.
                            List<String> codes = new ArrayList<>();
                            codes.add(productCode);
                            getPresenter().moveProducts(codes);
                        }
                    });
        }
    };

    private void scrollToTopAndRefresh() {
        recyclerView.scrollToPosition(0);
        // autoRefresh is posted so it runs after the scroll has been queued. It fires
        // onRefreshBegin, which resets page to 1 and replaces the list.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh();
            }
        });
    }

    private void showMoreMenu(final View moreBtn, final OLProductList item) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popView = inflater.inflate(R.layout.pop_window_pg_more, null);
        // The last argument, true, makes the popup focusable, and it is sized to its content.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches continue to the popup's normal handling.
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 要为popWindow设置一个背景才有效,此处设置为透明
        popupWindow.setOutsideTouchable(true);
        TextView titleBtn = (TextView) popView.findViewById(R.id.tv_title_btn);
        TextView peopleBtn = (TextView) popView.findViewById(R.id.tv_people_btn);
        TextView sellPointBtn = (TextView) popView.findViewById(R.id.tv_sell_point_btn);
        // The sell-point entry is shown only when operateBtn contains "09". When operateBtn is
        // null, the entry keeps the visibility set in the layout.
        if (item.getOperateBtn() != null) {
            sellPointBtn.setVisibility(item.getOperateBtn().contains("09") ? View.VISIBLE : View.GONE);
        }
        sellPointBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Bundle bundle = new Bundle();
                bundle.putSerializable("OLProductList", item);
                ((BaseActivity) context).openActivity(PMModifySellPointActivity.class, bundle);
            }
        });
        titleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (item != null) {
                    PMOpenActivityController.openTitleModify((BaseActivity) context, item.getProductCode(), item.getCmTitle());
                }
            }
        });
        peopleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productCode", Utility.nullToEmpty(item.getProductCode()));
                    bundle.putString("peopleNum", Utility.nullToEmpty(item.getPeopleNum()));
                    bundle.putString("itemCode", Utility.nullToEmpty(item.getItemCode()));
                    openActivity(PMModifyPeopleActivity.class, bundle);
                }
            }
        });
        // Anchored below the item's more button.
        popupWindow.showAsDropDown(moreBtn);
    }


    private void initRecyclerView() {
        // Seeds bodyList with the current flags before the adapter is built, so the adapter starts
        // with one body entry.
        bodyList.add(new OLProductListBody(isBatch, isSelectAll));
        ptrFrameLayout = rootView.findViewById(R.id.product_list_view_frame);
        recyclerView = rootView.findViewById(R.id.rv_product_list);
        adapter = new OLProductListAdapter(context, productList, bodyList, itemClickListener);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setCanLoadMore(true);
        ptrFrameLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, ptrFrameLayout));
        ptrFrameLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, ptrFrameLayout));
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-to-refresh can only start when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh always restarts at page 1 with isAddMore false, so the rows are
                // replaced rather than appended.
                page = 1;
                getPresenter().loadOLProductList(false, saleStatus, searchKey, page, pageSize);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Sends the current page, which has already been advanced past the last loaded
                // one, with isAddMore true so the results are appended.
                getPresenter().loadOLProductList(true, saleStatus, searchKey, page, pageSize);
            }
        });
        recyclerView.setAdapter(adapter);


    }

    @Override
    public ProductListPresent newP() {
        return new ProductListPresent();
    }

    public void setItemChecked(boolean isChecked, int position, String productCode) {
        // Updates the row model first, so the adapter's checkbox shows the change on its next
        // bind.
        productList.get(position).setChecked(isChecked);
        if (isChecked) {
            selectedCodes.put(position, productCode);
            // Select-all becomes true only once every row is selected, for example on the third
            // check in a 3-row list. Unchecking any row clears it.
            if (selectedCodes.size() == productList.size()) {
                isSelectAll = true;
            }
        } else {
            selectedCodes.remove(position);
            isSelectAll = false;
        }
        // Posts a copy of the selected codes, so later changes to selectedCodes do not alter the
        // event already sent.
        EventBus.getDefault().post(new UpdateSelectEvent(isBatch, isSelectAll, new ArrayList<>(selectedCodes.values())));
    }


    @Override
    public void showPhysicalShops(List<PhysicalShopsJsonResult> list) {

    }

    @Override
    public void showPhysicalShopsError(VolleyNetError volleyNetError) {

    }

    @Override
    public void showOLProductListData(boolean isAddMore, OLProductListJsonResult result) {
        // The loading indicators are reset before any checks, so they clear even when the result
        // is null or the fragment has detached.
        loadingView.setVisibility(View.GONE);
        refreshBtnView.setVisibility(View.GONE);
        ptrFrameLayout.refreshComplete();
        recyclerView.resetLoadMore();
        try {
            // Stops if the fragment is no longer attached to an activity.
            if (EmptyUtil.isNull(getActivity())) {
                return;
            }
            if (EmptyUtil.isNull(result)) {
                return;
            }
            OLProductListResult productListResult = result.getResult();
            if (EmptyUtil.isNull(productListResult)) {
                return;
            }
            parallelWareType = productListResult.getParallelWareType();
            page = productListResult.getPage();
            int total = productListResult.getTotalRecords();
            // Rounds up. For example, 25 records with pageSize 10 gives 25 % 10 = 5 > 0, so 25 /
            // 10 + 1 = 3 pages.
            int pageCount = total % pageSize > 0 ? total / pageSize + 1 : total / pageSize;
            List<OLProductList> list = productListResult.getList();
            if (list != null) {
                // A fresh load replaces the rows, while load-more appends to them.
                if (!isAddMore) {
                    if (productList != null && !productList.isEmpty()) {
                        productList.clear();
                    }
                } else {
                    // In batch mode the appended rows arrive unchecked, so select-all is cleared
                    // and the change is broadcast.
                    if (isBatch) {
                        isSelectAll = false;
                        EventBus.getDefault().post(new UpdateSelectEvent(isBatch, isSelectAll, new ArrayList<>(selectedCodes.values())));
                    }
                }
                productList.addAll(list);
            }

            // With page 3 of 3 loaded, 3 <= 3 turns load-more off. On page 2 of 3 it stays on.
            if (pageCount <= page) {
                recyclerView.setHasLoadMore(false);
            } else {
                recyclerView.setHasLoadMore(true);
            }
            // Advances so the next load-more requests the page after the one just shown, for
            // example page 2 after page 1.
            ++page;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // If rows are already shown, the failure uses the list's load-failed footer. With no
            // rows it shows the full refresh button instead.
            if (productList != null && !productList.isEmpty()) {
                loadingView.setVisibility(View.GONE);
                refreshBtnView.setVisibility(View.GONE);
                recyclerView.showLoadFailed();
            } else {
                loadingView.setVisibility(View.GONE);
                refreshBtnView.setVisibility(View.VISIBLE);
            }
            showGravityToast(R.string.network_warn);
        }

    }

    @Override
    public void showListError(VolleyNetError volleyNetError) {
        // Error type 3 ends the session through logoutActivity and skips the rest.
        if (volleyNetError.errorType == 3) {
            logoutActivity();
            return;
        }
        if (productList != null && !productList.isEmpty()) {
            loadingView.setVisibility(View.GONE);
            refreshBtnView.setVisibility(View.GONE);
            recyclerView.showLoadFailed();
        } else {
            loadingView.setVisibility(View.GONE);
            refreshBtnView.setVisibility(View.VISIBLE);
        }
        // Ends any pull-refresh or load-more in progress so that either can be retried.
        ptrFrameLayout.refreshComplete();
        recyclerView.resetLoadMore();
        showGravityToast(R.string.network_warn);
    }

    @Override
    public void showOLSubProductListData(OLSubProductListJsonResult subProductListJsonResult) {

    }

    @Override
    public void addOrMoveResult(AddOrMoveJsonResult result) {
        try {
            if (EmptyUtil.isNull(getActivity())) {
                return;
            }
            if (EmptyUtil.isNull(result)) {
                return;
            }
            String buttonErrorCode = result.getButtonErrorCode();
            // A button error code equal to the button_error_code resource shows the server's
            // button message. Any other response shows the general message.
            if (!EmptyUtil.isEmptyString(buttonErrorCode) && buttonErrorCode.equals(getResources().getString(R.string.button_error_code))) {
                //错误
                showGravityToast(result.getButtonErrorMsg());
            } else {
                // Status "1" or "2" reloads the list from the top. The message is shown for every
                // status.
                if (TextUtils.equals("1", result.getStatus()) || TextUtils.equals("2", result.getStatus())) {
                    scrollToTopAndRefresh();
                }
                showGravityToast(result.getMsg());
            }
        } catch (Exception e) {
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    public void addOrMoveResultError(VolleyNetError volleyNetError) {
        showGravityToast(R.string.network_warn);
    }

    @Override
    public String getStatisticsPageId() {
        // Tab 0 and any unexpected position share the same id, and only tab 1 differs. The
        // processor name below follows the same rule.
        switch (tabPosition) {
            case 0:
                return getString(R.string.click_code_MSOP008005);
            case 1:
                return getString(R.string.click_code_MSOP008006);
            default:
                return getString(R.string.click_code_MSOP008005);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        switch (tabPosition) {
            case 0:
                return getString(R.string.page_goodslist_inthesale);
            case 1:
                return getString(R.string.page_goodslist_forsale);
            default:
                return getString(R.string.page_goodslist_inthesale);

        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Expects the arguments set by newInstance. Without them the bundle is null and this call
        // throws.
        saleStatus = bundle.getString("saleStatus");
        tabPosition = bundle.getInt("tabPosition");
        page = 1;
        // The first load always starts at page 1 and replaces the list.
        getPresenter().loadOLProductList(false, saleStatus, searchKey, page, pageSize);
    }

    @Override
    protected void initView() {
        loadingView = rootView.findViewById(R.id.loading);
        refreshBtnView = rootView.findViewById(R.id.refreshBtn);
        refreshBtnView.setOnClickListener(refreshClickListener);
        initRecyclerView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context and the views must be set before initView builds the adapter. initView must run
        // before initData, whose load callbacks use those views.
        rootView = inflater.inflate(R.layout.activity_product_list, container, false);
        context = getActivity();
        initView();
        initData();
        return rootView;
    }

    public void onSuningEvent(BatchEvent event) {
        // Every tab receives each batch event, and only the one whose tabPosition matches reacts.
        if (tabPosition != event.getTabPosition()) {
            return;
        }
        isBatch = event.isBatch();
        isSelectAll = event.isSelectAll();
        if (EmptyUtil.isEmptyList(bodyList)) {
            bodyList = new ArrayList<>();
            bodyList.add(new OLProductListBody(isBatch, isSelectAll));
        } else {
            // Cleared and refilled in place so the adapter, which holds this list, reads the new
            // flags.
            bodyList.clear();
            bodyList.add(new OLProductListBody(isBatch, isSelectAll));
        }

        //开启批量选择禁止下拉刷新
        if (event.isBatch()) {
            ptrFrameLayout.setEnabled(false);

            if (event.isSelectAll()) {
                // Selecting all goes through setItemChecked row by row and posts one
                // UpdateSelectEvent per row. With 3 rows the events carry 1, 2 and then 3 codes.
                selectedCodes.clear();
                for (int i = 0; i < productList.size(); i++) {
                    setItemChecked(true, i, productList.get(i).getProductCode());
                }
            } else {
                // Deselecting all clears the row marks directly, without posting any event.
                selectedCodes.clear();
                for (int i = 0; i < productList.size(); i++) {
                    productList.get(i).setChecked(false);
                }
            }
        } else {
            ptrFrameLayout.setEnabled(true);
            // Leaving batch mode re-enables pull-to-refresh and drops the selected codes.
            selectedCodes.clear();
        }
        // Rebinds all rows so the checkboxes and the body entry show the new state.
        adapter.notifyDataSetChanged();
    }


    /**
     * 出库成功更新页面
     *
     * @param mDeliverEvent
     */
    public void onSuningEvent(DeliverEvent mDeliverEvent) {
        // Goes through the pull-refresh path, so the list restarts at page 1 and replaces its
        // rows.
        scrollToTopAndRefresh();
    }

    public void onSuningEvent(PMActionEvent mPMActionEvent) {
        // A product action event reloads the list from the top in the same way.
        scrollToTopAndRefresh();
    }

}
