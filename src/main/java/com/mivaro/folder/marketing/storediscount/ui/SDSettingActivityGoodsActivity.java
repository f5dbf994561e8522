/*
 * Shows a paged list of goods fetched with SDCreatQueryGoodsTask, lets the user pick goods for a
 * store discount activity, and hands the picked goods on to SDSelectedGoodsActivity. initView
 * finds the views and sets the click handlers. initData then uses those views to wire the adapter,
 * the loading view, pull-to-refresh and load-more, and starts the first load, so initView has to
 * have run first. Every load goes through loadGoods, which reads the shared pageIndex and tags
 * each request with a serial so that only the newest callback changes the screen. Picks live in
 * checkedGoodsMap, and every change to it is followed by refreshing the count text and the
 * next-step button.
 */
package com.mivaro.folder.marketing.storediscount.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.tools.OfflineUtil;
import com.mivaro.folder.marketing.storediscount.SDiscountConst;
import com.mivaro.folder.marketing.storediscount.adapter.SDSettingActivityGoodsAdapter;
import com.mivaro.folder.marketing.storediscount.model.SDActivityGoodsModel;
import com.mivaro.folder.marketing.storediscount.model.SDCreatActivityGoodsResModel;
import com.mivaro.folder.marketing.storediscount.task.SDCreatQueryGoodsTask;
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

/**
 * 设置活动商品
 *
 */
