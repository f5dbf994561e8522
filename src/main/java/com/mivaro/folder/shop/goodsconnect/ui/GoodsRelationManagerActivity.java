/*
 * Shows the store's goods relations as a paged list and lets the user refresh, page through,
 * delete or edit them, or open the search and create screens. The first load runs from initData.
 * Pull-to-refresh, the retry taps on the error and empty views, and onSuningEvent all reset page
 * to 1 and call loadList. Load-more increments page first. Every response goes through
 * completeDialog, and then either replaces relationList (page 1) or appends to it. initData relies
 * on listView and loadingView having already been bound by initView.
 */
package com.mivaro.folder.shop.goodsconnect.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.goodsconnect.RefreshGoodsRelationEvent;
import com.mivaro.folder.shop.goodsconnect.adapter.GoodsRelationManagerAdapter;
import com.mivaro.folder.shop.goodsconnect.model.DeleteGoodsRelationManagerResult;
import com.mivaro.folder.shop.goodsconnect.model.GoodsRelationManagerBean;
import com.mivaro.folder.shop.goodsconnect.model.GoodsRelationManagerResult;
import com.mivaro.folder.shop.goodsconnect.task.DeleteGoodsRelationTask;
import com.mivaro.folder.shop.goodsconnect.task.QueryGoodsRelationManagerListTask;
import com.mivaro.folder.shop.goodsconnect.util.GoodsConnectUtil;
import com.mivaro.folder.shop.subaccount.submanager.view.OpenplatFormLoadingView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 商品关联管理
 */
