/*
 * Supplies the fragments and tab titles of the plugin detail pager, matched by index across two
 * caller-supplied lists.
 */
package com.mivaro.msop.pluginmanager.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件详情页，fragment。
 */
public class PluginDetailPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Both lists are kept by reference; titles needs at least as many entries as fragments, or
     * getPageTitle throws for the extra pages.
     */
    public PluginDetailPagerAdapter(FragmentManager fm,
                                    List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
        // the same instance is reused afterwards.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return this.titles.get(position);
    }

}
