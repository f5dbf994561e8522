package com.mivaro.msop.module.plug.trademanage.refund.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.model.AgreeActionEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.ui.COrderAgreeActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.agree.ui.SSLOrderAgreeActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.applyforcustomer.ApplyForCustomerServiceActivity;
import com.mivaro.fds.module.RefundManager.model.RefuseActionEntity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.refuse.ui.OrderRefuseActivity;
import com.mivaro.fds.module.RefundManager.ui.FdsTikTokOrderRefuseActivity;
import com.mivaro.msop.module.plug.trademanage.delivergoods.ui.CAnd4PSDeliverGoodsActivitiy;
import com.mivaro.msop.module.plug.trademanage.refund.adapters.RefundAdapter;
import com.mivaro.msop.module.plug.trademanage.refund.beans.RefundButtonBean;
import com.mivaro.msop.module.plug.trademanage.refund.beans.RefundEnsureMode;
import com.mivaro.msop.module.plug.trademanage.refund.beans.RefundModel;
import com.mivaro.msop.module.plug.trademanage.refund.beans.UpdateResultModel;
import com.mivaro.msop.module.plug.trademanage.refund.task.LSRejectRefundGoodsNotDelivered;
import com.mivaro.msop.module.plug.trademanage.refund.task.RefundDetailHttp;
import com.mivaro.msop.module.plug.trademanage.refund.task.RefundEnsureHttp;
import com.mivaro.msop.module.plug.trademanage.refund.task.RefundUpdateHttp;
import com.mivaro.msop.module.plug.trademanage.refund.widget.AgreeRefundPopupWindow;
import com.mivaro.msop.module.plug.trademanage.remark.model.RemarkEntity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.publicmodular.webview.even.GoRefundListEvent;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退款详情页面
 */
@Route(path = "/msopp/plug/trademanage/RefundActivity")
public class RefundActivity extends OpenplatFormBaseActivity {

