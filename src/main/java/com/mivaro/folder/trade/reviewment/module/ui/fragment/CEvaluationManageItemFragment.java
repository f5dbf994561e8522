/*
 * Shows one paged list of evaluations for the query id in its arguments, with pull-to-refresh,
 * load-more and a filter key set by the parent through refreshView. loadEvaluations asks for 10
 * rows per page: a fresh load restarts at page 1 and replaces the rows, a load-more appends, and a
 * single-row replace reloads only the page holding one row. pageNo, replacingItem and
 * targetPosition are shared by the load, its callbacks, undoPageAdvance and onSuningEvent, which
 * together keep pageNo equal to the pages shown. Setting or cancelling a row's top state posts a
 * 1015 event back here. initView must run before initData, because setupList uses the views and
 * context it sets.
 */
package com.mivaro.folder.trade.reviewment.module.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.base.CEvaluationManagementBaseFragment;
import com.mivaro.folder.trade.reviewment.event.CEMRefreshUIEvent;
import com.mivaro.folder.trade.reviewment.module.adapter.CEvaluationManageItemListAdapter;
import com.mivaro.folder.trade.reviewment.module.model.CEMResponse;
import com.mivaro.folder.trade.reviewment.module.model.evaluationlist.EvaluationListEntity;
import com.mivaro.folder.trade.reviewment.module.model.evaluationlist.EvaluationListJsonResult;
import com.mivaro.folder.trade.reviewment.module.ui.CEMEvaluationDetailActivity;
import com.mivaro.folder.trade.reviewment.module.ui.CEMGenerateFavorableActivity;
import com.mivaro.folder.trade.reviewment.module.ui.CEMReplyEvaluationActivity;
import com.mivaro.folder.trade.reviewment.task.QueryEvaluationListTask;
import com.mivaro.folder.trade.reviewment.task.SubmitOrderOptionTask;
import com.mivaro.folder.trade.reviewment.widget.decoration.CEMDividerItemDecoration;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价管理页面子列表
 */
public class CEvaluationManageItemFragment extends CEvaluationManagementBaseFragment {

  public View rootView;
  private Context context;
  private RecyclerViewMore recyclerView;
  private PtrClassicFrameLayout refreshLayout;
  private OpenplatFormLoadingView loadingView;
  private CEvaluationManageItemListAdapter listAdapter;
  private String queryId;
  /**
   * Handed to the adapter in setupList. Loads change this list in place and then notify the
   * adapter.
   */
  private List<EvaluationListEntity> entities = new ArrayList<>();
  /**
   * 1-based number of the page last requested. Load-more increments it before the request, and
   * failures roll it back.
   */
  private int pageNo;
  /**
   * Filter key from the parent's checkboxes, sent with every query; null means no filter.
   */
  private String filterKey = null;
  /**
   * The detail screen receives the row, its position and this fragment's tag, which is the same
   * tag onSuningEvent accepts.
   */
  private CEvaluationManageItemListAdapter.OnItemClickListener itemClickListener =
      new CEvaluationManageItemListAdapter.OnItemClickListener() {
        @Override public void onItemClickListener(EvaluationListEntity item, int pos) {
          Bundle bundle = new Bundle();
          bundle.putSerializable("CEM_LIST_DATA", item);
          bundle.putInt("CEM_LIST_DATA_POS", pos);
          bundle.putString("CEM_FROM_TAG", "CEvaluationManageItemFragment");
          openActivity(CEMEvaluationDetailActivity.class, bundle);
        }
      };
  private CEvaluationManageItemListAdapter.OnOptionClickListener optionClickListener =
      new CEvaluationManageItemListAdapter.OnOptionClickListener() {
        // The chat opens with the row's customer number, order id, order time and order item
        // number.
        @Override public void onContactBuyerClickListener(EvaluationListEntity item, int pos) {
          YunXinChatBaseUtils.startPointChat(getActivity(), item.getCustNum(), item.getOrderId(),
              item.getOrdertime(), item.getOmsorderitmno());
        }

        // The reply screen gets the review id, the part number, the list position and this
        // fragment's tag.
        @Override public void onReplyClickListener(EvaluationListEntity item, int pos) {
          Bundle bundle = new Bundle();
          bundle.putString("COMMODITYREVIEWID_VALUE", item.getProductReviewId());
          bundle.putString("PARTNUMBER_VALUE", item.getPartnumber());
          bundle.putInt("LIST_POS", pos);
          bundle.putString("CEM_FROM_TAG", "CEvaluationManageItemFragment");
          openActivity(CEMReplyEvaluationActivity.class, bundle);
        }

        @Override public void onSetTopClickListener(EvaluationListEntity item, int pos) {
          submitTopOption(item, true, pos);
        }

        @Override public void onCancelTopClickListener(EvaluationListEntity item, int pos) {
          submitTopOption(item, false, pos);
        }

        @Override public void onGenerateEvaluationClickListener(EvaluationListEntity item, int pos) {
          Bundle bundle = new Bundle();
          bundle.putString("GEN_FAV_URL", item.getGoodReviewUrl());
          openActivity(CEMGenerateFavorableActivity.class, bundle);
        }
      };

