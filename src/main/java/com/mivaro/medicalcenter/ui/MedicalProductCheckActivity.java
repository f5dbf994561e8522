/*
 * Shows a paged list of product inspection records that can be narrowed by three drop-down
 * filters: problem type, check items and score range. Each popup reports its choice through the
 * OnPopupChooseListener methods, which store it in a filter field and reload from page 1.
 * Pull-to-refresh also reloads page 1, and scrolling to the end requests the next page.
 * loadExamList sends the three filter fields and pageNum in one query, and its callback replaces
 * or appends to commodities and decides whether more pages exist. A search-screen result replaces
 * the list outright, and tapping an item opens the quality detail screen.
 */
package com.mivaro.medicalcenter.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.adapter.ProductCheckAdapter;
import com.mivaro.medicalcenter.api.OnPopupChooseListener;
import com.mivaro.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.medicalcenter.bean.ItemMenu;
import com.mivaro.medicalcenter.bean.MedicalSearchBean;
import com.mivaro.medicalcenter.model.CommodityModel;
import com.mivaro.medicalcenter.model.ExamListModel;
import com.mivaro.medicalcenter.model.ExamListResult;
import com.mivaro.medicalcenter.task.QueryExamlistTask;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.medicalcenter.widget.MedicalCheckItemPopupWindow;
import com.mivaro.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.medicalcenter.widget.MedicalProblemPopupWindow;
import com.mivaro.medicalcenter.widget.MedicalScorePopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.suningproperty.widget.loadmore.RecyclerViewMore;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

// 检测项目
public class MedicalProductCheckActivity extends MedicalCenterBaseActivity implements OnPopupChooseListener {

    /**
     * The views from here to productScoreArrow are assigned in initViews after the popups are
     * built; the popup dismiss listeners read them only when a popup closes, which is after
     * initViews has finished.
     */
    TextView problemTypeView;

    TextView problemCheckItemView;

    TextView productScoreView;

    ImageView problemTypeArrow;

    ImageView problemCheckItemArrow;

    ImageView productScoreArrow;

    private OpenplatFormLoadingView loadingView;

    private PtrClassicFrameLayout ptrContainer;

    private RecyclerViewMore recyclerView;

    private ProductCheckAdapter adapter;
    /**
     * The list shown by the adapter; every change to it is followed by
     * adapter.notifyDataSetChanged().
     */
    private List<CommodityModel> commodities = new ArrayList<CommodityModel>(); // 商品检测列表
    private MedicalCheckItemPopupWindow checkItemPopup; // 检测项目弹窗
    private MedicalProblemPopupWindow problemPopup; // 问题弹窗
    private MedicalScorePopupWindow scorePopup; // 分数弹窗
    /**
     * The three filter values start empty and are passed as they are to QueryExamlistTask on every
     * load, so a filter set once stays applied to later refreshes and page loads.
     */
    private String problemTypeId = ""; // 问题类型ID
    private String checkItemTypes = ""; // 检测项目类型
    private String scoreRange = ""; // 分数区间
    /**
     * 1-based page sent with each request; loadExamList resets or advances it, and failed
     * load-more attempts step it back.
     */
    private int pageNum = 1; // 页码
    private MedicalGenericHeader header;

    @Override
    protected final int getLayoutId() {
        return R.layout.medical_activity_product_check_layout;
    }

