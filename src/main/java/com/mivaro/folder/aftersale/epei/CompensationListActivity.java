/*
 * Shows compensation records in tabs, one CompensationTabListFragment per tab, each given a
 * "status" argument chosen by its position. The tab named by the "tabPosition" intent extra is
 * selected after the base class sets up its data, so other screens can open a chosen tab. onCreate
 * adds a floating creation button over the whole window; it shrinks while pressed and opens the
 * creation screen on click. The header gets a search icon, and each tap sends a statistics click
 * event first.
 */
package com.mivaro.folder.aftersale.epei;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.epei.fragment.CompensationTabListFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.list.BaseTabListActivity;
import com.mivaro.openplatform.framework.Ibase.list.BaseTabListFragment;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Registered under this route path, so the screen can be opened by route as well as by class.
 */
@Route(path ="/aftersale/epei/CompensationListActivity")
public class CompensationListActivity extends BaseTabListActivity implements View.OnClickListener, View.OnTouchListener{
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ep_page_code_msop041002);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ep_page_name_compensation_list_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window's decor view already exists to hold the button.
        addFloatingButton();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.epei_iv_float) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041002), getString(R.string.ep_block_code_msop041002A)
                    , getString(R.string.ep_click_code_msop041002A003));
            openActivity(CompensationCreationActivity.class);

        }
    }

    // Shrinks the floating button while pressed and restores it on release
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                scaleView(v, 0.8f, 1.0f);
                break;
            case MotionEvent.ACTION_DOWN:
                scaleView(v, 1.0f, 0.8f);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires and opens
        // the creation screen.
        return false;
    }
    private void addFloatingButton() {
        // The decor view is the window's root, so the button is drawn above both the header and
        // the tab list.
        ViewGroup container = (ViewGroup) getWindow().getDecorView();
        if (container != null) {
            // This layout is only the parent used for inflation and is never added to the screen.
            RelativeLayout flContainer = new RelativeLayout(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View floatingView = inflater.inflate(R.layout.epei_layout_floating, flContainer, false);

            // The same button gets both listeners: touch drives the scale animation and click
            // drives navigation.
            floatingView.findViewById(R.id.epei_iv_float).setOnClickListener(this);
            floatingView.findViewById(R.id.epei_iv_float).setOnTouchListener(this);
            container.addView(floatingView);
        }
    }

    private void scaleView(View v, float startScale, float endScale) {
        // Both axes animate together from startScale to endScale, so a press shrinks the view from
        // 1.0 to 0.8 and a release grows it back.
        ObjectAnimator animX = ObjectAnimator.ofFloat(v,View.SCALE_X, startScale, endScale);
        ObjectAnimator animY = ObjectAnimator.ofFloat(v, View.SCALE_Y, startScale, endScale);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(animX).with(animY);
        animSet.setTarget(v);
        animSet.start();
    }
    @Override
    public String setHeadTitle() {
        return getString(R.string.epei_list);
    }

    @Override
    public List<String> setTabTitle() {
        String[] tabTitle = getResources().getStringArray(R.array.epei_tab_title);
        return Arrays.asList(tabTitle);
    }

    @Override
    public BaseTabListFragment setViewPagerFragment(int position) {
        CompensationTabListFragment tabListFragment = new CompensationTabListFragment();
        Bundle bundle = new Bundle();
        // Positions 1, 2 and 3 map to statuses "10", "11" and "12"; every other position,
        // including 0, gets an empty status.
        switch (position) {
            case 1:
                bundle.putString("status", "10");
                break;
            case 2:
                bundle.putString("status", "11");
                break;
            case 3:
                bundle.putString("status", "12");
                break;
            default:
                bundle.putString("status", "");
                break;

        }
        tabListFragment.setArguments(bundle);
        return tabListFragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // The index defaults to tab 0; an index with no matching tab yields null and leaves the
        // current selection as it is.
        TabLayout.Tab tab=tabLayout.getTabAt(getIntent().getIntExtra("tabPosition",0));
        if (tab != null) {
            tab.select();
        }
    }
    @Override
    protected void initHeader() {
        super.initHeader();
        headerBuilder.addDefaultRightImage();
        headerBuilder.setRightImageResource(R.drawable.epei_ic_search);
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041002), getString(R.string.ep_block_code_msop041002A)
                        , getString(R.string.ep_click_code_msop041002A001));
                openActivity(CompensationSearchActivity.class);
            }
        });
    }
}
