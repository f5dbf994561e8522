/*
 * Backs a ViewPager with a list of fragments, one per page, in the order they were added through
 * addFragment. The static createTabView builds a tab view showing a given title.
 */
package com.mivaro.cevaluationmanagement.module.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.cevaluationmanagement.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 切换Tab Adapter
 *
 */
public class CEvaluationManageTablePagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragments = new ArrayList<>();

    public CEvaluationManageTablePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * This does not call notifyDataSetChanged, so add every fragment before a ViewPager uses this
     * adapter.
     */
    public final void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie between 0 and getCount() - 1, or the list lookup throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Inflated with no parent, so the caller must attach the returned view.
     */
    public static View createTabView(Context context, String tabTitle) {
        View view = LayoutInflater.from(context).inflate(R.layout.cem_item_tab_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_tab_title);
        tvTitle.setText(tabTitle);
        return view;
    }
}
