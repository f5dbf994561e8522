/*
 * Shows the full detail of one order review and lets the merchant act on it. initData reads the
 * list row, its list position and a source tag from the intent extras. loadDetail then queries the
 * detail, and on success refreshUI fills every view and setupOperateButtons rebuilds the action
 * buttons from the server's operateBtn codes. Setting or cancelling top and sending a coupon each
 * reload the detail on success. The needRefresh and topChanged flags build up while the screen is
 * open, and finishWithResult reads them on back to post one refresh event for the list. The views
 * bound in initView are used by initData's error path and by loadDetail, so they must be bound
 * first.
 */
package com.mivaro.folder.trade.reviewment.module.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.mivaro.event.EventBus;
import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.base.CEvaluationManagementBaseActivity;
import com.mivaro.folder.trade.reviewment.event.CEMRefreshUIEvent;
import com.mivaro.folder.trade.reviewment.module.model.CEMResponse;
import com.mivaro.folder.trade.reviewment.module.model.coupon.CouponResponse;
import com.mivaro.folder.trade.reviewment.module.model.evaluationdetail.EvaluationDetailEntity;
import com.mivaro.folder.trade.reviewment.module.model.evaluationdetail.EvaluationDetailResponse;
import com.mivaro.folder.trade.reviewment.module.model.evaluationlist.EvaluationListEntity;
import com.mivaro.folder.trade.reviewment.task.QueryEvaluationDetailTask;
import com.mivaro.folder.trade.reviewment.task.SubmitOrderOptionTask;
import com.mivaro.folder.trade.reviewment.task.SubmitReturnCouponTask;
import com.mivaro.folder.trade.reviewment.util.CEUtil;
import com.mivaro.folder.trade.reviewment.widget.CEMYTImagePicker;
import com.mivaro.folder.trade.reviewment.widget.CEVHeaderBuilder;
import com.mivaro.folder.trade.reviewment.widget.CEViewStar;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.PreferenceUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.router.Router;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.List;

/**
 * @Description: 点评管理------------订单评价详情
 */
public class CEMEvaluationDetailActivity extends CEvaluationManagementBaseActivity implements View.OnClickListener {

    private NestedScrollView scrollView;
    private OpenplatFormLoadingView loadingView;
    private View lineView;
    private RelativeLayout couponsLayout;
    private TextView couponsValue;
    private LinearLayout couponsOptionLayout;
    private ImageView goodsTopImage;
    /**
     * List row passed in under "CEM_LIST_DATA"; it supplies the ids for every request and the
     * product name shown in refreshUI.
     */
    private EvaluationListEntity listEntity;
    /**
     * Index of the row in the calling list, sent back unchanged in the refresh event so the caller
     * knows which row to update.
     */
    private int listPosition;
    /**
     * Tag read from "CEM_FROM_TAG" and echoed back in the refresh event; it may be null when the
     * extra is absent.
     */
    private String fromTag;
    private TextView goodsInfo;
    private TextView goodsNo;
    private TextView orderNo;
    private TextView userName;
    private TextView evaluationTime;
    private CEViewStar productStar;
    private CEViewStar serviceStar;
    private CEViewStar logisticsStar;
    private ImageView lowerScoreIcon;
    private TextView evaluationContent;
    private CEMYTImagePicker imagePicker;
    /**
     * Set only by a successful detail load and replaced on each reload, so it is null until the
     * first load succeeds; refreshUI, the buttons and the dialog handlers all read it.
     */
    private EvaluationDetailEntity detailEntity;
    private LinearLayout replayLayout;
    private LinearLayout additionalLayout;
    private LinearLayout myReplyLayout;
    private TextView additionalValue;
    private View replyLine;
    private TextView myReply;
    private LinearLayout optionLayout;
    private TextView leftButton;
    private TextView centerButton;
    private TextView rightButton;
    private View rightLine;
    private View leftLine;

