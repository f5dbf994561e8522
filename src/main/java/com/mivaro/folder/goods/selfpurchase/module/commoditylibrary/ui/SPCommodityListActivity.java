/*
 * Shows a paged, filterable list of goods with pull-to-refresh, load-more, multi-select delete and
 * two status filter drop-downs. Every load goes through loadList, which sends the current page and
 * both filter IDs to SPCommodityListController; listLoadCallback either replaces or appends
 * infoList and decides whether more pages exist. Choosing a filter, retrying from the loading
 * view, or receiving a ResfreshCommodityHandle event all go through reloadFirstPage. The list
 * adapter shares infoList and deleteBody with this activity, so checkbox and delete-flag changes
 * on either side show up after notifyDataSetChanged. A single PopupWindow is rebuilt for each
 * filter opening and is closed with an exit animation played before the delayed dismiss.
 */
package com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.adapter.SPCommodityListInfoAdapter;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.adapter.SPCommodityListStatusSelectListAdapter;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.controller.SPCommodityListController;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.controller.SPCommodityListDeleteController;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.event.ResfreshCommodityHandle;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListDeleteBody;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListDeleteModel;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListInfoBody;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListModel;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListStatusBody;
import com.mivaro.odin.utils.AnimationUtil;
import com.mivaro.offlineplaza.util.SoUtility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品库列表
 */
@Route(path = "/goods/selfpurchase/SPCommodityListActivity")
public class SPCommodityListActivity extends SPBaseActivity {

    private HeaderBuilder headerBuilder;

    private OpenplatFormLoadingView loadingView;
    private RecyclerViewMore recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Receives infoList and deleteBody by reference in initRecyclerView, so changes made here are
     * seen by the adapter on the next notifyDataSetChanged.
     */
    private SPCommodityListInfoAdapter infoAdapter;
    private SPCommodityListStatusSelectListAdapter statusAdapter;

    private TextView deleteButton;
    private CheckBox allCheckBox;
    /**
     * Shared with infoAdapter; its selected flag is set from the "select all" checkbox so the
     * adapter can read the bulk-select state.
     */
    private CommodityListDeleteBody deleteBody = new CommodityListDeleteBody();

    private LinearLayout allStatusLayout;
    private LinearLayout productStatusLayout;
    private TextView productStatusName;
    private ImageView productStatusIcon;
    private RelativeLayout contentStatusLayout;
    private TextView contentStatusName;
    private ImageView contentStatusIcon;
    private View grayLayout;

    /**
     * Together with contentStatusShown, records which filter drop-down is open; the click handlers
     * let at most one be open, and the popup's dismiss listener clears both.
     */
    private boolean productStatusShown = false;
    private boolean contentStatusShown = false;
    private List<CommodityListStatusBody> productStatuses = new ArrayList<>();
    /**
     * Starts empty, the same ID as the first entry built in initData, so the first load and that
     * entry send the same filter.
     */
    private String productStatusId = "";
    private List<CommodityListStatusBody> contentStatuses = new ArrayList<>();
    private String contentStatusId = "";
    /**
     * Negative measured popup height, kept after showing so dismissStatusPopup can slide the popup
     * back out by the same distance it slid in.
     */
    private int popupOffset;
    private PopupWindow statusPopup;

    private List<CommodityListInfoBody> infoList = new ArrayList<>();
    /**
     * Page to request next; loads reset it to 1 and each successful response advances it by one.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Derived from the server's total count in showData and compared with pageNo to turn load-more
     * on or off.
     */
    private int pageCount = 0;

    /**
     * One-shot flag: set just before a programmatic setChecked on allCheckBox so that checkbox's
     * listener skips its bulk reset once, then clears the flag.
     */
    public boolean ignoreCheckChange = false;


    private SPCommodityListStatusSelectListAdapter.onSelectListener statusSelectListener = new
            SPCommodityListStatusSelectListAdapter.onSelectListener() {

                @Override
                public void onClickListener(CommodityListStatusBody selectBody) {
                    // Starts the animated close first; the new filter is then stored and the first
                    // page reloaded, so the popup is already closing when the loading view
                    // appears.
                    dismissStatusPopup();
                    // Status type 1 marks the product-status entries built in initData; every
                    // other type is treated as a content status.
                    if (selectBody.getStatusType() == 1) {
                        productStatusId = selectBody.getStatusID();
                        productStatusName.setText(selectBody.getStatusName());
                    } else {
                        contentStatusId = selectBody.getStatusID();
                        contentStatusName.setText(selectBody.getStatusName());
                    }
                    reloadFirstPage();
                }
            };

