/*
 * Backs a ViewPager with a fixed pair of fragments, one page per entry in the titles array. The
 * page count and page titles come from the titles, and the fragments come from the list.
 */
package com.mivaro.o2o.module.shoppingcart.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ShopCartFragmentPagerAdapter extends FragmentPagerAdapter {
	private String[] titles;
	private List<Fragment> fragments;
	
	public ShopCartFragmentPagerAdapter(FragmentManager fm, Context context, String[] titles, List<Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}
	
	@Override
	public int getCount() {
		return titles.length;
	}
	
	@Override
	public Fragment getItem(int position) {
		// Any position other than 1, including a third page if titles has more than two entries,
		// falls back to the first fragment.
		switch (position) {
			case 0:
				return fragments.get(0);
			case 1:
				return fragments.get(1);
			default:
				return fragments.get(0);
		}
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
