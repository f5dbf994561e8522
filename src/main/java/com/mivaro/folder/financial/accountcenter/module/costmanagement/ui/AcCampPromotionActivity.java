/*
 * Shows a paged list of promotion service fees for one service type and date range. initData asks
 * the server for its current date and, at the same time, for the list of service types. When the
 * types arrive, the first one is selected, the range is set from the date, and page 1 is
 * requested. The type picker, date picker, pull-to-refresh and retry all request page 1 again,
 * while scrolling to the end asks for the next page with isRefresh true, whose rows are appended.
 * The request methods and the two callbacks share serviceType, startDate, endDate, pageIndex,
 * isRefresh and dataList.
 */
package com.mivaro.folder.financial.accountcenter.module.costmanagement.ui;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.adapter.AcCampPromotionAdapter;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.controller.AcCostController;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.camppromotion.campPromotion;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.camppromotion.campPromotionBody;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.camppromotion.campPromotionResult;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.servicetype.QuoteasList;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.servicetype.serviceType;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.model.servicetype.serviceTypeResult;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.widget.TypeCostPopupWindow;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.controller.AcOrderSettlementController;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.model.SoOrderDataModel;
import com.mivaro.folder.financial.accountcenter.utils.AcUtility;
import com.mivaro.folder.financial.accountcenter.widgit.DateRangePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：服务费管理-活动促销
 */

public class AcCampPromotionActivity extends AcBaseActivity {
    private ImageView      backButton;
    private RelativeLayout timeSelectLayout;

    private RelativeLayout      titleLayout;
    private TextView            titleText;
    private ImageView           titleArrow;
    private TypeCostPopupWindow typePopup;
    private DateRangePopupWindow datePopup;
    private TextView timeText;

    /**
     * Sent with every list request; set by applyDefaultServiceType in yyyy-MM-dd form, or by the
     * date popup.
     */
    private String startDate;
    private String endDate;

    private PtrClassicFrameLayout pullRefreshFrame;
    private RecyclerViewMore      recyclerView;
    private AcCampPromotionAdapter adapter;

    /**
     * Code of the selected type. It stays null until the type list loads and is sent with every
     * list request.
     */
    private String                  serviceType;
    private List<QuoteasList>       serviceTypeList     = new ArrayList<>();
    /**
     * One-based page number. Page-1 loads reset it to 1, load-more raises it before the request,
     * and handleLoadFailure lowers it again if that request fails.
     */
    private int                     pageIndex;
    /**
     * True only for load-more requests. The callback reads it to append rather than replace rows,
     * and to report failure on the list footer instead of the full-screen view.
     */
    private Boolean                 isRefresh;
    private OpenplatFormLoadingView loadingView;
    /**
     * Stays true until the first list request is sent, so a retry before then reloads the types;
     * loadCampPromotion clears it.
     */
    private Boolean                 serviceTypeLoadPending = true; //serviceType数据是否正在加载
    private int    totalCount; //数据总条数
    private String defaultDate;//开始、结束时间的默认值
    /**
     * The adapter is built on this same list, so it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private List<campPromotionBody> dataList            = new ArrayList<>();

    /**
     * 加载活动促销列表数据
     */
    private void loadCampPromotion(Boolean isRefres) {
        serviceTypeLoadPending = false;
        isRefresh = isRefres;
        // A load-more caller has already raised pageIndex, so only page-1 loads reset it here; the
        // reply goes to campPromotionCallback.
        if (!isRefresh) {
            pageIndex = 1;
        }
        AcCostController.getInstance(this).queryServeFee(this, serviceType, startDate, endDate, pageIndex + "", campPromotionCallback);
    }

    /**
     * 加载serviceType数据
     */
    private void loadServiceTypes() {
        // Uses the fixed argument "1"; the reply goes to serviceTypeCallback.
        AcCostController.getInstance(this).queryActivityType(this, "1", serviceTypeCallback);
    }


