/*
 * Presenter that sends three order requests, each through a fresh VolleyManager: a POST for one
 * page of the order list, a GET to close an order and a GET to remind a buyer to pay. Each URL is
 * a base from Constant with the arguments appended by MessageFormat as underscore-separated
 * segments. Every callback first calls the AjaxCallBack superclass method. It then hands the
 * outcome to the view from getView(), and does nothing when no view is attached. Both order
 * actions report failures through reMindError.
 */
package com.mivaro.msop.module.plug.trademanage.orderlist.present;

import androidx.fragment.app.Fragment;

import com.mivaro.msop.MyApplication;
import com.mivaro.msop.module.plug.trademanage.orderlist.result.OrderListJsonResult;
import com.mivaro.msop.module.plug.trademanage.orderlist.view.IOrderListV;
import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.framework.imvpbase.XPresent;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.text.MessageFormat;

public class OrderListPresent extends XPresent<IOrderListV> {
    /**
     * 获取订单信息
     *
     * @param refresh
     * @param orderTotalStatus
     * @param startTime
     * @param endTime
     * @param pageNum
     * @param pageSize
     */
    public void loadOrderList(
            final boolean refresh,
            String orderTotalStatus,
            String startTime,
            String endTime,
            int pageNum,
            int pageSize
    ) {
        // The base URL is concatenated into the pattern itself, so it must contain no quote or
        // brace characters that MessageFormat would read as syntax. Example: status "S", start
        // "A", end "B", page 2 and size 10 give the base followed by S_A_B_2_10. A null string
        // argument is rendered as the text null.
        String url = MessageFormat.format(
                Constant.orderListUrl + "{0}_{1}_{2}_{3}_{4}",
                orderTotalStatus,
                startTime,
                endTime,
                pageNum,
                pageSize);
        AjaxParams params = new AjaxParams();
        // The store code is read from AppOfflineUtil with the application context and sent as the
        // shopCode form field of the POST.
        params.put("shopCode", AppOfflineUtil.getInstance().getStoreCode9(MyApplication.getInstance2().getAppContext()));

        // The callback is typed with OrderListJsonResult, which is the object onSuccess receives
        // and forwards to the view unchanged.
        new VolleyManager().postString(url, params, new AjaxCallBack<OrderListJsonResult>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if(getView() != null){
                    if (getView() instanceof Fragment) {
                        // A Fragment view whose getActivity() is null is no longer attached, so
                        // the response is dropped rather than updating a detached screen.
                        if (EmptyUtil.isNull(((Fragment) getView()).getActivity())) {
                            return;
                        }
                    }
                    getView().showListError(error);
                }
            }
            @Override
            public void onSuccess(OrderListJsonResult t) {
                super.onSuccess(t);
                if(getView() != null){
                    if (getView() instanceof Fragment) {
                        if (EmptyUtil.isNull(((Fragment) getView()).getActivity())) {
                            return;
                        }
                    }
                    // refresh is final so the anonymous callback can capture it, and the view
                    // receives exactly the flag the caller passed for this page.
                    getView().showListData(refresh, t);
                }
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderCode,String b2corderid) {
        String url = MessageFormat.format(
                Constant.orderCloseUrl + "{0}_{1}",
                orderCode,b2corderid);
        final VolleyManager volleyManager = new VolleyManager();
        // Unlike loadOrderList, this GET sends no parameters, and its callbacks skip the Fragment
        // attachment check.
        volleyManager.getString(url, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if(getView() != null){
                    getView().reMindError(error);
                }
            }
            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                if(getView() != null){
                    getView().cancelSuccess(str);
                }
            }
        });
    }

    /**
     * 提醒买家支付
     *
     * @param orderCode
     */
    public void remindOrder(String orderCode) {
        String url = MessageFormat.format(
                Constant.remindPayUrl + "{0}",
                orderCode);
        AjaxParams params = new AjaxParams();
        // shopCode is added only when the logged-in account is a square supplier, while
        // deviceFingerprint is sent on every reminder.
        if(YTLoginInfoUtils.isSquareSupplier(MyApplication.getInstance2().getAppContext())){
            params.put("shopCode", AppOfflineUtil.getInstance().getStoreCode9(MyApplication.getInstance2().getAppContext()));
        }
        params.put("deviceFingerprint", MyApplication.getInstance2().getDeviceToken());
        final VolleyManager volleyManager = new VolleyManager();
        volleyManager.getString(url, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                if(getView() != null){
                    getView().reMindError(error);
                }
            }

            @Override
            public void onSuccess(String str) {
                super.onSuccess(str);
                if(getView() != null){
                    getView().reMindSuccess(str);
                }
            }
        });
    }
}
