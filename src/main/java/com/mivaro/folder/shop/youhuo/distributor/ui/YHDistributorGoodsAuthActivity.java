/*
 * Goods authorization screen for one distributor: it reads the distributor from the Intent, puts
 * the buyer name in the title and offers two condition tabs, id "0" for general goods and id "1"
 * for exclusive goods. YHDistributorGoodsFragment reads the package-private level id and buyer
 * code to build its list and authorization requests.
 */
package com.mivaro.folder.shop.youhuo.distributor.ui;

import android.content.Intent;
import android.view.View;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.youhuo.base.BaseActivityList;
import com.mivaro.folder.shop.youhuo.base.BaseItemMenu;
import com.mivaro.folder.shop.youhuo.distributor.bean.DistributorData;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：分销商商品授权界面
 */
public class YHDistributorGoodsAuthActivity extends BaseActivityList<YHDistributorGoodsFragment> {

    /**
     * 等级id
     */
    String authLevelId;
    /**
     * 分销商买家编码
     */
    String authBuyerCode;
    /**
     * 分销商买家名称
     */
    String authBuyerName;
    @Override
    protected List<BaseItemMenu> createItemMenus() {
        // The first tab, general goods, starts checked, so the list opens on it.
        List<BaseItemMenu> menuList = new ArrayList<>(2);
        BaseItemMenu commentMenu = new BaseItemMenu();
        commentMenu.setId("0");
        commentMenu.setName(getResources().getString(R.string.comment_goods));//通用商品
        commentMenu.setChecked(true);
        menuList.add(commentMenu);
        BaseItemMenu privacyMenu = new BaseItemMenu();
        privacyMenu.setId("1");
        privacyMenu.setName(getResources().getString(R.string.privacy_goods));//专属商品
        menuList.add(privacyMenu);
        return menuList;
    }

    /**
     * 设置标题、menu
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Without this extra the three fields stay null, and the title shows the buyer name as
        // "null".
        if(intent != null && intent.hasExtra("distributor")){
            DistributorData data = (DistributorData) intent.getSerializableExtra("distributor");
            authBuyerName= data.buyerName;
            authBuyerCode = data.buyerCode;
            authLevelId = data.levelId;
        }
        setTitle("分销商" + authBuyerName);
        super.initView();
        // Shows the condition tab row so the two menu items can be picked.
        conditionTypeLayout.setVisibility(View.VISIBLE);
        searchEditText.setHint("请输入商品信息");
    }

}