    private SPCommodityListInfoAdapter.onSelectListener infoSelectListener = new SPCommodityListInfoAdapter.onSelectListener() {
        @Override
        public void onCheckedChanged(boolean allSelected) {
            // The delete button's background reflects whether at least one loaded item is flagged
            // for deletion.
            deleteButton.setBackgroundResource(hasItemNeedDelete() ? R.drawable.tv_sp_stroke_orange
                    : R.drawable.tv_sp_stroke_orange_unable);
            if (allSelected || allCheckBox.isChecked()) {
                //编辑中所有商品状态全选或取消，根据编辑中的商品选中情况改变后置全选/取消的状态
                if (!allSelected && allCheckBox.isChecked()) {
                    ignoreCheckChange = true;
                    allCheckBox.setChecked(false);
                } else if (allSelected && !allCheckBox.isChecked()) {
                    ignoreCheckChange = true;
                    allCheckBox.setChecked(true);
                }
            }
        }

        @Override
        public void onItemOnClickListener(SPCommodityListInfoAdapter.SPCommodityListInfoHolder viewHolder, CommodityListInfoBody result) {
            StatisticsUtil.sendClickEvent(SPCommodityListActivity.this.getString(R.string.sp_msop_035001),
                    SPCommodityListActivity.this.getString(R.string.sp_msop_035001a),
                    SPCommodityListActivity.this.getString(R.string.sp_msop_035001a003));

            Bundle bundle = new Bundle();
            // Items of type "MC" open the sub-list screen with the whole item passed as
            // "ChildItem"; all other types open the detail screen with only their apply code,
            // product code and type.
            if("MC".equals(result.getProductType())){
                //子套餐详情页
                bundle.putSerializable("ChildItem",result);
                SPCommodityListActivity.this.openActivity(SPSubCommodityListActivity.class,bundle);
                return;
            }
            bundle.putString("applyCode",result.getApplyCode());
            bundle.putString("productCode",result.getProductCode());
            bundle.putString("productType",result.getProductType());
            SPCommodityListActivity.this.openActivity(SPCommodityDetailActivity.class, bundle);

        }
    };