@Route(path = "/shop/goodsconnect/ui/GoodsRelationManagerActivity")
public class GoodsRelationManagerActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
	
	private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore listView;
	private ImageView backButton;
	private ImageView searchButton;
	private TextView createButton;
	private OpenplatFormLoadingView loadingView;
	private GoodsRelationManagerAdapter adapter;
	/**
	 * 1-based number of the page the next loadList asks for. It is advanced before a load-more
	 * request and stepped back when that request fails, so the next attempt asks for the same page
	 * again.
	 */
	private int page = 1;
	/**
	 * Rows loaded so far across all pages. Adapter positions from the delete and edit callbacks
	 * are used as indexes into this list.
	 */
	private List<GoodsRelationManagerBean> relationList = new ArrayList<>();

	@Override
	protected void initView() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		searchButton = (ImageView) findViewById(R.id.iv_search);
		createButton = (TextView) findViewById(R.id.tv_creat_new);
		loadingView = (OpenplatFormLoadingView) findViewById(R.id.goods_relation_manager_loading);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_goods_relation_manager);
    	listView = (RecyclerViewMore) findViewById(R.id.rv_goods_relation_manager_list);
		LinearLayoutManager contactLiftLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(contactLiftLayoutManager);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.setPtrHandler(refreshHandler);
        refreshLayout.refreshComplete();
        //初始化加载状态
        loadingView.setErrorView(LayoutInflater.from(this).inflate(R.layout.sub_layout_error, null));
        loadingView.setNotMore(LayoutInflater.from(this).inflate(R.layout.sub_layout_empty, null));
        loadingView.setFailMessage(getString(R.string.sub_error_msg));
        loadingView.setNoMoreMessage("没有商品关联数据");
        loadingView.hideEmptyClickView();
        // Both retry entry points start over from the first page, so the list is rebuilt instead
        // of having the failed page appended.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                page = 1;
                loadList();
            }

            @Override
            public void onNoMoreLister() {
                page = 1;
                loadList();
            }
        });
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		createButton.setOnClickListener(this);
	}

	/**
	 * Pull-to-refresh is allowed only when checkContentCanBePulledDown agrees. Starting one resets
	 * page to 1, so the result replaces relationList instead of extending it.
	 */
	private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            page = 1;
            loadList();
        }
    };

	@Override
	protected int getContentView() {
		return R.layout.activity_goods_relation_manager;
	}

	@Override
	protected void initData() {
		// Both callbacks resolve the tapped position against relationList, so the adapter's rows
		// must stay in the same order as this list.
		adapter = new GoodsRelationManagerAdapter(this, new GoodsRelationManagerAdapter.goodsRelationManagerListener() {
			@Override
			public void deleteGoodsRelationManager(int position) {
				// The position is passed along so that a successful delete can drop that same
				// index locally.
				deleteRelation(relationList.get(position).applyCode,position);
			}

			@Override
			public void editGoodsRelationManager(int position) {
				Bundle bundle = new Bundle();
				bundle.putString("applyCode", relationList.get(position).applyCode);
				openActivity(EditGoodsConnectActivity.class, bundle);
			}
		});
        listView.setAdapter(adapter);
        // page is bumped before loadList reads it to build the request. Failure paths in the
        // callback undo the bump.
        listView.setOnLoadListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				page++;
				loadList();
			}
        });
        // The full-screen loading view covers only this first load. completeDialog hides it as
        // soon as any response or error arrives.
        loadingView.showLoading();
		loadList();
	}

	private void deleteRelation(String applyCode, int position) {
		setProgressDialog();
		YunTaiNetTask DeleteGoodsRelationTask = new DeleteGoodsRelationTask(applyCode);
		DeleteGoodsRelationTask.setOnCallback(new AjaxCallBackWrapper<DeleteGoodsRelationManagerResult>(this) {
			@Override
			public void handleErrorType(int errorType) {
				stopProgressDialog();
				showGravityToast("删除失败");
			}

			@Override
			public void handleResult(DeleteGoodsRelationManagerResult result) {
				stopProgressDialog();
				// On success the row is removed locally and no reload happens, so page and the
				// server total are not re-read after a delete.
				if(result != null && result.content != null && "Y".equalsIgnoreCase(result.content.returnFlag)){
					showGravityToast("删除成功");
					relationList.remove(position);
					adapter.notifyDataSetChanged();
				}else if(result != null && result.content != null && !TextUtils.isEmpty(result.content.errorMsg)){
					showGravityToast(result.content.errorMsg);
				}else{
					showGravityToast("删除失败");
				}
			}
		});
		DeleteGoodsRelationTask.start();
	}

	/**
	 * Requests page number page, 10 rows at a time, for the current store with an empty keyword.
	 * Both callbacks call completeDialog first, so every loading indicator stops whatever the
	 * outcome.
	 */
	private void loadList(){
		YunTaiNetTask QueryGoodsRelationManagerListTask = new QueryGoodsRelationManagerListTask(GoodsConnectUtil.getInstance().getStoreCode6(this),"",String.valueOf(page),String.valueOf(10));
		QueryGoodsRelationManagerListTask.setOnCallback(new AjaxCallBackWrapper<GoodsRelationManagerResult>(this) {
			@Override
			public void handleErrorType(int errorType) {
				completeDialog();
				// Stepping back only above page 1 keeps page at least 1. For example, a failed
				// request for page 3 leaves page at 2, and the next load-more asks for page 3
				// again.
				if(page > 1){
					page--;
				}
				loadingView.showFail();
			}

			@Override
			public void handleResult(GoodsRelationManagerResult result) {
				completeDialog();
				if(result != null && result.content != null){
					List<GoodsRelationManagerBean> list = result.content.data;
					if("Y".equalsIgnoreCase(result.content.returnFlag) && list != null){
						// A page-1 result replaces everything shown, which is how refresh and
						// retry discard stale rows.
						if(page == 1){
                            relationList.clear();
                            // An empty first page clears the shown rows, shows the empty view and
                            // returns before the load-more flags are touched.
                            if(list.size() == 0){
                                adapter.setDatas(relationList);
                                loadingView.showNoMore();
                                return;
                            }
                        }
                        relationList.addAll(list);
                        adapter.setDatas(relationList);
                        // totalCount has to parse as an int. With a total of 25, pages of 10 give
                        // 10 and then 20 rows, which keep load-more open; the third page brings 25
                        // rows and turns it off.
                        if(relationList.size() >= Integer.parseInt(result.content.totalCount)){
                            listView.setHasLoadMore(false);
                            listView.setCanLoadMore(true);
                        }else {
                            listView.setHasLoadMore(true);
                            listView.setCanLoadMore(false);
                        }
					}else{
						// A flag other than Y (case-insensitive), or missing data, is handled like
						// a network error: the page is rolled back and the failure view is shown.
						if(page > 1){
							page--;
						}
						loadingView.showFail();
					}
				}else{
					if(page > 1){
						page--;
					}
					loadingView.showFail();
				}
			}
		});
		QueryGoodsRelationManagerListTask.start();
	}
	
	/**
	 * Stops every indicator (progress dialog, pull header, load-more footer and loading overlay)
	 * because the caller does not track which one started the request.
	 */
	public void completeDialog() {
        stopProgressDialog();
        refreshLayout.refreshComplete();
        listView.loadMoreComplete();
        loadingView.hide();
        listView.resetLoadMore();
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
			openActivity(GoodsRelationSearchActivity.class);
		} else if (R.id.tv_creat_new == v.getId()){
			openActivity(CreatGoodsRelationActivity.class);
		}
	}

	/**
	 * 收到商品关联刷新事件，刷新列表
     */
	public void onSuningEvent(RefreshGoodsRelationEvent event) {
		// Reloads from the first page so the list reflects the change reported by the event.
		page = 1;
		loadList();
	}
}
