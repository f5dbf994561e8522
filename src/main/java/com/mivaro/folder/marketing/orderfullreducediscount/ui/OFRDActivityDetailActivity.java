/*
 * Shows the details of one order full-reduce discount activity and lets the user run the
 * operations the server offers for it. The activity code comes from the intent extras; loadDetail
 * queries the server and, on a "Y" returnFlag, stores the response in detailModel and statusFlag.
 * It then fills the page in four steps: base info, usage limits, goods scope and the bottom
 * operation buttons. Tapping a button opens a confirm dialog, which calls submitOperation. A
 * successful operation calls loadDetail again, so the status icon and the button row are rebuilt
 * from fresh server data.
 */
package com.mivaro.folder.marketing.orderfullreducediscount.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.model.ODOperationBtnModel;
import com.mivaro.folder.marketing.orderdiscount.tools.OfflineUtil;
import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.folder.marketing.orderfullreducediscount.adapter.OFRDActivityDesAdapter;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDActivityDetailResModel;
import com.mivaro.folder.marketing.orderfullreducediscount.model.OFRDOperationResultModel;
import com.mivaro.folder.marketing.orderfullreducediscount.task.OFRDActivityOperationTask;
import com.mivaro.folder.marketing.orderfullreducediscount.task.QueryActivityDetailTask;
import com.mivaro.folder.shop.darwinapplets.util.DPIUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

import java.util.List;

/**
 * Filename: OFRDActivityDetailActivity.java
 * Description: 订单满金额折活动详情页
 */

public class OFRDActivityDetailActivity extends OpenplatFormBaseActivity {
    private String activityCode;
    private ImageView backButton;
    private OpenplatFormLoadingView loadingView;
    /**
     * Set only by a successful detail response; every bind method reads it, so none of them may
     * run before loadDetail succeeds.
     */
    private OFRDActivityDetailResModel detailModel;
    private ImageView statusImage;
    private TextView activityNameText;
    private TextView createTimeText;
    private TextView effectiveTimeText;
    private TextView channelText;
    private RecyclerView descList;
    private OFRDActivityDesAdapter desAdapter;
    private LinearLayout limitContainer;
    private TextView limitText;
    private LinearLayout goodsContainer;
    private TextView goodsText;
    private RelativeLayout goodsRow;
    private ImageView goodsArrow;
    private LinearLayout bottomContainer;
    /**
     * Copied from detailModel.activityStatusFlag before the bind methods run, because
     * bindStatusIcon reads this field and not the model.
     */
    private String statusFlag;

