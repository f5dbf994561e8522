/*
 * Supplies a pager with three fragment pages, created by position as the Rt, Flow and Trade
 * fragments in that order. FragmentPagerAdapter keeps created fragments in the FragmentManager and
 * calls getItem only for a position that has no fragment yet, so getCount and getItem must agree
 * on the range 0 to 2.
 */
package com.mivaro.msop.module.plug.dataedao.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.dataedao.main.ui.DataEdaoFlowFramgent;
import com.mivaro.msop.module.plug.dataedao.main.ui.DataEdaoRtFramgent;
import com.mivaro.msop.module.plug.dataedao.main.ui.DataEdaoTradeFramgent;

public class DataEdaoPageAdapter extends FragmentPagerAdapter {

    /**
     * The context argument is not stored; only the FragmentManager is passed to the superclass.
     */
    public DataEdaoPageAdapter(Context mContext, FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int i) {
        // Positions 0, 1 and 2 map to the three fragment classes. Any other index returns null,
        // which the pager does not request while getCount returns 3.
        if (i == 0) {
            return new DataEdaoRtFramgent();
        } else if (i == 1) {
            return new DataEdaoFlowFramgent();
        } else if (i == 2) {
            return new DataEdaoTradeFramgent();
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
