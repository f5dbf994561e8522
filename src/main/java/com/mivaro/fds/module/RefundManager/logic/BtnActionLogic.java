/*
 * Builds click handlers for the action buttons of a return or refund order, chosen by a string id
 * from "1" to "5". Any other id, or a host that is not an OpenplatFormBaseActivity, gives null.
 * Each handler reads the order set through setReturnOrder at click time and sends a statistics
 * click event whose codes depend on pageMode. It then opens a follow-up screen, a choice popup or
 * a confirmation dialog. Among these handlers, only the confirm-refund one calls the server, and
 * on success it posts FdsRefundRefresh on the EventBus.
 */
package com.mivaro.fds.module.RefundManager.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.mivaro.event.EventBus;
import com.mivaro.fds.R;
import com.mivaro.fds.module.RefundManager.eventmodel.FdsRefundRefresh;
import com.mivaro.fds.module.RefundManager.model.RefundListResponse;
import com.mivaro.fds.module.RefundManager.model.RefuseActionEntity;
import com.mivaro.fds.module.RefundManager.model.ReturnOrder;
import com.mivaro.fds.module.RefundManager.ui.FdsTikTokOrderRefuseActivity;
import com.mivaro.fds.module.RefundManager.ui.RefuseRefundActivity;
import com.mivaro.fds.module.RefundManager.ui.RefuseReturnGoodsActivity;
import com.mivaro.fds.module.RefundManager.ui.ReturnGoodsByDoorstepActivity;
import com.mivaro.fds.module.RefundManager.ui.ReturnGoodsByMailActivity;
import com.mivaro.fds.module.RefundManager.view.ReturnGoodPopupwindow;
import com.mivaro.fds.module.order.ui.FDSOrderModifyLogisticsActivity;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.text.MessageFormat;

public class BtnActionLogic {

    /**
     * Read only when a button is clicked, so calling setReturnOrder after createButtonListener
     * still changes the order that already-created listeners act on.
     */
    private ReturnOrder returnOrder;
    private RefreshListener refreshListener;
    /**
     * Used to start screens, show toasts and dialogs, and resolve strings. It stays null when the
     * Context constructor gets another kind of Context, and then createButtonListener returns
     * null.
     */
    private OpenplatFormBaseActivity activity;
    /**
     * 区分页面
     */
    private int pageMode;

    /**
     * Keeps the Context only if it is an OpenplatFormBaseActivity; pageMode 0 selects the first
     * set of statistics codes.
     */
    public BtnActionLogic(Context activity) {
        if (activity instanceof OpenplatFormBaseActivity) {
            this.activity = (OpenplatFormBaseActivity) activity;
        }
        pageMode = 0;
    }

