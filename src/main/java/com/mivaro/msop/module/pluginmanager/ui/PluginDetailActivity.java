/*
 * Shows one plugin's detail screen. initView reads the serverId extra and binds the header,
 * loading view and score row, and initData shows the spinner and calls loadDetail. loadDetail
 * fetches the detail through PluginController. Its callback either shows the fail state, or stores
 * serverItem, fills the icon, name, summary, price and rating, and builds four tabs in setupTabs.
 * serverItem is shared with onClick, which opens a score popup only after a detail has loaded.
 * Retry taps on the fail or empty state rerun loadDetail for the same serverId.
 */
package com.mivaro.msop.module.pluginmanager.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.msop.module.pluginmanager.adapter.PluginDetailPagerAdapter;
import com.mivaro.msop.module.pluginmanager.base.PluginBaseActivity;
import com.mivaro.msop.module.pluginmanager.controller.PluginController;
import com.mivaro.msop.module.pluginmanager.model.detail.detail.PluginDetailBean;
import com.mivaro.msop.module.pluginmanager.model.detail.detail.PluginDetailBody;
import com.mivaro.msop.module.pluginmanager.model.detail.detail.PluginDetailItem;
import com.mivaro.msop.module.pluginmanager.ui.fragment.detail.PluginDetailFragment;
import com.mivaro.msop.module.pluginmanager.ui.fragment.detail.PluginJudgeFragment;
import com.mivaro.msop.module.pluginmanager.ui.fragment.detail.PluginRecordsFragment;
import com.mivaro.msop.module.pluginmanager.ui.fragment.detail.PluginTutorialFragment;
import com.mivaro.msop.module.pluginmanager.utils.PluginUtility;
import com.mivaro.msop.module.pluginmanager.widget.ScorePopupWindow;
import com.mivaro.msop.module.pluginmanager.widget.ViewStar;
import com.mivaro.msopp.R;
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
 * @description 插件详情界面
 */
public class PluginDetailActivity extends PluginBaseActivity implements View.OnClickListener {
    /**
     * Service id read from the "serverId" intent extra in initView, and null if the extra is
     * absent. It is passed to loadDetail and to the judge and records tabs.
     */
    private String serverId;
    /**
     * This activity, kept so the network callback can be bound to it and the icon can be loaded
     * against it.
     */
    private Context context;
    /**
     * 加载布局
     **/
    private OpenplatFormLoadingView loadingView;
    /**
     * 插件图标
     **/
    private ImageView iconView;
    /**
     * 插件名称
     **/
    private TextView nameView;
    /**
     * 插件描述
     **/
    private TextView introView;
    /**
     * 价格区间
     **/
    private TextView priceView;
    /**
     * 插件评分
     **/
    private ViewStar starView;
    /**
     * 选项卡
     **/
    private TabLayout tabLayout;
    /**
     * 滑动视图
     **/
    private ViewPager viewPager;

    /**
     * Last detail that passed every check in loadDetail. It stays null until then, which makes
     * onClick ignore taps on the score row.
     */
    private PluginDetailItem serverItem;
    /**
     * Built on the first score tap and reused afterwards, so it keeps the scores of the serverItem
     * present at that first tap.
     */
    private ScorePopupWindow scorePopupWindow;
    /**
     * 选项卡数据
     **/
    private List<String> tabTitles = new ArrayList<>();
    /**
     * fragment集合
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 获取服务详情
     *
     * @param serverId 服务id
     */
    private void loadDetail(String serverId) {
        loadingView.setFailMessage(getString(R.string.plugin_detail_activity_error));
        // The response is accepted only when the outer returnFlag is "Y", the inner bean exists
        // with its own returnFlag "Y", and its server item is non-null. Every other outcome shows
        // the fail state and leaves the header views unchanged.
        PluginController.getFuwuDetail(serverId, new AjaxCallBackWrapper<PluginDetailBody>(
                (OpenplatFormBaseActivity) context) {
            @Override
            public void handleErrorType(int type) {
                // Replaces the fail message set in initView. It is restored at the start of the
                // next load.
                loadingView.hide();
                loadingView.setFailMessage("网络异常");
                loadingView.showFail();
            }

            @Override
            public void handleResult(PluginDetailBody result) {
                if (result == null) {
                    loadingView.showFail();
                    return;
                }
                String returnFlag = result.getReturnFlag();
                PluginDetailBean detailBean = result.getFuwuDetail();
                if (detailBean == null) {
                    loadingView.showFail();
                    return;
                }
                PluginDetailItem detailItem = detailBean.getServer();
                // An empty outer flag fails here, before detailItem is used.
                if (TextUtils.isEmpty(returnFlag)) {
                    loadingView.showFail();
                    return;
                }
                if ("Y".equals(returnFlag)) {
                    if (detailItem == null || TextUtils.isEmpty(detailBean.getReturnFlag()) ||
                            !"Y".equals(detailBean.getReturnFlag())) {
                        loadingView.showFail();
                        return;
                    }
                    // Stored before the views are filled, so a score tap from now on has data for
                    // the popup.
                    serverItem = detailItem;
                    loadingView.hide();
                    // Tabs are built only on success, from the item's detail and tutorial URLs.
                    // The other two tabs use serverId instead.
                    setupTabs(detailItem.getServerDetailUrl(),detailItem.getServerTutorialsUrl());
                    ImageLoadUtils.loadBitmap(context, iconView, detailItem.getServerIconUrl());
                    String serverName = TextUtils.isEmpty(detailItem.getServerName()) ? "" : detailItem
                            .getServerName();
                    nameView.setText(serverName);
                    String summary = TextUtils.isEmpty(detailItem.getServerSummary()) ? "" : detailItem
                            .getServerSummary();
                    introView.setText(summary);

                    String lowPrice = TextUtils.isEmpty(detailItem.getLowPrice()) ? "" : detailItem
                            .getLowPrice();
                    String higePrice = TextUtils.isEmpty(detailItem.getHigePrice()) ? "" : detailItem.getHigePrice();
                    // Each end is blanked when empty, and the range is shown when either end is
                    // present. Low "10" and high "50" give "¥ 10-50", low "10" with no high gives
                    // "¥ 10-", and both empty clear the text.
                    if (TextUtils.isEmpty(detailItem.getLowPrice()) && TextUtils.isEmpty(detailItem.getHigePrice())) {
                        priceView.setText("");
                    } else {
                        priceView.setText("¥ " + String.format("%s-%s", lowPrice, higePrice));
                    }

                    // The star value and its label both come from getScores through PluginUtility.
                    starView.setRating(PluginUtility.toStarRating(detailItem.getScores()));
                    starView.setRatingString(PluginUtility.formatScore(detailItem.getScores()));
                } else {
                    loadingView.showFail();
                }
            }
        });
    }

