/*
 * Shows industry indicator details for one category, filtered by four dropdowns: category, date
 * range, terminal and shop type. onCreateView binds the views, fills the three fixed menus with
 * defaults, then asks the presenter for the vendor's privilege categories. showVendorPrivilegeData
 * stores those categories, takes the first one as the default category code and chains
 * requestIndustryData. showIndustryDetailsData parses the reply into the list's single data
 * element and redraws the adapter. Every later filter change goes through resetListAndRefresh,
 * which triggers the pull-to-refresh header, and its onRefreshBegin sends the request with the
 * four filter strings as they are at that moment.
 */
package com.mivaro.msop.module.plug.yuntaioverview.industrydetails.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.adapter.IndustryDetailsAdapter;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.model.IndustryDetailsDataBody;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.model.ItemBody;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.model.YTItemBody;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.present.IndustryDetailsPresent;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.IndustryDetailsDataJsonResult;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.result.VendorPrivilegeDataJsonResult;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.view.IIndustryDetailsV;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the IIndustryDetailsV view for IndustryDetailsPresent, which newP creates. The presenter
 * reports results back through the showXxx callbacks below.
 */
public class IndustryDetailsFragment extends BaseFragment<IndustryDetailsPresent> implements IIndustryDetailsV {

    private LinearLayout dateBtn;
    private LinearLayout categoryBtn;
    private LinearLayout terminalsBtn;
    private LinearLayout typeBtn;
    private TextView dateText;
    private TextView categoryText;
    private TextView terminalsText;
    private TextView typeText;
    private ImageView dateArrow;
    private ImageView categoryArrow;
    private ImageView terminalsArrow;
    private ImageView typeArrow;
    /**
     * The loading indicator and the retry button are shown or hidden only through setViewState.
     */
    private View loadingView;
    private View refreshView;

    private View rootView;
    private Context context;
    /**
     * One popup serves the date, terminal and type menus. It is created in bindViews, and the menu
     * number passed to setSelectedPosition comes back as the type argument of typeItemListener.
     */
    private TypePopupWindow typePopup;
    /**
     * Created lazily on the first category tap, once categories are non-empty.
     */
    private SelectPrivilegePopupWindow privilegePopup;
    /**
     * The last category the user picked. It is handed back to the popup on each show so the popup
     * can mark it; before any pick it is a placeholder built from categoryCode.
     */
    private LevelCate selectedCate;

    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private IndustryDetailsAdapter adapter;

    //下拉列表数据的三个集合
    private List<ItemMenu> dateMenus = new ArrayList<>();
    private List<ItemMenu> terminalMenus = new ArrayList<>();
    private List<ItemMenu> typeMenus = new ArrayList<>();

    //获取品类类目地址返回
    private List<QueryPrivilegeCate> categories = new ArrayList<>();
    /**
     * Holds exactly one IndustryDetailsDataBody, added in initRefreshView. Both result callbacks
     * mutate element 0 instead of adding rows.
     */
    private List<IndustryDetailsDataBody> dataList = new ArrayList<>();

