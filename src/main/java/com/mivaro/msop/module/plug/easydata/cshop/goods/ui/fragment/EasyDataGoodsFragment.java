/*
 * Drives a pull-to-refresh list of five fixed slots: core metrics at index 0, a trend chart at 1,
 * loss analysis at 2, and two top-five product lists at 3 and 4. These slots are filled with empty
 * models first and then replaced in place by two parallel network calls. loadGoodsData fills slots
 * 0 and 2 to 4 and, on the first query, sets up the filter bar. loadTrend fills slot 1 from the
 * user's selected core targets. The goodsLoaded and trendLoaded flags make the second callback to
 * finish end the refresh. Filter changes, target changes and outside events all funnel back
 * through autoRefresh or refreshAll.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.marketoverview.model.filter.ReportTimeModel;
import com.mivaro.msop.module.plug.dataedao.operationoverview.model.AuthEntity;
import com.mivaro.folder.shop.darwinapplets.widget.timefilter.model.KeyValueEntity;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.result.filter.EasyDataFilterModel;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.model.EdaoConditionQueryEntity;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget.EdaoFilterView;
import com.mivaro.msop.module.plug.easydata.cshop.goods.adapter.EasyDataGoodsAdapter;
import com.mivaro.msop.module.plug.easydata.cshop.goods.api.OnItemClickCallback;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.CoreEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.SellTopEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.entity.VisitedTopEntity;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.CoreModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.LossAnalysisModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.MultiTypeListItem;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.SellTopModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.TimeSetModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.model.VisitedTopModel;
import com.mivaro.msop.module.plug.easydata.cshop.goods.result.EasyDataGoodsResult;
import com.mivaro.msop.module.plug.easydata.cshop.goods.result.EasyGoodsTrendResult;
import com.mivaro.msop.module.plug.easydata.cshop.goods.task.QueryGoodsDataTask;
import com.mivaro.msop.module.plug.easydata.cshop.goods.task.QueryProductPhotoTask;
import com.mivaro.msop.module.plug.easydata.cshop.goods.ui.EasyDataGoodsDetailActivity;
import com.mivaro.msop.module.plug.easydata.cshop.ui.EasyDataCShopMainActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.tools.YTUtility;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods statistics page for the shop data module. onCreateView must run initView before
 * initData, because fillPlaceholderItems notifies the adapter that setupListView creates.
 */
public class EasyDataGoodsFragment extends BaseFragment {

    private Context context;
    private EasyDataCShopMainActivity mainActivity;
    private View rootView;
    private EdaoFilterView filterView;

    private OpenplatFormLoadingView loadingView;
    private RecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    /**
     * Holds the current terminal, date type, date value and first-query flag. A default is created
     * on first load, and it is replaced by each filter bar callback.
     */
    private EdaoConditionQueryEntity queryCondition;

    /**
     * Always holds exactly five entries once fillPlaceholderItems has run. The loaders and reset
     * methods overwrite entries by index with items.set, so they depend on that size.
     */
    private List<MultiTypeListItem>  items = new ArrayList<>();
    private EasyDataGoodsAdapter adapter;

    /**
     * Set by each loader's callback, and reset to false by whichever callback sees both set, so
     * the next refresh starts clean.
     */
    private boolean goodsLoaded = false;
    private boolean trendLoaded = false;
    /**
     * True while a refresh was started only by a change of core targets. refreshAll then reloads
     * just the trend, and the trend callbacks close the refresh on their own.
     */
    private boolean coreSelectionChanged = false;

    /**
     * Core targets from the last successful goods response. The adapter reads this list through
     * the callback's getCoreList.
     */
    private List<CoreEntity> coreList = new ArrayList<>();
    /**
     * The targets the trend query is built from. The callback seeds it with defaults and replaces
     * it on selection.
     */
    private List<CoreEntity> selectedCoreList = new ArrayList<>();