    /**
     * 设置选项卡
     */
    private void setupTabs(String detailUrl, String tutorialsUrl) {
        // Titles and fragments are appended in the same order and handed to the adapter together,
        // so the n-th title belongs to the n-th fragment.
        tabTitles.add("服务详情");
        tabTitles.add("用户评价");
        tabTitles.add("使用教程");
        tabTitles.add("订购记录");

        PluginDetailFragment detailFragment = PluginDetailFragment.newInstance(detailUrl);
        PluginJudgeFragment judgeFragment = PluginJudgeFragment.newInstance(serverId);
        PluginTutorialFragment tutorialFragment = PluginTutorialFragment.newInstance(tutorialsUrl);
        PluginRecordsFragment recordsFragment = PluginRecordsFragment.newInstance(serverId);
        fragments.add(detailFragment);
        fragments.add(judgeFragment);
        fragments.add(tutorialFragment);
        fragments.add(recordsFragment);

        PluginDetailPagerAdapter adapter = new PluginDetailPagerAdapter(getSupportFragmentManager(), fragments,
                tabTitles);
        viewPager.setAdapter(adapter);
        // 设置ViewPager最大缓存的页面个数
        viewPager.setOffscreenPageLimit(4);
        // With four pages, the offscreen limit above keeps every tab's fragment alive while
        // switching. MODE_FIXED spreads the four tabs across the width, and setupWithViewPager
        // takes the tab labels from the adapter's page titles.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected int getContentView() {
        return R.layout.plugin_detail_activity;
    }

    @Override
    protected void initData() {
        // Relies on initView having run first, since loadingView and serverId are assigned there.
        loadingView.showLoading();
        loadDetail(serverId);
    }

    @Override
    protected void initView() {
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.setTitle(getString(R.string.plugin_manager_detail));
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        serverId = getIntent().getStringExtra("serverId");
        context = this;
        loadingView = findViewById(R.id.loading_view);
        iconView = findViewById(R.id.plugin_detail_imageView);
        nameView = findViewById(R.id.tv_plugin_detail_name);
        introView = findViewById(R.id.tv_plugin_intro);
        priceView = findViewById(R.id.tv_plugin_price_area);
        LinearLayout scoreView = findViewById(R.id.ll_score_view);
        starView = findViewById(R.id.vs_courier_star);
        tabLayout = findViewById(R.id.tab_plugin_detail);
        viewPager = findViewById(R.id.vp_plugin_detail);

        // Taps on the score row are handled in onClick below.
        scoreView.setOnClickListener(this);
        loadingView.setNoMoreMessage(getString(R.string.plugin_manager_no_data));
        loadingView.setFailMessage(getString(R.string.plugin_detail_activity_error));
        // Retrying from either the fail state or the empty state shows the spinner and sends the
        // same request again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadDetail(serverId);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadDetail(serverId);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_score_view:
                // Taps are ignored until a detail has loaded.
                if (serverItem == null) {
                    return;
                }
                // Checked exceptions from building or showing the popup are printed, and the tap
                // does nothing more.
                try {
                    if (scorePopupWindow == null) {
                        scorePopupWindow = new ScorePopupWindow(this, serverItem.getScores(), serverItem
                                .getConsistentDesc(), serverItem.getProfessional(), serverItem
                                .getServiceAttitude());
                    }
                    View window = getWindow().getDecorView();
                    // Anchored to the window's decor view at the bottom, with no offset.
                    scorePopupWindow.showAtLocation(window, Gravity.BOTTOM, 0, 0);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        // No processor name is supplied for statistics.
        return null;
    }
}
