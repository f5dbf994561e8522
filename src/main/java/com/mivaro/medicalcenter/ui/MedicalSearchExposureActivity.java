/*
 * Shows the last seven days of search exposure data, filtered by terminal type, as a trend chart,
 * a keyword grid and a top-products list. initView wires the views, the loading view's retry hooks
 * and a popup of four terminal options. Picking a new option stores it in terminalType, and
 * loadExposureData sends that value with a new SearchExposureInfoTask. On success the callback
 * fills all three sections and shows each one's empty-text view instead when it has no data. The
 * keyword and top-product lists belong to the activity and are shared with their adapters, so they
 * are refilled in place and then the adapters are notified.
 */
package com.mivaro.medicalcenter.ui;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.adapter.ExposureAdapter;
import com.mivaro.medicalcenter.adapter.KeywordAdapter;
import com.mivaro.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.medicalcenter.model.KeywordModel;
import com.mivaro.medicalcenter.model.SearchExposureModel;
import com.mivaro.medicalcenter.model.Top10Model;
import com.mivaro.medicalcenter.model.TrendListModel;
import com.mivaro.medicalcenter.model.TrendModel;
import com.mivaro.medicalcenter.task.SearchExposureInfoTask;
import com.mivaro.medicalcenter.util.MedicalUtil;
import com.mivaro.medicalcenter.widget.BarLine;
import com.mivaro.medicalcenter.widget.BarLineEntity;
import com.mivaro.medicalcenter.widget.BarLinePoint;
import com.mivaro.medicalcenter.widget.BarLineView;
import com.mivaro.medicalcenter.widget.MedicalGenericHeader;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索曝光商品的数据页
 */
public class MedicalSearchExposureActivity extends MedicalCenterBaseActivity implements View.OnClickListener {
    private MedicalGenericHeader header;
    /**
     * Created at the end of initView, after the option listeners that use it; those listeners only
     * run on a click, so the field is set by then.
     */
    PopupWindow typePopup;
    /**
     * Shows the label of the chosen terminal type and opens or closes the popup when tapped.
     */
    TextView terTypeView;
    /**
     * Rotated to point down while the popup is open and back again when it closes.
     */
    ImageView arrowIcon;
    private TextView allText;
    private TextView pcText;
    private TextView appText;
    private TextView wapText;
    private ImageView allIcon;
    private ImageView pcIcon;
    private ImageView appIcon;
    private ImageView wapIcon;

    private BarLineView chartView;
    private TextView noTrendText;

    private RecyclerView keywordRecycler;
    private KeywordAdapter keywordAdapter;
    /**
     * The same list instance is handed to KeywordAdapter, so it is cleared and refilled rather
     * than replaced, which keeps the adapter pointing at current data.
     */
    private List<KeywordModel> keywordList = new ArrayList<>();
    private TextView noKeywordText;

    private RecyclerView exposureRecycler;
    private ExposureAdapter exposureAdapter;
    /**
     * Shared with ExposureAdapter by reference, like keywordList, and refilled in place on each
     * successful load.
     */
    private List<Top10Model> top10List = new ArrayList<>();
    private TextView noExposureText;

    private OpenplatFormLoadingView loadingView;

    /**
     * Holds "ALL", "PC", "APP" or "WAP" as set by the popup options; each call to loadExposureData
     * reads it, and it starts as "ALL" to match the first highlighted row.
     */
    String terminalType = "ALL";//终端类型

