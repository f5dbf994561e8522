/*
 * Registers eleven financial screens with ARouter. loadInto puts one ACTIVITY RouteMeta per screen
 * into the supplied atlas map, keyed by a /financial/ path. The key keeps its capitals while the
 * RouteMeta holds the lower-cased path, so lookups against this map must use the exact-case key.
 * Keys fall under five second segments: accountcenter, cost, dailybill, invoice and settle.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivaro.folder.financial.accountcenter.module.AcAccountCenterMainActivity;
import com.mivaro.folder.financial.accountcenter.module.SupplierAccountCenterActivity;
import com.mivaro.folder.financial.accountcenter.module.costmanagement.ui.AcCostManagementMainActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoiceManagementMainActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesApplyActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui.AcInvoicesOpendActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicesynthesis.ui.AcInvoiceSynthesisMainActivity;
import com.mivaro.folder.financial.accountcenter.module.ordersettlement.ui.AcOrderSettlementMainActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementdetails.ui.AcSettlementDetailsActivity;
import com.mivaro.folder.financial.accountcenter.module.settlementlist.ui.AcSettlementListActivity;
import com.mivaro.folder.financial.dailybill.list.ui.DailyBillListActivity;

import java.util.Map;

public class ARouter$$Group$$financial implements IRouteGroup {
  /**
   * Only adds entries and never clears or reads the atlas, so anything the caller already stored
   * stays unless a key here matches it, in which case Map.put overwrites it.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both accountcenter entries point at classes in the accountcenter.module package; the
    // supplier screen has its own key rather than sharing the main screen's.
    atlas.put("/financial/accountcenter/AcAccountCenterMainActivity", RouteMeta.build(RouteType.ACTIVITY, AcAccountCenterMainActivity.class, "/financial/accountcenter/acaccountcentermainactivity", "financial", null, -1, Integer.MIN_VALUE));
    atlas.put("/financial/accountcenter/SupplierAccountCenterActivity", RouteMeta.build(RouteType.ACTIVITY, SupplierAccountCenterActivity.class, "/financial/accountcenter/supplieraccountcenteractivity", "financial", null, -1, Integer.MIN_VALUE));
    // The key uses the short segment cost while the class sits under costmanagement, so code that
    // builds this path must use /financial/cost/ and not the package name.
    atlas.put("/financial/cost/AcCostManagementMainActivity", RouteMeta.build(RouteType.ACTIVITY, AcCostManagementMainActivity.class, "/financial/cost/accostmanagementmainactivity", "financial", null, -1, Integer.MIN_VALUE));
    atlas.put("/financial/dailybill/DailyBillListActivity", RouteMeta.build(RouteType.ACTIVITY, DailyBillListActivity.class, "/financial/dailybill/dailybilllistactivity", "financial", null, -1, Integer.MIN_VALUE));
    // Four keys share /financial/invoice/; AcInvoiceSynthesisMainActivity comes from the
    // invoicesynthesis package yet is registered under the same segment as the invoicemanagement
    // screens.
    atlas.put("/financial/invoice/AcInvoiceManagementMainActivity", RouteMeta.build(RouteType.ACTIVITY, AcInvoiceManagementMainActivity.class, "/financial/invoice/acinvoicemanagementmainactivity", "financial", null, -1, Integer.MIN_VALUE));
    atlas.put("/financial/invoice/AcInvoiceSynthesisMainActivity", RouteMeta.build(RouteType.ACTIVITY, AcInvoiceSynthesisMainActivity.class, "/financial/invoice/acinvoicesynthesismainactivity", "financial", null, -1, Integer.MIN_VALUE));
    atlas.put("/financial/invoice/AcInvoicesApplyActivity", RouteMeta.build(RouteType.ACTIVITY, AcInvoicesApplyActivity.class, "/financial/invoice/acinvoicesapplyactivity", "financial", null, -1, Integer.MIN_VALUE));
    atlas.put("/financial/invoice/AcInvoicesOpendActivity", RouteMeta.build(RouteType.ACTIVITY, AcInvoicesOpendActivity.class, "/financial/invoice/acinvoicesopendactivity", "financial", null, -1, Integer.MIN_VALUE));
    // The three settle keys map to classes from three packages, ordersettlement, settlementdetails
    // and settlementlist, all under the one /financial/settle/ prefix.
    atlas.put("/financial/settle/AcOrderSettlementMainActivity", RouteMeta.build(RouteType.ACTIVITY, AcOrderSettlementMainActivity.class, "/financial/settle/acordersettlementmainactivity", "financial", null, -1, Integer.MIN_VALUE));
    atlas.put("/financial/settle/AcSettlementDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, AcSettlementDetailsActivity.class, "/financial/settle/acsettlementdetailsactivity", "financial", null, -1, Integer.MIN_VALUE));
    atlas.put("/financial/settle/AcSettlementListActivity", RouteMeta.build(RouteType.ACTIVITY, AcSettlementListActivity.class, "/financial/settle/acsettlementlistactivity", "financial", null, -1, Integer.MIN_VALUE));
  }
}
