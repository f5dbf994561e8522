/*
 * Pager adapter that returns fragments from a list filled through addFragment. Pages keep their
 * insertion order. It also builds a tab view that shows a title.
 */
package com.mivaro.folder.marketing.contentoperation.module.groupchat.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.folder.marketing.R;

import java.util.ArrayList;
import java.util.List;

public class GroupChatTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public GroupChatTabAdapter(Context ctx, FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
    }

    /**
     * The i-th fragment added becomes page i; getCount grows with each call.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public View createTabView(Context ctx, String title) {
        // Inflates without a parent, so the view is returned unattached for the caller to place.
        View v = LayoutInflater.from(ctx).inflate(R.layout.gcm_item_tab_layout, null);
        TextView textView = (TextView) v.findViewById(R.id.tv_tab_title);
        textView.setText(title);
        return v;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Throws IndexOutOfBoundsException unless i is below the number of fragments added.
        return fragments.get(i);
    }
}
