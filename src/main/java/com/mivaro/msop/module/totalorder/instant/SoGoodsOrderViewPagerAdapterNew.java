/*
 * Pager adapter over fragments added up front, with tab-title views built on request. addFragment
 * keeps fragments and titles index-aligned, and getItem hands back the stored instance for a
 * position. Callers casting getItem's result therefore reach the same fragment they added, not a
 * fresh one.
 */
package com.mivaro.msop.module.totalorder.instant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class SoGoodsOrderViewPagerAdapterNew extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titles = new ArrayList<String>();

    public SoGoodsOrderViewPagerAdapterNew(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Inflates so_item_tab_layout_new with no parent and puts the title in tv_tab_title; the
     * caller attaches it as a tab's custom view.
     */
    public View createTabView(Context cxt, String title) {
        View view = LayoutInflater.from(cxt).inflate(R.layout.so_item_tab_layout_new, null);
        TextView tv_tab = (TextView) view.findViewById(R.id.tv_tab_title);
        tv_tab.setText(title);
        return view;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }
}