    /**
     * Empty until the privilege reply arrives, then the first category's L1 code. It can become
     * null when a picked category has neither a level code nor a parent code.
     */
    private String categoryCode = "";
    private String selectedDate = ""; //日期选择参数
    private String selectedTerminals = ""; //终端选择参数
    /**
     * "ALL" or "C" by default. This value decides which map showIndustryDetailsData fills.
     */
    private String selectedType = ""; // POP\自营类型选择参数


    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.refreshBtn://请求网络失败时点击按钮去再次请求。
                    // Retry restarts from the privilege request rather than the industry request,
                    // because its success callback chains into requestIndustryData.
                    setViewState(0);
                    getPresenter().loadVendorPrivilege();
                    break;
                case R.id.btn_category:// 品类的点击事件
                    // categories stays empty until showVendorPrivilegeData succeeds, so this popup
                    // cannot open before then.
                    if(EmptyUtil.isEmptyList(categories)){ //如果获取品类类目接口没有获取到数据，不让其弹出下拉列表
                        return;
                    }
                    if(privilegePopup == null){
                        //获取品类类目，给数据
                        privilegePopup = new SelectPrivilegePopupWindow(getActivity(), new SelectPrivilegePopupWindow.OnSelectedListener() {
                            @Override
                            public void onSelect(LevelCate cate) { //点击选中某一个品类时进行获取参数
                                // The label falls back from the level name to the parent name when
                                // the level name is the literal "全部" or empty. The code falls back
                                // from the level code to the parent code. For example, a level
                                // name "全部" with an empty level code and parent code P gives the
                                // parent's name as the label and P as the code.
                                selectedCate = cate;
                                String name = null;
                                if ("全部".equals(cate.getLeveName())) {
                                    name = "";
                                } else {
                                    name = cate.getLeveName();
                                }

                                if (EmptyUtil.isEmptyString(name)) {
                                    name = cate.getParentName();
                                }

                                String code = null;
                                if (!EmptyUtil.isEmptyString(cate.getLeveCode())) {
                                    code = cate.getLeveCode();
                                } else if (!EmptyUtil.isEmptyString(cate.getParentCode()) && EmptyUtil.isEmptyString(cate.getLeveCode())) {
                                    code = cate.getParentCode();
                                }
                                //选中的时候，不用刷新
                                if (categoryCode != null && categoryCode.equals(code)) {
                                    privilegePopup.dismiss();
                                    return;
                                }
                                categoryText.setText(name);
                                categoryCode = code;
                                //对获取的数据进行刷新
                                resetListAndRefresh();
                            }
                        });
                    }
                    // The popup keeps its list, so categories is copied into it only on the first
                    // show.
                    if(EmptyUtil.isEmptyList(privilegePopup.getCates())){
                        privilegePopup.setCates(categories);
                    }
                    // Before any pick, a placeholder cate carrying the current categoryCode as its
                    // parent code lets the popup highlight the default category.
                    if(selectedCate == null){
                        selectedCate = new LevelCate();
                        selectedCate.setParentCode(categoryCode);
                    }

