/*
 * Shows a ranked list of sales figures for one chosen metric over one chosen period. On start-up,
 * the metric choices are built from a string array and a date query runs. Its answer fills the
 * day, week and month lists, picks the first day as the period, requests the ranking and builds
 * the date popup. Every ranking answer goes through salesCallback, which drives loadingView and
 * refills rankList, the list the adapter shares. firstLoad decides whether retries and metric
 * changes repeat the date query or the ranking request. The metric popup changes serviceType, and
 * the date popup changes dateType and dateKey; each then requests the ranking again.
 */
package com.mivaro.folder.shop.datachannel.module.salesoverview.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.datachannel.base.DhBaseFragment;
import com.mivaro.folder.shop.datachannel.module.salesoverview.adapter.DhSalesTopAdapter;
import com.mivaro.folder.shop.datachannel.module.salesoverview.controller.DhSalesController;
import com.mivaro.folder.shop.datachannel.module.salesoverview.controller.QueryDateTask;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.popwindowbean.OperationQueryDateBean;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.salestop.DhSalesRank;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.salestop.DhSalesRankBody;
import com.mivaro.folder.shop.datachannel.module.salesoverview.model.salestop.DhSalesRankResult;
import com.mivaro.folder.shop.datachannel.module.salesoverview.view.DhDataRightPopWindow;
import com.mivaro.folder.shop.datachannel.module.stockoverview.model.QuoteasList;
import com.mivaro.folder.shop.datachannel.utils.DhUtility;
import com.mivaro.folder.shop.datachannel.widgit.TypePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售排行
 */
public class DhSalesTopFragment extends DhBaseFragment {
    private Context context;
    private RelativeLayout categoryLayout;
    private ImageView categoryArrow;
    private TextView categoryText;
    private TypePopupWindow typePopupWindow;
    private RecyclerView recyclerView;
    private DhSalesTopAdapter adapter;
    private RelativeLayout timeFilterLayout;
    private TextView timeText;
    /**
     * Period key sent with each ranking request; it is set to the first day entry when the date
     * query answers, then to whatever key the date popup confirms.
     */
    private String dateKey;
    private DhDataRightPopWindow datePopWindow;
    private OpenplatFormLoadingView loadingView;
    private TextView topNameText;

    private List<QuoteasList> categoryList = new ArrayList<>();
    private List<DhSalesRankBody> rankList = new ArrayList<>();

    private List<OperationQueryDateBean.LastMonths> monthList = new ArrayList<>();
    private List<OperationQueryDateBean.LastWeeks> weekList = new ArrayList<>();
    private List<OperationQueryDateBean.LastDays> dayList = new ArrayList<>();

    /**
     * dateType starts as "D", matching the first day entry chosen as the opening period, and the
     * date popup replaces it with the type of the confirmed entry; serviceType holds the chosen
     * metric code and is null until initCategories runs.
     */
    private String dateType = "D", serviceType;
    /**
     * True until the first ranking request is made; while true, retries and metric changes ask for
     * the dates instead, because no period key is known yet.
     */
    private Boolean firstLoad = true;
    private QueryDateTask queryDateTask;

