/*
 * Drives the trade plug-in's remark submission and its logistics-company presenter against a
 * StandInServer, then checks what each request carried and what came back. Each test starts a back
 * end, makes one asynchronous call, and blocks in await on a one-slot array that the callback or
 * the view fills. The recorded request is then read by its path, and tearDown stops the harness
 * after every test.
 */
package com.mivaro.msop.module.plug.trademanage;

import static com.mivaro.harness.Callbacks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.msop.module.plug.trademanage.logisticcompany.present.PLogisticCompany;
import com.mivaro.msop.module.plug.trademanage.logisticcompany.view.VLogisticCompany;
import com.mivaro.msop.module.plug.trademanage.remark.controller.OrderRemarkController;
import com.mivaro.msop.module.plug.trademanage.remark.model.RemarkEntity;
import com.mivaro.msop.patch.queryexpress.ExpressCompanyModel;
import com.mivaro.harness.AppRunner;
import com.mivaro.msop.module.PlugHarness;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;

import server.StandInServer;

/** Order jobs of the trade plug-in against the back-end stand-in (replies/plug): the remark edit and the logistics company list. */
@RunWith(AppRunner.class)
public class TradeJobsTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own harness and its
     * own record of sent requests.
     */
    private final PlugHarness harness = new PlugHarness();

    @After
    public void tearDown() {
        harness.stop();
    }


    /** The view of the company list: keeps what the presenter hands it. */
    private static class CompanyView implements VLogisticCompany {
        /**
         * A one-slot box that await polls: showListData puts the model here and showListError puts
         * the error here, so a test tells success from failure by the type it finds.
         */
        final Object[] box = new Object[1];

        @Override
        public PLogisticCompany newP() {
            // The tests call newP and then attachV themselves, in that order, so the presenter has
            // a view to answer before any load starts.
            return new PLogisticCompany();
        }

        @Override
        public void showListData(ExpressCompanyModel model) {
            box[0] = model;
        }

        @Override
        public void showListError(VolleyNetError error) {
            box[0] = error;
        }
    }

    @Test
    public void remarkIsPostedWithAnEmptyContentInsteadOfNull() throws Exception {
        harness.start();
        RemarkEntity remark = new RemarkEntity();
        remark.setOrderCode("O1");
        remark.setFlag("2");
        // Only onSuccess fills the box, since the callback overrides nothing else; a failed post
        // leaves the slot empty for await.
        final Object[] box = new Object[1];

        OrderRemarkController.submitRemark(remark, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                box[0] = result;
            }
        });
        await(box);

        // The remark was never given content, yet the body ends in content= with an empty value,
        // after orderCode and flag in that order.
        assertEquals("orderCode=O1&flag=2&content=", harness.sent("/msop/modifyTradeMemo.do").get(0).body);
    }

    @Test
    public void externalCompaniesAreAskedForWithThePlatformAndShown() throws Exception {
        harness.start();
        CompanyView view = new CompanyView();
        PLogisticCompany presenter = view.newP();
        presenter.attachV(view);

        // With platform "2" the request goes to externalExpressCompany.do carrying platformType=2;
        // the failure test passes "1", and its request goes to expressCompany.do.
        presenter.loadExpressCompanies("2");
        await(view.box);

        assertEquals("platformType=2", harness.sent("/msop/externalExpressCompany.do").get(0).body);
        ExpressCompanyModel model = (ExpressCompanyModel) view.box[0];
        assertEquals("SF", model.getExpressList().get(0).getExpressCompanyCode());
        assertEquals("顺丰", model.getExpressList().get(0).getExpressCompanyName());
    }

    @Test
    public void aFailedCompanyRequestReachesTheViewAsAnError() throws Exception {
        // No harness.start here: a StandInServer on the express-down replies is put in
        // harness.backEnd, so harness.sent reads this server's requests.
        harness.backEnd = new StandInServer(new File("src/test/resources/replies/plug/express-down")).start();
        CompanyView view = new CompanyView();
        PLogisticCompany presenter = view.newP();
        presenter.attachV(view);

        presenter.loadExpressCompanies("1");
        await(view.box);

        // Exactly one request went out, so the failure reached the view without a second attempt.
        assertEquals(1, harness.sent("/msop/expressCompany.do").size());
        assertTrue(view.box[0] instanceof VolleyNetError);
    }
}
