package com.mivaro.folder.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.folder.shop.darwinapplets.fragment.AppletsDetailRealTimeSummaryFragment;
import com.mivaro.folder.shop.darwinapplets.fragment.AppletsOrderListFragment;
import com.mivaro.folder.shop.darwinapplets.fragment.WinAppFlowAnalysesFragment;
import com.mivaro.folder.shop.darwinapplets.ui.AppletsListActivity;
import com.mivaro.folder.shop.darwinapplets.widget.DarwinFreeAccessDialog;
import com.mivaro.folder.shop.darwinapplets.ui.FreeAccessAppletsActivity;
import com.mivaro.folder.shop.darwinapplets.ui.OpenCompletedAppletsDetailActivity;
import com.mivaro.folder.shop.darwinapplets.ui.OpenNotCompletedAppletsDetailActivity;
import com.mivaro.folder.shop.datachannel.module.stockoverview.fragment.DhStockTopFragment;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.fragment.DhTrafficRankFragment;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.model.trafficdata.DhTrafficDataBody;
import com.mivaro.folder.shop.datachannel.chart.view.LineChart;
import com.mivaro.folder.shop.datachannel.module.DhMainActivity;
import com.mivaro.folder.shop.datachannel.module.salesoverview.ui.DhSalesOverviewActivity;
import com.mivaro.folder.shop.datachannel.module.stockoverview.ui.DhStockOverviewActivity;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.ui.DhTrafficLandScapeActivity;
import com.mivaro.folder.shop.datachannel.module.trafficoverview.ui.DhTrafficOverviewActivity;
import com.mivaro.folder.shop.goods.manage.ui.ShopGeneralSubcodeGoodsInventoryActivity;
import com.mivaro.folder.shop.goods.manage.ui.ShopGoodsCommonInventoryActivity;
import com.mivaro.folder.shop.goods.manage.ui.ShopGoodsManageActivity;
import com.mivaro.folder.shop.goods.manage.ui.ShopGoodsSearchActivity;
import com.mivaro.folder.shop.goods.web.GoodsJSInterfaceBridge;
import com.mivaro.folder.shop.goods.web.GoodsWebViewActivity;
import com.mivaro.folder.shop.goodsconnect.ui.ChooseCategoryActivity;
import com.mivaro.folder.shop.goodsconnect.ui.ChooseGoodsActivity;
import com.mivaro.folder.shop.goodsconnect.ui.CreatGoodsRelationActivity;
import com.mivaro.folder.shop.goodsconnect.ui.EditGoodsConnectActivity;
import com.mivaro.folder.shop.goodsconnect.ui.GoodsRelationManagerActivity;
import com.mivaro.folder.shop.goodsconnect.ui.GoodsRelationSearchActivity;
import com.mivaro.folder.shop.goodsconnect.ui.SearchBrandActivity;
import com.mivaro.folder.shop.goodsconnect.ui.SearchCategoryActivity;
import com.mivaro.folder.shop.goodsconnect.ui.SearchGoodsActivity;
import com.mivaro.folder.shop.medicalcenter.bean.MedicalSearchBean;
import com.mivaro.folder.shop.medicalcenter.model.ErrorListModel;
import com.mivaro.folder.shop.medicalcenter.ui.MedicalCenterMainActivity;
import com.mivaro.folder.shop.medicalcenter.ui.MedicalOrderCheckActivity;
import com.mivaro.folder.shop.medicalcenter.ui.MedicalProductCheckActivity;
import com.mivaro.folder.shop.medicalcenter.ui.MedicalProductQualityDetailActivity;
import com.mivaro.folder.shop.medicalcenter.ui.MedicalProductSearchActivity;
import com.mivaro.folder.shop.medicalcenter.ui.MedicalSearchActivity;
import com.mivaro.folder.shop.medicalcenter.ui.MedicalSearchErrorActivity;
import com.mivaro.folder.shop.medicalcenter.ui.MedicalSearchExposureActivity;
import com.mivaro.folder.shop.medicalcenter.ui.MedicalSearchQualScoreActivity;
import com.mivaro.folder.shop.medicalcenter.ui.MedicalServiceCheckActivity;
import com.mivaro.folder.shop.medicalcenter.ui.MedicalShopSearchStatusActivity;
import com.mivaro.folder.shop.medicalcenter.viewholder.QualityDetailItemBaseViewHolder;
import com.mivaro.folder.shop.shortvideo.VideoMainActivity;
import com.mivaro.folder.shop.shortvideo.VideoManagerActivity;
import com.mivaro.folder.shop.shortvideo.VideoMasterGraphActivity;
import com.mivaro.folder.shop.shortvideo.VideoPlayPpActivity;
import com.mivaro.folder.shop.shortvideo.VideoSeeQuoteActivity;
import com.mivaro.folder.shop.shortvideo.VideoTitleModifyActivity;
import com.mivaro.folder.shop.shortvideo.VideoUploadActivity;
import com.mivaro.folder.shop.shortvideo.utils.CommonUtils;
import com.mivaro.folder.shop.storepage.ShopDecorationPictureActivity;
import com.mivaro.folder.shop.storepage.ShopPageManageActivity;
import com.mivaro.folder.shop.storepage.ShopPageShareSettingActivity;
import com.mivaro.folder.shop.storepage.ShopPageSharingPreviewActivity;
import com.mivaro.folder.shop.subaccount.SubFunctionActivity;
import com.mivaro.folder.shop.subaccount.positionmanager.ui.SubAddPositionActivity;
import com.mivaro.folder.shop.subaccount.positionmanager.ui.SubModifyPositionActivity;
import com.mivaro.folder.shop.subaccount.positionmanager.ui.SubPositionManagerActivity;
import com.mivaro.folder.shop.subaccount.submanager.ui.AddSubBaseActivity;
import com.mivaro.folder.shop.subaccount.submanager.ui.AddSubJobsActivity;
import com.mivaro.folder.shop.subaccount.submanager.ui.ChooseJobsActivity;
import com.mivaro.folder.shop.subaccount.submanager.ui.ModSubBaseActivity;
import com.mivaro.folder.shop.subaccount.submanager.ui.ModSubJobsActivity;
import com.mivaro.folder.shop.subaccount.submanager.ui.ModSubPswActivity;
import com.mivaro.folder.shop.subaccount.submanager.ui.SubManagerActivity;
import com.mivaro.folder.shop.subaccount.submanager.ui.SubSearchActivity;
import com.mivaro.folder.shop.subaccount.submanager.ui.fragment.DisableSubDialogFragment;
import com.mivaro.folder.shop.subaccount.submanager.ui.fragment.EnableSubDialogFragment;
import com.mivaro.folder.shop.youhuo.distributionprice.ui.DistributionPriceActivity;
import com.mivaro.folder.shop.youhuo.distributionprice.ui.YHDistributorPriceDescActivity;
import com.mivaro.folder.shop.youhuo.distributor.ui.YHDistributorActivity;
import com.mivaro.folder.shop.youhuo.distributor.ui.YHDistributorDescActivity;
import com.mivaro.folder.shop.youhuo.distributor.ui.YHDistributorGoodsAuthActivity;
import com.mivaro.folder.shop.youhuo.distributor.ui.YHDistributorGradeManagerActivity;
import com.mivaro.folder.shop.youhuo.examine.ui.YouHuoMineExamineActivity;
import com.mivaro.folder.shop.youhuo.examine.ui.YouHuoMineExaminePassActivity;
import com.mivaro.folder.shop.youhuo.examine.ui.YouHuoMineExamineRejectActivity;
import com.mivaro.folder.shop.youhuo.examine.ui.YouHuoMineExamineSearchActivity;
import com.mivaro.folder.shop.youhuo.levelmanage.ui.YouHuoLevelManageActivity;
import com.mivaro.folder.aftersale.replacement.module.ui.CExchangePictureBrowseActivity;
import com.mivaro.suningproperty.widget.loadmore.HeaderAndFooterRecyclerViewAdapter;
import com.mivaro.suningproperty.widget.loadmore.OnLoadMoreListener;
import com.mivaro.harness.AppRunner;
import com.mivaro.openplatform.share.ui.ShareActivity;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.zalnera.editeruisdk.EditResult;
import com.zalnera.ppylogsdk.PPYLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

/**
 * The shop jobs as the home grid opens them (NewHomeUtil with the item's plug-in code), their lists
 * filled from the back-end stand-in (replies/shop-marketing) and their forms sent to it.
 */
@RunWith(AppRunner.class)
public class ShopJobsTest extends FolderJobs {

