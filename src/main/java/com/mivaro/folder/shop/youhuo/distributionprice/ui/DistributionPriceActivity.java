/*
 * Screen for distributor prices with two tabs whose list pages are YHDistributorPriceFragment
 * instances managed by BaseActivityList. Tapping the search button reveals the search bar. A
 * successful result for request code 1000 reloads the list on the visible tab.
 */
package com.mivaro.folder.shop.youhuo.distributionprice.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.youhuo.base.BaseActivityList;
import com.mivaro.folder.shop.youhuo.base.BaseFragmentList;
import com.mivaro.folder.shop.youhuo.base.BaseItemMenu;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/shop/youhuo/DistributionPriceActivity")
public class DistributionPriceActivity extends BaseActivityList<YHDistributorPriceFragment> {
    @Override
    protected List<BaseItemMenu> createItemMenus() {
        // The first menu is marked checked, so the tab with id "0" starts selected. Ids are
        // strings, "0" and "1".
        List<BaseItemMenu> list = new ArrayList<>(2);

        BaseItemMenu baseItemMenu = new BaseItemMenu();
        baseItemMenu.setId("0");
        baseItemMenu.setName(getResources().getString(R.string.comment_goods));
        baseItemMenu.setChecked(true);
        list.add(baseItemMenu);

        baseItemMenu = new BaseItemMenu();
        baseItemMenu.setId("1");
        baseItemMenu.setName(getResources().getString(R.string.privacy_goods));
        list.add(baseItemMenu);

        return list;
    }

    @Override
    protected void initView() {
        super.initView();
        searchEditText.setHint("请输入商品信息");
        // The search layout is only made visible here, and nothing in this class hides it again.
        findViewById(R.id.yh_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 1000 triggers a reload, and only of the page currently
        // shown. The cast requires every adapter item to be a BaseFragmentList. The super call
        // still runs for every result.
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            ((BaseFragmentList)pagerAdapter.getItem(viewPager.getCurrentItem())).ptr_list.autoRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
