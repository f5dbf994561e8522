/*
 * Drives the buyer-analysis page: it builds the filter bar and list, asks the presenter for the
 * user's category permissions, and only after those arrive requests the analysis, which it shows
 * as four list sections. The current filters live in the tags of the four filter TextViews
 * (category code, date id, terminal id, shop-type id). The popups and selection callbacks write
 * those tags, and loadBuyerData reads them. Each filter change goes through refreshList, which
 * starts pull-to-refresh so that ptrHandler calls loadBuyerData. The presenter answers through the
 * show* callbacks, which end the loading state and rebuild items.
 */
package com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.adapter.YBuyerAdapter;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.present.YBuyerAnalysePresent;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerAreasTopModel;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerCityTopModel;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerProvinceTopModel;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.YBuyerTransModel;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity.MultiYBuyerListItem;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity.YBuyerAnalyseEntity;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity.YBuyerAreasTop10Entity;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity.YBuyerCustomerUnitPriceEntity;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity.YBuyerDealGoodsEntity;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.result.entity.YBuyerTransEntity;
import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.view.IYBuyerAnalyseDataV;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeModel;
import com.mivaro.msop.module.plug.yuntaioverview.ui.YunTaiOverViewMainActivity;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.ItemMenu;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.TypePopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.SelectPrivilegePopupWindow;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.model.LevelCate;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class YBuerAnalyseFragment extends BaseFragment<YBuyerAnalysePresent> implements IYBuyerAnalyseDataV, View.OnClickListener {
    private Context context;
    private View rootView,loadingView,refreshBtnView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with adapter; when data is present it holds exactly four sections in
     * fixed slots 0 to 3, rebuilt in place and never replaced.
     */
    private List<MultiYBuyerListItem> items;
    private YBuyerAdapter adapter;
    private LinearLayout categoryBtn,dateBtn,terminalsBtn,typeBtn;
    private ImageView categoryArrow,dateArrow,terminalsArrow,typeArrow;
    private TextView categoryText,dateText,terminalsText,typeText;
    /**
     * Created lazily on the first category click and then reused, so its listener and cached
     * category list survive later openings.
     */
    private SelectPrivilegePopupWindow categoryPopup;
    /**
     * One popup shared by the date, terminal and type filters; showPopup refills its items before
     * each display.
     */
    private TypePopupWindow typePopup;
    private List<ItemMenu> dateMenus=new ArrayList<>();
    private List<ItemMenu> terminalMenus=new ArrayList<>();
    private List<ItemMenu> typeMenus=new ArrayList<>();
    /**
     * Last category picked in categoryPopup, passed back to the popup on each opening so it can
     * show the current choice.
     */
    private LevelCate selectedCate;
    /**
     * Filled only when permission data arrives; while it is empty, every filter button ignores
     * clicks.
     */
    private List<QueryPrivilegeCate> categoryList=new ArrayList<>();




    @Override
    public YBuyerAnalysePresent newP() {
        return new YBuyerAnalysePresent();
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP010002);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_name_yuntaioverview_buyeranalyze);
    }

    @Override
    protected void initData() {
        // Only the first three date entries get ids; the second (LAST_7D) is checked and becomes
        // the initial date filter.
        String[] dates=getResources().getStringArray(R.array.overv_date);
        for (int i=0;i<dates.length;i++){
            ItemMenu itemMenu=new ItemMenu();
            itemMenu.setName(dates[i]);
            if (0==i){
                itemMenu.setId("LAST_D");
            }else if (1==i){
                itemMenu.setId("LAST_7D");
                itemMenu.setChecked(true);
            }else if (2==i){
                itemMenu.setId("LAST_30D");
            }
            dateMenus.add(itemMenu);
        }
        // The tag, not the visible text, is what loadBuyerData sends as the date filter.
        dateText.setTag(dateMenus.get(1).getId());
        dateText.setText(dateMenus.get(1).getName());

        String[] terminals=getResources().getStringArray(R.array.terminal_type);
        // Terminal ids follow array order: ALL, PC, MOBILE; the first entry is the default.
        for (int i=0;i<terminals.length;i++){
            ItemMenu itemMenu=new ItemMenu();
            itemMenu.setName(terminals[i]);
            if (0==i){
                itemMenu.setChecked(true);
                itemMenu.setId("ALL");
            }else if (1==i){
                itemMenu.setId("PC");
            }else if (2==i){
                itemMenu.setId("MOBILE");
            }
            terminalMenus.add(itemMenu);
        }
        terminalsText.setTag(terminalMenus.get(0).getId());
        terminalsText.setText(terminalMenus.get(0).getName());

        String[] types=getResources().getStringArray(R.array.shop_type);
        // Every shop type except the excluded name becomes a menu entry, each checked and each
        // with id ALL.
        for (String type:types){
            if (!type.equals("云台商户")){
                ItemMenu itemMenu=new ItemMenu();
                itemMenu.setName(type);
                itemMenu.setChecked(true);
                itemMenu.setId("ALL");
                typeMenus.add(itemMenu);
            }
        }
        typeText.setTag(typeMenus.get(0).getId());
        typeText.setText(typeMenus.get(0).getName());

        items=new ArrayList<>();
        // The adapter gets the same list instance that showBuyerAnalyeseData and
        // fillPlaceholderEntities later clear and refill.
        adapter=new YBuyerAdapter(items);
        recyclerView.setAdapter(adapter);
        // Passes the initial date label to the adapter; itemClickListener updates it whenever the
        // date changes.
        adapter.setDateLabel(dateText.getText().toString());
    }

    @Override
    protected void initView() {
        loadingView=rootView.findViewById(R.id.loading);
        refreshBtnView=rootView.findViewById(R.id.refreshBtn);
        refreshBtnView.setOnClickListener(this);
        refreshLayout=rootView.findViewById(R.id.ptr_live);
        // The same helper is used as both header view and UI handler, so the header animates with
        // the pull state.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context,refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        // Pull-to-refresh is the single path that starts an analysis load; see ptrHandler and
        // refreshList.
        refreshLayout.setPtrHandler(ptrHandler);

        recyclerView=rootView.findViewById(R.id.rv_ybuyer);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        dateText=(TextView)rootView.findViewById(R.id.tv_date);
        categoryText=(TextView)rootView.findViewById(R.id.tv_category);
        terminalsText=(TextView)rootView.findViewById(R.id.tv_terminals);
        typeText=(TextView)rootView.findViewById(R.id.tv_type);

        categoryArrow=(ImageView) rootView.findViewById(R.id.iv_arrow_category);
        dateArrow=(ImageView) rootView.findViewById(R.id.iv_arrow_date);
        terminalsArrow=(ImageView)rootView.findViewById(R.id.iv_arrow_terminals);
        typeArrow=(ImageView)rootView.findViewById(R.id.iv_arrow_type);

        categoryBtn=(LinearLayout)rootView.findViewById(R.id.btn_category);
        dateBtn=(LinearLayout)rootView.findViewById(R.id.btn_date);
        terminalsBtn=(LinearLayout)rootView.findViewById(R.id.btn_terminals);
        typeBtn=(LinearLayout)rootView.findViewById(R.id.btn_type);
        categoryBtn.setOnClickListener(this);
        dateBtn.setOnClickListener(this);
        terminalsBtn.setOnClickListener(this);
        typeBtn.setOnClickListener(this);
        // Needs getActivity(), so it runs from onCreateView, after attach.
        typePopup=new TypePopupWindow(getActivity());
        typePopup.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if this fragment is attached to any other activity
        // type.
        YunTaiOverViewMainActivity overviewActivity = (YunTaiOverViewMainActivity) activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_category://选择商品品类
                // No categories means permissions have not loaded (or were empty), so the category
                // filter stays closed.
                if (EmptyUtil.isEmptyList(categoryList)){
                    return;
                }
                if (categoryPopup==null){
                    categoryPopup=new SelectPrivilegePopupWindow(getActivity(), new SelectPrivilegePopupWindow.OnSelectedListener() {
                        @Override
                        public void onSelect(LevelCate cate) {
                            selectedCate=cate;
                            // A pick named "全部" uses the parent's name as its label. Example:
                            // leveName "全部", leveCode empty, parentName "X", parentCode "A1" gives
                            // label X and code A1.
                            String leveName="全部".equals(cate.getLeveName())?"":cate.getLeveName();
                            leveName=EmptyUtil.isEmptyString(leveName)? cate.getParentName():leveName;
                            String code=null;
                            // The level code wins; the parent code is used only when the level
                            // code is empty, and code stays null if both are empty.
                            if (!EmptyUtil.isEmptyString(cate.getLeveCode())){
                                code=cate.getLeveCode();
                            }else if (!EmptyUtil.isEmptyString(cate.getParentCode())
                                    &&EmptyUtil.isEmptyString(cate.getLeveCode())){
                                code=cate.getParentCode();
                            }
                            // Choosing the category that is already active only closes the popup,
                            // which avoids a needless reload.
                            if (categoryText.getTag()!=null&&categoryText.getTag().toString()
                                    .equals(code)){//当前选中品类和之前选择没有发生改变，不刷新数据
                                categoryPopup.dismiss();
                                return;
                            }
                            categoryText.setText(leveName);
                            categoryText.setTag(code);
                            refreshList();
                        }
                    });

                }
                // Set on every opening, so closing the popup always turns the arrow back.
                categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        rotateArrowBack(categoryArrow);
                    }
                });
                rotateArrowOpen(categoryArrow);
                // Categories are handed to the popup only once, while its own list is still empty.
                if (EmptyUtil.isEmptyList(categoryPopup.getCates())){
                    categoryPopup.setCates(categoryList);
                }
                // On the first opening, seeds the selection from the current category tag, which
                // showBuyerPermissioneData set as a level-1 code.
                if (selectedCate==null){
                    selectedCate=new LevelCate();
                    selectedCate.setParentCode(categoryText.getTag().toString());
                }
                categoryPopup.setSelectedCate(selectedCate);
                categoryPopup.show(categoryBtn);
                break;
            case R.id.btn_date:
                // Date, terminal and type filters are also blocked until categories exist, because
                // a reload without a category code would stop in loadBuyerData.
                if (EmptyUtil.isEmptyList(categoryList)){
                    return;
                }
                // Indexes 1, 2 and 3 are the values itemClickListener tests its position against
                // for date, terminal and type.
                showPopup(1,dateMenus,dateBtn, dateArrow);
                break;
            case R.id.btn_terminals:
                if (EmptyUtil.isEmptyList(categoryList)){
                    return;
                }
                showPopup(2,terminalMenus,terminalsBtn,terminalsArrow);
                break;
            case R.id.btn_type:
                if (EmptyUtil.isEmptyList(categoryList)){
                    return;
                }
                showPopup(3,typeMenus,typeBtn,typeArrow);
                break;
            case R.id.refreshBtn:
                // Swaps the retry button for the spinner before reloading; the show* callbacks
                // hide the spinner again.
                refreshBtnView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                refreshList();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ybuyer_main, container, false);
        context=getActivity();
        // initView must run first: initData writes to the TextViews and RecyclerView that initView
        // looks up.
        initView();
        initData();
        // Loads permissions first; the analysis is requested only from showBuyerPermissioneData.
        requestPresenterData();
        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Hides the whole page when the fragment is not the visible menu page; getView() is null
        // before onCreateView.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBuyerAnalyeseData(YBuyerAnalyseEntity data) {
        // The loading state is ended before any check, so a spinner never stays up even when the
        // data is ignored.
        loadingView.setVisibility(View.GONE);
        refreshBtnView.setVisibility(View.GONE);
        refreshLayout.refreshComplete();
        try {
            // A detached fragment or a null result leaves the current sections unchanged.
            if (EmptyUtil.isNull(getActivity())){
                return;
            }
            if (EmptyUtil.isNull(data)){
                return;
            }
            items.clear();
            YBuyerAreasTop10Entity areasTop10Entity=new YBuyerAreasTop10Entity();
            List<YBuyerAreasTopModel> provinceTopModels=new ArrayList<>();
            List<YBuyerAreasTopModel> cityTopModels=new ArrayList<>();
            if (!EmptyUtil.isEmptyList(data.getProvinceTop10())){
                for (YBuyerProvinceTopModel provinceTopModel:data.getProvinceTop10()){
                    // Provinces and cities are mapped to one shared area model (name plus SORTED
                    // value), so section 0 can draw both lists alike.
                    YBuyerAreasTopModel areasTopModel=new YBuyerAreasTopModel(provinceTopModel.getProvNm(),provinceTopModel.getSORTED());
                    provinceTopModels.add(areasTopModel);
                }
            }
            if (!EmptyUtil.isEmptyList(data.getCityTop10())){
                for (YBuyerCityTopModel cityTopModel:data.getCityTop10()){
                    YBuyerAreasTopModel areasTopModel=new YBuyerAreasTopModel(cityTopModel.getCityNm(),cityTopModel.getSORTED());
                    cityTopModels.add(areasTopModel);
                }
            }
            areasTop10Entity.setProvinceTop10(provinceTopModels);
            areasTop10Entity.setCityTop10(cityTopModels);
            // Section order is fixed: 0 areas, 1 transactions, 2 deal goods, 3 unit price;
            // fillPlaceholderEntities keeps the same slots.
            items.add(0,areasTop10Entity);
            YBuyerTransEntity transEntity=new YBuyerTransEntity();
            transEntity.setTransEntity(data.getTransEntity());
            items.add(1,transEntity);
            YBuyerDealGoodsEntity dppAnzEntity=new YBuyerDealGoodsEntity();
            dppAnzEntity.setDppAnz(data.getDppAnz());
            items.add(2,dppAnzEntity);
            YBuyerCustomerUnitPriceEntity priceEntity=new YBuyerCustomerUnitPriceEntity();
            priceEntity.setPerTSalesAnlz(data.getPerTSalesAnlz());
            items.add(3,priceEntity);
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            loadingView.setVisibility(View.GONE);
            refreshBtnView.setVisibility(View.VISIBLE);
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    public void showBuyerAnalyeseListError(VolleyNetError error) {
        showGravityToast(R.string.network_warn);
        refreshLayout.refreshComplete();
        loadingView.setVisibility(View.GONE);
        refreshBtnView.setVisibility(View.VISIBLE);
        // Context is set in onCreateView, so a null context means the view was never built and no
        // logout is attempted.
        if (context == null) {
            return;
        }
        // Error type 3 sends the user to logout; any other error leaves the retry button visible.
        if (error.errorType == 3){
            logoutActivity();
        }
    }


    private void rotateArrowOpen(View view) {
        // Turns the arrow 0 to 180 degrees over 100 ms to mark the open popup.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
        rotation.setDuration(100);
        rotation.start();
    }
    private void rotateArrowBack(View view) {
        // Goes on from 180 to 360 rather than back to 0, so the arrow keeps turning the same way
        // and ends upright.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 180f,360f);
        rotation.setDuration(100);
        rotation.start();
    }
    private void requestPresenterData(){
        getPresenter().loadBuyerPermission();
    }

    private void showPopup(int index,List<ItemMenu> menus,LinearLayout Toplayout,ImageView arrowView) {
        // Clicking a filter while the shared popup is open only closes it, so one click opens and
        // the next closes.
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
            return;
        }
        typePopup.setSelectedPosition(index);
        typePopup.setItems(menus);
        typePopup.show(Toplayout);
        rotateArrowOpen(arrowView);
        // The dismiss listener is replaced for each filter so that the arrow of the button that
        // opened the popup turns back.
        setDismissListener(arrowView);
    }

    private void checkMenuItem(List<ItemMenu> items,ItemMenu item){
        for (ItemMenu itemMenu:items){
            // Entries are matched by name, not id, so each entry whose name matches is checked and
            // all others are cleared.
            if (itemMenu.getName().equals(item.getName())){
                itemMenu.setChecked(true);
            }else {
                itemMenu.setChecked(false);
            }
        }
    }

    private void setDismissListener(View view) {
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowBack(view);
            }
        });
    }
    /**
     * Inside this callback, adapter is the popup's own adapter parameter; the list adapter is
     * reached through YBuerAnalyseFragment.this.adapter.
     */
    private TypePopupWindow.OnItemOnClickLister itemClickListener=new TypePopupWindow.OnItemOnClickLister() {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int position, ItemMenu itemMenu) {
            if (position==1) {
                checkMenuItem(dateMenus, itemMenu);
                // The check marks are updated first, then re-picking the current id just closes
                // the popup without a reload.
                if (dateText.getTag()!=null&&dateText.getTag().toString().equals(itemMenu.getId())) {
                    typePopup.dismiss();
                    return;
                }
                dateText.setTag(itemMenu.getId());
                dateText.setText(itemMenu.getName());
                // Only the date filter changes the label shown by the list adapter.
                YBuerAnalyseFragment.this.adapter.setDateLabel(dateText.getText().toString());
                refreshList();
            }else if (position==2){
                checkMenuItem(terminalMenus, itemMenu);
                if (terminalsText.getTag()!=null&&terminalsText.getTag().toString().equals(itemMenu.getId())) {
                    typePopup.dismiss();
                    return;
                }
                terminalsText.setTag(itemMenu.getId());
                terminalsText.setText(itemMenu.getName());
                refreshList();
            }else if (position==3){
                checkMenuItem(typeMenus, itemMenu);
                if (typeText.getTag()!=null&&typeText.getTag().toString().equals(itemMenu.getId())) {
                    typePopup.dismiss();
                    return;
                }
                typeText.setTag(itemMenu.getId());
                typeText.setText(itemMenu.getName());
                refreshList();
            }
            // Reached after a real change: closes the popup and redraws its rows so the new check
            // mark shows.
            typePopup.dismiss();
            adapter.notifyDataSetChanged();
        }
    };

    private PtrHandler ptrHandler=new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pulling is allowed only when the content is scrolled to the top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Every refresh, whether pulled by hand or started by refreshList, loads data through
            // this call.
            loadBuyerData();
        }
    };

    @Override
    public void showBuyerPermissionError(VolleyNetError e) {
        showGravityToast(R.string.network_warn);
        // Without a context the view was never built, so no widgets are touched.
        if (context==null){
            return;
        }
        // A null error falls through to the placeholder branch and does not log the user out.
        if (e!=null && e.errorType==3){
            logoutActivity();
        }else {
            refreshLayout.refreshComplete();
            loadingView.setVisibility(View.GONE);
            // This label is one of the two that loadBuyerData treats as a stop sign, which blocks
            // later pulls from requesting data.
            categoryText.setText("获取失败");
            //无权限时，填充默认实体以显示无数据view
            fillPlaceholderEntities();
        }
    }

    @Override
    public void showBuyerPermissioneData(QueryPrivilegeModel data) {
        loadingView.setVisibility(View.GONE);
        // No category means nothing can be queried, so placeholder sections are shown and the
        // label reports no data.
        if (EmptyUtil.isEmptyList(data.getCate())){
            categoryText.setText(getResources().getString(
                    R.string.yuntai__overview_not_data));
            //品类数据为空时，显示无数据view
            fillPlaceholderEntities();
        }else {
            categoryText.setText(data.getCate().get(0).getL1Name());
            // The first category's level-1 code becomes the initial category filter, which
            // loadBuyerData requires.
            categoryText.setTag(data.getCate().get(0).getL1Code());
            List<QueryPrivilegeCate> privilegeCates = data.getCate();
            // Appends to categoryList rather than replacing it; a non-empty list unlocks the
            // filter buttons.
            categoryList.addAll(privilegeCates);
            //有品类数据，加载买家分析面板数据
            loadBuyerData();
        }
    }

    /**
     * 加载买家分析面板数据
     */
    private void loadBuyerData() {
        // These two labels mean there is no usable category, so the refresh is ended without a
        // request.
        if (!EmptyUtil.isNull(categoryText.getText()) && ("暂无数据".equals(categoryText.getText()) || "获取失败".equals(categoryText.getText()))) {
            loadingView.setVisibility(View.GONE);
            refreshLayout.refreshComplete();
            return;
        }
        // Each missing filter tag aborts the load, ends the refresh and offers the retry button.
        if (EmptyUtil.isNull(categoryText.getTag())) {
            loadingView.setVisibility(View.GONE);
            refreshBtnView.setVisibility(View.VISIBLE);
            refreshLayout.refreshComplete();
            return;
        }
        if (EmptyUtil.isNull(dateText.getTag())) {
            loadingView.setVisibility(View.GONE);
            refreshBtnView.setVisibility(View.VISIBLE);
            refreshLayout.refreshComplete();
            return;
        }
        if (EmptyUtil.isNull(terminalsText.getTag())) {
            loadingView.setVisibility(View.GONE);
            refreshBtnView.setVisibility(View.VISIBLE);
            refreshLayout.refreshComplete();
            return;
        }
        if (EmptyUtil.isNull(typeText.getTag())) {
            loadingView.setVisibility(View.GONE);
            refreshBtnView.setVisibility(View.VISIBLE);
            refreshLayout.refreshComplete();
            return;
        }
        // Arguments go in the order category code, date id, terminal id, shop-type id.
        getPresenter().loadBuyerAnalyse(
                categoryText.getTag().toString(),
                dateText.getTag().toString(),
                terminalsText.getTag().toString(),
                typeText.getTag().toString());
    }
    private void refreshList(){
        // Jumps to the top first, so the pull-to-refresh header can show and the pull check in
        // ptrHandler passes.
        recyclerView.scrollToPosition(0);
        // Posting defers the work until after the scroll and layout pass.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // If a refresh is already running, it loads directly; otherwise autoRefresh starts
                // the header, whose onRefreshBegin calls loadBuyerData.
                if (refreshLayout.isRefreshing()) {
                    loadBuyerData();
                } else {
                    refreshLayout.autoRefresh(true);
                }
            }
        });
    }
    /**
     * 填充默认实体
     * 获取失败，未获取到品类数据时，显示无数据view相关数据
     */
    private void fillPlaceholderEntities(){
        items.clear();
        // Uses the same four slots as showBuyerAnalyeseData, with empty lists and a blank
        // transaction model, so each section can draw its empty state instead of meeting nulls.
        YBuyerAreasTop10Entity top10Entity=new YBuyerAreasTop10Entity();
        List<YBuyerAreasTopModel> provinces=new ArrayList<>();
        List<YBuyerAreasTopModel> cities=new ArrayList<>();
        top10Entity.setProvinceTop10(provinces);
        top10Entity.setCityTop10(cities);
        items.add(0,top10Entity);

        YBuyerTransEntity transEntity=new YBuyerTransEntity();
        transEntity.setTransEntity(new YBuyerTransModel());
        items.add(1,transEntity);

        YBuyerDealGoodsEntity dppAnzEntity=new YBuyerDealGoodsEntity();
        dppAnzEntity.setDppAnz(new ArrayList<>());
        items.add(2,dppAnzEntity);

        YBuyerCustomerUnitPriceEntity priceEntity=new YBuyerCustomerUnitPriceEntity();
        priceEntity.setPerTSalesAnlz(new ArrayList<>());
        items.add(3,priceEntity);
        adapter.notifyDataSetChanged();
    }
}