    @Test
    public void subAccountPositionsAreListedAndANewOneIsChecked() throws Exception {
        // CJ00084 opens the sub-account function menu, and its position entry leads to the
        // position list. The list formats each row's name through the sub_post_name string
        // resource, so the expected text is built from that resource with the name from the reply
        // rather than typed out in full.
        SubFunctionActivity functions = openPlugin("CJ00084", SubFunctionActivity.class);
        functions.findViewById(R.id.view_sub_func_job).performClick();
        SubPositionManagerActivity positions = next(SubPositionManagerActivity.class);
        await("position list", () -> shows(positions, positions.getString(R.string.sub_post_name, "店长")));

        positions.findViewById(R.id.iv_add_position).performClick();
        SubAddPositionActivity add = next(SubAddPositionActivity.class);
        RecyclerView permissions = add.findViewById(R.id.rv_permission_details);
        // The count of two matters as well as the text. getChildAt(0) further down needs the
        // permission rows to be bound and laid out, and the await holds the test until the adapter
        // has both rows from the reply.
        await("permission list", () -> shows(add, "订单管理") && permissions.getAdapter().getItemCount() == 2);

        // No name: the form is refused before anything is sent.
        clickShowsToast(add.findViewById(R.id.tv_add_post), "请完善信息");
        assertTrue(sent("/msopweb/contract/updatesubaccount/addsubrole").isEmpty());

        ((EditText) add.findViewById(R.id.et_post_name)).setText("收银员");
        // Only the first permission row's checkbox is ticked. That is why the body below is
        // expected to carry a one-element commandList holding that row's command code, A1, and
        // nothing else.
        permissions.getChildAt(0).findViewById(R.id.cb_permission_status).performClick();
        add.findViewById(R.id.tv_add_post).performClick();
        // isFinishing turns true once the reply has been handled and the screen closes itself.
        // After that point the success toast and the recorded request can be read without further
        // waiting.
        await("position sent", () -> add.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        StandInServer.Request sent = sent("/msopweb/contract/updatesubaccount/addsubrole").get(0);
        // The form goes URL-encoded. It is decoded as UTF-8 first so that the Chinese role name
        // and the JSON command list can be matched as literal text, quotes and brackets included.
        String body = URLDecoder.decode(sent.body, "UTF-8");
        assertTrue(body, body.contains("roleName=收银员"));
        assertTrue(body, body.contains("operateType=I"));
        assertTrue(body, body.contains("commandList=[{\"commandCode\":\"A1\"}]"));
    }

    @Test
    public void medicalCentreShowsTheOverviewTheProductCheckAndCleansOrders() throws Exception {
        MedicalCenterMainActivity screen = openPlugin("CJ00060", MedicalCenterMainActivity.class);
        await("overview", () -> shows(screen, screen.getString(R.string.medical_search_quality_score, "96.5"))
                && shows(screen, screen.getString(R.string.medical_wait_clean_order, "4")));

        // Its product check lists the goods with their scores.
        screen.findViewById(R.id.ll_product_check).performClick();
        // The product check opens from the overview and lists goods with their scores. Each score
        // is formatted through medical_list_item_score, and the goods name and one formatted score
        // must both show.
        MedicalProductCheckActivity products = next(MedicalProductCheckActivity.class);
        await("checked goods", () -> shows(products, "格力1.5匹空调")
                && shows(products, products.getString(R.string.medical_list_item_score, "82")));

        // Orders waiting to be cleaned: one at least must be chosen, then it is sent.
        screen.findViewById(R.id.rl_wait_clean_order).performClick();
        MedicalOrderCheckActivity orders = next(MedicalOrderCheckActivity.class);
        // The waiting-orders entry hands the order screen its filter as the string extra status,
        // with the value 10. It is read from the intent at once, before any reply arrives.
        assertEquals("10", orders.getIntent().getStringExtra("status"));
        await("orders", () -> shows(orders, orders.getString(R.string.order_num, "OI7001")));
        View clean = orders.findViewById(R.id.tv_right);
        // With no box ticked, the clean action only raises a toast. The empty record for the clean
        // path confirms that the refusal happened before any request was built.
        clickShowsToast(clean, "至少选择一个待清洗订单");
        assertTrue(sent("/gateway/Physicalexamination/cleanorder/query").isEmpty());
        ((CompoundButton) findText(orders.getWindow().getDecorView(), orders.getString(R.string.order_num, "OI7001"))
                .getRootView().findViewById(R.id.order_checkbox)).setChecked(true);
        // The checkbox is found through the root view of the order-number text and is ticked with
        // setChecked rather than a click. The clean action is then tapped again.
        clean.performClick();
        // A successful clean is followed by a reload of the order list. A second orderExam
        // request, after the one made on opening, marks the round trip as finished, and only then
        // is the clean body read.
        await("cleaned", () -> sent("/gateway/Physicalexamination/orderExam/query").size() == 2);
        String cleaned = sentBody("/gateway/Physicalexamination/cleanorder/query");
        assertTrue(cleaned, cleaned.contains("OI7001"));
    }

    @Test
    public void aTypePSellersMedicalCentreAsksItsOwnChecksAndHidesTheOrderOnes() throws Exception {
        // The supplier type P is saved under the logged-in user's name before the plug-in opens,
        // because the screen picks its requests and sections while it is created. assertTrue makes
        // the test fail early if the save returned false.
        assertTrue(YTLoginInfoUtils.saveSupplierType(app, YTLoginInfoUtils.getUserName(app), "P"));
        MedicalCenterMainActivity screen = openPlugin("CJ00060", MedicalCenterMainActivity.class);
        await("overview", () -> shows(screen, screen.getString(R.string.medical_search_quality_score, "96.5")));
        // The score still shows, yet the general overview query was never asked. For a type-P
        // seller the figures therefore come from another request.
        assertTrue(sent("/gateway/Physicalexamination/overview/query").isEmpty());
        // Both order sections are GONE, not INVISIBLE, so they take no room in the layout. The
        // order-cleaning and order-check entries are not offered to this seller type.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_wait_clean_order).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_order_check).getVisibility());

        screen.findViewById(R.id.ll_product_check).performClick();
        MedicalProductCheckActivity products = next(MedicalProductCheckActivity.class);
        await("checked goods", () -> shows(products, "格力1.5匹空调"));
        // The product check switches its path too. The general examList query is never asked, and
        // the ForP variant is asked exactly once.
        assertTrue(sent("/gateway/Physicalexamination/examList/query").isEmpty());
        assertEquals(1, sent("/gateway/physicalexaminationForP/examList/query").size());
    }

    @Test
    public void goodsConnectListsTheRelationsAndChecksANewOne() throws Exception {
        GoodsRelationManagerActivity screen = openPlugin("CJ00115", GoodsRelationManagerActivity.class);
        await("relation list", () -> shows(screen, "格力空调套装") && shows(screen, "格力"));
        // The list asks for its first page with JSON carried in the query string. pageNo is sent
        // as a quoted string, "1", not as a number, and the assertion matches it that way.
        String query = sentQuery("/msopweb/gateway/oneOutC/queryO2OCommodityRelation/query");
        assertTrue(query, query.contains("\"pageNo\":\"1\""));

        // A new relation is checked step by step: category before brand, then at least two goods.
        clickId(screen, R.id.tv_creat_new);
        CreatGoodsRelationActivity create = next(CreatGoodsRelationActivity.class);
        // Each step refuses in turn. Choosing a brand needs a category, adding goods needs both a
        // category and a brand, and committing needs at least two goods. None of the three taps
        // starts another screen, which the null peek below confirms.
        clickShowsToast(create.findViewById(R.id.tv_choose_brand), "请先选择类目");
        clickShowsToast(create.findViewById(R.id.tv_add_goods), "请先选择类目与品牌");
        clickShowsToast(create.findViewById(R.id.tv_commit), "至少选择两个商品");
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void storeDecorationListsTheShopsPages() throws Exception {
        ShopPageManageActivity screen = openPlugin("CJ00117", ShopPageManageActivity.class);
        await("page list", () -> shows(screen, "双12首页"));
        // The first page-list request carries terminalType=0 in its form body. That is the only
        // parameter checked here.
        assertTrue(sent("/msopweb/contract/shop/share/queryShopIndex").get(0).body.contains("terminalType=0"));
    }

    @Test
    public void aShopPageIsSharedWithItsTitleAndLink() throws Exception {
        ShopPageManageActivity screen = openPlugin("CJ00117", ShopPageManageActivity.class);
        await("page list", () -> shows(screen, "双12首页") && shows(screen, "分享店铺"));
        // The share action in the page's row starts the share screen. Title, link and content
        // travel as one JSON string in the shareData extra, which is read straight from the
        // intent.
        clickText(screen, "分享店铺");
        ShareActivity share = next(ShareActivity.class);
        String data = share.getIntent().getStringExtra("shareData");
        // Each field is matched with its quotes, so a value that only contained the expected text
        // inside a longer string would not pass.
        assertTrue(data, data.contains("\"title\":\"双12首页\"") && data.contains("\"shareUrl\":\"http://shop.example/p1\"")
                && data.contains("\"content\":\"年终好物\""));
        // Its sheet offers the page to WeChat, its moments and the mini program.
        assertEquals(3, ((RecyclerView) share.findViewById(R.id.rv_share)).getAdapter().getItemCount());
        assertTrue(!share.isFinishing());
    }

    @Test
    public void shopGoodsListTheGoodsOnSale() throws Exception {
        ShopGoodsManageActivity screen = openPlugin("CJ00111", ShopGoodsManageActivity.class);
        await("goods list", () -> shows(screen, "格力1.5匹空调"));
        // Each sale state's tab asks at once: the on-sale tab's request need not arrive first.
        await("on-sale goods asked", () -> anySent("/msopweb/gateway/oneOutC/queryStoreCmList/query", "\"saleStatus\":\"1\""));
    }
    @Test
    public void youhuoExaminationListsTheApplicantsAndRejectsWithAReason() throws Exception {
        YouHuoMineExamineActivity screen = openPlugin("CJ00095", YouHuoMineExamineActivity.class);
        await("applicants", () -> shows(screen, "苏南分销商") && shows(screen, "李经理"));
        // Each status's tab asks at once: the first tab's request need not arrive first.
        await("applicants to examine asked", () -> anySent("/msopweb/gateway/yhsp/queryAuditingSupplierService/query", "\"status\":\"1\""));

        // Rejecting an applicant needs a reason.
        inRowOf(screen, "苏南分销商", R.id.yh_btn_ex_reject).performClick();
        // The reject button in the applicant's row opens the reject screen. Its confirm refuses an
        // empty reason with a toast and posts nothing, as the empty record below shows.
        YouHuoMineExamineRejectActivity reject = next(YouHuoMineExamineRejectActivity.class);
        View confirm = reject.findViewById(R.id.tv_right);
        clickShowsToast(confirm, "请填写驳回原因");
        assertTrue(sent("/msopweb/gateway/yhsp/setAuditingSupplierService/update").isEmpty());
        ((EditText) reject.findViewById(R.id.yh_edit_ex_reject_content)).setText("资质不全");
        confirm.performClick();
        await("rejected", () -> reject.isFinishing());
        // A rejection is sent as status 3 with the applicant's id E1 and the reason typed in. The
        // approval test uses status 2 on the same update path, so status tells the two actions
        // apart.
        String sentReject = sentQuery("/msopweb/gateway/yhsp/setAuditingSupplierService/update");
        assertTrue(sentReject, sentReject.contains("\"id\":\"E1\"") && sentReject.contains("\"status\":\"3\"")
                && sentReject.contains("\"reason\":\"资质不全\""));
    }

    @Test
    public void youhuoDistributorsTheirGoodsAndPricesAreListedAndGradePricesMustFall() throws Exception {
        YHDistributorActivity distributors = openPlugin("CJ00096", YHDistributorActivity.class);
        await("distributors", () -> shows(distributors, "华东经销商") && shows(distributors, "金牌"));

        // A distributor's goods authorisation, one tab per goods kind.
        clickId(distributors, R.id.goods_authorize);
        // The goods authorisation screen builds one tab per goods kind in its reply. Two kinds
        // give exactly two tabs, and the first tab lists goods with their prices.
        YHDistributorGoodsAuthActivity goods = next(YHDistributorGoodsAuthActivity.class);
        TabLayout kinds = goods.findViewById(R.id.yh_tablayout);
        assertEquals(2, kinds.getTabCount());
        await("authorised goods", () -> shows(goods, "海尔冰箱") && shows(goods, "2999.00"));

        DistributionPriceActivity prices = openPlugin("CJ00098", DistributionPriceActivity.class);
        await("prices", () -> shows(prices, "美的电饭煲") && shows(prices, "199.00"));

        // Grade prices must fall from grade A to E before they are sent.
        clickId(prices, R.id.modify_price);
        // The grade price screen is started for a result, so next would not reach it. It is built
        // from the recorded intent with Robolectric instead, and settle lets its load reply land
        // before the commit is tapped.
        Intent descIntent = shadowOf(prices).getNextStartedActivityForResult().intent;
        YHDistributorPriceDescActivity desc = Robolectric.buildActivity(YHDistributorPriceDescActivity.class, descIntent).setup().get();
        settle(200);
        // As served, the grade prices do not fall from grade A to E. The commit refuses them with
        // a toast, and the update path stays empty.
        clickShowsToast(desc.findViewById(R.id.yh_commit), "等级价格非有序递减！");
        assertTrue(sent("/msopweb/gateway/yhsp/setAuthorizationProductGradePriceService/update").isEmpty());

        // Once they fall they are sent, grade by grade.
        ((EditText) desc.findViewById(R.id.level_price2)).setText("175");
        // With grade 2 set to 175 the prices fall. The body carries each grade's price for product
        // 000000020001, among them the edited 175 and the unchanged 150.
        desc.findViewById(R.id.yh_commit).performClick();
        await("grade prices sent", () -> desc.isFinishing());
        // lastSent is read because only one update is expected here. The refused attempt above
        // posted nothing.
        String sentPrices = lastSent("/msopweb/gateway/yhsp/setAuthorizationProductGradePriceService/update");
        assertTrue(sentPrices, sentPrices.contains("000000020001") && sentPrices.contains("\"appointPrice\":\"175\"")
                && sentPrices.contains("\"appointPrice\":\"150\""));
    }

    @Test
    public void youhuoLevelsAreCheckedForBlankAndRepeatedNamesThenSent() throws Exception {
        YouHuoLevelManageActivity screen = openPlugin("CJ00097", YouHuoLevelManageActivity.class);
        RecyclerView levels = screen.findViewById(R.id.yh_lm_rvlist);
        // The default reply has two level rows. childCount counts bound row views, so it reaches 2
        // only once both are laid out and the second row's name field can be found.
        await("levels", () -> levels.getChildCount() == 2);
        EditText second = levels.getChildAt(1).findViewById(R.id.yh_edit_level_name);
        View submit = screen.findViewById(R.id.tv_right);

        second.setText("");
        // A blank name is refused first. Giving the second row a name that another level already
        // has is then refused as a duplicate, with that name quoted in the toast.
        clickShowsToast(submit, "等级信息未填写完整");
        second.setText("金牌");
        clickShowsToast(submit, "已经有“金牌”等级");
        // Neither refusal posted anything. The only update in this test is the one sent once the
        // names are valid.
        assertTrue(sent("/msopweb/gateway/yhsp/updateLevelManagerService/update").isEmpty());

        second.setText("铜牌");
        submit.performClick();
        await("levels sent", () -> screen.isFinishing());
        String body = sentBody("/msopweb/gateway/yhsp/updateLevelManagerService/update");
        // Each level goes as an object holding gradeName and gradeNo. The second row's gradeNo is
        // 2, and its new name must be sent in it.
        assertTrue(body, body.contains("{\"gradeName\":\"铜牌\",\"gradeNo\":\"2\"}"));
    }

    @Test
    public void youhuoLevelsOutOfViewAreSentWithWhatWasTypedInThem() throws Exception {
        // The manylevels folder answers the level query with thirty levels, more than fit on the
        // screen. Every other request still falls through to the default folder.
        serveFrom("shop-marketing-manylevels", "shop-marketing");
        YouHuoLevelManageActivity screen = openPlugin("CJ00097", YouHuoLevelManageActivity.class);
        RecyclerView levels = screen.findViewById(R.id.yh_lm_rvlist);
        await("levels", () -> levels.getChildCount() > 0 && levels.getAdapter().getItemCount() == 30);
        ((EditText) levels.getChildAt(0).findViewById(R.id.yh_edit_level_name)).setText("金牌会员");
        // Scrolling to the last level recycles the first row's view. Its view holder turning null
        // proves the row is off screen, so the typed name can be sent only if the screen kept it
        // outside the view.
        levels.scrollToPosition(29);
        await("last level shown", () -> levels.findViewHolderForAdapterPosition(29) != null
                && levels.findViewHolderForAdapterPosition(0) == null);

        screen.findViewById(R.id.tv_right).performClick();
        await("levels sent", () -> screen.isFinishing());
        String body = sentBody("/msopweb/gateway/yhsp/updateLevelManagerService/update");
        // Levels 1, 15 and 30 are checked: the edited first one and two that were never touched.
        // Every level is sent, whether or not its row is currently bound.
        assertTrue(body, body.contains("{\"gradeName\":\"金牌会员\",\"gradeNo\":\"1\"}")
                && body.contains("{\"gradeName\":\"会员15\",\"gradeNo\":\"15\"}")
                && body.contains("{\"gradeName\":\"会员30\",\"gradeNo\":\"30\"}"));
    }
    @Test
    public void dataChannelOpensTheStockAndSalesOverviewsOnceAllowed() throws Exception {
        // CJ00036 opens the data channel's main screen, from which the stock, sales and traffic
        // overviews are reached.
        DhMainActivity channel = openPlugin("CJ00036", DhMainActivity.class);
        channel.findViewById(R.id.rl_stock_overview).performClick();
        DhStockOverviewActivity stock = next(DhStockOverviewActivity.class);
        // The stock overview's access check is asked with report type 1 in its query string. It is
        // read right after the screen opens.
        String asked = sentQuery("/msopweb/gateway/dataAnalysis/queryJurisdiction/query");
        assertTrue(asked, asked.contains("\"reportType\":\"1\""));
        // Figures come formatted with thousands separators and two decimals, next to the report
        // date from the reply.
        await("stock figures", () -> shows(stock, "1,234.50") && shows(stock, "2026-12-13"));

        // The sales overview asks for the report dates first, then the figures of the latest one.
        channel.findViewById(R.id.rl_sales_overview).performClick();
        DhSalesOverviewActivity sales = next(DhSalesOverviewActivity.class);
        await("sales figures", () -> shows(sales, "8,888.80"));
        String salesAsked = sentQuery("/msopweb/contract/supplierdata/supplierSaleDataQuery");
        // startsWith fixes the order of the query: statisDate, carrying the latest report date,
        // comes first and dateType follows it.
        assertTrue(salesAsked, salesAsked.startsWith("statisDate=2026-12-13&dateType="));
    }
    @Test
    public void theSalesOverviewShowsARefundRateWithoutAValue() throws Exception {
        // The norefundrate folder's sales reply gives a refund rate with no value. The screen must
        // still show the figures and the refund rate's label.
        serveFrom("shop-marketing-norefundrate", "shop-marketing");
        DhMainActivity channel = openPlugin("CJ00036", DhMainActivity.class);
        channel.findViewById(R.id.rl_sales_overview).performClick();
        DhSalesOverviewActivity sales = next(DhSalesOverviewActivity.class);
        await("sales figures", () -> shows(sales, "8,888.80") && shows(sales, "退款率"));
    }

    @Test
    public void theSalesOverviewAsksForTheWeekChosenInItsDateFilter() throws Exception {
        DhMainActivity channel = openPlugin("CJ00036", DhMainActivity.class);
        channel.findViewById(R.id.rl_sales_overview).performClick();
        DhSalesOverviewActivity sales = next(DhSalesOverviewActivity.class);
        await("sales figures", () -> shows(sales, "8,888.80"));

        // The filter's week tab lists the report weeks; the confirmed one is asked for.
        clickId(sales, R.id.rl_time_filter);
        View filter = shownPopup();
        ((TabLayout) filter.findViewById(R.id.dh_tab)).getTabAt(1).select();
        ListView dates = filter.findViewById(R.id.list_view_date);
        assertEquals(1, dates.getAdapter().getCount());
        // performItemClick with a null view selects row 0 through the list's item listener,
        // without needing a laid-out row.
        dates.performItemClick(null, 0, 0);
        filter.findViewById(R.id.tv_make_sure).performClick();
        // The confirmed week is asked by its week code with dateType W. The screen's time label
        // then shows the week's first and last day joined by a tilde.
        await("week asked", () -> lastSent("/msopweb/contract/supplierdata/supplierSaleDataQuery")
                .contains("statisDate=2026-W50&dateType=W"));
        assertEquals("2026-12-07~2026-12-13", text(sales, R.id.tv_sales_time));
    }

    @Test
    public void theTrafficOverviewAsksForTheTerminalChosenAsItsCategory() throws Exception {
        DhTrafficOverviewActivity traffic = trafficOverview();
        await("traffic figures", () -> shows(traffic, "12,345"));
        // The traffic figures are first asked for every terminal, so the form carries
        // terminalType=ALL.
        assertTrue(lastSent("/msopweb/contract/supplierdata/supplierFlowDataQuery").contains("terminalType=ALL"));

        clickId(traffic, R.id.layout_index_header);
        RecyclerView terminals = shownPopup().findViewById(R.id.rv_type);
        // Row 2 of the category popup is the mobile terminal. Its name is read before the tap, so
        // a reordered list fails here rather than at the request check.
        assertEquals("移动端", rowText(terminals, 2, R.id.tv_name));
        clickShownRow(terminals, 2, View.NO_ID);
        // The choice is posted as terminalType=MOBILE, and the category label above the figures
        // takes the row's name.
        await("mobile asked", () -> lastSent("/msopweb/contract/supplierdata/supplierFlowDataQuery").contains("terminalType=MOBILE"));
        assertEquals("移动端", text(traffic, R.id.tv_type_category));
    }

    @Test
    public void trafficFiguresOfOnlyTwoIndicatorsAreShown() throws Exception {
        serveFrom("shop-marketing-twoindicators", "shop-marketing");
        DhTrafficOverviewActivity traffic = trafficOverview();
        await("traffic figures", () -> shows(traffic, "12,345") && shows(traffic, "2,345"));
    }

    @Test
    public void theTrafficRankingFollowsTheIndicatorAndTerminalChosen() throws Exception {
        DhTrafficOverviewActivity traffic = trafficOverview();
        ((RadioButton) traffic.findViewById(R.id.btn_right)).setChecked(true);
        // Checking the right-hand radio button switches the overview to its ranking tab, which
        // lists goods.
        await("goods ranking", () -> shows(traffic, "美的变频空调"));
        // The ranking's own controls are looked up under the DhTrafficRankFragment's view.
        View ranking = fragmentView(traffic, DhTrafficRankFragment.class);
        String rank = "/msopweb/gateway/dataAnalysis/flowrank/query";

        ranking.findViewById(R.id.rl_type_category).performClick();
        clickShownRow(shownPopup().findViewById(R.id.rv_type), 1, View.NO_ID);
        // Row 1 of the indicator popup ranks the goods by visitors, so the ranking asks with
        // fieldCode uvNum.
        await("ranked by visitors", () -> lastSent(rank).contains("\"fieldCode\":\"uvNum\""));

        ranking.findViewById(R.id.rl_device_category).performClick();
        clickShownRow(shownPopup().findViewById(R.id.rv_type), 1, View.NO_ID);
        // Changing the terminal keeps the indicator chosen before. The latest request must carry
        // both PC and uvNum, and the device label shows PC.
        await("on PC", () -> lastSent(rank).contains("\"terminalType\":\"PC\"") && lastSent(rank).contains("\"fieldCode\":\"uvNum\""));
        assertEquals("PC", ((TextView) ranking.findViewById(R.id.tv_device_category)).getText().toString());
    }

    @Test
    public void trafficOverviewShowsTheLatestDaysFiguresAndTheGoodsRanking() throws Exception {
        DhTrafficOverviewActivity traffic = trafficOverview();
        await("traffic figures", () -> shows(traffic, "曝光量") && shows(traffic, "12,345") && shows(traffic, "3.21%"));
        // The figures are asked in a form body holding the latest statistics day, and the screen
        // shows that day's exposure and conversion.
        String asked = sentBody("/msopweb/contract/supplierdata/supplierFlowDataQuery");
        assertTrue(asked, asked.contains("statisDate=2026-12-13"));

        // Its ranking tab lists the goods of the first indicator.
        ((RadioButton) traffic.findViewById(R.id.btn_right)).setChecked(true);
        await("goods ranking", () -> shows(traffic, "美的变频空调"));
        String rank = sentQuery("/msopweb/gateway/dataAnalysis/flowrank/query");
        // The ranking's first indicator is exposure, expoNum, and it is asked for the same
        // statistics day as the figures.
        assertTrue(rank, rank.contains("expoNum") && rank.contains("2026-12-13"));
    }
    @Test
    public void miniProgramsAreListedWhenTheShopHasSome() throws Exception {
        AppletsListActivity screen = openPlugin("CJ00088", AppletsListActivity.class);
        // CJ00088 routes by whether the shop has mini programs. With the default replies it lands
        // on the list with hasApplets set true in the intent, while the noapplets folder leads to
        // the free access page.
        assertTrue(screen.getIntent().getBooleanExtra("hasApplets", false));
        await("mini-programs", () -> shows(screen, "优选小店") && shows(screen, "南京旗舰店"));
    }
    @Test
    public void shortVideosAreListedAndRenamed() throws Exception {
        VideoManagerActivity manager = videoManager();
        // The first list request carries page and pageSize in its form body. Only the presence of
        // both keys is checked.
        String body = sent("/msopweb/custview/video/getVideoInfo.action").get(0).body;
        assertTrue(body, body.contains("page") && body.contains("pageSize"));

        // Renaming a video refuses an empty or unchanged name, then sends the new one.
        clickId(manager, R.id.tv_event_edit);
        // Renaming is started for a result. The intent is taken from the manager's shadow, the
        // rename screen is built from it, and its result is later handed back by hand.
        Intent renameIntent = shadowOf(manager).getNextStartedActivityForResult().intent;
        VideoTitleModifyActivity rename = Robolectric.buildActivity(VideoTitleModifyActivity.class, renameIntent).setup().get();
        EditText title = rename.findViewById(R.id.et_modify_title);
        View confirm = rename.findViewById(R.id.rigth_tv_title);
        title.setText("");
        clickShowsToast(confirm, "名称不能为空!");
        title.setText("空调清洗教程");
        // The video's current name is refused as unchanged, so the screen compares the typed text
        // with the original title it received.
        clickShowsToast(confirm, "与原名称一致!");
        title.setText("空调深度清洗");
        confirm.performClick();
        await("renamed", () -> rename.isFinishing());
        String sentName = sentQuery("/msopweb/gateway/video/infoSynchronization/query");
        // The rename goes through infoSynchronization with the new name and the video's code V1.
        // The delete test sends to the same path with type D.
        assertTrue(sentName, sentName.contains("\"videoName\":\"空调深度清洗\"") && sentName.contains("\"videoCode\":\"V1\""));

        // The list shows the new name.
        shadowOf(manager).receiveResult(renameIntent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        // The new name reaches the list only through the result handed back to the manager, after
        // which the list shows it.
        await("renamed in the list", () -> shows(manager, "空调深度清洗"));
    }
    @Test
    public void aFailedVideosReasonIsShownAndItsLinkCopied() throws Exception {
        VideoManagerActivity manager = videoManager();
        // The see-reason action in the failed video's row opens an AlertDialog whose message is
        // the review's reason from the reply.
        inRowOf(manager, "电视安装演示", R.id.tv_event_see_reason).performClick();
        // settle lets the dialog be shown before ShadowDialog is asked for the latest dialog.
        settle(100);
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("画面含第三方水印", shadowOf(reason).getMessage().toString());
        reason.dismiss();

        // Copy puts the video's link on the clipboard as the first item of the primary clip and
        // raises a success toast.
        inRowOf(manager, "电视安装演示", R.id.tv_event_copy).performClick();
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://video.example/v2.mp4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aVideoIsDeletedAfterAskingAndTheListReloaded() throws Exception {
        VideoManagerActivity manager = videoManager();
        // The list loads are counted before the delete. That lets the reload after deleting be
        // told apart from the load made on opening.
        int loads = sent("/msopweb/custview/video/getVideoInfo.action").size();
        inRowOf(manager, "电视安装演示", R.id.tv_event_delete).performClick();
        settle(100);
        // Tapping delete first asks for confirmation. Nothing reaches the update path until the
        // dialog's positive button is pressed.
        assertTrue(sent("/msopweb/gateway/video/infoSynchronization/query").isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("deleted and reloaded", () -> sent("/msopweb/custview/video/getVideoInfo.action").size() > loads);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        String deleted = sentQuery("/msopweb/gateway/video/infoSynchronization/query");
        // Deleting uses the same infoSynchronization path as renaming, told apart by type D, and
        // it carries the failed video's code V2.
        assertTrue(deleted, deleted.contains("\"videoCode\":\"V2\"") && deleted.contains("\"type\":\"D\""));
    }

    @Test
    public void subAccountStaffAreListedAndANewOneIsCheckedThenSentEncrypted() throws Exception {
        SubManagerActivity staff = staffList();

        staff.findViewById(R.id.iv_add_staff).performClick();
        AddSubBaseActivity add = next(AddSubBaseActivity.class);
        // As a user would, the form is filled once the back end's key has been taken in (it encrypts the password).
        await("secret key", () -> org.robolectric.util.ReflectionHelpers.getField(add, "secretKey") != null);
        View nextStep = add.findViewById(R.id.tv_sub_staff_next);
        // An empty account name is refused first, before any other field is checked.
        clickShowsToast(nextStep, "账户名称不能为空");
        ((EditText) add.findViewById(R.id.edit_sub_account_name)).setText("shop001_b");
        ((EditText) add.findViewById(R.id.edit_sub_psw)).setText("Abc12345");
        ((EditText) add.findViewById(R.id.edit_sub_psw_again)).setText("Abc12346");
        ((EditText) add.findViewById(R.id.edit_sub_phone)).setText("13600000000");
        ((EditText) add.findViewById(R.id.edit_sub_staff_name)).setText("钱导购");
        // The two passwords differ only in their last character. That is enough for the refusal,
        // and no addSubAccount request is made.
        clickShowsToast(nextStep, "登录密码和确认密码不一致");
        assertTrue(sent("/msopweb/contract/subaccount/addSubAccount").isEmpty());

        ((EditText) add.findViewById(R.id.edit_sub_psw_again)).setText("Abc12345");
        nextStep.performClick();
        // Once the base form passes, addSubAccount is posted, and the jobs step opens with the new
        // account's custNum from the reply, C02.
        AddSubJobsActivity jobs = next(AddSubJobsActivity.class);
        assertEquals("C02", jobs.getIntent().getStringExtra("custNum"));
        String body = sentBody("/msopweb/contract/subaccount/addSubAccount");
        assertTrue(body, body.contains("accountName=shop001_b") && body.contains("realName=钱导购"));
        // The regex asks for a newPwdEncrypted value of 20 or more characters with no ampersand.
        // The typed password has 8 characters, so sending it as typed would not match.
        assertTrue(body, body.matches(".*newPwdEncrypted=[^&]{20,}.*"));
    }
    @Test
    public void anApplicantIsApprovedAtTheShopsFirstLevel() throws Exception {
        YouHuoMineExamineActivity screen = openPlugin("CJ00095", YouHuoMineExamineActivity.class);
        await("applicants", () -> shows(screen, "苏南分销商"));
        // Agree in the applicant's row opens the pass screen, which lists the shop's levels to
        // choose from.
        inRowOf(screen, "苏南分销商", R.id.yh_btn_ex_agree).performClick();
        YouHuoMineExaminePassActivity pass = next(YouHuoMineExaminePassActivity.class);
        await("levels", () -> shows(pass, "金牌"));
        clickId(pass, R.id.tv_right);
        await("approval sent", () -> pass.isFinishing());
        String sentApproval = sentQuery("/msopweb/gateway/yhsp/setAuditingSupplierService/update");
        // Confirming without changing the choice sends the first level, level 1, with status 2.
        assertTrue(sentApproval, sentApproval.contains("\"status\":\"2\"") && sentApproval.contains("\"level\":\"1\""));
    }

    @Test
    public void aSubAccountsPasswordIsCheckedThenSentEncrypted() throws Exception {
        SubManagerActivity staff = staffList();
        clickId(staff, R.id.tv_sub_mod_psw);
        ModSubPswActivity password = next(ModSubPswActivity.class);
        View confirm = password.findViewById(R.id.tv_sub_staff_next);
        // An empty password is refused before the two fields are compared.
        clickShowsToast(confirm, "登录密码不能为空");
        ((EditText) password.findViewById(R.id.edit_sub_psw)).setText("Abc12345");
        ((EditText) password.findViewById(R.id.edit_sub_psw_again)).setText("Abc12346");
        clickShowsToast(confirm, "登录密码和确认密码不一致");
        assertTrue(sent("/msopweb/contract/updatesubaccount/modSubPwd").isEmpty());

        ((EditText) password.findViewById(R.id.edit_sub_psw_again)).setText("Abc12345");
        confirm.performClick();
        await("password sent", () -> password.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String body = sentBody("/msopweb/contract/updatesubaccount/modSubPwd");
        // The password goes for C01, the staff whose row opened the screen, and only as an
        // encrypted value of at least 20 characters.
        assertTrue(body, body.contains("custNum=C01") && body.matches(".*newPwdEncrypted=[^&]{20,}.*"));
    }

    @Test
    public void goodsSearchStatesAreListedAndAFaultyOnesProblemsShown() throws Exception {
        MedicalCenterMainActivity screen = openPlugin("CJ00060", MedicalCenterMainActivity.class);
        screen.findViewById(R.id.rl_goods_search_state).performClick();
        MedicalProductSearchActivity goods = next(MedicalProductSearchActivity.class);
        // The count of problems is formatted through medical_search_exception_item with an int
        // argument, here 2.
        await("goods states", () -> shows(goods, "格力空调KFR-35") && shows(goods, goods.getString(R.string.medical_search_exception_item, 2)));
        String asked = sentBody("/gateway/Physicalexamination/searchStatus/query");
        // The search status list asks for page 1 with pageNo as a quoted string in its JSON body.
        assertTrue(asked, asked.contains("\"pageNo\":\"1\""));

        clickText(goods, "格力空调KFR-35");
        // Tapping a goods with problems opens the error screen, which lists each of that goods'
        // problems.
        MedicalSearchErrorActivity problems = next(MedicalSearchErrorActivity.class);
        await("problems", () -> shows(problems, "商品标题过短") && shows(problems, "主图不清晰"));
    }

    @Test
    public void aMiniProgramsDetailShowsItsAuditStatusAndMakesItsCodeThenSharesIt() throws Exception {
        OpenCompletedAppletsDetailActivity detail = miniProgramDetail();
        // The home tab shows the audit status through the darwin_wechat_status_0 resource,
        // together with the template's name.
        await("its home tab", () -> shows(detail, detail.getString(R.string.darwin_wechat_status_0)) && shows(detail, "商城模板"));
        // Nothing to share before a code is made.
        shadowOf(app).clearNextStartedActivities();
        // The queue of started activities is cleared first, so the null that follows shows the
        // share tap started nothing, rather than reading an older entry.
        clickText(detail, detail.getString(R.string.darwin_share_applet_code));
        assertNull(shadowOf(app).getNextStartedActivity());

        clickText(detail, detail.getString(R.string.darwin_creat_applet_code));
        // The success toast comes with the answer.
        await("code made", () -> detail.getString(R.string.darwin_creat_applet_code_success).equals(ShadowToast.getTextOfLatestToast()));
        // The code request carries the mini program's appid wx01 in its query string.
        assertTrue(sent("/msopweb/contract/darwin/getMiniCodeLimited").get(0).query.contains("wx01"));

        clickText(detail, detail.getString(R.string.darwin_share_applet_code));
        ShareActivity share = next(ShareActivity.class);
        String data = share.getIntent().getStringExtra("shareData");
        // Once a code is made, sharing passes the code's picture URL from the reply in shareData.
        // The sheet again offers three targets.
        assertTrue(data, data.contains("\"pictureUrl\":\"http://img.example/code-wx01.png\""));
        assertEquals(3, ((RecyclerView) share.findViewById(R.id.rv_share)).getAdapter().getItemCount());
    }

    @Test
    public void aPositionIsRenamedAndSentAsAnUpdate() throws Exception {
        SubFunctionActivity functions = openPlugin("CJ00084", SubFunctionActivity.class);
        functions.findViewById(R.id.view_sub_func_job).performClick();
        SubPositionManagerActivity positions = next(SubPositionManagerActivity.class);
        await("position list", () -> shows(positions, positions.getString(R.string.sub_post_name, "店长")));
        clickId(positions, R.id.tv_position_modify);
        SubModifyPositionActivity modify = next(SubModifyPositionActivity.class);
        EditText name = modify.findViewById(R.id.et_post_name);
        // The modify screen is filled from the position's row. The name field already holds the
        // current name before any reply arrives.
        assertEquals("店长", name.getText().toString());
        await("permission list", () -> shows(modify, "订单管理"));

        name.setText("");
        // A blank name is refused with the same toast the add screen uses.
        clickShowsToast(modify.findViewById(R.id.tv_modify_post), "请完善信息");
        name.setText("值班店长");
        modify.findViewById(R.id.tv_modify_post).performClick();
        await("position sent", () -> modify.isFinishing());
        String body = sentBody("/msopweb/contract/updatesubaccount/addsubrole");
        // Updates go to the same addsubrole path as new positions. They are marked operateType U
        // and carry the existing roleCode R01.
        assertTrue(body, body.contains("roleName=值班店长") && body.contains("operateType=U") && body.contains("roleCode=R01"));
    }

    @Test
    public void aDistributorsShownGradeIsSent() throws Exception {
        YHDistributorActivity distributors = openPlugin("CJ00096", YHDistributorActivity.class);
        await("distributors", () -> shows(distributors, "华东经销商"));
        // The manage-grade action in the distributor's row opens that distributor's grade screen.
        inRowOf(distributors, "华东经销商", R.id.manager_grade).performClick();
        YHDistributorGradeManagerActivity grade = next(YHDistributorGradeManagerActivity.class);
        await("its grade", () -> shows(grade, "金牌"));
        clickId(grade, R.id.tv_right);
        await("grade sent", () -> grade.isFinishing());
        String sentGrade = sentBody("/msopweb/gateway/yhsp/updateSallerManagerBuyerLevelService/update");
        // Confirming without a change sends the grade already shown, level 1, for the
        // distributor's buyer code B100.
        assertTrue(sentGrade, sentGrade.contains("\"level\":\"1\"") && sentGrade.contains("\"buyerCode\":\"B100\""));
    }

    @Test
    public void aPagesShareSettingIsLoadedThenSaved() throws Exception {
        ShopPageShareSettingActivity setting = shareSetting();
        EditText title = setting.findViewById(R.id.et_share_title);
        // The setting is asked for page P1, the page whose row opened the screen.
        assertTrue(sentBody("/msopweb/gateway/storeManage/shareSetting/query").contains("P1"));

        title.setText("双12狂欢");
        setting.findViewById(R.id.tv_save).performClick();
        await("setting saved", () -> setting.isFinishing());
        String body = sentBody("/msopweb/gateway/storeManage/shareSetting/update");
        // The saved body keeps the loaded content, which was not edited, alongside the new title.
        assertTrue(body, body.contains("双12狂欢") && body.contains("全场满减"));
    }

    @Test
    public void aPictureFolderIsOpenedAndItsPictureShownLarge() throws Exception {
        ShopPageShareSettingActivity setting = shareSetting();
        setting.findViewById(R.id.tv_exchange_picture).performClick();
        Intent pickIntent = shadowOf(setting).getNextStartedActivityForResult().intent;
        // The picture picker is started for a result, so it is built from the recorded intent
        // rather than followed with next.
        ShopDecorationPictureActivity pick = Robolectric.buildActivity(ShopDecorationPictureActivity.class, pickIntent).setup().get();
        await("pictures", () -> shows(pick, "活动图"));
        // Tapping a folder's picture opens that folder within the same screen, not a new activity.
        inRowOf(pick, "活动图", R.id.iv_picture).performClick();
        // The tap empties the grid; the folder's reply fills it again.
        RecyclerView grid = pick.findViewById(R.id.rv_structure);
        // Row 1 holds the folder's picture, with its size 750*300 in the matrix label. The folder
        // is asked by its code F1, and the title shows the folder's name.
        await("the folder's pictures", () -> rowShows(grid, 1, R.id.tv_matrix, "750*300") && shows(pick, "750*300"));
        assertTrue(lastSent("/msopweb/contract/shop/share/queryPic").contains("classifysCode=F1"));
        assertEquals("活动图", text(pick, R.id.tv_title));

        // The queue is cleared so that next finds the picture browser, not an activity started
        // earlier.
        shadowOf(app).clearNextStartedActivities();
        inRowOf(pick, "750*300", R.id.iv_picture).performClick();
        CExchangePictureBrowseActivity large = next(CExchangePictureBrowseActivity.class);
        assertTrue(String.valueOf(large.getIntent().getSerializableExtra("pictureBrowse")).contains("http://img.example/banner12.jpg"));
        // The browser pages over just the one picture passed in the pictureBrowse extra, so the
        // pager's count is 1.
        assertEquals(1, ((ViewPager) large.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void aGoodsPriceAndStockAreCheckedThenSent() throws Exception {
        ShopGoodsManageActivity screen = openPlugin("CJ00111", ShopGoodsManageActivity.class);
        await("goods list", () -> shows(screen, "格力1.5匹空调"));
        clickId(screen, R.id.btn_goods_stock);
        ShopGoodsCommonInventoryActivity stock = next(ShopGoodsCommonInventoryActivity.class);
        EditText price = stock.findViewById(R.id.et_sale_price);
        // The stock screen opens with the goods' price formatted to two decimals, before anything
        // is typed.
        assertEquals("2999.00", price.getText().toString());
        price.setText("");
        // An empty price is refused, and no batch request is sent.
        clickShowsToast(stock.findViewById(R.id.tv_confrim), "请输入商品售价");
        assertTrue(sent("/msopweb/contract/oneOutC/modifyPriceAndInventoryBatch.action").isEmpty());

        price.setText("2899.00");
        ((EditText) stock.findViewById(R.id.et_inventory_num)).setText("20");
        stock.findViewById(R.id.tv_confrim).performClick();
        await("price and stock sent", () -> stock.isFinishing());
        String body = sentBody("/msopweb/contract/oneOutC/modifyPriceAndInventoryBatch.action");
        // Price and stock are posted together as JSON, with the goods' code 000000010001.
        assertTrue(body, body.contains("\"inventory\":\"20\"") && body.contains("\"price\":\"2899.00\"")
                && body.contains("000000010001"));
    }
    @Test
    public void aStaffsPositionsAreChosenThenSent() throws Exception {
        SubManagerActivity staff = staffList();
        clickId(staff, R.id.tv_sub_mod_job);
        ModSubJobsActivity jobs = next(ModSubJobsActivity.class);
        // The staff's current position shows on opening, checked without waiting for any reply.
        assertTrue(shows(jobs, "店长"));

        // The position list comes back with the staff's own position checked and one more chosen.
        jobs.findViewById(R.id.view_sub_jobs).performClick();
        Intent chooseIntent = shadowOf(jobs).getNextStartedActivityForResult().intent;
        ChooseJobsActivity choose = Robolectric.buildActivity(ChooseJobsActivity.class, chooseIntent).setup().get();
        await("positions", () -> shows(choose, "收银员"));
        assertTrue(((CompoundButton) inRowOf(choose, "店长", R.id.cb_sub_job)).isChecked());
        ((CompoundButton) inRowOf(choose, "收银员", R.id.cb_sub_job)).setChecked(true);
        choose.findViewById(R.id.txt_sub_jobs_submit).performClick();
        // The choose screen's result carries the ticked positions back, and the jobs screen lists
        // the added one at once.
        shadowOf(jobs).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertTrue(shows(jobs, "收银员"));

        // Its buttons let through one tap each 200 ms (of the wall clock that Calendar reads).
        Thread.sleep(250);
        // The sleep has to be real time. Idling the looper moves only Robolectric's clock, not the
        // wall clock that the tap guard reads.
        jobs.findViewById(R.id.tv_sub_jobs_submit).performClick();
        await("positions sent", () -> jobs.isFinishing());
        String body = sentBody("/msopweb/contract/subaccount/addAccountPosition.action");
        // opType DI is sent with both role codes in list order: R01, which the staff already held,
        // then R02, which was added.
        assertTrue(body, body.contains("opType=DI") && body.contains("custNum=C01")
                && body.contains("roleList=[{\"roleCode\":\"R01\"},{\"roleCode\":\"R02\"}]"));
    }
    @Test
    public void staffAreSearchedByTheirAccount() throws Exception {
        SubManagerActivity staff = staffList();
        staff.findViewById(R.id.iv_search_staff).performClick();
        SubSearchActivity search = next(SubSearchActivity.class);
        // The search helper types the key and fires the search action. The list request carries
        // the key as userEmail.
        search(search, R.id.ed_sub_name_search, "cashier");
        await("found staff", () -> shows(search, "cashier@shop.example")
                && lastSent("/msopweb/contract/subaccount/subAccountInfoList").contains("userEmail=cashier"));
    }
    @Test
    public void aFoundStaffIsDisabledAfterAskingAndItsRowShowsItStopped() throws Exception {
        SubManagerActivity staff = staffList();
        staff.findViewById(R.id.iv_search_staff).performClick();
        SubSearchActivity search = next(SubSearchActivity.class);
        search(search, R.id.ed_sub_name_search, "cashier");
        await("found staff", () -> shows(search, "cashier@shop.example"));
        // Stop in the found row opens a DisableSubDialogFragment. settle lets the dialog attach
        // before the fragment manager is scanned for it.
        clickText(search, "停用");
        settle(100);
        // Nothing is posted while the dialog is only asking.
        assertTrue(sent("/msopweb/contract/updatesubaccount/modsubinfo").isEmpty());
        for (Fragment shown : search.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DisableSubDialogFragment) {
                ((DisableSubDialogFragment) shown).getDialog().findViewById(R.id.btn_rigth).performClick();
            }
        }
        // The row itself switches to the stopped label, without leaving the search screen.
        await("disabled in its row", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && shows(search, "停用中"));
        String body = sentBody("/msopweb/contract/updatesubaccount/modsubinfo");
        // The change is posted for C01 with status 0.
        assertTrue(body, body.contains("custNum=C01") && body.contains("status=0"));
    }
    @Test
    public void foundStaffPulledToRefreshAndThenScrolledForTheNextPageListEachPageOnce() throws Exception {
        // The morestaff folder serves the staff list in more than one page, each with two rows.
        serveFrom("shop-marketing-morestaff", "shop-marketing");
        SubManagerActivity staff = staffList();
        staff.findViewById(R.id.iv_search_staff).performClick();
        SubSearchActivity search = next(SubSearchActivity.class);
        search(search, R.id.ed_sub_name_search, "shop");
        RecyclerView list = search.findViewById(R.id.rv_sub_manager_list);
        HeaderAndFooterRecyclerViewAdapter rows = (HeaderAndFooterRecyclerViewAdapter) list.getAdapter();
        // The load-more adapter adds footer views, and they are subtracted from the item count. So
        // 2 means two staff rows.
        await("first page", () -> rows.getItemCount() - rows.getFooterViewsCount() == 2);

        // The pull asks page 1 again; before its answer the list reaches its end and asks page 2.
        ((in.srain.cube.views.ptr.PtrFrameLayout) search.findViewById(R.id.ptr_sub_manager)).autoRefresh(true);
        ((OnLoadMoreListener) org.robolectric.util.ReflectionHelpers.getField(list, "loadMoreListener")).loadMore();
        // loadMore is invoked through the list's private listener field while the pull-to-refresh
        // is still waiting for its answer, which adds the second page's rows.
        await("second page", () -> rows.getItemCount() - rows.getFooterViewsCount() >= 4);
        settle(500);
        // After settling, exactly four rows must remain. If the refresh's page 1 were added to the
        // rows, or page 2 listed twice, the count would go past 4.
        assertEquals(4, rows.getItemCount() - rows.getFooterViewsCount());
    }
    @Test
    public void aSeriesGoodsChildrenAreListedAndTheirStockCheckedThenSent() throws Exception {
        ShopGoodsManageActivity screen = openPlugin("CJ00111", ShopGoodsManageActivity.class);
        await("goods list", () -> shows(screen, "美的冰箱系列"));
        // The stock button in the series row opens the sub-code stock screen, not the common one.
        inRowOf(screen, "美的冰箱系列", R.id.btn_goods_stock).performClick();
        ShopGeneralSubcodeGoodsInventoryActivity stock = next(ShopGeneralSubcodeGoodsInventoryActivity.class);
        await("children", () -> shows(stock, "白色 210升") && shows(stock, "金色 210升"));
        // The children are asked by the parent's code 000000020001.
        assertTrue(sentBody("/msopweb/gateway/oneOutC/queryStoreChildByParent/query").contains("000000020001"));

        // The gold one has no stock yet.
        View confirm = stock.findViewById(R.id.tv_confrim);
        // A child has no stock yet, so the confirm is refused and nothing is posted.
        clickShowsToast(confirm, "请完善售价库存信息");
        assertTrue(sent("/msopweb/contract/oneOutC/modifyPriceAndInventoryBatch.action").isEmpty());
        EditText gold = (EditText) inRowOf(stock, "金色 210升", R.id.et_inventory_num);
        // The field is focused before typing, as a tap would focus it.
        gold.requestFocus();
        gold.setText("6");
        confirm.performClick();
        await("stock sent", () -> stock.isFinishing());
        String body = sentBody("/msopweb/contract/oneOutC/modifyPriceAndInventoryBatch.action");
        // Each child goes with its own code, stock and price. The white one's stock and both
        // prices are sent as the reply gave them.
        assertTrue(body, body.contains("{\"productCode\":\"000000020011\",\"inventory\":\"18\",\"price\":\"1999.00\"}")
                && body.contains("{\"productCode\":\"000000020012\",\"inventory\":\"6\",\"price\":\"2099.00\"}"));
    }

    @Test
    public void goodsAreSearchedAndAFoundOnesStockOpensWithItsCode() throws Exception {
        ShopGoodsManageActivity screen = openPlugin("CJ00111", ShopGoodsManageActivity.class);
        screen.findViewById(R.id.iv_right).performClick();
        ShopGoodsSearchActivity search = next(ShopGoodsSearchActivity.class);
        // An empty key is refused at once with a toast, read without waiting.
        search(search, R.id.et_search_key, "");
        assertEquals("请输入商品名称或者商品编码", ShadowToast.getTextOfLatestToast());

        search(search, R.id.et_search_key, "格力");
        await("found goods", () -> shows(search, "格力1.5匹空调")
                && lastSent("/msopweb/gateway/oneOutC/queryStoreCmList/query").contains("\"searchText\":\"格力\""));

        inRowOf(search, "格力1.5匹空调", R.id.btn_goods_stock).performClick();
        ShopGoodsCommonInventoryActivity stock = next(ShopGoodsCommonInventoryActivity.class);
        // The stock screen receives the goods' code as the extra code and shows its price straight
        // away.
        assertEquals("000000010001", stock.getIntent().getStringExtra("code"));
        assertEquals("2999.00", ((EditText) stock.findViewById(R.id.et_sale_price)).getText().toString());
    }
    @Test
    public void theServiceCheckShowsTheLogisticsNorms() throws Exception {
        MedicalCenterMainActivity screen = openPlugin("CJ00060", MedicalCenterMainActivity.class);
        screen.findViewById(R.id.ll_service_check).performClick();
        MedicalServiceCheckActivity service = next(MedicalServiceCheckActivity.class);
        // Logistics rates are shown as percentages with two decimals.
        await("logistics norms", () -> shows(service, "揽收及时率") && shows(service, "97.60%"));
        // Both tabs (T02, T01) ask at once: the first tab's request need not arrive first.
        await("logistics norms asked", () -> anySent("/contract/physicalExamination/queryServiceExamCoreNorm", "\"examType\":\"T02\""));
    }
    @Test
    public void theServiceChecksChartFollowsTheChosenNormAndPeriod() throws Exception {
        MedicalCenterMainActivity screen = openPlugin("CJ00060", MedicalCenterMainActivity.class);
        screen.findViewById(R.id.ll_service_check).performClick();
        MedicalServiceCheckActivity service = next(MedicalServiceCheckActivity.class);
        // The first norm, N01, is charted by day, timeType D, as soon as the screen opens.
        await("first norm's chart", () -> lastSent("/contract/physicalExamination/queryServiceExamChart")
                .contains("normCode=N01&timeType=D") && shows(service, "发货时长"));
        // The norms' answer already shows the chart's place; the chart's answer gives it its lines.
        await("chart shown", () -> service.findViewById(R.id.chart).getVisibility() == View.VISIBLE
                && !org.robolectric.util.ReflectionHelpers.<com.mivaro.openplatform.charts.model.LineArray>getField(
                        service.findViewById(R.id.chart), "lines").getLines().isEmpty());

        // (other tests' screens may ask for charts of their own in between)
        clickText(service, "发货时长");
        // A tap on the second norm asks its chart under exam type T02.
        await("second norm's chart", () -> anySent("/contract/physicalExamination/queryServiceExamChart", "examType=T02&normCode=N02"));
        // The week tab asks again for the same exam type with timeType W. Any recorded request may
        // match.
        clickId(service, R.id.tv_week);
        await("week's chart", () -> sent("/contract/physicalExamination/queryServiceExamChart").stream()
                .anyMatch(r -> r.body.contains("examType=T02") && r.body.contains("timeType=W")));
    }

    @Test
    public void theShopsSearchStatusListsItsChecks() throws Exception {
        MedicalCenterMainActivity screen = openPlugin("CJ00060", MedicalCenterMainActivity.class);
        screen.findViewById(R.id.rl_store_search_state).performClick();
        MedicalShopSearchStatusActivity status = next(MedicalShopSearchStatusActivity.class);
        await("search checks", () -> shows(status, "店铺未被屏蔽") && shows(status, "店铺存在违规降权"));
        // Exactly one state request is made. Showing the checks does not ask again.
        assertEquals(1, sent("/gateway/Physicalexamination/state/query").size());
    }
    @Test
    public void aGoodsRelationIsLoadedCheckedThenSavedUnderANewName() throws Exception {
        GoodsRelationManagerActivity list = openPlugin("CJ00115", GoodsRelationManagerActivity.class);
        await("relation list", () -> shows(list, "格力空调套装"));
        clickId(list, R.id.btn_goods_relation_edit);
        EditGoodsConnectActivity edit = next(EditGoodsConnectActivity.class);
        EditText name = edit.findViewById(R.id.edit_relation);
        // Both the name field and the goods rows fill from the relation's detail, which is asked
        // by the relation's code G01.
        await("relation detail", () -> "格力空调套装".equals(name.getText().toString()) && shows(edit, "格力KFR-35 金色"));
        assertTrue(sentBody("/msopweb/gateway/oneOutC/queryO2OCommodityRelationDetail/query").contains("G01"));

        View save = edit.findViewById(R.id.tv_choose_ok);
        name.setText("");
        // A blank relation name is refused before the save.
        clickShowsToast(save, "请填写关联名称");
        name.setText("格力空调组合");
        save.performClick();
        await("relation saved", () -> edit.isFinishing());
        String body = sentBody("/msopweb/gateway/oneOutC/modifyO2OCommodityRelation/modify");
        // The modify body names the relation and carries its code, each goods' code and the
        // attribute values from the detail.
        assertTrue(body, body.contains("\"clusterName\":\"格力空调组合\"") && body.contains("\"applyCode\":\"G01\"")
                && body.contains("000000030002") && body.contains("金色"));
    }
    @Test
    public void applicantsAreSearchedByTheirNameAndStatus() throws Exception {
        YouHuoMineExamineActivity screen = openPlugin("CJ00095", YouHuoMineExamineActivity.class);
        screen.findViewById(R.id.yh_iv_search).performClick();
        YouHuoMineExamineSearchActivity search = next(YouHuoMineExamineSearchActivity.class);
        // The name typed into the search field is sent as buyerName.
        search(search, R.id.yh_edit_search, "苏南");
        await("found applicants", () -> shows(search, "苏南分销商") && shows(search, "李经理")
                // (its own list as it opens, with no name, may be answered after the search)
                && sent("/msopweb/gateway/yhsp/queryAuditingSupplierService/query").stream().anyMatch(asked ->
                        URLDecoder.decode(asked.query, StandardCharsets.UTF_8).contains("\"buyerName\":\"苏南\"")));

        // The rejected ones of that name, once that status is chosen.
        clickText(search, "待审核");
        // Tapping the status label opens a popup. Choosing the rejected status asks again with
        // status 3.
        findText(shownPopup(), "审核驳回").performClick();
        await("rejected applicants asked", () -> anySent("/msopweb/gateway/yhsp/queryAuditingSupplierService/query", "\"status\":\"3\""));
        // The name typed earlier stays in the request after the status changes.
        assertTrue(lastSent("/msopweb/gateway/yhsp/queryAuditingSupplierService/query").contains("\"buyerName\":\"苏南\""));
        // The status label shows the chosen status.
        assertEquals("审核驳回", text(search, R.id.yh_txt_search_type));
    }

    @Test
    public void aStaffsNameIsCheckedThenSentAndShownInTheList() throws Exception {
        SubManagerActivity staff = staffList();
        clickId(staff, R.id.tv_sub_mod_account);
        ModSubBaseActivity edit = next(ModSubBaseActivity.class);
        EditText name = edit.findViewById(R.id.edit_sub_staff_name);
        // The edit screen opens holding the staff's current name.
        assertEquals("赵收银", name.getText().toString());
        View save = edit.findViewById(R.id.tv_sub_staff_next);
        name.setText("");
        // An empty name is refused, and nothing is posted.
        clickShowsToast(save, "员工姓名不能为空");
        assertTrue(sent("/msopweb/contract/updatesubaccount/modsubinfo").isEmpty());

        name.setText("赵店长");
        save.performClick();
        // Saving returns to the list, whose row shows the name and the phone together.
        await("staff sent", () -> edit.isFinishing() && shows(staff, "赵店长 13700000000"));
        String body = sentBody("/msopweb/contract/updatesubaccount/modsubinfo");
        // The change is posted for C01 with the new name and the phone unchanged.
        assertTrue(body, body.contains("custNum=C01") && body.contains("realName=赵店长") && body.contains("phoneNo=13700000000"));
    }

    @Test
    public void aMiniProgramInReviewShowsItsSubmittedTemplateAndStatus() throws Exception {
        AppletsListActivity list = openPlugin("CJ00088", AppletsListActivity.class);
        await("mini-programs", () -> shows(list, "新开小店"));
        clickText(list, "新开小店");
        OpenNotCompletedAppletsDetailActivity detail = next(OpenNotCompletedAppletsDetailActivity.class);
        // A program still in review opens the not-completed detail, with its appid wx02 passed as
        // authorizerAppid.
        assertEquals("wx02", detail.getIntent().getStringExtra("authorizerAppid"));
        // The store, the template and the in-review status are asserted at once, without awaiting
        // any reply.
        assertTrue(shows(detail, "苏州体验店") && shows(detail, "商城模板v1")
                && shows(detail, detail.getString(R.string.darwin_wechat_status_2)));
    }

    @Test
    public void aDistributorsOwnPriceIsCheckedThenSent() throws Exception {
        YHDistributorActivity distributors = openPlugin("CJ00096", YHDistributorActivity.class);
        await("distributors", () -> shows(distributors, "华东经销商"));
        clickId(distributors, R.id.goods_authorize);
        YHDistributorGoodsAuthActivity goods = next(YHDistributorGoodsAuthActivity.class);
        await("authorised goods", () -> shows(goods, "海尔冰箱"));
        clickId(goods, R.id.modify_price);
        YHDistributorDescActivity price = next(YHDistributorDescActivity.class);
        EditText own = price.findViewById(R.id.distributor_price);
        // The distributor's own price is prefilled with two decimals.
        assertEquals("2599.00", own.getText().toString());
        View commit = price.findViewById(R.id.yh_commit);
        own.setText("");
        // An empty price is refused, and nothing is posted.
        clickShowsToast(commit, "请填写完整价格！");
        assertTrue(sent("/msopweb/gateway/yhsp/setAuthorizationProductDistPriceService/update").isEmpty());

        own.setText("2499");
        commit.performClick();
        await("price sent", () -> price.isFinishing());
        String body = sentBody("/msopweb/gateway/yhsp/setAuthorizationProductDistPriceService/update");
        // The body carries the typed price, the goods' code and the distributor's buyer code B100.
        assertTrue(body, body.contains("\"appointPrice\":\"2499\"") && body.contains("\"productCode\":\"000000030001\"")
                && body.contains("\"buyerCode\":\"B100\""));
    }

    @Test
    public void aVideosQuotesAreListed() throws Exception {
        VideoMainActivity main = openPlugin("CJ00041", VideoMainActivity.class);
        main.findViewById(R.id.rl_video_manage).performClick();
        VideoManagerActivity manager = next(VideoManagerActivity.class);
        await("videos", () -> shows(manager, "空调清洗教程"));
        // See-quote on the first video opens its quote list.
        clickId(manager, R.id.tv_event_see_quote);
        VideoSeeQuoteActivity quotes = next(VideoSeeQuoteActivity.class);
        await("quotes", () -> shows(quotes, "000000010001") && shows(quotes, "商品主图视频"));
        // The quotes are asked by the video's code V1.
        assertTrue(lastSent("/msopweb/gateway/video/getVideo/query").contains("\"videoCode\":\"V1\""));
    }

    @Test
    public void goodsRelationsAreSearchedByName() throws Exception {
        GoodsRelationManagerActivity list = openPlugin("CJ00115", GoodsRelationManagerActivity.class);
        list.findViewById(R.id.iv_search).performClick();
        GoodsRelationSearchActivity search = next(GoodsRelationSearchActivity.class);
        // The key is typed with spaces around it, and the request carries it trimmed as
        // clusterName.
        search(search, R.id.et_search_key, " 格力 ");
        await("found relations", () -> shows(search, "格力空调套装")
                && lastSent("/msopweb/gateway/oneOutC/queryO2OCommodityRelation/query").contains("\"clusterName\":\"格力\""));
    }

    @Test
    public void aPagesShareSettingIsPreviewedWithItsEditsAndSavedFromThere() throws Exception {
        ShopPageShareSettingActivity setting = shareSetting();
        EditText title = setting.findViewById(R.id.et_share_title);
        title.setText("双12预告");
        // Preview is handed the unsaved edits, and nothing is posted on the way there.
        setting.findViewById(R.id.tv_preview).performClick();
        ShopPageSharingPreviewActivity preview = next(ShopPageSharingPreviewActivity.class);
        assertTrue(shows(preview, "双12预告") && shows(preview, "全场满减"));
        assertTrue(sent("/msopweb/gateway/storeManage/shareSetting/update").isEmpty());

        preview.findViewById(R.id.tv_save).performClick();
        await("setting saved", () -> preview.isFinishing());
        String body = sentBody("/msopweb/gateway/storeManage/shareSetting/update");
        // Saving from the preview posts the edited title for page P1.
        assertTrue(body, body.contains("双12预告") && body.contains("P1"));
    }

    @Test
    public void theSearchQualityScoreListsItsTopGoods() throws Exception {
        MedicalCenterMainActivity screen = openPlugin("CJ00060", MedicalCenterMainActivity.class);
        screen.findViewById(R.id.rl_search_quality).performClick();
        MedicalSearchQualScoreActivity score = next(MedicalSearchQualScoreActivity.class);
        await("top goods", () -> shows(score, "格力1.5匹空调") && shows(score, "92.5") && shows(score, "美的电饭煲"));
        // Exactly one score request is made, answered with the score and the top goods.
        assertEquals(1, sent("/contract/physicalExamination/searchQualScore").size());
    }

    @Test
    public void theSearchExposureListsItsKeywordsAndTopGoods() throws Exception {
        MedicalSearchExposureActivity exposure = searchExposure();
        await("keywords and goods", () -> shows(exposure, "变频空调") && shows(exposure, "格力1.5匹空调")
                && shows(exposure, "3,210"));
        // The exposure is first asked for every terminal, terType=ALL.
        assertTrue(sentBody("/contract/physicalExamination/searchExposureInfo").contains("terType=ALL"));
    }

    @Test
    public void aCheckedGoodsQualityDetailListsItsProblems() throws Exception {
        MedicalProductCheckActivity products = productCheck();
        clickText(products, "格力1.5匹空调");
        MedicalProductQualityDetailActivity detail = next(MedicalProductQualityDetailActivity.class);
        await("its problems", () -> shows(detail, "标题缺少品牌词") && shows(detail, "商品主图") && shows(detail, "主图含水印"));
        // The detail is asked by the tapped goods' code.
        assertTrue(sentBody("/gateway/Physicalexamination/details/query").contains("\"commodityCode\":\"000000010001\""));
    }

    @Test
    public void aGoodsEditPageOpensWithItsCodeAndItsSaveReloadsTheList() throws Exception {
        ShopGoodsManageActivity screen = openPlugin("CJ00111", ShopGoodsManageActivity.class);
        await("goods list", () -> shows(screen, "格力1.5匹空调"));
        inRowOf(screen, "格力1.5匹空调", R.id.btn_goods_edit).performClick();
        GoodsWebViewActivity web = next(GoodsWebViewActivity.class);
        WebView page = web.findViewById(R.id.base_web_view);
        // The edit page loads a URL ending in the edit view name and the goods' product code.
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().endsWith("viewName=edit&productCode=000000010001"));

        // The page, once saved, asks through its bridge for the list to be reloaded.
        int loads = sent("/msopweb/gateway/oneOutC/queryStoreCmList/query").size();
        ((GoodsJSInterfaceBridge) shadowOf(page).getJavascriptInterface("CallPhone")).refreshGoodsList();
        // Calling the bridge method directly stands in for the page's script. The web screen
        // closes, and the list asks for its goods again.
        await("list reloaded", () -> web.isFinishing() && sent("/msopweb/gateway/oneOutC/queryStoreCmList/query").size() > loads);
    }

    @Test
    public void theProductCheckIsSearchedByAGoodsCode() throws Exception {
        MedicalProductCheckActivity products = productCheck();
        products.findViewById(R.id.iv_right).performClick();
        Intent searchIntent = shadowOf(products).getNextStartedActivityForResult().intent;
        MedicalSearchActivity search = Robolectric.buildActivity(MedicalSearchActivity.class, searchIntent).setup().get();
        // The search screen asks examList with the typed code. Once found, it finishes with the
        // result in a serializable searchBean.
        search(search, R.id.et_product_code, "000000010001");
        await("found goods", () -> search.isFinishing());
        assertTrue(lastSent("/gateway/Physicalexamination/examList/query").contains("\"commodityCode\":\"000000010001\""));
        MedicalSearchBean found = (MedicalSearchBean) shadowOf(search).getResultIntent().getSerializableExtra("searchBean");
        assertEquals("格力1.5匹空调", found.getList().get(0).getCommodityName());

        // The product list shows the found goods only after the result is handed back.
        shadowOf(products).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(shows(products, "格力1.5匹空调"));
    }

    @Test
    public void theTrafficChartIsDrawnWithAnEmptyScaleLabel() throws Exception {
        // The emptyscale folder serves the chart with an empty scale label.
        serveFrom("shop-marketing-emptyscale", "shop-marketing");
        DhTrafficOverviewActivity traffic = trafficOverview();
        await("traffic figures", () -> shows(traffic, "12,345"));
        View chart = traffic.findViewById(R.id.lc_rt_chart);
        // The chart is measured, laid out and drawn at 1080 by 600 onto a bitmap canvas. The test
        // passes if drawing does not throw.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 600);
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theTrafficChartOpensFullScreenWithItsIndicators() throws Exception {
        DhTrafficOverviewActivity traffic = trafficOverview();
        await("traffic figures", () -> shows(traffic, "12,345"));
        clickId(traffic, R.id.lin_allscreen_chart);
        DhTrafficLandScapeActivity full = next(DhTrafficLandScapeActivity.class);

        // What the chart draws: its legend and its days.
        LineChart chart = full.findViewById(R.id.lc_rt_chart);
        // The chart is measured and laid out at a fixed 1920 by 1000, so its legend and axis
        // labels get drawn.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1920, 1000);
        List<String> drawn = new ArrayList<>();
        // An anonymous Canvas records each text it is asked to draw, trimmed, instead of painting
        // it.
        chart.draw(new Canvas(Bitmap.createBitmap(1920, 1000, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text.trim());
            }
        });
        // The legend's three indicators and the two days' labels must all be drawn.
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("曝光量", "访问数", "下单转化率", "12-12", "12-13")));
    }

    @Test
    public void aShopWithoutMiniProgramsIsOfferedFreeAccessWithOthersStores() throws Exception {
        serveFrom("shop-marketing-noapplets", "shop-marketing");
        FreeAccessAppletsActivity screen = openPlugin("CJ00088", FreeAccessAppletsActivity.class);
        RecyclerView stores = screen.findViewById(R.id.rv_store_img);
        // The case list serves two stores with mini programs.
        await("stores with mini-programs", () -> stores.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, stores.getVisibility());
        // The case images are asked exactly once.
        assertEquals(1, sent("/msopweb/contract/darwin/getCaseImageList").size());
    }

    @Test
    public void aVideoIsPlayedWithItsTitleAndLengthPausedAndPlayedAgain() throws Exception {
        // The player gets the video's address with the log's id of this app added.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/v1.mp4?ydpf_ut=" + PPYLog.getInstance().getAppUuid()),
                new ShadowMediaPlayer.MediaInfo(65000, 0));
        // The MediaInfo gives the clip 65000 ms. The player shows that as 01:05, after 00:00 at
        // the start.
        VideoMainActivity main = openPlugin("CJ00041", VideoMainActivity.class);
        main.findViewById(R.id.rl_video_manage).performClick();
        VideoManagerActivity manager = next(VideoManagerActivity.class);
        await("videos", () -> shows(manager, "空调清洗教程"));
        clickId(manager, R.id.tv_event_play);
        VideoPlayPpActivity player = next(VideoPlayPpActivity.class);
        assertTrue(shows(player, "空调清洗教程"));
        await("playing", () -> shows(player, "00:00/01:05"));

        // Its button pauses the video, then plays it again.
        android.widget.ImageView button = player.findViewById(R.id.iv_play_bt);
        // The first tap pauses the video and sets the play drawable. The second tap plays it again
        // and sets the pause drawable back.
        button.performClick();
        assertEquals(R.drawable.ic_play_video, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.ic_video_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPagesSharePictureIsChosenFromTheShopsPicturesAndSaved() throws Exception {
        ShopPageShareSettingActivity setting = shareSetting();
        setting.findViewById(R.id.tv_exchange_picture).performClick();
        Intent pickIntent = shadowOf(setting).getNextStartedActivityForResult().intent;
        ShopDecorationPictureActivity pick = Robolectric.buildActivity(ShopDecorationPictureActivity.class, pickIntent).setup().get();
        await("pictures", () -> shows(pick, "活动图") && shows(pick, "750*300"));
        // The option mark in the 750*300 row chooses that picture, and confirm finishes the picker
        // at once.
        inRowOf(pick, "750*300", R.id.iv_option).performClick();
        pick.findViewById(R.id.tv_confirm).performClick();
        assertTrue(pick.isFinishing());

        // The chosen picture reaches the setting only through the result handed back. It is then
        // saved with it.
        shadowOf(setting).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        setting.findViewById(R.id.tv_save).performClick();
        await("setting saved", () -> setting.isFinishing());
        String body = sentBody("/msopweb/gateway/storeManage/shareSetting/update");
        assertTrue(body, body.contains("http://img.example/banner12.jpg"));
    }

    @Test
    public void aNewRelationsCategoryIsChosenLevelByLevelAndItsBrandFound() throws Exception {
        CreatGoodsRelationActivity create = newRelation();
        create.findViewById(R.id.tv_choose_category).performClick();
        ChooseCategoryActivity category = next(ChooseCategoryActivity.class);
        RecyclerView first = category.findViewById(R.id.rv_category_list);
        // The reply is sent from onCreate; handled before the pager's first layout made the level
        // pages, it finds no list and the page shows its failure view, which the user taps to reload.
        String failed = category.getString(R.string.sub_error_msg);
        // Either outcome is waited for: the first level's two rows, or the failure view.
        await("first level answered", () -> first.getAdapter().getItemCount() == 2 || shows(category, failed));
        if (first.getAdapter().getItemCount() != 2) {
            clickText(category, failed);
        }
        await("first level", () -> first.getAdapter().getItemCount() == 2 && shows(category, "家用电器"));
        // Each level lists the children of the one chosen above it.
        for (String level : new String[] {"家用电器", "大家电", "空调", "变频挂机"}) {
            // Each level is awaited before its tap, since its list comes from a reply to the tap
            // on the level above.
            await(level, () -> shows(category, level));
            clickText(category, level);
        }
        await("category checked", () -> category.isFinishing());
        // The last level's code C1111 is used to ask the category's relation attributes, and the
        // create screen shows that level's name.
        assertTrue(sentBody("/msopweb/gateway/oneOutC/queryCategoryRelationAttr/query").contains("\"categoryCode\":\"C1111\""));
        assertEquals("变频挂机", ((TextView) create.findViewById(R.id.tv_choose_category)).getText().toString());

        create.findViewById(R.id.tv_choose_brand).performClick();
        SearchBrandActivity brand = next(SearchBrandActivity.class);
        // The brand search sends the category code with the typed key.
        search(brand, R.id.et_product_code, "格");
        await("brands", () -> shows(brand, "格兰仕"));
        String asked = sentBody("/msopweb/gateway/oneOutC/searchBrand/query");
        assertTrue(asked, asked.contains("\"categoryCode\":\"C1111\"") && asked.contains("\"searchContent\":\"格\""));
        clickText(brand, "格力");
        await("brand chosen", () -> brand.isFinishing()
                && "格力".equals(((TextView) create.findViewById(R.id.tv_choose_brand)).getText().toString()));

        // Named, with two goods whose attributes of the category are filled in, the relation is sent.
        ((EditText) create.findViewById(R.id.edit_relation)).setText("格力空调组");
        create.findViewById(R.id.tv_add_goods).performClick();
        ChooseGoodsActivity choose = next(ChooseGoodsActivity.class);
        await("goods of its brand", () -> shows(choose, "美的冰箱系列"));
        clickText(choose, "格力1.5匹空调");
        // Both goods are ticked by tapping their names, and ok adds them to the relation.
        clickText(choose, "美的冰箱系列");
        choose.findViewById(R.id.tv_choose_ok).performClick();
        RecyclerView goods = create.findViewById(R.id.rv_goods_list);
        await("goods added", () -> choose.isFinishing() && goods.getAdapter().getItemCount() == 2);
        // Blank attribute values are refused before sending.
        clickShowsToast(create.findViewById(R.id.tv_commit), "请填写全部关联商品属性值");
        for (int i = 0; i < 2; i++) {
            // (each value is kept from the field's focus on)
            EditText colour = shownRow(goods, i).findViewById(R.id.et_attr_one);
            colour.requestFocus();
            colour.setText("白色");
            EditText power = shownRow(goods, i).findViewById(R.id.et_attr_two);
            power.requestFocus();
            power.setText((i + 1) + "匹");
        }
        create.findViewById(R.id.tv_commit).performClick();
        await("relation sent", () -> create.isFinishing());
        // The relation is sent with its name, category, both goods' codes and the second row's
        // value.
        String sentRelation = lastSent("/msopweb/gateway/oneOutC/createO2OCommodityRelation/permit");
        assertTrue(sentRelation, sentRelation.contains("\"clusterName\":\"格力空调组\"") && sentRelation.contains("\"categoryCode\":\"C1111\"")
                && sentRelation.contains("000000010001") && sentRelation.contains("000000020001") && sentRelation.contains("2匹"));
    }

    @Test
    public void aNewRelationsCategoryIsFoundBySearch() throws Exception {
        CreatGoodsRelationActivity create = newRelation();
        create.findViewById(R.id.tv_choose_category).performClick();
        ChooseCategoryActivity category = next(ChooseCategoryActivity.class);
        category.findViewById(R.id.iv_right).performClick();
        SearchCategoryActivity search = next(SearchCategoryActivity.class);
        search(search, R.id.et_product_code, "挂机");
        // A found category is shown as its full path, levels joined by >.
        await("found categories", () -> shows(search, "家用电器>大家电>空调>变频挂机"));
        assertTrue(sentBody("/msopweb/gateway/vegetableMarket/categoryInfo/search").contains("\"searchContent\":\"挂机\""));

        clickText(search, "家用电器>大家电>空调>变频挂机");
        // Choosing a found category closes both the search and the category screen.
        await("category checked", () -> search.isFinishing() && category.isFinishing());
        assertEquals("变频挂机", ((TextView) create.findViewById(R.id.tv_choose_category)).getText().toString());
    }

    @Test
    public void aRelationLeftWithOneGoodsIsNotSaved() throws Exception {
        EditGoodsConnectActivity edit = relationDetail();
        inRowOf(edit, "格力KFR-35 白色", R.id.tv_delete_goods).performClick();
        // Deleting a goods row removes it at once, without a request.
        assertTrue(!shows(edit, "格力KFR-35 白色") && shows(edit, "格力KFR-35 金色"));
        // The single goods left is refused as fewer than two, and nothing is saved.
        clickShowsToast(edit.findViewById(R.id.tv_choose_ok), "至少选择两个商品");
        assertTrue(sent("/msopweb/gateway/oneOutC/modifyO2OCommodityRelation/modify").isEmpty());
    }

    @Test
    public void goodsOfTheRelationsBrandAreChosenAndAdded() throws Exception {
        EditGoodsConnectActivity edit = relationDetail();
        edit.findViewById(R.id.tv_add_goods).performClick();
        ChooseGoodsActivity choose = next(ChooseGoodsActivity.class);
        await("goods of its brand", () -> shows(choose, "格力1.5匹空调"));
        String asked = sentBody("/msopweb/gateway/oneOutC/queryStoreCmList/query");
        // Goods on offer are asked by the relation's category C1 and brand B1.
        assertTrue(asked, asked.contains("\"categoryCode\":\"C1\"") && asked.contains("\"brandCode\":\"B1\""));

        View ok = choose.findViewById(R.id.tv_choose_ok);
        // ok with nothing ticked is refused.
        clickShowsToast(ok, "至少选择一个商品");
        clickText(choose, "格力1.5匹空调");
        ok.performClick();
        // The added goods join the goods already in the relation.
        await("goods added", () -> choose.isFinishing() && shows(edit, "格力1.5匹空调") && shows(edit, "格力KFR-35 金色"));
    }

    @Test
    public void goodsOfTheRelationsBrandAreSearchedAndAdded() throws Exception {
        EditGoodsConnectActivity edit = relationDetail();
        edit.findViewById(R.id.tv_add_goods).performClick();
        ChooseGoodsActivity choose = next(ChooseGoodsActivity.class);
        choose.findViewById(R.id.iv_right).performClick();
        SearchGoodsActivity search = next(SearchGoodsActivity.class);
        search(search, R.id.et_product_code, "美的");
        await("found goods", () -> shows(search, "美的冰箱系列"));
        String asked = lastSent("/msopweb/gateway/oneOutC/queryStoreCmList/query");
        // The search sends the typed text with the relation's brand.
        assertTrue(asked, asked.contains("\"searchText\":\"美的\"") && asked.contains("\"brandCode\":\"B1\""));

        clickText(search, "美的冰箱系列");
        search.findViewById(R.id.tv_choose_ok).performClick();
        // Choosing a found goods closes both search and choose, and the goods shows in the edit
        // screen.
        await("goods added", () -> search.isFinishing() && choose.isFinishing() && shows(edit, "美的冰箱系列"));
    }

    @Test
    public void aMiniProgramsFlowIsAnalysedForTheCurrentDayThenForAWeekAndTheWeekBefore() throws Exception {
        OpenCompletedAppletsDetailActivity detail = miniProgramDetail();
        clickText(detail, "流量分析");
        String flow = "/msopweb/contract/flowMetric/queryCoreMetricsAndTrend";
        // The flow tab first asks for the current day, dateType D.
        await("the current day's flow", () -> shows(detail, "12-15 实时")
                && lastSent(flow).contains("dateType=D&dateValue=2026-12-15"));

        // The time filter offers the day, week and month lists besides the current day.
        clickText(detail, "12-15 实时");
        View filter = shownPopup();
        // The popup's content is measured at 1080 wide and at most 200 high, then laid out, so its
        // tab texts can be found.
        filter.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        filter.layout(0, 0, 1080, filter.getMeasuredHeight());
        assertTrue(findText(filter, "日") != null && findText(filter, "月") != null && findText(filter, "实时") != null);
        findText(filter, "周").performClick();
        // Choosing the week asks with dateType W and the week's first day as dateValue.
        await("the week's flow", () -> shows(detail, "12-07~12-13")
                && lastSent(flow).contains("dateType=W&dateValue=2026-12-07"));

        // Its left arrow steps back to the week before.
        fragmentView(detail, WinAppFlowAnalysesFragment.class).findViewById(R.id.iv_chevron_left).performClick();
        // The left arrow steps the week back by seven days, and both the label and the request
        // follow.
        await("the week before's flow", () -> shows(detail, "11-30~12-06")
                && lastSent(flow).contains("dateType=W&dateValue=2026-11-30"));
    }

    @Test
    public void aRecordedVideoIsPreviewedThenUploadedAndItsDetailsSent() throws Exception {
        // Storage, camera and audio permissions are granted up front, so the recording entry goes
        // on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoMainActivity main = openPlugin("CJ00041", VideoMainActivity.class);
        main.findViewById(R.id.rl_master_graph).performClick();
        VideoMasterGraphActivity graph = next(VideoMasterGraphActivity.class);
        graph.findViewById(R.id.rl_video_filming_state).performClick();
        // The recorder is started for a result. Its answer is made up below from a clip written
        // into the app's files.
        Intent record = shadowOf(graph).getNextStartedActivityForResult().intent;

        // The recorder hands back the clip it recorded.
        File clip = new File(app.getFilesDir(), "washing.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        EditResult recorded = new EditResult();
        recorded.setVideo_path(clip.getPath());
        // The result goes back with the request code from CommonUtils and the RecordResult extra,
        // and the upload screen opens.
        shadowOf(graph).receiveResult(record, CommonUtils.requestCode, new Intent().putExtra("RecordResult", recorded));
        VideoUploadActivity upload = next(VideoUploadActivity.class);
        // Its preview hands the clip to the device's player.
        upload.findViewById(R.id.iv_video_play).performClick();
        Intent preview = nextStarted();
        // The preview is a view intent with the video type, left for the device's player.
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertEquals("video/*", preview.getType());
        clickText(upload, upload.getString(R.string.video_upload));
        // Once the back end has room for it, the upload task is added; it starts 2 s later and the
        // uploaded video's details go to the back end.
        await("task added", () -> upload.getString(R.string.video_add_success).equals(ShadowToast.getTextOfLatestToast()));
        // The room check sends the clip's size.
        assertTrue(lastSent("/msopweb/gateway/video/videoVolume/query").contains("videoSize"));
        // Idling the main looper 2 s runs the delayed start of the upload task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await("uploaded", () -> upload.isFinishing());
        assertEquals(upload.getString(R.string.video_upload_complete), ShadowToast.getTextOfLatestToast());
        String details = lastSent("/msopweb/gateway/video/infoSynchronization/query");
        // The video's name is the file's name without its extension, sent with the uploaded
        // address.
        assertTrue(details, details.contains("\"videoName\":\"washing\"") && details.contains("cloud_uploads"));
    }

    @Test
    public void aGoodsOnSaleIsTakenOffFromItsRowAndTheListReloaded() throws Exception {
        ShopGoodsManageActivity screen = openPlugin("CJ00111", ShopGoodsManageActivity.class);
        // Both tabs list the goods; the on-sale row (its button 下架) is first once its list came.
        await("goods list", () -> shows(screen, "格力1.5匹空调")
                && "下架".equals(((TextView) inRowOf(screen, "格力1.5匹空调", R.id.btn_goods_up_or_down)).getText().toString()));
        inRowOf(screen, "格力1.5匹空调", R.id.btn_goods_up_or_down).performClick();
        await("taken off", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        String body = sentBody("/msopweb/contract/oneOutC/modifySaleStatus.action");
        // Taking a goods off is posted as saleStatus 2 with the goods' code.
        assertTrue(body, body.contains("productCode=000000010001") && body.contains("saleStatus=2"));
        int asked = sent("/msopweb/gateway/oneOutC/queryStoreCmList/query").size();
        // The list asks again only after the looper is idled a further 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await("list reloaded", () -> sent("/msopweb/gateway/oneOutC/queryStoreCmList/query").size() > asked);
    }

    @Test
    public void chosenGoodsOnSaleAreTakenOffTogether() throws Exception {
        ShopGoodsManageActivity screen = openPlugin("CJ00111", ShopGoodsManageActivity.class);
        await("goods list", () -> shows(screen, "美的冰箱系列"));
        TextView batch = screen.findViewById(R.id.tv_right);
        batch.performClick();
        View takeOff = screen.findViewById(R.id.txt_goods_bottom_updown);
        // Batch mode shows the rows' check boxes and a count of none, its button off until one is chosen.
        assertTrue(shows(screen, "取消") && !takeOff.isEnabled());
        // In batch mode a tap on a goods name ticks its row.
        clickText(screen, "格力1.5匹空调");
        clickText(screen, "美的冰箱系列");
        // The count shows the two ticked goods.
        assertEquals("2", text(screen, R.id.txt_goods_bottom_count));
        takeOff.performClick();
        await("taken off", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        String body = sentBody("/msopweb/contract/oneOutC/modifySaleStatusBatch.action");
        // Both codes go in one batch, with saleStatus 2 and dataSource 03.
        assertTrue(body, body.contains("\"productCode\":\"000000010001\"") && body.contains("\"productCode\":\"000000020001\"")
                && body.contains("\"saleStatus\":\"2\"") && body.contains("dataSource=03"));
    }

    @Test
    public void aGoodsRelationIsDeletedFromTheList() throws Exception {
        GoodsRelationManagerActivity list = openPlugin("CJ00115", GoodsRelationManagerActivity.class);
        await("relation list", () -> shows(list, "格力空调套装"));
        clickId(list, R.id.btn_goods_relation_delete);
        await("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The delete is sent by the relation's code G01.
        assertTrue(sentQuery("/msopweb/gateway/oneOutC/deleteO2OCommodityRelation/delete").contains("\"applyCode\":\"G01\""));
        // The deleted relation leaves the list.
        assertTrue(!shows(list, "格力空调套装"));
    }

    @Test
    public void aMiniProgramsSoldOrdersAreListedAndAnUnpaidOneReminded() throws Exception {
        OpenCompletedAppletsDetailActivity detail = miniProgramDetail();
        clickText(detail, "已卖出商品");
        await("sold orders", () -> shows(detail, "D9001") && shows(detail, "美的电饭煲"));
        // Orders are asked with the mini program's appid wx01.
        assertTrue(lastSent("/msopweb/contract/transaction/order/getOrderList/0___1_10").contains("wechatMiniProgramAppId=wx01"));

        clickText(detail, "催付款");
        await("buyer reminded", () -> "已提醒买家付款".equals(ShadowToast.getTextOfLatestToast()));
        // The remind-pay path carries the order's code, and it is asked exactly once.
        assertEquals(1, sent("/msopweb/contract/transaction/remindpay/D9001").size());
    }

    @Test
    public void aMiniProgramsOrdersThatFailedToLoadAreAskedAgainFromTheRetry() throws Exception {
        // The ordersdown folder fails the order list, so the retry view is shown.
        serveFrom("shop-marketing-ordersdown", "shop-marketing");
        OpenCompletedAppletsDetailActivity detail = miniProgramDetail();
        clickText(detail, "已卖出商品");
        View retry = fragmentView(detail, AppletsOrderListFragment.class).findViewById(R.id.refreshBtn);
        await("the retry offered", () -> retry.getVisibility() == View.VISIBLE);

        // The default replies return before the retry is tapped.
        serveFrom("shop-marketing");
        clickText(detail, detail.getString(R.string.darwin_reload));
        // The retry view hides once the orders load.
        await("sold orders", () -> shows(detail, "D9001") && retry.getVisibility() == View.GONE);
    }

    @Test
    public void aMiniProgramsOrderRowOpensItsFreightAndLogisticsPages() throws Exception {
        OpenCompletedAppletsDetailActivity detail = miniProgramDetail();
        clickText(detail, "已卖出商品");
        await("order actions", () -> shows(detail, "修改运费") && shows(detail, "查看物流"));
        shadowOf(app).clearNextStartedActivities();

        clickText(detail, "修改运费");
        Intent freight = nextStarted();
        // The freight page is started by its full class name, with the order's code.
        assertEquals("com.mivaro.msop.module.plug.trademanage.shippingcost.ui.OrderModifyShippingCostActivity",
                freight.getComponent().getClassName());
        assertEquals("D9001", freight.getStringExtra("orderCode"));

        clickText(detail, "查看物流");
        Intent logistics = nextStarted();
        // The logistics page is matched by its class name's end only.
        assertTrue(logistics.getComponent().getClassName(), logistics.getComponent().getClassName().endsWith(".OrderLogisticsInfoActivity"));
        assertEquals("D9001", logistics.getStringExtra("orderCode"));
    }

    @Test
    public void aMiniProgramsOrderOpensAChatWithItsBuyerAboutIt() throws Exception {
        OpenCompletedAppletsDetailActivity detail = miniProgramDetail();
        clickText(detail, "已卖出商品");
        await("sold orders", () -> shows(detail, "D9001") && shows(detail, "美的电饭煲"));
        shadowOf(app).clearNextStartedActivities();
        View chatIcon = inRowOf(detail, "D9001", R.id.iv_yunxin);
        // The icon has a height, so it is laid out, not just present.
        assertTrue(chatIcon.getHeight() > 0);
        chatIcon.performClick();
        Intent chat = nextStarted();
        assertEquals("com.mivaro.yuntai.chat.ui.activity.PointChatActivity", chat.getComponent().getClassName());
        assertEquals("D9001", chat.getStringExtra("b2cOrderId"));
        assertEquals("D9001-1", chat.getStringExtra("b2cOrderItemId"));
        // The chat is started with the order's code, its item's code and the source page.
        assertEquals("order", chat.getStringExtra("comeFrompage"));
    }

    @Test
    public void aMiniProgramsSoldGoodsLineOpensItsOrderDetail() throws Exception {
        OpenCompletedAppletsDetailActivity detail = miniProgramDetail();
        clickText(detail, "已卖出商品");
        await("sold goods", () -> shows(detail, "美的电饭煲") && shows(detail, "×1"));
        shadowOf(app).clearNextStartedActivities();
        // Tapping the sold goods' line opens its order detail.
        clickText(detail, "美的电饭煲");
        Intent order = nextStarted();
        assertTrue(order.getComponent().getClassName(), order.getComponent().getClassName().endsWith(".OrderDetailActivity"));
        assertEquals("D9001", order.getStringExtra("orderCode"));
    }

    @Test
    public void theStockOverviewsRankingListsTheTopGoodsOfItsFirstIndicatorThenOfTheOneChosen() throws Exception {
        DhMainActivity channel = openPlugin("CJ00036", DhMainActivity.class);
        channel.findViewById(R.id.rl_stock_overview).performClick();
        DhStockOverviewActivity stock = next(DhStockOverviewActivity.class);
        ((RadioButton) stock.findViewById(R.id.btn_right)).setChecked(true);
        await("stock ranking", () -> shows(stock, "格力1.5匹空调") && shows(stock, "2026-12-13"));
        // The ranking starts with its first indicator, atpQty.
        assertTrue(lastSent("/msopweb/gateway/dataAnalysis/stockRank/query").contains("\"fieldCode\":\"atpQty\""));

        // Another indicator chosen from its list ranks the goods by that one.
        fragmentView(stock, DhStockTopFragment.class).findViewById(R.id.lin_type_category).performClick();
        RecyclerView indicators = shownPopup().findViewById(R.id.rv_type);
        // Row 1 of the indicator popup is the actual stock, actQty, and the label shows its name.
        clickShownRow(indicators, 1, View.NO_ID);
        await("ranked by the actual stock", () -> lastSent("/msopweb/gateway/dataAnalysis/stockRank/query").contains("\"fieldCode\":\"actQty\""));
        assertEquals("实际库存", text(stock, R.id.tv_type_category));
    }

    @Test
    public void theSalesOverviewsRankingListsTheTopGoodsOfTheLatestDay() throws Exception {
        DhMainActivity channel = openPlugin("CJ00036", DhMainActivity.class);
        channel.findViewById(R.id.rl_sales_overview).performClick();
        DhSalesOverviewActivity sales = next(DhSalesOverviewActivity.class);
        ((RadioButton) sales.findViewById(R.id.btn_right)).setChecked(true);
        await("sales ranking", () -> shows(sales, "美的冰箱系列"));
        String asked = lastSent("/msopweb/gateway/dataAnalysis/saleData/query");
        // The sales ranking asks by saleAmnt for the latest statistics day.
        assertTrue(asked, asked.contains("\"fieldCode\":\"saleAmnt\"") && asked.contains("\"statisDate\":\"2026-12-13\""));
    }

    @Test
    public void theGoodsPublishPageOpensFromTheGoodsList() throws Exception {
        ShopGoodsManageActivity screen = openPlugin("CJ00111", ShopGoodsManageActivity.class);
        clickText(screen, screen.getString(R.string.shop_goods_publish));
        GoodsWebViewActivity web = next(GoodsWebViewActivity.class);
        WebView page = web.findViewById(R.id.base_web_view);
        // The publish page loads a URL ending in the publish view.
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().endsWith("/msopweb/shopc-out/index.htm?viewName=publish"));
    }

    @Test
    public void theProductCheckIsFilteredByAScoreRangeOnceItIsValid() throws Exception {
        MedicalProductCheckActivity products = productCheck();
        int asked = sent("/gateway/Physicalexamination/examList/query").size();
        clickId(products, R.id.tv_product_score);
        View range = shownPopup();
        ((EditText) range.findViewById(R.id.et_begin_score)).setText("80");
        ((EditText) range.findViewById(R.id.et_end_score)).setText("60");
        // A range starting at 80 and ending at 60 is refused. The request count stays where it
        // was.
        clickShowsToast(range.findViewById(R.id.confirm), "请填写正确的分数段");
        assertEquals(asked, sent("/gateway/Physicalexamination/examList/query").size());

        ((EditText) range.findViewById(R.id.et_end_score)).setText("90");
        range.findViewById(R.id.confirm).performClick();
        // The range from 80 to 90 is sent as one score string, joined by a comma.
        await("filtered", () -> lastSent("/gateway/Physicalexamination/examList/query").contains("\"score\":\"80,90\""));
    }

    @Test
    public void aMiniProgramsRealTimeOverviewShowsItsCoreFigures() throws Exception {
        OpenCompletedAppletsDetailActivity detail = miniProgramDetail();
        clickText(detail, "实时概览");
        await("core figures", () -> shows(detail, "访问人数") && shows(detail, "1,024") && shows(detail, "更新于12-15 10:30"));
        // The overview is asked with the program's appid wx01.
        assertTrue(lastSent("/msopweb/contract/timelyMetric/queryCoreMetricsAndTrend").contains("authorizerAppid=wx01"));
    }

    @Test
    public void aMiniProgramsRealTimeTrendIsAskedForTheIndicatorsChosenFiveAtMost() throws Exception {
        OpenCompletedAppletsDetailActivity detail = miniProgramDetail();
        clickText(detail, "实时概览");
        await("core figures", () -> shows(detail, "1,024"));
        fragmentView(detail, AppletsDetailRealTimeSummaryFragment.class).findViewById(R.id.tv_show_index_pop).performClick();
        View indicators = shownPopup();
        RecyclerView names = indicators.findViewById(R.id.rv_index_list);
        // Six rows are tapped. The last is over the limit and is refused with a toast, so five
        // stay chosen.
        for (int i = 0; i < 6; i++) {
            clickShownRow(names, i, R.id.tv_index_name);
        }
        assertEquals(detail.getString(R.string.darwin_selected_index_max_num), ShadowToast.getTextOfLatestToast());
        indicators.findViewById(R.id.confirm).performClick();
        String summary = "/msopweb/contract/timelyMetric/queryCoreMetricsAndTrend";
        await("the chosen trend", () -> anySent(summary, "payAmnt"));
        // The fields asked are the five chosen, in the order tapped.
        assertTrue(lastSent(summary), lastSent(summary).endsWith("fields=visitUv,visitPv,orderUv,payUv,payAmnt"));
    }

    @Test
    public void shortVideosAreListedByTheStatusChosen() throws Exception {
        VideoManagerActivity manager = videoManager();
        clickId(manager, R.id.lin_type_category);
        RecyclerView statuses = shownPopup().findViewById(R.id.rv_type);
        // Row 2 of the status popup is the failed review.
        clickShownRow(statuses, 2, View.NO_ID);
        // The ampersand after 2 keeps a longer status number from matching.
        await("failed reviews asked", () -> anySent("/msopweb/custview/video/getVideoInfo.action", "videoStatus=2&"));
        assertEquals("审核不通过", text(manager, R.id.tv_type_category));
    }

    @Test
    public void goodsWaitingForSaleAreSearchedOnceThatStatusIsChosen() throws Exception {
        ShopGoodsManageActivity screen = openPlugin("CJ00111", ShopGoodsManageActivity.class);
        screen.findViewById(R.id.iv_right).performClick();
        ShopGoodsSearchActivity search = next(ShopGoodsSearchActivity.class);
        search(search, R.id.et_search_key, "格力");
        await("found goods", () -> shows(search, "格力1.5匹空调"));
        clickId(search, R.id.tv_search_title);
        findText(shownPopup(), "待售中").performClick();
        // Choosing the waiting status asks with saleStatus 2.
        await("goods waiting for sale", () -> lastSent("/msopweb/gateway/oneOutC/queryStoreCmList/query").contains("\"saleStatus\":\"2\""));
        // The key typed earlier stays in the request.
        assertTrue(lastSent("/msopweb/gateway/oneOutC/queryStoreCmList/query").contains("\"searchText\":\"格力\""));
        assertEquals("待售中", text(search, R.id.tv_search_title));
    }

    @Test
    public void distributorsAreSearchedByTheirName() throws Exception {
        YHDistributorActivity distributors = openPlugin("CJ00096", YHDistributorActivity.class);
        await("distributors", () -> shows(distributors, "华东经销商"));
        clickId(distributors, R.id.yh_search);
        EditText name = distributors.findViewById(R.id.et_search);
        name.setText("华东");
        // Only an Enter down event is dispatched, and it starts the search.
        name.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await("searched", () -> lastSent("/msopweb/gateway/yhsp/querySallerManagerBuyerService/query").contains("\"buyerName\":\"华东\""));
    }

    @Test
    public void aDistributorsGoodsAreSearchedAmongTheKindChosen() throws Exception {
        YHDistributorActivity distributors = openPlugin("CJ00096", YHDistributorActivity.class);
        await("distributors", () -> shows(distributors, "华东经销商"));
        clickId(distributors, R.id.goods_authorize);
        YHDistributorGoodsAuthActivity goods = next(YHDistributorGoodsAuthActivity.class);
        clickId(goods, R.id.yh_search);
        ((EditText) goods.findViewById(R.id.et_search)).setText("海尔");
        clickId(goods, R.id.tv_condition_type);
        View kinds = shownPopup();
        View exclusive = kinds.findViewById(R.id.layout_for_sale_in);
        // The popup's exclusive-goods option reads the privacy_goods text.
        assertEquals(goods.getString(R.string.privacy_goods), ((TextView) exclusive.findViewById(R.id.item_content_second)).getText().toString());
        exclusive.performClick();
        String path = "/msopweb/gateway/yhsp/queryAuthorizationProductService/query";
        // The exclusive kind is asked as productType 1, with the typed name.
        await("exclusive goods searched", () -> lastSent(path).contains("\"productType\":\"1\"") && lastSent(path).contains("\"productName\":\"海尔\""));
        assertEquals(goods.getString(R.string.privacy_goods), text(goods, R.id.tv_condition_type));
    }

    @Test
    public void aGoodsPagesPicturePickIsAnsweredWithThePicture() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShopGoodsManageActivity screen = openPlugin("CJ00111", ShopGoodsManageActivity.class);
        clickText(screen, screen.getString(R.string.shop_goods_publish));
        GoodsWebViewActivity web = next(GoodsWebViewActivity.class);
        WebView page = web.findViewById(R.id.base_web_view);
        ((GoodsJSInterfaceBridge) shadowOf(page).getJavascriptInterface("CallPhone")).goImagePick("onPicked", true, 1);
        // goImagePick asks for one picture, so the picker is started with the single flag set.
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        assertTrue(pick.getBooleanExtra("single", false));

        File picture = new File(app.getFilesDir(), "goods.jpg");
        Files.write(picture.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
        // The picker's result lists the file's path under photoList.
        shadowOf(web).receiveResult(pick, 257, new Intent().putExtra("photoList", new String[] {picture.getPath()}));
        // The page is answered by loading a javascript URL that calls the onPicked callback with
        // the picture's encoded content.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("javascript:onPicked([\"cGljdHVyZQ=="));
    }

    @Test
    public void theFreeAccessPageOpensItsRulesAndExplainsTheAccess() throws Exception {
        serveFrom("shop-marketing-noapplets", "shop-marketing");
        FreeAccessAppletsActivity screen = openPlugin("CJ00088", FreeAccessAppletsActivity.class);
        clickText(screen, screen.getString(R.string.darwin_free_access_settlement));
        Intent rule = nextStarted();
        assertTrue(rule.getComponent().getClassName().endsWith(".WebViewActivity"));
        // The rules page gets a URL ending in its rule code.
        assertTrue(rule.getStringExtra("url"), rule.getStringExtra("url").endsWith("ruleCode=SBZ100004182"));

        clickText(screen, screen.getString(R.string.darwin_free_access));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment's view is found, and its confirm dismisses it.
        View explained = fragmentView(screen, DarwinFreeAccessDialog.class);
        explained.findViewById(R.id.tv_confrim).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, no DarwinFreeAccessDialog is left in the fragment manager.
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof DarwinFreeAccessDialog));
    }

    @Test
    public void theSearchExposureIsAskedForTheTerminalChosen() throws Exception {
        MedicalSearchExposureActivity exposure = searchExposure();
        await("keywords", () -> shows(exposure, "变频空调"));
        clickText(exposure, exposure.getString(R.string.medical_ter_all));
        // The app row in the terminal popup asks with terType APP, and the label shows APP.
        shownPopup().findViewById(R.id.rl_app).performClick();
        await("the app's exposure", () -> lastSent("/contract/physicalExamination/searchExposureInfo").contains("terType=APP"));
        assertEquals("APP", text(exposure, R.id.terType));
    }

    @Test
    public void allCheckedOrdersAreListedOnceThatFilterIsChosen() throws Exception {
        MedicalCenterMainActivity screen = openPlugin("CJ00060", MedicalCenterMainActivity.class);
        screen.findViewById(R.id.rl_wait_clean_order).performClick();
        MedicalOrderCheckActivity orders = next(MedicalOrderCheckActivity.class);
        await("orders", () -> shows(orders, orders.getString(R.string.order_num, "OI7001")));
        clickText(orders, orders.getString(R.string.medical_filter_title));
        shownPopup().findViewById(R.id.medical_filter_all).performClick();
        // The all filter asks the orders with filterStatus ALL.
        await("all orders asked", () -> lastSent("/gateway/Physicalexamination/orderExam/query").contains("\"filterStatus\":\"ALL\""));
    }

    @Test
    public void staffAreListedByTheStatusAndPositionChosen() throws Exception {
        SubManagerActivity staff = staffList();
        String list = "/msopweb/contract/subaccount/subAccountInfoList";
        // The list first asks for in-use staff, status 1.
        assertTrue(lastSent(list).contains("status=1"));
        clickText(staff, staff.getString(R.string.sub_filter_in_use));
        // Row 1 of the status popup is the stopped staff, status 0.
        clickShownRow(shownPopup().findViewById(R.id.rv_job_list), 1, View.NO_ID);
        await("stopped staff asked", () -> lastSent(list).contains("status=0"));
        assertEquals("停用中", text(staff, R.id.tv_filter_status));

        clickText(staff, staff.getString(R.string.sub_filter_all_jobs));
        // Row 2 of the position popup is the cashier, R02. The status chosen before stays.
        clickShownRow(shownPopup().findViewById(R.id.rv_job_list), 2, View.NO_ID);
        await("cashiers asked", () -> lastSent(list).contains("roleCode=R02") && lastSent(list).contains("status=0"));
        assertEquals("收银员", text(staff, R.id.tv_filter_job_name));
    }

    @Test
    public void aDistributorsGoodsAuthorisationIsCancelledAndTheListReloaded() throws Exception {
        YHDistributorActivity distributors = openPlugin("CJ00096", YHDistributorActivity.class);
        await("distributors", () -> shows(distributors, "华东经销商"));
        clickId(distributors, R.id.goods_authorize);
        YHDistributorGoodsAuthActivity goods = next(YHDistributorGoodsAuthActivity.class);
        // The first kind's goods offer no authorisation; the second kind's do.
        ((TabLayout) goods.findViewById(R.id.yh_tablayout)).getTabAt(1).select();
        // The second tab's goods offer the cancel action.
        await("authorised goods", () -> shows(goods, "取消授权"));
        int loads = sent("/msopweb/gateway/yhsp/queryAuthorizationProductService/query").size();
        clickText(goods, "取消授权");
        await("cancelled and reloaded", () -> sent("/msopweb/gateway/yhsp/queryAuthorizationProductService/query").size() > loads);
        // Cancelling sends opt 2 with the goods' code and the buyer's code, then the list reloads.
        String cancelled = lastSent("/msopweb/gateway/yhsp/setAuthorizationStatusProductService/update");
        assertTrue(cancelled, cancelled.contains("\"opt\":\"2\"") && cancelled.contains("\"productCode\":\"000000030001\"")
                && cancelled.contains("\"buyerCode\":\"B100\""));
    }

    @Test
    public void aStaffIsDisabledAfterAskingAndTheListReloaded() throws Exception {
        // The helper confirms the disable dialog for the first staff and returns the body it sent.
        String body = switchStaff(staffList(), "cashier@shop.example", DisableSubDialogFragment.class);
        assertTrue(body, body.contains("custNum=C01") && body.contains("status=0"));
    }

    @Test
    public void aStoppedStaffIsEnabledAfterAskingAndTheListReloaded() throws Exception {
        SubManagerActivity staff = staffList();
        // The test waits for the stopped staff's row before switching it.
        await("stopped staff", () -> shows(staff, "service@shop.example"));
        String body = switchStaff(staff, "service@shop.example", EnableSubDialogFragment.class);
        // Enabling sends status 1 for C02.
        assertTrue(body, body.contains("custNum=C02") && body.contains("status=1"));
    }

    @Test
    public void aSubCodeGoodsGradePricesAreListedPerSubCodeWithTheirBasePriceRange() throws Exception {
        DistributionPriceActivity prices = openPlugin("CJ00098", DistributionPriceActivity.class);
        await("prices", () -> shows(prices, "美的电压力锅"));
        inRowOf(prices, "美的电压力锅", R.id.modify_price).performClick();
        Intent descIntent = shadowOf(prices).getNextStartedActivityForResult().intent;
        // The price screen is started for a result, so it is built from the recorded intent.
        YHDistributorPriceDescActivity desc = Robolectric.buildActivity(YHDistributorPriceDescActivity.class, descIntent).setup().get();
        // Each sub-code shows its attributes with the base price range, low to high.
        await("sub-codes", () -> shows(desc, "白色") && shows(desc, "5升") && shows(desc, "289.00-309.00"));
        String asked = lastSent("/msopweb/gateway/yhsp/getPriceSubProductDetailsProvider/query");
        // Details are asked by the goods' code with cmmdtyType 01.
        assertTrue(asked, asked.contains("\"productCode\":\"000000020002\"") && asked.contains("\"cmmdtyType\":\"01\""));
    }

    @Test
    public void aMiniProgramsOrderAnalysisShowsTheCurrentDaysFigures() throws Exception {
        OpenCompletedAppletsDetailActivity detail = miniProgramDetail();
        clickText(detail, "订单分析");
        await("order figures", () -> shows(detail, "下单人数") && shows(detail, "36"));
        // The order analysis asks for the current day, dateType D.
        assertTrue(lastSent("/msopweb/contract/orderMetric/queryCoreMetricsAndTrend").contains("dateType=D&dateValue=2026-12-15"));
    }

    @Test
    public void aSubCodeGoodsOwnPricesAreListedPerSubCodeForTheDistributor() throws Exception {
        YHDistributorActivity distributors = openPlugin("CJ00096", YHDistributorActivity.class);
        await("distributors", () -> shows(distributors, "华东经销商"));
        clickId(distributors, R.id.goods_authorize);
        YHDistributorGoodsAuthActivity goods = next(YHDistributorGoodsAuthActivity.class);
        await("authorised goods", () -> shows(goods, "海尔冰箱系列"));
        inRowOf(goods, "海尔冰箱系列", R.id.modify_price).performClick();
        YHDistributorDescActivity price = next(YHDistributorDescActivity.class);
        // Each sub-code shows with its own price.
        await("sub-codes", () -> shows(price, "银色") && shows(price, "三门") && shows(price, "3199.00"));
        String asked = lastSent("/msopweb/gateway/yhsp/getAuthorizationProductDetailsProvider/query");
        // Details are asked with the goods' code and the buyer's code.
        assertTrue(asked, asked.contains("000000030002") && asked.contains("B100"));
    }

    @Test
    public void theProductCheckIsFilteredByTheChosenCheckItems() throws Exception {
        MedicalProductCheckActivity products = productCheck();
        clickId(products, R.id.tv_problem_check_item);
        View items = shownPopup();
        RecyclerView checks = items.findViewById(R.id.rv_check_items);
        // Row 1 of the check items is the main picture.
        assertEquals("商品主图", rowText(checks, 1, R.id.tv_check_item));
        clickShownRow(checks, 1, R.id.tv_check_item);
        clickShownRow(checks, 3, R.id.tv_check_item);
        items.findViewById(R.id.confirm).performClick();
        // Rows 1 and 3 give codes 02 and 04, joined by a comma in row order.
        await("filtered", () -> lastSent("/gateway/Physicalexamination/examList/query").contains("\"queCode\":\"02,04\""));
    }

    @Test
    public void theProductCheckIsFilteredByTheProblemsWaitingForOptimisation() throws Exception {
        MedicalProductCheckActivity products = productCheck();
        clickId(products, R.id.tv_problem_type);
        shownPopup().findViewById(R.id.rl_wait_optimized).performClick();
        // The waiting option asks with queType 2.
        await("filtered", () -> lastSent("/gateway/Physicalexamination/examList/query").contains("\"queType\":\"2\""));
    }

    @Test
    public void theTrafficChartKeepsTheIndicatorsChosenAtLeastOne() throws Exception {
        DhTrafficOverviewActivity traffic = trafficOverview();
        await("traffic figures", () -> shows(traffic, "12,345"));
        clickId(traffic, R.id.lin_add_standard);
        RecyclerView indicators = shownPopup().findViewById(R.id.rv_standard);
        // Each chosen indicator is unchosen in turn: the last one stays, with a word.
        List<CompoundButton> chosen = new ArrayList<>();
        // Every checked box is clicked in turn. The last one is refused and stays checked.
        for (int i = 0; i < indicators.getAdapter().getItemCount(); i++) {
            CompoundButton box = shownRow(indicators, i).findViewById(R.id.item_standard);
            if (box.isChecked()) {
                box.performClick();
                chosen.add(box);
            }
        }
        assertEquals("最少选择1个指标！", ShadowToast.getTextOfLatestToast());
        // More than one box was checked, the first is now clear and the last is still checked.
        assertTrue(chosen.size() > 1 && chosen.get(chosen.size() - 1).isChecked() && !chosen.get(0).isChecked());

        // Confirmed, the chart keeps that one: its full-screen view is handed it alone.
        View chooser = shownPopup();
        // The confirm keeps the single indicator left.
        findText(chooser, traffic.getString(R.string.confirm)).performClick();
        shadowOf(app).clearNextStartedActivities();
        clickId(traffic, R.id.lin_allscreen_chart);
        // The full-screen view gets the indicators as dataList, and exactly one entry is checked.
        List<?> kept = (List<?>) nextStarted().getSerializableExtra("dataList");
        assertEquals(1, kept.stream().filter(body -> ((DhTrafficDataBody) body).isChecked()).count());
    }

    /** A new goods relation, as the relation list's create button opens it. */
    private CreatGoodsRelationActivity newRelation() throws Exception {
        // Opens the relation list and taps its create button, without waiting for the list to
        // load.
        GoodsRelationManagerActivity list = openPlugin("CJ00115", GoodsRelationManagerActivity.class);
        clickId(list, R.id.tv_creat_new);
        return next(CreatGoodsRelationActivity.class);
    }

    /** The relation list's first relation, opened for editing once its goods are shown. */
    private EditGoodsConnectActivity relationDetail() throws Exception {
        GoodsRelationManagerActivity list = openPlugin("CJ00115", GoodsRelationManagerActivity.class);
        await("relation list", () -> shows(list, "格力空调套装"));
        clickId(list, R.id.btn_goods_relation_edit);
        EditGoodsConnectActivity edit = next(EditGoodsConnectActivity.class);
        await("relation detail", () -> shows(edit, "格力KFR-35 金色"));
        return edit;
    }

    /**
     * Types the key into the screen's search field and presses the keyboard's search key. Robolectric
     * keeps the activity's focus apart from the views': the tap on the field gives it.
     */
    private static void search(Activity screen, int field, String key) {
        EditText edit = screen.findViewById(field);
        // The field is focused first, and then onEditorAction fires the search action as the
        // keyboard would.
        shadowOf(screen).setCurrentFocus(edit);
        edit.setText(key);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The staff list, as the sub-account menu opens it, once it shows the shop's staff. */
    /**
     * Taps the open-or-stop button in the staff row that shows this text, confirms the dialog it
     * asks (nothing is sent before), and gives the change sent once the list has reloaded.
     */
    private String switchStaff(SubManagerActivity staff, String row, Class<? extends Fragment> asked) throws Exception {
        // The loads are counted before the tap, so the reload after the change can be told apart.
        int loads = sent("/msopweb/contract/subaccount/subAccountInfoList").size();
        inRowOf(staff, row, R.id.tv_sub_mod_open_or_stop).performClick();
        settle(100);
        assertTrue(sent("/msopweb/contract/updatesubaccount/modsubinfo").isEmpty());
        for (Fragment shown : staff.getSupportFragmentManager().getFragments()) {
            // isInstance matches either the disable or the enable dialog.
            if (asked.isInstance(shown)) {
                ((androidx.fragment.app.DialogFragment) shown).getDialog().findViewById(R.id.btn_rigth).performClick();
            }
        }
        await("changed and reloaded", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast())
                && sent("/msopweb/contract/subaccount/subAccountInfoList").size() > loads);
        return sentBody("/msopweb/contract/updatesubaccount/modsubinfo");
    }

    /**
     * Opens the staff entry of the sub-account menu and returns once the first staff row shows.
     */
    private SubManagerActivity staffList() throws Exception {
        SubFunctionActivity functions = openPlugin("CJ00084", SubFunctionActivity.class);
        functions.findViewById(R.id.view_sub_func_staff).performClick();
        SubManagerActivity staff = next(SubManagerActivity.class);
        await("staff list", () -> shows(staff, "cashier@shop.example"));
        return staff;
    }

    /** The share setting of the shop's page P1, as its row in the page list opens it, loaded. */
    private ShopPageShareSettingActivity shareSetting() throws Exception {
        ShopPageManageActivity screen = openPlugin("CJ00117", ShopPageManageActivity.class);
        await("page list", () -> shows(screen, "双12首页"));
        clickText(screen, screen.getString(R.string.shop_page_share_setting));
        ShopPageShareSettingActivity setting = next(ShopPageShareSettingActivity.class);
        await("share setting", () -> "双12分享".equals(((EditText) setting.findViewById(R.id.et_share_title)).getText().toString()));
        return setting;
    }

    /** The medical centre's product check with its goods listed, as the centre's entry opens it. */
    private MedicalProductCheckActivity productCheck() throws Exception {
        MedicalCenterMainActivity screen = openPlugin("CJ00060", MedicalCenterMainActivity.class);
        screen.findViewById(R.id.ll_product_check).performClick();
        MedicalProductCheckActivity products = next(MedicalProductCheckActivity.class);
        await("checked goods", () -> shows(products, "格力1.5匹空调"));
        return products;
    }

    /** The back-end stand-in answers from these reply folders from now on, the first that has a reply. */
    private void serveFrom(String... folders) throws Exception {
        backEnd.stop();
        File[] dirs = new File[folders.length];
        for (int i = 0; i < folders.length; i++) {
            // The paths are relative to the working directory, and their order sets which folder
            // is looked up first.
            dirs[i] = new File("src/test/resources/replies/" + folders[i]);
        }
        backEnd = new StandInServer(dirs).start();
    }

    /** The content of the popup window shown last. */
    private View shownPopup() {
        // The content view of the latest popup window recorded on the application's shadow.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** The data channel's traffic overview, as its entry opens it. */
    private DhTrafficOverviewActivity trafficOverview() throws Exception {
        DhMainActivity channel = openPlugin("CJ00036", DhMainActivity.class);
        channel.findViewById(R.id.rl_traffic_overview).performClick();
        return next(DhTrafficOverviewActivity.class);
    }

    /** The medical centre's search exposure, as its entry opens it. */
    private MedicalSearchExposureActivity searchExposure() throws Exception {
        MedicalCenterMainActivity screen = openPlugin("CJ00060", MedicalCenterMainActivity.class);
        screen.findViewById(R.id.rl_search_exposure_items).performClick();
        return next(MedicalSearchExposureActivity.class);
    }

    /** The short video manager with its videos listed, as the short video home opens it. */
    private VideoManagerActivity videoManager() throws Exception {
        VideoMainActivity main = openPlugin("CJ00041", VideoMainActivity.class);
        main.findViewById(R.id.rl_video_manage).performClick();
        VideoManagerActivity manager = next(VideoManagerActivity.class);
        await("videos", () -> shows(manager, "空调清洗教程") && shows(manager, "电视安装演示"));
        return manager;
    }

    /** The opened mini-program 优选小店's detail, as its row in the mini-program list opens it. */
    private OpenCompletedAppletsDetailActivity miniProgramDetail() throws Exception {
        AppletsListActivity list = openPlugin("CJ00088", AppletsListActivity.class);
        await("mini-programs", () -> shows(list, "优选小店"));
        clickText(list, "优选小店");
        return next(OpenCompletedAppletsDetailActivity.class);
    }

    @Test
    public void theSalesChartTipShowsAFieldNameWithAPercentSign() throws Exception {
        // The percentname folder serves a field name that ends in a percent sign.
        serveFrom("shop-marketing-percentname", "shop-marketing");
        DhMainActivity channel = openPlugin("CJ00036", DhMainActivity.class);
        channel.findViewById(R.id.rl_sales_overview).performClick();
        DhSalesOverviewActivity sales = next(DhSalesOverviewActivity.class);
        await("sales figures", () -> shows(sales, "8,888.80"));
        View chart = sales.findViewById(R.id.chart_live);
        chart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1080, 600);
        // The first draw places the points, so the touch below can land on one.
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)));

        // A touch on the chart shows the point's tip, with the field name as it came.
        long now = SystemClock.uptimeMillis();
        // A down event at 1000, 300 inside the 1080 by 600 chart selects a point.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1000, 300, 0));
        List<String> drawn = new ArrayList<>();
        chart.draw(new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text.trim());
            }
        });
        // The tip text must begin with the field name as it came, percent sign included.
        assertTrue(drawn.toString(), drawn.stream().anyMatch(text -> text.startsWith("销售额(%)：")));
    }

