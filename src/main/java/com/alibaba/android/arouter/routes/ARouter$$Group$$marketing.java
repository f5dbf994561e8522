/*
 * Registers sixteen marketing screens with ARouter. loadInto adds one ACTIVITY RouteMeta per
 * screen to the atlas map it is given, each keyed by a mixed-case /marketing/ path whose RouteMeta
 * stores the lower-cased path, the group "marketing", no parameter-type map and the shared -1 and
 * Integer.MIN_VALUE arguments. Keys are chosen per screen and do not always follow the class's
 * package, so the key strings here, not the package layout, are what callers must use.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivaro.folder.marketing.contentoperation.module.ShopSelfOperationMainActivity;
import com.mivaro.folder.marketing.contentoperation.module.groupchat.ui.GroupChatManageTabActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoCustomerAnalysisTableActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoGetGroupInfoServerTableActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoMembershipInterestsTableActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui.SsoMembershipManagementMainActivity;
import com.mivaro.folder.marketing.discountmanage.DiscountManageActivity;
import com.mivaro.folder.marketing.duriancreation.AuthoringContentsActivity;
import com.mivaro.folder.marketing.engineeringmachine.ui.EMOrderListActivity;
import com.mivaro.folder.marketing.marketingment.module.PromotionMainActivity;
import com.mivaro.folder.marketing.marketingment.module.statistics.ui.ActivitysStatisticsActivity;
import com.mivaro.folder.marketing.orderdiscount.ui.ODListActivity;
import com.mivaro.folder.marketing.orderfullreducediscount.ui.OFRDHomeActivity;
import com.mivaro.folder.marketing.shopspending.ui.ShopSpendingMainActivity;
import com.mivaro.folder.marketing.storediscount.ui.StoreDiscountListActivity;
import com.mivaro.folder.marketing.surchargerate.activitylist.ui.SRAVListActivity;

import java.util.Map;

public class ARouter$$Group$$marketing implements IRouteGroup {
  /**
   * Every put uses a distinct key, so all sixteen routes survive; adding a route whose key repeats
   * one here would replace the earlier RouteMeta without any error.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // ShopSelfOperationMainActivity comes from the contentoperation package and is keyed under
    // /marketing/contentoperation/, while the membership screens from that same package use
    // /marketing/member/.
    atlas.put("/marketing/contentoperation/ShopSelfOperationMainActivity", RouteMeta.build(RouteType.ACTIVITY, ShopSelfOperationMainActivity.class, "/marketing/contentoperation/shopselfoperationmainactivity", "marketing", null, -1, Integer.MIN_VALUE));
    atlas.put("/marketing/discountmanage/DiscountManageActivity", RouteMeta.build(RouteType.ACTIVITY, DiscountManageActivity.class, "/marketing/discountmanage/discountmanageactivity", "marketing", null, -1, Integer.MIN_VALUE));
    atlas.put("/marketing/duriancreation/AuthoringContentsActivity", RouteMeta.build(RouteType.ACTIVITY, AuthoringContentsActivity.class, "/marketing/duriancreation/authoringcontentsactivity", "marketing", null, -1, Integer.MIN_VALUE));
    // Unlike the other keys this one keeps a ui segment, so its lower-cased path is
    // /marketing/engineeringmachine/ui/emorderlistactivity.
    atlas.put("/marketing/engineeringmachine/ui/EMOrderListActivity", RouteMeta.build(RouteType.ACTIVITY, EMOrderListActivity.class, "/marketing/engineeringmachine/ui/emorderlistactivity", "marketing", null, -1, Integer.MIN_VALUE));
    // GroupChatManageTabActivity lives under contentoperation.module.groupchat but is keyed with
    // the shorter /marketing/groupchat/ prefix.
    atlas.put("/marketing/groupchat/GroupChatManageTabActivity", RouteMeta.build(RouteType.ACTIVITY, GroupChatManageTabActivity.class, "/marketing/groupchat/groupchatmanagetabactivity", "marketing", null, -1, Integer.MIN_VALUE));
    // ActivitysStatisticsActivity comes from marketingment.module.statistics yet shares the
    // /marketing/member/ prefix with the four Sso membership screens below it.
    atlas.put("/marketing/member/ActivitysStatisticsActivity", RouteMeta.build(RouteType.ACTIVITY, ActivitysStatisticsActivity.class, "/marketing/member/activitysstatisticsactivity", "marketing", null, -1, Integer.MIN_VALUE));
    atlas.put("/marketing/member/SsoCustomerAnalysisTableActivity", RouteMeta.build(RouteType.ACTIVITY, SsoCustomerAnalysisTableActivity.class, "/marketing/member/ssocustomeranalysistableactivity", "marketing", null, -1, Integer.MIN_VALUE));
    atlas.put("/marketing/member/SsoGetGroupInfoServerTableActivity", RouteMeta.build(RouteType.ACTIVITY, SsoGetGroupInfoServerTableActivity.class, "/marketing/member/ssogetgroupinfoservertableactivity", "marketing", null, -1, Integer.MIN_VALUE));
    atlas.put("/marketing/member/SsoMembershipInterestsTableActivity", RouteMeta.build(RouteType.ACTIVITY, SsoMembershipInterestsTableActivity.class, "/marketing/member/ssomembershipintereststableactivity", "marketing", null, -1, Integer.MIN_VALUE));
    atlas.put("/marketing/member/SsoMembershipManagementMainActivity", RouteMeta.build(RouteType.ACTIVITY, SsoMembershipManagementMainActivity.class, "/marketing/member/ssomembershipmanagementmainactivity", "marketing", null, -1, Integer.MIN_VALUE));
    // The keys for ODListActivity and the next entry use the orderdiscount and
    // orderfullreducediscount segments taken from their packages.
    atlas.put("/marketing/orderdiscount/ODListActivity", RouteMeta.build(RouteType.ACTIVITY, ODListActivity.class, "/marketing/orderdiscount/odlistactivity", "marketing", null, -1, Integer.MIN_VALUE));
    atlas.put("/marketing/orderfullreducediscount/OFRDHomeActivity", RouteMeta.build(RouteType.ACTIVITY, OFRDHomeActivity.class, "/marketing/orderfullreducediscount/ofrdhomeactivity", "marketing", null, -1, Integer.MIN_VALUE));
    // PromotionMainActivity lives in marketingment.module but is keyed under
    // /marketing/promotion/.
    atlas.put("/marketing/promotion/PromotionMainActivity", RouteMeta.build(RouteType.ACTIVITY, PromotionMainActivity.class, "/marketing/promotion/promotionmainactivity", "marketing", null, -1, Integer.MIN_VALUE));
    atlas.put("/marketing/shopspending/ShopSpendingMainActivity", RouteMeta.build(RouteType.ACTIVITY, ShopSpendingMainActivity.class, "/marketing/shopspending/shopspendingmainactivity", "marketing", null, -1, Integer.MIN_VALUE));
    atlas.put("/marketing/storediscount/StoreDiscountListActivity", RouteMeta.build(RouteType.ACTIVITY, StoreDiscountListActivity.class, "/marketing/storediscount/storediscountlistactivity", "marketing", null, -1, Integer.MIN_VALUE));
    // SRAVListActivity from surchargerate.activitylist is keyed as
    // /marketing/surchargerate/SRAVListActivity, leaving out the activitylist segment.
    atlas.put("/marketing/surchargerate/SRAVListActivity", RouteMeta.build(RouteType.ACTIVITY, SRAVListActivity.class, "/marketing/surchargerate/sravlistactivity", "marketing", null, -1, Integer.MIN_VALUE));
  }
}