    @Override
    protected final void initViews() {
        header = new MedicalGenericHeader(this);
        header.setTitle(R.string.medical_product_check);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        header.initRightImage();
        header.showRightImage();
        header.setRightImageResource(R.drawable.medical_icon_search);
        header.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 2);
                gotoActivityForResult(MedicalSearchActivity.class, bundle, 4353);
            }
        });
        // The null checks create each popup only once, so a second initViews call keeps the
        // existing popups and their listeners.
        if (null == checkItemPopup) {
            checkItemPopup = new MedicalCheckItemPopupWindow(MedicalProductCheckActivity.this);
            checkItemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing a popup undoes what filterClickListener did on opening: the label
                    // returns to the normal colour, the arrow turns from 180 back to 360 degrees
                    // and is tinted grey.
                    problemCheckItemView.setTextColor(getResources().getColor(R.color.color_222222));
                    ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(problemCheckItemArrow,
                            "rotation", new float[]{180.0f, 360.0f});
                    arrowAnim.setDuration(100);
                    arrowAnim.start();
                    problemCheckItemArrow.setColorFilter(ContextCompat.getColor(MedicalProductCheckActivity.this, R.color.medical_color_999999));
                }
            });
        }
        if (null == problemPopup) {
            problemPopup = new MedicalProblemPopupWindow(this);
            problemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    problemTypeView.setTextColor(getResources().getColor(R.color.color_222222));
                    ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(problemTypeArrow,
                            "rotation", new float[]{180.0f, 360.0f});
                    arrowAnim.setDuration(100);
                    arrowAnim.start();
                    problemTypeArrow.setColorFilter(ContextCompat.getColor(MedicalProductCheckActivity.this, R.color.medical_color_999999));
                }
            });
        }
        if (null == scorePopup) {
            scorePopup = new MedicalScorePopupWindow(this);
            scorePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    productScoreView.setTextColor(getResources().getColor(R.color.color_222222));
                    ObjectAnimator arrowAnim = ObjectAnimator.ofFloat(productScoreArrow,
                            "rotation", new float[]{180.0f, 360.0f});
                    arrowAnim.setDuration(100);
                    arrowAnim.start();
                    productScoreArrow.setColorFilter(ContextCompat.getColor(MedicalProductCheckActivity.this, R.color.medical_color_999999));
                }
            });
        }
        // All three popups deliver their choices to this activity's chooseIndex, chooseMenus and
        // chooseText.
        checkItemPopup.setListener(this);
        problemPopup.setListener(this);
        scorePopup.setListener(this);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onEmptyRetry() {
            }

            @Override
            public final void onFailRetry() {
            }
        });
        ptrContainer = (PtrClassicFrameLayout) findViewById(R.id.ptr_container);
        ptrContainer.setHeaderView(RefreshHead.getInstance().createHeaderView(this, ptrContainer));
        ptrContainer.a(RefreshHead.getInstance().createHeaderView(this, ptrContainer));
        ptrContainer.setPtrHandler(new PtrHandler() {
            @Override
            public final void a() {
                // A pull-to-refresh restarts from page 1 and replaces the list with the current
                // filters.
                loadExamList(false);
            }

            @Override
            public final boolean a(View view) {
                return PtrDefaultHandler.b(view);
            }
        });
        problemTypeView = (TextView) findViewById(R.id.tv_problem_type);
        problemTypeView.setOnClickListener(filterClickListener);
        problemCheckItemView = (TextView) findViewById(R.id.tv_problem_check_item);
        problemCheckItemView.setOnClickListener(filterClickListener);
        productScoreView = (TextView) findViewById(R.id.tv_product_score);
        productScoreView.setOnClickListener(filterClickListener);
        problemTypeArrow = (ImageView) findViewById(R.id.iv_problem_type);
        problemCheckItemArrow = (ImageView) findViewById(R.id.iv_problem_check_item);
        productScoreArrow = (ImageView) findViewById(R.id.iv_product_score);
        recyclerView = (RecyclerViewMore) findViewById(R.id.rv_product_check);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new CustomItemDecoration());
        // Reaching the list end calls loadExamList(true), which moves pageNum forward by one
        // before querying.
        recyclerView.setCanLoadMore(true);
        recyclerView.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadExamList(true);
            }
        });
        recyclerView.setHasFixedSize(true);
        adapter = new ProductCheckAdapter(commodities, itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected final void loadData() {
        loadExamList(false);
    }

    /**
     * 筛选条件点击事件
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View itemView) {
            // Each filter label tints its arrow blue and rotates it 0 to 180 degrees on every tap.
            // If the popup is already open it is dismissed, and its dismiss listener turns the
            // arrow back; otherwise the label turns blue and the popup opens below its row.
            int viewId = itemView.getId();
            if (viewId == R.id.tv_problem_type) {
                problemTypeArrow.setColorFilter(ContextCompat.getColor(MedicalProductCheckActivity.this, R.color.medical_color_007eff));
                ObjectAnimator problemTypeAnimator = ObjectAnimator.ofFloat(problemTypeArrow,
                        "rotation", new float[]{0.0f, 180.0f});
                problemTypeAnimator.setDuration(100);
                problemTypeAnimator.start();
                if (problemPopup.isShowing()) {
                    problemPopup.dismiss();
                } else {
                    problemTypeView.setTextColor(getResources().getColor(R.color.medical_color_007eff));
                    problemPopup.showAsDropDown(findViewById(R.id.ll_problem_type));
                }
            } else if (viewId == R.id.tv_problem_check_item) {
                problemCheckItemArrow.setColorFilter(ContextCompat.getColor(MedicalProductCheckActivity.this, R.color.medical_color_007eff));
                ObjectAnimator problemCheckItemAnimator = ObjectAnimator.ofFloat(problemCheckItemArrow,
                        "rotation", new float[]{0.0f, 180.0f});
                problemCheckItemAnimator.setDuration(100);
                problemCheckItemAnimator.start();
                if (checkItemPopup.isShowing()) {
                    checkItemPopup.dismiss();
                } else {
                    problemCheckItemView.setTextColor(getResources().getColor(R.color.medical_color_007eff));
                    checkItemPopup.showAsDropDown(findViewById(R.id.ll_problem_check_item));
                }
            } else if (viewId == R.id.tv_product_score) {
                productScoreArrow.setColorFilter(ContextCompat.getColor(MedicalProductCheckActivity.this, R.color.medical_color_007eff));
                ObjectAnimator productScoreAnimator = ObjectAnimator.ofFloat(productScoreArrow,
                        "rotation", new float[]{0.0f, 180.0f});
                productScoreAnimator.setDuration(100);
                productScoreAnimator.start();
                if (scorePopup.isShowing()) {
                    scorePopup.dismiss();
                } else {
                    productScoreView.setTextColor(getResources().getColor(R.color.medical_color_007eff));
                    scorePopup.showAsDropDown(findViewById(R.id.ll_product_score));
                }
            }
        }
    };

    @Override
    public final void chooseIndex(int selectPosition) {
        // The selected position itself becomes the problem type id; choosing position 2 sends "2".
        problemTypeId = String.valueOf(selectPosition);
        loadingView.showLoading();
        loadExamList(false);
    }

    @Override
    public final void chooseMenus(List<ItemMenu> selectedMenus) {
        // Selected items are joined by comma and the trailing comma removed. Types A and B give
        // "A,B,", then "A,B". An empty or null selection clears the filter.
        if (selectedMenus != null && !selectedMenus.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (ItemMenu item : selectedMenus) {
                sb.append(item.getType()).append(",");
            }
            sb.deleteCharAt(sb.lastIndexOf(","));
            checkItemTypes = sb.toString();
        } else {
            checkItemTypes = "";
        }
        loadingView.showLoading();
        loadExamList(false);
    }

    @Override
    public final void chooseText(String scoreText) {
        // The score popup reports an invalid range as the text "error". This shows a toast and
        // returns without changing scoreRange or reloading.
        if ("error".equalsIgnoreCase(scoreText)) {
            showToast("请填写正确的分数段");
            return;
        }
        scoreRange = scoreText;
        loadingView.showLoading();
        loadExamList(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // 搜索页返回结果
                case 4353:
                    // Search results replace the list. Load-more is turned off so scrolling does
                    // not append filtered exam pages to them. A later pull-to-refresh or filter
                    // change loads the filtered list again.
                    if (null != data) {
                        Bundle bundle = data.getExtras();
                        MedicalSearchBean searchBean = (MedicalSearchBean) bundle.getSerializable("searchBean");
                        recyclerView.setHasLoadMore(false);
                        commodities.clear();
                        commodities.addAll(searchBean.getList());
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载商品检测列表
     *
     * @param loadMore 是否加载更多
     */
    private void loadExamList(final boolean loadMore) {
        // A fresh load (first open, refresh or filter change) restarts at page 1; load-more
        // increments first, so the request asks for the next page.
        if (!loadMore) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        // 每页10条
        QueryExamlistTask task = new QueryExamlistTask("", problemTypeId, checkItemTypes, scoreRange,
                "" + pageNum, "10");
        task.setAjaxCallBack(new AjaxCallBackWrapper(this) {
            @Override
            public final void onSuccess(Object o) {
                ExamListResult result = (ExamListResult) o;
                // Only a fresh load hides the full-screen loading view and ends the
                // pull-to-refresh. Every success also completes the load-more footer.
                if (!loadMore) {
                    loadingView.hideLoading();
                    ptrContainer.d();
                }
                recyclerView.loadMoreComplete();
                if (null != result && null != result.getExamList()) {
                    ExamListModel examList = result.getExamList();
                    String returnFlag = examList.getReturnFlag();
                    // Records are used only when the flag equals "Y", ignoring case; any other
                    // flag is handled like a missing result.
                    if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {
                        int totalCount = 0;
                        try {
                            // A total that cannot be parsed leaves totalCount at 0. That gives
                            // totalPage 0, so load-more is turned off.
                            totalCount = Integer.parseInt(examList.getTotalCount());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Rounds up to whole pages. With 25 records, 25 % 10 is 5, so totalPage is
                        // 2 + 1 = 3. Load-more stays on while pageNum is below 3 and turns off
                        // when page 3 arrives.
                        int totalPage = totalCount % 10 == 0 ? totalCount / 10
                                : totalCount / 10 + 1;
                        recyclerView.setHasLoadMore(totalPage > pageNum ? true : false);
                        List<CommodityModel> list = examList.getCommodityList();
                        // An empty page on a fresh load shows the error view and leaves the
                        // previous rows in commodities. On load-more it rolls pageNum back so the
                        // next attempt asks for the same page again.
                        if (list != null && !list.isEmpty()) {
                            if (loadMore) {
                                commodities.addAll(list);
                            } else {
                                commodities.clear();
                                commodities.addAll(list);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (loadMore) {
                                pageNum--;
                                recyclerView.loadMoreFailed();
                            } else {
                                loadingView.showErrorView();
                            }
                        }
                    } else {
                        if (loadMore) {
                            pageNum--;
                            recyclerView.loadMoreFailed();
                        } else {
                            loadingView.showErrorView();
                        }
                    }
                } else {
                    if (loadMore) {
                        pageNum--;
                        recyclerView.loadMoreFailed();
                    } else {
                        loadingView.showErrorView();
                    }
                }
            }

            @Override
            public final void onFailure() {
                // Failure hides the loading view and ends the refresh for both kinds of load. A
                // load-more also rolls pageNum back by one, and a fresh load shows the error view.
                loadingView.hideLoading();
                ptrContainer.d();
                if (loadMore) {
                    recyclerView.loadMoreComplete();
                }
                if (loadMore) {
                    pageNum--;
                    recyclerView.loadMoreFailed();
                } else {
                    loadingView.showErrorView();
                }
            }
        });
        task.execute();
    }

    /**
     * 商品检测item点击事件
     */
    private ProductCheckAdapter.OnItemClickListener itemClickListener = new ProductCheckAdapter.OnItemClickListener() {
        @Override
        public final void onItemClick(CommodityModel model) {
            // Taps without a model are ignored.
            if (null == model) {
                return;
            }
            Bundle bundle = new Bundle();
            // MedicalProductQualityDetailActivity reads these two extras in its loadData; an empty
            // code there leads straight to its error view.
            bundle.putString("commodityCode", model.getCommodityCode());
            bundle.putString("commodityName", model.getCommodityName());
            gotoActivity(MedicalProductQualityDetailActivity.class, bundle);
        }
    };

    /**
     * 列表项间距
     */
    private class CustomItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets 12 dp left, right and bottom, but only the first also gets 12 dp
            // top. This gives a 12 dp margin above the list and exactly 12 dp between items
            // instead of 24 dp.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = MedicalUtil.dpToPx(MedicalProductCheckActivity.this, 12.0f);
            } else {
                outRect.top = 0;
            }
            outRect.left = MedicalUtil.dpToPx(MedicalProductCheckActivity.this, 12.0f);
            outRect.right = MedicalUtil.dpToPx(MedicalProductCheckActivity.this, 12.0f);
            outRect.bottom = MedicalUtil.dpToPx(MedicalProductCheckActivity.this, 12.0f);
        }
    }
}