                    //旋转箭头，点击下拉列表的时候
                    privilegePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            restoreArrow(categoryArrow);
                        }
                    });
                    rotateArrowOpen(categoryArrow);
                    privilegePopup.setSelectedCate(selectedCate);
                    //最主要的，将布局展示在具体位置上
                    privilegePopup.show(categoryBtn);
                    break;
                case R.id.btn_date://日期Date的点击事件
                    // The numbers 1, 2 and 3 identify the menu and must match the branches in
                    // typeItemListener.
                    showTypeMenu(1,dateMenus,dateBtn,dateArrow);
                    break;
                case R.id.btn_terminals: //终端Terminals的点击事件
                    showTypeMenu(2,terminalMenus,terminalsBtn,terminalsArrow);
                    break;
                case R.id.btn_type: //自营Type的点击事件
                    showTypeMenu(3,typeMenus,typeBtn,typeArrow);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 点击下拉列表具体某一项触发的事件
     */
    private TypePopupWindow.OnItemOnClickLister typeItemListener = new TypePopupWindow.OnItemOnClickLister() {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int type, ItemMenu item) {
            // Each branch has the same shape. It marks the tapped item in its own list, closes the
            // popup without a request if the id is unchanged, and otherwise stores the id, updates
            // the label and refreshes the list.
            if (type == 1) {
                updateChecked(dateMenus, item);
                if (selectedDate != null && selectedDate.equals(item.getId())) {
                    typePopup.dismiss();
                    return;
                }
                selectedDate = item.getId();
                dateText.setText(item.getName());
                resetListAndRefresh();
            } else if (type == 2) {
                updateChecked(terminalMenus, item);
                if (selectedTerminals != null && selectedTerminals.equals(item.getId())) {
                    typePopup.dismiss();
                    return;
                }
                selectedTerminals = item.getId();
                terminalsText.setText(item.getName());
                resetListAndRefresh();
            } else if (type == 3) {
                updateChecked(typeMenus, item);
                if (selectedType != null && selectedType.equals(item.getId())) {
                    typePopup.dismiss();
                    return;
                }
                selectedType = item.getId();
                typeText.setText(item.getName());
                resetListAndRefresh();
            }
            // Reached only after a changed selection. The adapter is redrawn so the new checkmark
            // shows.
            typePopup.dismiss();
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public IndustryDetailsPresent newP() {
        return new IndustryDetailsPresent();
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.click_code_MSOP010001);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.page_name_yuntaioverview_industrydetail);
    }

    /**
     * 箭头旋转回原来的方向
     */
    private void restoreArrow(View v) {
        // Going from 180 to 360 degrees leaves the arrow at its starting orientation. This pairs
        // with rotateArrowOpen's 0 to 180; both run for 100 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation",
                new float[]{180f, 360f});
        animator.setDuration(100L);
        animator.start();
    }

    @Override
    protected void initData() {
        // The menus are built first so the filter strings hold their defaults before any request.
        // Categories are requested first because the industry request needs categoryCode.
        initMenuData();
        //请求网络获取数据
        getPresenter().loadVendorPrivilege();
    }

    /**
     * 初始化Date、Terminals、Type下拉列表数据
     */

    private void initMenuData() {
        // This placeholder stays if the privilege request fails or returns no categories.
        categoryText.setText("获取失败");//初始化品类描述的文本，后期触发后会修改的。
        dateMenus.clear();
        terminalMenus.clear();
        typeMenus.clear();
        categories.clear();
        String[] stringArray = getResources().getStringArray(R.array.overv_date);
        // Ids are assigned by array position, so entries after the third get no id. Position 1
        // ("LAST_7D") is the default, so the array needs at least two entries for the get(1)
        // below.
        for (int i = 0; i < stringArray.length; i++) {
            ItemMenu itemMenu = new ItemMenu();
            itemMenu.setName(stringArray[i]);
            if (i == 0) {
                itemMenu.setId("LAST_D");
            } else if (i == 1) {
                itemMenu.setId("LAST_7D");
                itemMenu.setChecked(true);
            } else if (i == 2) {
                itemMenu.setId("LAST_30D");
            }
            dateMenus.add(itemMenu);
        }

        selectedDate = dateMenus.get(1).getId(); //获取下来的值为LAST_7D
        dateText.setText(dateMenus.get(1).getName());

        String[] stringArray2 = getResources().getStringArray(R.array.terminal_type);
        // Position 0 ("ALL") is checked and selected by default.
        for (int i = 0; i < stringArray2.length; i++) {
            ItemMenu itemMenu = new ItemMenu();
            itemMenu.setName(stringArray2[i]);
            if (i == 0) {
                itemMenu.setId("ALL");
                itemMenu.setChecked(true);
            } else if (i == 1) {
                itemMenu.setId("PC");
            } else if (i == 2) {
                itemMenu.setId("MOBILE");
            }
            terminalMenus.add(itemMenu);
        }

        selectedTerminals = terminalMenus.get(0).getId();
        terminalsText.setText(terminalMenus.get(0).getName());

        String[] stringArray3 = getResources().getStringArray(R.array.shop_type);
        // Position 0 ("C") is the default. Choosing the "ALL" entry switches the result display to
        // idxMap.
        for (int i = 0; i < stringArray3.length; i++) {
            ItemMenu itemMenu = new ItemMenu();
            itemMenu.setName(stringArray3[i]);
            if (i == 0) {
                itemMenu.setId("C");
                itemMenu.setChecked(true);
            } else if (i == 1) {
                itemMenu.setId("ALL");
            }
            typeMenus.add(itemMenu);
        }

        selectedType = typeMenus.get(0).getId();//自营默认是C
        typeText.setText(typeMenus.get(0).getName());
    }

    @Override
    protected void initView() {
        // Depends on rootView, which onCreateView inflates before calling this.
        loadingView = rootView.findViewById(R.id.loading);
        refreshView = rootView.findViewById(R.id.refreshBtn);
        refreshView.setOnClickListener(clickListener);

        // Must run before initData, because initMenuData writes into the text views found here.
        bindViews();

        initRefreshView();
    }

    /**
     * 设置RefreshView刷新视图，状态
     */
    private void initRefreshView() {
        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.industry_details_view_frame);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_industry_details);
        // A single empty element that the callbacks fill in later. The adapter always renders from
        // this one object.
        dataList.clear();
        dataList.add(new IndustryDetailsDataBody());
        adapter = new IndustryDetailsAdapter(getFragmentManager(), context, dataList);
        // 设置LayoutManager，recyclerview默认是没有的
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));

        refreshLayout
                .setPtrHandler(new PtrHandler() {

                    @Override
                    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                                     View content, View header) {
                        // A pull is allowed only when the list's content can be pulled down, that
                        // is, when it is scrolled to the top.
                        return PtrDefaultHandler
                                .checkContentCanBePulledDown(frame, content,
                                        header);
                    }

                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        // Every refresh, whether pulled by hand or started by autoRefresh, ends
                        // here and sends the current filters.
                        requestIndustryData();
                    }
                });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setMenuVisibility(final boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null until onCreateView returns. Once the view exists, the root view's
        // visibility follows the menu visibility.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_industry_details, container, false);
        // context must be set before initView, because initRefreshView uses it for the adapter and
        // the layout manager.
        context = getActivity();
        initView();
        initData();
        return rootView;
    }

    /**
     * 请求数据
     */
    private void requestIndustryData() {
        // Reads the four filter fields at call time, so a change made just before this call is
        // what gets sent.
        getPresenter().loadIndustryDetails(categoryCode, selectedDate, selectedTerminals, selectedType);
    }

    public static IndustryDetailsFragment newInstance(int index) {
        IndustryDetailsFragment industryDetailsFragment = new IndustryDetailsFragment();
        Bundle args = new Bundle();
        // Stored under "type"; no code in this class reads it.
        args.putInt("type", index);
        industryDetailsFragment.setArguments(args);
        return industryDetailsFragment;
    }

    /** --------------------------------- 获取成功,请求数据成功或者失败-------------------------------- **/

    /**
     * 获取类目品牌等行业的指标信息
     */
    @Override
    public void showIndustryDetailsData(String messageStr) {
        try {
            // Both overlays are hidden and the pull header is stopped before parsing, so a bad or
            // rejected reply still leaves the list visible.
            setViewState(3);
            refreshLayout.refreshComplete();
            IndustryDetailsDataJsonResult jsonResult = new Gson().fromJson(messageStr, new TypeToken<IndustryDetailsDataJsonResult>(){}.getType());
            if(EmptyUtil.isNull(jsonResult)){
                return;
            }

            // 返回码为1才认为是成功的,其他的情况就属于异常情况
            if(!TextUtils.equals("1", jsonResult.getResultCode())){
                return;
            }

            // For "ALL", vendor type 0 is set and idxMap is built from the index fields. For any
            // other type, including the default "C", vendor type 1 is set and numMap is built from
            // the count fields. In both maps the third argument comes from the *IdxRes fields, and
            // both use the same three integer keys.
            if(TextUtils.equals("ALL", selectedType)){
                //类目详情
                dataList.get(0).setVendorType(0);
                Map<Integer, ItemBody> idxMap = new HashMap<>();
                idxMap.put(559105, new ItemBody(jsonResult.getPayIdx(), jsonResult.getPayIdxTrd(), jsonResult.getPayIdxRes()));
                idxMap.put(559106, new ItemBody(jsonResult.getUvIdx(), jsonResult.getUvIdxTrd(), jsonResult.getUvIdxRes()));
                idxMap.put(559107, new ItemBody(jsonResult.getPvIdx(), jsonResult.getPvIdxTrd(), jsonResult.getPvIdxRes()));
                dataList.get(0).setIdxMap(idxMap);

            } else{

                dataList.get(0).setVendorType(1);
                //类目详情
                Map<Integer, YTItemBody> numMap = new HashMap<>();
                numMap.put(559105, new YTItemBody(jsonResult.getOrderItemNum(), jsonResult.getOrderItemNumTrd(), jsonResult.getPayIdxRes()));
                numMap.put(559106, new YTItemBody(jsonResult.getUvNum(), jsonResult.getUvNumTrd(), jsonResult.getUvIdxRes()));
                numMap.put(559107, new YTItemBody(jsonResult.getPvNum(), jsonResult.getPvNumTrd(), jsonResult.getPvIdxRes()));
                dataList.get(0).setNumMap(numMap);
            }
            // The sub-category details and the top-ten brand list are set whatever the type.
            dataList.get(0).setSubCateDetail(jsonResult.getSubCateDetail());
            dataList.get(0).setBrandTop10(jsonResult.getBrandTop10());
            adapter.notifyDataSetChanged();

        }catch (Exception ex){
            // Any exception during parsing or filling ends with a network warning toast.
            setViewState(3);
            showGravityToast(R.string.network_warn);
        }
    }

    /**
     * 请求行业指标数据失败时的错误回调
     */
    @Override
    public void showIndustryDetailsError(VolleyNetError error) {
        // errorType 3 leads to logoutActivity. Every other error shows the retry button and stops
        // the pull header.
        if (error.errorType == 3) {
            logoutActivity();
        } else {
            setViewState(1);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }
    }

    /** --------------------------------- 获取权限类目-------------------------------- **/

    /**
     * 权限类目（全品类权限类目）数据回调
     */
    @Override
    public void showVendorPrivilegeData(String messageStr) {
        try {
            // Stopped first because this callback can follow a pull-started request as well.
            refreshLayout.refreshComplete();
            VendorPrivilegeDataJsonResult jsonResult = new Gson().fromJson(messageStr, new TypeToken<VendorPrivilegeDataJsonResult>(){}.getType());
            // A null reply, a result code other than "1" or an empty category list each hide both
            // overlays and stop the chain, so no industry request is sent.
            if(EmptyUtil.isNull(jsonResult)){
                setViewState(3);
                return;
            }

            // 返回码为1才认为是成功的,其他的情况就属于异常情况
            if(!TextUtils.equals("1", jsonResult.getResultCode())){
                setViewState(3);
                return;
            }

            if(EmptyUtil.isEmptyList(jsonResult.getCate())) {
                setViewState(3);
                return;
            }
            // A retry after a failed industry request keeps the categories and the user's choice.
            if (EmptyUtil.isEmptyList(categories)) {
                // On the first success, the first category's L1 name and code become the default
                // label and filter.
                categoryText.setText(jsonResult.getCate().get(0).getL1Name());
                categoryCode = jsonResult.getCate().get(0).getL1Code(); //返回的总类目，现在只要他的Name和Code，选中品类后设定
                categories.addAll(jsonResult.getCate());
            }
            // Sends the request directly rather than through autoRefresh.
            requestIndustryData();

        }catch (Exception ex){
            setViewState(3);
            showGravityToast(R.string.network_warn);
        }
    }

    /**
     * 权限类目和获取品类类目地址报错
     */
    @Override
    public void showVendorPrivilegeError(VolleyNetError error) {
        if (error.errorType == 3) {
            logoutActivity();
        } else {
            setViewState(1);
            refreshLayout.refreshComplete();
            showGravityToast(R.string.network_warn);
        }
    }

    /** --------------------------------- 多次使用的方法-------------------------------- **/

    /**
     * 收起刷新的菜单同时刷新数据，并回到列表最顶端
     */
    private void resetListAndRefresh() {
        // 如果列表有数据，请回到列表顶端
        recyclerView.scrollToPosition(0);
        // Scrolling to position 0 first matters because checkCanDoRefresh only allows a refresh at
        // the top. The post defers the check until that scroll has been laid out. If a refresh is
        // already running, the request is sent directly; otherwise autoRefresh starts the header
        // and onRefreshBegin sends it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.isRefreshing()) {
                    requestIndustryData();
                } else {
                    refreshLayout.autoRefresh(true);
                }
            }
        });
    }

    private void showTypeMenu(int type,List<ItemMenu> list,LinearLayout btn,ImageView imgView){
        // A tap while the shared popup is showing only closes it and does not open another menu.
        if (typePopup != null && typePopup.isShowing()) {
            typePopup.dismiss();
            return;
        }
        typePopup.setSelectedPosition(type);
        typePopup.setItems(list);
        typePopup.show(btn);
        rotateArrowOpen(imgView);
        bindDismissRotation(imgView);
    }
    /**
     * 选中状态刷新
     */
    private void updateChecked(List<ItemMenu> list, ItemMenu item) {
        // Items are matched by name, not id, so two items with the same name would both end up
        // checked.
        for (ItemMenu o : list) {
            if (o.getName().equals(item.getName())) {
                o.setChecked(true);
            } else {
                o.setChecked(false);
            }
        }
    }

    private void bindDismissRotation(final View view) {
        // Replaces any earlier dismiss listener, so the arrow restored is the one from the menu
        // opened last.
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                restoreArrow(view);
            }
        });
    }


    private void rotateArrowOpen(View v) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation",
                new float[]{0f, 180f});
        animator.setDuration(100L);
        animator.start();
    }

    private void setViewState(int state) {
        // 0 shows loading, 1 shows the retry button, and 2 and 3 both hide both views.
        switch (state) {
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
                break;
            case 1:
                loadingView.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                break;
            case 2:
                loadingView.setVisibility(View.GONE);
                refreshView.setVisibility(View.GONE);
                break;
            case 3:
                loadingView.setVisibility(View.GONE);
                refreshView.setVisibility(View.GONE);
            default:
                break;
        }
    }
    /** --------------------------------- 布局控件，初始化-------------------------------- **/
    private void bindViews(){
        dateText = (TextView) rootView.findViewById(R.id.tv_date);
        categoryText = (TextView) rootView.findViewById(R.id.tv_category);
        terminalsText = (TextView) rootView.findViewById(R.id.tv_terminals);
        typeText = (TextView) rootView.findViewById(R.id.tv_type);
        categoryArrow = (ImageView) rootView.findViewById(R.id.iv_arrow_category);
        dateArrow = (ImageView) rootView.findViewById(R.id.iv_arrow_date);
        terminalsArrow = (ImageView) rootView.findViewById(R.id.iv_arrow_terminals);
        typeArrow = (ImageView) rootView.findViewById(R.id.iv_arrow_type);
        categoryBtn = (LinearLayout) rootView.findViewById(R.id.btn_category);
        dateBtn = (LinearLayout) rootView.findViewById(R.id.btn_date);
        terminalsBtn = (LinearLayout) rootView.findViewById(R.id.btn_terminals);
        typeBtn = (LinearLayout) rootView.findViewById(R.id.btn_type);
        categoryBtn.setOnClickListener(clickListener);
        dateBtn.setOnClickListener(clickListener);
        terminalsBtn.setOnClickListener(clickListener);
        typeBtn.setOnClickListener(clickListener);

        // The shared popup is created here, so bindViews must run before any showTypeMenu call.
        typePopup = new TypePopupWindow(getActivity());
        typePopup.setOnItemClickListener(typeItemListener);
    }

}