    @Test
    public void aQualityDetailWithAnEmptyProblemEntryStillListsTheOthers() throws Exception {
        // The nullproblem folder serves one empty problem entry among the others.
        serveFrom("shop-marketing-nullproblem", "shop-marketing");
        MedicalProductCheckActivity products = productCheck();
        clickText(products, "格力1.5匹空调");
        MedicalProductQualityDetailActivity detail = next(MedicalProductQualityDetailActivity.class);
        await("its problems", () -> shows(detail, "标题缺少品牌词") && shows(detail, "主图含水印"));
    }

    @Test
    public void aQualityDetailRowBoundAgainToAFactorWithoutExamsListsNoneOfTheOldOnes() throws Exception {
        MedicalProductCheckActivity products = productCheck();
        clickText(products, "格力1.5匹空调");
        MedicalProductQualityDetailActivity detail = next(MedicalProductQualityDetailActivity.class);
        await("its problems", () -> shows(detail, "主图含水印"));
        RecyclerView rows = detail.findViewById(R.id.rv_details);
        // The row of 商品主图 (two exams) is bound again, as the list does when it reuses it, to a
        // factor with an empty exam list.
        QualityDetailItemBaseViewHolder row = (QualityDetailItemBaseViewHolder) rows.findViewHolderForAdapterPosition(1);
        ErrorListModel noExams = new ErrorListModel();
        noExams.setFactorName("商品详情");
        noExams.setExamList(new ArrayList<>());
        row.bind(noExams);
        // Binding to an empty exam list leaves the inner list with none of the old rows.
        assertEquals(0, ((RecyclerView) row.itemView.findViewById(R.id.rv_detail_list)).getAdapter().getItemCount());
    }

