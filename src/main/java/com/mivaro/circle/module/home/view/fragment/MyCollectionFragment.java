/*
 * Lists the user's collected items through the same paged list request the channel lists use,
 * fixed to channel type "007", with pull-to-refresh and load-more. loadData(false) restarts at
 * page "1" and replaces the rows, while loadData(true) appends the page the load-more listener has
 * just incremented; page takes the server's value on success and is stepped back when a next-page
 * load fails. A tap opens the item's detail URL in a WebViewActivity. A long press stores the
 * row's content id, asks for confirmation, and then calls CircleController.collect with
 * cancelFlag, removing the row with that id once the server answers with success flag "0".
 */
package com.mivaro.circle.module.home.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.circle.R;
import com.mivaro.circle.base.QZBaseFragment;
import com.mivaro.circle.module.home.adapter.MyCollectionAdapter;
import com.mivaro.circle.module.home.controller.CircleController;
import com.mivaro.circle.module.home.model.CircleItem;
import com.mivaro.circle.module.home.model.CircleResult;
import com.mivaro.circle.module.home.model.MyCollectionResult;
import com.mivaro.circle.module.home.model.ResultBody;
import com.mivaro.circle.module.home.widget.RefreshHead;
import com.mivaro.circle.utils.EmptyUtil;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionFragment extends QZBaseFragment {

  private RecyclerViewMore recyclerView;
  private MyCollectionAdapter adapter;
  private Context context;
  /**
   * Fixed channel type sent with every list request from this page.
   */
  private String channelType = "007";
  private String page;
  private String pageSize = "10";
  private List<CircleItem> items = new ArrayList<>();
  private View rootView;
  private View loadingView, refreshButton;
  /**
   * Id of the row last chosen for cancelling; cancelCollection reads it, so it must be set before
   * that call.
   */
  private String contentId;
  /**
   * Sent as the collect flag on every cancel request.
   */
  private String cancelFlag = "0";
  /**
   * Flag from the most recent cancel response, written by each cancel callback.
   */
  private String successFlag;
  private PtrClassicFrameLayout ptrFrame;

  @Override public String getStatisticsProcessor() {
    // No processor name is reported for this page.
    return null;
  }

  @Override protected void initData() {
    loadData(false);
    setupList();
  }

  @Override protected void initView() {
    loadingView = rootView.findViewById(R.id.loading);
    refreshButton = rootView.findViewById(R.id.refreshBtn);
    // The list id here differs from the one in the channel list layout.
    recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.rc_list);
    ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.list_view_frame);
    refreshButton.setOnClickListener(new mylistener());
  }

  private void setupList() {
    // The adapter shares the items list, so removals and refills show after notifyDataSetChanged.
    adapter = new MyCollectionAdapter(items, context);
    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setCanLoadMore(true);
    ptrFrame.setHeaderView(RefreshHead.getInstance().attachHeader(context, ptrFrame));
    ptrFrame.addPtrUIHandler(RefreshHead.getInstance().attachHeader(context, ptrFrame));
    ptrFrame.setPtrHandler(new PtrHandler() {
      @Override public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content,
          View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
      }

      @Override public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        loadData(false);
      }
    });

    //上拉加载
    recyclerView.setOnLoadListener(new OnLoadMoreListener() {
      @Override public void loadMore() {
        // Advances page before the request: "2" becomes "3", and a failed load steps it back to
        // "2".
        int currentNum = Integer.parseInt(page);
        currentNum++;
        page = String.valueOf(currentNum);
        loadData(true);
      }
    });
    //监听普通点击事件
    adapter.setOnItemClickListener(new MyCollectionAdapter.OnRecyclerViewItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        if (position >= 0 && position <= items.size()) {

          // 跳转到详情页
          String url = items.get(position).getDetailUrl();
          // Opens the tapped row's detail URL in the web view activity.
          Intent intent = new Intent(context, WebViewActivity.class);
          Bundle bundle = new Bundle();
          bundle.putString("url", url);
          intent.putExtras(bundle);
          startActivity(intent);
        }
      }
    });
    //监听长点击事件
    adapter.setOnItemLongClickListener(new MyCollectionAdapter.OnRecyclerItemLongListener() {
      @Override public void onItemLongClick(View view, int position) {
        if (position >= 0 && position <= items.size()) {
          // Stored in a field because the dialog's confirm handler calls cancelCollection, which
          // reads contentId. The confirm handler sets it again to this row's id.
          final String itemId = items.get(position).getContentId();
          contentId = itemId;
          String confirmTitle = getString(R.string.qz_dialog_title);
          // The first listener does nothing; the second one starts the cancel.
          displayAlert(confirmTitle, new View.OnClickListener() {
            @Override public void onClick(View v) {
              return;
            }
          }, new View.OnClickListener() {
            @Override public void onClick(View v) {
              // The row with this content id is removed once the server confirms.
              contentId = itemId;
              cancelCollection(position);
            }
          });
        }
      }
    });
    recyclerView.setAdapter(adapter);
  }

  private int indexOfContent(String id) {
    // Linear search by content id with TextUtils.equals, which treats two nulls as equal; returns
    // -1 when no row matches, for example after a refresh has dropped that row.
    for (int i = 0; i < items.size(); i++) {
      if (TextUtils.equals(id, items.get(i).getContentId())) {
        return i;
      }
    }
    return -1;
  }

  private void cancelCollection(final int position) {
    // Captured before the request so the callback removes the row that was asked for even if
    // contentId changes while waiting.
    final String cancelledId = contentId;
    CircleController.collect(context, contentId, cancelFlag,
        new AjaxCallBackWrapper<MyCollectionResult>((OpenplatFormBaseActivity) context) {
          @Override public void handleErrorType(int errorType) {
            showGravityToast(R.string.qz_error_text);
          }

          @Override public void handleResult(MyCollectionResult result) {
            successFlag = result.getSuccessFlag();
            // The row is found by id rather than by the tapped position because the list may have
            // been refreshed or shortened before the answer arrives; a missing id leaves the list
            // unchanged but still shows the success toast.
            if ("0".equals(successFlag)) {
              int index = indexOfContent(cancelledId);
              if (index >= 0) {
                items.remove(index);
                adapter.notifyDataSetChanged();
              }
              showGravityToast(R.string.qz_cancel_success);
            } else {
              showGravityToast(R.string.qz_error_text);
            }
          }
        });
  }

  public void loadData(Boolean type) {
    if (!type) {
      //从头开始遍历--更新所有
      page = "1";
    }
    CircleController.queryDiscoverList(context, channelType, page, pageSize,
        new AjaxCallBackWrapper<CircleResult>((OpenplatFormBaseActivity) context) {
          // Network failure: spinner off, retry on, both indicators stopped, and a next-page
          // increment undone.
          @Override public void handleErrorType(int errorType) {
            loadingView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            showGravityToast(R.string.qz_error_text);
            ptrFrame.refreshComplete();
            recyclerView.loadMoreComplete();
            if (type) {
              page = String.valueOf(Integer.parseInt(page) - 1);
            }
          }

          @Override public void handleResult(final CircleResult result) {
            // Both indicators end first, so each later branch leaves them stopped.
            ptrFrame.refreshComplete();
            recyclerView.loadMoreComplete();
            // A missing result or flag fails like a network error: retry shows, and a next-page
            // load rolls page back.
            if (EmptyUtil.isNull(result) || TextUtils.isEmpty(result.getSuccessFlag())) {
              loadingView.setVisibility(View.GONE);
              refreshButton.setVisibility(View.VISIBLE);
              if (type) {
                page = String.valueOf(Integer.parseInt(page) - 1);
              }
              return;
            }
            String successFlag = result.getSuccessFlag(); //0成功
            if (successFlag.equals("0")) {
              loadingView.setVisibility(View.GONE);
              refreshButton.setVisibility(View.GONE);
              ResultBody resultBody = result.getResult();

              // A missing body leaves the list unchanged; spinner and retry are already hidden.
              if (EmptyUtil.isNull(resultBody))
                return;
              String totalRecords = null;
              // This local shadows the field; MyCollectionFragment.this.items is the list the
              // adapter shows.
              List<CircleItem> items = null;
              try {
                page = resultBody.getPage();//当前页号
                totalRecords = resultBody.getTotalRecords(); //总记录数
                items = resultBody.getList();//每次请求的数据
              } catch (Exception e) {
                e.printStackTrace();
              }
              int totalNum = Integer.parseInt(totalRecords);
              int pagesize = Integer.parseInt(pageSize);
              Integer.parseInt(pageSize);
              // Page count rounds up: 15 collected items at size 10 give 1 + 1 = 2 pages, so
              // reaching page 2 turns load-more off.
              int pageNum = (totalNum % pagesize != 0) ? totalNum / pagesize + 1
                  : totalNum / pagesize;
              if (Integer.parseInt(page) >= pageNum) {//最后一页
                recyclerView.setHasLoadMore(false);
              } else {
                recyclerView.setHasLoadMore(true);
              }
              // A refresh replaces the rows; a next-page load appends to them.
              if (!type) {
                //刷新--清空列表
                if (MyCollectionFragment.this.items != null
                    && !MyCollectionFragment.this.items.isEmpty()) {
                  MyCollectionFragment.this.items.clear();
                }
              }
              MyCollectionFragment.this.items.addAll(items);
              adapter.notifyDataSetChanged();
            } else {
              // Server-side refusal: retry shows, a next-page increment is undone, and the message
              // is toasted unless it is empty or the text "null".
              String resultMsg = result.getResultMsg();
              loadingView.setVisibility(View.GONE);
              refreshButton.setVisibility(View.VISIBLE);
              if (type) {
                page = String.valueOf(Integer.parseInt(page) - 1);
              }
              if (!TextUtils.isEmpty(resultMsg) && !resultMsg.equals("null")) {
                showGravityToast(resultMsg);
              }
            }
          }
        });//接口调用
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // context is set before initView and initData, which hand it to the adapter, layout manager
    // and requests.
    rootView = inflater.inflate(R.layout.fragment_mycollection, container, false);
    context = getActivity();
    initView();
    initData();
    return rootView;
  }

  /**
   * Retry button handler: shows the spinner again and reloads from page 1.
   */
  private class mylistener implements View.OnClickListener {
    @Override public void onClick(View v) {
      loadingView.setVisibility(View.VISIBLE);
      refreshButton.setVisibility(View.GONE);
      loadData(false);
    }
  }
}