    /**
     * Bridges adapter events back to the fragment: detail navigation, target lists and target
     * selection.
     */
    private OnItemClickCallback itemClickCallback = new OnItemClickCallback() {
        @Override
        public void jumpGoodsDetail(MultiTypeListItem model) {
            if(model == null){
                return;
            }
            // Type 4 items are visited-top entries and type 3 are sell-top entries, the same split
            // openDetail casts on. Each sends its own click code, and any failure while tracking
            // is only printed so navigation still happens.
            if(4 == model.getListItemType()){
                try {
                    StatisticsUtil.trackEvent(EasyDataGoodsFragment.this.getString(R.string.click_code_MSOP009005),EasyDataGoodsFragment.this.getString(R.string.click_code_MSOP009005A),EasyDataGoodsFragment.this.getString(R.string.click_code_MSOP009005A002));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(3 == model.getListItemType()){
                try {
                    StatisticsUtil.trackEvent(EasyDataGoodsFragment.this.getString(R.string.click_code_MSOP009005),EasyDataGoodsFragment.this.getString(R.string.click_code_MSOP009005A),EasyDataGoodsFragment.this.getString(R.string.click_code_MSOP009005A003));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached for every non-null item. Types other than 3 or 4 open the detail page with
            // empty code, picture and description.
            openDetail(model);
        }

        @Override
        public List<CoreEntity> getCoreList() {
            return coreList;
        }

        @Override
        public List<CoreEntity> getSelectedList() {
            // On first use, seeds the field itself with three entities whose target codes are
            // fixed. Later calls then return the same seeded list, and loadTrend sends it.
            if(EmptyUtil.isEmpty(selectedCoreList)){
                for(int i=0;i<3;i++) {
                    CoreEntity coreEntity = new CoreEntity();
                    switch (i) {
                        case 0:
                            coreEntity.setTargetCode("p_pv_num");
                            break;
                        case 1:
                            coreEntity.setTargetCode("p_uv_num");
                            break;
                        case 2:
                            coreEntity.setTargetCode("p_collect_num");
                            break;
                        default:
                            break;
                    }
                    selectedCoreList.add(coreEntity);
                }
                return selectedCoreList;
            }else{
                return selectedCoreList;
            }
        }

        @Override
        public void selectCoreList(List<CoreEntity> selectedList) {
            // Sets the flag before autoRefresh, so the triggered refreshAll reloads only the trend
            // and leaves the goods slots as they are.
            coreSelectionChanged = true;
            selectedCoreList.clear();
            selectedCoreList.addAll(selectedList);
            autoRefresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_easydata_goods, container, false);
        // The host activity is used as the Context for layout, dp conversion and the list's layout
        // manager.
        context = getSuningActivity();
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mainActivity stays null for any other host. Both result handlers then drop responses
        // without updating the list or the load flags.
        if (activity instanceof EasyDataCShopMainActivity) {
            mainActivity = (EasyDataCShopMainActivity) activity;
        }
    }

    @Override
    protected void initData() {
        // Placeholders must be in place before the loads start, because their callbacks replace
        // entries by index.
        fillPlaceholderItems();
        refreshAll();
    }

    @Override
    protected void initView() {
        filterView = rootView.findViewById(R.id.edao_layout_filter);
        loadingView = rootView.findViewById(R.id.loading);
        // The error and no-more states both retry the same way: show the spinner and reload both
        // sections.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                refreshAll();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                refreshAll();
            }
        });
        setupListView();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the whole page while its menu is not visible, which keeps inactive pages from
        // drawing.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_cshop_datamanage_category);
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP009011);
    }

    /**
     * A change of core targets only affects the trend query, so the goods request is skipped.
     * Otherwise both requests run in parallel, and whichever returns second completes the refresh.
     */
    private void refreshAll() {
        if(coreSelectionChanged){
            loadTrend();
        }else {
            loadGoodsData();
            loadTrend();
        }
    }

