/*
 * Shows a paged list of inspected commodities fetched with QueryExamlistTask. Three popup windows,
 * anchored under a row of filter labels, narrow the list. Each popup reports its choice through
 * the OnPopupChooseListener methods, which store the filter string and call queryExamList(false)
 * to reload from page 1. Pull-to-refresh does the same, while scrolling to the footer calls
 * queryExamList(true) for the next page of 10. The commodities list is shared with
 * ProductCheckAdapter, so it is changed in place and the adapter is notified. A search screen can
 * replace the list with its own results, and tapping a row opens the quality detail screen.
 */
package com.mivaro.folder.shop.medicalcenter.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.adapter.ProductCheckAdapter;
import com.mivaro.folder.shop.medicalcenter.api.OnPopupChooseListener;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.folder.shop.medicalcenter.bean.ItemMenu;
import com.mivaro.folder.shop.medicalcenter.bean.MedicalSearchBean;
import com.mivaro.folder.shop.medicalcenter.model.CommodityModel;
import com.mivaro.folder.shop.medicalcenter.model.ExamListModel;
import com.mivaro.folder.shop.medicalcenter.model.ExamListResult;
import com.mivaro.folder.shop.medicalcenter.task.QueryExamlistTask;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalCheckItemPopupWindow;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalProblemPopupWindow;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalScorePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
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

public class MedicalProductCheckActivity extends MedicalCenterBaseActivity implements OnPopupChooseListener {
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    private MedicalGenericHeader header;

    private TextView problemTypeText;
    private TextView checkItemText;
    private TextView productScoreText;
    private ImageView problemTypeArrow;
    private ImageView checkItemArrow;
    private ImageView productScoreArrow;

    private MedicalCheckItemPopupWindow checkItemPopup;
    private MedicalProblemPopupWindow problemPopup;
    private MedicalScorePopupWindow scorePopup;

    private RecyclerViewMore recyclerView;
    private ProductCheckAdapter adapter;
    /**
     * Handed to the adapter by reference in initView. Never reassign it: only clear or add to it,
     * then call notifyDataSetChanged.
     */
    private List<CommodityModel> commodities = new ArrayList<>();

    private OpenplatFormLoadingView loadingView;
    private PtrClassicFrameLayout refreshLayout;

    /**
     * Filter values sent with every request. They start empty and keep their last chosen value
     * across refreshes, next-page loads and searches.
     */
    private String typeCode = "";
    private String checkItemTypes = "";
    private String scoreRange = "";

    /**
     * One-based number of the page last requested. queryExamList moves it before sending, and
     * finishLoadMore steps it back when a next-page request fails.
     */
    private int pageIndex = 1;

