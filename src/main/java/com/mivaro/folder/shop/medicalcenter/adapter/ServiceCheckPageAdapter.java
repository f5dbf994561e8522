/*
 * Backs a fragment pager with a list of fragments, where the order of addFragment calls sets the
 * page order and both the page count and the page lookup read from that list. createTabView
 * inflates a standalone tab view that shows the given title.
 */
package com.mivaro.folder.shop.medicalcenter.adapter;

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

public class ServiceCheckPageAdapter extends FragmentPagerAdapter {

    private Context context;

    /**
     * getItem uses List.get, so an index outside the added fragments throws
     * IndexOutOfBoundsException.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public ServiceCheckPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public View createTabView(String name) {
        // Inflated with no parent, so the returned view has no layout params from a container.
        View itemView = LayoutInflater.from(context).inflate(R.layout.medical_tab_item_layout, null);
        TextView tvName = itemView.findViewById(R.id.tv_tab_title);
        tvName.setText(name);
        return itemView;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
