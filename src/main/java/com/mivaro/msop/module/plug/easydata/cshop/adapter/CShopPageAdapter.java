/*
 * Supplies the seven pages of a fragment pager, one analysis fragment per position, and records a
 * page-tracking event with StatisticsUtil when a page's fragment is created. FragmentPagerAdapter
 * calls getItem for a position only when the FragmentManager holds no fragment tagged with that
 * position's id, so an event marks the creation of a fragment, not every visit to its page. The
 * Context kept from the constructor is used only to resolve the tracking code strings.
 */
package com.mivaro.msop.module.plug.easydata.cshop.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mivaro.msop.module.plug.easydata.cshop.buyeranalyze.fragment.BuyerAnalyzeFragment;
import com.mivaro.msop.module.plug.easydata.cshop.correct.live.ui.EdaoCorrectLiveFragment;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui.EdaoProfession2Fragment;
import com.mivaro.msop.module.plug.easydata.cshop.correct.trade.ui.EdaoTradeFragment;
import com.mivaro.msop.module.plug.easydata.cshop.flowanalysis.fragment.FlowAnalysisFragment;
import com.mivaro.msop.module.plug.easydata.cshop.goods.ui.fragment.EasyDataGoodsFragment;
import com.mivaro.msop.module.plug.easydata.cshop.search.ui.SearchFragment;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;

public class CShopPageAdapter extends FragmentPagerAdapter {

    private Context context;
    public CShopPageAdapter(Context ctx, FragmentManager fm) {
        super(fm);
        context = ctx;
    }

    /**
     * Delegates to the base class, which detaches the fragment rather than removing it, so the
     * page can be shown again without another getItem call.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }
    /**
     * Delegates to FragmentPagerAdapter, so each id equals its position. The base class tags and
     * finds cached fragments by this id, so ids must stay stable for pages to be reused.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Fragment getItem(int position) {
        switch(position) {
            case 0:
                // If the string lookup or the tracking call fails, the exception is printed and
                // swallowed so the page's fragment is still returned. The other cases follow the
                // same pattern.
                try {
                    StatisticsUtil.trackPage(context.getString(R.string.click_code_MSOP009010A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new EdaoCorrectLiveFragment();
            case 1:
                try {
                    StatisticsUtil.trackPage(context.getString(R.string.click_code_MSOP009011A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new EasyDataGoodsFragment();
            case 2:
                try {
                    StatisticsUtil.trackPage(context.getString(R.string.click_code_MSOP009012A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return FlowAnalysisFragment.newInstance(0);
            case 3:
                try {
                    StatisticsUtil.trackPage(context.getString(R.string.click_code_MSOP009013A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new EdaoTradeFragment();
            case 4:
                try {
                    StatisticsUtil.trackPage(context.getString(R.string.click_code_MSOP009014A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new EdaoProfession2Fragment();
            case 5:
                //搜索分析
                try {
                    StatisticsUtil.trackPage(context.getString(R.string.click_code_MSOP009015A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return SearchFragment.newInstance();
            case 6:
                //买家分析
                try  {
                    StatisticsUtil.trackPage(context.getString(R.string.click_code_MSOP009016A001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new BuyerAnalyzeFragment();
            // Positions outside 0 to 6 return null. The pager never asks for them while getCount
            // returns 7, so the count and the cases must change together.
            default:
                break;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 7;
    }
}
