/*
 * Hosts the overview screen, where five tab fragments share one frame and a radio group switches
 * among them while the header title follows the selected tab. initView sets up the header and
 * registers this activity as the radio listener. initData then builds the fragments, puts the
 * first into the frame and checks the real-time tab. Each tab change records a tracking event and
 * hides the other four fragments. It adds tabs 1 to 4 on their first visit and shows the chosen
 * one, so fragments keep their state between switches.
 */
package com.mivaro.msop.module.plug.yuntaioverview.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mivaro.msop.module.plug.yuntaioverview.buyeranalyse.fragment.YBuerAnalyseFragment;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.HotGoodsFragment;
import com.mivaro.msop.module.plug.yuntaioverview.hotstore.HotShopFragment;
import com.mivaro.msop.module.plug.yuntaioverview.industrydetails.fragment.IndustryDetailsFragment;
import com.mivaro.msop.module.plug.yuntaioverview.live.LiveFragment;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class YunTaiOverViewMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Indexed by tab: 0 real-time, 1 industry details, 2 buyer analysis, 3 hot store, 4 hot goods.
     * It is filled only in initFragments, so onCheckedChanged must not run before that.
     */
    private Fragment[] fragments;
    private RadioGroup radioGroup;
    /**
     * Created in initView and retitled on each tab change.
     */
    private HeaderBuilder headerBuilder;

    @Override
    protected int getContentView() {
        return R.layout.activity_yuntai_overview;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Returns this activity through getThisActivity.
        return getThisActivity();
    }

    protected BaseActivity getThisActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_YunTaiOverViewMainActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The back button ends the screen through defaultFinish.
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.yuntai_overview_industry_details));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
        radioGroup = (RadioGroup) findViewById(R.id.yuntai_overview_radiogroup);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.yuntai_overview_framelayout);
        // initFragments uses radioGroup and relies on this listener to react to its check, so this
        // must have run before initData.
        radioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    protected void initData() {
        initFragments();
    }

    private void initFragments() {
        fragments = new Fragment[5];
        fragments[0] = LiveFragment.newInstance();
        fragments[1] = IndustryDetailsFragment.newInstance(0);
        fragments[2] = new YBuerAnalyseFragment();
        fragments[3] = new HotShopFragment();
        fragments[4] = new HotGoodsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragment 0 is placed with replace, so it is the only one added at start; the others are
        // added on their first selection.
        transaction.replace(R.id.yuntai_overview_framelayout, fragments[0], "rb_industry_details");
        transaction.commit();
        // When this changes the checked button, the listener runs, hides the rest and sets the
        // real-time title. It comes after the array is filled so the listener finds every
        // fragment.
        radioGroup.check(R.id.rb_real_time);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int resId) {
        // One transaction per change: the branch for the selected button queues hides, a possible
        // add and a show, and the single commit at the end applies them. An unknown id commits an
        // empty transaction and keeps the title.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (resId == R.id.rb_real_time) {
            // Tracking is wrapped so that a failure there is only logged and the tab still
            // switches.
            try {
               StatisticsUtil.trackEvent(getString(R.string.click_mode_msop010005),getString(R.string.click_mode_msop0100015),getString(R.string.click_mode_msop010005a001));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fragment 0 is never added here, because initFragments already put it in the frame.
            transaction.hide(fragments[1]).hide(fragments[2]).hide(fragments[3]).hide(fragments[4]).show(fragments[0]);
            headerBuilder.setTitle(getString(R.string.app_real_time_live));
        } else if (resId == R.id.rb_industry_details) {
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP010001),getString(R.string.click_code_MSOP010001A),getString(R.string.click_code_MSOP010001A001));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // isAdded separates the first visit, which adds the fragment to the frame with its own
            // tag, from later visits, which only show it. The other three tab branches below
            // follow the same pattern.
            if(!fragments[1].isAdded()){
                transaction.hide(fragments[0]).hide(fragments[2]).hide(fragments[3]).hide(fragments[4]).add(R.id.yuntai_overview_framelayout, fragments[1], "rb_industry_detail").show(fragments[1]);
            }else{
                transaction.hide(fragments[0]).hide(fragments[2]).hide(fragments[3]).hide(fragments[4]).show(fragments[1]);
            }
            headerBuilder.setTitle(getString(R.string.yuntai_overview_industry_details));
        } else if (resId == R.id.rb_buyer_anaylise) {
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP010002),getString(R.string.click_code_MSOP010002A),getString(R.string.click_code_MSOP010002A001));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!fragments[2].isAdded()){
                transaction.hide(fragments[0]).hide(fragments[1]).hide(fragments[3]).hide(fragments[4]).add(R.id.yuntai_overview_framelayout, fragments[2], "rb_buyer_anaylise").show(fragments[2]);
            }else{
                transaction.hide(fragments[1]).hide(fragments[0]).hide(fragments[3]).hide(fragments[4]).show(fragments[2]);
            }
            headerBuilder.setTitle(getString(R.string.yuntai_overview_buyer_anaylise));
        } else if (resId == R.id.rb_hot_store) {
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP010004),getString(R.string.click_code_MSOP010004A),getString(R.string.click_code_MSOP010004A001));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!fragments[3].isAdded()){
                transaction.hide(fragments[1]).hide(fragments[0]).hide(fragments[2]).hide(fragments[4]).add(R.id.yuntai_overview_framelayout, fragments[3], "rb_hot_store").show(fragments[3]);
            }else{
                transaction.hide(fragments[1]).hide(fragments[0]).hide(fragments[2]).hide(fragments[4]).show(fragments[3]);
            }
            headerBuilder.setTitle(getString(R.string.yuntai_overview_hot_store));
        } else if (resId == R.id.rb_hot_goods) {
            try {
                StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP010003),getString(R.string.click_code_MSOP010003A),getString(R.string.click_code_MSOP010003A001));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!fragments[4].isAdded()){
                transaction.hide(fragments[1]).hide(fragments[2]).hide(fragments[0]).hide(fragments[3]).add(R.id.yuntai_overview_framelayout, fragments[4], "rb_hot_goods").show(fragments[4]);
            }else{
                transaction.hide(fragments[1]).hide(fragments[2]).hide(fragments[0]).hide(fragments[3]).show(fragments[4]);
            }
            headerBuilder.setTitle(getString(R.string.yuntai_overview_hot_goods));
        }
        // Without this commit, none of the queued hides, adds or shows take effect.
        transaction.commit();
    }


}