  /**
   * Index of the row being replaced; it is read only while replacingItem is true.
   */
  private int targetPosition = 0;
  /**
   * True from a 1015 event until the reload it starts finishes. While it is set, a load-more
   * result replaces one row instead of appending.
   */
  private boolean replacingItem = false;

  @Override protected View createContentView(LayoutInflater inflater, ViewGroup container) {
    rootView = inflater.inflate(R.layout.fragment_evaluation_manage_list, container, false);
    return rootView;
  }

  /**
   * Any filter change shows the loading overlay and reloads from page 1; the isChecked flag is not
   * used here.
   */
  @Override public void refreshView(String tag, boolean isChecked) {
    if (loadingView != null) {
      loadingView.showLoading();
    }
    filterKey = tag;
    loadEvaluations(false);
  }

  @Override protected void initData() {
    Bundle args = getArguments();
    // A missing or empty id makes every load return before sending a request.
    queryId = args.getString("id");
    setupList();
    loadEvaluations(false);
  }

  @Override protected void initView() {
    context = getActivity();
    recyclerView = (RecyclerViewMore) rootView.findViewById(R.id.cem_rv_list);
    refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.cem_list_view_frame);
    loadingView = (OpenplatFormLoadingView) rootView.findViewById(R.id.loading_view);
    // Both the error-retry tap and the no-more tap reload from page 1.
    loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
      @Override public void onErrorLister() {
        loadingView.showLoading();
        loadEvaluations(false);
      }

