/*
 * Tab list of compensation records with a floating create button laid over the window. onCreate
 * adds the button to the decor view, initHeader swaps the right text for a search icon, and
 * initData selects the tab passed as "tabPosition". createFragment gives each tab a
 * CompensationTabListFragment whose "status" argument depends on the tab index. Touching the
 * button scales it down and back, and clicking it opens the creation screen.
 */
package com.mivaro.msop.epei;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mivaro.msop.epei.fragment.CompensationTabListFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.Ibase.list.BaseTabListActivity;
import com.mivaro.openplatform.framework.Ibase.list.BaseTabListFragment;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 赔付列表
 */

public class CompensationListActivity extends BaseTabListActivity implements View.OnClickListener, View.OnTouchListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup ViewGroup = (ViewGroup) getWindow().getDecorView();
        if (ViewGroup != null) {
            // The throwaway RelativeLayout only supplies a parent for reading the layout's root
            // attributes into layout params. With attachToRoot false the view is not added to it;
            // the decor view becomes its real parent, so the button sits above the content.
            View view = LayoutInflater.from(this).inflate(R.layout.epei_layout_floating,
                    new RelativeLayout(this), false);
            view.findViewById(R.id.epei_iv_float).setOnClickListener(this);
            view.findViewById(R.id.epei_iv_float).setOnTouchListener(this);
            ViewGroup.addView(view);
        }
    }

    @Override
    protected final void initHeader() {
        super.initHeader();
        headerBuilder.setRightText(null);
        headerBuilder.setRightImageRes(R.drawable.epei_ic_search);
        headerBuilder.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041002), getString(R.string.ep_block_code_msop041002A), getString(R.string.ep_click_code_msop041002A001));
                openActivity(CompensationSearchActivity.class, null);
            }
        });
    }

    @Override
    public final String getHeaderTitle() {
        return getString(R.string.epei_list);
    }

    @Override
    public final List<String> getTabTitles() {
        return Arrays.asList(getResources().getStringArray(R.array.epei_tab_title));
    }

    @Override
    protected final void initData() {
        super.initData();
        // The position defaults to 0, the all-records tab. getTabAt returns null for an index
        // outside the tabs, and then the current selection is left as it is.
        int position = getIntent().getIntExtra("tabPosition", 0);
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public final BaseTabListFragment createFragment(int index) {
        CompensationTabListFragment fragment = new CompensationTabListFragment();
        Bundle bundle = new Bundle();
        // The default arm gives index 0, and any other unlisted value, an empty status. Indexes 1,
        // 2 and 3 give "10", "11" and "12", matching the positions the home screen's counters
        // send.
        switch (index) {
            default:
                bundle.putString("status", "");
                break;
            case 1:
                bundle.putString("status", "10");
                break;
            case 2:
                bundle.putString("status", "11");
                break;
            case 3:
                bundle.putString("status", "12");
                break;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.epei_iv_float) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041002), getString(R.string.ep_block_code_msop041002A), getString(R.string.ep_click_code_msop041002A003));
            openActivity(CompensationCreationActivity.class, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A press scales the view to 0.8 and a release scales it back to 1; other actions, cancel
        // included, leave the scale where it is. Returning false lets the view's own handling run,
        // so the click listener still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animateScale(view, 1f, 0.8f);
                break;
            case MotionEvent.ACTION_UP:
                animateScale(view, 0.8f, 1f);
                break;
        }
        return false;
    }

    /**
     * Plays the X and Y scale animations together, from one to two, with the default duration.
     */
    private static void animateScale(View view, float one, float two) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, one, two);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, one, two);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setTarget(view);
        animatorSet.start();
    }

    @Override
    public final String getPageName() {
        return getString(R.string.ep_page_name_compensation_list_activity);
    }

    @Override
    public final String getPageCode() {
        return getString(R.string.ep_page_code_msop041002);
    }

    @Override
    protected final OpenplatFormBaseActivity getHostActivity() {
        return this;
    }
}
