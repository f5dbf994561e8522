/*
 * Shows a paged list of announcements fetched from the announcement query URL, with
 * pull-to-refresh, load-more and retry. Every fetch goes through loadData, and its two flags tell
 * a first load, a refresh and a next-page load apart. Those flags decide which page is asked for,
 * whether old items are replaced, and which of the loading, error and empty views show afterward.
 * The notes list is shared with the adapter, so it is changed in place and the adapter is then
 * notified. Tapping a row opens its link for a result, and a matching result marks that note's
 * status as "1".
 */
package com.mivaro.msop.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.msop.adapter.NoteRecyclerAdapter;
import com.mivaro.msop.controller.JsonController;
import com.mivaro.msop.entity.notice.NoteContent;
import com.mivaro.msop.entity.notice.NoteData;
import com.mivaro.msop.entity.notice.NoteEntity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.util.constants.FusionCode;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息公告列表
 */
public class NoticeActivity extends IMBaseActivity implements BaseActivity.TopOnClickListener{
	/**消息公告list容器**/
	private RecyclerViewMore recyclerView;
	/**下拉刷新布局**/
	private PtrClassicFrameLayout refreshLayout;
	/**消息公告数据**/
	private List<NoteData> notes = new ArrayList<NoteData>();
	/**消息公告适配器**/
	private NoteRecyclerAdapter noteAdapter;
	/**消息公告加载详情的页码**/
	private int pageNo = 1;
	/**填充加载界面**/
    private View  loadingView;
    /**填充错误界面**/
    private View  errorView;
    /**填充空数据界面**/
    private View  emptyView;
    /**重试按钮的点击监听**/
    private View.OnClickListener retryClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			// The error and empty views share this listener. Either one hides the placeholders,
			// shows the loading view and reloads page one as a plain first load, so a new failure
			// shows the error view again.
			int id = view.getId();
			if (id == R.id.refreshBtn || id == R.id.notDataBtn) {
				loadingView.setVisibility(View.VISIBLE);
				errorView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				loadData(false,false);
			}
		}
    };
    //加载更多的接口,再次加载下一页
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
		@Override
		public void loadMore() {
			 // Asks for the page after the last one the server reported, and appends it to the
			 // list.
			 loadData(true,false);
		}
	};
	
	protected BaseActivity getBaseActivity() {
		return NoticeActivity.this;
	}
	@Override
	protected int getContentView() {
		return R.layout.activity_message;
	}
	@Override
	protected OpenplatFormBaseActivity getSelfActivity() {
		return getBaseActivity();
	}
	@Override
	public void leftOnClickListener() {
		defaultFinish();
	}
	@Override
	public void middleOnClickListener() {

	}
	@Override
	public void rigthOnClickListener() {

	}
	@Override
	protected void initData() {
		//消息公告信息
		loadData(false,false);
	}
	
 
	@Override
	protected void initView() {
		// The top bar is set up only when the launching intent carries extras, and its title comes
		// from the "title" extra.
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			String title = bundle.getString("title");
			setTopBarWithClicks(title, true, this);
		}
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh);
		//消息公告布局
		recyclerView = (RecyclerViewMore) findViewById(R.id.rv_list);
		LinearLayoutManager centerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(centerLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Load-more starts off; loadData calls setHasLoadMore as pages arrive.
		recyclerView.setCanLoadMore(false);

		refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
		refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Pull-down reloads page one as a refresh. If it fails, the current list stays and
				// only a toast is shown.
				loadData(false,true);
			}
		});
		
		//填充加载界面
		loadingView = findViewById(R.id.loading);
	    // The retry buttons themselves serve as the error and empty views, so showing or hiding
	    // either view also shows or hides its button.
	    errorView = findViewById(R.id.refreshBtn);
	    emptyView = findViewById(R.id.notDataBtn);

	    errorView.setOnClickListener(retryClickListener);
	    emptyView.setOnClickListener(retryClickListener);

		recyclerView.setOnLoadListener(loadMoreListener);

		// The adapter is built on the same notes list that loadData fills, so every change to it
		// is followed by notifyDataSetChanged.
		noteAdapter = new NoteRecyclerAdapter(this, notes);
		recyclerView.setAdapter(noteAdapter);
		noteAdapter.setItemClickListener(new NoteRecyclerAdapter.MyItemClickListener(){
			@Override
			public void onItemClick(View view, int position) {
				// When skipItemClick is set, this one click is ignored. The flag is cleared after
				// every click, so at most one click is skipped each time it is set.
				if (!skipItemClick) {
					NoteData data = notes.get(position);
					Bundle bundle = new Bundle();
					bundle.putString("url", data.getLinkUrl());
					bundle.putString("noteId", data.getId());
					// The detail page gets the row's link and id. The id is expected back in the
					// result so onActivityResult can find this note again.
					openForResultActivity(AppWebViewActivity.class, bundle, ACTIVITY_NOTE_DETAIL);
				}
				skipItemClick = false;
			}

			@Override
			public void onChecked(View view, int position, boolean isChecked) {
			}
		});
	}
	
	private boolean skipItemClick;
	@Override
	public void onMessageReceived(String topic, Object... obj) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	private static final int ACTIVITY_NOTE_DETAIL = 0x1100;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the note-detail request that comes back with this exact result code is handled
		// here.
		if (requestCode == ACTIVITY_NOTE_DETAIL && resultCode == 285212673) {
			Bundle bundle = data.getExtras();
			if(bundle != null && bundle.containsKey("noteId")){
				String noteId = bundle.getString("noteId");
				// An empty id or the literal string "null" is ignored, so no note is matched by
				// accident.
				if (!TextUtils.isEmpty(noteId) && !noteId.equals("null")) {
					// Only the first note with an equal id gets status "1" and the list is
					// redrawn. The loop stops there, so any later notes with the same id keep
					// their status.
					for (NoteData note : notes) {
						if (noteId.equals(note.getId())) {
							note.setStatus("1");
							noteAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * With isLoadMore set, the next page is requested and appended. Otherwise page one is
	 * requested and, if it has items, it replaces the list. isRefresh only changes how errors
	 * show: with either flag set, the current list stays on screen and a failure is reported by a
	 * toast alone.
	 */
	private void loadData (final boolean isLoadMore,final boolean isRefresh) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject requestParam = new JSONObject();
            // Example: after the server has reported page 2, a load-more sends pageNo "3", while a
            // first load or a refresh always sends "1". The body posted as bizParams is then
            // {"sn_request":{"pageNo":"3","pageSize":"20"}}.
            requestParam.put("pageNo", isLoadMore ? (pageNo+1)+"" :"1");
            requestParam.put("pageSize",String.valueOf(20));
            jsonObject.put("sn_request",requestParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }        
        AjaxParams ajaxParams = new net.tsz.afinal.http.AjaxParams();
        ajaxParams.put("bizParams", jsonObject.toString());
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.postString(Constant.announcementQueryUrl, ajaxParams,
                new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        super.onSuccess(obj);
                        // The refresh header and the load-more footer are reset first, so they
                        // stop even when parsing fails or returns early.
                        refreshLayout.refreshComplete();
						recyclerView.resetLoadMore();
                        //此处做消息公告的json解析，并加载列表
                        if(!isLoadMore){
                            loadingView.setVisibility(View.GONE);
                            errorView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                        }
                        try {
                            Object object = JsonController.getInstance().parseNote(obj);
                            // A null parse result ends here, with the list unchanged and no
                            // message shown.
                            if (object == null) {
                                return;
                            }
                            NoteEntity entity = (NoteEntity) object;
							NoteContent content = entity.getSn_responseContent();
                            String errCode = content.getSn_error().getError_code();
                            if (TextUtils.isEmpty(errCode)) {//如果返回为空，表示无错误
                                // pageNo takes the server's page number, and the next load-more
                                // adds one to it. Example: the server reports page 3 with
                                // pageTotal 3, so the two are equal and load-more is switched off
                                // below.
                                pageNo = entity.getSn_responseContent().getSn_head().getPageNo();
                                int pageTotal = entity.getSn_responseContent().getSn_head().getPageTotal();
                                List<NoteData> list = content.getSn_body().getQueryAnnouncement();
                                if (list != null && !list.isEmpty()) {
                                	// Old items are dropped only on page one, and only when the
                                	// new page has items.
                                	if (!isLoadMore && notes != null && !notes.isEmpty()) {
                                		notes.clear();
									}

									recyclerView.setHasLoadMore(true);
									notes.addAll(list);
								}

								if (pageTotal == pageNo) {
									recyclerView.setHasLoadMore(false);
								}

                                if(notes.isEmpty()){
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                noteAdapter.notifyDataSetChanged();
                            }else{
                                // A non-empty error code is mapped to a message. The message
                                // "-888888" shows the empty view, any other message is shown as a
                                // toast, and the list is left as it was.
                                String rspCde = FusionCode.getResultMessage(errCode);
                                if (rspCde.equals("-888888")) {
									emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    showGravityToast(rspCde);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response, such as a missing nested
                            // object, shows the error view only on a plain first load. A refresh
                            // or a load-more keeps the list. The toast shows in every case.
                            if(!isLoadMore){
                                if(!isRefresh){
                                    loadingView.setVisibility(View.GONE);
                                    errorView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                }
                            }
                            showGravityToast(R.string.network_warn);
                        }
                    }

                    @Override
                    public void onFailure(VolleyNetError volleyNetError) {
                        super.onFailure(volleyNetError);
                        refreshLayout.refreshComplete();
						recyclerView.resetLoadMore();
                        // Error type 3 calls logoutLegacy and shows nothing else.
                        if(volleyNetError.errorType == 3){
                            logoutLegacy();
                        }else{
                            // During a refresh or a load-more the list stays visible. Only the
                            // toast reports the failure.
                            if(!isLoadMore && !isRefresh){
                                loadingView.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                            }
                            emptyView.setVisibility(View.GONE);
                            showGravityToast(R.string.network_warn);
                        }
                    }
                }
        );
    }

	@Override
	public String getStatisticsProcessor() {
		return null;
	}
}
