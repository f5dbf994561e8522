/*
 * Shows a pageable goods list with three filter dropdowns (category, channel, sort),
 * pull-to-refresh, load-more and a back-to-top button. Startup sends the category request first;
 * its success path fills categoryMenus, then initDefaultMenus builds the channel and sort menus
 * from string arrays, resets the three filter codes and issues the first page-1 goods request.
 * Every later reload goes through loadGoods, which reads the shared categoryCode, channelCode,
 * sortCode, keyword, pageSize and pageNo fields, so a filter change only has to update a field and
 * call refreshData. goodsList is filled in place and shown by the adapter, while failures go
 * through onLoadFailed and the loading view, whose retry button uses loadError to pick categories
 * or goods.
 */
package com.mivaro.o2o.module.goodslist.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.goodsdetail.ui.O2OGoodsDetailActivity;
import com.mivaro.o2o.module.goodslist.adapter.GoodsListAdapter;
import com.mivaro.o2o.module.goodslist.controller.GoodsListController;
import com.mivaro.o2o.module.goodslist.model.CategoryBody;
import com.mivaro.o2o.module.goodslist.model.GoodsInfoItem;
import com.mivaro.o2o.module.goodslist.model.GoodsListResult;
import com.mivaro.o2o.module.goodslist.model.ItemMenu;
import com.mivaro.o2o.module.goodslist.widget.TypePopupWindow;
import com.mivaro.o2o.utils.EmptyUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
@Route(path = "/o2o/GoodsListActivity")
public class GoodsListActivity extends O2OBaseActivity {
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore recyclerView;
    private ImageView backTopView;
    private HeaderBuilder headerBuilder;
    private OpenplatFormLoadingView loadingView;
    //列表页面二级分类筛选框的初始筛选值
    private String categoryCode = "";
    /**
     * Channel filter code sent with each goods request; it is empty for the first channel entry
     * built in initDefaultMenus.
     */
    private String channelCode = "";
    //默认排序方式
    private String sortCode = "8";
    //搜索词
    private String keyword = "";
    //一次请求商品列表的数量
    private int pageSize = 10;
    /**
     * Page to request next. It is 0 until the first fresh load sets it to 1; the load-more
     * listener increments it before the request, and onLoadFailed decrements it again so a retry
     * asks for the same page.
     */
    private int pageNo;
    /**
     * One popup is shared by all three filter headers; showTypePopup refills it with the tapped
     * filter's menu each time it opens.
     */
    private TypePopupWindow typePopupWindow;
    //分类菜单选项集合
    private List<ItemMenu> categoryMenus = new ArrayList<>();
    //渠道菜单选项集合
    private List<ItemMenu> channelMenus = new ArrayList<>();
    //排序菜单选项集合
    private List<ItemMenu> sortMenus = new ArrayList<>();
    //商品列表集合
    private List<GoodsInfoItem> goodsList = new ArrayList<>();
    //列表结果总数
    private String totalCount;
    private GoodsListAdapter adapter;
    /**
     * Set to this in initView; the request callbacks cast it to OpenplatFormBaseActivity, which
     * holds because getSelfActivity returns this activity as that type.
     */
    private Context context;
    private LinearLayout categoryLayout;
    private TextView categoryText;
    private ImageView categoryArrow;
    private LinearLayout channelLayout;
    private TextView channelText;
    private ImageView channelArrow;
    private LinearLayout sortLayout;
    private TextView sortText;
    private ImageView sortArrow;
    //数据加载失败标识，用以控制是否刷新分类数据加载
    private Boolean loadError;

    @Override
    protected void initData() {
        // The category request goes out first; its success path ends in initDefaultMenus and the
        // first goods load, whose callbacks use the adapter and load-more listener that initList
        // sets up.
        loadCategories();
        initList();
    }

