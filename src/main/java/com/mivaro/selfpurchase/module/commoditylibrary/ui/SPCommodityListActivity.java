/*
 * Shows a paged, pull-to-refresh list of purchased commodities that can be filtered by two status
 * dropdowns and marked for bulk deletion. initView wires the views and listeners, and initData
 * fills both filter lists and requests page 1. Every load goes through loadCommodityList, which
 * sends the shared page, pageSize and the two selected status IDs to the list controller;
 * listCallback merges each response into infoList and advances page. Both dropdowns share one
 * popup field, statusPopup, and productExpanded and contentExpanded record which dropdown is open.
 * Selection state is kept on the list items and on deleteBody, which the item adapter also holds.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.odin.utils.AnimationUtil;
import com.mivaro.odin.utils.Utility;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.commoditylibrary.adapter.SPCommodityListInfoAdapter;
import com.mivaro.selfpurchase.module.commoditylibrary.adapter.SPCommodityListStatusSelectListAdapter;
import com.mivaro.selfpurchase.module.commoditylibrary.controller.SPCommodityListController;
import com.mivaro.selfpurchase.module.commoditylibrary.controller.SPCommodityListDeleteController;
import com.mivaro.selfpurchase.module.commoditylibrary.event.ResfreshCommodityHandle;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListDeleteBody;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListInfoBody;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListModel;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListStatusBody;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class SPCommodityListActivity extends SPBaseActivity {

    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    /**
     * Anchor row that both status popups drop down from.
     */
    LinearLayout allStatusLayout;

    private LinearLayout productStatusLayout;
    private TextView productStatusName;
    private ImageView productStatusIcon;

    private RelativeLayout contentStatusLayout;
    private TextView contentStatusName;
    private ImageView contentStatusIcon;

    /**
     * Overlay shown while a status popup is open; tapping it closes the popup.
     */
    View grayLayout;
    /**
     * Negative height of the popup content, measured when it opens. The show animation and the
     * later hide animation both use it, so the hide matches the show.
     */
    int popupOffset;

    /**
     * The single popup used by both dropdowns, replaced with a new instance on every open. It is
     * null until a dropdown is first opened.
     */
    PopupWindow statusPopup;

    boolean productExpanded = false;
    boolean contentExpanded = false;

    List<CommodityListStatusBody> productStatuses = new ArrayList<>();
    SPCommodityListStatusSelectListAdapter statusAdapter;
    /**
     * Empty string selects the unfiltered first entry that initData puts in productStatuses;
     * contentStatusId works the same way.
     */
    String productStatusId = "";
    List<CommodityListStatusBody> contentStatuses = new ArrayList<>();
    String contentStatusId = "";

    private PtrClassicFrameLayout refreshFrame;
    private RecyclerViewMore commodityListView;
    private SPCommodityListInfoAdapter infoAdapter;
    private List<CommodityListInfoBody> infoList = new ArrayList<>();
    /**
     * Shared with infoAdapter, so the deleting flag set from the check-all box is visible to the
     * adapter.
     */
    private CommodityListDeleteBody deleteBody = new CommodityListDeleteBody();
    /**
     * One-based number of the next page to request; it is reset to 1 before each fresh load and
     * incremented after each successful response.
     */
    int page = 1;
    private int pageSize = 10;
    /**
     * Total pages reported by the last successful response, used to decide whether load-more stays
     * enabled.
     */
    private int pageCount = 0;

    private RelativeLayout checkAllLayout;
    private CheckBox checkAllBox;
    private TextView deleteButton;
    /**
     * Set just before the checkbox is changed from code so its listener skips that one change and
     * clears the flag.
     */
    public boolean suppressCheckEvent = false;

    @Override
    protected final void initView() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(R.string.sp_commodity_list_title);
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open popup is dismissed before finishing so its window does not outlive the
                // activity.
                if (statusPopup != null && statusPopup.isShowing()) {
                    statusPopup.dismiss();
                }
                finish();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.sp_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.sp_page_error_message));
        // Both reload and retry show the loading view and restart from page 1 through reloadList.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onReload() {
                reloadList();
            }

            @Override
            public void onRetry() {
                reloadList();
            }

        });

        allStatusLayout = (LinearLayout) findViewById(R.id.ln_all_status);

        productStatusLayout = (LinearLayout) findViewById(R.id.ln_all_product_status);
        productStatusName = (TextView) findViewById(R.id.tv_product_status_name);
        productStatusIcon = (ImageView) findViewById(R.id.im_product_status_icon);

        contentStatusLayout = (RelativeLayout) findViewById(R.id.ln_all_content_status);
        contentStatusName = (TextView) findViewById(R.id.tv_content_status_name);
        contentStatusIcon = (ImageView) findViewById(R.id.im_content_status_icon);

        grayLayout = findViewById(R.id.v_gray_layout);

        productStatusLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatisticsUtil.trackClick(getString(R.string.sp_msop_035001),
                        getString(R.string.sp_msop_035001a), getString(R.string.sp_msop_035001a001));
                // A second tap on the open dropdown closes it with the animated dismiss instead of
                // rebuilding it.
                if (productExpanded) {
                    dismissStatusPopup();
                } else {
                    if (contentExpanded) {
                        // Switching from the content dropdown closes its popup at once, with no
                        // animation. That popup's dismiss listener clears both flags, so the
                        // product flag is set only after this dismiss.
                        statusPopup.dismiss();
                    }
                    setProductExpanded(true);

                    final SPCommodityListActivity activity = SPCommodityListActivity.this;
                    // 初始化并打开PopupWindow
                    View view = LayoutInflater.from(activity).inflate(R.layout.sp_popup_commodity_list_status_select, null);
                    activity.statusPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RecyclerView statusLayout = (RecyclerView) view.findViewById(R.id.recyclerview_status_select);
                    // The adapter receives the product list, the currently selected product ID and
                    // the shared selection listener.
                    activity.statusAdapter = new SPCommodityListStatusSelectListAdapter(activity.productStatuses, activity.productStatusId, statusSelectListener);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    statusLayout.setLayoutManager(linearLayoutManager);
                    statusLayout.setAdapter(activity.statusAdapter);

                    activity.statusPopup.setBackgroundDrawable(new BitmapDrawable());
                    // The popup neither takes outside touches nor focus, so closing is left to the
                    // gray overlay, the dropdown rows and the header's back button.
                    activity.statusPopup.setOutsideTouchable(false);
                    activity.statusPopup.setFocusable(false);
                    // Measured before showing so the offset is known when the show animation
                    // starts.
                    int textViewHeight = Utility.measureHeight(view);
                    activity.statusPopup.showAsDropDown(activity.allStatusLayout, 0, 0);
                    activity.popupOffset = -textViewHeight;

                    Animation anim = AnimationUtil.createShowAnimation(activity, activity.popupOffset);
                    activity.statusPopup.getContentView().startAnimation(anim);

                    // Runs for both the animated close and the immediate dismiss used when
                    // switching dropdowns. It resets both arrow icons and hides the overlay.
                    activity.statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            activity.setProductExpanded(false);
                            activity.setContentExpanded(false);
                            activity.grayLayout.setVisibility(View.GONE);
                        }

                    });

                    // Set after the popup is built, so when switching dropdowns it turns the
                    // overlay back on after the old popup's listener hid it.
                    activity.grayLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same flow as the product dropdown, but with the content status list and contentStatusId.
        contentStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.trackClick(getString(R.string.sp_msop_035001),
                        getString(R.string.sp_msop_035001a), getString(R.string.sp_msop_035001a002));
                if (contentExpanded) {
                    dismissStatusPopup();
                } else {
                    if (productExpanded) {
                        // As in the product handler, the other popup is dismissed before this
                        // dropdown's flag is set.
                        statusPopup.dismiss();
                    }
                    setContentExpanded(true);

                    final SPCommodityListActivity activity = SPCommodityListActivity.this;
                    // 初始化并打开PopupWindow
                    View view = LayoutInflater.from(activity).inflate(R.layout.sp_popup_commodity_list_status_select, null);
                    activity.statusPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RecyclerView statusLayout = (RecyclerView) view.findViewById(R.id.recyclerview_status_select);
                    activity.statusAdapter = new SPCommodityListStatusSelectListAdapter(activity.contentStatuses, activity.contentStatusId, statusSelectListener);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    statusLayout.setLayoutManager(linearLayoutManager);
                    statusLayout.setAdapter(activity.statusAdapter);

                    activity.statusPopup.setBackgroundDrawable(new BitmapDrawable());
                    activity.statusPopup.setOutsideTouchable(false);
                    activity.statusPopup.setFocusable(false);
                    int textViewHeight = Utility.measureHeight(view);
                    activity.statusPopup.showAsDropDown(activity.allStatusLayout, 0, 0);
                    activity.popupOffset = -textViewHeight;

                    Animation anim = AnimationUtil.createShowAnimation(activity, activity.popupOffset);
                    activity.statusPopup.getContentView().startAnimation(anim);

                    activity.statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            activity.setProductExpanded(false);
                            activity.setContentExpanded(false);
                            activity.grayLayout.setVisibility(View.GONE);
                        }

                    });

                    activity.grayLayout.setVisibility(View.VISIBLE);
                }
            }

        });
        // Closes the popup only when one of the dropdowns is marked open, so a tap never reaches
        // dismissStatusPopup with no popup.
        grayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentExpanded || productExpanded) {
                    dismissStatusPopup();
                }
            }
        });

        refreshFrame = (PtrClassicFrameLayout) findViewById(R.id.commodity_list_view_frame);
        commodityListView = (RecyclerViewMore) findViewById(R.id.rv_commodity_list);

        infoAdapter = new SPCommodityListInfoAdapter(infoList, infoSelectListener, deleteBody);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        commodityListView.setLayoutManager(linearLayoutManager);
        commodityListView.setCanLoadMore(true);

        refreshFrame.setHeaderView(RefreshHead.getInstance().createHeader(this, refreshFrame));
        refreshFrame.a(RefreshHead.getInstance().createHeader(this, refreshFrame));
        // The no-argument override restarts at page 1 with isLoadMore false, replacing the list
        // without showing the loading view. The one-argument override leaves the pull decision to
        // PtrDefaultHandler.
        refreshFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void a() {
                page = 1;
                loadCommodityList(false);
            }

            @Override
            public boolean a(View content) {
                return PtrDefaultHandler.b(content);
            }
        });
        // Load-more requests the current page, which the last successful response already advanced
        // past the rows on screen.
        commodityListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadCommodityList(true);
            }
        });
        commodityListView.setAdapter(infoAdapter);

        checkAllLayout = (RelativeLayout) findViewById(R.id.rl_all_check);
        checkAllBox = (CheckBox) findViewById(R.id.rb_all_check_btn);
        deleteButton = (TextView) findViewById(R.id.tv_delete_btn);

        checkAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change made from code in onAllSelectChanged consumes the flag here, so the
                // marks the user set on items are kept.
                if (suppressCheckEvent) {
                    suppressCheckEvent = false;
                    return;
                }
                // A real tap toggles deleting mode on deleteBody and clears every item's mark, so
                // each toggle starts with nothing marked.
                deleteBody.setDeleting(isChecked);
                for (CommodityListInfoBody item : infoList) {
                    item.setNeedDelete(false);
                }
                infoAdapter.notifyDataSetChanged();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel action does nothing. The confirm action shows the loading dialog that
                // deleteCallback dismisses, gathers the marked supplier codes and starts the
                // delete request.
                SPCommodityListActivity.this.showConfirmDialog(getString(R.string.sp_commodity_list_delete_dialog_button),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // do nothing
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SPCommodityListActivity.this.showLoadingDialog(false);
                                getSelectedSupplierCodes();
                                SPCommodityListDeleteController.deleteList(deleteCallback);
                            }
                        });
            }
        });
    }

    @Override
    protected final void initData() {
        // 加载状态
        productStatuses.add(createStatusBody(1, "", getString(R.string.sp_commodity_list_all_product_status)));
        // The first entry of each list has an empty ID and matches the initial filter. statusType
        // 1 marks product entries and 2 marks content entries, and statusSelectListener uses it to
        // pick which filter to update.
        productStatuses.add(createStatusBody(1, "10", getString(R.string.sp_commodity_list_apply_status10)));
        productStatuses.add(createStatusBody(1, "11", getString(R.string.sp_commodity_list_apply_status11)));
        productStatuses.add(createStatusBody(1, "12", getString(R.string.sp_commodity_list_apply_status12)));
        productStatuses.add(createStatusBody(1, "13", getString(R.string.sp_commodity_list_apply_status13)));
        productStatuses.add(createStatusBody(1, "14", getString(R.string.sp_commodity_list_apply_status14)));
        productStatuses.add(createStatusBody(1, "15", getString(R.string.sp_commodity_list_apply_status15)));
        productStatuses.add(createStatusBody(1, "16", getString(R.string.sp_commodity_list_apply_status16)));
        productStatuses.add(createStatusBody(1, "17", getString(R.string.sp_commodity_list_apply_status17)));
        contentStatuses.add(createStatusBody(2, "", getString(R.string.sp_commodity_list_all_content_status)));
        contentStatuses.add(createStatusBody(2, "10", getString(R.string.sp_commodity_list_content_status10)));
        contentStatuses.add(createStatusBody(2, "11", getString(R.string.sp_commodity_list_content_status11)));
        contentStatuses.add(createStatusBody(2, "12", getString(R.string.sp_commodity_list_content_status12)));
        contentStatuses.add(createStatusBody(2, "13", getString(R.string.sp_commodity_list_content_status13)));
        contentStatuses.add(createStatusBody(2, "14", getString(R.string.sp_commodity_list_content_status14)));
        contentStatuses.add(createStatusBody(2, "15", getString(R.string.sp_commodity_list_content_status15)));
        contentStatuses.add(createStatusBody(2, "16", getString(R.string.sp_commodity_list_content_status16)));
        contentStatuses.add(createStatusBody(2, "17", getString(R.string.sp_commodity_list_content_status17)));
        // 获取列表
        page = 1;
        // The first load leaves the loading view in its default state, while reloadList explicitly
        // shows loading first.
        loadCommodityList(false);
    }

    @Override
    public final String getPageId() {
        return getString(R.string.sp_msop_035001);
    }

    @Override
    public final String getPageName() {
        return "采购商品库列表页";
    }

    // 商品类型，内容状态，设置为展开箭头图标
    public final void setProductExpanded(boolean productExpanded) {
        // Keeps the flag and the arrow icon in step; the popup's dismiss listener relies on this
        // to reset both at once.
        this.productExpanded = productExpanded;
        productStatusIcon.setImageResource(productExpanded ? R.drawable.sp_ic_search_type_up : R.drawable.sp_ic_search_type_down);
    }

    public final void setContentExpanded(boolean contentExpanded) {
        this.contentExpanded = contentExpanded;
        contentStatusIcon.setImageResource(contentExpanded ? R.drawable.sp_ic_search_type_up : R.drawable.sp_ic_search_type_down);
    }

    public final List<String> getSelectedSupplierCodes() {
        // Supplier codes of marked items, in list order; the result is an empty list when nothing
        // is marked.
        List<String> codeList = new ArrayList<>();
        for (CommodityListInfoBody infoBody : infoList) {
            if (infoBody.isNeedDelete()) {
                codeList.add(infoBody.getSupplierCode());
            }
        }
        return codeList;
    }

    public final Boolean hasSelectedItems() {
        Boolean result = false;
        // Stops at the first marked item; the result is false for an empty list.
        for (CommodityListInfoBody infoBody : infoList) {
            if (infoBody.isNeedDelete()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /** 状态列表弹出菜单，关闭方法 */
    public final void dismissStatusPopup() {
        // Must run only while statusPopup is non-null; every caller checks an expanded flag or is
        // reached from a row inside the open popup.
        Animation anim = AnimationUtil.createHideAnimation(SPCommodityListActivity.this, popupOffset);
        // Keeps this popup in a local so the delayed dismiss closes it even if a new popup
        // replaces statusPopup within the delay.
        final PopupWindow popup = statusPopup;
        popup.getContentView().startAnimation(anim);
        // The dismiss happens 500 ms later, letting the hide animation play first, and then fires
        // the dismiss listener that resets the flags and overlay.
        popup.getContentView().postDelayed(new Runnable() {
            public void run() {
                popup.dismiss();
            }
        }, 500);
    }

    // 状态列表选择监听
    SPCommodityListStatusSelectListAdapter.onSelectListener statusSelectListener = new SPCommodityListStatusSelectListAdapter.onSelectListener() {
        @Override
        public void onStatusClick(CommodityListStatusBody status) {
            // A chosen row closes the popup, stores the ID and shows the name on the matching
            // dropdown. Any type other than 1 is treated as a content status, and the list then
            // reloads from page 1.
            dismissStatusPopup();
            if (status.getStatusType() == 1) {
                productStatusId = status.getStatusID();
                productStatusName.setText(status.getStatusName());
            } else {
                contentStatusId = status.getStatusID();
                contentStatusName.setText(status.getStatusName());
            }
            reloadList();
        }
    };

    // 列表选择监听
    private SPCommodityListInfoAdapter.onSelectListener infoSelectListener = new SPCommodityListInfoAdapter.onSelectListener() {
        @Override
        public void onItemClick(CommodityListInfoBody model) {
            StatisticsUtil.trackClick(getString(R.string.sp_msop_035001),
                    getString(R.string.sp_msop_035001a), getString(R.string.sp_msop_035001a003));
            Bundle bundle = new Bundle();
            // Items whose product type is "MC" open the sub-list with the whole model under
            // "ChildItem". Every other item opens the detail page with its apply, product and type
            // codes.
            if ("MC".equals(model.getProductType())) {
                bundle.putSerializable("ChildItem", model);
                openActivity(SPSubCommodityListActivity.class, bundle);
            } else {
                bundle.putString("applyCode", model.getApplyCode());
                bundle.putString("productCode", model.getProductCode());
                bundle.putString("productType", model.getProductType());
                openActivity(SPCommodityDetailActivity.class, bundle);
            }
        }

        @Override
        public void onAllSelectChanged(boolean allSelected) {
            // The delete button looks enabled only while at least one item is marked.
            deleteButton.setBackgroundResource(hasSelectedItems() ? R.drawable.tv_sp_stroke_orange : R.drawable.tv_sp_stroke_orange_unable);
            // The checkbox is changed only when its state differs from allSelected, so its
            // listener is sure to fire and consume suppressCheckEvent. For example, when the last
            // unmarked row is marked while the box is unchecked, the flag is set, setChecked(true)
            // fires the listener, and the listener clears the flag and returns without clearing
            // the marks.
            if (!allSelected && !checkAllBox.isChecked()) {
                // do nothing
            } else if (!allSelected && checkAllBox.isChecked()) {
                suppressCheckEvent = true;
                checkAllBox.setChecked(false);
            } else if (allSelected && !checkAllBox.isChecked()) {
                suppressCheckEvent = true;
                checkAllBox.setChecked(true);
            }
        }
    };

    private static CommodityListStatusBody createStatusBody(int statusType, String statusID, String statusName) {
        // Builds one filter entry; initData is its only caller.
        CommodityListStatusBody body = new CommodityListStatusBody();
        body.setStatusType(statusType);
        body.setStatusID(statusID);
        body.setStatusName(statusName);
        return body;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.sp_activity_commodity_list;
    }

    /**
     * Shows the loading view, then loads page 1 as a fresh load that replaces infoList.
     */
    private void reloadList() {
        loadingView.showLoading();
        page = 1;
        loadCommodityList(false);
    }

    public final void loadCommodityList(boolean isLoadMore) {
        // Sends the shared paging and filter fields; isLoadMore is passed through and comes back
        // to listCallback to decide whether rows are replaced or appended.
        SPCommodityListController.getInstance().loadList(page, pageSize, productStatusId, contentStatusId, isLoadMore, listCallback);
    }

    // 获取采购商品列表回调
    private SPCommodityListController.AjaxCallBackLister listCallback = new SPCommodityListController.AjaxCallBackLister() {
        @Override
        public void onSuccess(boolean isLoadMore, CommodityListModel response) {
            loadingView.hide();
            refreshFrame.d();
            // Makes the list visible again after onSuningEvent hid it.
            commodityListView.setVisibility(View.VISIBLE);
            commodityListView.finishLoading();

            try {
                // Only a non-null response whose ret is "Y" counts as success; anything else shows
                // the fail view.
                if (null != response && "Y".equals(response.getRet())) {
                    int totalSize = response.getTotalSize();
                    // Rounds up. For example, totalSize 25 with pageSize 10 gives 25 % 10 = 5 > 0,
                    // so pageCount is 2 + 1 = 3; totalSize 20 gives 2; totalSize 0 gives 0.
                    if (totalSize % pageSize > 0) {
                        pageCount = totalSize / pageSize + 1;
                    } else {
                        pageCount = totalSize / pageSize;
                    }
                    List<CommodityListInfoBody> list = response.getDatas();
                    // An empty first page shows the no-more view; an empty load-more page does
                    // not.
                    if (!isLoadMore && (list == null || list.isEmpty())) {
                        // 第一页，无数据
                        loadingView.showNoMore();
                    }
                    if (list != null) {
                        // A fresh load replaces the rows and a load-more appends them; a null list
                        // leaves the rows unchanged.
                        if (!isLoadMore && infoList != null && !infoList.isEmpty()) {
                            infoList.clear();
                        }
                        infoList.addAll(list);
                    }
                    // With pageCount 3, loading page 3 gives 3 <= 3 and disables load-more. With
                    // totalSize 0, pageCount 0 <= 1 disables it on the first page.
                    if (pageCount <= page) {
                        // 已是最后一页
                        commodityListView.setHasLoadMore(false);
                    } else {
                        commodityListView.setHasLoadMore(true);
                    }
                    // Advances only after success, so a failed load-more retries the same page.
                    page++;
                    infoAdapter.notifyDataSetChanged();
                } else {
                    // 返回异常
                    loadingView.showFail();
                }
            } catch (Exception e) {
                // Any exception while handling the response is treated like a network error.
                // Existing rows stay visible with an inline load error, and an empty list gets the
                // full-page fail view.
                if (infoList != null && !infoList.isEmpty()) {
                    loadingView.hide();
                    commodityListView.showLoadError();
                } else {
                    // 网络异常
                    loadingView.showFail();
                }
                showToast(R.string.network_warn);
            }
        }

        @Override
        public void onError() {
            // Same split as the exception path: inline error when rows exist, full fail view
            // otherwise. The refresh and load-more indicators are stopped in both cases.
            if (infoList != null && !infoList.isEmpty()) {
                loadingView.hide();
                commodityListView.showLoadError();
            } else {
                // 网络异常
                loadingView.showFail();
            }
            refreshFrame.d();
            commodityListView.finishLoading();
            showToast(R.string.network_warn);
        }
    };

    // 删除采购商品库回调
    private AjaxCallBackWrapper<Object> deleteCallback = new AjaxCallBackWrapper<Object>(this) {

        @Override
        public void onDeleteSucceeded(Object t) {
            // On success only the loading dialog is dismissed and a toast shown; infoList is not
            // changed here.
            SPCommodityListActivity.this.dismissLoadingDialog();
            // 删除成功
            SPCommodityListActivity.this.showToast(R.string.sp_commodity_list_delete_success_message);
        }

        @Override
        public void onDeleteFailed() {
            // On failure the dialog is dismissed and a failure toast is shown, with rows and marks
            // left as they were.
            SPCommodityListActivity.this.dismissLoadingDialog();
            // 删除失败
            SPCommodityListActivity.this.showToast(R.string.sp_commodity_list_delete_fail_message);
        }
    };

    // 更新商品列表页状态
    public void onSuningEvent(ResfreshCommodityHandle handle) {
        // Event handler that hides the list until the next successful response makes it visible,
        // then reloads from page 1.
        loadingView.showLoading();
        commodityListView.setVisibility(View.GONE);
        reloadList();
    }
}