    @Test
    public void aGoodsPriceSearchByTheEnterKeyIsSentOnce() throws Exception {
        DistributionPriceActivity prices = openPlugin("CJ00098", DistributionPriceActivity.class);
        await("prices", () -> shows(prices, "美的电饭煲"));
        clickId(prices, R.id.yh_search);
        EditText field = prices.findViewById(R.id.et_search);
        field.setText("电饭煲");
        String path = "/msopweb/gateway/yhsp/queryPriceProductProvider/query";
        // The count is taken before the key press, so exactly one new request can be checked.
        int before = sent(path).size();
        // A key press is a down and an up: the search runs once for it.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        await("search sent", () -> sent(path).size() > before);
        settle(500);
        // Down and up each reach the field, yet only one search is sent.
        assertEquals(before + 1, sent(path).size());
    }

    @Test
    public void theShopsSearchStatusWithoutAStateShowsItsEmptyState() throws Exception {
        serveFrom("shop-marketing-nostate", "shop-marketing");
        MedicalCenterMainActivity screen = openPlugin("CJ00060", MedicalCenterMainActivity.class);
        screen.findViewById(R.id.rl_store_search_state).performClick();
        MedicalShopSearchStatusActivity status = next(MedicalShopSearchStatusActivity.class);
        // Both the empty view and the loading container are visible.
        await("empty state", () -> status.findViewById(R.id.fl_not_more).getVisibility() == View.VISIBLE
                && status.findViewById(R.id.loading).getVisibility() == View.VISIBLE);
        assertEquals(1, sent("/gateway/Physicalexamination/state/query").size());
    }