    /**
     * 是否需要在关闭页面时通知列表刷新，点击任一操作按钮后置为 true
     */
    private boolean needRefresh = false;

    /**
     * 是否置顶或取消置顶成功，或收到过 1016 类型的刷新事件
     */
    private boolean topChanged = false;

    /**
     * Callers set the fail message first; hiding the scroll view keeps stale or unfilled content
     * from showing behind the failure state.
     */
    private void showLoadError() {
        loadingView.showFail();
        scrollView.setVisibility(View.GONE);
    }

    /**
     * Picks one of four strings from the two flags. For example, isTop false with isFail true
     * shows cem_cancel_top_fail as a gravity toast. Set-top results go through showToastById,
     * which also receives isFail.
     */
    private void showTopToast(boolean isTop, boolean isFail) {
        if (isTop) {
            showToastById(isFail ? R.string.cem_set_top_fail : R.string.cem_set_top_success, isFail);
        } else {
            showGravityToast(isFail ? R.string.cem_cancel_top_fail : R.string.cem_cancel_top_success);
        }
    }

    /**
     * Posts only if an operation button was tapped. The id is 1016 if a set or cancel top succeeded
     * or a 1016 refresh event arrived while this screen was open, and 1015 otherwise. isRefresh is false, so onSuningEvent here
     * ignores the event even if fromTag names this screen.
     */
    private void finishWithResult() {
        if (needRefresh) {
            int id = topChanged ? 1016 : 1015;
            CEMRefreshUIEvent event = new CEMRefreshUIEvent(id, listPosition, fromTag);
            event.isRefresh = false;
            EventBus.getDefault().post(event);
        }
        defaultFinish();
    }