    /**
     * Each call returns a new listener, and every case returns, so no id falls through to the
     * next. Example: id "4" gives the refuse-return handler, while id "6" gives null.
     */
    public View.OnClickListener createButtonListener(String id) {
        // Every handler needs the host to resolve strings and start screens, so without it no
        // listener is built.
        if (activity == null) {
            return null;
        }
        switch (id) {
            // Opens FDSOrderModifyLogisticsActivity for the order, passing getB2cOrderCode() under
            // the key orderCode.
            case "1":
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click made before setReturnOrder does nothing; it sends no statistics
                        // event and opens no screen.
                        if (returnOrder == null) {
                            return;
                        }
                        // pageMode 0 and 1 select different page, block and click codes. Any other
                        // value sends no statistics event, but the action after the switch still
                        // runs; the later handlers follow the same rule.
                        switch (pageMode) {
                            case 0:
                                StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031001),
                                        activity.getString(R.string.fds_block_code_msop031001a),
                                        activity.getString(R.string.fds_click_code_msop031001a008));
                                break;
                            case 1:
                                StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031002),
                                        activity.getString(R.string.fds_block_code_msop031002a),
                                        activity.getString(R.string.fds_click_code_msop031002a007));
                                break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("orderCode", returnOrder.getB2cOrderCode());
                        Intent intent = new Intent(activity, FDSOrderModifyLogisticsActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                };

            // Asks for confirmation first. The cancel listener is empty, so the request is sent
            // only from the confirm button.
            case "2":
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.displayAlert("", activity.getString(R.string.re_confirm_refund), activity.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, activity.getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checked at confirm time rather than before the dialog is shown,
                                // so a missing order is reported by a toast after the user
                                // confirms.
                                if (returnOrder == null) {
                                    activity.showLongToast(activity.getString(R.string.order_detail_fench_failed));
                                    return;
                                }
                                switch (pageMode) {
                                    case 0:
                                        StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031001),
                                                activity.getString(R.string.fds_block_code_msop031001a),
                                                activity.getString(R.string.fds_click_code_msop031001a006));
                                        break;
                                    case 1:
                                        StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031002),
                                                activity.getString(R.string.fds_block_code_msop031002a),
                                                activity.getString(R.string.fds_click_code_msop031002a005));
                                        break;
                                }
                                // MessageFormat replaces the appended {0} with
                                // getOmsOrderItemNo(), which makes the order item number the last
                                // part of the request URL.
                                String url = Constant.agreeRefundUrl + "{0}";
                                url = MessageFormat.format(url, returnOrder.getOmsOrderItemNo());
                                // Sent without extra parameters; the reply is parsed as
                                // RefundListResponse.
                                new VolleyManager().getString(url,
                                        new AjaxCallBack<RefundListResponse>() {
                                            @Override
                                            public void onSuccess(RefundListResponse refundListResponse) {

                                                super.onSuccess(refundListResponse);
                                                // A null response shows nothing. A ret of "Y" counts
                                                // as success, and any other ret shows the error
                                                // message the server sent.
                                                if (refundListResponse != null) {
                                                    if (refundListResponse.getRet().equals("Y")) {
                                                        activity.showLongToast("提交成功");
                                                        // Notifies any EventBus subscriber of
                                                        // FdsRefundRefresh that the order changed; this
                                                        // handler refreshes nothing itself.
                                                        EventBus.getDefault().post(new FdsRefundRefresh());
                                                    } else {
                                                        activity.showLongToast(refundListResponse.getErrorMsg());
                                                    }
                                                }

                                            }

                                            @Override
                                            public void onFailure(VolleyNetError exception) {

                                                super.onFailure(exception);
                                                // Failures reported by VolleyManager show a fixed
                                                // error toast and do not post the refresh event.
                                                activity.showLongToast("接口错误");
                                            }
                                        });
                            }
                        });
                    }
                };
            // Shows ReturnGoodPopupwindow so the user can choose how the goods come back, then
            // opens the matching return screen.
            case "3":
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the confirm-refund handler, a missing order ends the click
                        // silently, without a toast or a statistics event.
                        if (returnOrder == null || activity == null) {
                            return;
                        }
                        switch (pageMode) {
                            case 0:
                                StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031001),
                                        activity.getString(R.string.fds_block_code_msop031001a),
                                        activity.getString(R.string.fds_click_code_msop031001a002));
                                break;
                            case 1:
                                StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031002),
                                        activity.getString(R.string.fds_block_code_msop031002a),
                                        activity.getString(R.string.fds_click_code_msop031002a001));
                                break;
                        }
                        ReturnGoodPopupwindow popupwindow = new ReturnGoodPopupwindow(activity);
                        popupwindow.bindOrder(returnOrder);
                        // For orders whose getTmOrderFlag() is "2", the popup is told to hide its
                        // door-take option, so only the other choice remains.
                        if ("2".equals(returnOrder.getTmOrderFlag())) {
                            popupwindow.hideDoorTake();
                        }
                        popupwindow.setOnItemClickListener(new ReturnGoodPopupwindow.OnItemClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dispatches on the id of the clicked view. tv_door_take opens
                                // ReturnGoodsByDoorstepActivity and tv_customer opens
                                // ReturnGoodsByMailActivity, each getting the order under
                                // orderData. Clicks on any other id do nothing.
                                if (view.getId() == R.id.tv_door_take) {
                                    switch (pageMode) {
                                        case 0:
                                            StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031001),
                                                    activity.getString(R.string.fds_block_code_msop031001a),
                                                    activity.getString(R.string.fds_click_code_msop031001a003));
                                            break;
                                        case 1:
                                            StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031002),
                                                    activity.getString(R.string.fds_block_code_msop031002a),
                                                    activity.getString(R.string.fds_click_code_msop031002a002));
                                            break;
                                    }
                                    Intent intent = new Intent();
                                    // Putting the order in an Intent extra requires ReturnOrder to
                                    // be Serializable or Parcelable, and the screen receives its
                                    // own copy.
                                    intent.putExtra("orderData", returnOrder);
                                    intent.setClass(activity, ReturnGoodsByDoorstepActivity.class);
                                    activity.startActivity(intent);
                                } else if (view.getId() == R.id.tv_customer) {
                                    switch (pageMode) {
                                        case 0:
                                            StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031001),
                                                    activity.getString(R.string.fds_block_code_msop031001a),
                                                    activity.getString(R.string.fds_click_code_msop031001a004));
                                            break;
                                        case 1:
                                            StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031002),
                                                    activity.getString(R.string.fds_block_code_msop031002a),
                                                    activity.getString(R.string.fds_click_code_msop031002a003));
                                            break;
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("orderData", returnOrder);
                                    intent.setClass(activity, ReturnGoodsByMailActivity.class);
                                    activity.startActivity(intent);
                                }
                            }
                        });
                        // The head view serves as the anchor that supplies the window.
                        // Gravity.CENTER with zero offsets centres the popup in that window.
                        popupwindow.showAtLocation((View) activity.findViewById(R.id.head), Gravity.CENTER, 0, 0);
                    }
                };
            // Opens a refuse screen. Orders with flag "2" go to FdsTikTokOrderRefuseActivity with
            // refuse type 0, and all other orders go to RefuseReturnGoodsActivity.
            case "4":
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (pageMode) {
                            case 0:
                                StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031001),
                                        activity.getString(R.string.fds_block_code_msop031001a),
                                        activity.getString(R.string.fds_click_code_msop031001a005));
                                break;
                            case 1:
                                StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031002),
                                        activity.getString(R.string.fds_block_code_msop031002a),
                                        activity.getString(R.string.fds_click_code_msop031002a004));
                                break;
                        }
                        // RefuseActionEntity carries the order source and return type, plus an
                        // onlyRefund value mapped from getRefundAttri(). "01" gives "1", "02"
                        // gives "0", and any other value leaves it unset.
                        if ("2".equals(returnOrder.getTmOrderFlag())) {
                            RefuseActionEntity refuseActionEntity = new RefuseActionEntity();
                            refuseActionEntity.setOrderSource(returnOrder.getTmOrderFlag());
                            refuseActionEntity.setReturnType(returnOrder.getReturnType());
                            if ("01".equals(returnOrder.getRefundAttri())) {
                                refuseActionEntity.setOnlyRefund("1");
                            }
                            if ("02".equals(returnOrder.getRefundAttri())) {
                                refuseActionEntity.setOnlyRefund("0");
                            }
                            Bundle bundle = new Bundle();
                            // Type 0 marks this path. The handler for id "5" sends 1 to the same
                            // screen, and that, with the statistics codes, is all that differs
                            // between the two flag-"2" branches.
                            bundle.putInt("TIKTOK_ORDER_REFUSE_TYPE", 0);
                            bundle.putSerializable("RefuseActionEntity", refuseActionEntity);
                            Intent intent = new Intent(activity, FdsTikTokOrderRefuseActivity.class);
                            intent.putExtras(bundle);
                            // The order goes separately under data, next to the bundle that holds
                            // the entity and the type.
                            intent.putExtra("data", returnOrder);
                            activity.startActivity(intent);
                        } else {
                            // Orders without flag "2" build no entity and pass only the order
                            // under data.
                            Intent intent = new Intent(activity, RefuseReturnGoodsActivity.class);
                            intent.putExtra("data", returnOrder);
                            activity.startActivity(intent);
                        }
                    }
                };
            // Built like id "4", but with other statistics codes. It sends refuse type 1 and opens
            // RefuseRefundActivity for orders without flag "2".
            case "5":
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (pageMode) {
                            case 0:
                                StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031001),
                                        activity.getString(R.string.fds_block_code_msop031001a),
                                        activity.getString(R.string.fds_click_code_msop031001a007));
                                break;
                            case 1:
                                StatisticsUtil.sendClickEvent(activity.getString(R.string.fds_page_code_msop031002),
                                        activity.getString(R.string.fds_block_code_msop031002a),
                                        activity.getString(R.string.fds_click_code_msop031002a006));
                                break;
                        }
                        if ("2".equals(returnOrder.getTmOrderFlag())) {
                            RefuseActionEntity refuseActionEntity = new RefuseActionEntity();
                            refuseActionEntity.setOrderSource(returnOrder.getTmOrderFlag());
                            refuseActionEntity.setReturnType(returnOrder.getReturnType());
                            if ("01".equals(returnOrder.getRefundAttri())) {
                                refuseActionEntity.setOnlyRefund("1");
                            }
                            if ("02".equals(returnOrder.getRefundAttri())) {
                                refuseActionEntity.setOnlyRefund("0");
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("TIKTOK_ORDER_REFUSE_TYPE", 1);
                            bundle.putSerializable("RefuseActionEntity", refuseActionEntity);
                            Intent intent = new Intent(activity, FdsTikTokOrderRefuseActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("data", returnOrder);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, RefuseRefundActivity.class);
                            intent.putExtra("data", returnOrder);
                            activity.startActivity(intent);
                        }
                    }
                };
        }
        // Reached for any id not handled by the cases above.
        return null;
    }


    /**
     * Should be called before the user can click. Without an order, the handlers for ids "1" and
     * "3" return at once and id "2" shows a toast after confirmation.
     */
    public void setReturnOrder(ReturnOrder returnOrder) {
        this.returnOrder = returnOrder;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Keeps the host exactly as given, with no type check. pageMode selects the statistics codes:
     * 0 or 1, while any other value sends none.
     */
    public BtnActionLogic(OpenplatFormBaseActivity activity, int pageMode) {
        this.activity = activity;
        this.pageMode = pageMode;
    }

    public interface RefreshListener {
        void showLoading();

        void onRefresh(String orderno, String orderItemNo);

        void onError();
    }
}
