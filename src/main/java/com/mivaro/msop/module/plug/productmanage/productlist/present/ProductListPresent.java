/*
 * Presenter that turns product-list actions into HTTP requests and passes each response to the
 * attached IProductListV view. Each public method builds its request and sends it through a new
 * VolleyManager; it does not return data itself. Results come back in an AjaxCallBack, whose
 * onSuccess or onFailure calls the matching view method. The presenter keeps no state of its own,
 * so calls may be made in any order, and repeated requests are neither merged nor cancelled. Every
 * callback checks getView() for null before touching the view.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.present;

import com.google.gson.Gson;
import com.mivaro.msop.module.plug.productmanage.productlist.result.AddOrMoveJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLProductListJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLSubProductListJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.PhysicalShopsJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.view.IProductListV;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;
import java.util.List;

public class ProductListPresent extends XPresent<IProductListV> {

    /**
     * 上架到门店至店
     */
    public void addProducts(List<String> ids) {
        AjaxParams params = new AjaxParams();
        Gson gson = new Gson();
        // The ids are serialized as one JSON array string, sent as the single form field
        // productCodes rather than as repeated fields. For example, P1 and P2 become ["P1","P2"],
        // and an empty list becomes [].
        String itemList = gson.toJson(ids, List.class);
        params.put("productCodes", itemList);
        VolleyManager manager = new VolleyManager();
        // Success and failure go to the same view methods that moveProducts uses, so the callback
        // alone does not tell the view which of the two operations answered.
        manager.postString(Constant.moveShelvesUrl, params, new AjaxCallBack<AddOrMoveJsonResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                // The view is looked up again when the response arrives. If getView() returns null
                // at that point, the response is dropped and no view method is called.
                if (getView() != null) {
                    getView().addOrMoveResultError(error);
                }
            }

            @Override
            public void onSuccess(AddOrMoveJsonResult result) {
                super.onSuccess(result);
                if (getView() != null) {
                    getView().addOrMoveResult(result);
                }
            }
        });
    }

    /**
     * 下架到门店。
     */
    public void moveProducts(List<String> ids) {
        AjaxParams params = new AjaxParams();
        Gson gson = new Gson();
        // Uses the same encoding as addProducts: the whole list goes out as one JSON array string
        // under productCodes.
        String itemList = gson.toJson(ids, List.class);
        params.put("productCodes", itemList);
        VolleyManager manager = new VolleyManager();
        manager.postString(Constant.addShelvesUrl, params, new AjaxCallBack<AddOrMoveJsonResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() != null) {
                    getView().addOrMoveResultError(error);
                }
            }

            @Override
            public void onSuccess(AddOrMoveJsonResult result) {
                super.onSuccess(result);
                if (getView() != null) {
                    getView().addOrMoveResult(result);
                }
            }
        });
    }

    /**
     * 线上商品列表
     */
    public void loadOLProductList(final boolean isRefresh,String searchType, String searchContent,
                                  int pageNum, int pageSize) {
        // The request field names differ from the parameter names: searchType is sent as
        // saleStatus, searchContent as keyWord, and pageNum as pageNo. pageNum and pageSize are
        // passed through without any range check.
        AjaxParams params = new AjaxParams();
        params.put("saleStatus",searchType);
        params.put("keyWord",searchContent);
        params.put("pageNo",pageNum);
        params.put("pageSize",pageSize);
        VolleyManager manager = new VolleyManager();
        // A new request is sent on every call, so two quick page loads can answer in either order.
        // Each answer carries its own isRefresh value.
        manager.postString(Constant.itemListUrl, params, new AjaxCallBack<OLProductListJsonResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() != null) {
                    getView().showListError(error);
                }
            }

            @Override
            public void onSuccess(OLProductListJsonResult result) {
                super.onSuccess(result);
                if (getView() != null) {
                    // isRefresh is never sent to the server. It is captured by the callback, which
                    // is why it must be final, and handed back with the result. The view therefore
                    // gets the flag of the request that produced this page.
                    getView().showOLProductListData(isRefresh, result);
                }
            }
        });
    }

    /**
     * 线上商品子列表
     */
    public void loadOLSubProductList(String productCode) {
        // The product code is inserted directly after subItemListUrl through the {0} placeholder,
        // with no query field name. For example, code P100 gives the subItemListUrl text followed
        // by P100. This request is a GET, while the list request is a POST.
        String url = MessageFormat.format(Constant.subItemListUrl + "{0}", productCode);
        VolleyManager manager = new VolleyManager();
        manager.getString(url, new AjaxCallBack<OLSubProductListJsonResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() != null) {
                    // Failures share showListError with loadOLProductList, so this callback alone
                    // does not let the view tell a sub-list error from a main-list error.
                    getView().showListError(error);
                }
            }

            @Override
            public void onSuccess(OLSubProductListJsonResult result) {
                super.onSuccess(result);
                if (getView() != null) {
                    getView().showOLSubProductListData(result);
                }
            }
        });
    }

    /**
     * 获取实体店铺信息
     */
    public void loadPhysicalShops() {
        VolleyManager manager = new VolleyManager();
        // The response is typed as a list of shop records rather than as a wrapper object. Errors
        // go to their own view method, showPhysicalShopsError.
        manager.getString(Constant.physicalShopsUrl, new AjaxCallBack<List<PhysicalShopsJsonResult>>() {

            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if (getView() != null) {
                    getView().showPhysicalShopsError(error);
                }
            }

            @Override
            public void onSuccess(List<PhysicalShopsJsonResult> result) {
                super.onSuccess(result);
                if (getView() != null) {
                    getView().showPhysicalShops(result);
                }
            }
        });
    }

}
