/*
 * Registers five goods screens by putting one ACTIVITY RouteMeta per path into the atlas map given
 * to loadInto, each with group "goods", a lower-cased copy of its key as the path, and no
 * parameter-type map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivaro.folder.goods.defectiveproducts.ui.DefectiveProductsMainActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui.SPBookingManageActivity;
import com.mivaro.folder.goods.selfpurchase.module.commoditylibrary.ui.SPCommodityListActivity;
import com.mivaro.folder.goods.selfpurchase.module.purcharse.purcharselist.ui.SelfPurcharsePurcharseListActivity;
import com.mivaro.folder.goods.stockment.StoreHomeActivity;

import java.util.Map;

public class ARouter$$Group$$goods implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // DefectiveProductsMainActivity and SelfPurcharsePurcharseListActivity sit directly under
    // /goods/, while the other self-purchase screens use /goods/selfpurchase/; the Purcharse
    // spelling in that key must be matched exactly by any caller.
    atlas.put("/goods/DefectiveProductsMainActivity", RouteMeta.build(RouteType.ACTIVITY, DefectiveProductsMainActivity.class, "/goods/defectiveproductsmainactivity", "goods", null, -1, Integer.MIN_VALUE));
    atlas.put("/goods/SelfPurcharsePurcharseListActivity", RouteMeta.build(RouteType.ACTIVITY, SelfPurcharsePurcharseListActivity.class, "/goods/selfpurcharsepurcharselistactivity", "goods", null, -1, Integer.MIN_VALUE));
    atlas.put("/goods/selfpurchase/SPBookingManageActivity", RouteMeta.build(RouteType.ACTIVITY, SPBookingManageActivity.class, "/goods/selfpurchase/spbookingmanageactivity", "goods", null, -1, Integer.MIN_VALUE));
    atlas.put("/goods/selfpurchase/SPCommodityListActivity", RouteMeta.build(RouteType.ACTIVITY, SPCommodityListActivity.class, "/goods/selfpurchase/spcommoditylistactivity", "goods", null, -1, Integer.MIN_VALUE));
    // The stockment segment follows the class's package, giving the full key
    // /goods/stockment/StoreHomeActivity.
    atlas.put("/goods/stockment/StoreHomeActivity", RouteMeta.build(RouteType.ACTIVITY, StoreHomeActivity.class, "/goods/stockment/storehomeactivity", "goods", null, -1, Integer.MIN_VALUE));
  }
}
