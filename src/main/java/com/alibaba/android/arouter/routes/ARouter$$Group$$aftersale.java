/*
 * Registers five aftersale screens with ARouter: loadInto adds one ACTIVITY RouteMeta per screen
 * to the atlas map it receives, keyed by a /aftersale/ path. Each RouteMeta holds the lower-cased
 * form of its key, the group "aftersale", no parameter-type map and the same -1 and
 * Integer.MIN_VALUE trailing arguments, so only the mixed-case key matches an entry in the map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivaro.folder.aftersale.epei.CompensationListActivity;
import com.mivaro.folder.aftersale.replacement.module.plugin.delivergoodsagain.ui.CExCaptureActivity;
import com.mivaro.folder.aftersale.replacement.module.ui.CExchangeGoodsManageTableActivity;
import com.mivaro.folder.aftersale.replacement.module.ui.CExchangePictureBrowseActivity;
import com.mivaro.folder.aftersale.violationappeal.ViolationAppealMainActivity;

import java.util.Map;

public class ARouter$$Group$$aftersale implements IRouteGroup {
    /**
     * Only adds entries and returns nothing; Map.put overwrites any entry already stored under the
     * same key.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Keyed under cexchangegoodsmanage although the class lives in the replacement package,
        // unlike the two replacement entries further down.
        atlas.put("/aftersale/cexchangegoodsmanage/CExchangePictureBrowseActivity", RouteMeta.build(RouteType.ACTIVITY, CExchangePictureBrowseActivity.class, "/aftersale/cexchangegoodsmanage/cexchangepicturebrowseactivity", "aftersale", null, -1, Integer.MIN_VALUE));
        atlas.put("/aftersale/epei/CompensationListActivity", RouteMeta.build(RouteType.ACTIVITY, CompensationListActivity.class, "/aftersale/epei/compensationlistactivity", "aftersale", null, -1, Integer.MIN_VALUE));
        atlas.put("/aftersale/replacement/CExCaptureActivity", RouteMeta.build(RouteType.ACTIVITY, CExCaptureActivity.class, "/aftersale/replacement/cexcaptureactivity", "aftersale", null, -1, Integer.MIN_VALUE));
        atlas.put("/aftersale/replacement/CExchangeGoodsManageTableActivity", RouteMeta.build(RouteType.ACTIVITY, CExchangeGoodsManageTableActivity.class, "/aftersale/replacement/cexchangegoodsmanagetableactivity", "aftersale", null, -1, Integer.MIN_VALUE));
        atlas.put("/aftersale/violationappeal/ViolationAppealMainActivity", RouteMeta.build(RouteType.ACTIVITY, ViolationAppealMainActivity.class, "/aftersale/violationappeal/violationappealmainactivity", "aftersale", null, -1, Integer.MIN_VALUE));
    }
}
