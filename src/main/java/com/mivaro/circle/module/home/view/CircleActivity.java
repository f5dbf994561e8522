/*
 * Home screen that fetches the channel list when data initialisation starts and builds one tab and
 * fragment for each valid channel. loadChannels hides the spinner on either outcome and offers a
 * retry button on error. A successful reply replaces channels and calls setupTabs, which picks a
 * fragment type from each channel id and pairs it with a title at the same index. Selecting a tab
 * asks that fragment to load its data, and the back key is taken by moveMenu instead of closing
 * the screen.
 */
package com.mivaro.circle.module.home.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.circle.R;
import com.mivaro.circle.base.QZBaseActivity;
import com.mivaro.circle.module.home.adapter.FragmentAdapter;
import com.mivaro.circle.module.home.adapter.MyViewPager;
import com.mivaro.circle.module.home.controller.CircleController;
import com.mivaro.circle.module.home.model.ChannelResult;
import com.mivaro.circle.module.home.model.TableType;
import com.mivaro.circle.module.home.view.fragment.CircleFragment;
import com.mivaro.circle.module.home.view.fragment.MyCollectionFragment;
import com.mivaro.circle.module.home.view.fragment.PromotionFragment;
import com.mivaro.circle.module.home.view.fragment.QAnswerFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleActivity extends QZBaseActivity {

    private TabLayout tabLayout;
    private MyViewPager viewPager;
    private HeaderBuilder headerBuilder;
    private TextView statusBarView;
    private List<ChannelResult> channels = new ArrayList<>();
    /**
     * setupTabs adds titles and fragments in channel order, and the tab listener looks fragments
     * up by tab position.
     */
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    private View loadingView;
    private View refreshBtn;

    @Override
    protected int getContentView() {
        return R.layout.activity_circle;
    }


    @Override
    protected void initData() {
        loadChannels();

    }

    /**
     * 查询频道列表
     */
    private void loadChannels() {
        CircleController.queryTypes(CircleActivity.this, new AjaxCallBackWrapper<TableType>(this) {
            @Override
            public void handleErrorType(int errorType) {
                // On failure the spinner gives way to the retry button, whose click shows the
                // spinner again and repeats this query.
                loadingView.setVisibility(View.GONE);
                refreshBtn.setVisibility(View.VISIBLE);
                showGravityToast(R.string.qz_error_text);
            }

            @Override
            public void handleResult(TableType s) {
                loadingView.setVisibility(View.GONE);
                refreshBtn.setVisibility(View.GONE);

                // A null reply leaves neither the spinner nor the retry button visible and builds
                // no tabs.
                if (s == null) {
                    return;
                }
                List<ChannelResult> results = s.getResult();
                // Channels are replaced only when a list arrives; with a null list setupTabs still
                // runs on the channels already held.
                if (results != null) {
                    channels.clear();
                    channels.addAll(results);
                }
                setupTabs();
            }
        });
    }

    @Override
    protected void initView() {
        loadingView = findViewById(R.id.loading);

        refreshBtn = findViewById(R.id.refreshBtn);
        refreshBtn.setOnClickListener(new mylistener());

        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.qz_name));
        headerBuilder.setTitleColor(R.color.sdk_color_333333);
        headerBuilder.setHeaderBackground(0);
        headerBuilder.setBackVisibility(View.GONE);
        viewPager = (MyViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        statusBarView = (TextView) findViewById(R.id.status_bar_view);
        // On API 21 and above the spacer view is sized to the status bar height; below that it is
        // removed from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarView.setVisibility(View.VISIBLE);
            statusBarView.getLayoutParams().height = YTTranslucentBarUtil.getStatusBarHeight(this);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
    }

    /**
     * The retry click shows the spinner and hides itself before querying again, so a second tap
     * cannot be made until a reply arrives.
     */
    private class mylistener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadingView.setVisibility(View.VISIBLE);
            refreshBtn.setVisibility(View.GONE);
            loadChannels();
        }
    }


    //初始化TabLayout
    private void setupTabs() {
        // Channel ids choose the fragment type: 009, 007 and 005 map to fixed fragments, and any
        // other valid id gets a CircleFragment for that channel.
        for (int i = 0; i < channels.size(); i++) {
            String channelid = channels.get(i).getChannelid();
            // Empty ids and the text "null" are rejected; the post-decrement in the removal keeps
            // the loop from skipping the element that shifts into slot i.
            if (TextUtils.isEmpty(channelid) || channelid.equals("null")) {
                showGravityToast(R.string.qz_error_text);
                // Drop the bad channel so titles stay aligned with fragments.
                channels.remove(i--);
            } else if (channelid.equals("009")) {
                QAnswerFragment fragment = new QAnswerFragment();
                fragments.add(fragment);
            } else if (channelid.equals("007")) {
                MyCollectionFragment circleFragment = new MyCollectionFragment();
                fragments.add(circleFragment);
            } else if (channelid.equals("005")) {
                PromotionFragment promotionFragment = new PromotionFragment();
                fragments.add(promotionFragment);
            } else {
                CircleFragment circleFragment = CircleFragment.newInstance(channelid);
                fragments.add(circleFragment);
            }

        }


        // Titles are read after filtering, so each title sits at the same index as its fragment.
        for (int i = 0; i < channels.size(); i++) {
            ChannelResult channelsBean = channels.get(i);
            titles.add(channelsBean.getChannelname());
        }
        // A limit equal to the tab count keeps every page created while switching tabs.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Dispatch by runtime type, because each fragment type has its own loadData, and
                // QAnswerFragment's takes no argument.
                if (fragments.get(tab.getPosition()) instanceof CircleFragment) {
                    ((CircleFragment) fragments.get(tab.getPosition())).loadData(false);
                } else if (fragments.get(tab.getPosition()) instanceof MyCollectionFragment) {
                    ((MyCollectionFragment) fragments.get(tab.getPosition())).loadData(false);
                } else if (fragments.get(tab.getPosition()) instanceof PromotionFragment) {
                    ((PromotionFragment) fragments.get(tab.getPosition())).loadData(false);
                } else if (fragments.get(tab.getPosition()) instanceof QAnswerFragment) {
                    ((QAnswerFragment) fragments.get(tab.getPosition())).loadData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar styling is applied before super.onCreate.
        applyStatusBarStyle();
        super.onCreate(savedInstanceState);

    }


    /**
     * 监听返回按钮返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: moveMenu runs, and returning true keeps the default back handling from
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
