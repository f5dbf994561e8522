/*
 * Registers four screens in the fsd group by putting one ACTIVITY RouteMeta per path into the
 * atlas map passed to loadInto. The group string "fsd" differs from the fds package the classes
 * live in, so callers must use the fsd spelling in their paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivaro.fds.module.RefundManager.ui.FdsRefundMainActivity;
import com.mivaro.fds.module.RefundManager.ui.RefundDetailActivity;
import com.mivaro.fds.module.complaintmanage.ui.FdsComplaintManagementTableActivity;
import com.mivaro.fds.module.order.ui.FdsOrderManageActivity;

import java.util.Map;

public class ARouter$$Group$$fsd implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/fsd/FdsComplaintManagementTableActivity", RouteMeta.build(RouteType.ACTIVITY, FdsComplaintManagementTableActivity.class, "/fsd/fdscomplaintmanagementtableactivity", "fsd", null, -1, Integer.MIN_VALUE));
    atlas.put("/fsd/FdsOrderManageActivity", RouteMeta.build(RouteType.ACTIVITY, FdsOrderManageActivity.class, "/fsd/fdsordermanageactivity", "fsd", null, -1, Integer.MIN_VALUE));
    atlas.put("/fsd/FdsRefundMainActivity", RouteMeta.build(RouteType.ACTIVITY, FdsRefundMainActivity.class, "/fsd/fdsrefundmainactivity", "fsd", null, -1, Integer.MIN_VALUE));
    // The only fsd key with a sub-segment, /fsd/refund/, while the refund main screen sits
    // directly under /fsd/.
    atlas.put("/fsd/refund/RefundDetailActivity", RouteMeta.build(RouteType.ACTIVITY, RefundDetailActivity.class, "/fsd/refund/refunddetailactivity", "fsd", null, -1, Integer.MIN_VALUE));
  }
}
