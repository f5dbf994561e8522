/*
 * Turns order-screen action buttons into server calls and follow-up screens. Each button's code
 * string picks one branch of onBtnClick. Most branches show a progress dialog, call a
 * SoGoodsOrderController method with an AjaxCallBackWrapper, and then either refresh the page
 * through IsRefreshPage when the return flag matches or toast a resolved error message. Some
 * branches first show a confirm dialog and send the request only from its button. Others chain two
 * requests, for example a max-refund lookup before a refund application. The refundState field
 * lives across clicks, so the remind branch's value depends on setRefundState and on earlier
 * clicks.
 */
package com.mivaro.offlineplaza.module.goodsorder.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.event.EventBus;
import com.mivaro.offlineplaza.R;
import com.mivaro.offlineplaza.base.SoContants;
import com.mivaro.offlineplaza.base.model.PlazaUserInfo;
import com.mivaro.offlineplaza.module.goodsorder.bean.AgreeRefundBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.ApplyRefundBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.BaseResponseBean;
import com.mivaro.offlineplaza.module.goodsorder.bean.agreereturnserver.SoGoodAgreeReturnRequestBody;
import com.mivaro.offlineplaza.module.goodsorder.bean.agreereturnserver.SoGoodResultModel;
import com.mivaro.offlineplaza.module.goodsorder.bean.orderbean.OrderInfoBean;
import com.mivaro.offlineplaza.module.goodsorder.tool.GoodsOrderTools;
import com.mivaro.offlineplaza.module.goodsorder.tool.OnDynamicBtnClickListener;
import com.mivaro.offlineplaza.module.goodsorder.ui.GoodsApplyRegectReturnActivity;
import com.mivaro.offlineplaza.module.goodsorder.ui.GoodsOrderRefundApplyActivity;
import com.mivaro.offlineplaza.util.ErrorMsgUtils;
import com.mivaro.offlineplaza.widget.GoodsOrderAgreeRefundFragment;
import com.mivaro.offlineplaza.widget.GoodsOrderTipsFragment;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.service.msop.event.PrintActionEvent;

/**
 * 动态按钮点击事件
 */
public class OnDynamicBtnImpl implements OnDynamicBtnClickListener {
    /**
     * Serves as the context, the host for the progress dialog and toasts, the screen launcher and
     * the source of the fragment manager for every branch.
     */
    private OpenplatFormBaseActivity activity;
    /**
     * Starts at 0 and changes only through setRefundState or the remind branch's toggle. It is
     * sent to the server as its decimal string.
     */
    private int refundState;
    /**
     * May be null. Every call site checks it before calling onRefresh, so without a listener the
     * page simply is not reloaded.
     */
    private IsRefreshPage refreshListener;

    public OnDynamicBtnImpl (OpenplatFormBaseActivity activity,IsRefreshPage refreshListener){
        this.activity = activity;
        this.refreshListener = refreshListener;
    }

