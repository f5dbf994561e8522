/*
 * Shows a paged, pull-to-refresh list of goods for a shop and a time window. The user can tick
 * goods one by one or all at once, and confirming posts the ticked set on an event bus. initView
 * binds the widgets first; initData then reads the time window and shop code, wires the adapter,
 * refresh, load-more and retry listeners, and starts the first load. Every load goes through
 * loadGoods, whose callback fills goodsList. selectedGoods maps a goodsList position to its item
 * and feeds the count text, the confirm button and the confirm event.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.tools.OfflineUtil;
import com.mivaro.folder.marketing.orderfullreducediscount.OFRDConstant;
import com.mivaro.folder.marketing.orderfullreducediscount.adapter.OFRDCreatGoodsAdapter;
import com.mivaro.folder.marketing.orderfullreducediscount.event.OFRDSelectedGoodsEvent;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDCreatGoodsModel;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDCreatGoodsResponseModel;
import com.mivaro.folder.marketing.orderfullreducediscount.task.QueryGoodsTask;
import com.mivaro.folder.marketing.surchargerate.create.widget.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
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

/**
 * 创建满减活动选择商品界面
 */
public class OFRDCreatGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private ImageView backButton; // 返回按钮
    private ImageView searchButton; // 搜索商品按钮

    private PtrClassicFrameLayout refreshLayout; // 下拉刷新框
    private RecyclerViewMore recyclerView; // 商品列表
    private OpenplatFormLoadingView loadingView; // 加载组件
    /**
     * Starts at 1. Pull-to-refresh sets it back to 1 and load-more raises it. It is read when the
     * query is built and again when the reply decides whether more pages remain.
     */
    private int pageIndex = 1; // 请求页码
    private int pageSize = 10; // 每页请求数量
    /**
     * Raised on each request. Each callback captures its own value and drops its reply if a newer
     * request has been sent since, so a slow earlier reply cannot overwrite newer data.
     */
    private int loadSerial = 0; // 最近一次请求的序号
    private OFRDCreatGoodsAdapter goodsAdapter;

    private CheckBox selectAllCheckBox; // 全选按钮
    private TextView selectedCountText; // 选中结果计数
    private TextView confirmButton; // 选中后的按钮

    private String shopCode; // 店铺编码
    private String startTime; // 开始时间
    private String endTime; // 结束时间

    /**
     * Keys are positions in goodsList. They stay valid while pages are only appended, and the map
     * is cleared whenever page 1 replaces the list.
     */
    private Map<Integer, OFRDCreatGoodsModel> selectedGoods = new HashMap<>(); // 选中的商品
    /**
     * Holds every loaded page in order, and the adapter is handed this same list.
     */
    List<OFRDCreatGoodsModel> goodsList = new ArrayList<>();

    /**
     * 获取商品列表
     */
    private void loadGoods(Boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        final int serial = ++loadSerial;
        // The query carries the shop code, the time window and the current page. pageSize is used
        // only locally, in the page-count check below.
        YunTaiNetTask task = new QueryGoodsTask("", shopCode, startTime, endTime, pageIndex);
        task.setOnCallback(new AjaxCallBackWrapper<OFRDCreatGoodsResponseModel>(OFRDCreatGoodsActivity.this) {
            @Override
            public void handleErrorType(int errorType) {
                if (serial != loadSerial) {
                    return;
                }
                // Every reply that is applied, success or failure, first ends the refresh and
                // load-more spinners and hides the loading view, before any fail or no-more state
                // is shown.
                completeDialog();
                loadingView.showFail();
                Toast.makeText(OFRDCreatGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResult(OFRDCreatGoodsResponseModel result) {
                if (serial != loadSerial) {
                    return;
                }
                completeDialog();
                if (result != null && "Y".equals(result.returnFlag)) {
                    List<OFRDCreatGoodsModel> dataList = result.list;
                    if (dataList == null || dataList.size() == 0) {
                        // An empty page with a total of "0" means there are no goods for this
                        // window, so the no-more state is shown. An empty list with any other
                        // total is treated as a failure.
                        if ("0".equals(result.totalCount)) {
                            loadingView.showNoMore();
                        } else {
                            loadingView.showFail();
                        }
                    } else {
                        // Page 1 replaces the whole list and resets all selection state, including
                        // the select-all box, because the old positions would no longer match the
                        // items.
                        if (pageIndex == 1) {
                            if (dataList.size() == 0) {
                                loadingView.showNoMore();
                                return;
                            } else {
                                goodsList.clear();
                                goodsList.addAll(dataList);
                                goodsAdapter.setDatas(goodsList);
                                selectedGoods.clear();
                                selectAllCheckBox.setChecked(false);
                                refreshSelectedCount();
                                refreshConfirmButton();
                            }
                        } else {
                            // Later pages are appended, so earlier positions, and the selections
                            // keyed by them, keep their meaning.
                            goodsList.addAll(dataList);
                            goodsAdapter.setDatas(goodsList);
                        }
                        recyclerView.setCanLoadMore(true);
                        // The right side is the page count rounded up. With totalCount 25 and
                        // pageSize 10 it is 24/10+1 = 3, so after pages 1 and 2 more loading is
                        // allowed and after page 3 it stops. parseInt throws if totalCount is not
                        // a number.
                        if (pageIndex < (Integer.parseInt(result.totalCount) - 1) / pageSize + 1) {
                            recyclerView.setHasLoadMore(true);
                        } else {
                            recyclerView.setHasLoadMore(false);
                        }
                    }
                } else {
                    // Shows the server's message when there is one, and a generic failure text
                    // otherwise.
                    if (result != null && !TextUtils.isEmpty(result.errorMsg)) {
                        showGravityToast(result.errorMsg);
                    } else {
                        showGravityToast("商品查询失败");
                    }
                    loadingView.showFail();
                }
            }
        });
        task.start();
    }

    /**
     * 全选或取消全选商品
     */
    private void setAllChecked(boolean isChecked) {
        // Rebuilds the selection from scratch, so toggling select-all never leaves stale keys
        // behind.
        selectedGoods.clear();
        if (isChecked) {
            for (int i = 0; i < goodsList.size(); i++) {
                // Only items whose flag is "0" are selected in bulk. Other items keep their
                // checked value and are not added to the map.
                if ("0".equals(goodsList.get(i).flag)) {
                    goodsList.get(i).isChecked = true;
                    selectedGoods.put(i, goodsList.get(i));
                }
            }
        } else {
            // Clearing unchecks every item, whatever its flag.
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).isChecked = false;
            }
        }
        goodsAdapter.notifyDataSetChanged();
        refreshSelectedCount();
        refreshConfirmButton();
    }

    /**
     * 刷新已选择商品数量
     */
    private void refreshSelectedCount() {
        String count = String.valueOf(selectedGoods.size());
        String selectedText = String.format(getResources().getString(R.string.ofrd_creat_selected_goods_num), count);
        if (selectedGoods.size() > 0) {
            SpannableString ss = new SpannableString(selectedText);
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#FF007EFF"));
            // Colours count.length() characters starting at index 2 of the formatted text. For
            // example, with 12 goods selected, characters 2 and 3 are coloured. With nothing
            // selected, the plain text is shown.
            ss.setSpan(span1, 2, 2 + count.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            selectedCountText.setText(ss);
        } else {
            selectedCountText.setText(selectedText);
        }
    }

    /**
     * 刷新确定按钮
     */
    private void refreshConfirmButton() {
        // The button is enabled, with the darker background, only while at least one item is
        // selected.
        if (selectedGoods.size() > 0) {
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.sr_bg_shape_007eff);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.sr_bg_shape_99cbff);
        }
    }

    /**
     * 请求完成
     */
    public void completeDialog() {
        refreshLayout.refreshComplete();
        recyclerView.loadMoreComplete();
        loadingView.hide();
        recyclerView.resetLoadMore();
    }

    @Override
    protected int getContentView() {
        return R.layout.ofrd_activity_creat_goods;
    }

    @Override
    protected void initData() {
        // The same extras are passed on unchanged when the search screen is opened.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startTime = extras.getString("startTime");
            endTime = extras.getString("endTime");
        }
        // Only square suppliers query by their stored store code; every other account sends an
        // empty shop code.
        if (YTLoginInfoUtils.isSquareSupplier(this)) {
            shopCode = OfflineUtil.getInstance().getStoreCode4(this);
        } else {
            shopCode = "";
        }
        goodsAdapter = new OFRDCreatGoodsAdapter(this);
        recyclerView.setAdapter(goodsAdapter);
        // Keeps selectedGoods in step with taps on single rows. Whether to add or remove is
        // decided by the isChecked value of the item passed in, and the map key is the row
        // position.
        goodsAdapter.setOnClickCheckBoxEvent((position, item) -> {
            if (item.isChecked) {
                selectedGoods.put(position, item);
            } else {
                if (selectedGoods.get(position) != null) {
                    selectedGoods.remove(position);
                }
            }
            refreshConfirmButton();
            refreshSelectedCount();
        });
        loadingView.hide();
        // Both the retry and the no-more taps reload with the full spinner and keep the current
        // pageIndex.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadGoods(true);
            }

            @Override
            public void onNoMoreLister() {
                loadGoods(true);
            }
        });
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh restarts at page 1 without the full-screen spinner, because the
                // refresh header already shows progress.
                pageIndex = 1;
                loadGoods(false);
            }
        });
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page number is raised before the request is sent, so the reply handler
                // already sees the page it asked for.
                pageIndex++;
                loadGoods(false);
            }
        });
        // The first load shows the full-screen spinner.
        loadGoods(true);
    }

    @Override
    protected void initView() {
        // Registers this screen in OFRDConstant's shared list, which the confirm action later uses
        // to close a screen.
        OFRDConstant.addActivity(this);
        backButton = findViewById(R.id.iv_back);
        searchButton = findViewById(R.id.iv_search);
        loadingView = findViewById(R.id.od_loading_view);
        refreshLayout = findViewById(R.id.ptr_base_list);
        recyclerView = findViewById(R.id.rv_base_list);
        selectAllCheckBox = findViewById(R.id.cb_all_select);
        selectedCountText = findViewById(R.id.tv_select_goods_num);
        confirmButton = findViewById(R.id.tv_success);
        LinearLayoutManager layoutManagers = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManagers);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The back and search buttons use the base activity's helpers, and search reuses this
        // screen's extras.
        if (R.id.iv_back == v.getId()) {
            defaultFinish();
        } else if (R.id.iv_search == v.getId()) {
            openActivity(OFRDCreatSearchGoodsActivity.class, getIntent().getExtras());
        } else if (R.id.tv_success == v.getId()) {
            // Sends the selected map, keyed by list position, to subscribers together with a fixed
            // numeric code.
            EventBus.getDefault().post(new OFRDSelectedGoodsEvent(286326787, selectedGoods));
            // Closes the most recently registered activity in OFRDConstant's list instead of
            // calling finish on this screen directly.
            OFRDConstant.finishActivity(OFRDConstant.activities.size() - 1);
        } else if (R.id.cb_all_select == v.getId()) {
            // The click arrives after the box has toggled, so its new state decides between
            // selecting all and clearing.
            setAllChecked(selectAllCheckBox.isChecked());
        }
    }
}
