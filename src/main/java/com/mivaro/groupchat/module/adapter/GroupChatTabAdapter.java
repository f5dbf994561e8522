/*
 * Backs a tab pager with a list of fragments, so page positions and count follow the order and
 * number of addFragment calls, and builds the custom title view each tab shows.
 */
package com.mivaro.groupchat.module.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivaro.groupchat.R;

import java.util.ArrayList;
import java.util.List;

public class GroupChatTabAdapter extends FragmentPagerAdapter {
    /**
     * getItem indexes this list directly, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Context context;

    public GroupChatTabAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public final void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public static View createTabView(Context context, String tabTitle) {
        // With a null parent, the layout root's layout_ attributes are not applied at inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.gcm_item_tab_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab_title);
        tv.setText(tabTitle);
        return view;
    }
}
