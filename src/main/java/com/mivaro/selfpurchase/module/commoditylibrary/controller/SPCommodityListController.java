/*
 * Loads one page of the user's commodity list. loadList sends paging and two status filters to the
 * list URL from SPConstants. It then wraps the reply in its own AjaxCallBack, which casts the
 * result to CommodityListModel and forwards it to an AjaxCallBackLister. The refresh flag is not
 * sent to the server; it is only handed back unchanged with the result, so the caller can tell
 * which kind of load a reply belongs to.
 */
package com.mivaro.selfpurchase.module.commoditylibrary.controller;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.selfpurchase.base.SPConstants;
import com.mivaro.selfpurchase.module.commoditylibrary.model.CommodityList.CommodityListModel;

import net.tsz.afinal.http.AjaxParams;

/**
 * 我的商品列表接口
 */

public class SPCommodityListController {
    private static final SPCommodityListController instance = new SPCommodityListController();

    public static SPCommodityListController getInstance() {
        return instance;
    }

    private SPCommodityListController() {

    }

    /**
     * refresh and lister are final because the anonymous callback below captures them; page and
     * limit go out as pageNo and pageSize.
     */
    public final void loadList(int page, int limit, String applyStatus, String contentStatus, final boolean refresh, final AjaxCallBackLister lister) {
        String commodityUrl = SPConstants.myLibraryUrl;
        AjaxParams params = new AjaxParams();
        params.put("pageNo", page);
        params.put("pageSize", limit);
        params.put("applyStatus", applyStatus);
        params.put("contentStatus", contentStatus);

        VolleyManager vm = new VolleyManager();
        vm.requestWithParams(commodityUrl, params, new AjaxCallBack() {

            @Override
            public final void onSuccess(Object obj) {
                // Assumes VolleyManager delivers an already parsed CommodityListModel; any other
                // object type throws ClassCastException before the listener is reached.
                CommodityListModel commodityListModel = (CommodityListModel) obj;
                // The base callback runs first, then the listener, so base handling always
                // precedes the caller's code.
                super.onSuccess(commodityListModel);
                // A null listener is allowed; the request still runs and its result is dropped.
                if (lister != null) {
                    lister.onSuccess(refresh, commodityListModel);
                }
            }

            @Override
            public final void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (lister != null) {
                    lister.onError();
                }
            }

        });
    }

    /**
     * Listener for loadList: onSuccess gets the refresh flag passed in and the parsed page, while
     * onError carries no error detail.
     */
    public interface AjaxCallBackLister {
        void onSuccess(boolean refresh, CommodityListModel model);

        void onError();
    }
}
