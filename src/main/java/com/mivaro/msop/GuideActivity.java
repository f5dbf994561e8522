/*
 * Shows a three-page swipe guide with a row of dot indicators and hands off to quick login when
 * the guide's button callback fires. On startup initData records the app's version name and code
 * in preferences; initView inflates the pages, wires them to a ViewPager through ViewPagerAdapter
 * and then builds the indicators. The disabled state marks the current page's dot: onPageSelected
 * passes the new index to setCurrentIndicator, which moves the disabled state from the old dot to
 * the new one and keeps currentIndex in step. The back key ends the whole process instead of
 * returning to an earlier screen.
 */
package com.mivaro.msop;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.msop.adapter.ViewPagerAdapter;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.Utility;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/GuideActivity") public class GuideActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, ViewPagerAdapter.CheckOnClickListener {

    /**
     * 底部小点图片
     */
    private ImageView[] indicators;

    /**
     * 滑动的图片
     */
    private List<View> pageViews;

    /*
     * 当前页码
     */
    private int currentIndex;

    @Override protected int getContentView() {
        return R.layout.guide;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void initData() {
        // Saves the running version name and code under the shared preference node; each of the
        // guide screens writes these same two keys in its initData.
        PreferenceUtil.putString(this, Constant.preferenceNode, Constant.versionNameKey, Utility.getVersionName(this));
        PreferenceUtil.putInt(this, Constant.preferenceNode, Constant.versionCodeKey, Utility.getVersionCode(this));
    }

    @Override protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(this);

        // 使用ViewPager
        pageViews = new ArrayList<View>();
        // Pages appear in the order added here, and initIndicators sizes the dot array from this
        // list, so adding a page needs a matching dot child in the ll layout.
        pageViews.add(inflater.inflate(R.layout.what_new_one, null));
        pageViews.add(inflater.inflate(R.layout.what_new_two, null));
        pageViews.add(inflater.inflate(R.layout.what_new_three, null));
        // 装载滑动页面的适配器

        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews, this, this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // Page selections reach the dots through onPageSelected.
        viewPager.addOnPageChangeListener(this);
        // Must come after pageViews is filled, because initIndicators reads its size.
        initIndicators();
    }

    /**
     * 描述：初始化资源指示器.
     */
    private void initIndicators() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);
        // The ll layout must hold at least as many ImageView children as there are pages, in page
        // order; a missing child makes getChildAt return null and setEnabled throw, and a child of
        // another type fails the cast.
        indicators = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            indicators[i] = (ImageView) linearLayout.getChildAt(i);
            // Every dot starts enabled; the lines after the loop then disable only the first,
            // marking page 0 as current.
            indicators[i].setEnabled(true);
        }
        currentIndex = 0;
        indicators[currentIndex].setEnabled(false);
    }

    /**
     * 描述：设置当前活动项的指标
     * @param index 当前选定用户指标
     */
    private void setCurrentIndicator(int index) {
        // Indices outside 0..size-1 and a reselection of the current page are ignored, which also
        // keeps the array reads below in bounds.
        if ((index < 0) || (index > (pageViews.size() - 1)) || (currentIndex == index)) {
            return;
        }
        // For example, with currentIndex 0 and index 2, dot 2 becomes disabled, dot 0 is enabled
        // again and currentIndex becomes 2.
        indicators[index].setEnabled(false);
        indicators[currentIndex].setEnabled(true);
        currentIndex = index;
    }

    @Override public void onPageScrolled(int i, float v, int i1) {

    }

    @Override public void onPageScrollStateChanged(int i) {

    }

    @Override public void onPageSelected(int i) {
        setCurrentIndicator(i);
    }

    @Override protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    /**
     * 描述：监听按键.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels pending Volley requests, finishes this screen and ends the process with
        // System.exit(0); any exception along the way is swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                cancelVolleyRequests();
                defaultFinish();
                System.exit(0);
            } catch (Exception e) {
               
            }
            // Returning true keeps the default back handling from also running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 描述：引导页按钮点击回调
     */
    @Override public void checkOnClick() {
        // This activity is the CheckOnClickListener passed to the adapter in initView; the
        // callback starts quick login with this activity as context.
        quickLogin(this);
    }

    @Override public String getStatisticsProcessor() {
        return null;
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }
}
