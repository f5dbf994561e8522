/*
 * Fragment pager adapter whose pages are the fragments added through addFragment, in the order
 * added. A page index maps directly to a list index. It also inflates custom tab views that show a
 * title, using the context given to the constructor.
 */
package com.mivaro.medicalcenter.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.medicalcenter.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceCheckPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ServiceCheckPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        this.context = context;
    }
    private Context context;

    /**
     * getCount reads this list directly. Fragments added after the pager is attached need a
     * notifyDataSetChanged call on this adapter.
     */
    public final void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public final View createTabView(String title) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied until the caller attaches the view.
        View tabView = LayoutInflater.from(context).inflate(R.layout.medical_tab_item_layout, null);
        TextView tvTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);
        tvTitle.setText(title);
        return tabView;
    }
}