    /**
     * Redraws the whole screen from detailEntity on every successful load, so each branch sets
     * visibility both ways rather than relying on what an earlier load left.
     */
    private void refreshUI() {
        scrollView.setVisibility(View.VISIBLE);
        //红包布局 是否显示【有红包哦】
        String couponsStatus = detailEntity.getCouponStatus();
        // Made visible first so a layout hidden by an earlier load comes back when the status is
        // now non-empty.
        couponsLayout.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(couponsStatus)) {
            couponsLayout.setVisibility(View.GONE);
        } else if ("01".equals(couponsStatus)) {
            couponsLayout.setBackgroundResource(R.drawable.cem_coupons_large);
            couponsOptionLayout.setVisibility(View.VISIBLE);
        } else {
            couponsLayout.setBackgroundResource(R.drawable.cem_coupons);
            couponsOptionLayout.setVisibility(View.GONE);
        }
        // The coupon text is set even when the layout is hidden, so a later reload only needs to
        // change visibility.
        couponsValue.setText(detailEntity.getCouponContent());
        //是否显示置顶标识  1：置顶（未置顶则不显示）
        goodsTopImage.setVisibility("1".equals(detailEntity.getReviewTopstatus()) ? View.VISIBLE : View.GONE);
        //列表数据
        goodsInfo.setText(listEntity.getCmmdtyName());
        // The string resources are format templates, each taking one code, for example the product
        // code here and the order id on the next line.
        goodsNo.setText(String.format(getString(R.string.cem_product_no), detailEntity.getCmmdtyCode()));
        orderNo.setText(String.format(getString(R.string.cem_order_no), detailEntity.getB2corderId()));
        //是否隐私保护
        String sensitiveFlag = PreferenceUtil.getString(this, "node",
                "out_sensitive_flag_" + YTLoginInfoUtils.getUserCustomInfo(this), "");
        // Only the exact value "1" switches to the masked nickname from getNicknameT; any other
        // value shows getNickname.
        if (!TextUtils.isEmpty(sensitiveFlag) && TextUtils.equals("1", sensitiveFlag)) {
            //隐私保护 加密用户名
            userName.setText(detailEntity.getNicknameT());
        } else {
            //原始数据
            userName.setText(detailEntity.getNickname());
        }
        evaluationTime.setText(detailEntity.getReviewTime());
        // The three star ratings arrive as strings and are converted with CEUtil.parseFloatSafe
        // before being passed to the star views.
        productStar.setRating(CEUtil.parseFloatSafe(detailEntity.getQualityStar()));
        serviceStar.setRating(CEUtil.parseFloatSafe(detailEntity.getAttitudeStar()));
        logisticsStar.setRating(CEUtil.parseFloatSafe(detailEntity.getDlvrspeedStar()));
        //是否评分较低标识(1：是)
        lowerScoreIcon.setVisibility("1".equals(detailEntity.getIslowQty()) ? View.VISIBLE : View.GONE);
        // The divider above the review text is shown only when there is text, so an empty review
        // leaves no stray line.
        lineView.setVisibility(TextUtils.isEmpty(detailEntity.getContent())
                ? View.GONE : View.VISIBLE);
        evaluationContent.setText(detailEntity.getContent());
        // reviewImg is one string that CEUtil.splitToList turns into a list; an empty list hides
        // the image picker instead of showing an empty strip.
        List<String> imageList = CEUtil.splitToList(detailEntity.getReviewImg());
        if (imageList.size() == 0) {
            imagePicker.setVisibility(View.GONE);
        } else {
            imagePicker.setVisibility(View.VISIBLE);
            imagePicker.addData(imageList, false);
        }
        //回复布局
        if (TextUtils.isEmpty(detailEntity.getAddcontent())
                && TextUtils.isEmpty(detailEntity.getReplyContent())) {
            replayLayout.setVisibility(View.GONE);
        } else {
            replayLayout.setVisibility(View.VISIBLE);
            // The divider starts visible and either empty half hides it, so it remains only when
            // both parts exist. For example, with a follow-up text and an empty reply it is shown
            // here and hidden again in the reply branch below.
            replyLine.setVisibility(View.VISIBLE);
            //追加评价
            if (TextUtils.isEmpty(detailEntity.getAddcontent())) {
                additionalLayout.setVisibility(View.GONE);
                replyLine.setVisibility(View.GONE);
            } else {
                additionalLayout.setVisibility(View.VISIBLE);
                additionalValue.setText(detailEntity.getAddcontent());
            }
            //我的回复
            if (TextUtils.isEmpty(detailEntity.getReplyContent())) {
                replyLine.setVisibility(View.GONE);
                myReplyLayout.setVisibility(View.GONE);
            } else {
                myReplyLayout.setVisibility(View.VISIBLE);
                myReply.setText(detailEntity.getReplyContent());
            }
        }
        // Buttons are rebuilt on every load so they follow the server's current operateBtn list,
        // for example after the top state has changed.
        setupOperateButtons();
    }

    /**
     * The header back button goes through finishWithResult just as the hardware back key does, so
     * the list gets its refresh event either way.
     */
    private void initHeader() {
        CEVHeaderBuilder builder = new CEVHeaderBuilder(this);
        builder.setTitleRes(R.string.cem_evaluation_detail);
        builder.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        builder.setBackIcon(R.drawable.cem_icon_back);
    }

    private void loadDetail() {
        // A missing "CEM_LIST_DATA" extra leaves no ids to query, so the screen goes straight to
        // the failure state without a request.
        if (listEntity == null) {
            loadingView.setFailMessage(getString(R.string.base_error));
            showLoadError();
            return;
        }
        // The detail is looked up by customer number, order item number and review id, all taken
        // from the list row.
        YunTaiNetTask task = new QueryEvaluationDetailTask(listEntity.getCustNum(),
                listEntity.getOmsorderitmno(), listEntity.getProductReviewId());
        // Every failure path (transport error, null response, flag other than "Y") ends in
        // showLoadError; the retry listener set in initView calls loadDetail again.
        task.setOnCallback(new AjaxCallBackWrapper<EvaluationDetailResponse>(getSelfActivity()) {

            @Override
            public void handleErrorType(int handleType) {
                loadingView.setFailMessage(getString(R.string.base_error));
                showLoadError();
            }

            @Override
            public void handleResult(EvaluationDetailResponse response) {
                if (response == null) {
                    loadingView.setFailMessage(getString(R.string.base_error));
                    showLoadError();
                    return;
                }
                // Success means a returnFlag of "Y" in any case. Otherwise the server's own
                // errorMsg becomes the failure text.
                if ("Y".equalsIgnoreCase(response.getReturnFlag())) {
                    detailEntity = response.getReviewDetail();
                    //设置loadingView不显示其他任何样式
                    loadingView.hide();
                    refreshUI();
                } else {
                    loadingView.setFailMessage(response.getErrorMsg());
                    showLoadError();
                }
            }
        });
        task.start();
    }

    private void submitOption(EvaluationDetailEntity entity, final boolean isTop) {
        // A progress dialog is shown here and stopped at the start of both callbacks, so it closes
        // whether the request fails or returns.
        setProgressDialog(false);
        //isTop true:置顶 else 取消置顶
        YunTaiNetTask task = new SubmitOrderOptionTask(listEntity.getProductReviewId(),
                isTop ? "1" : "2", null, listEntity.getPartnumber());
        task.setOnCallback(new AjaxCallBack<CEMResponse>() {
            @Override
            public void onFailure(VolleyNetError volleyNetError) {
                super.onFailure(volleyNetError);
                stopProgressDialog();
                showTopToast(isTop, true);
            }

            @Override
            public void onSuccess(CEMResponse response) {
                super.onSuccess(response);
                stopProgressDialog();
                if (response != null) {
                    if ("Y".equalsIgnoreCase(response.getReturnFlag())) {
                        showTopToast(isTop, false);
                        // topChanged is set only on a confirmed success. The reload that follows
                        // redraws the top badge and the buttons from the server's new state.
                        topChanged = true;
                        loadDetail();
                    } else {
                        showTopToast(isTop, true);
                    }
                } else {
                    showTopToast(isTop, true);
                }
            }
        });
        task.start();
    }

    /**
     * Maps the comma-separated codes in operateBtn to buttons. Code 1 is reply on the right
     * button, 2 is set top and 3 is cancel top (both on the left button), and 4 is generate high
     * score on the center button.
     */
    private void setupOperateButtons() {
        String rawSequence = detailEntity.getOperateBtn();
        // An empty list hides optionLayout and returns without touching the dividers.
        if (TextUtils.isEmpty(rawSequence)) {
            //操作按钮序列为空 不显示按钮布局
            optionLayout.setVisibility(View.GONE);
            return;
        } else {
            optionLayout.setVisibility(View.VISIBLE);
            // For example, "1,2,4" splits into three codes and shows all three buttons with both
            // dividers.
            String[] subSequence = rawSequence.split(",");
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.GONE);
            // With three codes both dividers show. With two codes, a list containing "1" has the
            // right button, so only the right divider shows (e.g. "1,3"); otherwise the pair is
            // left plus center and only the left divider shows (e.g. "2,4"). A single code shows
            // no divider.
            if (subSequence.length == 3) {
                leftLine.setVisibility(View.VISIBLE);
                rightLine.setVisibility(View.VISIBLE);
            } else if (subSequence.length == 2) {
                if (rawSequence.contains("1")) {
                    rightLine.setVisibility(View.VISIBLE);
                } else {
                    leftLine.setVisibility(View.VISIBLE);
                }
            }
            //不管之前显示的状态什么样子的，全部隐去，根据下面的代码控制显示
            leftButton.setVisibility(View.GONE);
            centerButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            // Codes 2 and 3 share the left button and differ only in its text and listener. Codes
            // outside 1 to 4 are skipped, so their button stays hidden.
            for (String index : subSequence) {
                if ("1".equals(index)) {
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The flag is set at tap time, before the action finishes, so leaving
                            // the screen asks the list to refresh even if the action was abandoned
                            // or failed.
                            if (!needRefresh) {
                                needRefresh = true;
                            }
                            //回复点评
                            openReply(detailEntity);
                        }
                    });
                } else if ("2".equals(index)) {
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText(R.string.cem_set_top);
                    leftButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!needRefresh) {
                                needRefresh = true;
                            }
                            //置顶
                            setTop(detailEntity);
                        }
                    });
                } else if ("3".equals(index)) {
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText(R.string.cem_cancel_top);
                    leftButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!needRefresh) {
                                needRefresh = true;
                            }
                            //取消置顶
                            cancelTop(detailEntity);
                        }
                    });
                } else if ("4".equals(index)) {
                    centerButton.setVisibility(View.VISIBLE);
                    centerButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!needRefresh) {
                                needRefresh = true;
                            }
                            //生成高分
                            openGenerateFavorable(detailEntity);
                        }
                    });
                }
            }
        }
    }

    /**
     * Passes the whole detail entity under "CEM_VALUE_INTENT" to the cancel reason screen.
     */
    public void cancelReason(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CEM_VALUE_INTENT", detailEntity);
        openActivity(CEMCancelReasonActivity.class, bundle);
    }

    /**
     * Opens a chat with the buyer, using the customer number and order id from the list row and
     * the order time and B2C order id from the loaded detail.
     */
    public void contactBuyer(View view) {
        YunXinChatBaseUtils.startPointChat(getSelfActivity(), listEntity.getCustNum(),
                listEntity.getOrderId(), detailEntity.getOrdertime(), detailEntity.getB2corderId());
    }

    /**
     * Opens the same cancel reason screen with the same extra as cancelReason.
     */
    public void couponsCancel(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CEM_VALUE_INTENT", detailEntity);
        openActivity(CEMCancelReasonActivity.class, bundle);
    }

    /**
     * The request is sent only from the second listener passed to the confirmation dialog.
     */
    public void couponsConfirm(View view) {
        //红包发放
        showCommonDialogById(R.string.cem_confirm_coupon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setProgressDialog(false);
                // The coupon request is keyed by the detail's cmfuserid and reviewid, with a fixed
                // first argument of 1.
                YunTaiNetTask task = new SubmitReturnCouponTask(
                        1, detailEntity.getCmfuserid(), detailEntity.getReviewid(), null);
                task.setOnCallback(new AjaxCallBack<CouponResponse>() {
                    @Override
                    public void onFailure(VolleyNetError volleyNetError) {
                        super.onFailure(volleyNetError);
                        stopProgressDialog();
                        showGravityToast(R.string.cem_send_coupons_fail);
                    }

                    @Override
                    public void onSuccess(CouponResponse response) {
                        super.onSuccess(response);
                        stopProgressDialog();
                        // A usable answer needs both the response and its returnCoupon. The
                        // message text comes from returnCoupon.getErrorMsg on success as well as
                        // on failure, with a local default when it is empty.
                        if (response != null && response.getReturnCoupon() != null) {
                            if ("Y".equalsIgnoreCase(response.getReturnFlag())) {
                                //发放成功后刷新详情
                                String message = response.getReturnCoupon().getErrorMsg();
                                if (TextUtils.isEmpty(message)) {
                                    message = getString(R.string.cem_send_coupons_success);
                                }
                                showGravityToast(message);
                                // Reloading after a successful send redraws the coupon layout from
                                // the server's updated status.
                                loadDetail();
                            } else {
                                String message = response.getReturnCoupon().getErrorMsg();
                                if (TextUtils.isEmpty(message)) {
                                    message = getString(R.string.cem_send_coupons_fail);
                                }
                                showGravityToast(message);
                            }
                        } else {
                            showGravityToast(R.string.cem_send_coupons_fail);
                        }
                    }
                });
                task.start();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cevaluationdetail;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
        // Without extras there is nothing to load, so the failure state is shown and no request is
        // made.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            loadingView.setFailMessage(getString(R.string.base_error));
            showLoadError();
            return;
        }
        listEntity = (EvaluationListEntity) bundle.getSerializable("CEM_LIST_DATA");
        // Bundle.getInt returns 0 when the key is absent, so a missing position points at the
        // first row.
        listPosition = bundle.getInt("CEM_LIST_DATA_POS");
        fromTag = bundle.getString("CEM_FROM_TAG");
        loadDetail();
    }

    @Override
    protected void initView() {
        initHeader();
        scrollView = (NestedScrollView) findViewById(R.id.cem_scrollview);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        lineView = findViewById(R.id.cem_line_view);
        couponsLayout = (RelativeLayout) findViewById(R.id.cem_coupons_layout);
        couponsValue = (TextView) findViewById(R.id.cem_coupons_value);
        couponsOptionLayout = (LinearLayout) findViewById(R.id.cem_coupons_option_layout);
        goodsInfo = (TextView) findViewById(R.id.cem_goods_info);
        goodsNo = (TextView) findViewById(R.id.cem_goods_no);
        orderNo = (TextView) findViewById(R.id.cem_order_no);
        userName = (TextView) findViewById(R.id.cem_user_name);
        evaluationTime = (TextView) findViewById(R.id.cem_evaluation_time);
        productStar = (CEViewStar) findViewById(R.id.star_product_satisfaction);
        serviceStar = (CEViewStar) findViewById(R.id.star_service_satisfaction);
        logisticsStar = (CEViewStar) findViewById(R.id.star_logistics_satisfaction);
        lowerScoreIcon = (ImageView) findViewById(R.id.iv_score_is_lower);
        evaluationContent = (TextView) findViewById(R.id.tv_evaluation_content);
        imagePicker = (CEMYTImagePicker) findViewById(R.id.cem_image_picker);
        replayLayout = (LinearLayout) findViewById(R.id.replay_layout);
        additionalLayout = (LinearLayout) findViewById(R.id.detail_additional_evaluation_layout);
        myReplyLayout = (LinearLayout) findViewById(R.id.detail_my_reply_layout);
        additionalValue = (TextView) findViewById(R.id.tv_addeva_value);
        myReply = (TextView) findViewById(R.id.tv_my_reply);
        optionLayout = (LinearLayout) findViewById(R.id.option_layout);
        leftButton = (TextView) findViewById(R.id.tv_left);
        centerButton = (TextView) findViewById(R.id.tv_center);
        rightButton = (TextView) findViewById(R.id.tv_right);
        leftLine = findViewById(R.id.left_line);
        rightLine = findViewById(R.id.right_line);
        replyLine = findViewById(R.id.reply_line);
        goodsTopImage = (ImageView) findViewById(R.id.cem_goods_top_image);

        // The coupon confirm and cancel buttons and the review text are all dispatched through
        // this class's onClick.
        findViewById(R.id.cem_confirm).setOnClickListener(this);
        findViewById(R.id.cem_cancel).setOnClickListener(this);
        evaluationContent.setOnClickListener(this);

        // The error and no-more retries both show the loading state and run the same loadDetail
        // call.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                //刷新点击
                loadingView.showLoading();
                loadDetail();
            }

            @Override
            public void onNoMoreLister() {
                //刷新点击
                loadingView.showLoading();
                loadDetail();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping the review text shows it in full in a dialog. The coupon buttons forward to
        // couponsConfirm and couponsCancel with a null view, which those methods do not read.
        int id = v.getId();
        if (id == R.id.tv_evaluation_content) {
            showDetailEvaluation(null);
        } else if (id == R.id.cem_confirm) {
            couponsConfirm(null);
        } else if (id == R.id.cem_cancel) {
            couponsCancel(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, and returning true stops default handling, so finishWithResult
        // can post its event before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reacts only to events tagged with this class's name and marked isRefresh; reply passes that
     * same name as CEM_FROM_TAG. An id of 1016 also sets topChanged, so the later finishWithResult
     * posts 1016.
     */
    public void onSuningEvent(CEMRefreshUIEvent event) {
        if (event == null) {
            return;
        }
        if ("CEMEvaluationDetailActivity".equalsIgnoreCase(event.from) && event.isRefresh) {
            if (1016 == event.id) {
                topChanged = true;
            }
            loadDetail();
        }
    }

    /**
     * Opens the order detail route with the B2C order id under "orderCode"; the found, lost and
     * arrival callbacks take no action.
     */
    public void orderDetail(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("orderCode", detailEntity.getB2corderId());
        Router.getInstance().navigation(getSelfActivity(), "/msopp/detail/OrderDetailActivity", bundle, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {

            }

            @Override
            public void onLost(Postcard postcard) {

            }

            @Override
            public void onArrival(Postcard postcard) {

            }

            // If the route is interrupted, the destination is started directly with the bundle
            // from postcard.getExtras(). FLAG_ACTIVITY_NEW_TASK is added to this fallback intent.
            @Override
            public void onInterrupt(Postcard postcard) {
                Bundle extras = postcard.getExtras();
                Intent intent = new Intent(getSelfActivity(), postcard.getDestination());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });
    }


    /**
     * Sends the review id, part number and this class's name as the source tag. onSuningEvent
     * matches on that same name when the reply screen reports back.
     */
    public void reply(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("COMMODITYREVIEWID_VALUE", listEntity.getProductReviewId());
        bundle.putString("PARTNUMBER_VALUE", listEntity.getPartnumber());
        bundle.putString("CEM_FROM_TAG", "CEMEvaluationDetailActivity");
        openActivity(CEMReplyEvaluationActivity.class, bundle);
    }

    /**
     * The three show*Detail methods each show one full text field of detailEntity in a simple
     * dialog, titled by a string resource.
     */
    public void showAdditionalDetail(View view) {
        showSimpleDialog(getString(R.string.cem_add_evaluation_content), detailEntity.getAddcontent());
    }

    public void showDetailEvaluation(View view) {
        showSimpleDialog(getString(R.string.cem_evaluation_content), detailEntity.getContent());
    }

    public void showMyReplyDetail(View view) {
        showSimpleDialog(getString(R.string.cem_my_reply), detailEntity.getReplyContent());
    }

    /**
     * Hands the list row's good-review URL to CEMGenerateFavorableActivity under "GEN_FAV_URL", as
     * openGenerateFavorable does.
     */
    public void startGenerateFavorable(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("GEN_FAV_URL", listEntity.getGoodReviewUrl());
        openActivity(CEMGenerateFavorableActivity.class, bundle);
    }

    /**
     * Called from the left button for code 3; sends the cancel-top request through submitOption.
     */
    public void cancelTop(EvaluationDetailEntity entity) {
        //取消置顶
        submitOption(entity, false);
    }

    public void openGenerateFavorable(EvaluationDetailEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putString("GEN_FAV_URL", listEntity.getGoodReviewUrl());
        openActivity(CEMGenerateFavorableActivity.class, bundle);
    }

    public void openReply(EvaluationDetailEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putString("COMMODITYREVIEWID_VALUE", listEntity.getProductReviewId());
        bundle.putString("PARTNUMBER_VALUE", listEntity.getPartnumber());
        bundle.putString("CEM_FROM_TAG", "CEMEvaluationDetailActivity");
        openActivity(CEMReplyEvaluationActivity.class, bundle);
    }

    /**
     * Called from the left button for code 2; sends the set-top request through submitOption.
     */
    public void setTop(EvaluationDetailEntity entity) {
        //置顶
        submitOption(entity, true);
    }
}
