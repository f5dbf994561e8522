/*
 * Callback contract between ProductListPresent and the screens it drives: the presenter delivers
 * product lists, physical shop lists and shelf-change results, and each kind has an error callback
 * that takes a VolleyNetError. An implementing screen must define every method but may leave the
 * unneeded ones empty.
 */
package com.mivaro.msop.module.plug.productmanage.productlist.view;

import com.mivaro.msop.module.plug.productmanage.productlist.present.ProductListPresent;
import com.mivaro.msop.module.plug.productmanage.productlist.result.AddOrMoveJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLProductListJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.OLSubProductListJsonResult;
import com.mivaro.msop.module.plug.productmanage.productlist.result.PhysicalShopsJsonResult;
import com.mivaro.openplatform.framework.imvpbase.IView;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

import java.util.List;

/**
 * Ties the view to ProductListPresent through the IView type parameter.
 */
public interface IProductListV extends IView<ProductListPresent> {

    /**
     * 产品列表
     *
     * @param isSubListRefresh：是否是子产品列表
     * @param jsonResult
     */
    void showOLProductListData(boolean isSubListRefresh, OLProductListJsonResult jsonResult);

    /**
     * 子产品列表（相关产品）
     *
     * @param jsonResult
     */
    void showOLSubProductListData(OLSubProductListJsonResult jsonResult);

    /**
     * 接口异常时
     *
     * @param errorResult
     */
    void showListError(VolleyNetError errorResult);

    /**
     * 页面展示线下管理店铺列表
     *
     * @param jsonResults
     */
    void showPhysicalShops(List<PhysicalShopsJsonResult> jsonResults);

    /**
     * 请求失败时
     */
    void showPhysicalShopsError(VolleyNetError errorResult);

    /**
     * 上架 / 下架，返回结果操作
     *
     * @param result
     */
    void addOrMoveResult(AddOrMoveJsonResult result);

    /**
     * 上架 / 下架，错误操作
     *
     * @param errorResult
     */
    void addOrMoveResultError(VolleyNetError errorResult);

}
