/*
 * Shows the details of one store coupon activity, identified by the activityCode extra, and lets
 * the user act on it. initData shows the loading view and starts two requests at the same time:
 * the activity detail and the goods count. Either response may arrive first, so both paths call
 * updateGoodsSection, which waits until the detail is present. A successful detail response fills
 * the info and coupon rows and builds the bottom buttons from the server's operation list. Each
 * button code goes through handleOperation to the edit screen, a confirm dialog that runs an
 * operation task and then reloads the detail, or the coupon link copy.
 */
package com.mivaro.folder.marketing.storediscount.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.marketingment.utils.CommonUtil;
import com.mivaro.folder.marketing.orderdiscount.model.ODResultModel;
import com.mivaro.folder.marketing.orderdiscount.tools.OfflineUtil;
import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.folder.marketing.storediscount.event.DiscountOptEvent;
import com.mivaro.folder.marketing.storediscount.model.OperateDiscountResult;
import com.mivaro.folder.marketing.storediscount.model.OperationBtnListModel;
import com.mivaro.folder.marketing.storediscount.model.SDActivityDetailResModel;
import com.mivaro.folder.marketing.storediscount.model.SDActivityGoodsResModel;
import com.mivaro.folder.marketing.storediscount.task.CopyReceiveCouponLinkTask;
import com.mivaro.folder.marketing.storediscount.task.QueryActivityDetailTask;
import com.mivaro.folder.marketing.storediscount.task.SDActivityGoodsTask;
import com.mivaro.folder.marketing.storediscount.task.SDActivityOperationTask;
import com.mivaro.folder.marketing.storediscount.widget.DiscountOptPopupWindow;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店活动详情页（店铺云 优惠券～活动详情）
 */

public class SDActivityDetailActivity extends OpenplatFormBaseActivity {


    /**
     * Read from the intent extras and used as the key for the detail, goods and copy-link
     * requests; it stays null when the intent carries no extras.
     */
    private String activityCode;
    /**
     * Not used on this screen; it is only passed on to the edit screen.
     */
    private String nowDate;
    /**
     * Total goods count from the goods request, kept as text; it stays null until that request
     * returns a non-null model.
     */
    private String totalGoodsCount;
    /**
     * Last detail response whose return flag was "Y"; it is null until then. The bind and update
     * methods dereference it, so only the success path of loadActivityDetail calls them, apart
     * from updateGoodsSection, which checks it first.
     */
    private SDActivityDetailResModel activityDetail;

    private ImageView backImage;// 返回
    private TextView activityNameText;// 活动名称
    private ImageView statusImage;// 活动状态
    private TextView createTimeText;// 创建时间
    private TextView receiveModeText;// 领取模式
    private TextView receiveTimeText;// 领取时间
    private TextView showAreaText;// 营销区域
    private LinearLayout showAreaLayout;// 营销区域
    private TextView issueNumText;// 总发放额度
    private LinearLayout issueNumLayout;// 总发放额度
    private TextView receiveObjectText;// 领取人
    private LinearLayout receiveObjectLayout;// 领取人
    private TextView couponAmountText;// 券面额
    private LinearLayout couponAmountLayout;// 券面额
    private TextView couponTypeText;// 券类型
    private LinearLayout couponTypeLayout;// 券类型
    private TextView couponDiscountText;// 打几折
    private LinearLayout couponDiscountLayout;// 打几折
    private TextView useLimitText;// 使用限制
    private LinearLayout useLimitLayout;// 使用限制
    private TextView everyoneLimitText;// 个人单次领取限制
    private LinearLayout everyoneLimitLayout;// 个人单次领取限制
    private TextView everyoneDayLimitText;// 个人单日领取限制
    private LinearLayout everyoneDayLimitLayout;// 个人单日领取限制
    private TextView couponValidityText;// 优惠券有效期
    private LinearLayout couponValidityLayout;// 优惠券有效期
    private TextView couponUseChannelText;// 优惠券使用渠道
    private LinearLayout couponUseChannelLayout;// 优惠券使用渠道
    private TextView activityGoodsText;// 活动商品
    /**
     * Click target for opening the goods list; updateGoodsSection attaches its listener only for
     * partial-goods activities.
     */
    private RelativeLayout activityGoodsContainer;
    private LinearLayout activityGoodsLayout;// 活动商品
    private ImageView activityGoodsArrow;// 箭头
    /**
     * Overflow icon, shown only when the server sends more than three operations; it opens a popup
     * with the rest.
     */
    private ImageView btn4Image; // 更多
    private TextView btn1Text;
    private TextView btn2Text;
    private TextView btn3Text;
    /**
     * Separators between the bottom button slots; divider3 sits before the overflow icon.
     */
    private View divider1;
    private View divider2;
    private View divider3;
    private LinearLayout dayIssueNumLayout;
    private TextView dayIssueNumText;
    /**
     * Holds the bottom buttons and is hidden completely when the activity has no operations.
     */
    private LinearLayout bottomLayout;

