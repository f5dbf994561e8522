/*
 * Shows one service's details, chosen by the "serverId" Intent extra. initData shows the loading
 * view and calls loadDetail, which asks PluginController.queryServiceDetail for the record. When
 * the body, the detail bean and the record are all present and both return flags are "Y", the
 * callback fills the header views, the star rating and four fragment-backed tabs; every other
 * outcome shows the fail view. serverItem stays null until that success, and the score area's
 * click does nothing while it is null.
 */
package com.mivaro.msop.pluginmanager.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.pluginmanager.R;
import com.mivaro.msop.pluginmanager.adapter.PluginDetailPagerAdapter;
import com.mivaro.msop.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.pluginmanager.controller.PluginController;
import com.mivaro.msop.pluginmanager.model.detail.detail.PluginDetailBean;
import com.mivaro.msop.pluginmanager.model.detail.detail.PluginDetailBody;
import com.mivaro.msop.pluginmanager.model.detail.detail.PluginDetailItem;
import com.mivaro.msop.pluginmanager.ui.fragment.detail.PluginDetailFragment;
import com.mivaro.msop.pluginmanager.ui.fragment.detail.PluginJudgeFragment;
import com.mivaro.msop.pluginmanager.ui.fragment.detail.PluginRecordsFragment;
import com.mivaro.msop.pluginmanager.ui.fragment.detail.PluginTutorialFragment;
import com.mivaro.msop.pluginmanager.utils.PluginUtility;
import com.mivaro.msop.pluginmanager.widget.ScorePopupWindow;
import com.mivaro.msop.pluginmanager.widget.ViewStar;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * FileName: PluginDetailActivity
 * Description: 服务详情界面
 */
public class PluginDetailActivity extends PluginBaseActivity implements View.OnClickListener {
    private Context context;
    private OpenplatFormLoadingView loadingView;//加载布局

    private ImageView iconView;//服务icon图标
    private TextView nameText;//服务名称
    private TextView introText;//服务简介
    private TextView priceText;//服务价格

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Titles and fragments are added in the same order, so entry i of each list describes the same
     * tab.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();

    /**
     * Read from the Intent in initView; sent as the service code and passed to the evaluation and
     * records fragments.
     */
    private String serverId;//服务ID
    /**
     * Set only after a fully successful detail response; the score popup reads its values from it.
     */
    private PluginDetailItem serverItem;//服务详情

    private ViewStar ratingView;//评星
    /**
     * Created on the first tap and reused afterwards, so it keeps the scores it was built with.
     */
    private ScorePopupWindow scorePopup;//评星弹窗

    @Override
    protected final int getLayoutId() {
        return R.layout.plugin_detail_activity;
    }