    @Override
    protected final int getLayoutId() {
        return R.layout.medical_activity_search_exposure_layout;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected final void initView() {
        header = new MedicalGenericHeader(this);
        header.setTitle("搜索曝光商品");
        header.showSubTitle();
        header.setSubTitle("（近7日）");
        header.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        // Both retry paths show the loading state and request again with whatever terminal type is
        // currently selected.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onReload() {
                loadingView.showLoading();
                loadExposureData();
            }

            @Override
            public void onRefresh() {
                loadingView.showLoading();
                loadExposureData();
            }
        });

        terTypeView = (TextView) findViewById(R.id.terType);
        terTypeView.setOnClickListener(this);
        arrowIcon = (ImageView) findViewById(R.id.icon);

        chartView = (BarLineView) findViewById(R.id.chart_view);
        noTrendText = (TextView) findViewById(R.id.tv_notrend);

        keywordRecycler = (RecyclerView) findViewById(R.id.rv_keyword);
        // Four keywords per row, filling downward.
        GridLayoutManager keywordLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        keywordLayoutManager.setAutoMeasureEnabled(false);
        keywordRecycler.setLayoutManager(keywordLayoutManager);
        keywordAdapter = new KeywordAdapter(keywordList);
        keywordRecycler.setAdapter(keywordAdapter);
        noKeywordText = (TextView) findViewById(R.id.tv_nokeyword);

        exposureRecycler = (RecyclerView) findViewById(R.id.rv_exposure);
        LinearLayoutManager exposureLayoutManager = new LinearLayoutManager(this);
        keywordLayoutManager.setAutoMeasureEnabled(false);
        exposureRecycler.setLayoutManager(exposureLayoutManager);
        exposureAdapter = new ExposureAdapter(top10List);
        exposureRecycler.setAdapter(exposureAdapter);
        noExposureText = (TextView) findViewById(R.id.tv_noexposure);

        //点击悬浮菜单
        View popupView = LayoutInflater.from(this).inflate(R.layout.medical_popup_search_type_layout, new LinearLayout(this), false);
        RelativeLayout allTypeLay = (RelativeLayout) popupView.findViewById(R.id.rl_all);
        RelativeLayout pcTypeLay = (RelativeLayout) popupView.findViewById(R.id.rl_pc);
        RelativeLayout appTypeLay = (RelativeLayout) popupView.findViewById(R.id.rl_app);
        RelativeLayout wapTypeLay = (RelativeLayout) popupView.findViewById(R.id.rl_wap);
        allText = (TextView) popupView.findViewById(R.id.tv_all);
        pcText = (TextView) popupView.findViewById(R.id.tv_pc);
        appText = (TextView) popupView.findViewById(R.id.tv_app);
        wapText = (TextView) popupView.findViewById(R.id.tv_wap);
        allIcon = (ImageView) popupView.findViewById(R.id.iv_all);
        pcIcon = (ImageView) popupView.findViewById(R.id.iv_pc);
        appIcon = (ImageView) popupView.findViewById(R.id.iv_app);
        wapIcon = (ImageView) popupView.findViewById(R.id.iv_wap);

        // Tapping the row that is already selected only closes the popup and skips the reload;
        // otherwise the row is highlighted, the type and label change, and data is fetched again
        // with the new type.
        allTypeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("ALL".equalsIgnoreCase(terminalType)){//重复点击
                    typePopup.dismiss();
                    return;
                }
                updateTypeTabs(1);
                terminalType = "ALL";
                terTypeView.setText("所有端口");
                typePopup.dismiss();
                showProgress();
                loadExposureData();
            }
        });
        pcTypeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("PC".equalsIgnoreCase(terminalType)){//重复点击
                    typePopup.dismiss();
                    return;
                }
                updateTypeTabs(2);
                terminalType = "PC";
                terTypeView.setText("PC");
                typePopup.dismiss();
                showProgress();
                loadExposureData();
            }
        });
        appTypeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("APP".equalsIgnoreCase(terminalType)){//重复点击
                    typePopup.dismiss();
                    return;
                }
                updateTypeTabs(3);
                terminalType = "APP";
                terTypeView.setText("APP");
                typePopup.dismiss();
                showProgress();
                loadExposureData();
            }
        });
        wapTypeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("WAP".equalsIgnoreCase(terminalType)){//重复点击
                    typePopup.dismiss();
                    return;
                }
                updateTypeTabs(4);
                terminalType = "WAP";
                terTypeView.setText("WAP");
                typePopup.dismiss();
                showProgress();
                loadExposureData();
            }
        });

        // The transparent background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        typePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        typePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);
        // Runs on every kind of close: an option pick, an outside tap or the toggle. It turns the
        // arrow from 180 to 360 degrees, which looks the same as the starting 0 and reverses the
        // 0-to-180 turn made on opening.
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(arrowIcon, "rotation", new float[]{180, 360});
                animator.setDuration(100);
                animator.start();
            }
        });
        // Highlights the "ALL" row to match the initial terminalType.
        updateTypeTabs(1);
    }

    /**
     * Indexes 1 to 4 map to ALL, PC, APP and WAP. The matching row gets blue text and its check
     * icon, and the other rows get grey text with the icon gone. For example, 3 highlights only
     * APP, and any other number leaves no row highlighted.
     */
    private void updateTypeTabs(int type) {
        allText.setTextColor(getResources().getColor(type == 1 ? R.color.medical_color_007eff : R.color.color_666666));
        pcText.setTextColor(getResources().getColor(type == 2 ? R.color.medical_color_007eff : R.color.color_666666));
        appText.setTextColor(getResources().getColor(type == 3 ? R.color.medical_color_007eff : R.color.color_666666));
        wapText.setTextColor(getResources().getColor(type == 4 ? R.color.medical_color_007eff : R.color.color_666666));
        allIcon.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        pcIcon.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        appIcon.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        wapIcon.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
    }
    
    final void loadExposureData(){
        // A new task is built on every call, so the terminal type is the one selected at call
        // time.
        SearchExposureInfoTask task = new SearchExposureInfoTask(terminalType);
        task.setCallback(new AjaxCallBackWrapper(this) {

            @Override
            public void onSuccess(Object o) {
                SearchExposureModel dataResult = (SearchExposureModel) o;
                // Both loading indicators are hidden before the result is checked, so every
                // outcome below starts from a cleared loading state.
                loadingView.hideLoading();
                hideProgress();

                // A null result, or a return flag other than "Y", shows the loading view's no-data
                // state. Otherwise all three sections are first made visible, and each is hidden
                // again below only if its own data is empty.
                if (dataResult == null) {
                    loadingView.showNoData();
                } else if ("Y".equalsIgnoreCase(dataResult.getReturnFlag())) {    //判断请求是否成功
                    chartView.setVisibility(View.VISIBLE);
                    keywordRecycler.setVisibility(View.VISIBLE);
                    exposureRecycler.setVisibility(View.VISIBLE);
                    noTrendText.setVisibility(View.GONE);
                    noKeywordText.setVisibility(View.GONE);
                    noExposureText.setVisibility(View.GONE);

                    //曝光趋势图
                    final List<TrendListModel> trendList = dataResult.getTrendList();
                    // The chart needs a non-empty trend list whose first entry has exposure
                    // points; only that first series is ever drawn.
                    if (MedicalUtil.isListEmpty(trendList) || MedicalUtil.isListEmpty(trendList.get(0).getExposureList())) {
                        chartView.setVisibility(View.GONE);
                        noTrendText.setVisibility(View.VISIBLE);
                    } else {
                        noTrendText.setVisibility(View.GONE);
                        chartView.setVisibility(View.VISIBLE);

                        final List<String> xList = dataResult.getX_coordinate();//时间坐标
                        final List<String> yList = dataResult.getLy_coordinate();//曝光量坐标
                        final String unit = dataResult.getLunit();//曝光量单位
                        final TrendListModel trendModel = trendList.get(0);//获取曝光趋势图集合
                        // Clears the previous chart before a new line is set, so switching
                        // terminal type does not stack lines.
                        chartView.reset();
                        // If xList or yList is null, size() throws and the catch only logs it,
                        // leaving the chart reset and empty while the other sections still update.
                        try {
                            // The arrays are sized exactly to their lists, so toArray fills and
                            // returns these same arrays.
                            String[] xData = new String[xList.size()];
                            String[] yData = new String[yList.size()];
                            BarLineEntity lineEntity = new BarLineEntity();

                            BarLine line;
                            //变化曲线
                            List<BarLinePoint> points = new ArrayList<BarLinePoint>();
                            if (!MedicalUtil.isListEmpty(trendModel.getExposureList())) {
                                for(TrendModel changeModel : trendModel.getExposureList()){
                                    // Each point pairs a time label with its unitless value; the
                                    // unit string is passed to the chart separately.
                                    BarLinePoint changePoint = new BarLinePoint(changeModel.getStatisTime(), changeModel.getUnitlessValue());
                                    changePoint.setBarCurveNorColor(R.color.medical_color_65a9ff);
                                    points.add(changePoint);
                                }
                            }

                            line = new BarLine();
                            line.setPoints(points);

                            lineEntity.setLine(line);
                            lineEntity.setxAxisData(xList.toArray(xData));//时间坐标系数据
                            lineEntity.setYAxisData(yList.toArray(yData));//统计坐标系数据
                            chartView.setLine(lineEntity);
                            chartView.setUnit(unit);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    //搜索热词
                    if (MedicalUtil.isListEmpty(dataResult.getKeywordList())) {
                        keywordRecycler.setVisibility(View.GONE);
                        noKeywordText.setVisibility(View.VISIBLE);
                    } else {
                        keywordRecycler.setVisibility(View.VISIBLE);
                        noKeywordText.setVisibility(View.GONE);
                        keywordList.clear();
                        keywordList.addAll(dataResult.getKeywordList());
                        keywordAdapter.notifyDataSetChanged();
                    }

                    //曝光商品TOP10
                    if (MedicalUtil.isListEmpty(dataResult.getTop10List())) {
                        exposureRecycler.setVisibility(View.GONE);
                        noExposureText.setVisibility(View.VISIBLE);
                    } else {
                        exposureRecycler.setVisibility(View.VISIBLE);
                        noExposureText.setVisibility(View.GONE);
                        top10List.clear();
                        top10List.addAll(dataResult.getTop10List());
                        exposureAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The request came back but the flag was not "Y"; earlier section contents
                    // stay in place under the no-data state.
                    loadingView.showNoData();
                }
            }

            @Override
            public void onFailure() {
                // Failure shows the error state, whose reload hook retries; the lists keep their
                // previous contents.
                loadingView.showError();
                hideProgress();
            }
        });
        task.execute();
    }
    @Override
    protected final void initData() {
        // Starts the first load with the default "ALL" terminal type.
        loadExposureData();
    }

    /**
     * 弹起/收起终端类型选项
     */
    @Override
    public void onClick(View v) {
        // Tapping the label while the popup is open closes it, and the dismiss listener turns the
        // arrow back.
        if(typePopup.isShowing()){
            typePopup.dismiss();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowIcon, "rotation", new float[]{0, 180});
            animator.setDuration(100);
            animator.start();
            // The popup drops down below the pop_arc view rather than below the tapped label.
            typePopup.showAsDropDown(findViewById(R.id.pop_arc));
        }
    }

    @Override
    public final String getPageName() {
        return null;
    }
}
