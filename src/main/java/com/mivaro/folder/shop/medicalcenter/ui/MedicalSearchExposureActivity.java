/*
 * Shows a seven-day search exposure page whose three sections come from one request: a trend
 * chart, a grid of keywords and a top-ten exposure list. The request carries the terminal type
 * held in selectType. A drop-down popup anchored under the type label changes that value,
 * highlights the chosen row and sends the request again. Each response either shows the loading
 * view's no-more state, or makes every section visible and then swaps each empty section for its
 * placeholder text. initData, the loading view's retry callbacks and the popup rows all lead to
 * requestTrendExposure, whose callback writes to views assigned in initView.
 */
package com.mivaro.folder.shop.medicalcenter.ui;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.adapter.ExposureAdapter;
import com.mivaro.folder.shop.medicalcenter.adapter.KeywordAdapter;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.folder.shop.medicalcenter.model.KeywordModel;
import com.mivaro.folder.shop.medicalcenter.model.SearchExposureModel;
import com.mivaro.folder.shop.medicalcenter.model.Top10Model;
import com.mivaro.folder.shop.medicalcenter.model.TrendListModel;
import com.mivaro.folder.shop.medicalcenter.model.TrendModel;
import com.mivaro.folder.shop.medicalcenter.task.SearchExposureInfoTask;
import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;
import com.mivaro.folder.shop.medicalcenter.widget.BarLine;
import com.mivaro.folder.shop.medicalcenter.widget.BarLineEntity;
import com.mivaro.folder.shop.medicalcenter.widget.BarLinePoint;
import com.mivaro.folder.shop.medicalcenter.widget.BarLineView;
import com.mivaro.folder.shop.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索曝光商品
 */
