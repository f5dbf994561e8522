/*
 * Shows a searchable, paged list of online products, filtered by shelf status and a keyword. A
 * keyboard search and the status popup both reset pageNo to 1 and ask ProductListPresent for a
 * fresh list, while the list's load-more hook asks for the page held in pageNo. The presenter
 * reports back through the IProductListV callbacks. showOLProductListData replaces or appends to
 * productList, the list the adapter was built with, and moves pageNo on to the next page to
 * request. Row actions either open edit screens or show a confirm dialog for shelf changes, and a
 * successful change, like the three onSuningEvent overloads, reloads from page 1.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMOpenActivityController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifyPeopleActivity;
import com.mivaro.msop.module.plug.productmanage.pmaction.ui.PMModifySellPointActivity;
import com.mivaro.msop.module.plug.productmanage.productlist.adapter.OLProductListAdapter;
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
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.widget.CustomDialog;
import com.mivaro.msop.widget.NewAlertUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>类描述: 在线商品搜索列表
 */
public class OLProductSearchActivity extends BaseActivity<ProductListPresent> implements IProductListV {
    // 空数据提示View
    private RelativeLayout emptyDataLayout;
    /**
     * Label for the chosen status filter; each popup choice rewrites it to match conditionType.
     */
    private TextView conditionTypeText;
    private EditText keyWordEdit;
    /**
     * Built once in setupConditionPopup; showProductCode toggles it, and each status choice
     * dismisses it.
     */
    private PopupWindow conditionPopup;
    /**
     * Holds the last shelf confirm dialog, so a second tap while it is showing does not open
     * another one.
     */
    private CustomDialog dialog;
    /**
     * Copied from the last list result and passed to the price and inventory edit screens; it
     * stays null until a result arrives.
     */
    private String parallelWareType;
    /**
     * The adapter gets this list when it is built, and it is only cleared or added to in place.
     * Each change is followed by notifyDataSetChanged.
     */
    private List<OLProductList> productList = new ArrayList<>();
    private OLProductListAdapter productListAdapter;
    /**
     * Its load-more callback asks for the page in pageNo, and its load-more state is reset on
     * every result or error.
     */
    private RecyclerViewMore productListView;
    // 上下架状态 1：在售 0,2,4,5： 已下架
    private String conditionType = "1";
    // 关键字 （产品编码）
    private String keyWord = "";
    // 当前页码
    private int pageNo = 1;
    // 每页行数
    private int pageSize = 10;
    // 需要隐藏、显示的View
    private List<OLProductListBody> bodyList = new ArrayList<>();

    /**
     * Nothing is prepared here; view and listener setup is done in initView.
     */
    @Override
    protected void initData() {
    }

    /**
     * clickListener and editInputOnAction are field initializers, so they are already set when
     * this runs. Nothing in this method starts a load; the list is first requested by a search, a
     * status choice or a reload event.
     */
    @Override
    protected void initView() {
        // 空数据提示View
        emptyDataLayout = (RelativeLayout) findViewById(R.id.layout_empty_product_data);
        // 选择上下架状态弹框
        LinearLayout conditionTypeLayout = (LinearLayout) findViewById(R.id.layout_condition_type);
        // 设置点击事件
        conditionTypeLayout.setOnClickListener(clickListener);
        // 取消按钮
        TextView cancelBtn = (TextView) findViewById(R.id.tv_cancel);
        // 设置取消按钮点击事件
        cancelBtn.setOnClickListener(clickListener);
        // 提示语
        TextView emptyDataText = (TextView) findViewById(R.id.tv_error);
        // 设置提示语
        emptyDataText.setText(getString(R.string.empty_product_data_text));
        // 设置状态筛选文字
        conditionTypeText = (TextView) findViewById(R.id.tv_condition_type);
        // 关键字编辑框
        keyWordEdit = (EditText) findViewById(R.id.tv_key_word);
        // 设置编辑框提示语
        keyWordEdit.setHint(getString(R.string.product_search_text));
        // 设置键盘确认按键
        keyWordEdit.setOnEditorActionListener(editInputOnAction);
        // 设置上下架状态弹框样式及具体内容
        setupConditionPopup();
        // 设置商品清单样式及具体内容
        setupProductList();
    }