    @Override
    protected int getContentView() {
        return R.layout.ac_activity_camp_promotion;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_activity_camp_promotion_ist_title);
    }

    /**
     * 获取服务器当前日期
     */
    public void fetchCurrentDate() {
        // Stores the server date in defaultDate, or an empty string on error. Either way,
        // applyDefaultServiceType falls back to the device clock when it finds nothing usable.
        AcOrderSettlementController.getInstance(context).requestBaseConfig(new AjaxCallBackWrapper<SoOrderDataModel>((AcBaseActivity) context) {
            @Override
            public void handleErrorType(int errorType) {
                defaultDate = "";
            }

            @Override
            public void handleResult(SoOrderDataModel result) {

                defaultDate = result.getCurrentDate();

            }
        });
    }
    @Override
    protected void initData() {
        // Both requests start together with no ordering between them; if the types arrive first,
        // defaultDate is still null and the device date is used. The adapter is created here so
        // that campPromotionCallback has one to notify.
        fetchCurrentDate();
        loadServiceTypes();
        initRecyclerView();
    }

    @Override
    protected void initView() {
        datePopup = new DateRangePopupWindow(this);
        datePopup.setListener(new mydatePopItemListener());
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list);
        pullRefreshFrame = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);

        timeText = (TextView) findViewById(R.id.tv_time_select);
        timeSelectLayout = (RelativeLayout) findViewById(R.id.rl_time_select);

        //返回
        backButton = (ImageView) findViewById(R.id.iv_camp_back);

        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        titleText = (TextView) findViewById(R.id.tv_popTitle);
        titleArrow = (ImageView) findViewById(R.id.iv_titleArrow);

        typePopup = new TypeCostPopupWindow(this, true);
        typePopup.setItemClickListener(new myPopItemListener());

        titleLayout.setOnClickListener(new myListener());
        backButton.setOnClickListener(new myListener());
        timeSelectLayout.setOnClickListener(new myListener());

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.ac_query_no_data_page));
        // Both the empty state and the error state retry through retryLoad, using the current
        // pending flag.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onNoMoreLister() {
                retryLoad(serviceTypeLoadPending);
            }

            @Override
            public void onErrorLister() {
                retryLoad(serviceTypeLoadPending);
            }
        });
    }

    /**
     * 按钮的监听
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.rl_title) {
                // The type popup is always opened with selected position 1, the only type that
                // myPopItemListener acts on.
                toggleTypePopup(1, serviceTypeList, titleLayout, titleArrow);
            } else if (id == R.id.iv_camp_back) {
                finish();
            } else if (id == R.id.rl_time_select) {//时间选择
                // The date popup is anchored at the title layout, not at the time row.
                toggleDatePopup(titleLayout);
            }
        }
    }

    /**时间弹窗的监听*/
    private class mydatePopItemListener implements DateRangePopupWindow.OnItemOnClickLister {

        @Override
        public void OnSubmitClick(String mStartDate, String mEndDate) {
            startDate = mStartDate;
            endDate = mEndDate;
            timeText.setText(startDate + " ~ " + endDate);
            loadingView.showLoading();

            loadCampPromotion(false);
        }
    }

    private class myPopItemListener implements TypeCostPopupWindow.OnItemOnClickLister {
        @Override
        public void OnClick(TypeCostPopupWindow.TypePopupAdapter mAdapter, int type, QuoteasList actType) {
            // Marks only the picked item as checked. Picking the type already selected just closes
            // the popup, with no reload and no adapter refresh; otherwise the title changes and
            // page 1 is requested before the popup closes.
            if (type == 1) {
                updateCheckedState(serviceTypeList, actType);
                if (serviceType != null && serviceType.equals(actType.getServiceType())) {
                    typePopup.dismiss();
                    return;
                }
                serviceType = actType.getServiceType();
                titleText.setText(actType.getServiceName());
                loadingView.showLoading();

                loadCampPromotion(false);

            }
            typePopup.dismiss();
            mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 将箭头从180度旋转到360度
     */
    private void rotateArrowDown(View arrowView) {
        // Turning from 180 to 360 degrees over 100 ms brings the arrow back to its resting look,
        // since 360 draws the same as 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", 180, 360);
        animator.setDuration(100);
        animator.start();
    }

    /**
     * 将箭头旋转180度
     */
    private void rotateArrowUp(View arrowView) {
        // Turns the arrow from 0 to 180 degrees over 100 ms while the type popup is open.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", 0, 180);
        animator.setDuration(100);
        animator.start();
    }


    /**
     * 加载失败时的处理
     */
    private void handleLoadFailure(Boolean isRefresh) {
        // For a failed load-more, undoes the page increment so the next attempt asks for the same
        // page, and shows the failure in the list footer; a failed page-1 load shows the
        // full-screen failure instead.
        if (isRefresh) {
            pageIndex--;
            recyclerView.loadMoreFailed();
        } else {
            loadingView.showFail();
        }
    }

    /**
     * 活动促销分页控件的使用
     */
    private AjaxCallBackWrapper campPromotionCallback = new AjaxCallBackWrapper<campPromotion>(this) {

        @Override
        public void handleResult(campPromotion result) {
            // Both spinners are stopped first, so every reply ends the pull-to-refresh and
            // load-more indicators.
            pullRefreshFrame.refreshComplete();
            recyclerView.loadMoreComplete();
            if (result == null) {
                handleLoadFailure(isRefresh);
                return;
            }

            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                handleLoadFailure(isRefresh);
                return;
            }
            // Only "Y", compared without regard to case, counts as success. Any other non-empty
            // flag is a failure and shows the server's message.
            if ("Y".equalsIgnoreCase(returnFlag)) {
                campPromotionResult servFee = result.getServeFee();
                if (servFee == null) {
                    loadingView.showNoMore();
                    return;
                }
                List<campPromotionBody> campPromotionBody = servFee.getDataList();
                // An empty page during load-more means the end was reached; on page 1 it means
                // there is no data at all.
                if (campPromotionBody == null || campPromotionBody.size() == 0) {
                    if (isRefresh) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        loadingView.showNoMore();
                    }
                } else {
                    loadingView.hide();
                    // If the total cannot be parsed, totalCount keeps its previous value, which
                    // starts at 0.
                    try {
                        String totalCounts = servFee.getTotalCount();
                        totalCount = Integer.parseInt(totalCounts); //数据总条数
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Rounds up to whole pages. With a page size of 10 and a total of 25, 25 % 10
                    // is 5, so pages = 2 + 1 = 3; once pageIndex reaches 3, load-more is switched
                    // off.
                    int pages = totalCount % Integer.parseInt(AcCostController.pageSize) != 0 ? totalCount / Integer.parseInt(AcCostController.pageSize) + 1 : totalCount / Integer.parseInt(AcCostController.pageSize); //总页数
                    if (pageIndex >= pages) {
                        recyclerView.setHasLoadMore(false);
                    } else {
                        recyclerView.setHasLoadMore(true);
                    }
                    // A page-1 load replaces the old rows, while a load-more adds to them.
                    if (!isRefresh && dataList != null && !dataList.isEmpty()) {
                        dataList.clear();
                    }
                    dataList.addAll(campPromotionBody);
                    adapter.notifyDataSetChanged();
                }
            } else {
                handleLoadFailure(isRefresh);
                showGravityToast(result.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            // Switches the failure text to the network message before showing the failure.
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            handleLoadFailure(isRefresh);
            pullRefreshFrame.refreshComplete();
            showGravityToast(R.string.network_warn);
        }
    };

    /**
     * 加载服务项目类型
     */
    private AjaxCallBackWrapper serviceTypeCallback = new AjaxCallBackWrapper<serviceType>(this) {
        @Override
        public void handleResult(serviceType result) {
            if (result == null) {
                loadingView.showFail();
                return;
            }

            String returnFlag = result.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
                return;
            }
            if ("Y".equalsIgnoreCase(returnFlag)) {
                // The loading view is hidden first, then shown again in its empty state if the
                // reply carries no types.
                loadingView.hide();

                serviceTypeResult servFeeType = result.getActivityType();
                if (servFeeType == null) {
                    loadingView.showNoMore();
                    return;
                }
                List<QuoteasList> quoteas = servFeeType.getDataList();
                if (quoteas == null || quoteas.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }

                // The non-empty check above guarantees that applyDefaultServiceType finds an item
                // at index 0.
                serviceTypeList.addAll(quoteas);
                applyDefaultServiceType();
            } else {
                loadingView.showFail();
                showGravityToast(result.getErrorMsg());
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            loadingView.setFailMessage(getString(R.string.ac_err_network));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }
    };


    /**
     * 设置recyclerView的基本支持
     */
    private void initRecyclerView() {
        adapter = new AcCampPromotionAdapter(this, dataList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setCanLoadMore(true);
        pullRefreshFrame.setHeaderView(RefreshHead.getInstance().bindHeader(this, pullRefreshFrame));
        pullRefreshFrame.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, pullRefreshFrame));
        pullRefreshFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Lets the pull start only when the library's default check finds the content at
                // the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh always reloads page 1.
                loadCampPromotion(false);
            }
        });

        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request; handleLoadFailure lowers it if the
                // request fails.
                pageIndex++;
                loadCampPromotion(true);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 更新serviceTypeList中Checked的项目
     */
    private void updateCheckedState(List<QuoteasList> serviceTypeList, QuoteasList qqUs) {
        // Exactly the items whose type equals the picked one are checked. Every item needs a
        // non-null type, because equals is called on it.
        for (QuoteasList su : serviceTypeList) {
            if (su.getServiceType().equals(qqUs.getServiceType())) {
                su.setChecked(true);
            } else {
                su.setChecked(false);
            }
        }
    }

    /**
     * 展示活动类型弹窗
     */

    private void toggleTypePopup(int type, List<QuoteasList> serviceTypeList, RelativeLayout tv, ImageView iv) {
        // A second tap closes the open popup. Opening it loads the data, shows it below the
        // anchor, turns the arrow up and registers the listener that turns it back.
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
            return;
        } else {
            typePopup.setSelectedPosition(type);
            typePopup.setData(serviceTypeList);
            typePopup.showBelow(tv);
            rotateArrowUp(iv);
            setArrowDismissListener(iv);
        }
    }
    /**
     * 展示日期弹窗
     */

    private void toggleDatePopup(RelativeLayout rl) {
        // Tapping while the date popup is showing closes it; otherwise it opens at the given
        // layout.
        if (datePopup != null && datePopup.isShowing()) {
            datePopup.dismiss();
            return;
        } else {
            datePopup.showAt(rl);

        }
    }
    /**
     * 从服务器端获取数据后，应用默认的服务类型
     */
    private void applyDefaultServiceType() {
        // The first type becomes the checked selection, and its name becomes the title.
        QuoteasList quoteasList = serviceTypeList.get(0);

        quoteasList.setChecked(true);
        serviceType = quoteasList.getServiceType();
        titleText.setText(quoteasList.getServiceName());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        //显示开始、结束时间的请求
        Date date = null;
        String time = defaultDate;
        // An empty or null defaultDate, or one that fails to parse as yyyy-MM-dd, falls back to
        // the device's current date.
        if (TextUtils.isEmpty(time)) {
            date = new Date(System.currentTimeMillis());
        } else {
            try {
                date = format.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date(System.currentTimeMillis());
            }
        }
        endDate = format.format(date);
        // endDate is the chosen date formatted as yyyy-MM-dd, and startDate comes from
        // AcUtility.getDateOneYearAgo applied to that same date.
        startDate = AcUtility.getDateOneYearAgo(date);

        timeText.setText(startDate + " ~ " + endDate);

        // First list request; it also clears serviceTypeLoadPending, so later retries reload the
        // list rather than the types.
        loadCampPromotion(false);

    }

    /**
     * 注册 PopupWindow 收起事件，使箭头旋转回原始角度
     */
    private void setArrowDismissListener(final View arrowView) {
        // Each opening replaces the previous dismiss listener, so only the current arrow is turned
        // back.
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowDown(arrowView);
            }
        });
    }


    /**
     * 重新加载数据
     */
    private void retryLoad(Boolean serviceTypeLoadPending) {
        loadingView.showLoading();

        // Before the first list request, a retry reloads the types; after it, it reloads page 1 of
        // the list.
        if (serviceTypeLoadPending) {
            // 服务项目类型正在加载，重新加载
            loadServiceTypes();
        } else {
            loadCampPromotion(false);
        }
    }



}