    private RecyclerView recyclerView;
    private RefundAdapter adapter;
    private TextView titleView;
    private RefundModel refundModel; // 退款单的串联对象
    private String orderCode;//订单号
    private String applyTime;//申请时间
    private String productCode;//商品编码
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout bottomToolBar;
    private AgreeRefundPopupWindow agreeRefundPopup; //	同意退款 退货 的颜色框提示
    private RefundEnsureMode refundEnsureMode;
    private OpenplatFormLoadingView loadingView;
    /**
     * Keys are the button codes sent with the refund model. Only the keys are consulted, by
     * renderOperateButtons, to decide which buttons may be shown.
     */
    private final Map<String, String> actionLabels = new HashMap<String, String>() {
        {
            put("1", "同意退款");
            put("2", "拒绝退款");
            put("3", "同意退货");
            put("4", "拒绝退货");
            put("5", "货已收到，同意退款");
            put("6", "确认收货");
            put("7", "跳转发货");
            put("8", "提交举证");
            put("9", "申请客服介入");
            put("10", "物流拦截");
            put("11", "上门取件");
            put("12", "拒绝退款");
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * A GoRefundListEvent closes this page. The other overload reloads the detail for any other
     * SuningOpenplatFormEvent.
     */
    public void onSuningEvent(GoRefundListEvent event) {
        defaultFinish();
    }

    public void onSuningEvent(SuningOpenplatFormEvent event) {
        loadRefundDetail();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_app_refund;
    }

    @Override
    protected void initView() {
        Window window = this.getWindow();
        // setStatusBarColor exists only from API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.BLACK);
        }
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.not_data));
        loadingView.setFailMessage(getString(R.string.web_error_text));
        recyclerView = (RecyclerView) findViewById(R.id.rv_structure);
        bottomToolBar = (LinearLayout) findViewById(R.id.refund_bottom_tool_bar);
        // The extras must be read before the first load, because the detail request sends
        // orderCode, applyTime and productCode.
        readIntentExtras();
        initTitleBar();
        loadRefundDetail();
        initRecyclerLayout();
        // Both the error state and the empty state retry the same detail request.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadRefundDetail();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadRefundDetail();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refund_list);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_word);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
    }

    private void onBackClick(View view) {
        defaultFinish();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The spinner is shown explicitly so that taps on the retry paths look the same as a pull.
        // The detail callback hides it.
        swipeRefreshLayout.setRefreshing(true);
        loadRefundDetail();
    }

    /**
     * 打开 同意退货 的界面
     */
    private void openAgreeReturnPage() {
        Bundle bundle = new Bundle();
        AgreeActionEntity actionEntity = new AgreeActionEntity();
        actionEntity.setOrderCode(orderCode);
        // The agree page receives state C040 for every return it opens from here.
        actionEntity.setState("C040");
        // The line number is copied only when order detail exists. Otherwise the agree page gets
        // no line number.
        if (refundModel.getOrderDetail() != null) {
            actionEntity.setOrderLineNumber(refundModel.getOrderDetail().getOrderLineNumber());
        }
        actionEntity.setCancelNoticeFlagContent(refundModel.getCancelNoticeFlagContent());
        actionEntity.setFpsDeliveryFlag(refundModel.getFpsDeliveryFlag());
        bundle.putSerializable("AgreeActionEntity", actionEntity);
        bundle.putString("title", getResources().getString(R.string.order_agree_return_title));
        // Order type "52" opens SSLOrderAgreeActivity. Every other type opens COrderAgreeActivity.
        if ("52".equals(refundModel.getOrderType())) {
            openActivity(SSLOrderAgreeActivity.class, bundle);
        } else {
            openActivity(COrderAgreeActivity.class, bundle);
        }
    }

    /**
     * Order code and product code come from the intent extras, not from the model passed in.
     */
    private void openRefusePage(RefundModel refundModel, String title, String state) {
        Bundle bundle = new Bundle();
        RefuseActionEntity actionEntity = new RefuseActionEntity();
        actionEntity.setOrderCode(orderCode);
        actionEntity.setProductCode(productCode);
        actionEntity.setState(state);
        if (refundModel.getOrderDetail() != null) {
            actionEntity.setOrderLineNumber(refundModel.getOrderDetail().getOrderLineNumber());
        }
        actionEntity.setOrderSource(refundModel.getOrderSource());
        actionEntity.setReturnType(refundModel.getReturnType());
        actionEntity.setOnlyRefund(refundModel.getRefundType());
        bundle.putSerializable("RefuseActionEntity", actionEntity);
        bundle.putString("title", title);
        // Order source "1" opens FdsTikTokOrderRefuseActivity. Every other source opens
        // OrderRefuseActivity.
        if ("1".equals(refundModel.getOrderSource())) {
            // The refuse type depends on the title text, so callers must pass exactly the
            // reject_refund string for type 1. Button 2 passes that string; button 4 passes
            // reject_return and gets 0.
            if (getResources().getString(R.string.reject_refund).equals(title)) {
                bundle.putInt("TIKTOK_ORDER_REFUSE_TYPE", 1);
            } else {
                bundle.putInt("TIKTOK_ORDER_REFUSE_TYPE", 0);
            }
            openActivity(FdsTikTokOrderRefuseActivity.class, bundle);
        } else {
            openActivity(OrderRefuseActivity.class, bundle);
        }
    }

    /**
     * 2：物流拦截；3：上门取件
     *
     * @param processType 2、3
     */
    private void updateRefundState(String processType) {
        // The process type is not the button code. Button 10 sends "2" and button 11 sends "3".
        YunTaiNetTask<UpdateResultModel> task = new RefundUpdateHttp(processType,
                refundModel.getReturnApplyId());
        task.setOnCallback(new AjaxCallBackWrapper<UpdateResultModel>(this) {

            @Override
            public void handleErrorType(int code) {
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(UpdateResultModel result) {
                if (EmptyUtil.isEmptyObject(result)) {
                    return;
                }
                if (!EmptyUtil.isEmptyText(result.getErrorMsg())) {
                    showGravityToast(result.getErrorMsg());
                }
                // Only a "Y" flag counts as success and triggers a reload. An error message is
                // shown either way.
                if ("Y".equals(result.getReturnFlag())) {
                    showGravityToast(R.string.operation_success);
                    swipeRefreshLayout.setRefreshing(true);
                    loadRefundDetail();
                }
            }
        });
        task.start();
    }

    /**
     * 显示按钮操作
     *
     * @param refundModel 退款单的模型
     */
    private void renderOperateButtons(final RefundModel refundModel) {
        List<RefundButtonBean> operateButtonList = refundModel.getOperateButtonList();
        // Clearing first matters because every successful detail load rebuilds the bar. Without
        // it, each refresh would append another set of buttons.
        bottomToolBar.removeAllViews();
        if (operateButtonList == null || operateButtonList.isEmpty()) {
            bottomToolBar.setVisibility(View.GONE);
            return;
        }
        bottomToolBar.setVisibility(View.VISIBLE);
        final int size = operateButtonList.size();
        for (int i = 0; i < size; i++) {
            String buttonText = operateButtonList.get(i).getButtonName();
            String buttonValue = operateButtonList.get(i).getButtonCode();
            if (!actionLabels.containsKey(buttonValue)) {
                return;
            }
            if (TextUtils.isEmpty(buttonText)) {
                continue;
            }
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            final Button button = new Button(this);
            // The click handler dispatches on this tag, so the tag must stay the button code, not
            // the label.
            button.setTag(buttonValue);// 设置按钮类型作为 Tag
            // Each button gets weight 1, so buttons share the bar width equally.
            buttonLayoutParams.weight = 1;
            button.setBackgroundResource(R.color.white);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            button.setText(buttonText);
            //设置竖线
            ImageView view = new ImageView(this);
            LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The 14dp top and bottom margins keep the divider shorter than the bar.
            int dpi = DPIUtil.dpToPx(getApplicationContext(), 14.0F);
            vParams.setMargins(0, dpi, 0, dpi);
            view.setLayoutParams(vParams);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setBackgroundResource(R.drawable.line_vertical);
            //如果有多个按钮，则添加竖线
            bottomToolBar.addView(button, buttonLayoutParams);
            if (size >= 2) {
                // With two or more buttons, odd positions get the 007eef colour and even positions
                // get the 333333 colour. For example, three buttons show as grey, blue, grey. A
                // single button always gets 007eef.
                if (i%2 == 1) {
                    button.setTextColor(getResources().getColor(R.color.app_color_007eef));
                }else{
                    button.setTextColor(getResources().getColor(R.color.app_color_333333));
                }

                // A divider goes after every button except the last, so three buttons give button,
                // line, button, line, button. The divider is added after its button, which keeps
                // that order.
                if (i != size - 1) {
                    bottomToolBar.addView(view);
                }
            }else {
                button.setTextColor(getResources().getColor(R.color.app_color_007eef));
            }
            //按钮的响应事件
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object buttonTag = button.getTag();
                    if (buttonTag != null) {
                        // This is the button code taken from the tag, not the visible label.
                        String buttonText = buttonTag.toString();
                        if ("1".equals(buttonText)) {
                            //	需要查询同意退款弹出框的内容
                            ensureRefund(button);
                            button.setEnabled(false);
                        }else if("2".equals(buttonText)){
                            //拒绝退款
                            StatisticsUtil.trackPage(getString(R.string.click_code_005002004));
                            openRefusePage(refundModel, getResources().getString(R.string.reject_refund), "C051");
                        } else if ("3".equals(buttonText)) {
                            // 同意退货
                            StatisticsUtil.trackPage(getString(R.string.click_code_005002002));
                            // A non-empty cancel notice must be confirmed before the agree return
                            // page opens. Cancel stays on this page.
                            if (!EmptyUtil.isEmptyText(refundModel.getCancelNoticeFlagContent())) {
                                displayAlert(RefundActivity.this.getString(R.string.pub_prompt),
                                        refundModel.getCancelNoticeFlagContent(),
                                        RefundActivity.this.getString(R.string.plugin_dialog_left),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        },
                                        RefundActivity.this.getString(R.string.plugin_manager_confirm),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                confirmCancelNotice(v);
                                            }
                                        });
                            } else {
                                openAgreeReturnPage();
                            }
                        } else if ("4".equals(buttonText)) {
                            //拒绝退货
                            StatisticsUtil.trackPage(getString(R.string.click_code_005002003));
                            openRefusePage(refundModel, getResources().getString(R.string.reject_return), "C041");
                        } else if ("5".equals(buttonText)) {
                            // 货已收到，同意退款
                            ensureRefund(button);
                            button.setEnabled(false);
                        } else if ("6".equals(buttonText)) {
                            // 确认收货
                            ensureRefund(button);
                            button.setEnabled(false);
                        } else if ("7".equals(buttonText)) {
                            //跳转发货
                            StatisticsUtil.trackPage(getString(R.string.click_code_005002001));
                            Bundle bundle = new Bundle();
                            bundle.putString("order_code", orderCode);
                            openActivity(CAnd4PSDeliverGoodsActivitiy.class, bundle);
                        } else if ("8".equals(buttonText)) {
                            //提交举证
                            Bundle bundle = new Bundle();
                            // Proof submission and customer service intervention open the same
                            // page. PAGE_TYPE 1 selects proof, and 0 selects intervention.
                            bundle.putString("returnApplyId", refundModel.getReturnApplyId());
                            bundle.putInt("PAGE_TYPE", 1);
                            openActivity(ApplyForCustomerServiceActivity.class, bundle);
                        } else if ("9".equals(buttonText)) {
                            //申请客服介入
                            Bundle bundle = new Bundle();
                            bundle.putString("returnApplyId", refundModel.getReturnApplyId());
                            bundle.putInt("PAGE_TYPE", 0);
                            openActivity(ApplyForCustomerServiceActivity.class, bundle);
                        } else if ("10".equals(buttonText)) {
                            displayAlert(RefundActivity.this.getString(R.string.pub_prompt),
                                    RefundActivity.this.getString(R.string.app_ensure_intercept_logistic),
                                    RefundActivity.this.getString(R.string.plugin_dialog_left),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    },
                                    RefundActivity.this.getString(R.string.plugin_manager_confirm),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            confirmIntercept(v);
                                        }
                                    });
                        }else if ("11".equals(buttonText)) {
                            displayAlert(RefundActivity.this.getString(R.string.pub_prompt),
                                    RefundActivity.this.getString(R.string.app_ensure_bring_machine),
                                    RefundActivity.this.getString(R.string.plugin_dialog_left),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    },
                                    RefundActivity.this.getString(R.string.plugin_manager_confirm),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            confirmPickup(v);
                                        }
                                    });
                        }else if ("12".equals(buttonText)) {
                            displayAlert(RefundActivity.this.getString(R.string.pub_prompt),
                                    RefundActivity.this.getString(R.string.app_ensure_reject_refund),
                                    RefundActivity.this.getString(R.string.plugin_dialog_left),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    },
                                    RefundActivity.this.getString(R.string.plugin_manager_confirm),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            confirmReject(v);
                                        }
                                    });
                        }
                    }
                }

                // 确认拒绝退款
                private void confirmReject(View v) {
                    rejectGoodsNotDelivered();
                }

                //物流拦截
                private void confirmIntercept(View v) {
                    updateRefundState("2");
                }

                //上门取件
                private void confirmPickup(View v) {
                    updateRefundState("3");
                }

                // 同意退货，提示的弹出框
                private void confirmCancelNotice(View v) {
                    openAgreeReturnPage();
                }
            });
        }
    }

    /**
     * 显示提示框
     *
     * @param refundEnsureMode 查询返回的模型
     */
    private void showAgreeRefundPopup(RefundEnsureMode refundEnsureMode) {
        if (refundEnsureMode == null) {
            return;
        }
        // The popup is built once, with the first RefundEnsureMode it receives, and is reused for
        // every later show. A later result is not handed to the existing popup.
        if (this.agreeRefundPopup == null) {
            this.agreeRefundPopup = new AgreeRefundPopupWindow(this, refundEnsureMode);
        }
        this.agreeRefundPopup.show();
    }

    /**
     * 未发货时拒绝退款
     */
    private void rejectGoodsNotDelivered() {
        // The return apply id comes from the loaded model. The order code comes from the intent.
        YunTaiNetTask<RefundEnsureMode> task = new LSRejectRefundGoodsNotDelivered(refundModel.getReturnApplyId(), orderCode);
        task.setOnCallback(new AjaxCallBackWrapper<RefundEnsureMode>(this) {
            @Override
            public void handleErrorType(int code) {
                showGravityToast(R.string.fail_description);
            }

            @Override
            public void handleResult(RefundEnsureMode result) {
                if (EmptyUtil.isEmptyObject(result)) {
                    return;
                }
                if (!EmptyUtil.isEmptyText(result.getErrorMsg())) {
                    showGravityToast(result.getErrorMsg());
                }
                // Any flag other than "Y" adds a failure toast after the server message, so two
                // toasts can appear.
                if (!"Y".equals(result.getReturnFlag())) {
                    showGravityToast(R.string.fail_description);
                    return;
                }
                showGravityToast(R.string.operation_success);
                swipeRefreshLayout.setRefreshing(true);
                loadRefundDetail();
            }
        });
        task.start();
    }

    /**
     * 同意退款的操作
     */
    private void ensureRefund(final View v) {
        // The ensure request uses the model's item number and the apply time from the intent.
        final RefundEnsureHttp task = new RefundEnsureHttp(this, refundModel.getItemno(), applyTime);
        task.setOnCallback(new AjaxCallBackWrapper<RefundEnsureMode>(this) {
            @Override
            public void handleErrorType(int code) {
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(RefundEnsureMode result) {
                if (result == null) {
                    loadingView.showFail();
                    return;
                }
                String flag = result.getReturnFlag();
                // "Y" goes on to the popup. "N" with a message shows it centred and stops. Any
                // other flag is treated as a network problem.
                if ("Y".equalsIgnoreCase(flag)) {
                    loadingView.hide();
                } else if ("N".equalsIgnoreCase(flag)) {
                    if (!EmptyUtil.isEmptyText(result.getErrorMsg())) {
                        Toast toast = Toast.makeText(RefundActivity.this, result.getErrorMsg(),
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        v.setEnabled(true);
                        return;
                    }
                } else {
                    showGravityToast(R.string.network_warn);
                    v.setEnabled(true);
                    return;
                }
                loadingView.hide();
                // The server result is enriched with the return count and the cancel notice from
                // the current refund model before the popup reads it.
                refundEnsureMode = result;
                refundEnsureMode.setReturnNum(refundModel.getReturnNum());
                refundEnsureMode.setAlertContent(refundModel.getCancelNoticeFlagContent());
                showAgreeRefundPopup(refundEnsureMode);
                v.setEnabled(true);
            }
        });
        // When a cancel notice is present, the ensure request starts only on confirm. Cancel just
        // closes the dialog.
        if (!EmptyUtil.isEmptyText(refundModel.getCancelNoticeFlagContent())) {
            displayAlert(RefundActivity.this.getString(R.string.pub_prompt),
                    refundModel.getCancelNoticeFlagContent(),
                    RefundActivity.this.getString(R.string.plugin_dialog_left),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, RefundActivity.this.getString(R.string.plugin_manager_confirm),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            task.start();
                        }
                    });
        } else {
            task.start();
        }
    }

    private void readIntentExtras() {
        final Intent intent = getIntent();
        if (intent != null) {
            orderCode = intent.getStringExtra("orderCode");
            applyTime = intent.getStringExtra("applyTime");
            productCode = intent.getStringExtra("productCode");
        }
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.app_refund_title));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
    }

    /**
     * 获取退款单详情
     */
    private void loadRefundDetail() {
        YunTaiNetTask<RefundModel> getRefundDetail = new RefundDetailHttp(this, orderCode, applyTime, productCode);
        getRefundDetail.setOnCallback(new AjaxCallBackWrapper<RefundModel>(this) {
            @Override
            public void handleErrorType(int code) {
                loadingView.showFail();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void handleResult(RefundModel refundModel) {
                if (refundModel == null) {
                    loadingView.showFail();
                    return;
                }
                // A model without order detail is treated as a failed load, even when its flag is
                // "Y".
                if (refundModel.getOrderDetail() == null) {
                    loadingView.showFail();
                    return;
                }
                if ("Y".equalsIgnoreCase(refundModel.getReturnFlag())) {
                    loadingView.hide();
                    swipeRefreshLayout.setRefreshing(false);
                    loadingView.hide();
                } else {
                    loadingView.showFail();
                    return;
                }
                // The field is replaced only after the null and flag checks pass. The buttons and
                // the remark handler therefore always see a model whose order detail is non-null.
                // A failed reload keeps the previous model.
                RefundActivity.this.refundModel = refundModel;
                // A new adapter is built on every successful load instead of updating the old one.
                adapter = new RefundAdapter(getContext(), RefundActivity.this.refundModel);
                recyclerView.setAdapter(adapter);
                renderOperateButtons(RefundActivity.this.refundModel);
            }
        });
        getRefundDetail.start();
    }

    /**
     * RecyclerView的布局管理
     */
    private void initRecyclerLayout() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled. The remark text and colour flags are
        // written into the model, and only adapter item 2 is redrawn.
        if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
            RemarkEntity remarkEntity = (RemarkEntity) data.getSerializableExtra("remark_content");
            refundModel.setMemoInformation(remarkEntity.getContent());
            refundModel.setColorMarkFlags(remarkEntity.getFlag());
            adapter.notifyItemChanged(2);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open agree popup first, and leaves the page only when no popup is
        // showing.
        if (this.agreeRefundPopup != null && this.agreeRefundPopup.isShowing()) {
            this.agreeRefundPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
    }


}
