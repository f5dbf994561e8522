/*
 * Backs a FragmentPagerAdapter with a list of fragments, shown in the order addFragment is called,
 * and builds custom tab views. getCount and getItem both read that list. createTabView inflates a
 * tab layout with the given title, using the constructor's context.
 */
package com.mivaro.folder.shop.youhuo.examine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.folder.shop.R;

import java.util.ArrayList;
import java.util.List;

public class YouHuoExPageAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments = new ArrayList<>();

    public YouHuoExPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public View createTabView(String title) {
        // Inflating with a null root means the tab layout's root layout params are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.yh_tab_item_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.yh_tv_tab_title);
        textView.setText(title);
        return view;
    }
}