    @Override
    protected void initData() {
        // If the intent has no extras, activityCode stays null and is passed to the query as is.
        // This method uses loadingView, so initView must already have run.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityCode = bundle.getString("activityCode");
        }
        loadingView.showLoading();
        loadDetail();
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        statusImage = (ImageView) findViewById(R.id.iv_order_activity_status);
        activityNameText = (TextView) findViewById(R.id.tv_activity_name);
        createTimeText = (TextView) findViewById(R.id.tv_activity_creat_time);
        effectiveTimeText = (TextView) findViewById(R.id.tv_activity_effective_time);
        channelText = (TextView) findViewById(R.id.tv_activity_channel);
        descList = (RecyclerView) findViewById(R.id.rv_activity_des);
        limitContainer = (LinearLayout) findViewById(R.id.ll_limit_content);
        limitText = (TextView) findViewById(R.id.tv_limit_content);
        goodsContainer = (LinearLayout) findViewById(R.id.ll_activity_goods);
        goodsText = (TextView) findViewById(R.id.tv_avtivity_goods);
        goodsRow = (RelativeLayout) findViewById(R.id.rl_activity_goods);
        goodsArrow = (ImageView) findViewById(R.id.iv_avtivity_goods);
        bottomContainer = (LinearLayout) findViewById(R.id.ll_bottom);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });

        loadingView.setNoMoreMessage(getString(R.string.not_data_openplatform));
        loadingView.setFailMessage(getString(R.string.network_error_openplatform));
        // Both the error state and the empty state retry the same way: show the loading view and
        // send the detail query again.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadDetail();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadDetail();
            }
        });

    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.ofrd_activity_detail;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 查询活动详情
     */
    private void loadDetail() {
        // Stays empty unless the account is an offline (square) store; the query is then sent with
        // the empty code.
        String offlineCode = "";
        if (YTLoginInfoUtils.isSquareSupplier(this)) {
            offlineCode = OfflineUtil.getInstance().getStoreCode4(this);
        }
        // The query carries the store code and the activity code, and it runs every time the page
        // is entered, retried or refreshed after an operation.
        YunTaiNetTask net = new QueryActivityDetailTask(offlineCode, activityCode);
        net.setOnCallback(new AjaxCallBackWrapper<OFRDActivityDetailResModel>(this) {
            @Override
            public void handleErrorType(int netCode) {
                loadingView.showFail();
            }

            @Override
            public void handleResult(OFRDActivityDetailResModel bean) {
                // The loading view is hidden before the result is checked; on a non-"Y" flag it is
                // shown again in its empty state, which can be tapped to retry.
                loadingView.hide();
                if (bean != null && "Y".equals(bean.returnFlag)) {
                    detailModel = bean;
                    statusFlag = detailModel.activityStatusFlag;
                    bindBaseInfo();
                    bindLimitInfo();
                    bindGoodsScope();
                    bindOperationButtons();
                } else {
                    loadingView.showNoMore();
                }
            }
        });
        net.start();
    }

    private void bindBaseInfo() {
        // The status icon is bound first; it depends on statusFlag, which was set just before this
        // method was called.
        bindStatusIcon();
        activityNameText.setText(TextUtils.isEmpty(detailModel.activityName) ? "" : detailModel.activityName);
        createTimeText.setText(TextUtils.isEmpty(detailModel.createTime) ? "" : detailModel.createTime);
        // The effective period is shown only when both start and end times are present, formatted
        // into a two-placeholder string; if either is missing the text is cleared.
        if (!TextUtils.isEmpty(detailModel.startTime) && !TextUtils.isEmpty(detailModel.endTime)) {
            String content = getResources().getString(R.string.od_activity_effective_time);
            content = String.format(content, detailModel.startTime, detailModel.endTime);
            effectiveTimeText.setText(content);
        } else {
            effectiveTimeText.setText("");
        }

        channelText.setText(TextUtils.isEmpty(detailModel.channelInfoDesc) ? "" : detailModel.channelInfoDesc);

        desAdapter = new OFRDActivityDesAdapter(this, detailModel.activityMiaoshuList);
        // Vertical scrolling of the description list itself is turned off, so it never scrolls
        // independently of the page.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        descList.setLayoutManager(manager);
        descList.setAdapter(desAdapter);
    }

    /**
     * 绑定商品范围
     */
    private void bindGoodsScope() {
        // An empty scope type hides the goods section. Type "1" shows the all-goods text with no
        // arrow. Type "2" shows the appointed-goods text and the arrow, and makes the row open the
        // goods list. Any other value leaves the section visible with its text unchanged.
        if (!TextUtils.isEmpty(detailModel.productScopeType)) {
            goodsContainer.setVisibility(View.VISIBLE);
            if ("1".equals(detailModel.productScopeType)) {
                goodsArrow.setVisibility(View.GONE);
                goodsText.setText(getResources().getString(R.string.od_all_store_goods));
            } else if ("2".equals(detailModel.productScopeType)) {
                goodsArrow.setVisibility(View.VISIBLE);
                goodsText.setText(getResources().getString(R.string.od_appoint_store_goods));
                // The click opens the goods list with the model's own activity code, which
                // OFRDActivityGoodsActivity reads from the "activityCode" extra.
                goodsRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("activityCode", detailModel.activityCode);
                        openActivity(OFRDActivityGoodsActivity.class, bundle);
                    }
                });
            }
        } else {
            goodsContainer.setVisibility(View.GONE);
        }
    }

    private void bindLimitInfo() {
        //活动时间是否有限制 是否限制 null N 没有限制; Y 有限制;
        String timeLimit = "";
        // An empty isLimit counts the same as "N"; any value other than N or Y (case ignored)
        // leaves the time-limit text empty.
        if (TextUtils.isEmpty(detailModel.isLimit)
                || "N".equalsIgnoreCase(detailModel.isLimit)) {
            timeLimit = getResources().getString(R.string.od_activity_no_limit);
        } else if ("Y".equalsIgnoreCase(detailModel.isLimit)) {
            timeLimit = getResources().getString(R.string.od_activity_limit);
        }

        String totalTimesLimit = "";
        if (!TextUtils.isEmpty(detailModel.activityTimesLimit)) {
            totalTimesLimit = String.format(getResources().getString(R.string.od_activity_total_times), detailModel.activityTimesLimit);
        }

        String peopleTimesLimit = "";
        if (!TextUtils.isEmpty(detailModel.peopleActivityTimesLimit)) {
            peopleTimesLimit = String.format(getResources().getString(R.string.od_activity_user_limit_times), detailModel.peopleActivityTimesLimit);
        }

        String peopleDayTimesLimit = "";
        if (!TextUtils.isEmpty(detailModel.peopleDayTimesLimit)) {
            peopleDayTimesLimit = String.format(getResources().getString(R.string.od_activity_user_day_limit_times), detailModel.peopleDayTimesLimit);
        }

        // Parts are joined with a full-width comma, and empty parts are skipped. For example,
        // isLimit "Y", a total limit of 100 and a per-user limit of 2 give the limited text, then
        // the total-times text, then the per-user text. If every part is empty, the section is
        // hidden.
        String content = (TextUtils.isEmpty(timeLimit) ? "" : timeLimit)
                + (TextUtils.isEmpty(totalTimesLimit) ? "" : "，" + totalTimesLimit)
                + (TextUtils.isEmpty(peopleTimesLimit) ? "" : "，" + peopleTimesLimit)
                + (TextUtils.isEmpty(peopleDayTimesLimit) ? "" : "，" + peopleDayTimesLimit);
        if (!TextUtils.isEmpty(content)) {
            limitContainer.setVisibility(View.VISIBLE);
            limitText.setText(content);
        } else {
            limitContainer.setVisibility(View.GONE);
        }
    }

    private void bindStatusIcon() {
        // An empty flag keeps the space taken but hides the icon (INVISIBLE, not GONE), so the
        // layout does not shift.
        if (!TextUtils.isEmpty(statusFlag)) {
            statusImage.setVisibility(View.VISIBLE);
            switch (statusFlag) {
                case "cg":
                    statusImage.setImageResource(R.mipmap.od_status_cg);
                    break;
                case "yzz":
                    statusImage.setImageResource(R.mipmap.od_status_terminate);
                    break;
                case "yzt":
                    statusImage.setImageResource(R.mipmap.od_status_stop);
                    break;
                case "yjs":
                    statusImage.setImageResource(R.mipmap.od_status_finish);
                    break;
                case "jxz":
                    statusImage.setImageResource(R.mipmap.od_status_ing);
                    break;
                case "dks":
                    statusImage.setImageResource(R.mipmap.od_status_start_wait);
                    break;
                case "clz":
                    statusImage.setImageResource(R.mipmap.od_status_disposing);
                    break;
                // An unrecognised code still makes the icon visible but sets no new image, so
                // whatever image the view already holds stays shown.
                default:
                    break;
            }
        } else {
            statusImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定底部按钮
     */
    private void bindOperationButtons() {
        if (detailModel != null) {
            List<ODOperationBtnModel> buttons = detailModel.operationBtnList;
            // Old buttons are cleared first, because this runs again after every successful
            // operation and would otherwise append a second row.
            bottomContainer.removeAllViews();
            if (buttons != null && buttons.size() > 0) {
                bottomContainer.setVisibility(View.VISIBLE);
                for (int i = 0; i < buttons.size(); i++) {
                    ODOperationBtnModel button = buttons.get(i);
                    // Width 0 combined with weight 1 below makes every button take an equal share
                    // of the row, each 49 dp tall.
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, DPIUtil.dip2px(getApplicationContext(), 49));
                    TextView buttonText = new TextView(getApplicationContext());
                    buttonText.setText(button.operationBtnDesc);
                    // The button code is stored as the view's tag, and the click handler reads it
                    // back to decide which confirm dialog to open.
                    buttonText.setTag(button.operationBtnCode);
                    buttonText.setGravity(Gravity.CENTER);
                    buttonText.setTextSize(16);
                    buttonText.setTypeface(Typeface.DEFAULT_BOLD);
                    int btnColor = getApplicationContext().getResources().getColor(R.color.surchargerate_color_007eff);
                    buttonText.setTextColor(btnColor);
                    buttonText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is cast to String; codes other than "03", "06" and "07" do
                            // nothing when tapped. Each handled code passes its numeric value (3,
                            // 6 or 7) to the dialog.
                            switch ((String) v.getTag()) {
                                case "03"://终止(终止活动)
                                    showConfirmDialog(3, "确定终止当前活动？");
                                    break;
                                case "06"://暂停(暂停活动)
                                    showConfirmDialog(6, "确定暂停当前活动？");
                                    break;
                                case "07"://重启(重启活动)
                                    showConfirmDialog(7, "确定重启当前活动？");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

                    textParams.weight = 1;
                    bottomContainer.addView(buttonText, textParams);
                    //分割线，最后一个按钮右边不添加分割线
                    if (i < buttons.size() - 1) {
                        // Each divider is 1 dp wide and 20 dp tall, centered vertically. With
                        // three buttons the row holds five children: button, divider, button,
                        // divider, button.
                        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DPIUtil.dip2px(getApplicationContext(), 1), DPIUtil.dip2px(getApplicationContext(), 20));
                        View lineView = new View(getApplicationContext());
                        lineParams.gravity = Gravity.CENTER_VERTICAL;
                        lineView.setBackgroundColor(getResources().getColor(R.color.surchargerate_color_f2f2f2));
                        bottomContainer.addView(lineView, lineParams);
                    }
                }
            } else {
                bottomContainer.setVisibility(View.GONE);
            }
        } else {
            bottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 配置操作
     */
    private void submitOperation(final int operateType, final String toastMessage) {
        // A progress dialog covers the request; both callbacks close it before showing the result
        // toast.
        setProgressDialog();
        String offlineCode = "";
        if (YTLoginInfoUtils.isSquareSupplier(this)) {
            offlineCode = OfflineUtil.getInstance().getStoreCode4(this);
        }
        // The operation is sent with the activity code from the loaded model, so this relies on
        // detailModel having been set by a successful detail query.
        YunTaiNetTask net = new OFRDActivityOperationTask(detailModel.activityCode, offlineCode, operateType);
        net.setOnCallback(new AjaxCallBackWrapper<OFRDOperationResultModel>(this) {
            @Override
            public void handleErrorType(int netCode) {
                stopProgressDialog();
                showGravityToast(toastMessage + "失败");
            }

            @Override
            public void handleResult(OFRDOperationResultModel bean) {
                stopProgressDialog();
                // Unlike the detail query, this returnFlag check ignores case.
                if (bean != null && "Y".equalsIgnoreCase(bean.returnFlag)) {
                    Toast.makeText(OFRDActivityDetailActivity.this, toastMessage + "成功", Toast.LENGTH_SHORT).show();
                    // The detail is reloaded without showing the loading view, so the page stays
                    // visible while its status and buttons refresh.
                    loadDetail();
                } else {
                    Toast.makeText(OFRDActivityDetailActivity.this, toastMessage + "失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        net.start();
    }

    private void showConfirmDialog(final int operateType, String message) {
        PromptDialog.Builder builder = new PromptDialog.Builder();
        // The dialog has an empty title, the given message, and confirm and cancel buttons; only
        // confirming triggers the callback.
        builder.setData("", message, "确定", "取消", null);
        builder.setCancelable(true);
        builder.setCallback(new PromptDialog.GetAdavanceSuccessCallBack() {
            @Override
            public void getAdavanceSuccess() {
                // Dialog types map to the operation codes sent to the server: 3 becomes 1
                // (terminate), 6 becomes 2 (pause) and 7 becomes 3 (restart). For example, tapping
                // a button tagged "06" opens the pause prompt, and confirming it submits
                // operateType 2.
                if (3 == operateType) {
                    submitOperation(1, "活动终止");
                } else if (6 == operateType) {
                    submitOperation(2, "活动暂停");
                } else if (7 == operateType) {
                    submitOperation(3, "活动重启");
                }
            }
        });
        showDialog(builder.build());
    }
}
