/*
 * Paged, pull-to-refresh list of goods that the user ticks for an order discount. queryGoodsList
 * fetches the page held in pageNo through ODCreatGoodsTask; its callback fills or extends the
 * adapter and records whether more pages exist. Refresh, load-more and the loading view's retry
 * actions all route back into it. Ticked goods collect in selectGoodsMaps, which also decides
 * whether the next button is enabled and which background it shows. Next posts the selection as an
 * ODSelectedGoodsEvent and finishes the last screen listed in ODConst.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.ODConst;
import com.mivaro.folder.marketing.orderdiscount.adapter.ODCreatGoodsAdapter;
import com.mivaro.folder.marketing.orderdiscount.event.ODSelectedGoodsEvent;
import com.mivaro.folder.marketing.orderdiscount.model.ODCreatGoodsModel;
import com.mivaro.folder.marketing.orderdiscount.model.ODCreatGoodsResponseModel;
import com.mivaro.folder.marketing.orderdiscount.task.ODCreatGoodsTask;
import com.mivaro.folder.marketing.surchargerate.create.widget.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ODCreatGoodsActivity extends OpenplatFormBaseActivity implements View.OnClickListener, Serializable {

    private ImageView iv_back, iv_search;
    private OpenplatFormLoadingView od_loading_view;
    private PtrClassicFrameLayout ptr_base_list;
    private RecyclerViewMore rv_base_list;
    private ODCreatGoodsAdapter odCreatGoodsAdapter;
    private TextView od_activity_goods_next;

    /**
     * 1-based page sent with each request. Load-more raises it before querying, and a failed page
     * above 1 lowers it back, so the next load-more asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * Used only to work out the last page from totalCount; it is not passed to the task here.
     */
    private int pageSize = 10;

    /**
     * Keyed by adapter position, so each position holds at most one entry however often it is
     * ticked.
     */
    private Map<Integer, ODCreatGoodsModel> selectGoodsMaps = new HashMap<>();

    /**
     * 查询商品
     */
    private void queryGoodsList(Boolean isFirstPage) {
        // Only the initial load and the retry actions pass true; refresh and load-more pass false
        // because they show their own indicators.
        if (isFirstPage) {
            od_loading_view.showLoading();
        }

        YunTaiNetTask task = new ODCreatGoodsTask(this, "", pageNo);
        task.setOnCallback(new AjaxCallBackWrapper<ODCreatGoodsResponseModel>(this) {

            @Override
            public void handleErrorType(int errorType) {
                // Every outcome first clears all progress indicators, so each later branch starts
                // from the normal list view.
                completeDialog();
                // A failed later page rolls pageNo back and shows the inline failure footer; a
                // failed first page shows the full-screen failure view instead.
                if (pageNo > 1) {
                    pageNo--;
                    rv_base_list.showLoadFailed();
                } else {
                    od_loading_view.showFail();
                }
                Toast.makeText(ODCreatGoodsActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResult(ODCreatGoodsResponseModel data) {
                completeDialog();
                if (null == data) {
                    od_loading_view.showFail();
                    return;
                }

                List<ODCreatGoodsModel> list = data.list;
                // A missing list with totalCount "0" means no goods and shows the no-more view;
                // any other missing list counts as a failure.
                if (null == list) {
                    if ("0".equals(data.totalCount)) {
                        od_loading_view.showNoMore();
                    } else {
                        od_loading_view.showFail();
                    }
                    return;
                }
                if ("Y".equals(data.returnFlag)) {
                    // Page 1 replaces the adapter data and later pages append. An empty first page
                    // shows the no-more view and returns before load-more is set up.
                    if (pageNo == 1) {
                        if (list.size() == 0) {
                            od_loading_view.showNoMore();
                            return;
                        } else {
                            odCreatGoodsAdapter.setDatas(list);
                        }
                    } else {
                        odCreatGoodsAdapter.addGoods(list);
                    }

                    rv_base_list.setCanLoadMore(true);
                    // The page count is (totalCount - 1) / pageSize + 1, a ceiling division:
                    // totalCount 25 gives 24 / 10 + 1 = 3, so pages 1 and 2 keep load-more on and
                    // page 3 turns it off. totalCount 20 gives 2.
                    if (pageNo < ((Integer.parseInt(data.totalCount) - 1) / pageSize + 1)) {
                        rv_base_list.setHasLoadMore(true);
                    } else {
                        rv_base_list.setHasLoadMore(false);
                    }
                } else {
                    // A returnFlag other than "Y" is handled like a network error, with the same
                    // page rollback.
                    if (pageNo > 1) {
                        pageNo--;
                        rv_base_list.showLoadFailed();
                    } else {
                        od_loading_view.showFail();
                    }
                }
            }
        });
        task.start();
    }

    public void completeDialog() {
        ptr_base_list.refreshComplete();
        rv_base_list.resetLoadMore();
        od_loading_view.hide();
        rv_base_list.showNormal();
    }

    @Override
    protected int getContentView() {
        return R.layout.od_activity_create_add_goods;
    }

    @Override
    protected void initData() {
        odCreatGoodsAdapter = new ODCreatGoodsAdapter(this);
        rv_base_list.setAdapter(odCreatGoodsAdapter);
        odCreatGoodsAdapter.setOnClickCheckBoxEvent(new ODCreatGoodsAdapter.OnClickCheckBoxEvent() {
            @Override
            public void clickCheckEvent(int position, ODCreatGoodsModel goodsModel) {
                // Next stays enabled while at least one item remains ticked; unticking the last
                // one disables it and restores the disabled background.
                if (goodsModel.isChecked) {
                    selectGoodsMaps.put(position, goodsModel);
                    od_activity_goods_next.setEnabled(true);
                    od_activity_goods_next.setBackgroundResource(R.drawable.sr_bg_shape_007eff);
                } else {
                    if (selectGoodsMaps.get(position) != null) {
                        selectGoodsMaps.remove(position);
                    }
                    if (selectGoodsMaps.size() > 0) {
                        od_activity_goods_next.setEnabled(true);
                        od_activity_goods_next.setBackgroundResource(R.drawable.sr_bg_shape_007eff);
                    } else {
                        od_activity_goods_next.setEnabled(false);
                        od_activity_goods_next.setBackgroundResource(R.drawable.sr_bg_shape_99cbff);
                    }
                }
            }
        });

        // Starts hidden; the queryGoodsList(true) call at the end of initData shows it for the
        // first load.
        od_loading_view.hide();
        od_loading_view.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                // Both retry actions reload with whatever pageNo currently holds.
                queryGoodsList(true);
            }

            @Override
            public void onNoMoreLister() {
                queryGoodsList(true);
            }
        });

        ptr_base_list.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts at page 1 and drops the selection, so Next stays disabled until
                // something is ticked again.
                pageNo = 1;
                selectGoodsMaps.clear();
                od_activity_goods_next.setEnabled(false);
                od_activity_goods_next.setBackgroundResource(R.drawable.sr_bg_shape_99cbff);
                queryGoodsList(false);
            }
        });
        rv_base_list.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                pageNo++;
                queryGoodsList(false);
            }
        });

        queryGoodsList(true);
    }

    @Override
    protected void initView() {
        ODConst.addActivity(this);
        iv_back = findViewById(R.id.iv_back);
        iv_search = findViewById(R.id.iv_search);
        od_loading_view = findViewById(R.id.od_loading_view);
        ptr_base_list = findViewById(R.id.ptr_base_list);
        rv_base_list = findViewById(R.id.rv_base_list);
        od_activity_goods_next = findViewById(R.id.od_activity_goods_next);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_base_list.setLayoutManager(layoutManager);
        // bindHeader is called twice: one result becomes the header view and the other the pull UI
        // handler.
        ptr_base_list.setHeaderView(RefreshHead.getInstance().bindHeader(getApplicationContext(), ptr_base_list));
        ptr_base_list.addPtrUIHandler(RefreshHead.getInstance().bindHeader(getApplicationContext(), ptr_base_list));
        // The empty state and the failure state show the same message.
        od_loading_view.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        od_loading_view.setFailMessage(getString(R.string.od_cegm_search_err));

        iv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        od_activity_goods_next.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            defaultFinish();
        } else if (v.getId() == R.id.iv_search) {
            // Search opens a separate screen; nothing here receives its result.
            openActivity(ODCreatSearchGoodsActivity.class);
        } else if (v.getId() == R.id.od_activity_goods_next) {
            // Sends the selected goods under that event id, then finishes the activity at the end
            // of ODConst.activities.
            EventBus.getDefault().post(new ODSelectedGoodsEvent(286326787, selectGoodsMaps));
            ODConst.finishActivity(ODConst.activities.size() - 1);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