    /**
     * Handles every ranking answer, whether it came from start-up, a retry, a metric change or a
     * period change; it writes only to loadingView, rankList and the adapter.
     */
    private AjaxCallBackWrapper salesCallback = new AjaxCallBackWrapper<DhSalesRank>(getSuningActivity()) {

        @Override
        public void handleErrorType(int errorType) {
            // A network error replaces the fail text; setFailMessage is not reset afterwards, so a
            // later showFail shows whichever text was set last.
            loadingView.setFailMessage(getString(R.string.dh_err_network));
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void handleResult(DhSalesRank bean) {
            if (bean == null) {
                loadingView.showFail();
                return;
            }
            String returnFlag = bean.getReturnFlag();
            if (TextUtils.isEmpty(returnFlag)) {
                loadingView.showFail();
            } else if ("Y".equalsIgnoreCase(returnFlag)) {
                //如果成功的情况
                DhSalesRankResult saleData = bean.getSaleData();
                if (saleData == null) {
                    loadingView.showNoMore();
                    return;
                }
                // A successful answer can still deny access: any permission value other than "1",
                // null included, shows the no-permission text and leaves rankList unchanged.
                if (!"1".equals(saleData.getPermission())) {
                    loadingView.setFailMessage(getString(R.string.dh_no_jurisdiction));
                    loadingView.showFail();
                    return;
                }
                List<DhSalesRankBody> list = saleData.getTopList();
                // A missing or empty top list shows the no-more state and also leaves rankList
                // holding the previous ranking.
                if (list == null || list.size() == 0) {
                    loadingView.showNoMore();
                } else {
                    loadingView.hide();
                    // rankList is the list the adapter was built with, so it is emptied and
                    // refilled in place rather than replaced; updateData also receives the metric
                    // current when the answer arrives.
                    if (rankList != null && !rankList.isEmpty()) {
                        rankList.clear();
                    }
                    rankList.addAll(list);
                    adapter.updateData(rankList, serviceType);
                }
            } else {
                // Any flag other than Y (compared ignoring case) counts as a refusal, and the
                // answer's error message is toasted.
                loadingView.showFail();
                showGravityToast(bean.getErrorMsg());
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.dh_fragment_sales_top;
    }

    @Override
    protected void initData() {
        initCategories();
        initRecyclerView();
    }

    @Override
    protected void initView() {
        context = getActivity();
        timeText = (TextView) rootView.findViewById(R.id.tv_sales_time);
        timeFilterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_time_filter);
        topNameText = (TextView) rootView.findViewById(R.id.tv_top_name);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);

        categoryLayout = (RelativeLayout) rootView.findViewById(R.id.lin_type_category);
        categoryText = (TextView) rootView.findViewById(R.id.tv_type_category);
        categoryArrow = (ImageView) rootView.findViewById(R.id.iv_type_category);
        typePopupWindow = new TypePopupWindow(context, true);
        typePopupWindow.setOnItemClickListener(new myPopItemListener());

        categoryLayout.setOnClickListener(new myListener());
        timeFilterLayout.setOnClickListener(new myListener());

        loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
        // Both texts start as the no-data message; the fail text is later overwritten by the
        // network or permission message.
        loadingView.setNoMoreMessage(getString(R.string.dh_no_page_data));
        loadingView.setFailMessage(getString(R.string.dh_no_page_data));

        // The fail and no-more retry actions behave the same: show loading, then repeat the date
        // query if no ranking was requested yet, otherwise repeat the ranking request with the
        // current metric and period.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                if (firstLoad) {
                    queryDates();
                } else {
                    requestSales();
                }
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                if (firstLoad) {
                    queryDates();
                } else {
                    requestSales();
                }
            }
        });
    }

    /**
     * Routes clicks from the metric header and the time filter, the two views it is attached to,
     * by view id.
     */
    private class myListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int i = view.getId();
            if (i == R.id.lin_type_category) {
                // Passes 1 as the selected index; myPopItemListener acts on a pick only when
                // position is 1.
                showTypePopup(1, categoryList, categoryLayout, categoryArrow);

            } else if (i == R.id.rl_time_filter) {
                showDatePopup();
            }
        }
    }

    private void rotateArrowDown(final View view) {
        // Starts from an explicit 0, so each opening turns the arrow from 0 to 180 degrees over
        // 100 ms, even though the previous closing left it at 360.
        ObjectAnimator ro = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
        ro.setDuration(100);
        ro.start();
    }

    private void rotateArrowBack(final View view) {
        // Turns from 180 to 360 degrees, which looks the same as the starting pose.
        ObjectAnimator ro = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f);
        ro.setDuration(100);
        ro.start();
    }

    /**
     * Fetches the day, week and month periods, and does nothing when the fragment has no activity;
     * the task is created once and reused, but its callback is replaced on each call.
     */
    private void queryDates() {
        if (getActivity() == null) {
            return;
        }
        if (queryDateTask == null) {
            queryDateTask = new QueryDateTask(getActivity());
        }
        queryDateTask.setOnCallback(new AjaxCallBackWrapper<OperationQueryDateBean>((OpenplatFormBaseActivity) getActivity()) {
            @Override
            public void handleErrorType(int errorType) {

                loadingView.setFailMessage(getString(R.string.dh_err_network));
                loadingView.showFail();
            }

            @Override
            public void handleResult(OperationQueryDateBean result) {
                if (result != null && firstLoad) {
                    // The lists are appended to, not cleared. Once this succeeds, firstLoad
                    // becomes false and retries no longer come back here, nor does a second
                    // query's answer.
                    DhSalesTopFragment.this.weekList.addAll(result.weekList);
                    monthList.addAll(result.monthList);
                    dayList.addAll(result.dateList);
                    // With days present, the first day becomes the period, matching dateType "D";
                    // with none, dateKey stays null and the ranking is still requested.
                    if (dayList != null && dayList.size() > 0) {
                        dateKey = dayList.get(0).key;
                        timeText.setText(dayList.get(0).value);
                    }
                    requestSales();
                    // The date popup is built only here, so until the dates arrive a tap on the
                    // time filter does nothing.
                    initDatePopWindow();
                } else if (firstLoad) {
                    loadingView.showFail();
                }
            }
        });
        queryDateTask.start();
    }

    private void requestSales() {
        // Cleared before the request goes out, so from now on retries and metric changes skip the
        // date query, even if this request fails.
        firstLoad = false;
        DhSalesController.getInstance(context).requestSaleData(context,serviceType,dateType,dateKey,salesCallback);
    }

    private void initRecyclerView() {
        // The adapter shares rankList by reference with salesCallback, which refills it.
        adapter = new DhSalesTopAdapter(context,rankList,serviceType);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initCategories() {
        // The array must have at least one entry, since the first is read below. Entries 0 to 7
        // map to fixed metric codes; for example, the third entry (i = 2) becomes payAmnt. Any
        // entry past the eighth gets no code.
        String[] categoryArray = context.getResources().getStringArray(R.array.dh_sales_top);
        for (int i = 0; i < categoryArray.length; i++) {
            QuoteasList category = new QuoteasList();
            category.setServiceName(categoryArray[i]);
            if (i == 0) {
                category.setServiceType("saleAmnt");
                // Only the first metric starts ticked, matching the serviceType set below.
                category.setChecked(true);
            }else if (i == 1) {
                category.setServiceType("totalNum");
            }else if (i == 2) {
                category.setServiceType("payAmnt");
            }else if (i == 3) {
                category.setServiceType("pNum");
            }else if (i == 4) {
                category.setServiceType("pSku");
            }else if (i == 5) {
                category.setServiceType("rfdNum");
            }else if (i == 6) {
                category.setServiceType("rfdSku");
            }else if (i == 7) {
                category.setServiceType("ratRfd");
            }
            categoryList.add(category);
        }
        serviceType = categoryList.get(0).getServiceType();
        categoryText.setText(categoryList.get(0).getServiceName());
        topNameText.setText(String.format(getString(R.string.dh_top_20),categoryList.get(0).getServiceName()));
        // The date query runs first, and its answer triggers the first ranking request.
        queryDates();
    }

    private void initDatePopWindow() {
        // super.context reads the base class field, which this class's own context field hides.
        // Confirming a period stores its key and type, then requests the ranking again with the
        // current metric.
        datePopWindow = new DhDataRightPopWindow(super.context, DhUtility.convertLastMonths(monthList), DhUtility.convertLastWeeks(weekList), DhUtility.convertLastDays(dayList), new DhDataRightPopWindow.OnDateClickEvent() {
            @Override
            public void onDateConfirm(String key, String value, String type) {
                timeText.setText(value);
                dateKey = key;
                dateType = type;
                loadingView.showLoading();
                requestSales();
            }
        });
    }

    private void showTypePopup(int selectedIndex, List<QuoteasList> list, RelativeLayout filterLayout, ImageView arrow) {
        // Works as a toggle: a click while the popup is open only closes it, and the dismiss
        // listener then turns the arrow back.
        if (typePopupWindow != null && typePopupWindow.isShowing()) {
            typePopupWindow.dismiss();
            return;
        }
        typePopupWindow.setSelectedIndex(selectedIndex);
        typePopupWindow.setTypes(list);
        typePopupWindow.showDropDown(filterLayout);
        rotateArrowDown(arrow);
        // Set again on every opening, so the listener turns back the arrow passed for this
        // opening.
        setPopDismissListener(arrow);
    }

    private void showDatePopup() {
        // the date popup only exists once the date query has succeeded
        if (datePopWindow == null || datePopWindow.isShowing()) {
            return;
        }
        datePopWindow.showAtLocation(timeFilterLayout, Gravity.RIGHT, 0, 0);
    }

    private class myPopItemListener implements TypePopupWindow.OnItemOnClickLister {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int position, QuoteasList bean) {
            // Only position 1 changes the metric; any other position just closes the popup and
            // redraws its list.
            if (position == 1) {
                // Ticks move before the same-metric check, so picking the current metric closes
                // the popup without a request.
                updateCheckedState(categoryList, bean);
                if (serviceType != null && serviceType.equals(bean.getServiceType())) {
                    typePopupWindow.dismiss();
                    return;
                }
                serviceType = bean.getServiceType();
                categoryText.setText(bean.getServiceName());
                loadingView.showLoading();
                topNameText.setText(String.format(getString(R.string.dh_top_20),bean.getServiceName()));
                // Until the dates have arrived, they are asked for first and their answer asks
                // for the ranking.
                if (firstLoad) {
                    queryDates();
                } else {
                    requestSales();
                }
            }
            typePopupWindow.dismiss();
            // adapter here is the popup's parameter, which hides the ranking adapter field, so
            // this redraws the popup's check marks.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ticks every entry whose code equals the picked one and unticks the rest, so with distinct
     * codes only the picked metric stays ticked.
     */
    private void updateCheckedState(List<QuoteasList> beans, QuoteasList bean) {
        for (QuoteasList quoteasList : beans) {
            if (quoteasList.getServiceType().equals(bean.getServiceType())) {
                quoteasList.setChecked(true);
            } else {
                quoteasList.setChecked(false);
            }
        }

    }

    private void setPopDismissListener(final View arrow) {
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowBack(arrow);
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.dh_sale_rank_page);
    }
}