    @Override
    protected final void initView() {
        //页头
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.plugin_manager_detail));
        headerBuilder.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        Intent intent = getIntent();
        serverId = intent.getStringExtra("serverId");
        context = this;
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        iconView = (ImageView) findViewById(R.id.plugin_detail_imageView);
        nameText = (TextView) findViewById(R.id.tv_plugin_detail_name);
        introText = (TextView) findViewById(R.id.tv_plugin_intro);
        priceText = (TextView) findViewById(R.id.tv_plugin_price_area);
        //评星模块
        LinearLayout scoreLayout = (LinearLayout) findViewById(R.id.ll_score_view);
        ratingView = (ViewStar) findViewById(R.id.vs_courier_star);

        tabLayout = (TabLayout) findViewById(R.id.tab_plugin_detail);
        viewPager = (ViewPager) findViewById(R.id.vp_plugin_detail);

        //评分弹窗
        scoreLayout.setOnClickListener(this);

        // Only the no-data message is set here; loadDetail sets the fail message before each
        // request.
        loadingView.setNoMoreMessage(getString(R.string.plugin_manager_no_data));
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onReload() {
                loadingView.showLoading();
                loadDetail(serverId);
            }

            @Override
            public final void onRetry() {
                loadingView.showLoading();
                loadDetail(serverId);
            }
        });
    }

    @Override
    protected final void initData() {
        loadingView.showLoading();
        loadDetail(serverId);
    }

    @Override
    public void onClick(View v) {
        // Ignores taps until a detail has loaded, because the popup is built from serverItem.
        if (v.getId() == R.id.ll_score_view && serverItem != null) {
            try {
                if (scorePopup == null) {
                    // If construction throws, the exception is printed, scorePopup stays null and
                    // the next tap tries again.
                    scorePopup = new ScorePopupWindow(this, serverItem.getScores(), serverItem.getConsistentDesc(),
                            serverItem.getProfessional(), serverItem.getServiceAttitude());
                }
                // The popup is anchored to the window's decor view at the bottom with no offset.
                View rootView = getWindow().getDecorView();
                scorePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadDetail(String serviceCode) {
        // Setting the detail-specific fail text first means any failed response of this request
        // shows it.
        loadingView.setFailMessage(getString(R.string.plugin_detail_activity_error));
        PluginController.queryServiceDetail(serviceCode, new AjaxCallBackWrapper((OpenplatFormBaseActivity) context) {
            @Override
            public final void onResult(Object basebean) {
                PluginDetailBody body = (PluginDetailBody) basebean;
                if (body != null) {
                    String returnFlag = body.getReturnFlag();
                    PluginDetailBean detailBean = body.getFuwuDetail();
                    // A null body, a null detail bean or an outer flag other than "Y" all fall
                    // through to the showFail at the end.
                    if (detailBean != null) {
                        PluginDetailItem detailItem = detailBean.getServer();
                        if (!TextUtils.isEmpty(returnFlag) && "Y".equals(returnFlag)) {
                            // The record must be present and the inner flag "Y" as well; only then
                            // does serverItem get set.
                            if (detailItem != null && !TextUtils.isEmpty(detailBean.getReturnFlag()) && "Y".equals(detailBean.getReturnFlag())) {
                                serverItem = detailItem;
                                loadingView.hideLoading();
                                String serverDetailUrl = detailItem.getServerDetailUrl();
                                String serverTutorialsUrl = detailItem.getServerTutorialsUrl();
                                // Four tabs in a fixed order: details, evaluations, tutorial and
                                // order records, each paired with the fragment added below at the
                                // same index.
                                tabTitles.add("服务详情");
                                tabTitles.add("用户评价");
                                tabTitles.add("使用教程");
                                tabTitles.add("订购记录");
                                PluginDetailFragment detailFragment = PluginDetailFragment.newInstance(serverDetailUrl);
                                PluginJudgeFragment judgeFragment = PluginJudgeFragment.newInstance(serverId);
                                PluginTutorialFragment tutorialFragment = PluginTutorialFragment.newInstance(serverTutorialsUrl);
                                PluginRecordsFragment recordsFragment = PluginRecordsFragment.newInstance(serverId);
                                tabFragments.add(detailFragment);
                                tabFragments.add(judgeFragment);
                                tabFragments.add(tutorialFragment);
                                tabFragments.add(recordsFragment);
                                PluginDetailPagerAdapter adapter = new PluginDetailPagerAdapter(getFragmentManager(), tabFragments, tabTitles);
                                viewPager.setAdapter(adapter);
                                // A limit of 4 with four pages keeps all the other pages alive
                                // while the user switches tabs.
                                viewPager.setOffscreenPageLimit(4);
                                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                                // Binds the tabs to the pager, so tab labels come from the adapter
                                // built with tabTitles.
                                tabLayout.setupWithViewPager(viewPager);

                                ImageLoadUtils.loadImage(PluginDetailActivity.this.context, iconView, detailItem.getServerIconUrl());
                                // A null or empty name or summary is shown as an empty string.
                                String serverName = TextUtils.isEmpty(detailItem.getServerName()) ? "" : detailItem.getServerName();
                                nameText.setText(serverName);
                                String serverSummary = TextUtils.isEmpty(detailItem.getServerSummary()) ? "" : detailItem.getServerSummary();
                                introText.setText(serverSummary);
                                String low = TextUtils.isEmpty(detailItem.getLowPrice()) ? "" : detailItem.getLowPrice();
                                String high = TextUtils.isEmpty(detailItem.getHigePrice()) ? "" : detailItem.getHigePrice();
                                // Both prices empty gives a blank label; otherwise the text is
                                // "low-high" with any missing side left empty, e.g. low "10" and
                                // no high price shows "10-".
                                if (TextUtils.isEmpty(detailItem.getLowPrice()) && TextUtils.isEmpty(detailItem.getHigePrice())) {
                                    priceText.setText("");
                                } else {
                                    priceText.setText(String.format("%s-%s", low, high));
                                }
                                //评分
                                ratingView.setRating(PluginUtility.toStarRating(detailItem.getScores()));
                                ratingView.setRatingString(PluginUtility.formatScore(detailItem.getScores()));
                                // Returning here skips the showFail calls that every other path
                                // reaches.
                                return;
                            }
                            // Outer flag was "Y" but the record or the inner flag failed the
                            // check.
                            loadingView.showFail();
                            return;
                        }
                    }
                }
                loadingView.showFail();
            }

            @Override
            public final void onNetError() {
                // A network error hides the spinner and then shows the fail view with its own
                // text.
                loadingView.hideLoading();
                // This message replaces the default fail text until the next load.
                loadingView.setFailMessage("网络异常");
                loadingView.showFail();
            }
        });
    }

    /**
     * 返回承载插件的Activity
     *
     * @return 当前Activity
     */
    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * 目标插件标识ID
     *
     * @return 返回目标插件标识ID
     */
    @Override
    public final String getPluginId() {
        return null;
    }
}