    @Test
    public void aGoodsQualityDetailThatFailedToLoadIsAskedAgainFromTheRetry() throws Exception {
        MedicalProductCheckActivity products = productCheck();
        // The failing folder is swapped in after the product check has loaded, so only the detail
        // fails.
        serveFrom("shop-marketing-detailsdown", "shop-marketing");
        clickText(products, "格力1.5匹空调");
        MedicalProductQualityDetailActivity detail = next(MedicalProductQualityDetailActivity.class);
        View retry = detail.findViewById(R.id.fl_error);
        await("the retry offered", () -> retry.getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.loading).getVisibility() == View.VISIBLE);

        serveFrom("shop-marketing");
        // With the default replies back, the retry loads the problems.
        retry.performClick();
        await("its problems", () -> shows(detail, "标题缺少品牌词") && shows(detail, "主图含水印"));
    }

    @Test
    public void aRecordedVideosPreviewLetsThePlayerReadIt() throws Exception {
        File clip = new File(app.getFilesDir(), "preview.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        // The upload screen is built straight from an intent carrying the clip's path as videoUrl,
        // without a plug-in.
        VideoUploadActivity upload = Robolectric.buildActivity(VideoUploadActivity.class,
                new Intent(app, VideoUploadActivity.class).putExtra("videoUrl", clip.getPath())).setup().get();
        upload.findViewById(R.id.iv_video_play).performClick();
        Intent preview = shadowOf(upload).getNextStartedActivity();
        // The view intent grants read permission on its URI, so another app's player can read the
        // file.
        assertTrue((preview.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
