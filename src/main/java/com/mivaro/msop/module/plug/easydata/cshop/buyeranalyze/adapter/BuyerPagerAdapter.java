/*
 * Builds the buyer-metric pages, one BuyerListFragment per position. Each fragment is told which
 * metric flag to list and is given, as its parent, the BuyerAnalyzeFragment passed to the
 * constructor. The page count comes from the buyer_titles string array, not from the switch in
 * getItem.
 */
package com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.fragment.BuyerAnalyzeFragment;
import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.fragment.BuyerListFragment;
import com.mivaro.msopp.R;

public class BuyerPagerAdapter extends FragmentPagerAdapter {
    private String[] titles = new String[0];
    private BuyerAnalyzeFragment analyzeFragment;
    public BuyerPagerAdapter(FragmentManager fm, Context ctx, BuyerAnalyzeFragment analyzeFragment) {
        super(fm);
        this.analyzeFragment = analyzeFragment;
        // getCount returns this array's length, so any position past 5 falls through to the
        // default flag avgCustomerNum.
        titles = ctx.getResources().getStringArray(R.array.buyer_titles);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 0 and every position without its own case both use avgCustomerNum.
        String flag = "avgCustomerNum";
        switch (position) {
            case 0:
                flag = "avgCustomerNum";
                break;
            case 1:
                //成交客户数
                flag = "dealCustomerNum";
                break;
            case 2:
                //成交转化率
                flag = "dealRate";
                break;
            case 3:
                //成交件数
                flag = "dealPieceNum";
                break;
            case 4:
                //人均成交件数
                flag = "perCapDealNum";
                break;
            case 5:
                //复购率
                flag = "repCustRate";
                break;
            default:
                break;
        }
        BuyerListFragment fragment = BuyerListFragment.newInstance(flag);
        // Each new fragment receives the same BuyerAnalyzeFragment reference that the adapter has
        // held since it was constructed.
        fragment.setParentFragment(analyzeFragment);
        return fragment;
    }
}
