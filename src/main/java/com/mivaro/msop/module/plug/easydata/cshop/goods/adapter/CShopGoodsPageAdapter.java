/*
 * Supplies the three pages of a ViewPager: a GoodsSaleAnalysisFragment, a GoodsFlowStructFragment
 * and a GoodsBuyerFeatureFragment for positions 0, 1 and 2. Each fragment receives the same string
 * argument given to the constructor.
 */
package com.mivaro.msop.module.plug.easydata.cshop.goods.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.easydata.cshop.goods.ui.fragment.GoodsBuyerFeatureFragment;
import com.mivaro.msop.module.plug.easydata.cshop.goods.ui.fragment.GoodsFlowStructFragment;
import com.mivaro.msop.module.plug.easydata.cshop.goods.ui.fragment.GoodsSaleAnalysisFragment;

/**
 * 商品综合
 */
public class CShopGoodsPageAdapter extends FragmentPagerAdapter {
    private String fragmentArg;

    public CShopGoodsPageAdapter(FragmentManager fm, String str) {
        super(fm);
        fragmentArg = str;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only delegates, so pages keep FragmentPagerAdapter's default handling when they leave
        // the pager.
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return GoodsSaleAnalysisFragment.newInstance(fragmentArg);
            case 1:
                return GoodsFlowStructFragment.newInstance(fragmentArg);
            case 2:
                return GoodsBuyerFeatureFragment.newInstance(fragmentArg);
            default:
                // Not reached while getCount returns 3, since the pager asks only for positions 0
                // to 2.
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The default id is the position, which FragmentPagerAdapter uses to tag and find
        // fragments it has already created. Reordering pages without changing these ids would
        // bring back the wrong fragment.
        return super.getItemId(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

}