    private SPCommodityListController.AjaxCallBackLister listLoadCallback = new SPCommodityListController.AjaxCallBackLister() {
        @Override
        public void showData(boolean isLoadMore, CommodityListModel resultModel) {
            // Runs on every response, success or not: stops the spinner and the pull-to-refresh
            // header, shows the list and resets the load-more footer before the result is checked.
            loadingView.hide();
            refreshLayout.refreshComplete();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.resetLoadMore();
            try {
                if (resultModel != null && "Y".equals(resultModel.getRet())) {
                    //页数
                    int totalNum = resultModel.getTotalSize();
                    // Ceiling division of the total by pageSize, e.g. totalSize 25 with pageSize
                    // 10 gives 25 % 10 = 5 > 0, so pageCount = 2 + 1 = 3; totalSize 20 gives
                    // exactly 2; totalSize 0 gives 0.
                    if (totalNum % pageSize > 0) {
                        pageCount = totalNum / pageSize + 1;
                    } else {
                        pageCount = totalNum / pageSize;
                    }
                    List<CommodityListInfoBody> newResult = resultModel.getDatas();
                    //刷新时无数据时显示无更多页面
                    if (!isLoadMore && (newResult == null || newResult.isEmpty())) {
                        loadingView.showNoMore();
                    }
                    if (newResult != null) {
                        // A refresh (not load-more) replaces the old rows instead of appending, so
                        // pulling down or changing a filter never keeps rows from the previous
                        // query.
                        if (!isLoadMore && infoList != null && !infoList.isEmpty()) {
                            infoList.clear();
                        }
                        infoList.addAll(newResult);
                    }

                    // pageNo still holds the page just received here, e.g. with pageCount 3,
                    // receiving page 3 turns load-more off, while page 2 leaves it on and the
                    // increment below makes the next request page 3.
                    if (pageCount <= pageNo) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    pageNo++;
                    infoAdapter.notifyDataSetChanged();
                } else {
                    // A response whose ret is not "Y" shows the full-page failure view even when
                    // rows are already loaded.
                    loadingView.showFail();
                }
            } catch (Exception e) {
                // With nothing loaded the whole page shows the failure view; with rows already
                // shown, only the load-more footer reports the failure so the rows stay visible.
                if (infoList == null || infoList.isEmpty()) {
                    loadingView.showFail();
                } else {
                    loadingView.hide();
                    //当有数据时加载失败显示加载更多失败
                    recyclerView.showLoadFailed();
                }
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void showError(VolleyNetError error) {
            // Same split as the exception path in showData: the full failure view only when no
            // rows are loaded, otherwise a load-more failure footer.
            if (infoList == null || infoList.isEmpty()) {
                loadingView.showFail();
            } else {
                loadingView.hide();
                //当有数据时加载失败显示加载更多失败
                recyclerView.showLoadFailed();
            }
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            showGravityToast(R.string.network_warn);
        }
    };

    private AjaxCallBackWrapper<CommodityListDeleteModel> deleteCallback = new AjaxCallBackWrapper<CommodityListDeleteModel>(this) {

        @Override
        public void handleErrorType(int errorType) {
            // Closes the progress dialog opened when the delete confirmation was accepted.
            stopProgressDialog();
            showGravityToast(R.string.sp_commodity_list_delete_fail_message);
        }

        @Override
        public void handleResult(CommodityListDeleteModel resultModel) {
            // On success only a toast is shown; the list itself is not reloaded here.
            stopProgressDialog();
            showGravityToast(R.string.sp_commodity_list_delete_success_message);
        }
    };

    protected SPBaseActivity asBaseActivity() {
        return this;
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.sp_commodity_list_title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed directly, without the exit animation, because the
                // activity is finishing right after.
                if (statusPopup != null && statusPopup.isShowing()) {
                    statusPopup.dismiss();
                }
                SPCommodityListActivity.this.finish();
            }
        });
    }

    private void initRecyclerView() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.commodity_list_view_frame);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_commodity_list);
        infoAdapter = new SPCommodityListInfoAdapter(infoList, infoSelectListener, deleteBody);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setCanLoadMore(true);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        // Pull-to-refresh starts again from page 1 with isLoadMore false, so the response replaces
        // the list.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                loadList(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Appends using the current pageNo, which showData has already advanced past the
                // last page received.
                loadList(true);
            }
        });
        recyclerView.setAdapter(infoAdapter);
    }

    private void initStatusViews() {
        allStatusLayout = (LinearLayout) findViewById(R.id.ln_all_status);
        productStatusLayout = (LinearLayout) findViewById(R.id.ln_all_product_status);
        productStatusName = (TextView) findViewById(R.id.tv_product_status_name);
        productStatusIcon = (ImageView) findViewById(R.id.im_product_status_icon);
        contentStatusLayout = (RelativeLayout) findViewById(R.id.ln_all_content_status);
        contentStatusName = (TextView) findViewById(R.id.tv_content_status_name);
        contentStatusIcon = (ImageView) findViewById(R.id.im_content_status_icon);
        grayLayout = findViewById(R.id.v_gray_layout);

        productStatusLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(SPCommodityListActivity.this.getString(R.string.sp_msop_035001),
                        SPCommodityListActivity.this.getString(R.string.sp_msop_035001a),
                        SPCommodityListActivity.this.getString(R.string.sp_msop_035001a001));
                // A second tap on the open product filter closes it with animation; if the content
                // filter is open instead, it is dismissed at once and the product one opened.
                if (productStatusShown) {
                    dismissStatusPopup();
                } else if (contentStatusShown) {
                    // The direct dismiss runs before the expanded flag is set, because the popup's
                    // dismiss listener clears both flags and would otherwise undo
                    // setProductStatusExpanded(true).
                    statusPopup.dismiss();
                    setProductStatusExpanded(true);
                    showStatusPopup(productStatuses, productStatusId);
                } else {
                    setProductStatusExpanded(true);
                    showStatusPopup(productStatuses, productStatusId);
                }
            }
        });
        contentStatusLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(SPCommodityListActivity.this.getString(R.string.sp_msop_035001),
                        SPCommodityListActivity.this.getString(R.string.sp_msop_035001a),
                        SPCommodityListActivity.this.getString(R.string.sp_msop_035001a002));
                if (contentStatusShown) {
                    dismissStatusPopup();
                } else if (productStatusShown) {
                    // Same ordering as the product filter: dismiss first, since its listener
                    // resets both flags, then mark the content filter open.
                    statusPopup.dismiss();
                    setContentStatusExpanded(true);
                    showStatusPopup(contentStatuses, contentStatusId);
                } else {
                    setContentStatusExpanded(true);
                    showStatusPopup(contentStatuses, contentStatusId);
                }
            }
        });
        grayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The gray overlay stands in for outside touches, which the popup does not take;
                // tapping it closes whichever filter is open.
                if (contentStatusShown || productStatusShown) {
                    SPCommodityListActivity.this.dismissStatusPopup();
                }
            }
        });
    }


    private void showStatusPopup(List<CommodityListStatusBody> data, String checkedID) {
        // A new view, adapter and PopupWindow are built on every opening and replace statusPopup,
        // so the adapter always starts with the currently stored filter ID marked.
        View statusView = LayoutInflater.from(this).inflate(R.layout.sp_popup_commodity_list_status_select, null);
        statusPopup = new PopupWindow(statusView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = (RecyclerView) statusView.findViewById(R.id.recyclerview_status_select);
        statusAdapter = new SPCommodityListStatusSelectListAdapter(data, checkedID, statusSelectListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(statusAdapter);
        statusPopup.setBackgroundDrawable(new BitmapDrawable());
        // The popup neither takes focus nor closes on outside touches; outside taps are handled by
        // grayLayout instead.
        statusPopup.setOutsideTouchable(false);
        statusPopup.setFocusable(false);

        // The height is measured before showing so the enter animation can start one full popup
        // height above its final place under allStatusLayout.
        int popupHeight = SoUtility.getViewHeight(statusView);
        statusPopup.showAsDropDown(allStatusLayout, 0, 0);
        popupOffset = -popupHeight;
        statusPopup.getContentView().startAnimation(AnimationUtil.createEnterAnimation(this, popupOffset));
        // Any dismiss, animated or direct, resets both arrow icons and flags and hides the
        // overlay, which the filter click handlers rely on.
        statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setProductStatusExpanded(false);
                setContentStatusExpanded(false);
                grayLayout.setVisibility(View.GONE);
            }
        });
        // The overlay is shown only after the popup is shown, matching the dismiss listener that
        // hides it again.
        grayLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the full-page loading view, resets to page 1 and loads without appending, so the
     * response replaces the current rows.
     */
    private void reloadFirstPage() {
        loadingView.showLoading();
        pageNo = 1;
        loadList(false);
    }


    /**
     * Requires statusPopup to have been shown at least once; callers only reach it while a filter
     * is open.
     */
    public void dismissStatusPopup() {
        // Captured in a final local so the delayed dismiss closes the popup that was animating
        // even if statusPopup is replaced by a new one within the delay.
        final PopupWindow popup = statusPopup;
        popup.getContentView().startAnimation(AnimationUtil
                .createExitAnimation(this, popupOffset));
        // dismiss after the exit animation has played
        popup.getContentView().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 500 ms later, after the exit animation; the dismiss listener then clears
                // the expanded flags and hides the overlay.
                popup.dismiss();
            }
        }, 500L);
    }

    public CommodityListStatusBody buildStatusBody(int statusType, String statusID, String statusName) {
        CommodityListStatusBody body = new CommodityListStatusBody();
        body.setStatusType(statusType);
        body.setStatusID(statusID);
        body.setStatusName(statusName);
        return body;
    }


    /**
     * Collects supplier codes of flagged items in list order; two flagged items with the same
     * supplier add that code twice, and no flagged items give an empty list.
     */
    public List<String> getNeedDeleteSuppliers() {
        List<String> suppliers = new ArrayList<>();
        for (CommodityListInfoBody body : infoList) {
            if (body.isNeedDelete()) {
                suppliers.add(body.getSupplierCode());
            }
        }
        return suppliers;
    }

    /**
     * Stops at the first flagged item; returns false for an empty list.
     */
    public Boolean hasItemNeedDelete() {
        Boolean result = false;
        for (CommodityListInfoBody body : infoList) {
            if (body.isNeedDelete()) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * isLoadMore is handed to the controller and comes back in showData, where it decides between
     * replacing and appending rows.
     */
    public void loadList(boolean isLoadMore) {
        SPCommodityListController.getInstance().loadCommodityList(this.pageNo, this.pageSize, productStatusId, contentStatusId, isLoadMore, listLoadCallback);
    }

    /**
     * Keeps the open flag and the up/down arrow icon in step for the content filter.
     */
    public void setContentStatusExpanded(boolean shown) {
        contentStatusShown = shown;
        contentStatusIcon.setImageResource(shown ? R.drawable.sp_ic_search_type_up : R.drawable.sp_ic_search_type_down);
    }

    /**
     * Keeps the open flag and the up/down arrow icon in step for the product filter.
     */
    public void setProductStatusExpanded(boolean shown) {
        productStatusShown = shown;
        productStatusIcon.setImageResource(shown ? R.drawable.sp_ic_search_type_up : R.drawable.sp_ic_search_type_down);
    }


    @Override
    public String getStatisticsPageId() {
        return getString(R.string.sp_msop_035001);
    }

    @Override
    public String getStatisticsProcessor() {
        return "采购商品库列表页";
    }

    @Override
    public int getContentView() {
        return R.layout.sp_activity_commodity_list;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        asBaseActivity();
        return this;
    }

    @Override
    protected void initData() {
        // Each filter list starts with an entry whose ID is empty, followed by IDs "10" to "17";
        // the type value 1 or 2 is what statusSelectListener uses to tell the two lists apart.
        productStatuses.add(buildStatusBody(1, "", getString(R.string.sp_commodity_list_all_product_status)));
        productStatuses.add(buildStatusBody(1, "10", getString(R.string.sp_commodity_list_apply_status10)));
        productStatuses.add(buildStatusBody(1, "11", getString(R.string.sp_commodity_list_apply_status11)));
        productStatuses.add(buildStatusBody(1, "12", getString(R.string.sp_commodity_list_apply_status12)));
        productStatuses.add(buildStatusBody(1, "13", getString(R.string.sp_commodity_list_apply_status13)));
        productStatuses.add(buildStatusBody(1, "14", getString(R.string.sp_commodity_list_apply_status14)));
        productStatuses.add(buildStatusBody(1, "15", getString(R.string.sp_commodity_list_apply_status15)));
        productStatuses.add(buildStatusBody(1, "16", getString(R.string.sp_commodity_list_apply_status16)));
        productStatuses.add(buildStatusBody(1, "17", getString(R.string.sp_commodity_list_apply_status17)));

        contentStatuses.add(buildStatusBody(2, "", getString(R.string.sp_commodity_list_all_content_status)));
        contentStatuses.add(buildStatusBody(2, "10", getString(R.string.sp_commodity_list_content_status10)));
        contentStatuses.add(buildStatusBody(2, "11", getString(R.string.sp_commodity_list_content_status11)));
        contentStatuses.add(buildStatusBody(2, "12", getString(R.string.sp_commodity_list_content_status12)));
        contentStatuses.add(buildStatusBody(2, "13", getString(R.string.sp_commodity_list_content_status13)));
        contentStatuses.add(buildStatusBody(2, "14", getString(R.string.sp_commodity_list_content_status14)));
        contentStatuses.add(buildStatusBody(2, "15", getString(R.string.sp_commodity_list_content_status15)));
        contentStatuses.add(buildStatusBody(2, "16", getString(R.string.sp_commodity_list_content_status16)));
        contentStatuses.add(buildStatusBody(2, "17", getString(R.string.sp_commodity_list_content_status17)));

        // The first page is requested once the filter options exist, using the empty starting
        // filter IDs.
        pageNo = 1;
        loadList(false);
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.sp_page_error_message));
        // Both a tap on the failure view and a tap on the no-more view reload the first page with
        // the current filters.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onErrorLister() {
                reloadFirstPage();
            }

            @Override
            public void onNoMoreLister() {
                reloadFirstPage();
            }
        });
        initStatusViews();
        initRecyclerView();

        RelativeLayout allCheckLayout = (RelativeLayout) findViewById(R.id.rl_all_check);
        allCheckBox = (CheckBox) findViewById(R.id.rb_all_check_btn);
        deleteButton = (TextView) findViewById(R.id.tv_delete_btn);
        allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Consumes the one-shot flag set by infoSelectListener so a checkbox state synced
                // from the adapter does not run the bulk reset below.
                if (ignoreCheckChange) {
                    ignoreCheckChange = false;
                    return;
                }
                // A user toggle stores the new state in the shared deleteBody, clears every item's
                // delete flag and redraws the list through the adapter.
                deleteBody.setSelected(isChecked);

                for (CommodityListInfoBody body : infoList) {
                    body.setNeedDelete(false);
                }
                infoAdapter.notifyDataSetChanged();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a confirmation; the first listener does nothing, and only the second
                // starts the delete request.
                SPCommodityListActivity.this.displayAlert(getString(R.string.sp_commodity_list_delete_dialog_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog opened here is closed by deleteCallback in both its
                        // success and error paths.
                        SPCommodityListActivity.this.setProgressDialog(false);
                        SPCommodityListDeleteController.deleteCommodities(getNeedDeleteSuppliers(), deleteCallback);
                    }
                });
            }
        });
    }

    //Event
    public void onSuningEvent(ResfreshCommodityHandle event) {
        // The list is hidden while reloading; showData makes it visible again when any response
        // arrives.
        loadingView.showLoading();
        recyclerView.setVisibility(View.GONE);
        reloadFirstPage();
    }


}