    @Override
    public void onBtnClick(String code, final OrderInfoBean orderInfoBean, final String dynamicCode) {
        switch (code) {
            case "MSNASC01C01":  //确认收货
                // Each network-error and result handler below calls stopProgressDialog first, so
                // the dialog closes on every outcome of this request.
                activity.setProgressDialog("");
                SoGoodsOrderController.getInstance(activity).confirmReceive(orderInfoBean.getOrderCode(), activity, new AjaxCallBackWrapper<BaseResponseBean>(activity) {
                    @Override
                    public void handleErrorType(int type) {
                        activity.stopProgressDialog();
                        activity.showGravityToast(activity.getString(R.string.network_error_openplatform));
                    }

                    @Override
                    public void handleResult(BaseResponseBean result) {
                        activity.stopProgressDialog();
                        // Success is judged by a case-insensitive match of the return flag against
                        // SoContants.sideSnFlag. On success the server's message, if any, replaces
                        // the default success toast.
                        if (SoContants.sideSnFlag.equalsIgnoreCase(result.getReturnFlag())) {  // 确认收货
                            if (TextUtils.isEmpty(result.getErrorMsg())) {
                                activity.showGravityToast(activity.getString(R.string.so_order_take_success));
                            } else {
                                activity.showGravityToast(result.getErrorMsg());
                            }
                            if (refreshListener != null)
                                refreshListener.onRefresh();//刷新页面
                            // The receipt is printed only if dynamicCode also carries the
                            // print-ticket code and the auto-print switch is on. The switch is
                            // read from preferences with a default of false, so an unset switch
                            // means a toast and no print.
                            if (!TextUtils.isEmpty(dynamicCode) && dynamicCode.contains("MSNASC01C07")) {
                                // Marks the order's status type before it is handed to the print
                                // event, the same way the direct print branch does.
                                orderInfoBean.setOrderStatusType("01");
                                boolean isAutoPrintTicket = PreferenceUtil.getBoolean(activity, "MSOP_PRINTER_KEY",
                                        "setting_auto_print", false);
                                if (isAutoPrintTicket) {
                                    EventBus.getDefault().post(new PrintActionEvent(17956887, orderInfoBean));// 打印小票
                                } else {
                                    activity.showGravityToast("自动打印小票开关未开启");
                                }
                            }
                        } else {
                            activity.showGravityToast(formatErrorMsg(activity,result.getErrorMsg()));
                        }
                    }
                });
                break;
            case "MSNASC01C02"://催单接口
                // The state flips between 2 and 3 before each request. For example, after
                // setRefundState(2) the first click sends "3" and the next sends "2". Any other
                // value, including the initial 0, is sent unchanged.
                if (2 == refundState) {
                    refundState = 3;
                } else if (3 == refundState) {
                    refundState = 2;
                }
                activity.setProgressDialog("");
                // On success the page is only refreshed, with no toast. On failure it shows the
                // resolved error message.
                SoGoodsOrderController.getInstance(activity).remindReceiveOrder(orderInfoBean.getOrderCode(),
                        String.valueOf(refundState), new AjaxCallBackWrapper<BaseResponseBean>(activity) {
                    @Override
                    public void handleErrorType(int type) {
                        activity.stopProgressDialog();
                        activity.showGravityToast(activity.getString(R.string.network_error_openplatform));
                    }

                    @Override
                    public void handleResult(BaseResponseBean result) {
                        activity.stopProgressDialog();
                        if (SoContants.sideSnFlag.equalsIgnoreCase(result.getReturnFlag())) {  //催单
                            if (refreshListener != null)
                                refreshListener.onRefresh();//刷新页面
                        } else {
                            activity.showGravityToast(formatErrorMsg(activity,result.getErrorMsg()));
                        }
                    }
                });
                break;
            case "MSNASC01C09":
                activity.setProgressDialog("");
                // On success a toast appears only when the server returned a non-empty message,
                // and the page is then refreshed.
                SoGoodsOrderController.getInstance(activity).finishStock(orderInfoBean.getOrderCode(),
                        new AjaxCallBackWrapper<BaseResponseBean>(activity) {
                            @Override
                            public void handleErrorType(int type) {
                                activity.stopProgressDialog();
                                activity.showGravityToast(activity.getString(R.string.network_error_openplatform));
                            }

                            @Override
                            public void handleResult(BaseResponseBean result) {
                                activity.stopProgressDialog();
                                if (SoContants.sideSnFlag.equalsIgnoreCase(result.getReturnFlag())) {
                                    if (!TextUtils.isEmpty(result.getErrorMsg())) {
                                        activity.showGravityToast(result.getErrorMsg());
                                    }
                                    if (refreshListener != null) {
                                        refreshListener.onRefresh();
                                    }
                                } else {
                                    activity.showGravityToast(formatErrorMsg(activity,result.getErrorMsg()));
                                }
                            }
                        });
                break;
            case "MSNASC01C03":  //取消订单
                // Nothing is sent until the user presses the dialog's right-hand confirm button.
                // The left button has no listener set here.
                GoodsOrderTipsFragment tipDialog = GoodsOrderTipsFragment.newInstance("取消", "确认", "确认取消订单？");
                tipDialog.setRightClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.setProgressDialog("");
                        // Cancelling takes two requests: first the maximum refund for the order,
                        // then a refund application built from it.
                        SoGoodsOrderController.getInstance(activity).getMaxRefund(orderInfoBean.getOrderCode(), new AjaxCallBackWrapper<ApplyRefundBean>(activity) {

                            @Override
                            public void handleErrorType(int type) {
                                activity.stopProgressDialog();
                                activity.showGravityToast(activity.getString(R.string.network_error_openplatform));
                            }

                            @Override
                            public void handleResult(ApplyRefundBean result) {
                                activity.stopProgressDialog();
                                if (SoContants.sideSnFlag.equalsIgnoreCase(result.getReturnFlag())) {
                                    // Uses the order number and item list from the max-refund
                                    // reply rather than the tapped order's code. The true flag
                                    // passed to buildRefundRequestItems is fixed for this cancel
                                    // path, along with the other fixed arguments.
                                    SoGoodsOrderController.getInstance(activity).applyRefund(result.getMaxRefund().getOrderNo(),
                                            GoodsOrderTools.getInstance().buildRefundRequestItems(result.getMaxRefund().getItemNoItems(), true),
                                            "", "009"
                                            , "", new AjaxCallBackWrapper<BaseResponseBean>(activity) {

                                        @Override
                                        public void handleErrorType(int type) {
                                            activity.stopProgressDialog();
                                            activity.showGravityToast(activity.getString(R.string.network_error_openplatform));
                                        }

                                        @Override
                                        public void handleResult(BaseResponseBean result) {
                                            // This second request reuses the same progress dialog
                                            // helper. The outer handler already stopped it, so
                                            // stopping again here handles the case where the inner
                                            // call showed it.
                                            activity.stopProgressDialog();
                                            if (SoContants.sideSnFlag.equalsIgnoreCase(result.getReturnFlag())) {
                                                if (refreshListener != null) {
                                                    refreshListener.onRefresh();
                                                }
                                            } else {
                                                activity.showGravityToast(formatErrorMsg(activity,result.getErrorMsg()));
                                            }
                                        }
                                    });
                                } else {
                                    activity.showGravityToast(formatErrorMsg(activity,result.getErrorMsg()));
                                }
                            }
                        });
                    }
                });
                // This tag is the same one the pickup-mode branch looks up, so a cancel dialog
                // that is still showing stops that branch from opening its own dialog.
                tipDialog.show(activity.getFragmentManager(), "GoodsOrderTipsFragment");
                break;
            case "MSNASC01C04"://申请退货
                activity.setProgressDialog("");
                //获取最大退款金额
                SoGoodsOrderController.getInstance(activity).getMaxRefund(orderInfoBean.getOrderCode(), new AjaxCallBackWrapper<ApplyRefundBean>(activity) {
                    @Override
                    public void handleErrorType(int type) {
                        activity.stopProgressDialog();
                        activity.showGravityToast(activity.getString(R.string.network_error_openplatform));
                    }

                    @Override
                    public void handleResult(ApplyRefundBean result) {
                        activity.stopProgressDialog();
                        if (SoContants.sideSnFlag.equalsIgnoreCase(result.getReturnFlag())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("applyRefundBean", result);
                            // An order whose status is "30" opens the form with reason type "02";
                            // any other status, null included, gets "01".
                            bundle.putString("reasonType",
                                    "30".equals(orderInfoBean.getOrderStatus())
                                            ? "02" : "01");
                            activity.openActivity(GoodsOrderRefundApplyActivity.class, bundle);
                        } else {
                            activity.showGravityToast(formatErrorMsg(activity,result.getErrorMsg()));
                        }
                    }
                });

                break;
            case "MSNASC01C10":
                if (activity != null) {
                    // Both dialog buttons trigger a request, each with a different send type. The
                    // left button sends "1" and the right button sends "2", as traced in
                    // submitReturnSendType.
                    GoodsOrderTipsFragment oderTipDialog = GoodsOrderTipsFragment.newInstance(activity.getString(R.string.so_pick_up_good_at_home),
                            activity.getString(R.string.so_customer_shipping_text),
                            activity.getString(R.string.so_pick_up_good_message_alert));
                    oderTipDialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitReturnSendType(orderInfoBean.getOrderCode(),orderInfoBean.getReturnQuestId(), "1");
                        }
                    });
                    oderTipDialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitReturnSendType(orderInfoBean.getOrderCode(),orderInfoBean.getReturnQuestId(), "2");
                        }
                    });
                    // Pending fragment transactions are flushed first so that a dialog shown just
                    // before is visible to findFragmentByTag. Without this, a quick double tap
                    // could stack two dialogs.
                    activity.getFragmentManager().executePendingTransactions();
                    if (activity.getFragmentManager().findFragmentByTag("GoodsOrderTipsFragment") == null){
                        oderTipDialog.show(activity.getFragmentManager(), "GoodsOrderTipsFragment");
                    }
                }
                break;
            case "MSNASC01C11":
            case "MSNASC01C06":
                // Both codes open the same screen. The button id is passed along so that the
                // screen can tell the two actions apart, together with the order number and return
                // request id it needs.
                Bundle bundle = new Bundle();
                bundle.putString("buttonid", code);
                bundle.putString("orderNo", orderInfoBean.getOrderCode());
                bundle.putString("returnQuestId",orderInfoBean.getReturnQuestId());
                activity.openActivity(GoodsApplyRegectReturnActivity.class, bundle);
                break;

            case "MSNASC01C07"://打印小票
                // Sets the same status type as the auto-print path in confirm receipt before
                // posting the print event. This print happens regardless of the auto-print
                // preference.
                orderInfoBean.setOrderStatusType("01");
                EventBus.getDefault().post(new PrintActionEvent(17956887, orderInfoBean));
                break;
            // Both codes first request a refund trial and show its result in a dialog; only the
            // dialog's right button sends agreeRefund.
            case "MSNASC01C05":
            case "MSNASC01C08":
                activity.setProgressDialog("");
                SoGoodsOrderController.getInstance(activity).agreeRefundTrial(orderInfoBean.getOrderCode(),
                        orderInfoBean.getReturnQuestId(), new AjaxCallBackWrapper<AgreeRefundBean>(activity) {
                    @Override
                    public void handleErrorType(int type) {
                        activity.stopProgressDialog();
                        activity.showGravityToast(activity.getString(R.string.network_error_openplatform));
                    }

                    @Override
                    public void handleResult(AgreeRefundBean result) {
                        activity.stopProgressDialog();
                        if (SoContants.sideSnFlag.equalsIgnoreCase(result.getReturnFlag())) {
                            // A tip is added only for order type "01" whose reason code is neither
                            // "001" nor "006". The rider logistics node then chooses the text:
                            // allot or station-in gives the first tip; accept, sign or failed
                            // gives the second; any other node gives no tip.
                            if ("01".equals(orderInfoBean.getOrderType())) {
                                if (!orderInfoBean.getReasonCode().equals("001") && !orderInfoBean.getReasonCode().equals("006")) {
                                    if ("TMS_ALLOT".equals(orderInfoBean.getRiderLogisNode()) || "TMS_STATION_IN".equals(orderInfoBean.getRiderLogisNode())) {
                                        result.setOrderTips(activity.getString(R.string.so_order_tips_one));
                                    } else if ("TMS_T_ACCEPT".equals(orderInfoBean.getRiderLogisNode()) ||
                                            "TMS_SIGN".equals(orderInfoBean.getRiderLogisNode()) ||
                                            "TMS_FAILED".equals(orderInfoBean.getRiderLogisNode())) {
                                        result.setOrderTips(activity.getString(R.string.so_order_tips_two));
                                    }
                                }
                            }
                            // The order's own refund reason is copied into the trial result so
                            // that the dialog can display it next to the server's figures.
                            result.setRefundReasonDesc(orderInfoBean.getReasonDes());
                            result.setRefundReasonCode(orderInfoBean.getReasonCode());
                            GoodsOrderAgreeRefundFragment refundDialog = GoodsOrderAgreeRefundFragment.newInstance(result);
                            refundDialog.setRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    activity.setProgressDialog("");
                                    // The refund is agreed only from the dialog's right button.
                                    // Dismissing the dialog any other way leaves the return
                                    // untouched.
                                    SoGoodsOrderController.getInstance(activity).agreeRefund(orderInfoBean.getOrderCode(),
                                            orderInfoBean.getReturnQuestId(), new AjaxCallBackWrapper<BaseResponseBean>(activity) {
                                        @Override
                                        public void handleErrorType(int type) {
                                            activity.stopProgressDialog();
                                            activity.showGravityToast(activity.getString(R.string.network_error_openplatform));
                                        }

                                        @Override
                                        public void handleResult(BaseResponseBean result) {
                                            activity.stopProgressDialog();
                                            if (SoContants.sideSnFlag.equalsIgnoreCase(result.getReturnFlag())) {
                                                if (refreshListener != null) {
                                                    refreshListener.onRefresh();
                                                }
                                            } else {
                                                activity.showGravityToast(formatErrorMsg(activity,result.getErrorMsg()));
                                                // The page is refreshed even when agreeing fails, so
                                                // the list shows the server's current state after
                                                // the error toast.
                                                if (refreshListener != null) {
                                                    refreshListener.onRefresh();
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                            refundDialog.show(activity.getFragmentManager(), "GoodsOrderAgreeRefundFragment");
                        } else {
                            activity.showGravityToast(formatErrorMsg(activity,result.getErrorMsg()));
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sends the chosen return shipping mode for one return request, using the store code of the
     * current user. Unlike the button branches, it shows no progress dialog.
     */
    public void submitReturnSendType(String orderNo,String returnQuestId, String sendType){
        SoGoodAgreeReturnRequestBody requestBody = new SoGoodAgreeReturnRequestBody();
        // The store code is read from PlazaUserInfo at call time, not when this object was built.
        requestBody.setShopCode(PlazaUserInfo.getInstance().getStoreCode(activity));
        requestBody.setOrderNo(orderNo);
        requestBody.setReturnQuestId(returnQuestId);
        requestBody.setSendType(sendType);

        SoGoodsOrderController.getInstance(activity).agreeReturn(requestBody, new AjaxCallBackWrapper<SoGoodResultModel>(activity) {
            @Override
            public void handleErrorType(int type) {
                // A network failure shows the short network warning string resource rather than
                // the generic network error text used in onBtnClick.
                activity.showGravityToast(R.string.so_network_warn);
            }

            @Override
            public void handleResult(SoGoodResultModel result) {
                String returnFlag = result.getReturnFlag();
                // This check is case-sensitive, while the other handlers in this class compare the
                // flag ignoring case.
                if (SoContants.sideSnFlag.equals(returnFlag)) {
                    activity.showGravityToast(R.string.so_action_success_text);
                    if (refreshListener != null)
                        refreshListener.onRefresh();
                } else {
                    activity.showGravityToast(formatErrorMsg(activity,result.getErrorMsg()));
                }
            }
        });
    }

    /**
     * Implemented by the owning page. It is called after successful actions, and also after a
     * failed refund agreement, to reload order data.
     */
    public interface IsRefreshPage{
        void onRefresh();
    }

    /**
     * Turns a server error message into display text by delegating to
     * ErrorMsgUtils.resolveErrorMsg with the given activity.
     */
    public String formatErrorMsg(OpenplatFormBaseActivity activity, String errorMsg) {
        return ErrorMsgUtils.resolveErrorMsg(activity, errorMsg);
    }

    /**
     * Seeds the value that the remind branch toggles and sends. It must be called before that
     * button is pressed for the state to be 2 or 3.
     */
    public void setRefundState(int refundState) {
        this.refundState = refundState;
    }
}