    /**
     * Covers the page while the detail request runs and shows the failure and no-data states with
     * retry.
     */
    private OpenplatFormLoadingView loadingView;


    @Override
    protected int getContentView() {
        // The layout must contain every id looked up in initView, or findViewById returns null and
        // the casts or later calls fail.
        return R.layout.sd_activity_store_activity_detail;
    }

    @Override
    protected void initData() {
        // A missing bundle leaves activityCode and nowDate null, and the requests are still sent
        // with a null code.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityCode = bundle.getString("activityCode");
            nowDate = bundle.getString("nowDate");
        }
        // Uses loadingView, so initView must have run before this; the detail callback later hides
        // it or switches it to the fail or no-data state.
        loadingView.showLoading();
        loadActivityDetail();
        // Started without waiting for the detail request; its callback may run before or after the
        // detail callback.
        loadActivityGoods();

    }

    @Override
    protected void initView() {

        backImage = (ImageView) findViewById(R.id.iv_back);
        activityNameText = (TextView) findViewById(R.id.tv_activity_name);
        statusImage = (ImageView) findViewById(R.id.iv_order_activity_status);
        createTimeText = (TextView) findViewById(R.id.tv_activity_creat_time);
        receiveModeText = (TextView) findViewById(R.id.tv_receive_mode);
        receiveTimeText = (TextView) findViewById(R.id.tv_receive_time);
        TextView limitTimeText = (TextView) findViewById(R.id.tv_limit_time);

        showAreaLayout = (LinearLayout) findViewById(R.id.ll_show_area);
        showAreaText = (TextView) findViewById(R.id.tv_show_area);
        issueNumLayout = (LinearLayout) findViewById(R.id.ll_issue_num);
        issueNumText = (TextView) findViewById(R.id.tv_issue_num);
        dayIssueNumLayout = (LinearLayout) findViewById(R.id.ll_day_issue_num);
        dayIssueNumText = (TextView) findViewById(R.id.tv_day_issue_num);
        receiveObjectLayout = (LinearLayout) findViewById(R.id.ll_receive_object);
        receiveObjectText = (TextView) findViewById(R.id.tv_receive_object);
        couponAmountLayout = (LinearLayout) findViewById(R.id.ll_coupon_amount);
        couponAmountText = (TextView) findViewById(R.id.tv_coupon_amount);
        couponTypeLayout = (LinearLayout) findViewById(R.id.ll_coupon_type);
        couponTypeText = (TextView) findViewById(R.id.tv_coupon_type);
        couponDiscountLayout = (LinearLayout) findViewById(R.id.ll_coupon_discount);
        couponDiscountText = (TextView) findViewById(R.id.tv_coupon_discount);
        useLimitLayout = (LinearLayout) findViewById(R.id.ll_use_limit);
        useLimitText = (TextView) findViewById(R.id.tv_use_limit);
        everyoneLimitLayout = (LinearLayout) findViewById(R.id.ll_everyone_limit_receive_num);
        everyoneLimitText = (TextView) findViewById(R.id.tv_everyone_limit_receive_num);
        everyoneDayLimitLayout = (LinearLayout) findViewById(R.id.ll_everyone_day_limit_receive_num);
        everyoneDayLimitText = (TextView) findViewById(R.id.tv_everyone_day_limit_receive_num);
        couponValidityLayout = (LinearLayout) findViewById(R.id.ll_coupon_validity);
        couponValidityText = (TextView) findViewById(R.id.tv_coupon_validity);
        couponUseChannelLayout = (LinearLayout) findViewById(R.id.ll_coupon_use_channel);
        couponUseChannelText = (TextView) findViewById(R.id.tv_coupon_use_channel);
        activityGoodsLayout = (LinearLayout) findViewById(R.id.ll_activity_goods);
        activityGoodsContainer = (RelativeLayout) findViewById(R.id.rl_activity_goods);
        activityGoodsText = (TextView) findViewById(R.id.tv_avtivity_goods);
        activityGoodsArrow = (ImageView) findViewById(R.id.iv_avtivity_goods);
        btn4Image = (ImageView) findViewById(R.id.iv_btn4);
        btn1Text = (TextView) findViewById(R.id.tv_btn1);
        btn2Text = (TextView) findViewById(R.id.tv_btn2);
        btn3Text = (TextView) findViewById(R.id.tv_btn3);
        divider1 = findViewById(R.id.view1);
        divider2 = findViewById(R.id.view2);
        divider3 = findViewById(R.id.view3);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

        loadingView.setNoMoreMessage(getString(R.string.not_data_openplatform));
        loadingView.setFailMessage(getString(R.string.network_error_openplatform));


        // Both retry paths reload only the detail. The goods section is then redrawn from whatever
        // count the first goods request left.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadActivityDetail();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadActivityDetail();
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back icon only closes the screen through the base class.
                defaultFinish();
            }
        });

    }


    // 复制领券链接
    private void copyCouponLink() {
        // Uses the code from the intent rather than activityDetail, so it does not depend on a
        // loaded detail.
        YunTaiNetTask copyReceiveCouponLinkTask = new CopyReceiveCouponLinkTask(activityCode);
        copyReceiveCouponLinkTask.setOnCallback(new AjaxCallBackWrapper<OperateDiscountResult>(this) {
            @Override
            public void handleErrorType(int errorType) {
                // Each outcome closes the progress dialog before showing its message.
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(OperateDiscountResult operateDiscountResult) {
                stopProgressDialog();
                if (operateDiscountResult != null) {
                    // The flag is compared ignoring case, so "y" also counts as success; a success
                    // with an empty URL is still reported as a copy failure.
                    if ("Y".equalsIgnoreCase(operateDiscountResult.getReturnFlag())) {
                        String couponUrl = operateDiscountResult.getCouponUrl();
                        if (TextUtils.isEmpty(couponUrl)) {
                            showGravityToast("链接复制失败");
                        } else {
                            // 链接复制成功
                            CommonUtil.copyToClipboard(SDActivityDetailActivity.this, couponUrl, true);
                        }
                    } else {
                        // A server error message, when present, takes priority over the generic
                        // failure text.
                        if (!TextUtils.isEmpty(operateDiscountResult.getErrorMsg())) {
                            showGravityToast(operateDiscountResult.getErrorMsg());
                        } else {
                            showGravityToast("链接复制失败");
                        }
                    }
                } else {
                    showGravityToast("链接复制失败");
                }
            }
        });
        copyReceiveCouponLinkTask.start();
    }

    /**
     * operateState is the value that showConfirmDialog receives from handleOperation: 1 terminate,
     * 2 pause, 3 restart, 4 delete. The label becomes every toast, for example "活动暂停" followed by
     * "成功". Reads activityDetail, which exists because the buttons are only built after a
     * successful detail load.
     */
    private void operateActivity(int operateState, final String opreActicityFailed) {
        setProgressDialog();
        YunTaiNetTask sdActivityOperationTask = new SDActivityOperationTask(activityDetail.activityCode, operateState);
        sdActivityOperationTask.setOnCallback(new AjaxCallBackWrapper<ODResultModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(opreActicityFailed+"失败");
            }

            @Override
            public void handleResult(ODResultModel odResultModel) {
                stopProgressDialog();
                // On success the detail is reloaded so that the status icon and the operation
                // buttons match the new state. No loading view is shown during that reload.
                if (odResultModel != null && "Y".equalsIgnoreCase(odResultModel.returnFlag)) {
                    Toast.makeText(SDActivityDetailActivity.this,opreActicityFailed+"成功",Toast.LENGTH_SHORT).show();
                    loadActivityDetail();
                } else {
                    Toast.makeText(SDActivityDetailActivity.this,opreActicityFailed+"失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        sdActivityOperationTask.start();

    }

    /**
     * Called from initData, the retry listener, after a successful operation and on a discount
     * event; each call replaces activityDetail only when the response succeeds.
     */
    private void loadActivityDetail() {
        YunTaiNetTask queryActivityDetailTask = new QueryActivityDetailTask(activityCode);
        queryActivityDetailTask.setOnCallback(new AjaxCallBackWrapper<SDActivityDetailResModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                // Switches to the fail state, whose retry callback calls this method again.
                loadingView.showFail();
            }

            @Override
            public void handleResult(SDActivityDetailResModel sdActivityDetailResModel) {
                // The loading view is hidden before the flag is checked; a null response or a flag
                // other than "Y" then shows the no-data state instead.
                loadingView.hide();
                if (sdActivityDetailResModel != null && "Y".equalsIgnoreCase(sdActivityDetailResModel.returnFlag)) {// 成功
                    // The field is stored before binding, because every bind method and
                    // updateGoodsSection read it. Calling updateGoodsSection here covers the case
                    // where the goods count came back first.
                    activityDetail = sdActivityDetailResModel;
                    bindActivityInfo();
                    bindCouponInfo();
                    updateGoodsSection();
                    updateOperationButtons();
                } else {
                    loadingView.showNoMore();
                }
            }
        });
        queryActivityDetailTask.start();
    }


    /**
     * Only the total count from the response is used here. A store code is looked up only for
     * square-supplier logins; other logins send an empty one.
     */
    private void loadActivityGoods() {
        String storeCode = "";
        if (YTLoginInfoUtils.isSquareSupplier(this)){
            storeCode = OfflineUtil.getInstance().getStoreCode4(this);
        }
        YunTaiNetTask queryActivityGoodsTask = new SDActivityGoodsTask("1", activityCode,storeCode, 1);
        queryActivityGoodsTask.setOnCallback(new AjaxCallBackWrapper<SDActivityGoodsResModel>(this) {

            @Override
            public void handleResult(SDActivityGoodsResModel sdActivityGoodsResModel) {
                // A null model leaves the count unchanged and does not redraw the section.
                if (sdActivityGoodsResModel != null) {
                    totalGoodsCount = sdActivityGoodsResModel.totalCount;
                    updateGoodsSection();
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                // On failure the section is still redrawn, so a partial-goods activity shows
                // "部分商品" without a count.
                updateGoodsSection();
            }
        });
        queryActivityGoodsTask.start();
    }

    /**
     * Redraws the goods row from the detail and the latest count; it returns early until the
     * detail has loaded. Example: type "2" with count "5" gives "部分商品  已选：商品5个" with the arrow
     * shown; type "1" gives "全部商品" and hides the arrow. Any other non-empty type makes the row
     * visible but leaves its text and arrow unchanged.
     */
    private void updateGoodsSection() {
        if (activityDetail == null) {
            return;
        }
        // 1全部商品 2部分商品
        if (TextUtils.isEmpty(activityDetail.activityProductType)) {
            activityGoodsLayout.setVisibility(View.GONE);
        } else {
            activityGoodsLayout.setVisibility(View.VISIBLE);
            if ("1".equals(activityDetail.activityProductType)) {
                activityGoodsArrow.setVisibility(View.GONE);
                activityGoodsText.setText("全部商品");
            } else if ("2".equals(activityDetail.activityProductType)) {

                activityGoodsArrow.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(totalGoodsCount)) {
                    activityGoodsText.setText("部分商品  已选：商品" + totalGoodsCount + "个");
                } else {
                    activityGoodsText.setText("部分商品");
                }
                // Reattached on every redraw and replaces the previous listener; for type "1" no
                // listener is set here.
                activityGoodsContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_MSOP051002),
                                getResources().getString(R.string.click_code_MSOP051002A),getResources().getString(R.string.click_code_MSOP051002A007));
                        Bundle bundle = new Bundle();
                        bundle.putString("activityCode", activityDetail.activityCode);
                        // The goods screen always receives "1" as the product type from this
                        // screen.
                        bundle.putString("activityProductType", "1");
                        openActivity(SDActivityGoodsActivity.class, bundle);
                    }
                });

            }

        }
    }


    /**
     * Fills the header and activity rows from activityDetail; rows with an empty value are either
     * blanked or hidden.
     */
    private void bindActivityInfo() {

        updateStatusIcon();
        // Empty or null values are shown as blank text instead of passing null to setText.
        activityNameText.setText(TextUtils.isEmpty(activityDetail.activityName) ? "" : activityDetail.activityName);
        createTimeText.setText(TextUtils.isEmpty(activityDetail.createTime) ? "" : activityDetail.createTime);
        // 1顾客领取 3顾客购买
        if (!TextUtils.isEmpty(activityDetail.activityPattern)) {
            if ("1".equals(activityDetail.activityPattern)) {
                receiveModeText.setText("顾客领取");
            } else if ("3".equals(activityDetail.activityPattern)) {
                receiveModeText.setText("顾客购买");
            } else {
                receiveModeText.setText("");
            }
        } else {
            receiveModeText.setText("");
        }


        if (!TextUtils.isEmpty(activityDetail.startTime) && !TextUtils.isEmpty(activityDetail.endTime)) {
            // Both times must be present; the string resource is a format whose two arguments are
            // the start and end times.
            String receiveTimeStr = String.format(getResources().getString(R.string.od_activity_effective_time), activityDetail.startTime, activityDetail.endTime);
            receiveTimeText.setText(receiveTimeStr);
        } else {
            receiveTimeText.setText("");
        }

        bindShowArea();

        // Rows for total and daily issue limits are hidden when the server leaves the value empty.
        if (!TextUtils.isEmpty(activityDetail.activityTimesLimit)) {
            issueNumLayout.setVisibility(View.VISIBLE);
            issueNumText.setText(activityDetail.activityTimesLimit);
        } else {
            issueNumLayout.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(activityDetail.dayTimesLimit)) {
            dayIssueNumLayout.setVisibility(View.VISIBLE);
            // Unit "张" is appended, so "100" shows as "100张".
            dayIssueNumText.setText(activityDetail.dayTimesLimit +"张");
        } else {
            dayIssueNumLayout.setVisibility(View.GONE);
        }

        bindAssignedRole();
    }


    /**
     * Rebuilds the bottom bar from operationBtnList. Every slot is hidden first, so a reload after
     * an operation never leaves buttons from the previous state.
     */
    private void updateOperationButtons() {
        // 默认按钮是隐藏的
        btn1Text.setVisibility(View.GONE);
        btn2Text.setVisibility(View.GONE);
        btn3Text.setVisibility(View.GONE);
        btn4Image.setVisibility(View.GONE);
        divider1.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
        divider3.setVisibility(View.GONE);
        // Slots are filled in reverse view order: the first operation goes into btn3Text. With two
        // operations, btn3Text and btn2Text are shown with divider1 between them.
        final TextView[] alertButtons = new TextView[]{btn3Text, btn2Text, btn1Text};
        final View[] dividers = new View[]{divider1, divider2, divider3};
        List<OperationBtnListModel> operationBtnList = activityDetail.operationBtnList;
        if (operationBtnList == null || operationBtnList.isEmpty()) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        // With four or more entries, the overflow icon and divider3 are shown.
        btn4Image.setVisibility(activityDetail.operationBtnList.size() > 3 ? View.VISIBLE : View.GONE);
        divider3.setVisibility(activityDetail.operationBtnList.size() > 3 ? View.VISIBLE : View.GONE);

        btn4Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<OperationBtnListModel> btns = new ArrayList<>();
                // The popup receives a copy of every entry from index 3 onward, including any null
                // entries.
                btns.addAll(activityDetail.operationBtnList.subList((3), activityDetail.operationBtnList.size()));
                showOperationPopup(v, SDActivityDetailActivity.this, btns);
            }
        });
        for (int i = 0; i < activityDetail.operationBtnList.size(); i++) {
            final OperationBtnListModel operationBtn = activityDetail.operationBtnList.get(i);
            // A null entry is skipped but still takes its index. For example, a null at index 1
            // leaves btn2Text hidden and the entry at index 2 still goes to btn1Text.
            if (operationBtn == null) {
                continue;
            }
            // The method returns at index 3, so later entries appear only in the overflow popup.
            if (i > 2) { // 底部只能显示三个按钮
                return;
            }
            alertButtons[i].setVisibility(View.VISIBLE);
            if (i > 0) {
                // Divider i-1 separates slot i-1 from slot i, so the first slot never has a
                // separator before it.
                dividers[i - 1].setVisibility(View.VISIBLE);
            }
            alertButtons[i].setText(operationBtn.operationBtnDesc);
            alertButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is captured as final, so each button dispatches its own code even
                    // though the loop variable changes.
                    handleOperation(operationBtn.operationBtnCode);
                }
            });
        }

    }

    /**
     * Maps the status code to an icon. An unknown non-empty code leaves the icon visible with
     * whatever image it had before. An empty status uses INVISIBLE rather than GONE, so the header
     * layout keeps its space.
     */
    private void updateStatusIcon() {
        // 按活动状态展示图标
        if (!TextUtils.isEmpty(activityDetail.status)) {
            statusImage.setVisibility(View.VISIBLE);
            switch (activityDetail.status) {
                case "s0":
                    statusImage.setImageResource(R.mipmap.od_status_disposing);
                    break;
                case "s1":
                    statusImage.setImageResource(R.mipmap.od_status_ing);
                    break;
                case "s2":
                    statusImage.setImageResource(R.mipmap.od_status_finish);
                    break;
                case "s3":
                    statusImage.setImageResource(R.mipmap.od_status_uneffective);
                    break;
                case "s4":
                    statusImage.setImageResource(R.mipmap.od_status_start_wait);
                    break;
                case "s5":
                    statusImage.setImageResource(R.mipmap.od_status_cg);
                    break;
                case "s6":
                    statusImage.setImageResource(R.mipmap.od_status_stop);
                    break;
                case "s7":
                    statusImage.setImageResource(R.mipmap.od_status_terminate);
                    break;
                case "s12":
                    statusImage.setImageResource(R.mipmap.od_status_import_failed);
                    break;
                case "s9":
                    statusImage.setImageResource(R.mipmap.od_status_edite_failed);
                    break;
                default:
                    break;
            }
        } else {
            statusImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shared dispatcher for the bottom buttons and the overflow popup. "01" and unknown codes do
     * nothing. "02" opens the edit screen, "08" copies the coupon link, and "03", "05", "06" and
     * "07" first ask for confirmation.
     */
    private void handleOperation(String operation) {
        if ("01".equalsIgnoreCase(operation)) {// 01 不做处理
        } else if ("02".equalsIgnoreCase(operation)) {//活动编辑
            StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_MSOP051002),
                    getResources().getString(R.string.click_code_MSOP051002A),getResources().getString(R.string.click_code_MSOP051002A005));
            // The edit screen receives the current name, times, issue limit and status, plus the
            // nowDate extra unchanged.
            Bundle bundle = new Bundle();
            bundle.putString("activityCode", activityDetail.activityCode);
            bundle.putString("activityName", activityDetail.activityName);
            bundle.putString("nowDate", nowDate);
            bundle.putString("startTime", activityDetail.startTime);
            bundle.putString("endTime", activityDetail.endTime);
            bundle.putString("issueNum",activityDetail.activityTimesLimit);
            bundle.putString("status",activityDetail.status);
            openActivity(SDEditActivity.class, bundle);
            return;
        } else if ("03".equalsIgnoreCase(operation)) {//活动终止
            // The first argument is the operateState later sent to the server. The third argument
            // is the label used in the result toasts.
            showConfirmDialog(1, "确定终止当前活动？", "活动终止");
        } else if ("06".equalsIgnoreCase(operation)) {//活动暂停
            showConfirmDialog(2, "确定暂停当前活动？", "活动暂停");
        } else if ("07".equalsIgnoreCase(operation)) {//活动重启
            showConfirmDialog(3, "确定重启当前活动？", "活动重启");
        } else if ("05".equalsIgnoreCase(operation)) {//活动删除
            showConfirmDialog(4, "确定删除当前活动？", "删除活动");
        } else if ("08".equalsIgnoreCase(operation)) {// 复制领券链接
            // Sends a statistics click before the link request; the event codes come from string
            // resources.
            StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_MSOP051002),
                    getResources().getString(R.string.click_code_MSOP051002A),getResources().getString(R.string.click_code_MSOP051002A006));
            copyCouponLink();
        }
    }

    /**
     * Fills the coupon rows. Most rows are hidden when their value is empty, except the
     * usage-limit row.
     */
    private void bindCouponInfo() {
        if (!TextUtils.isEmpty(activityDetail.rewardAmount)) {
            couponAmountLayout.setVisibility(View.VISIBLE);
            // Amounts are shown with "元" appended, for example "10" as "10元".
            couponAmountText.setText(activityDetail.rewardAmount + "元");
        } else {
            couponAmountLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(activityDetail.couponType)) {
            // 1：云券 2：易券
            if ("1".equals(activityDetail.couponType)) {
                couponTypeLayout.setVisibility(View.VISIBLE);
                couponTypeText.setText("店铺云券");
            } else if ("2".equals(activityDetail.couponType)) {
                couponTypeLayout.setVisibility(View.VISIBLE);
                couponTypeText.setText("店铺易券");
            } else {
                couponTypeLayout.setVisibility(View.GONE);
            }
        } else {
            couponTypeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(activityDetail.discount)) {
            couponDiscountLayout.setVisibility(View.VISIBLE);
            // The discount is wrapped as text, so "8" shows as "打8折".
            couponDiscountText.setText("打" + activityDetail.discount + "折");
        } else {
            couponDiscountLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(activityDetail.baseAmount)) {
            useLimitLayout.setVisibility(View.VISIBLE);
            useLimitText.setText("订单满" + activityDetail.baseAmount + "元使用");
        } else {
            // An empty minimum amount keeps the row visible and shows "无使用限制" instead of hiding
            // it.
            useLimitLayout.setVisibility(View.VISIBLE);
            useLimitText.setText("无使用限制");
        }

        if (!TextUtils.isEmpty(activityDetail.peopleActivityTimesLimit)) {
            everyoneLimitLayout.setVisibility(View.VISIBLE);
            String peopleActivityTimesLimit = "";
            // Only "0" to "5" have labels. Any other non-empty value shows the row with empty
            // text.
            switch (activityDetail.peopleActivityTimesLimit) {
                case "0":
                    peopleActivityTimesLimit = "不限";
                    break;
                case "1":
                    peopleActivityTimesLimit = "一张";
                    break;
                case "2":
                    peopleActivityTimesLimit = "二张";
                    break;
                case "3":
                    peopleActivityTimesLimit = "三张";
                    break;
                case "4":
                    peopleActivityTimesLimit = "四张";
                    break;
                case "5":
                    peopleActivityTimesLimit = "五张";
                    break;
            }

            everyoneLimitText.setText(peopleActivityTimesLimit);
        } else {
            everyoneLimitLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(activityDetail.peopleDayTimesLimit)) {
            everyoneDayLimitLayout.setVisibility(View.VISIBLE);
            String peopleDayTimesLimit = "";

            // Same mapping as the per-activity limit, applied to the per-day limit.
            switch (activityDetail.peopleDayTimesLimit) {
                case "0":
                    peopleDayTimesLimit = "不限";
                    break;
                case "1":
                    peopleDayTimesLimit = "一张";
                    break;
                case "2":
                    peopleDayTimesLimit = "二张";
                    break;
                case "3":
                    peopleDayTimesLimit = "三张";
                    break;
                case "4":
                    peopleDayTimesLimit = "四张";
                    break;
                case "5":
                    peopleDayTimesLimit = "五张";
                    break;
            }
            everyoneDayLimitText.setText(peopleDayTimesLimit);
        } else {
            everyoneDayLimitLayout.setVisibility(View.GONE);
        }

        // 0固定时间 、 1动态时间
        if (!TextUtils.isEmpty(activityDetail.isDynamicTime)) {
            couponValidityLayout.setVisibility(View.VISIBLE);
            if ("0".equals(activityDetail.isDynamicTime)) {
                // Fixed validity shows start and end on two lines, separated by "~" and a newline.
                couponValidityText.setText(activityDetail.effectStartTime + "~\n" + activityDetail.effectEndTime);
            } else if ("1".equals(activityDetail.isDynamicTime)) {
                // Dynamic validity shows the validity length and the delay in days as sent by the
                // server, concatenated without formatting.
                couponValidityText.setText("动态时间" + activityDetail.dynamicTime +"天 ，动态延迟天数"+ activityDetail.dynamicDistanceTimeDelay+"天");
            } else {
                // Values other than "0" and "1" hide the validity row.
                couponValidityLayout.setVisibility(View.GONE);
            }
        }else {
            couponValidityLayout.setVisibility(View.GONE);
        }


        // The channel text from the server is shown as it is, with no mapping.
        if (!TextUtils.isEmpty(activityDetail.channelInfoDesc)) {
            couponUseChannelLayout.setVisibility(View.VISIBLE);
            couponUseChannelText.setText(activityDetail.channelInfoDesc);
        } else {
            couponUseChannelLayout.setVisibility(View.GONE);
        }

    }

    // 领取人群
    private void bindAssignedRole() {
        // Maps the role code to a label. Codes outside "0" to "6" keep the row visible with empty
        // text.
        if (!TextUtils.isEmpty(activityDetail.assignedRole)) {
            receiveObjectLayout.setVisibility(View.VISIBLE);
            String temp = "";
            // 1：仅限苏宁员工，0：不限，2：SUPER新人，3：SUPER正式会员，4：SUPER会员
            switch (activityDetail.assignedRole) {
                case "0":
                    temp = "不限";
                    break;
                case "1":
                    temp = "仅限苏宁员工";
                    break;
                case "2":
                    temp = "SUPER新人";
                    break;
                case "3":
                    temp = "SUPER正式会员";
                    break;
                case "4":
                    temp = "SUPER会员";
                    break;
                case "5":
                    temp = "校园用户（包含VIP）";
                    break;
                case "6":
                    temp = "校园VIP";
                    break;
                default:
                    break;
            }
            receiveObjectText.setText(temp);
        } else {
            receiveObjectLayout.setVisibility(View.GONE);
        }
    }

    // 营销区域
    private void bindShowArea() {
        // Maps the region code to a label. Some codes share a label, for example "1" and "21".
        // Codes without a case, such as "6" or "10", show the row with empty text.
        if (!TextUtils.isEmpty(activityDetail.showRegion)) {
            showAreaLayout.setVisibility(View.VISIBLE);
            String temp = "";
            switch (activityDetail.showRegion) {
                case "1":
                    temp = "商品详情页领券";
                    break;
                case "2":
                    temp = "链接领券";
                    break;
                case "3":
                    temp = "嗨购频道页领券";
                    break;
                case "4":
                    temp = "领券中心领券";
                    break;
                case "5":
                    temp = "苏宁推客";
                    break;
                case "7":
                    temp = "拼购渠道";
                    break;
                case "8":
                    temp = "拼购链接领券";
                    break;
                case "9":
                    temp = "拼购渠道+领券中心";
                    break;
                case "12":
                    temp = "线下领券";
                    break;
                case "13":
                    temp = "营销活动页";
                    break;
                case "14":
                    temp = "苏小团";
                    break;
                case "20":
                    temp = "小店店铺页";
                    break;
                case "21":
                    temp = "商品详情页领券";
                    break;
                case "22":
                    temp = "商品详情页+领券中心领券";
                    break;
                case "23":
                    temp = "通用券";
                    break;
                default:
                    break;
            }
            showAreaText.setText(temp);
        } else {
            showAreaLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a yes/no prompt. Only the confirm callback does anything; cancelling or dismissing
     * sends no request.
     */
    private void showConfirmDialog(final int operateState, String message, final String opreActicityFailed) {
        PromptDialog.Builder builder = new PromptDialog.Builder();
        builder.setData("", message, "确定", "取消", null);
        builder.setCancelable(true);
        builder.setCallback(new PromptDialog.GetAdavanceSuccessCallBack() {
            @Override
            public void getAdavanceSuccess() {
                // Each confirmed operation sends its own statistics click before the request,
                // using a different final event code per state.
                if (1 == operateState) {// 终止
                    StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_MSOP051002),
                            getResources().getString(R.string.click_code_MSOP051002A),getResources().getString(R.string.click_code_MSOP051002A002));
                } else if (2 == operateState) {// 暂停
                    StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_MSOP051002),
                            getResources().getString(R.string.click_code_MSOP051002A),getResources().getString(R.string.click_code_MSOP051002A001));
                } else if (3 == operateState) {// 重启
                    StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_MSOP051002),
                            getResources().getString(R.string.click_code_MSOP051002A),getResources().getString(R.string.click_code_MSOP051002A003));
                } else if (4 == operateState) {// 删除
                    StatisticsUtil.sendClickEvent(getResources().getString(R.string.click_code_MSOP051002),
                            getResources().getString(R.string.click_code_MSOP051002A),getResources().getString(R.string.click_code_MSOP051002A004));
                }
                // The request starts only after confirmation, with the same state and label passed
                // through.
                operateActivity(operateState, opreActicityFailed);
            }
        });
        showDialog(builder.build());
    }

    /**
     * A new popup is created on each overflow click. It lists the given operations and sends the
     * chosen code back through handleOperation.
     */
    private void showOperationPopup(View clickView, Context context, List<OperationBtnListModel> operationBtnList) {
        final DiscountOptPopupWindow discountOptPopupWindow = new DiscountOptPopupWindow(context);
        discountOptPopupWindow.setOperationBtns(operationBtnList);
        discountOptPopupWindow.setOnItemClickListener(new DiscountOptPopupWindow.OnItemOnClickListener() {
            @Override
            public void onClick(OperationBtnListModel model) {
                handleOperation(model.operationBtnCode);
            }
        });
        // The popup is anchored to the overflow icon with a fixed offset of 25 horizontally and
        // -10 vertically.
        discountOptPopupWindow.showPopupAt(clickView, 25, -10);
    }



    /**
     * Reloads the detail whenever a non-null discount operation event arrives, so the screen
     * reflects changes made elsewhere, such as on the edit screen. The event's contents are not
     * read.
     */
    public void onSuningEvent(DiscountOptEvent discountOptEvent){
        if(discountOptEvent == null) return;
        loadActivityDetail();
    }



    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Returns this activity for the base class.
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        // Returns null, so no statistics processor name is given for this screen.
        return null;
    }
}
