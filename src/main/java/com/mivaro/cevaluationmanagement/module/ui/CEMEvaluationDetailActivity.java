/*
 * Shows one product review picked from a list screen, fetches its full detail from the server, and
 * lets the merchant act on it. initData reads the list item from the intent extras, and
 * loadEvaluationDetail runs the query whose callback fills every view and builds the action bar
 * from comma-separated operation codes. Action clicks set dataChanged and then open the reply or
 * favorable screens, or go through submitTopOption, which sets topChanged and reloads. Coupon
 * confirm sends a coupon request and reloads, while refusing opens the cancel-reason screen.
 * Leaving through the header back or the back key goes through finishWithResult, which posts a
 * CEMRefreshUIEvent for the list, and matching incoming events trigger a reload.
 */
package com.mivaro.cevaluationmanagement.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.base.CEvaluationManagementBaseActivity;
import com.mivaro.cevaluationmanagement.event.CEMRefreshUIEvent;
import com.mivaro.cevaluationmanagement.module.model.CEMResponse;
import com.mivaro.cevaluationmanagement.module.model.coupon.CouponResponse;
import com.mivaro.cevaluationmanagement.module.model.evaluationdetail.EvaluationDetailEntity;
import com.mivaro.cevaluationmanagement.module.model.evaluationdetail.EvaluationDetailResponse;
import com.mivaro.cevaluationmanagement.module.model.evaluationlist.EvaluationListEntity;
import com.mivaro.cevaluationmanagement.task.QueryEvaluationDetailTask;
import com.mivaro.cevaluationmanagement.task.SubmitOrderOptionTask;
import com.mivaro.cevaluationmanagement.task.SubmitReturnCouponTask;
import com.mivaro.cevaluationmanagement.util.CEUtil;
import com.mivaro.cevaluationmanagement.widget.CEMYTImagePicker;
import com.mivaro.cevaluationmanagement.widget.CEVHeaderBuilder;
import com.mivaro.cevaluationmanagement.widget.CEViewStar;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.router.Router;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.List;

/**
 * 评价详情页面
 */
public class CEMEvaluationDetailActivity extends CEvaluationManagementBaseActivity implements View.OnClickListener {

    private NestedScrollView scrollView;
    private OpenplatFormLoadingView loadingView;
    private View lineView;
    private ImageView goodsTopImage;

    private RelativeLayout couponsLayout;
    private LinearLayout couponsOptionLayout;
    private TextView couponsValue;
    private TextView goodsInfo;
    private TextView goodsNo;
    private TextView orderNo;
    private TextView userName;
    private TextView evaluationTime;
    private CEViewStar productSatisfaction;
    private CEViewStar serviceSatisfaction;
    private CEViewStar logisticsSatisfaction;
    private ImageView lowerScoreIcon;
    private TextView evaluationContent;
    private CEMYTImagePicker imagePicker;

    private LinearLayout replyLayout;
    private LinearLayout additionalEvaluationLayout;
    private LinearLayout myReplyLayout;
    private TextView additionalValue;
    private TextView myReply;

    private LinearLayout optionLayout;
    private TextView leftText;
    private TextView centerText;
    private TextView rightText;
    private View leftLine;
    private View rightLine;
    private View replyLine;

    /**
     * The list item read from the extras. Its customer number, order item number and review id key
     * the detail query, and its name, part number and good-review URL feed the other actions. It
     * is null when the extra is absent, and loadEvaluationDetail then shows the failure view.
     */
    private EvaluationListEntity listEntity;
    /**
     * Position of the item in the calling list, defaulting to 0, sent back unchanged in the
     * refresh event so the list knows which row to update.
     */
    private int listPosition;
    /**
     * Tag supplied by the caller, possibly null, passed through in the refresh event without being
     * read here.
     */
    private String fromTag;

    /**
     * 数据是否变化
     */
    boolean dataChanged = false;
    /**
     * This is set by a successful set or cancel top and by a 1016 event, and read when finishing
     * to pick the event id.
     */
    private boolean topChanged = false;
    /**
     * Null until the first successful query and replaced on every later reload; the dialog,
     * coupon, chat and order-detail methods read it directly.
     */
    EvaluationDetailEntity detailEntity;

