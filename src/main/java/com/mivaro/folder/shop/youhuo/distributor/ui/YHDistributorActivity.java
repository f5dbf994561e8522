/*
 * Distributor search list screen, built on the shared list activity with YHDistributorFragment as
 * its content; it only sets the search hint and supplies no menu items.
 */
package com.mivaro.folder.shop.youhuo.distributor.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.folder.shop.youhuo.base.BaseActivityList;
import com.mivaro.folder.shop.youhuo.base.BaseItemMenu;

import java.util.List;

/**
 * 类说明：分销商
 */
@Route(path = "/shop/youhuo/YHDistributorActivity")
public class YHDistributorActivity extends BaseActivityList<YHDistributorFragment> {
    /**
     * 类作用描述   初始化
     */
    @Override
    protected void initView() {
        super.initView();
        searchEditText.setHint("请输入分销商信息");
    }

    /**
     * 作用描述   创建与上fragment息息相关的导航栏
     */
    @Override
    protected List<BaseItemMenu> createItemMenus() {
        // No menu items are built for this screen, so only the search box narrows the list.
        return null;
    }
}