    /**
     * 监听键盘确定按键事件（关键字输入框）
     */
    private TextView.OnEditorActionListener editInputOnAction = new TextView.OnEditorActionListener() {

        // Only the keyboard search action starts a query. The keyword is read from the view that
        // fired the action, not from the keyWord field, so the field always holds the text last
        // searched.
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //点击搜索的时候隐藏软键盘
                ((InputMethodManager) keyWordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                // 获取关键字
                keyWord = v.getText().toString();
                // 重置当前页面码
                pageNo = 1;
                // 刷新商品清单
                getPresenter().loadOLProductList(false, conditionType, keyWord, pageNo, pageSize);
                // Returning true marks the action as handled, so the IME does not process it
                // further.
                return true;
            }
            // Any other action id is left to the default editor handling.
            return false;
        }
    };

    /**
     * Lets the anonymous listeners below pass the activity itself where a plain this would refer
     * to the listener.
     */
    protected BaseActivity asBaseActivity() {
        return this;
    }

    /**
     * 初始化上下架状态弹框
     */
    private void setupConditionPopup() {
        // 获得提示框显示内容
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_product_search, null, false);
        // 在售
        LinearLayout layoutInTheSale = (LinearLayout) popupView.findViewById(R.id.layout_in_the_sale);
        // 已下售
        LinearLayout layoutForSaleIn = (LinearLayout) popupView.findViewById(R.id.layout_for_sale_in);
        // 设置"在售"选择的事件
        layoutInTheSale.setOnClickListener(new View.OnClickListener() {
            // The "in sale" choice maps to status code "1".
            @Override
            public void onClick(View v) {
                // Tracking is wrapped in try/catch so a failure there cannot stop the filter
                // change that follows.
                try {
                    // 埋点
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP008004), getString(R
                                    .string.click_code_MSOP008004A),
                            getString(R.string.click_code_MSOP008004A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 设置状态
                conditionType = "1";
                // 设置状态筛选文字
                conditionTypeText.setText(getString(R.string.product_in_the_sale_text));
                // Choosing a status stores the filter, updates its label and reloads the list from
                // the first page with the new value.
                reloadProductList();
                // Dismissed only if it is showing, since this handler is reached from inside the
                // popup.
                if (conditionPopup.isShowing()) {
                    // 隐藏弹框
                    conditionPopup.dismiss();
                }
            }
        });
        // 设置"已下售"选择的事件
        layoutForSaleIn.setOnClickListener(new View.OnClickListener() {
            // The "off shelf" choice sends several status codes as one comma-separated value,
            // "0,2,4,5", in the same conditionType field.
            @Override
            public void onClick(View v) {
                try {
                    // 埋点
                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP008004), getString(R
                                    .string.click_code_MSOP008004A),
                            getString(R.string.click_code_MSOP008004A002));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 设置状态
                conditionType = "0,2,4,5";
                // 设置状态筛选文字
                conditionTypeText.setText(getString(R.string.product_for_sale_in_text));
                // Same reload as the "in sale" path: page 1, the new status and the current
                // keyword.
                reloadProductList();
                if (conditionPopup.isShowing()) {
                    // 隐藏弹框
                    conditionPopup.dismiss();
                }
            }
        });

        // 设置提示框窗口
        conditionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        // A background drawable is set so that, together with setOutsideTouchable, touches outside
        // the popup and the back key dismiss it.
        conditionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击外部可以消失
        conditionPopup.setFocusable(true);
        // With the focusable flag also passed to the constructor, the popup takes focus while it
        // is open.
        conditionPopup.setOutsideTouchable(true);
    }

    /**
     * 初始化商品清单
     */
    private void setupProductList() {
        // 预定初始化都展示
        bodyList.add(new OLProductListBody(false, false));
        // 初始化View
        productListView = (RecyclerViewMore) findViewById(R.id.rv_product_list);
        // 获取适配器
        productListAdapter = new OLProductListAdapter(this, productList, bodyList, eventListener);
        // 设置布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // bodyList, filled with a single (false, false) entry just above, is passed to the adapter
        // together with productList and the row event listener.
        productListView.setLayoutManager(layoutManager);
        // 设置主动刷新
        productListView.setCanLoadMore(true);
        // 刷新事件
        productListView.setOnLoadListener(new OnLoadMoreListener() {
            // Paging is driven by the view: when the user scrolls near the end, it calls loadMore.
            @Override
            public void loadMore() {
                // isLoadMore is true, so the result is appended. pageNo already points at the next
                // page, because showOLProductListData increments it after each result. For
                // example, after page 1 arrives pageNo is 2, so this requests page 2.
                getPresenter().loadOLProductList(true, conditionType, keyWord, pageNo, pageSize);
            }
        });
        // 放入刷新控件
        productListView.setAdapter(productListAdapter);
    }

    /**
     * 刷新页面内容
     */
    private void reloadProductList() {
        // 重置当前页面码
        pageNo = 1;
        // 刷新商品清单
        getPresenter().loadOLProductList(false, conditionType, keyWord, pageNo, pageSize);
    }

    /**
     * 页面按钮点击的监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        // Shared by the status selector and the cancel button; it branches on the id of the view
        // that was clicked.
        @Override
        public void onClick(View v) {
            // The id is read once and compared against the two ids this listener is attached to.
            int id = v.getId();
            if (id == R.id.layout_condition_type) {
                // 显示状态选择弹框
                showProductCode(v);
            } else if (id == R.id.tv_cancel) {
                // 关闭页面
                finish();
            }
        }
    };

    /**
     * 商品列表条目的事件监听
     */
    private OLProductListAdapter.EventOnClickListener eventListener = new OLProductListAdapter.EventOnClickListener
            () {
        // Called from an adapter row. An empty value or a confirm dialog that is already showing
        // makes the tap do nothing.
        @Override
        public void onShelfOnClick(final String str) {
            // 数据为空时返回
            if (EmptyUtil.isEmptyString(str)) {
                return;
            }
            // dialog不为空且正在显示的返回
            if (!EmptyUtil.isNull(dialog) && dialog.isShowing()) {
                return;
            }
            // Builds a two-button confirm dialog. The request is only sent from the second
            // button's listener.
            dialog = NewAlertUtil.createAlertWithButtons(asBaseActivity(), getString(R.string.pub_prompt),
                    getString(R.string.product_confirm_on_shelf_text), getString(R.string.pub_cancel),
                    getString(R.string.lockpattern_confirm_button_text), false, new View.OnClickListener() {

                        // The first button adds no action of its own.
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The presenter takes a list, so the single value is wrapped in a
                            // one-element list.
                            List<String> resultList = new ArrayList<String>();
                            resultList.add(str);
                            // 去上架
                            getPresenter().moveProducts(resultList);
                        }
                    });
        }

        /**
         * 下架商品事件
         */
        @Override
        public void offShelfOnClick(final String str) {
            // 数据为空时返回
            if (EmptyUtil.isEmptyString(str)) {
                return;
            }
            // dialog不为空且正在显示的返回
            if (!EmptyUtil.isNull(dialog) && dialog.isShowing()) {
                return;
            }
            // Same guards and dialog layout as onShelfOnClick, with the off-shelf prompt text.
            dialog = NewAlertUtil.createAlertWithButtons(asBaseActivity(), getString(R.string.pub_prompt),
                    getString(R.string.product_confirm_off_shelf_text), getString(R.string.pub_cancel),
                    getString(R.string.lockpattern_confirm_button_text), false, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            List<String> resultList = new ArrayList<String>();
                            resultList.add(str);
                            // This path calls addProducts, while the on-shelf path calls
                            // moveProducts. Their outcome comes back in addOrMoveResult or
                            // addOrMoveResultError.
                            getPresenter().addProducts(resultList);
                        }
                    });
        }

        // A null row is ignored; otherwise the product code and the current title are passed to
        // the title edit screen.
        @Override
        public void modifyTitleOnClick(OLProductList oLProductList) {
            if (oLProductList != null) {
                PMOpenActivityController.openTitleModify(asBaseActivity(), oLProductList.getProductCode(),
                        oLProductList.getCmTitle());
            }
        }

        // Picks the price edit screen from the supplier type stored with the login info.
        @Override
        public void modifyPriceOnClick(OLProductList oLProductList) {
            // 获取供应商类型
            String supplierType = YTLoginInfoUtils.getSupplierType(asBaseActivity());
            if (oLProductList != null) {
                // equalsIgnoreCase is called on the literal, so a null supplierType is safe here
                // and falls through to the plain single-price screen.
                if ("LP".equalsIgnoreCase(supplierType)) {
                    // 如果是LP类型供应商，则跳转至拼购商品改价界面
                    PMOpenActivityController.openPgPriceModify(asBaseActivity(), parallelWareType, oLProductList
                                    .getProductType(), oLProductList.getProductCode(),
                            oLProductList.getPrice(), oLProductList.getPingouPrice());
                } else if ("LS".equalsIgnoreCase(supplierType)) {
                    // 如果是LS类型供应商，则跳转至参考价改价界面
                    PMOpenActivityController.openLsPriceModify(asBaseActivity(), parallelWareType, oLProductList
                                    .getProductType(), oLProductList.getProductCode(), oLProductList.getPrice(),
                            oLProductList.getRefPrice());
                } else {
                    // 其它类型的供应商，则跳转至普通商品改价界面
                    PMOpenActivityController.openSinglePriceModify(asBaseActivity(), parallelWareType, oLProductList
                            .getProductType(), oLProductList.getProductCode(), oLProductList.getPrice());
                }
            }
        }

        // Passes parallelWareType from the last result, with the product type, code and current
        // stock, to the inventory edit screen.
        @Override
        public void modifyInventoryOnClick(OLProductList oLProductList) {
            if (oLProductList != null) {
                PMOpenActivityController.openInventoryModify(asBaseActivity(), parallelWareType,
                        oLProductList.getProductType(), oLProductList.getProductCode(), oLProductList.getInvQty());
            }
        }

        // The tapped view is passed on so the "more" menu can be anchored under it.
        @Override
        public void modifyMoreOnClick(OLProductList oLProductList, View view) {
            if (oLProductList != null) {
                showMoreMenu(view, oLProductList);
            }
        }

        // Plain row clicks need no handling on this screen.
        @Override
        public void itemOnClick(View view, String str, int tag) {
        }
    };

    @Override
    protected int getContentView() {
        // Layout for this screen; the ids looked up in initView must exist in it.
        return R.layout.activity_product_search_list;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Only delegates to the base class; setup runs through initView.
        super.onCreate(bundle);
    }

    /**
     * Each onSuningEvent overload reloads from page 1 with the current status and keyword, so
     * edits made on other screens show up in the list.
     */
    public void onSuningEvent(DeliverEvent event) {
        // 刷新页面
        reloadProductList();
    }

    public void onSuningEvent(SuningOpenplatFormEvent event) {
        // 刷新页面
        reloadProductList();
    }

    public void onSuningEvent(PMActionEvent event) {
        // 刷新页面
        reloadProductList();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Error type 3 leads to logoutLegacy; any other error is handled as a failed load.
     */
    @Override
    public void showListError(VolleyNetError error) {
        // 返回结果异常
        if (error.errorType == 3) {
            // 未登录返回登录
            logoutLegacy();
        } else {
            // The empty layout is shown only when the first page failed, so a failed load-more
            // keeps the rows already shown.
            if (pageNo == 1) {
                // 第一页数据处理
                emptyDataLayout.setVisibility(View.VISIBLE);
            }
            // 重置
            productListView.resetLoadMore();
            // 显示加载失败
            productListView.showLoadFailed();
            // 提示网络错误
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    public void showOLSubProductListData(OLSubProductListJsonResult subProductResult) {

    }

    /**
     * Handles both a fresh load and a load-more page. The empty layout is hidden first and shown
     * again only if nothing ends up in the list.
     */
    @Override
    public void showOLProductListData(boolean isLoadMore, OLProductListJsonResult productResult) {
        // 先隐藏空数据布局
        emptyDataLayout.setVisibility(View.GONE);
        //使RecyclerView停止滚动并重置状态
        productListView.resetLoadMore();
        try {
            // A null response shows the empty layout and returns, leaving productList and pageNo
            // as they were.
            if (EmptyUtil.isNull(productResult)) {
                //数据为空则显示为空放回
                emptyDataLayout.setVisibility(View.VISIBLE);
                return;
            }

            // A response without a result body returns with the empty layout hidden and the list
            // unchanged.
            OLProductListResult result = productResult.getResult();
            // 结果为空时返回
            if (EmptyUtil.isNull(result)) {
                return;
            }
            // 当前页数
            pageNo = result.getPage();
            // 状态
            parallelWareType = result.getParallelWareType();
            // 总行数
            int totalRoeCount = result.getTotalRecords();
            // 总页数
            int totalPage;
            // 判断走总页数
            if (totalRoeCount % pageSize > 0) {
                totalPage = totalRoeCount / pageSize + 1;
            } else {
                // An exact multiple divides evenly, so 20 records give 2 pages. Zero records still
                // count as 1 page, so the check below ends paging.
                totalPage = totalRoeCount / pageSize == 0 ? 1 : totalRoeCount / pageSize;
            }

            List<OLProductList> tempList = result.getList();

            // An empty or null first page clears the old rows even when tempList is null and the
            // block below is skipped.
            if (pageNo == 1 && EmptyUtil.isEmptyList(tempList)) {
                // 清空页面数据
                productList.clear();
            }
            // 存在数据
            if (tempList != null) {
                // A fresh load replaces the rows, and a load-more page is appended after them.
                if (!isLoadMore) {
                    productList.clear();
                }
                productList.addAll(tempList);
            }
            // Checked after the merge, so a load-more page with no rows keeps the list visible.
            if (EmptyUtil.isEmptyList(productList)) {
                // 数据列表为空
                emptyDataLayout.setVisibility(View.VISIBLE);
            }
            // 设置有无更多数据
            if (totalPage <= pageNo) {
                productListView.setHasLoadMore(false);
            } else {
                productListView.setHasLoadMore(true);
            }
            // 下一页
            pageNo++;
            // 通知页面刷新
            productListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception while applying the result is shown as a load failure, with the empty
            // layout only on the first page.
            if (pageNo == 1) {
                emptyDataLayout.setVisibility(View.VISIBLE);
            }
            productListView.showLoadFailed();
            // 提示网络错误
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    public void showPhysicalShops(List<PhysicalShopsJsonResult> physicalShopsResult) {

    }

    @Override
    public void showPhysicalShopsError(VolleyNetError error) {

    }

    /**
     * Status "1" or "2" reloads the list from page 1. The server message is shown for every
     * non-null result, whether or not it succeeded.
     */
    @Override
    public void addOrMoveResult(AddOrMoveJsonResult result) {
        try {
            // 数据为空时返回
            if (EmptyUtil.isNull(result)) {
                return;
            }
            // 上架成功或下架成功
            if (TextUtils.equals("1", result.getStatus())
                    || TextUtils.equals("2", result.getStatus())) {
                // 重新获取商品列表
                reloadProductList();
            }
            // 提示
            showGravityToast(result.getMsg());
        } catch (Exception e) {
            // Any exception while reading the result falls back to the generic network warning.
            showGravityToast(R.string.network_warn);
        }
    }

    /**
     * 显示或隐藏状态选择弹框
     */
    public void showProductCode(View v) {
        // Returns quietly if the popup has not been built yet, which setupConditionPopup does in
        // initView.
        if (EmptyUtil.isNull(conditionPopup)) {
            return;
        }
        // Tapping the selector again closes an open popup instead of showing it a second time.
        if (conditionPopup.isShowing()) {
            conditionPopup.dismiss();
        } else {
            // 设置显示位置
            conditionPopup.showAsDropDown(v, 0, 10);
        }
    }

    /**
     * A failed shelf change shows the warning and leaves the list as it is.
     */
    @Override
    public void addOrMoveResultError(VolleyNetError error) {
        // 提示网络错误
        showGravityToast(R.string.network_warn);
    }

    /**
     * 显示更多操作菜单
     */
    private void showMoreMenu(final View view, final OLProductList oLProductList) {
        // A new popup is inflated on each call, and its listeners capture this row's product.
        final PopupWindow popupWindow;
        View windowView = LayoutInflater.from(asBaseActivity()).inflate(R.layout.pop_window_pg_more, null);
        popupWindow = new PopupWindow(windowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // The interceptor returns false, so touches are not consumed here and go on to the popup's
        // normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 设置popupWindow背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 点击popupWindow其他地方及返回键消失
        popupWindow.setOutsideTouchable(true);
        // 加载更多内容
        TextView tvTitle = (TextView) windowView.findViewById(R.id.tv_title_btn);
        TextView tvPeople = (TextView) windowView.findViewById(R.id.tv_people_btn);
        TextView tvSellPoint = (TextView) windowView.findViewById(R.id.tv_sell_point_btn);
        // Visibility of the sell-point button is changed only when operateBtn is present;
        // otherwise the layout's default applies.
        if (oLProductList.getOperateBtn() != null) {
            // 商品接口返回的operateBtn字段是否含有09，标示需要显示{修改卖点}
            if (oLProductList.getOperateBtn().contains("09")) {
                tvSellPoint.setVisibility(View.VISIBLE);
            } else {
                tvSellPoint.setVisibility(View.GONE);
            }
        }
        // Each button dismisses the popup before it navigates.
        tvSellPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // 将商品数据放到bundle中，跳转到修改卖点界面
                Bundle bundle = new Bundle();
                // The whole row object is passed, serialized under the key "OLProductList", for
                // the sell-point screen to read.
                bundle.putSerializable("OLProductList", oLProductList);
                openActivity(PMModifySellPointActivity.class, bundle);
            }
        });
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (oLProductList != null) {
                    // 跳转修改标题
                    PMOpenActivityController.openTitleModify(asBaseActivity(), oLProductList.getProductCode(),
                            oLProductList.getCmTitle());
                }
            }
        });
        // The group-size screen gets three plain strings instead of the whole object.
        tvPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (oLProductList != null) {// 跳转成团人数界面
                    Bundle bundle = new Bundle();
                    // nullToEmpty makes each extra a string even when the field is missing from
                    // the row.
                    bundle.putString("productCode", Utility.nullToEmpty(oLProductList.getProductCode()));
                    bundle.putString("peopleNum", Utility.nullToEmpty(oLProductList.getPeopleNum()));
                    bundle.putString("itemCode", Utility.nullToEmpty(oLProductList.getItemCode()));
                    openActivity(PMModifyPeopleActivity.class, bundle);
                }
            }
        });
        // Anchored under the row's "more" view, with no offset.
        popupWindow.showAsDropDown(view);
    }

    @Override
    public ProductListPresent newP() {
        // The presenter this activity's getPresenter calls use.
        return new ProductListPresent();
    }

    @Override
    public String getStatisticsProcessor() {
        // Name passed to the statistics base class for this screen.
        return getString(R.string.activity_OLProductSearchActivity);
    }

    @Override
    public String getStatisticsPageId() {
        // Page id for statistics; it is the same code used as the first tracking argument in the
        // status popup.
        return getString(R.string.click_code_MSOP008004);
    }

}