    /**
     * Handles a request that produced no usable page. For a next-page request it undoes the
     * increment made in queryExamList, so a retry asks for the same page again, and shows the
     * footer's failed state. For a first-page request it shows the loading view's no-more state
     * instead.
     */
    private void finishLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex--;
            recyclerView.showLoadFailed();
        } else {
            loadingView.showNoMore();
        }
    }

    /**
     * Turns a filter arrow blue and rotates it half a turn in 100 ms. collapseArrow finishes the
     * turn from 180 to 360 degrees, which looks the same as 0, so the next expand can start again
     * from 0.
     */
    private void expandArrow(View target) {
        ((ImageView) target).setColorFilter(ContextCompat.getColor(getSelfActivity(), R.color.medical_color_007eff));
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", 0f, 180f);
        animator.setDuration(100);
        animator.start();
    }

    private void collapseArrow(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", 180f, 360f);
        animator.setDuration(100);
        animator.start();
        ((ImageView) target).setColorFilter(ContextCompat.getColor(getSelfActivity(), R.color.medical_color_999999));
    }

    /**
     * Builds the comma-separated check item filter. Items with types 2 and 5 give "2,5": a comma
     * is appended after every item, and deleting the last comma removes the trailing one. A null
     * or empty selection gives an empty string.
     */
    private String joinMenuTypes(List<ItemMenu> types) {
        if (types != null && !types.isEmpty()) {
            StringBuilder result = new StringBuilder();
            for (ItemMenu item : types) {
                result.append(item.getType()).append(",");
            }
            result.deleteCharAt(result.lastIndexOf(","));
            return result.toString();
        }

        return "";
    }

    /**
     * Sends one page request with the current filters. With false it restarts at page 1, and a
     * successful result replaces the list; with true it asks for pageIndex + 1 and appends. The
     * page size passed as "10" must stay in step with the 10 used in the has-more calculation
     * below.
     */
    private void queryExamList(final boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        YunTaiNetTask task = new QueryExamlistTask("", typeCode, checkItemTypes, scoreRange, pageIndex + "", "10");
        task.setOnCallback(new AjaxCallBackWrapper<ExamListResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int i) {
                loadingView.hide();
                refreshLayout.refreshComplete();
                if (isLoadMore) {
                    recyclerView.resetLoadMore();
                }

                finishLoadMore(isLoadMore);
            }

            @Override
            public void handleResult(ExamListResult examListResult) {
                // Only first-page requests come from pull-to-refresh or follow showLoading, so
                // only they need the loading view and the refresh header stopped.
                if (!isLoadMore) {
                    loadingView.hide();
                    refreshLayout.refreshComplete();
                }

                recyclerView.resetLoadMore();

                if (examListResult != null && examListResult.getExamList() != null) {
                    ExamListModel result = examListResult.getExamList();
                    String returnFlag = result.getReturnFlag();
                    // Any flag other than Y, compared case-insensitively, counts as a failed page.
                    if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                        finishLoadMore(isLoadMore);
                        return;
                    }

                    // If totalCount is missing or not a number, total stays 0 and hasMore becomes
                    // false, because pageIndex is at least 1.
                    int total = 0;
                    try {
                        total = Integer.parseInt(result.getTotalCount());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // pages of 10 items, rounded up
                    boolean hasMore = total % 10 == 0 ? total / 10 > pageIndex : (total / 10 + 1) > pageIndex;
                    // Example: a total of 25 gives 3 pages, so the footer stays enabled after page
                    // 2 and is turned off after page 3. A total of 20 gives exactly 2 pages.
                    recyclerView.setHasLoadMore(hasMore);

                    List<CommodityModel> products = result.getCommodityList();
                    // The list is replaced only when the page has items. An empty first page
                    // leaves the earlier rows in place and shows the no-more view, and an empty
                    // next page steps pageIndex back.
                    if (products == null || products.isEmpty()) {
                        finishLoadMore(isLoadMore);
                        return;
                    }

                    if (isLoadMore) {
                        commodities.addAll(products);
                    } else {
                        // The list is cleared before adding, so a reloaded first page replaces the
                        // rows instead of duplicating them.
                        commodities.clear();
                        commodities.addAll(products);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    finishLoadMore(isLoadMore);
                }
            }
        });
        task.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.medical_activity_product_check_layout;
    }

    @Override
    protected void initData() {
        // Loads the first page with every filter still empty.
        queryExamList(false);
    }

    private void initHeader() {
        header = new MedicalGenericHeader(getSelfActivity());
        header.setTitle(R.string.medical_product_check);
        header.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        header.initRightIcon();
        header.setRightIconVisibility(View.VISIBLE);
        header.setRightIconBackground(R.drawable.medical_icon_search);
        header.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
    }

    /**
     * Creates each popup once, guarded by the null checks, and gives it a dismiss listener that
     * restores the label color and collapses its arrow. The choose listeners point back at this
     * activity, whose callbacks reload the list. The dismiss listeners use labels and arrows
     * assigned later in initView, but they only run after a popup has been shown from a label tap.
     */
    private void initPopups() {
        if (checkItemPopup == null) {
            checkItemPopup = new MedicalCheckItemPopupWindow(getSelfActivity());
            checkItemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    checkItemText.setTextColor(getResources().getColor(R.color.color_222222));
                    collapseArrow(checkItemArrow);
                }
            });
        }

        if (problemPopup == null) {
            problemPopup = new MedicalProblemPopupWindow(getSelfActivity());
            problemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    problemTypeText.setTextColor(getResources().getColor(R.color.color_222222));
                    collapseArrow(problemTypeArrow);
                }
            });
        }

        if (scorePopup == null) {
            scorePopup = new MedicalScorePopupWindow(getSelfActivity());
            scorePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    productScoreText.setTextColor(getResources().getColor(R.color.color_222222));
                    collapseArrow(productScoreArrow);
                }
            });
        }

        checkItemPopup.setOnChooseListener(this);
        problemPopup.setOnChooseListener(this);
        scorePopup.setChooseListener(this);
    }

    @Override
    protected void initView() {
        initHeader();
        initPopups();

        loadingView = findViewById(R.id.loading);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {

            }

            @Override
            public void onNoMoreLister() {

            }
        });

        refreshLayout = findViewById(R.id.ptr_container);
        refreshLayout.setHeaderView(RefreshHead.getInstance().bindHeader(this, refreshLayout));
        refreshLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(this, refreshLayout));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content is scrolled to its top, as decided by
                // the pull-to-refresh library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryExamList(false);
            }
        });

        problemTypeText = findViewById(R.id.tv_problem_type);
        problemTypeText.setOnClickListener(viewClickListener);
        checkItemText = findViewById(R.id.tv_problem_check_item);
        checkItemText.setOnClickListener(viewClickListener);
        productScoreText = findViewById(R.id.tv_product_score);
        productScoreText.setOnClickListener(viewClickListener);

        problemTypeArrow = findViewById(R.id.iv_problem_type);
        checkItemArrow = findViewById(R.id.iv_problem_check_item);
        productScoreArrow = findViewById(R.id.iv_product_score);

        recyclerView = findViewById(R.id.rv_product_check);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSelfActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new CustomItemDecoration());
        // Reaching the footer calls queryExamList(true). Whether the footer still loads is
        // switched by setHasLoadMore after each page and after a search.
        recyclerView.setCanLoadMore(true);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                queryExamList(true);
            }
        });
        recyclerView.setHasFixedSize(true);

        // The adapter keeps this same list object, which is why every data change mutates
        // commodities and then calls notifyDataSetChanged.
        adapter = new ProductCheckAdapter(commodities, itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the search screen for a result. The request code 4353 must match the one checked in
     * onActivityResult.
     */
    private void openSearch() {
        Bundle config = new Bundle();
        config.putInt("from", 2);
        openForResultActivity(MedicalSearchActivity.class, config, 4353);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 4353 && data != null) {
            MedicalSearchBean result = (MedicalSearchBean) data.getExtras().getSerializable("searchBean");
            // Search results replace the whole list and turn load-more off, so scrolling does not
            // append filtered pages to them. A successful pull-to-refresh or filter change brings
            // the filtered list back.
            recyclerView.setHasLoadMore(false);
            commodities.clear();
            commodities.addAll(result.getList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(List<ItemMenu> list) {
        checkItemTypes = joinMenuTypes(list);
        loadingView.showLoading();
        queryExamList(false);
    }

    @Override
    public void onType(int type) {
        typeCode = String.valueOf(type);
        loadingView.showLoading();
        queryExamList(false);
    }

    @Override
    public void onScoreRange(String range) {
        // The score popup passes the literal "error" for an invalid range. A toast is shown, and
        // the previous scoreRange and list are kept.
        if ("error".equalsIgnoreCase(range)) {
            showGravityToast("请填写正确的分数段");
            return;
        }

        scoreRange = range;
        loadingView.showLoading();
        queryExamList(false);
    }

    /**
     * Opens the detail screen for a tapped row, passing the commodity code and name under the keys
     * that MedicalProductQualityDetailActivity reads in initData. Null rows are ignored.
     */
    private ProductCheckAdapter.OnItemClickListener itemClickListener = new ProductCheckAdapter.OnItemClickListener() {
        @Override
        public void onClick(CommodityModel itemData) {
            if (itemData == null) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("commodityCode", itemData.getCommodityCode());
            bundle.putString("commodityName", itemData.getCommodityName());
            openActivity(MedicalProductQualityDetailActivity.class, bundle);
        }
    };

    /**
     * Each filter label toggles its popup, and expandArrow runs on every tap. If the popup is
     * already open, dismissing it fires its dismiss listener, which collapses the arrow and resets
     * the label color. Opening it colors the label blue and shows the popup under its row.
     */
    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_problem_type) {
                expandArrow(problemTypeArrow);
                if (problemPopup.isShowing()) {
                    problemPopup.dismiss();
                } else {
                    problemTypeText.setTextColor(getResources().getColor(R.color.medical_color_007eff));
                    problemPopup.showAtAnchor(findViewById(R.id.ll_problem_type));
                }
            } else if (id == R.id.tv_problem_check_item) {
                expandArrow(checkItemArrow);
                if (checkItemPopup.isShowing()) {
                    checkItemPopup.dismiss();
                } else {
                    checkItemText.setTextColor(getResources().getColor(R.color.medical_color_007eff));
                    checkItemPopup.showAtAnchor(findViewById(R.id.ll_problem_check_item));
                }
            } else if (id == R.id.tv_product_score) {
                expandArrow(productScoreArrow);
                if (scorePopup.isShowing()) {
                    scorePopup.dismiss();
                } else {
                    productScoreText.setTextColor(getResources().getColor(R.color.medical_color_007eff));
                    scorePopup.showAtAnchor(findViewById(R.id.ll_product_score));
                }
            }
        }
    };

    /**
     * Gives every row 12 dp on the left, right and bottom, and only the first row 12 dp on top.
     * The list therefore starts and ends with a 12 dp gap, and rows are 12 dp apart without the
     * gaps doubling.
     */
    private class CustomItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.top = MedicalUtil.dpToPx(getSelfActivity(), 12.0F);
            } else {
                outRect.top = 0;
            }
            outRect.left = MedicalUtil.dpToPx(getSelfActivity(), 12.0F);
            outRect.right = MedicalUtil.dpToPx(getSelfActivity(), 12.0F);
            outRect.bottom = MedicalUtil.dpToPx(getSelfActivity(), 12.0F);
        }
    }
}