    /**
     * 初始化view
     */
    @Override
    protected final void initViews() {
        // The header's back arrow calls finishWithResult, so it and the hardware back key both
        // post the same refresh event before closing.
        CEVHeaderBuilder headerBuilder = new CEVHeaderBuilder(this);
        headerBuilder.setTitle(R.string.cem_evaluation_detail);
        headerBuilder.setLeftClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finishWithResult();
            }
        });
        headerBuilder.setBackIcon(R.drawable.cem_icon_back);
        scrollView = (NestedScrollView) findViewById(R.id.cem_scrollview);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);

        couponsLayout = (RelativeLayout) findViewById(R.id.cem_coupons_layout);
        couponsValue = (TextView) findViewById(R.id.cem_coupons_value);
        couponsOptionLayout = (LinearLayout) findViewById(R.id.cem_coupons_option_layout);
        goodsInfo = (TextView) findViewById(R.id.cem_goods_info);
        goodsNo = (TextView) findViewById(R.id.cem_goods_no);

        orderNo = (TextView) findViewById(R.id.cem_order_no);
        lineView = findViewById(R.id.cem_line_view);
        userName = (TextView) findViewById(R.id.cem_user_name);
        evaluationTime = (TextView) findViewById(R.id.cem_evaluation_time);
        productSatisfaction = (CEViewStar) findViewById(R.id.star_product_satisfaction);
        serviceSatisfaction = (CEViewStar) findViewById(R.id.star_service_satisfaction);
        logisticsSatisfaction = (CEViewStar) findViewById(R.id.star_logistics_satisfaction);
        lowerScoreIcon = (ImageView) findViewById(R.id.iv_score_is_lower);

        evaluationContent = (TextView) findViewById(R.id.tv_evaluation_content);

        imagePicker = (CEMYTImagePicker) findViewById(R.id.cem_image_picker);

        replyLayout = (LinearLayout) findViewById(R.id.replay_layout);

        additionalEvaluationLayout = (LinearLayout) findViewById(R.id.detail_additional_evaluation_layout);
        myReplyLayout = (LinearLayout) findViewById(R.id.detail_my_reply_layout);
        additionalValue = (TextView) findViewById(R.id.tv_addeva_value);
        myReply = (TextView) findViewById(R.id.tv_my_reply);

        optionLayout = (LinearLayout) findViewById(R.id.option_layout);
        leftText = (TextView) findViewById(R.id.tv_left);
        centerText = (TextView) findViewById(R.id.tv_center);
        rightText = (TextView) findViewById(R.id.tv_right);

        leftLine = findViewById(R.id.left_line);
        rightLine = findViewById(R.id.right_line);
        replyLine = findViewById(R.id.reply_line);

        goodsTopImage = (ImageView) findViewById(R.id.cem_goods_top_image);

        // The coupon confirm and cancel buttons and the review text share this activity's onClick,
        // which dispatches on the view id.
        findViewById(R.id.cem_confirm).setOnClickListener(this);
        findViewById(R.id.cem_cancel).setOnClickListener(this);

        evaluationContent.setOnClickListener(this);

        // Reload and refresh both show the spinner and repeat the same query; after a failure the
        // loading view is the only way to retry.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public final void onReload() {// 重新加载
                loadingView.showLoading();
                loadEvaluationDetail();
            }

            @Override
            public final void onRefresh() {
                loadingView.showLoading();
                loadEvaluationDetail();
            }
        });
    }

    /**
     * 覆盖此方法进行初始化数据操作
     */
    @Override
    protected final void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Without extras there is no list item to query, so the failure view is shown and no
        // request is made.
        if (bundle == null) {
            loadingView.setFailMessage(getString(R.string.base_error));
            showLoadError();
            return;
        }
        // listEntity stays null if this key is missing, and loadEvaluationDetail then stops at its
        // own guard.
        listEntity = (EvaluationListEntity) bundle.getSerializable("CEM_LIST_DATA");
        listPosition = bundle.getInt("CEM_LIST_DATA_POS", 0);
        fromTag = bundle.getString("CEM_FROM_TAG");
        loadEvaluationDetail();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_cevaluationdetail;
    }

    @Override
    protected final OpenplatFormBaseActivity getActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

    /**
     * 加载评价详情
     */
    private void loadEvaluationDetail() {
        // Guards both the first load and every later reload, because the detail query needs three
        // values from the list item.
        if (listEntity == null) {
            loadingView.setFailMessage(getString(R.string.base_error));
            showLoadError();
            return;
        }

        QueryEvaluationDetailTask task =
                new QueryEvaluationDetailTask(listEntity.getCustNum(), listEntity.getOmsorderitmno(), listEntity.getProductReviewId());
        task.setAjaxCallBack(new AjaxCallBackWrapper<EvaluationDetailResponse>(this) {
            @Override
            public final void onResult(EvaluationDetailResponse response) {
                // A null response gets the same generic failure view as a network error.
                if (response == null) {
                    loadingView.setFailMessage(getString(R.string.base_error));
                    showLoadError();
                    return;
                }

                // Only a return flag of "Y", in any letter case, counts as success; any other flag
                // shows the server's error message on the failure view.
                if ("Y".equalsIgnoreCase(response.getReturnFlag())) {
                    detailEntity = response.getReviewDetail();

                    // The spinner is hidden and the content revealed before the views are filled,
                    // all within this same callback.
                    loadingView.hideLoading();
                    scrollView.setVisibility(View.VISIBLE);

                    // An empty status hides the whole coupon block. "01" uses the large background
                    // and shows the confirm and refuse options; any other value uses the small
                    // background with the options hidden.
                    String couponStatus = detailEntity.getCouponStatus();
                    if (TextUtils.isEmpty(couponStatus)) {// 无优惠券
                        couponsLayout.setVisibility(View.GONE);
                    } else {
                        if ("01".equals(couponStatus)) {
                            couponsLayout.setBackgroundResource(R.drawable.cem_coupons_large);
                            couponsOptionLayout.setVisibility(View.VISIBLE);
                        } else {
                            couponsLayout.setBackgroundResource(R.drawable.cem_coupons);
                            couponsOptionLayout.setVisibility(View.GONE);
                        }
                    }
                    // The text is set even when the coupon block is hidden, so the hidden view
                    // still carries the latest content.
                    couponsValue.setText(detailEntity.getCouponContent());

                    // The top badge appears only when the top status is exactly "1", so after a
                    // set or cancel top the reload updates it.
                    goodsTopImage.setVisibility("1".equals(detailEntity.getReviewTopstatus()) ? View.VISIBLE : View.GONE);
                    goodsInfo.setText(listEntity.getCmmdtyName());
                    // Both numbers are inserted into localized format strings rather than shown
                    // raw.
                    goodsNo.setText(String.format(getString(R.string.cem_product_no), detailEntity.getCmmdtyCode()));
                    orderNo.setText(String.format(getString(R.string.cem_order_no), detailEntity.getB2corderId()));
                    userName.setText(detailEntity.getNickname());
                    evaluationTime.setText(detailEntity.getReviewTime());
                    // The three star values arrive as strings and are converted with
                    // CEUtil.parseFloat before being applied to the rating views.
                    productSatisfaction.setRating(CEUtil.parseFloat(detailEntity.getQualityStar()));
                    serviceSatisfaction.setRating(CEUtil.parseFloat(detailEntity.getAttitudeStar()));
                    logisticsSatisfaction.setRating(CEUtil.parseFloat(detailEntity.getDlvrspeedStar()));

                    // The low-score icon shows only for the value "1"; any other value, including
                    // null, hides it.
                    lowerScoreIcon.setVisibility("1".equals(detailEntity.getIslowQty()) ? View.VISIBLE : View.GONE);

                    // The divider above the review text is shown only when there is text under it.
                    lineView.setVisibility(TextUtils.isEmpty(detailEntity.getContent()) ? View.GONE : View.VISIBLE);
                    evaluationContent.setText(detailEntity.getContent());

                    // The image field is split into a list of entries; an empty list hides the
                    // picker, so it never shows an empty grid.
                    List<String> imageList = CEUtil.splitToList(detailEntity.getReviewImg());
                    if (imageList.size() == 0) {
                        imagePicker.setVisibility(View.GONE);
                    } else {
                        imagePicker.setVisibility(View.VISIBLE);
                        imagePicker.setData(imageList);
                    }

                    // The reply block is hidden when both the additional review and the reply are
                    // empty. Otherwise the separator is turned on first and then turned off if
                    // either part is empty, so it shows only when both are present. For example,
                    // additional text "x" with an empty reply hides the separator and the reply
                    // row.
                    if (TextUtils.isEmpty(detailEntity.getAddcontent()) && TextUtils.isEmpty(detailEntity.getReplyContent())) {
                        replyLayout.setVisibility(View.GONE);
                    } else {
                        replyLayout.setVisibility(View.VISIBLE);
                        replyLine.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(detailEntity.getAddcontent())) {
                            additionalEvaluationLayout.setVisibility(View.GONE);
                            replyLine.setVisibility(View.GONE);
                        } else {
                            additionalEvaluationLayout.setVisibility(View.VISIBLE);
                            additionalValue.setText(detailEntity.getAddcontent());
                        }
                        if (TextUtils.isEmpty(detailEntity.getReplyContent())) {
                            replyLine.setVisibility(View.GONE);
                            myReplyLayout.setVisibility(View.GONE);
                        } else {
                            myReplyLayout.setVisibility(View.VISIBLE);
                            myReply.setText(detailEntity.getReplyContent());
                        }
                    }

                    // The operation field is a comma-separated list of codes such as "1,2,4"; when
                    // it is empty the method returns here without touching the action bar.
                    String operate = detailEntity.getOperateBtn();

                    if (TextUtils.isEmpty(operate)) {
                        return;
                    }
                    optionLayout.setVisibility(View.VISIBLE);

                    // Dividers are reset and then chosen by code count. Three codes show both. Two
                    // codes show the right divider if the string contains "1" and the left one
                    // otherwise; for example "2,4" has no "1", so only the left divider shows. A
                    // single code shows neither.
                    String[] buttons = operate.split(",");
                    leftLine.setVisibility(View.GONE);
                    rightLine.setVisibility(View.GONE);
                    if (buttons.length == 3) {
                        leftLine.setVisibility(View.VISIBLE);
                        rightLine.setVisibility(View.VISIBLE);
                    } else if (buttons.length == 2) {
                        if (operate.contains("1")) {
                            rightLine.setVisibility(View.VISIBLE);
                        } else {
                            leftLine.setVisibility(View.VISIBLE);
                        }
                    }
                    // All three slots are hidden first, then each code reveals its own slot: "1"
                    // is reply on the right, "2" and "3" are set top and cancel top sharing the
                    // left slot, and "4" is generate favorable in the center. Unknown codes are
                    // ignored. If both "2" and "3" appear, the later one sets the left slot's text
                    // and listener.
                    leftText.setVisibility(View.GONE);
                    centerText.setVisibility(View.GONE);
                    rightText.setVisibility(View.GONE);
                    for (String button : buttons) {
                        if ("1".equals(button)) {
                            rightText.setVisibility(View.VISIBLE);
                            rightText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each action marks the page changed before acting, so leaving
                                    // later posts a refresh event even if the opened screen or
                                    // request does not complete.
                                    if (!dataChanged) {
                                        dataChanged = true;
                                    }
                                    EvaluationDetailEntity entity = detailEntity;
                                    replyEvaluation();
                                }
                            });
                        } else if ("2".equals(button)) {
                            leftText.setVisibility(View.VISIBLE);
                            leftText.setText(R.string.cem_set_top);
                            leftText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!dataChanged) {
                                        dataChanged = true;
                                    }
                                    EvaluationDetailEntity entity = detailEntity;
                                    setTop();
                                }
                            });
                        } else if ("3".equals(button)) {
                            leftText.setVisibility(View.VISIBLE);
                            leftText.setText(R.string.cem_cancel_top);
                            leftText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!dataChanged) {
                                        dataChanged = true;
                                    }
                                    EvaluationDetailEntity entity = detailEntity;
                                    cancelTop();
                                }
                            });
                        } else if ("4".equals(button)) {
                            centerText.setVisibility(View.VISIBLE);
                            centerText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!dataChanged) {
                                        dataChanged = true;
                                    }
                                    EvaluationDetailEntity entity = detailEntity;
                                    generateFavorable();
                                }
                            });
                        }
                    }

                } else {
                    loadingView.setFailMessage(response.getErrorMsg());
                    showLoadError();
                }
            }

            // A transport error shows the generic failure message and hides the partly filled
            // content.
            @Override
            public final void onError() {
                loadingView.setFailMessage(getString(R.string.base_error));
                showLoadError();
            }
        });
        task.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that leaving always goes through finishWithResult; other
        // keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据实际情况判断应该返回到列表页刷新
     */
    final void finishWithResult() {
        // No event is posted when no action button was tapped.
        if (dataChanged) {// 需要刷新列表
            int eventId;
            // topChanged selects the event id: 1016 after a set or cancel top, or after a matching
            // 1016 event, and 1015 otherwise.
            if (topChanged) {// 置顶或者取消置顶成功
                eventId = 1016;
            } else {// 只是数据变化
                eventId = 1015;
            }

            CEMRefreshUIEvent event = new CEMRefreshUIEvent(eventId, listPosition, fromTag);
            // refreshAll is false, and onSuningEvent in this class reloads only when refreshAll is
            // true, so this class does not reload on its own exit event.
            event.refreshAll = false;
            EventBus.a().c(event);
        }
        // The page closes only after the event is posted, so it carries the final state of both
        // flags.
        finishPage();
    }

    /**
     * 数据加载失败且页面信息不完整
     */
    private void showLoadError() {
        // Content is hidden along with showing the failure view, so stale or partial detail is
        // never left on screen.
        loadingView.showFailView();
        scrollView.setVisibility(View.GONE);
    }

    /**
     * 生成好评
     *
     * @param view 本方法被调用时的view
     */
    public void startGenerateFavorable(@SuppressWarnings("unused") View view) {
        Bundle bundle = new Bundle();
        // The good-review URL comes from the list item, not from the loaded detail, so this works
        // before the query returns.
        bundle.putString("GEN_FAV_URL", listEntity.getGoodReviewUrl());
        openActivity(CEMGenerateFavorableActivity.class, bundle);
    }

    /**
     * 评价回复
     *
     * @param view 本方法被调用时的view
     */
    public void reply(@SuppressWarnings("unused") View view) {
        Bundle bundleReply = new Bundle();
        // The reply screen gets the review id, the part number and this class's name as its tag,
        // which is the same string onSuningEvent compares against.
        bundleReply.putString("COMMODITYREVIEWID_VALUE", listEntity.getProductReviewId());
        bundleReply.putString("PARTNUMBER_VALUE", listEntity.getPartnumber());
        bundleReply.putString("CEM_FROM_TAG", "CEMEvaluationDetailActivity");
        openActivity(CEMReplyEvaluationActivity.class, bundleReply);
    }

    /**
     * 取消原因
     *
     * @param view 本方法被调用时的view
     */
    public void cancelReason(@SuppressWarnings("unused") View view) {
        Bundle bundle = new Bundle();
        // The whole loaded detail entity is passed as a serializable extra, so this needs a
        // completed load.
        bundle.putSerializable("CEM_VALUE_INTENT", detailEntity);
        openActivity(CEMCancelReasonActivity.class, bundle);
    }

    /**
     * 联系买家
     *
     * @param view 本方法被调用时的view
     */
    public void contactBuyer(@SuppressWarnings("unused") View view) {
        // Mixes list-item values (customer number, order id) with loaded detail values (order
        // time, B2C order id) to start the chat.
        YunXinChatBaseUtils.startChat(this, listEntity.getCustNum(), listEntity.getOrderId(), detailEntity.getOrdertime(), detailEntity.getB2corderId());
    }

    /**
     * 订单详情
     *
     * @param view 本方法被调用时的view
     */
    public void orderDetail(@SuppressWarnings("unused") View view) {
        Bundle bundle = new Bundle();
        // The order is identified by the B2C order id from the loaded detail.
        bundle.putString("orderCode", detailEntity.getB2corderId());
        Router.getInstance();
        Router.navigate(this, "/app/detail/OrderDetailActivity", bundle, new NavigationCallback() {
            @Override
            public final void a(Postcard postcard) {
                // Builds an explicit intent to the postcard's destination with the postcard's
                // extras and FLAG_ACTIVITY_NEW_TASK, then starts it.
                Bundle bundle = postcard.getExtras();
                Intent intent = new Intent(CEMEvaluationDetailActivity.this, postcard.getDestination());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 显示评价详情
     *
     * @param view 本方法被调用时的view
     */
    public void showDetailEvaluation(@SuppressWarnings("unused") View view) {
        // Shows the complete review text in a dialog titled with the evaluation-content string.
        showCustomDialog(getString(R.string.cem_evaluation_content), detailEntity.getContent());
    }

    /**
     * 优惠券确定
     *
     * @param view 本方法被调用时的view
     */
    public void couponsConfirm(@SuppressWarnings("unused") View view) {
        // The first listener does nothing; the coupon request is sent only from the second
        // listener.
        showCommonDialog(R.string.cem_confirm_coupon, new View.OnClickListener() {
            public void onClick(View view) {
            }
        }, new View.OnClickListener() {
            public void onClick(View view) {
                // The progress dialog is dismissed in both the success and failure callbacks, so
                // every outcome clears it.
                showProgressDialog(false);
                // The request is built from the loaded detail's user id and review id with the
                // fixed arguments 1 and null.
                SubmitReturnCouponTask task = new SubmitReturnCouponTask(1, detailEntity.getCmfuserid(),
                        detailEntity.getReviewid(), null);
                task.setAjaxCallBack(new AjaxCallBack<CouponResponse>() {
                    @Override
                    public final void onSuccess(CouponResponse response) {
                        super.onSuccess(response);
                        dismissProgressDialog();
                        // A missing response or missing coupon part is treated as failure. On "Y"
                        // the server message is toasted, falling back to the success string, and
                        // the detail is reloaded so the coupon status updates. Any other flag
                        // toasts the server message or the failure string. None of these paths
                        // sets dataChanged.
                        if (response == null || response.getReturnCoupon() == null) {
                            showToast(R.string.cem_send_coupons_fail);
                        } else if ("Y".equalsIgnoreCase(response.getReturnFlag())) {
                            String message = response.getReturnCoupon().getErrorMsg();
                            if (TextUtils.isEmpty(message)) {
                                message = getString(R.string.cem_send_coupons_success);
                            }
                            showToastMessage(message);
                            loadEvaluationDetail();
                        } else {
                            String message = response.getReturnCoupon().getErrorMsg();
                            if (TextUtils.isEmpty(message)) {
                                message = getString(R.string.cem_send_coupons_fail);
                            }
                            showToastMessage(message);
                        }
                    }

                    @Override
                    public final void onFailure(VolleyNetError volleyNetError) {
                        // Network failures show only the generic failure toast and do not reload.
                        super.onFailure(volleyNetError);
                        dismissProgressDialog();
                        showToast(R.string.cem_send_coupons_fail);
                    }
                });
                task.execute();
            }
        });
    }

    /**
     * 优惠券拒绝
     *
     * @param view 本方法被调用时的view
     */
    public void couponsCancel(@SuppressWarnings("unused") View view) {
        Bundle bundle = new Bundle();
        // Refusing a coupon opens the cancel-reason screen with the whole loaded detail, the same
        // as cancelReason.
        bundle.putSerializable("CEM_VALUE_INTENT", detailEntity);
        openActivity(CEMCancelReasonActivity.class, bundle);
    }

    /**
     * 回复评价
     */
    public final void replyEvaluation() {
        // Opens the reply screen with the same extras as reply, so the action bar and the view
        // handler lead to the same screen.
        Bundle bundleReply = new Bundle();
        bundleReply.putString("COMMODITYREVIEWID_VALUE", listEntity.getProductReviewId());
        bundleReply.putString("PARTNUMBER_VALUE", listEntity.getPartnumber());
        bundleReply.putString("CEM_FROM_TAG", "CEMEvaluationDetailActivity");
        openActivity(CEMReplyEvaluationActivity.class, bundleReply);
    }

    /**
     * 置顶
     */
    public final void setTop() {
        // Code "1" is sent for set top.
        submitTopOption(true);
    }

    /**
     * 取消置顶
     */
    public final void cancelTop() {
        // Code "2" is sent for cancel top.
        submitTopOption(false);
    }

    /**
     * 生成好评
     */
    public final void generateFavorable() {
        Bundle bundle = new Bundle();
        bundle.putString("GEN_FAV_URL", listEntity.getGoodReviewUrl());
        openActivity(CEMGenerateFavorableActivity.class, bundle);
    }

    /**
     * 提交置顶操作
     */
    private void submitTopOption(final boolean isTop) {
        showProgressDialog(false);
        // The request carries the review id, the operation code ("1" set, "2" cancel), null, and
        // the part number, all taken from the list item.
        SubmitOrderOptionTask task = new SubmitOrderOptionTask(listEntity.getProductReviewId(), isTop ? "1" : "2", null, listEntity.getPartnumber());
        task.setAjaxCallBack(new AjaxCallBack<CEMResponse>() {
            @Override
            public final void onSuccess(CEMResponse response) {
                super.onSuccess(response);
                dismissProgressDialog();

                // A null response, a flag other than "Y" and a network failure all show the
                // failure toast. Set top uses showToastRes with true on failure and false on
                // success, while cancel top uses plain showToast.
                if (response == null) {
                    if (isTop) {
                        showToastRes(R.string.cem_set_top_fail, true);
                    } else {
                        showToast(R.string.cem_cancel_top_fail);
                    }
                } else {
                    if ("Y".equalsIgnoreCase(response.getReturnFlag())) {
                        if (isTop) {
                            showToastRes(R.string.cem_set_top_success, false);
                        } else {
                            showToast(R.string.cem_cancel_top_success);
                        }
                        // topChanged is set before the reload so that a later exit posts event
                        // 1016 instead of 1015.
                        topChanged = true;
                        loadEvaluationDetail();
                    } else {
                        if (isTop) {
                            showToastRes(R.string.cem_set_top_fail, true);
                        } else {
                            showToast(R.string.cem_cancel_top_fail);
                        }
                    }
                }
            }

            @Override
            public final void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                dismissProgressDialog();
                if (isTop) {
                    showToastRes(R.string.cem_set_top_fail, true);
                } else {
                    showToast(R.string.cem_cancel_top_fail);
                }
            }
        });
        task.execute();
    }

    /**
     * 接收EventBus事件
     *
     * @param event 事件实体类
     */
    @SuppressWarnings("unused")
    public void onSuningEvent(CEMRefreshUIEvent event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        // 处理本页发起的事件
        if ("CEMEvaluationDetailActivity".equalsIgnoreCase(event.refreshTag) && event.refreshAll) {
            if (1016 == event.id) {// 置顶修改
                topChanged = true;
            }
            loadEvaluationDetail();
        }
    }

    /**
     * 显示我的回复
     *
     * @param view 本方法被调用时的view
     */
    public void showMyReplyDetail(@SuppressWarnings("unused") View view) {
        // Shows the full reply text in a dialog titled with the my-reply string.
        showCustomDialog(getString(R.string.cem_my_reply), detailEntity.getReplyContent());
    }

    /**
     * 显示追加评价
     *
     * @param view 本方法被调用时的view
     */
    public void showAdditionalDetail(@SuppressWarnings("unused") View view) {
        // Shows the full additional review text in a dialog titled with the additional-evaluation
        // string.
        showCustomDialog(getString(R.string.cem_add_evaluation_content), detailEntity.getAddcontent());
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id and passes null as the view, which the called methods do not read;
        // other ids are ignored.
        int resId = view.getId();
        if (resId == R.id.tv_evaluation_content) {// 显示评价详情
            showDetailEvaluation(null);
        } else if (resId == R.id.cem_confirm) {
            couponsConfirm(null);
        } else if (resId == R.id.cem_cancel) {
            couponsCancel(null);
        }
    }
}
