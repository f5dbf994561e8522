/*
 * Searches the store's goods relations by keyword and shows matches in a paged list that supports
 * refresh, load-more, delete and edit. Nothing loads on open. A search starts only from the
 * keyboard's search action, which resets page to 1. Refresh, retry and load-more reuse loadList,
 * which reads the keyword from the input box each time it builds a request. Shared state is page
 * and relationList: page is advanced before load-more and rolled back on failure. initData relies
 * on listView having been bound by initView.
 */
package com.mivaro.folder.shop.goodsconnect.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.shop.R;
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
 * 商品关联 查询页面
 */
public class GoodsRelationSearchActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
	
	private PtrClassicFrameLayout refreshLayout;
    private RecyclerViewMore listView;
	private OpenplatFormLoadingView loadingView;
	private EditText keywordInput;
	private TextView cancelButton;
	private ImageView clearButton;
	private GoodsRelationManagerAdapter adapter;
	/**
	 * 1-based number of the next page to request. It is incremented for load-more and decremented
	 * again when that request fails.
	 */
	private int page = 1;
	/**
	 * Matches loaded so far for the current search. Adapter positions index into this list for
	 * delete and edit.
	 */
	private List<GoodsRelationManagerBean> relationList = new ArrayList<>();

	@Override
	protected int getContentView() {
		return R.layout.activity_goods_relation_search;
	}

	@Override
	protected void initData() {
		adapter = new GoodsRelationManagerAdapter(this, new GoodsRelationManagerAdapter.goodsRelationManagerListener() {
			@Override
			public void deleteGoodsRelationManager(int position) {
				// The position is kept so that a successful delete removes the same index from
				// relationList.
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
        // page is increased before loadList reads it. Failure paths in the callback restore it.
        listView.setOnLoadListener(new OnLoadMoreListener() {
			@Override
			public void loadMore() {
				page++;
				loadList();
			}
        });
	}

	@Override
	protected void initView() {
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		keywordInput = (EditText) findViewById(R.id.et_search_key);
		loadingView = (OpenplatFormLoadingView) findViewById(R.id.goods_relation_search_loading);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_goods_relation_search);
    	listView = (RecyclerViewMore) findViewById(R.id.rv_goods_relation_search_list);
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
        loadingView.setNoMoreMessage("无符合条件的商品关联");
        loadingView.hideEmptyClickView();
        // Both retries restart at page 1 using whatever keyword is in the box at that moment.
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
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action starts a query. Other editor actions return false so the
				// default handling still applies.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					//点击键盘上的搜索按钮--隐藏软键盘
					InputMethodManager inputMethodManager = (InputMethodManager) keywordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(getSelfActivity().getCurrentFocus().getWindowToken(),
						     InputMethodManager.HIDE_NOT_ALWAYS);
					// The loading overlay is shown only for keyboard searches. Refresh and
					// load-more rely on their own indicators.
					loadingView.showLoading();
					page=1;
					loadList();
					return true;
				}
				return false;
			}
		});
        keywordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is visible only while there is text. Emptying the box also
				// hides any empty or failure view left from the previous search.
				if(!TextUtils.isEmpty(s.toString())){
					clearButton.setVisibility(View.VISIBLE);
				}else{
					loadingView.hide();
					clearButton.setVisibility(View.GONE);
				}
			}
		});
        // Starts with the overlay hidden because no search has been made yet.
        loadingView.hide();
		cancelButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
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
				// Success is detected with a case-insensitive comparison here, while loadList
				// compares its flag case-sensitively.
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
	 * The keyword is trimmed and read at call time. This means refresh or load-more after the user
	 * edits the box without searching will query the new text. Pages hold 10 rows.
	 */
	private void loadList(){
		YunTaiNetTask QueryGoodsRelationManagerListTask  = new QueryGoodsRelationManagerListTask(GoodsConnectUtil.getInstance().getStoreCode6(getSelfActivity()),
				keywordInput.getText().toString().trim(),String.valueOf(page),String.valueOf(10));
		QueryGoodsRelationManagerListTask.setOnCallback(new AjaxCallBackWrapper<GoodsRelationManagerResult>(this) {
			@Override
			public void handleErrorType(int errorType) {
				completeDialog();
				// The page is rolled back only above 1. For example, a failed page-2 request
				// returns page to 1, so the next load-more asks for page 2 again.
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
					// The comparison is case-sensitive, so only an exact "Y" counts as success.
					// Any other flag, or null data, goes to the failure branch.
					if("Y".equals(result.content.returnFlag) && list != null){
						// A first-page result replaces the rows from any earlier search.
						if(page == 1){
                            relationList.clear();
                            // No match on the first page clears the shown rows, shows the empty
                            // view and returns before the load-more flags are touched.
                            if(list.size() == 0){
                                adapter.setDatas(relationList);
                                loadingView.showNoMore();
                                return;
                            }
                        }
                        relationList.addAll(list);
                        adapter.setDatas(relationList);
                        // totalCount must parse as an int. With a total of 12, the first page
                        // gives 10 rows and leaves load-more on; the second page brings 12 rows
                        // and turns it off.
                        if(relationList.size() >= Integer.parseInt(result.content.totalCount)){
                            listView.setHasLoadMore(false);
                            listView.setCanLoadMore(true);
                        }else {
                            listView.setHasLoadMore(true);
                            listView.setCanLoadMore(false);
                        }
					}else {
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
	 * Clears every indicator at once because a request may have been started by a search, a pull
	 * or load-more.
	 */
	public void completeDialog() {
        stopProgressDialog();
        refreshLayout.refreshComplete();
        listView.loadMoreComplete();
        loadingView.hide();
        listView.resetLoadMore();
    }
	
	/**
	 * Allowed only when checkContentCanBePulledDown agrees. A refresh restarts at page 1 with the
	 * current keyword.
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
	protected OpenplatFormBaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public String getStatisticsProcessor() {
		return null;
	}

	@Override
	public void onClick(View v) {
		if (R.id.tv_cancel == v.getId()) {
			defaultFinish();
		} else if (R.id.iv_clear == v.getId()) {
			// Emptying the text fires afterTextChanged, which hides the clear button and the
			// loading view. The shown rows stay until the next search.
			keywordInput.setText("");
		}
	}

}