public class MedicalSearchExposureActivity extends MedicalCenterBaseActivity implements View
        .OnClickListener {
    private MedicalGenericHeader mHeader;
    private OpenplatFormLoadingView mLoadingView;
    private RecyclerView mKeywordsRecyclerView;
    private RecyclerView mExposureRecyclerView;

    /**
     * Backing lists handed to the adapters in initView. They are refreshed in place with clear and
     * addAll, so the adapters keep seeing the same list objects.
     */
    private List<KeywordModel> mKeywords = new ArrayList<>();
    private List<Top10Model> mTop10s = new ArrayList<>();

    private TextView mTextView;
    private ImageView mImageView;
    /**
     * Terminal type drop-down, built once in initPopupWindow. Its dismiss listener turns the arrow
     * in mImageView back down.
     */
    private PopupWindow mPopupWindow;
    private BarLineView mBarLineView;
    private TextView mTextViewNoTrend;
    private KeywordAdapter mKeywordsAdapter;
    private ExposureAdapter mExposureAdapter;
    private TextView mTextViewNoKeyWord;
    private TextView mTextViewNoExposure;

    /**
     * Row labels and check icons inside the popup, assigned in initPopupWindow and recoloured or
     * shown by updateTypeSelection.
     */
    private TextView mTvAll;
    private TextView mTvPc;
    private TextView mTvApp;
    private TextView mTvWap;
    private ImageView mIvAll;
    private ImageView mIvPc;
    private ImageView mIvApp;
    private ImageView mIvWap;
    /**
     * Terminal type sent with each request: ALL, PC, APP or WAP. It starts as ALL, matching
     * updateTypeSelection(1) at the end of initPopupWindow. It must be set before
     * requestTrendExposure runs, because the task receives it when it is constructed.
     */
    private String selectType = "ALL";

    @Override
    protected int getContentView() {
        return R.layout.medical_activity_search_exposure_layout;
    }

    @Override
    protected void initData() {
        requestTrendExposure();
    }

    @Override
    protected void initView() {
        //初始化头部
        initHeader();
        //初始化加载view
        mLoadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        // The error and no-more states retry the same way: refreshData shows the spinner again and
        // re-sends the request with the current selectType.
        mLoadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                refreshData();
            }

            @Override
            public void onNoMoreLister() {
                refreshData();
            }
        });
        mTextView = (TextView) findViewById(R.id.terType);
        // This label is the only view registered with the activity's own onClick, which toggles
        // the popup.
        mTextView.setOnClickListener(this);
        mImageView = (ImageView) findViewById(R.id.icon);
        mBarLineView = (BarLineView) findViewById(R.id.chart_view);
        mTextViewNoTrend = (TextView) findViewById(R.id.tv_notrend);
        mKeywordsRecyclerView = (RecyclerView) findViewById(R.id.rv_keyword);
        // Four keywords per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                getSelfActivity(), 4, LinearLayoutManager.VERTICAL,
                false);
        gridLayoutManager.setAutoMeasureEnabled(false);
        mKeywordsRecyclerView.setLayoutManager(gridLayoutManager);
        mKeywordsAdapter = new KeywordAdapter(mKeywords);
        mKeywordsRecyclerView.setAdapter(mKeywordsAdapter);
        mTextViewNoKeyWord = (TextView)findViewById(R.id.tv_nokeyword);
        mExposureRecyclerView = (RecyclerView) findViewById(R.id.rv_exposure);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager
                (getSelfActivity());
        linearLayoutManager.setAutoMeasureEnabled(false);
        mExposureRecyclerView.setLayoutManager(linearLayoutManager);
        mExposureAdapter = new ExposureAdapter(mTop10s);
        mExposureRecyclerView.setAdapter(mExposureAdapter);
        mTextViewNoExposure = (TextView)findViewById(R.id.tv_noexposure);
        //初始化下拉窗口
        initPopupWindow();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Reached only from the loading view's retry callbacks. Popup selections open a progress
        // dialog instead, and both request callbacks close it with stopProgressDialog.
        mLoadingView.showLoading();
        requestTrendExposure();
    }

    private void initHeader() {
        mHeader = new MedicalGenericHeader(getSelfActivity());
        mHeader.setTitle("搜索曝光商品");
        mHeader.initSubTitle();
        mHeader.setSubTitle("（近7日）");
        mHeader.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
    }

    /**
     * 查询搜索曝光商品数据
     */
    private void requestTrendExposure() {
        // A new task is built on every call, so it picks up whatever selectType holds at that
        // moment.
        YunTaiNetTask<SearchExposureModel> netTask = new SearchExposureInfoTask(selectType);
        netTask.setOnCallback(new AjaxCallBackWrapper<SearchExposureModel>(getSelfActivity()) {

            @Override
            public void handleErrorType(int type) {
                // Failure shows the loading view's error state, whose retry calls refreshData. The
                // progress dialog opened by a popup selection is closed here as well.
                mLoadingView.showFail();
                stopProgressDialog();
            }

            @Override
            public void handleResult(SearchExposureModel model) {
                // The loading overlay is hidden first. It is then replaced by the no-more state
                // when the body is null or its returnFlag is anything other than Y, compared
                // ignoring case.
                mLoadingView.hide();
                stopProgressDialog();
                if (model == null) {
                    mLoadingView.showNoMore();
                    return;
                }
                if (!"Y".equalsIgnoreCase(model.getReturnFlag())) {
                    mLoadingView.showNoMore();
                    return;
                }
                // With false, every content view becomes visible and every placeholder is hidden.
                // The three checks below then hide the sections that have no data.
                setLoadingState(false);
                List<TrendListModel> trendListModel = model.getTrendList();
                // Only the first trend series is charted, and it must have a non-empty exposure
                // list. If the first entry has no points, the no-trend text shows even when later
                // entries hold data.
                if (!MedicalUtil.isListEmpty(trendListModel) && !MedicalUtil.isListEmpty
                        (trendListModel.get(0).getExposureList())) {
                    mTextViewNoTrend.setVisibility(View.GONE);
                    mBarLineView.setVisibility(View.VISIBLE);
                    bindChart(model.getX_coordinate(), model.getLy_coordinate(), model.getLunit(),
                            trendListModel.get(0));
                } else {
                    mBarLineView.setVisibility(View.GONE);
                    mTextViewNoTrend.setVisibility(View.VISIBLE);
                }
                List<KeywordModel> keywordModel = model.getKeywordList();
                // An empty or missing keyword list only hides the grid. mKeywords is not cleared
                // on this path, so the hidden grid still holds the previous response's keywords.
                if (MedicalUtil.isListEmpty(keywordModel)) {
                    mKeywordsRecyclerView.setVisibility(View.GONE);
                    mTextViewNoKeyWord.setVisibility(View.VISIBLE);
                } else {
                    mKeywordsRecyclerView.setVisibility(View.VISIBLE);
                    mTextViewNoKeyWord.setVisibility(View.GONE);
                    // Replacing the contents of the shared list, rather than assigning a new one,
                    // keeps the adapter's reference valid before notifyDataSetChanged.
                    mKeywords.clear();
                    mKeywords.addAll(keywordModel);
                    mKeywordsAdapter.notifyDataSetChanged();
                }

                List<Top10Model> top10Model = model.getTop10List();
                // Same pattern as the keywords: an empty top-ten list hides the list and shows its
                // placeholder, without clearing mTop10s.
                if(MedicalUtil.isListEmpty(top10Model)){
                    mExposureRecyclerView.setVisibility(View.GONE);
                    mTextViewNoExposure.setVisibility(View.VISIBLE);
                } else {
                    mExposureRecyclerView.setVisibility(View.VISIBLE);
                    mTextViewNoExposure.setVisibility(View.GONE);
                    mTop10s.clear();
                    mTop10s.addAll(top10Model);
                    mExposureAdapter.notifyDataSetChanged();
                }
            }
        });
        netTask.start();
    }

    /**
     * 初始化下拉窗口
     */
    private void initPopupWindow() {
        // The temporary LinearLayout is passed as the parent so the inflater can apply the root
        // element's layout parameters. attachToRoot is false, so the inflated view stays detached
        // and is handed to the PopupWindow.
        LinearLayout mRootLayout = new LinearLayout(getSelfActivity());
        View layout = LayoutInflater.from(this).inflate(R.layout
                .medical_popup_search_type_layout, mRootLayout, false);
        RelativeLayout mLayoutAll = (RelativeLayout) layout.findViewById(R.id.rl_all);
        RelativeLayout mLayoutPc = (RelativeLayout) layout.findViewById(R.id.rl_pc);
        RelativeLayout mLayoutApp = (RelativeLayout) layout.findViewById(R.id.rl_app);
        RelativeLayout mLayoutWap = (RelativeLayout) layout.findViewById(R.id.rl_wap);
        mTvAll = (TextView) layout.findViewById(R.id.tv_all);
        mTvPc = (TextView) layout.findViewById(R.id.tv_pc);
        mTvApp = (TextView) layout.findViewById(R.id.tv_app);
        mTvWap = (TextView) layout.findViewById(R.id.tv_wap);
        mIvAll = (ImageView) layout.findViewById(R.id.iv_all);
        mIvPc = (ImageView) layout.findViewById(R.id.iv_pc);
        mIvApp = (ImageView) layout.findViewById(R.id.iv_app);
        mIvWap = (ImageView) layout.findViewById(R.id.iv_wap);
        // All four rows follow the same steps. Tapping the current type only closes the popup.
        // Otherwise the row is highlighted (1 ALL, 2 PC, 3 APP, 4 WAP), the new type is stored
        // before the request reads it, the label is updated, the popup closes, the progress dialog
        // opens and the data is requested again.
        mLayoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("ALL".equalsIgnoreCase(selectType)) {
                    mPopupWindow.dismiss();
                } else {
                    updateTypeSelection(1);
                    selectType = "ALL";
                    mTextView.setText("所有端口");
                    mPopupWindow.dismiss();
                    setProgressDialog();
                    requestTrendExposure();
                }
            }
        });

        mLayoutPc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("PC".equalsIgnoreCase(selectType)) {
                    mPopupWindow.dismiss();
                } else {
                    updateTypeSelection(2);
                    selectType = "PC";
                    mTextView.setText("PC");
                    mPopupWindow.dismiss();
                    setProgressDialog();
                    requestTrendExposure();
                }
            }
        });

        mLayoutApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("APP".equalsIgnoreCase(selectType)) {
                    mPopupWindow.dismiss();
                } else {
                    updateTypeSelection(3);
                    selectType = "APP";
                    mTextView.setText("APP");
                    mPopupWindow.dismiss();
                    setProgressDialog();
                    requestTrendExposure();
                }
            }
        });
        mLayoutWap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("WAP".equalsIgnoreCase(selectType)) {
                    mPopupWindow.dismiss();
                } else {
                    updateTypeSelection(4);
                    selectType = "WAP";
                    mTextView.setText("WAP");
                    mPopupWindow.dismiss();
                    setProgressDialog();
                    requestTrendExposure();
                }
            }
        });
        // Created after the row listeners, which read mPopupWindow only when clicked, so the field
        // is set by then. The true argument makes the window focusable.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Every way of closing the popup passes through here: a row tap, a second tap on the label
        // or a touch outside. So the arrow always turns back down.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateArrowDown(mImageView);
            }
        });
        // Highlights ALL to match the initial selectType.
        updateTypeSelection(1);
    }

    /**
     * Sets each content section against its placeholder. false shows the chart, grid and list and
     * hides the three empty texts; true does the reverse. Only false is passed in this class.
     */
    private void setLoadingState(boolean finished) {
        mBarLineView.setVisibility(finished ? View.GONE : View.VISIBLE);
        mKeywordsRecyclerView.setVisibility(finished ? View.GONE : View.VISIBLE);
        mExposureRecyclerView.setVisibility(finished ? View.GONE : View.VISIBLE);
        mTextViewNoTrend.setVisibility(finished ? View.VISIBLE : View.GONE);
        mTextViewNoKeyWord.setVisibility(finished ? View.VISIBLE : View.GONE);
        mTextViewNoExposure.setVisibility(finished ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新下拉列表选中模块
     *
     * @param index 选中项
     */
    private void updateTypeSelection(int index) {
        // index runs from 1 to 4 for ALL, PC, APP and WAP. The matching row gets blue text and its
        // check icon; the others get grey text and no icon. Any other value greys every row and
        // hides every icon.
        mTvAll.setTextColor(getResources().getColor(index == 1 ? R.color
                .medical_color_007eff : R.color.color_666666));
        mTvPc.setTextColor(getResources().getColor(index == 2 ? R.color
                .medical_color_007eff : R.color.color_666666));
        mTvApp.setTextColor(getResources().getColor(index == 3 ? R.color
                .medical_color_007eff : R.color.color_666666));
        mTvWap.setTextColor(getResources().getColor(index == 4 ? R.color
                .medical_color_007eff : R.color.color_666666));
        mIvAll.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        mIvPc.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        mIvApp.setVisibility(index == 3 ? View.VISIBLE : View.GONE);
        mIvWap.setVisibility(index == 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定折线图数据
     * @param xAxisList x 轴刻度
     * @param yAxisData y 轴刻度
     * @param lunit 单位
     * @param trendListModel 趋势数据
     */
    private void bindChart(List<String> xAxisList, List<String> yAxisData, String lunit,
                           TrendListModel trendListModel) {
        // The chart is reset first. If anything inside the try throws, for example on a null axis
        // list, the exception is only printed, and the view stays in its reset state while
        // remaining visible.
        mBarLineView.reset();
        try {
            //x 轴数据
            String[] sites = new String[xAxisList.size()];
            //y 轴数据
            String[] visits = new String[yAxisData.size()];
            BarLineEntity barLineEntity = new BarLineEntity();
            List<BarLinePoint> points = new ArrayList<>();
            if (!MedicalUtil.isListEmpty(trendListModel.getExposureList())) {
                // Each exposure entry becomes one chart point, labelled by its statistic time and
                // holding its unitless value. Every point is given the same colour resource id.
                for (TrendModel childTrendModel : trendListModel.getExposureList()) {
                    BarLinePoint point = new BarLinePoint(childTrendModel.getStatisTime(),
                            childTrendModel.getUnitlessValue());
                    point.setBarCurveNorColor(R.color.medical_color_65a9ff);
                    points.add(point);
                }
            }
            BarLine line = new BarLine();
            line.setPoints(points);

            barLineEntity.setLine(line);
            // The arrays are sized to their lists, so toArray fills and returns them rather than
            // allocating new ones.
            barLineEntity.setxAxisData(xAxisList.toArray(sites));
            barLineEntity.setYAxisData(yAxisData.toArray(visits));
            mBarLineView.setLine(barLineEntity);
            mBarLineView.setUnit(lunit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换下拉窗口
     */
    private void togglePopupWindow() {
        // Opening rotates the arrow up and then shows the popup below the pop_arc view. Closing
        // relies on the dismiss listener to rotate the arrow back, so it is not turned here.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            rotateArrowUp(mImageView);
            mPopupWindow.showAsDropDown(findViewById(R.id.pop_arc));
        }
    }

    // 旋转箭头向上动画
    private void rotateArrowUp(View view) {
        // Turns from 0 to 180 degrees in 100 ms. rotateArrowDown continues from 180 to 360, which
        // looks the same as 0, so the next opening can start again from 0 without a visible jump.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
        animator.setDuration(100);
        animator.start();
    }

    // 旋转箭头向下动画
    private void rotateArrowDown(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f);
        animator.setDuration(100);
        animator.start();
    }

    @Override
    public void onClick(View v) {
        togglePopupWindow();
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