      @Override public void onNoMoreLister() {
        loadingView.showLoading();
        loadEvaluations(false);
      }
    });
  }

  private void setupList() {
    listAdapter =
        new CEvaluationManageItemListAdapter(context, entities, itemClickListener, optionClickListener);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.addItemDecoration(new CEMDividerItemDecoration(getActivity()));
    recyclerView.setCanLoadMore(true);

    refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(context, refreshLayout));
    refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(context, refreshLayout));
    refreshLayout.setPtrHandler(new PtrHandler() {
      @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
      }

      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        loadEvaluations(false);
      }
    });
    recyclerView.setOnLoadListener(new OnLoadMoreListener() {
      // pageNo advances before the request. A failed answer restores it through undoPageAdvance,
      // and an empty answer restores it in the empty-page branch.
      @Override public void loadMore() {
        ++pageNo;
        loadEvaluations(true);
      }
    });
    recyclerView.setAdapter(listAdapter);
  }

  /**
   * The id becomes the query id sent with every list request for this page.
   */
  public static CEvaluationManageItemFragment createWithId(String type) {
    CEvaluationManageItemFragment fragment = new CEvaluationManageItemFragment();
    Bundle args = new Bundle();
    args.putString("id", type);
    fragment.setArguments(args);
    return fragment;
  }

  private void loadEvaluations(final Boolean isLoadMore) {
    int pageSize = 10;
    // A fresh load also drops any pending row replace.
    if (!isLoadMore) {
      pageNo = 1;
      replacingItem = false;
    }
    // When this returns, pageNo has already been reset to 1 but no request is sent.
    if (TextUtils.isEmpty(queryId)) {
      return;
    }
    YunTaiNetTask queryEvaluationListTask =
        new QueryEvaluationListTask(queryId, filterKey, String.valueOf(pageSize), pageNo + "");
    queryEvaluationListTask.setOnCallback(
        new AjaxCallBackWrapper<EvaluationListJsonResult>(getSuningActivity()) {
          // Rolls the page counter back before the failure view is chosen: the list footer for
          // load-more, the full fail view otherwise.
          @Override public void handleErrorType(int errorType) {
            undoPageAdvance(isLoadMore);
            loadingView.setFailMessage(getString(R.string.base_error));
            showLoadError(isLoadMore);
            refreshLayout.refreshComplete();
          }

          @Override public void handleResult(EvaluationListJsonResult jsonResult) {
            refreshLayout.refreshComplete();
            recyclerView.resetLoadMore();
            if (jsonResult == null) {
              undoPageAdvance(isLoadMore);
              showLoadError(isLoadMore);
              return;
            }
            List<EvaluationListEntity> listEntities = jsonResult.getList();
            // An empty page shows the no-more state and leaves the existing rows untouched. With
            // rows shown, the page returns to the count of loaded pages.
            if (listEntities == null || listEntities.isEmpty()) {
              if (isLoadMore && !entities.isEmpty()) {
                // Example: 23 rows shown gives (23+9)/10 = 3, so the next load-more asks for page
                // 4.
                pageNo = (entities.size() + 9) / 10;
                replacingItem = false;
              }
              loadingView.showNoMore();
              return;
            }
            loadingView.hide();
            int total = jsonResult.getTotalRecords();
            // Total pages rounded up; for example, 25 records give 3. Zero records still count as
            // one page.
            int pageNum = total % 10 > 0 ? total / 10 + 1 : total / 10;
            if (pageNum == 0) {
              pageNum = 1;
            }
            // A replace asked for the target's page, for example page 2 for row 12. pageNo goes
            // back to the loaded count, for example 3 for 23 rows, so load-more continues after
            // the last page shown.
            if (replacingItem) {
              pageNo = (entities.size() + 9) / 10;
            }
            // Load-more stays enabled only while pages beyond pageNo exist.
            recyclerView.setHasLoadMore(pageNum > pageNo);
            if (!isLoadMore) {
              if (entities != null && !entities.isEmpty()) {
                entities.clear();
              }
            }

            if (replacingItem) {
              // The row is matched by its review id within the reloaded page.
              String reviewId = entities.get(targetPosition).getProductReviewId();
              for (EvaluationListEntity item : listEntities) {
                if (TextUtils.equals(reviewId, item.getProductReviewId())) {
                  entities.set(targetPosition, item);
                  listAdapter.notifyItemChanged(targetPosition);
                  break;
                }
              }
              replacingItem = false;
              recyclerView.scrollToPosition(targetPosition);
            } else {
              entities.addAll(listEntities);
              listAdapter.notifyDataSetChanged();
            }
          }
        });
    queryEvaluationListTask.start();
  }

  private void submitTopOption(final EvaluationListEntity entity, final boolean isTop, final int pos) {
    setProgressDialog(false);
    // Type code "1" sets the top state and "2" cancels it; the code is sent with the review id and
    // part number.
    String typeTag = isTop ? "1" : "2";
    YunTaiNetTask submitTask =
        new SubmitOrderOptionTask(entity.getProductReviewId(), typeTag, null, entity.getPartnumber());
    submitTask.setOnCallback(new AjaxCallBack<CEMResponse>() {
      @Override public void onFailure(VolleyNetError volleyNetError) {
        super.onFailure(volleyNetError);
        stopProgressDialog();
        showTopResult(isTop, true);
      }

      @Override public void onSuccess(CEMResponse response) {
        super.onSuccess(response);
        stopProgressDialog();
        if (response != null) {
          // Only a return flag of "Y", in any letter case, counts as success. A null response or
          // any other flag shows the failure message.
          if ("Y".equalsIgnoreCase(response.getReturnFlag())) {
            showTopResult(isTop, false);
            // Calls the event handler directly, so only the page holding this row is reloaded.
            onSuningEvent(
                new CEMRefreshUIEvent(1015, pos, "CEvaluationManageItemFragment"));
            return;
          }
        }
        showTopResult(isTop, true);
      }
    });
    submitTask.start();
  }

  private void showTopResult(boolean isTop, boolean isFailed) {
    // Setting top reports through showToastById with the failure flag, while cancelling reports
    // through showGravityToast.
    if (isTop) {
      showToastById(isFailed ? R.string.cem_set_top_fail : R.string.cem_set_top_success, isFailed);
    } else {
      int msgId = R.string.cem_cancel_top_success;
      if (isFailed) {
        msgId = R.string.cem_cancel_top_fail;
      }
      showGravityToast(msgId);
    }
  }

  @Override public String getStatisticsPageId() {
    return null;
  }

  @Override public String getStatisticsProcessor() {
    return null;
  }

  /**
   * After a failed load, a load-more asks for the same page again. A failed refresh or single-row
   * reload ends the replace and goes back to the count of the pages still shown.
   */
  private void undoPageAdvance(boolean isLoadMore) {
    if (isLoadMore && !replacingItem) {
      --pageNo;
    } else {
      // Example: with 30 rows shown, pageNo becomes 3.
      pageNo = (entities.size() + 9) / 10;
      replacingItem = false;
    }
  }

  private void showLoadError(Boolean isLoadMore) {
    if (isLoadMore) {
      recyclerView.showLoadFailed();
    } else {
      loadingView.showFail();
    }
  }

  public void onSuningEvent(CEMRefreshUIEvent event) {
    if (event == null) {
      return;
    }
    // Events tagged for other screens are ignored.
    if ("CEvaluationManageItemFragment".equalsIgnoreCase(event.from)) {
      // Stops here when the fragment is detached from its activity.
      if (getActivity() == null) {
        return;
      }
      // 1015: a single item changed, reload only the page that contains it
      if (1015 == event.id) {
        int changePos = event.pos;
        replacingItem = true;
        targetPosition = changePos;
        // Example: row 12 lies on page 12/10+1 = 2. Passing true keeps that page number instead of
        // resetting it to 1.
        pageNo = changePos / 10 + 1;
        loadEvaluations(true);
      } else {
        loadEvaluations(false);
      }
    }
  }
}