    /**
     * 重置箭头状态
     */
    private void resetArrow(View view){
        // Turns the arrow from 180 to 360 degrees, the same angle as the 0 that rotateArrow starts
        // from, so the arrow ends pointing its original way after the popup closes.
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f);
        mObjectAnimator.setDuration(100);
        mObjectAnimator.start();
    }

    /**
     * 获取分类列表数据
     */
    private void loadCategories(){
        GoodsListController.requestProductCategory(context, new AjaxCallBackWrapper<CategoryBody>((OpenplatFormBaseActivity) context) {
            @Override
            public void handleErrorType(int errorType) {
                // Marks this as a category failure so the loading view's retry button calls
                // loadCategories again rather than loadGoods.
                loadError = true;
                loadingView.setFailMessage("网络异常");
                loadingView.showFail();
            }

            @Override
            public void handleResult(CategoryBody body) {
                // A null body ends the callback without changing the loading view.
                if(EmptyUtil.isNull(body)){
                    return;
                }

                if(body.getResult().equals("SUCCESS")){
                    List<ItemMenu> categoryList = body.getCategoryList();
                    // A "全部" entry with an empty code is placed at index 0, so initDefaultMenus
                    // can read index 0 and the default goods request has no category filter.
                    ItemMenu itemMenu = new ItemMenu();
                    itemMenu.setCategoryCode("");
                    itemMenu.setCategoryName("全部");
                    // Clearing first keeps a retried category request from stacking duplicate
                    // entries.
                    categoryMenus.clear();
                    categoryMenus.add(0, itemMenu);
                    if(!EmptyUtil.isEmptyList(categoryList)){
                        categoryMenus.addAll(categoryList);
                    }else {
                        // An empty server list still leaves the "全部" entry and still reaches
                        // initDefaultMenus below. Goods are requested even though the fail view
                        // was shown, and retry is flagged for categories.
                        loadError = true;
                        loadingView.showFail();
                    }
                    // Resets all three filters to their defaults and starts the page-1 goods
                    // request.
                    initDefaultMenus();
                }else{
                    loadError = true;
                    loadingView.showFail();
                }
            }
        });
    }

    /**
     * 获取商品列表数据
     * @param isLoadMore 是否是加载更多
     */
    private void loadGoods(final Boolean isLoadMore){
        // A fresh load always restarts at page 1, while a load-more keeps the pageNo the load-more
        // listener has already advanced.
        if(!isLoadMore){
            pageNo = 1;
        }

        GoodsListController.requestProductList(context, sortCode, channelCode, keyword, categoryCode, pageSize, pageNo, new AjaxCallBackWrapper<GoodsListResult>((OpenplatFormBaseActivity) context) {
            @Override
            public void handleErrorType(int errorType) {
                refreshLayout.refreshComplete();
                // A goods failure clears the flag so the retry button reloads goods, not
                // categories.
                loadError = false;

                loadingView.setFailMessage("网络异常");
                onLoadFailed(isLoadMore);
            }

            @Override
            public void handleResult(GoodsListResult result) {
                refreshLayout.refreshComplete();
                // resetLoadMore is called only on this result path, not in handleErrorType.
                recyclerView.resetLoadMore();
                if(EmptyUtil.isNull(result)){
                    onLoadFailed(isLoadMore);
                    return;
                }

                final String resultCode = result.getResult();
                if(TextUtils.isEmpty(resultCode)){
                    onLoadFailed(isLoadMore);
                }else if(resultCode.equals("SUCCESS")){
                    loadingView.hide();
                    try {
                        totalCount = result.getTotalCount();
                        int count = Integer.parseInt(totalCount);
                        // Ceiling division of the total by pageSize. With pageSize 10, a total of
                        // 25 gives 25 % 10 = 5, so 2 + 1 = 3 pages and load-more stays on until
                        // pageNo reaches 3. A total of 20 gives exactly 2, and a total of 0 gives
                        // 0 pages, so page 1 already turns load-more off.
                        int pages = count % pageSize != 0 ? count / pageSize + 1 : count / pageSize;
                        if(pageNo >= pages){
                            recyclerView.setHasLoadMore(false);
                        }else {
                            recyclerView.setHasLoadMore(true);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    final List<GoodsInfoItem> productList = result.getProductList();
                    // An empty page switches the loading view to its no-more state; on a fresh
                    // load it also clears goodsList.
                    if(EmptyUtil.isEmptyList(productList)){
                        if(!isLoadMore){
                            goodsList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        loadingView.showNoMore();
                    }else {
                        // goodsList is the list given to the adapter's constructor and is only
                        // changed in place, never reassigned. A fresh load replaces its contents
                        // and a load-more appends the new page.
                        if(!isLoadMore){
                            if(goodsList != null && !goodsList.isEmpty()){
                                goodsList.clear();
                            }
                        }
                        goodsList.addAll(productList);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // A non-SUCCESS result is retried like a network error and also shows the
                    // server's error text when there is any.
                    loadError = false;
                    onLoadFailed(isLoadMore);
                    String errorMessage = result.getErrorMessage();
                    if(!EmptyUtil.isEmpty(errorMessage)){
                        showGravityToast(errorMessage);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Stored before anything else because the header, list and popup set up below, and every
        // request, read context.
        context = this;
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.list_view_frame);
        backTopView = (ImageView) findViewById(R.id.iv_back_top);
        backTopView.setOnClickListener(new myListener());
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.o2o_get_error));
        loadingView.setFailMessage(getString(R.string.o2o_get_error));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // loadError stays null until a request fails, so Boolean.TRUE.equals treats null
                // as false and retries the goods request. Only a category failure makes it true.
                refreshData(Boolean.TRUE.equals(loadError));
            }

            @Override
            public void onNoMoreLister() {
                // The no-more view's button reloads page 1 with the current filters.
                loadingView.showLoading();
                loadGoods(false);
            }
        });

        initHeader();
        initFilterViews();
    }

    /**
     * 标题栏
     */
    private void initHeader(){
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.o2o_goods_list));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.addDefaultRightImage();
        headerBuilder.setRightImageResource(R.drawable.ic_search_o2o);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon sends a click statistics event before opening the search screen.
                StatisticsUtil.sendClickEvent(context.getString(R.string.o2o_click_code_msop023001),
                        context.getString(R.string.o2o_click_code_msop023001a),
                        context.getString(R.string.o2o_click_code_msop023001a001));

                openActivity(CommoditySearchActivity.class);
            }
        });
    }

    /**
     * 初始化列表相关控件
     */
    private void initList(){
        adapter = new GoodsListAdapter(context, goodsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCanLoadMore(true);
        // Both the header view and the UI handler come from RefreshHead's bindHeader for this
        // layout.
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when the list content can be pulled down, that is,
                // when it is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads page 1 with the current filters and leaves the category
                // menu as it is.
                loadGoods(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is advanced before the request, and onLoadFailed undoes the step if the
                // page fails.
                pageNo += 1;
                loadGoods(true);
            }
        });

        adapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                StatisticsUtil.sendClickEvent(context.getString(R.string.o2o_click_code_msop023001),
                        context.getString(R.string.o2o_click_code_msop023001a),
                        context.getString(R.string.o2o_click_code_msop023001a006));

                // position indexes the same goodsList the adapter shows; a null item opens
                // nothing.
                GoodsInfoItem goodsInfoItem = goodsList.get(position);
                if(EmptyUtil.isNull(goodsInfoItem)){
                    return;
                }

                Intent intent = new Intent(context, O2OGoodsDetailActivity.class);
                // The detail screen receives the product's code and channel under the keys
                // cmmdtyCode and cmmdtyChannel.
                intent.putExtra("cmmdtyCode", goodsInfoItem.getCmmdtyCode());
                intent.putExtra("cmmdtyChannel", goodsInfoItem.getCmmdtyChannel());
                context.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new MyRecyclerViewScrollListener());
    }

    /**
     * 初始化筛选相关控件
     */
    private void initFilterViews(){
        categoryLayout = findViewById(R.id.lin_type_category);
        categoryText = findViewById(R.id.tv_type_category);
        categoryArrow = findViewById(R.id.iv_type_category);
        channelLayout = findViewById(R.id.lin_type_channel);
        channelText = findViewById(R.id.tv_type_channel);
        channelArrow = findViewById(R.id.iv_type_channel);
        sortLayout = findViewById(R.id.lin_type_sort);
        sortText = findViewById(R.id.tv_type_sort);
        sortArrow = findViewById(R.id.iv_type_sort);
        // Each header gets its own myListener instance, and the listener tells them apart by view
        // id.
        categoryLayout.setOnClickListener(new myListener());
        channelLayout.setOnClickListener(new myListener());
        sortLayout.setOnClickListener(new myListener());
        typePopupWindow = new TypePopupWindow(context);
        typePopupWindow.setOnItemClickListener(menuClickListener);
    }

    /**
     * 初始化默认筛选菜单，即顶部二级分类筛选框
     */
    private void initDefaultMenus(){
        // Index 0 here is always the "全部" entry that loadCategories inserts just before calling
        // this method, so each successful category response resets the category filter to empty.
        categoryMenus.get(0).setChecked(true);
        categoryCode = categoryMenus.get(0).getCategoryCode();
        categoryText.setText(categoryMenus.get(0).getCategoryName());

        String[] channelArray = getResources().getStringArray(R.array.o2o_goodslist_channel);
        channelMenus.clear();
        // Channel entries take their labels from the string array and their codes from their
        // index: 0 gets the empty code and is checked, 1 gets "10", 2 gets "99", 3 gets "50". An
        // entry past index 3 keeps ItemMenu's default code. The get(0) below needs the array to
        // hold at least one entry.
        for (int i = 0; i < channelArray.length; i++) {
            ItemMenu itemMenu = new ItemMenu();
            itemMenu.setCategoryName(channelArray[i]);
            if(i == 0){
                itemMenu.setCategoryCode("");
                itemMenu.setChecked(true);
            }else if(i == 1){
                itemMenu.setCategoryCode("10");
            }else if(i == 2){
                itemMenu.setCategoryCode("99");
            }else if(i == 3){
                itemMenu.setCategoryCode("50");
            }
            channelMenus.add(itemMenu);
        }
        channelCode = channelMenus.get(0).getCategoryCode();
        channelText.setText(channelMenus.get(0).getCategoryName());

        String[] sortArray = getResources().getStringArray(R.array.o2o_goodslist_sort);
        sortMenus.clear();
        // Sort codes also come from the index: 0 gets "9", 1 gets "10", and 2 gets "8" and is
        // checked, matching the field's starting sortCode. The get(2) below needs the array to
        // hold at least three entries.
        for (int i = 0; i < sortArray.length; i++) {
            ItemMenu itemMenu = new ItemMenu();
            itemMenu.setCategoryName(sortArray[i]);
            if(i == 0){
                itemMenu.setCategoryCode("9");
            }else if(i == 1){
                itemMenu.setCategoryCode("10");
            }else if(i == 2){
                itemMenu.setCategoryCode("8");
                itemMenu.setChecked(true);
            }
            sortMenus.add(itemMenu);
        }
        sortCode = sortMenus.get(2).getCategoryCode();
        sortText.setText(sortMenus.get(2).getCategoryName());
        // The first goods request starts only after all three filter codes are set.
        loadGoods(false);
    }

    /**
     * 刷新数据
     * @param isRefreshCategoryData 是否是刷新分类数据
     */
    private void refreshData(Boolean isRefreshCategoryData) {
        // The loading view is shown before either request so progress is visible while it runs.
        loadingView.showLoading();
        // Auto-unboxed. Callers pass Boolean.TRUE.equals(loadError) or false.
        if (isRefreshCategoryData) {
            loadCategories();
        } else {
            loadGoods(false);
        }
    }

    /**
     * 菜单项被点击的监听
     */
    private TypePopupWindow.OnItemOnClickLister menuClickListener = new TypePopupWindow.OnItemOnClickLister() {
        @Override
        public void OnClick(TypePopupWindow.TypePopupAdapter adapter, int position, ItemMenu itemMenu) {
            // Never set to true here, so a filter pick always reloads goods from page 1 and never
            // reloads categories.
            boolean isRefreshData = false;
            // position is compared with the same identifiers that myListener passes to
            // showTypePopup: 1 for category, 2 for channel and 3 for sort.
            if(position == 1){
                // Check marks are updated before the comparison, so reselecting the current entry
                // still refreshes which row is marked.
                updateChecked(categoryMenus, itemMenu);
                // Picking the code already in use closes the popup and returns without a request,
                // so the popup adapter is not notified at the end of this method.
                if(null!=categoryCode && categoryCode.equals(itemMenu.getCategoryCode())){
                    typePopupWindow.dismiss();
                    return;
                }else {
                    categoryCode = itemMenu.getCategoryCode();
                    categoryText.setText(itemMenu.getCategoryName());
                }
                refreshData(isRefreshData);
            }else if(position == 2){
                updateChecked(channelMenus, itemMenu);
                if(null!=channelCode && channelCode.equals(itemMenu.getCategoryCode())){
                    typePopupWindow.dismiss();
                    return;
                }else {
                    channelCode = itemMenu.getCategoryCode();
                    channelText.setText(itemMenu.getCategoryName());

                    // Each non-empty channel code sends its own click statistics event; the empty
                    // "全部" code sends none.
                    if("50".equals(channelCode)) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.o2o_click_code_msop023001),
                                context.getString(R.string.o2o_click_code_msop023001a),
                                context.getString(R.string.o2o_click_code_msop023001a007));
                    } else if("10".equals(channelCode)) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.o2o_click_code_msop023001),
                                context.getString(R.string.o2o_click_code_msop023001a),
                                context.getString(R.string.o2o_click_code_msop023001a008));
                    } else if("99".equals(channelCode)) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.o2o_click_code_msop023001),
                                context.getString(R.string.o2o_click_code_msop023001a),
                                context.getString(R.string.o2o_click_code_msop023001a009));
                    }
                }
                refreshData(isRefreshData);
            }else if(position == 3){
                updateChecked(sortMenus, itemMenu);
                if(null!=sortCode && sortCode.equals(itemMenu.getCategoryCode())){
                    typePopupWindow.dismiss();
                    return;
                }else {
                    sortCode = itemMenu.getCategoryCode();
                    sortText.setText(itemMenu.getCategoryName());

                    // Each of the three sort codes sends its own click statistics event.
                    if("9".equals(sortCode)) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.o2o_click_code_msop023001),
                                context.getString(R.string.o2o_click_code_msop023001a),
                                context.getString(R.string.o2o_click_code_msop023001a004));
                    } else if("10".equals(sortCode)) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.o2o_click_code_msop023001),
                                context.getString(R.string.o2o_click_code_msop023001a),
                                context.getString(R.string.o2o_click_code_msop023001a005));
                    } else if("8".equals(sortCode)) {
                        StatisticsUtil.sendClickEvent(context.getString(R.string.o2o_click_code_msop023001),
                                context.getString(R.string.o2o_click_code_msop023001a),
                                context.getString(R.string.o2o_click_code_msop023001a003));
                    }
                }
                refreshData(isRefreshData);
            }
            // Reached only after a changed selection: it closes the popup and redraws its rows so
            // the new check mark shows.
            typePopupWindow.dismiss();
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 展示弹出窗口
     * @param position 筛选项的标识，主要用于判断点击了哪个筛选项
     */
    private void showTypePopup(int position, List<ItemMenu> itemMenuList, LinearLayout typeLayout, ImageView typeArrow) {
        // Works as a toggle: while the popup is open, a tap on any filter header only closes it,
        // and the next tap opens the filter that was tapped.
        if (typePopupWindow != null && typePopupWindow.isShowing()) {
            typePopupWindow.dismiss();
        } else {
            typePopupWindow.setSelectedPosition(position);
            typePopupWindow.setItems(itemMenuList);
            typePopupWindow.showAtAnchor(typeLayout);
            rotateArrow(typeArrow);
            // The dismiss listener is replaced on every open, so closing resets the arrow of the
            // filter that opened the popup.
            setPopupDismissListener(typeArrow);
        }
    }

    /**
     * 更新点击后的状态
     * @param itemMenuList 选项菜单集合
     * @param itemMenu 被点击的菜单项
     */
    private void updateChecked(List<ItemMenu> itemMenuList, ItemMenu itemMenu) {
        // Matching is by display name, not by code: every entry whose name equals the clicked one
        // is checked and all the others are cleared.
        for (ItemMenu menu : itemMenuList) {
            if (menu.getCategoryName().equals(itemMenu.getCategoryName())) {
                menu.setChecked(true);
            } else {
                menu.setChecked(false);
            }
        }
    }

    /**
     * 设置窗口关闭监听
     * @param view 对应筛选项的箭头
     */
    private void setPopupDismissListener(final View view) {
        typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetArrow(view);
            }
        });
    }

    /**
     * 刷新失败处理
     * @param isLoadMore 判断是加载更多还是刷新
     */
    private void onLoadFailed(Boolean isLoadMore){
        // On a load-more failure the page number is rolled back so the next load-more asks for the
        // same page, and the failure shows in the list footer. A failed fresh load shows the
        // full-page fail view instead.
        if (isLoadMore) {
            pageNo -= 1;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showFail();
        }
    }

    /**
     * Shared click handler for the three filter headers and the back-to-top button. Only the
     * category header sends a click statistics event before opening its popup.
     */
    private class myListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.lin_type_category) {
                StatisticsUtil.sendClickEvent(context.getString(R.string.o2o_click_code_msop023001),
                        context.getString(R.string.o2o_click_code_msop023001a),
                        context.getString(R.string.o2o_click_code_msop023001a002));

                showTypePopup(1, categoryMenus, categoryLayout, categoryArrow);
            } else if (id == R.id.lin_type_channel) {
                showTypePopup(2, channelMenus, channelLayout, channelArrow);
            } else if (id == R.id.lin_type_sort) {
                showTypePopup(3, sortMenus, sortLayout, sortArrow);
            } else if (id == R.id.iv_back_top) {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * 滑动监听
     */
    private class MyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // Back-to-top is hidden only when the first visible row is position 0. The check runs
            // when the scroll state changes, not on every scrolled pixel.
            if(firstVisibleItemPosition == 0){
                backTopView.setVisibility(View.GONE);
            }else {
                backTopView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 旋转箭头
     */
    private void rotateArrow(View view){
        // Turns the arrow half a turn when a popup opens, and resetArrow completes the turn when
        // it closes.
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
        mObjectAnimator.setDuration(100);
        mObjectAnimator.start();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_goods_list_o2o;
    }

    @Override
    public String getStatisticsPageId() {
        // The page id is the same string resource used as the first argument of every click event
        // on this screen.
        return getString(R.string.o2o_click_code_msop023001);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return GoodsListActivity.this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_page_goods);
    }
}