public class SDSettingActivityGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private ImageView backView;
    private ImageView searchView;
    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore goodsListView;
    private CheckBox selectAllCheckBox;
    private TextView selectedCountView;
    private TextView nextStepView;

    /**
     * One-based page to ask for. A refresh resets it to 1, load-more raises it before the request,
     * and a failed later page steps it back.
     */
    private int pageIndex = 1;
    /**
     * Never sent with the request. It is used only to turn totalCount into a page count, so the
     * has-more check is only right if it matches the server's page size.
     */
    private int pageSize = 10;
    // 最近一次请求的序号
    private int loadSerial = 0;

    /**
     * Picked goods keyed by commodityCode, so two rows with the same code count once. The count
     * text, the next button and the "datalist" extra all come from this map, not from the list.
     */
    private HashMap<String, SDActivityGoodsModel> checkedGoodsMap = new HashMap<>();
    /**
     * All pages loaded so far, in order. A new page 1 replaces it and later pages are appended.
     * The adapter is given this same list.
     */
    private List<SDActivityGoodsModel> goodsList = new ArrayList<>();

    private SDSettingActivityGoodsAdapter goodsAdapter;

    private String offlineStoreId;

    @Override
    protected int getContentView() {
        return R.layout.sd_activity_setting_activity_goods;
    }

    @Override
    protected void initData() {
        // Square suppliers query with a store code; everyone else sends an empty store id.
        if (YTLoginInfoUtils.isSquareSupplier(this)) {
            offlineStoreId = OfflineUtil.getInstance().getStoreCode4(this);
        } else {
            offlineStoreId = "";
        }

        goodsAdapter = new SDSettingActivityGoodsAdapter(this);
        goodsListView.setAdapter(goodsAdapter);
        // Keeps the map in step with the model's isChecked flag as it stands when the callback
        // fires: added when true, removed by code when false.
        goodsAdapter.setOnClickCheckBoxEvent(new SDSettingActivityGoodsAdapter.OnClickCheckBoxEvent() {
            @Override
            public void clickCheckEvent(int position, SDActivityGoodsModel model) {
                if (model.isChecked) {
                    checkedGoodsMap.put(model.commodityCode, model);
                } else {
                    checkedGoodsMap.remove(model.commodityCode);
                }
                updateNextButtonState();
                updateSelectedCountText();
            }
        });

        // Starts hidden; the loadGoods(true) call at the end of initData shows it again.
        loadingView.hide();
        // Retrying from either the failure view or the empty view reloads the current pageIndex
        // with the full loading view.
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
                // Uses the library's default test of whether the content can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh starts over from page 1 without the full-screen loading view. The
                // page-1 result then clears the current selection.
                pageIndex = 1;
                loadGoods(false);
            }
        });
        goodsListView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request; handleErrorType lowers it again if this page fails.
                pageIndex = pageIndex + 1;
                loadGoods(false);
            }
        });

        loadGoods(true);
    }

    /**
     * Queries the goods for the current pageIndex. isShowLoading only decides whether the
     * full-screen loading view is shown first. It is a boxed Boolean, so a null argument would
     * throw when unboxed.
     */
    private void loadGoods(final Boolean isShowLoading) {
        if (isShowLoading) {
            loadingView.showLoading();
        }
        // Each call takes a new serial, and both callbacks drop any response whose serial is no
        // longer loadSerial. For example, a load-more for page 3 that is overtaken by a refresh
        // neither appends to the list nor steps pageIndex back.
        final int serial = ++loadSerial;
        YunTaiNetTask task = new SDCreatQueryGoodsTask(offlineStoreId, "", pageIndex);
        task.setOnCallback(new AjaxCallBackWrapper<SDCreatActivityGoodsResModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                if (serial != loadSerial) {
                    return;
                }
                // Ends the refresh and load-more indicators and hides the loading view before
                // choosing what to show.
                completeDialog();
                // Only a failure on page 1 replaces the screen with the failure view. A failure on
                // a later page keeps the loaded list, steps pageIndex back so the page is asked for
                // again, and shows the toast.
                if (pageIndex == 1) {
                    loadingView.showFail();
                } else {
                    pageIndex = pageIndex - 1;
                }
                Toast.makeText(SDSettingActivityGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResult(SDCreatActivityGoodsResModel model) {
                if (serial != loadSerial) {
                    return;
                }
                completeDialog();
                // A null model, a missing list or a returnFlag other than "Y" shows the failure
                // view only on page 1. On a later page the loaded list is kept.
                if (null != model) {
                    List<SDActivityGoodsModel> tmpList = model.list;
                    if (null != tmpList) {
                        if ("Y".equals(model.returnFlag)) {
                            if (pageIndex == 1) {
                                // An empty first page shows the empty view and returns early. The
                                // list, the selection and the load-more state stay as they were.
                                if (tmpList.size() == 0) {
                                    loadingView.showNoMore();
                                    return;
                                }
                                // A new first page drops the old selection, because the models in
                                // the map belong to the list that is about to be replaced. The
                                // map, the select-all box, the button and the count are all reset
                                // first.
                                checkedGoodsMap.clear();
                                selectAllCheckBox.setChecked(false);
                                updateNextButtonState();
                                updateSelectedCountText();
                                goodsList.clear();
                                goodsList.addAll(tmpList);
                                goodsAdapter.setDataList(goodsList);
                            } else {
                                goodsList.addAll(tmpList);
                                goodsAdapter.setDataList(goodsList);
                            }

                            goodsListView.setCanLoadMore(true);
                            // Page count is ceil(totalCount / pageSize), written as (total - 1) /
                            // pageSize + 1. With totalCount 25 and pageSize 10 this gives 24/10 +
                            // 1 = 3, so pages 1 and 2 keep load-more on and page 3 turns it off. A
                            // totalCount that is not a number makes parseInt throw.
                            if (pageIndex < ((Integer.parseInt(model.totalCount) - 1) / pageSize) + 1) {
                                goodsListView.setHasLoadMore(true);
                            } else {
                                goodsListView.setHasLoadMore(false);
                            }
                        } else {
                            if (pageIndex == 1) {
                                loadingView.showFail();
                            }
                        }
                    } else {
                        // With no list, a totalCount of "0" counts as an empty result and shows
                        // the empty view on any page.
                        if ("0".equals(model.totalCount)) {
                            loadingView.showNoMore();
                        } else {
                            if (pageIndex == 1) {
                                loadingView.showFail();
                            }
                        }
                    }
                } else {
                    if (pageIndex == 1) {
                        loadingView.showFail();
                    }
                }
            }
        });
        task.start();
    }

    @Override
    protected void initView() {
        SDiscountConst.registerActivity(getSelfActivity());

        backView = (ImageView) findViewById(R.id.iv_back);
        searchView = (ImageView) findViewById(R.id.iv_search);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.sd_loading_view);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_base_list);
        goodsListView = (RecyclerViewMore) findViewById(R.id.rv_base_list);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_all_select);
        selectedCountView = (TextView) findViewById(R.id.tv_select_goods_num);
        nextStepView = (TextView) findViewById(R.id.tv_next_step);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        goodsListView.setLayoutManager(layoutManager);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), refreshLayout));

        // The empty view and the failure view show the same message.
        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));
        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        nextStepView.setOnClickListener(this);

        selectAllCheckBox.setOnClickListener(this);
    }

    /**
     * Stops every progress indicator and resets load-more. Each callback calls it once it has
     * passed the serial check.
     */
    public void completeDialog() {
        refreshLayout.refreshComplete();
        goodsListView.loadMoreComplete();
        loadingView.hide();
        goodsListView.resetLoadMore();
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
        if (R.id.iv_back == v.getId()) {
            defaultFinish();
        } else if (R.id.iv_search == v.getId()) {
            // The search screen receives the same extras this screen was started with.
            openActivity(SDSearchResultGoodsActivity.class, getIntent().getExtras());
        } else if (R.id.tv_next_step == v.getId()) {
            // Requires that this screen was started with extras. The selection map is put into
            // that same bundle under "datalist".
            Bundle bundle = getIntent().getExtras();
            bundle.putSerializable("datalist", checkedGoodsMap);
            openActivity(SDSelectedGoodsActivity.class, bundle);
        } else if (R.id.cb_all_select == v.getId()) {
            // By the time onClick runs, the click has already toggled the box, so isChecked is the
            // new state.
            setAllChecked(selectAllCheckBox.isChecked());
        }
    }

    /**
     * 设置全选或者全不选
     */
    private void setAllChecked(boolean isChecked) {
        // Rebuilds the map from scratch. Select-all covers only the goods loaded so far; pages
        // loaded later arrive unchecked unless their models say otherwise.
        checkedGoodsMap.clear();
        if (isChecked) {
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).isChecked = true;
                checkedGoodsMap.put(goodsList.get(i).commodityCode, goodsList.get(i));
            }
        } else {
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).isChecked = false;
            }
        }
        goodsAdapter.notifyDataSetChanged();
        updateSelectedCountText();
        updateNextButtonState();
    }

    /**
     * The coloured span assumes the number starts at index 2 of the formatted text. With 12 picked
     * it covers characters 2 to 3. With nothing picked, the plain text is shown.
     */
    private void updateSelectedCountText() {
        String goodsNum = String.valueOf(checkedGoodsMap.size());
        String str = String.format(getResources().getString(R.string.ofrd_creat_selected_goods_num), goodsNum);
        if (checkedGoodsMap.size() > 0) {
            SpannableString spannableString = new SpannableString(str);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF007EFF"));
            spannableString.setSpan(span, 2, goodsNum.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectedCountView.setText(spannableString);
        } else {
            selectedCountView.setText(str);
        }
    }

    /**
     * Enabled, with the stronger background, only while at least one good is picked.
     */
    private void updateNextButtonState() {
        if (checkedGoodsMap.size() > 0) {
            nextStepView.setEnabled(true);
            nextStepView.setBackgroundResource(R.drawable.sr_bg_shape_007eff);
        } else {
            nextStepView.setEnabled(false);
            nextStepView.setBackgroundResource(R.drawable.sr_bg_shape_99cbff);
        }
    }


}