    private void loadTrend() {
        // Creates the same default condition as loadGoodsData, because either call may run first.
        if(queryCondition == null){
            queryCondition = new EdaoConditionQueryEntity("ALL","D","","1");
        }
        // The trend request combines the time code, terminal and date value with selectedCoreList,
        // which may be empty here if the adapter has not yet asked for the defaults.
        YunTaiNetTask netTask = new QueryProductPhotoTask(toTimeCode(queryCondition.getDateType()), queryCondition.getTerminal(), queryCondition.getDateValue(), selectedCoreList);
        netTask.setOnCallback(new AjaxCallBackWrapper<EasyGoodsTrendResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // trendLoaded is set before the check, so if goods already finished, this callback
                // shows the failure view and clears both flags. Set alone, it would wait for the
                // goods callback.
                trendLoaded = true;
                // A target-only refresh never runs the goods request, so it ends the
                // pull-to-refresh right away and clears its own flags.
                if(coreSelectionChanged){
                    refreshLayout.refreshComplete();
                    coreSelectionChanged = false;
                    trendLoaded = false;
                }else {
                    if (isLoadComplete()) {
                        loadingView.showFail();
                        refreshLayout.refreshComplete();
                        goodsLoaded = false;
                        trendLoaded = false;
                    }
                }
                resetTrendItem();
            }

            @Override
            public void handleResult(EasyGoodsTrendResult result) {
                // Returns before touching the flags when the fragment has no main activity.
                if (mainActivity == null) {
                    return;
                }
                trendLoaded = true;
                if(coreSelectionChanged){
                    refreshLayout.refreshComplete();
                    trendLoaded = false;
                    coreSelectionChanged = false;
                }else {
                    if (isLoadComplete()) {
                        loadingView.hide();
                        refreshLayout.refreshComplete();
                        trendLoaded = false;
                        goodsLoaded = false;
                    }
                }
                if (result == null) {
                    resetTrendItem();
                    return;
                }
                String returnFlag = result.getReturnFlag();

                // Only a "Y" return flag, in any case, puts the response itself into slot 1.
                // Anything else restores an empty trend placeholder.
                if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {
                    items.set(1, result);
                    // Only slot 1 changed, so only that row is rebound.
                    adapter.notifyItemChanged(1);
                } else {
                    resetTrendItem();
                }
            }
        });
        netTask.start();
    }

    private void setupListView(){
        // The refresh frame and the list come from the fragment's own layout. The adapter shares
        // the items list rather than receiving a copy.
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.flow_analysis_view_frame);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_flow_analysis);
        adapter = new EasyDataGoodsAdapter(items,itemClickCallback);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list's scrolling does not pass to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 10 dp top gap above the first row only. For example, position 0 gets
                // DPIUtil.dpToPx(context, 10) and every later row gets no offset.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = DPIUtil.dpToPx(context, 10);
                }
            }
        });
        // The header from RefreshHead is set as the header view and is also registered as a UI
        // handler, so it receives the pull and refresh state changes.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Every pull, manual or started through autoRefresh, goes through refreshAll, so
                // the coreSelectionChanged flag decides what reloads.
                refreshAll();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void fillPlaceholderItems(){
        // Order defines the slot indices used everywhere else: 0 core, 1 trend, 2 loss analysis, 3
        // visited top, 4 sell top.
        items.clear();
        items.add(new CoreModel());
        items.add(new EasyGoodsTrendResult());
        items.add(new LossAnalysisModel());
        items.add(new VisitedTopModel());
        items.add(new SellTopModel());
        adapter.notifyDataSetChanged();
    }

    private void openDetail(MultiTypeListItem model){
        String code = "";
        String pic = "";
        String desc = "";
        // The item type decides the cast. Type 4 is read as a VisitedTopEntity and type 3 as a
        // SellTopEntity, with null fields turned into empty strings.
        if(model.getListItemType()== 4){
            VisitedTopEntity entity = ((VisitedTopEntity)model);
            code = YTUtility.nullToEmpty(entity.getProductCode());
            pic = YTUtility.nullToEmpty(entity.getPicUrl());
            desc = YTUtility.nullToEmpty(entity.getProductName());
        }else if(model.getListItemType() == 3){
            SellTopEntity entity = ((SellTopEntity)model);
            code = YTUtility.nullToEmpty(entity.getProductCode());
            pic = YTUtility.nullToEmpty(entity.getPicUrl());
            desc = YTUtility.nullToEmpty(entity.getProductName());
        }
        Bundle bundle = new Bundle();
        // The detail activity reads these keys, so renaming them breaks it.
        bundle.putString("gdsCd",code);
        bundle.putString("goodsPic",pic);
        bundle.putString("goodsDesc",desc);

        EasyDataFilterModel filterModel = new EasyDataFilterModel();
        // Maps the date type to 1, 2 or 3. For example, "WEEK" gives 2, and any value other than
        // "WEEK" or "MONTH" stays at 1, the day type.
        int timeType = 1;
        if(!"DAY".equals(queryCondition.getDateType())){
            if("WEEK".equals(queryCondition.getDateType())){
                timeType = 2;
            }else if("MONTH".equals(queryCondition.getDateType())){
                timeType = 3;
            }
        }
        filterModel.setTimeType(timeType);
        filterModel.setTime(queryCondition.getDateValue());
        // Carries the filter bar's current position and value, so the detail page can open with
        // the same selection.
        filterModel.setSelectPosition(filterView.getTempPosition());
        filterModel.setSelectValue(filterView.getSelectValue());
        filterModel.setTerminalType(toTerminalCode(queryCondition.getTerminal()));
        bundle.putSerializable("filterModel",filterModel);

        TimeSetModel timeSetModel = new TimeSetModel();
        List<ReportTimeModel> timeList = filterView.getTimeModelList();
        // The time list is expected to be day, week and month groups in that order. With any other
        // size, an empty TimeSetModel is passed on.
        if(!EmptyUtil.isEmpty(timeList) && timeList.size() == 3){
            if(1 == timeType){//当前选中天
                List<KeyValueEntity> reportTimeList = timeList.get(0).getReportTime();
                // Marks only the entry at the filter bar's position as selected in the active
                // group and clears the rest. For example, position 2 in a five-entry list leaves
                // just index 2 selected.
                for(int x = 0;x<reportTimeList.size();x++){
                    if(x == filterView.getTempPosition()){
                        reportTimeList.get(x).setSelected(true);
                    }else{
                        reportTimeList.get(x).setSelected(false);
                    }
                }
                timeSetModel.setDateList(reportTimeList);
                timeSetModel.setWeekList(timeList.get(1).getReportTime());
                timeSetModel.setMonthList(timeList.get(2).getReportTime());
            }else if(2 == timeType){//当前选中周
                List<KeyValueEntity> reportTimeList = timeList.get(1).getReportTime();
                for(int x = 0;x<reportTimeList.size();x++){
                    if(x == filterView.getTempPosition()){
                        reportTimeList.get(x).setSelected(true);
                    }else{
                        reportTimeList.get(x).setSelected(false);
                    }
                }
                timeSetModel.setDateList(timeList.get(0).getReportTime());
                timeSetModel.setWeekList(reportTimeList);
                timeSetModel.setMonthList(timeList.get(2).getReportTime());
            }else{//当前选中月
                List<KeyValueEntity> reportTimeList = timeList.get(2).getReportTime();
                for(int x = 0;x<reportTimeList.size();x++){
                    if(x == filterView.getTempPosition()){
                        reportTimeList.get(x).setSelected(true);
                    }else{
                        reportTimeList.get(x).setSelected(false);
                    }
                }
                timeSetModel.setDateList(timeList.get(0).getReportTime());
                timeSetModel.setWeekList(timeList.get(1).getReportTime());
                timeSetModel.setMonthList(reportTimeList);
            }
        }
        bundle.putSerializable("timeSetModel",timeSetModel);
        openActivity(EasyDataGoodsDetailActivity.class,bundle);
    }

    private void loadGoodsData(){
        // Same default condition as in loadTrend, so whichever request starts first creates it.
        if(queryCondition == null){
            queryCondition = new EdaoConditionQueryEntity("ALL","D","","1");
        }
        // Passes the first-query flag so the response can also carry the date, week and month
        // lists the filter bar needs.
        YunTaiNetTask netTask = new QueryGoodsDataTask(toTimeCode(queryCondition.getDateType()),queryCondition.getTerminal(),queryCondition.getDateValue(), queryCondition.getFirstQuery());
        netTask.setOnCallback(new AjaxCallBackWrapper<EasyDataGoodsResult>(getSuningActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                // If the very first query fails, the filter bar is hidden because it was never
                // given its time lists. Later failures keep it visible.
                if("1".equals(queryCondition.getFirstQuery())){
                    filterView.setVisibility(View.GONE);
                }else {
                    filterView.setVisibility(View.VISIBLE);
                }

                // Same completion rule as the trend callback: the failure view is shown only when
                // this is the second of the two callbacks to finish.
                goodsLoaded = true;
                if (isLoadComplete()) {
                    loadingView.showFail();
                    refreshLayout.refreshComplete();
                    goodsLoaded = false;
                    trendLoaded = false;
                }
                resetGoodsItems();
            }

            @Override
            public void handleResult(EasyDataGoodsResult result) {
                if (mainActivity == null) {
                    return;
                }
                // Cleared before any check, so a failed or non-"Y" response leaves the adapter
                // with no core targets to offer.
                coreList.clear();
                goodsLoaded = true;
                if (isLoadComplete()) {
                    loadingView.hide();
                    refreshLayout.refreshComplete();
                    goodsLoaded = false;
                    trendLoaded = false;
                }
                if (result == null) {
                    resetGoodsItems();
                    return;
                }
                // The filter bar is set up only on the first query and only when the response has
                // date options. Later queries reuse the existing bar.
                if("1".equals(queryCondition.getFirstQuery()) && !EmptyUtil.isEmpty(result.getDateList())) {
                    List<AuthEntity> filterMap = new ArrayList<>();
                    String[] array = getResources().getStringArray(R.array.terminal_type);
                    // Terminal options come from a string array. Index 0 is keyed ALL and
                    // preselected, index 1 is PC and index 2 is MOBILE, and any further entries
                    // get no key.
                    for(int i=0;i<array.length;i++){
                        AuthEntity entity = new AuthEntity();
                        entity.setValue(array[i]);
                        if(i == 0){
                            entity.setSelected(true);
                            entity.setKey("ALL");
                        }else if(i == 1){
                            entity.setKey("PC");
                        }else if(i == 2){
                            entity.setKey("MOBILE");
                        }
                        filterMap.add(entity);
                    }
                    filterView.applyFilterDataDefault(1, null,
                            null, null,
                            result.getDateList(), result.getWeekList(), result.getMonthList(),  filterMap, new EdaoFilterView.FliterCallBack() {
                                @Override
                                public void callBackParam(EdaoConditionQueryEntity param) {
                                    // A new filter selection replaces the whole condition.
                                    queryCondition = param;
                                    // While the full-page loading view is showing, for example
                                    // after an error, the spinner is shown and both loads start
                                    // directly. Otherwise the list's pull animation is started
                                    // instead.
                                    if(loadingView.isShown()){
                                        loadingView.showLoading();
                                        refreshAll();
                                    }else{
                                        autoRefresh();
                                    }

                                }
                            });
                }
                String returnFlag = result.getReturnFlag();
                if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {
                    // A fresh model object is built for each slot rather than the placeholder
                    // being mutated. One notifyDataSetChanged then redraws slots 0 and 2 to 4.
                    CoreModel model = new CoreModel();
                    model.setmList(result.getCoreList());
                    int timeType = 1;
                    // Maps the stored date type, via its D/W/M code, to the model's time type
                    // 1/2/3. Any other value stays 1.
                    if(!toTimeCode(queryCondition.getDateType()).equals("D")){
                        if(toTimeCode(queryCondition.getDateType()).equals("W")){
                            timeType = 2;
                        }else if(toTimeCode(queryCondition.getDateType()).equals("M")){
                            timeType = 3;
                        }
                    }
                    model.setTimeType(timeType);
                    items.set(0, model);
                    // Refilled only on this path, so the target chooser offers exactly the targets
                    // of the latest successful response.
                    coreList.addAll(result.getCoreList());
                    LossAnalysisModel lossAnalysisModel = new LossAnalysisModel();
                    lossAnalysisModel.setmList(result.getDataList());
                    items.set(2, lossAnalysisModel);
                    VisitedTopModel visitedTopModel = new VisitedTopModel();
                    visitedTopModel.setmList(result.getVisitedTop5());
                    items.set(3, visitedTopModel);
                    SellTopModel sellTopModel = new SellTopModel();
                    sellTopModel.setmList(result.getSellTopList());
                    items.set(4, sellTopModel);
                    adapter.notifyDataSetChanged();
                } else {
                    resetGoodsItems();
                }
            }
        });
        netTask.start();
    }

    private boolean isLoadComplete(){
        // Both requests must have answered, successfully or not, before the loading view or the
        // pull-to-refresh is finished.
        return goodsLoaded && trendLoaded;
    }

    private void autoRefresh() {
        // Posted to the frame so the refresh starts after pending layout work. autoRefresh(true)
        // then reaches onRefreshBegin, which calls refreshAll.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        });
    }

    /**
     * Slot 1 is left out, so a goods failure does not erase a trend that has already loaded.
     */
    private void resetGoodsItems(){
        items.set(0,new CoreModel());
        items.set(2,new LossAnalysisModel());
        items.set(3,new VisitedTopModel());
        items.set(4,new SellTopModel());
        adapter.notifyDataSetChanged();
    }

    private void resetTrendItem(){
        items.set(1,new EasyGoodsTrendResult());
        adapter.notifyItemChanged(1);
    }

    public String toTerminalCode(String key){
        // Matches without regard to case. Unknown or null keys fall back to "0", the same code as
        // ALL. For example, "mobile" gives "2".
        String terminalType = "0";
        if("ALL".equalsIgnoreCase(key)){
            terminalType = "0";
        }else if("PC".equalsIgnoreCase(key)){
            terminalType = "1";
        }else if("MOBILE".equalsIgnoreCase(key)){
            terminalType = "2";
        }
        return terminalType;
    }

    public String toTimeCode(String key){
        String timeType = "D";
        // A switch on a String throws NullPointerException for a null key. Any value other than
        // the three names, such as "D", falls back to "D".
        switch (key){
            case "DAY":
                timeType = "D";
                break;
            case "WEEK":
                timeType = "W";
                break;
            case "MONTH":
                timeType = "M";
                break;
        }
        return timeType;
    }

    public void onSuningEvent(EasyDataFilterModel model) {
        if(mainActivity == null){
            return;
        }
        if(model == null){
            return;
        }
        // Only events with target id 2 start a refresh. Other ids, a null model, or a host that is
        // not the main activity are ignored.
        if(2 == model.getTargetId()){
            autoRefresh();
        }
    }

}
