/*
 * Shows one order's detail and lets a reviewer approve or reject a pending order. initData reads
 * "orderId" from the intent, and loadDetail fetches the order through EMOrderController.
 * detailCallback fills the views, stores the result in orderDesc and calls getStatusText to choose
 * which panels match the status. The radio group switches between approving, where the goods
 * adapter handles per-item prices and reports the total back, and rejecting with a typed reason.
 * submit checks the input and sends the decision built from orderDesc. commitCallback posts
 * EMDescCommitEvent and closes the screen on success. orderDesc is null until the first successful
 * load, and the click handlers and submit all read it.
 */
package com.mivaro.folder.marketing.engineeringmachine.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.engineeringmachine.adapter.EMGoodsAdapter;
import com.mivaro.folder.marketing.engineeringmachine.base.BaseActivity;
import com.mivaro.folder.marketing.engineeringmachine.event.EMDescCommitEvent;
import com.mivaro.folder.marketing.engineeringmachine.model.EMBaseResultBean;
import com.mivaro.folder.marketing.engineeringmachine.model.EMGoodsInfo;
import com.mivaro.folder.marketing.engineeringmachine.model.EMOrderDescResult;
import com.mivaro.folder.marketing.engineeringmachine.present.EMOrderController;
import com.mivaro.folder.marketing.marketingment.utils.CommonUtil;
import com.mivaro.folder.marketing.marketingment.utils.EmptyUtil;
import com.mivaro.folder.marketing.orderdiscount.widget.PromptDialog;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.YunXinChatBaseUtils;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMOrderDescActivity extends BaseActivity {

    /**
     * Set from the intent extra and reused by the retry listeners and by submit, which does
     * nothing while it is null.
     */
    private String orderId;
    private TextView tvOrderId;
    private TextView tvOrderTime;
    private TextView tvOrderCheckTime;

    private TextView tvContact;
    private LinearLayout layoutAgree;//同意
    private TextView tvOrderCopy;
    private LinearLayout layoutNotAgree;//驳回
    private EditText etNotAgree;
    private TextView tvOrderAmount;
    private TextView tvOrderCarriage;
    private TextView tvOrderStatus;//订单状态 "0","待审核","1","已通过","2","已驳回","3","已取消"
    private OpenplatFormLoadingView loadingView;
    public EMGoodsAdapter adapter;

    private TextView tvInputNum;//已输入字数


    private RadioGroup radioGroupAgree;
    private RecyclerView recyclerProducts;
    private LinearLayout layoutTransaction;
    private TextView tvTransactionOrderAmount;
    private TextView tvTransactionCarriage;

    /**
     * Null until a load succeeds; the overlay click and submit both check for null before reading
     * it.
     */
    private EMOrderDescResult orderDesc;//记住当前的订单状态信息
    private LinearLayout layoutCheckContentNum;//输入字数

    /**
     * Handed to the adapter so it can push a recomputed total into tvTransactionOrderAmount.
     */
    private CountAmountCallback countAmountCallback;//计算总和的回调
    private TextView tvCommit;//提交按钮
    /**
     * Shown only for rejected orders, where the reason field is disabled; tapping it opens a
     * dialog with the full stored reason.
     */
    private View etNotAgreeClickView;


    /**
     * Lets the goods adapter report a total as ready-to-display text; the activity only shows it
     * and does no arithmetic.
     */
    public interface CountAmountCallback {
        void countAmount(String amount);
    }

    @Override
    protected int getContentView() {
        return R.layout.em_activity_order_desc;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        super.getSelfActivity();
        return this;
    }

    @Override
    protected void initView() {//无联系人
        // The contact row and the order_check block are hidden no matter what the order status is.
        findViewById(R.id.contact_ll).setVisibility(View.GONE);
        findViewById(R.id.order_check).setVisibility(View.GONE);
        tvOrderId = (TextView) findViewById(R.id.tv_orderid);
        tvOrderTime = (TextView) findViewById(R.id.tv_ordertime);
        tvOrderCheckTime = (TextView) findViewById(R.id.tv_orderchecktime);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        layoutAgree = (LinearLayout) findViewById(R.id.layout_agree);
        tvOrderCopy = (TextView) findViewById(R.id.order_copy);
        layoutNotAgree = (LinearLayout) findViewById(R.id.layout_not_agree);
        etNotAgree = (EditText) findViewById(R.id.et_not_agree);
        tvOrderAmount = (TextView) findViewById(R.id.order_amount);
        tvOrderCarriage = (TextView) findViewById(R.id.order_carriage);
        recyclerProducts = (RecyclerView) findViewById(R.id.products);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        layoutTransaction = (LinearLayout) findViewById(R.id.transaction_ll);
        tvTransactionOrderAmount = (TextView) findViewById(R.id.transaction_order_amount);
        tvTransactionCarriage = (TextView) findViewById(R.id.transaction_order_carriage);
        tvCommit = (TextView) findViewById(R.id.tv_commit);

        radioGroupAgree = (RadioGroup) findViewById(R.id.radiogroup_agree);
        tvInputNum = (TextView) findViewById(R.id.inputnum);
        layoutCheckContentNum = (LinearLayout) findViewById(R.id.checkcontentnum);
        etNotAgreeClickView = findViewById(R.id.et_not_agree_click_view);
        radioGroupAgree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//同意 不同意
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than radio_agree counts as a rejection: the reason panel is
                // shown and editable and the transaction panel is hidden, and choosing agree does
                // the reverse.
                layoutNotAgree.setVisibility(checkedId == R.id.radio_agree ? View.GONE : View.VISIBLE);
                layoutTransaction.setVisibility(checkedId == R.id.radio_agree ? View.VISIBLE : View.GONE);
                etNotAgree.setEnabled(checkedId != R.id.radio_agree);
                // Each item's agree flag is set to the current choice so the adapter redraws its
                // rows for that mode. Before the detail loads, orderDesc is null and only the
                // panels change.
                if (orderDesc != null && orderDesc.getDetailList() != null) {//期间的按钮相互切换通知
                    for (EMGoodsInfo info : orderDesc.getDetailList()) {
                        info.setAgreeOrNOt(checkedId == R.id.radio_agree);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter = new EMGoodsAdapter(1,this);

        final LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerProducts.setLayoutManager(manager);

        countAmountCallback = new CountAmountCallback() {
            @Override
            public void countAmount(final String amount) {
                tvTransactionOrderAmount.setText(amount);
            }
        };
        // The callback is set before the adapter is attached, so any total the adapter computes
        // already reaches tvTransactionOrderAmount.
        adapter.setCountCallback(countAmountCallback);
        recyclerProducts.setAdapter(adapter);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.emorderdesc_loading);

        // The fail state and the no-more state show the same message, and both retry by reloading
        // the stored orderId with the spinner.
        loadingView.setNoMoreMessage(getString(R.string.od_cegm_search_err));
        loadingView.setFailMessage(getString(R.string.od_cegm_search_err));

        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadDetail(orderId, true);
            }

            @Override
            public void onNoMoreLister() {
                loadDetail(orderId, true);
            }
        });

        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the chat with the member number, order id, order time and the B2C order
                // number of the first item, so it needs a loaded order that has at least one item.
                YunXinChatBaseUtils.startPointChat(EMOrderDescActivity.this, orderDesc.getMemNo(), orderDesc.getOrderid(),
                        orderDesc.getOrdertime(), orderDesc.getDetailList().get(0).getB2corderno());
            }
        });

        tvOrderCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the loaded order's id; this needs orderDesc to be set.
                CommonUtil.copyToClipboard(getApplicationContext(), orderDesc.getOrderid(), true);
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit(true);
            }
        });

        findViewById(R.id.em_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the raw character count of the reason, spaces included. It also updates
                // when detailCallback writes the stored reason into the field.
                if (s != null) {
                    tvInputNum.setText(s.length() + "");
                } else {
                    tvInputNum.setText( "0");
                }
            }
        };

        etNotAgree.addTextChangedListener(watcher);

    }

    @Override
    protected void initData() {
        etNotAgreeClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reacts only for status "2". The dialog shows the stored checkcent text with a
                // single close button and no other action.
                if (orderDesc!=null&&"2".equals(orderDesc.getConfirmstatus())) {
                    PromptDialog.Builder builder = new PromptDialog.Builder();
                    builder.setData("驳回原因", orderDesc.getCheckcent(),"关闭",null,null);
                    PromptDialog dialog = builder.build();
                    showDialog(dialog);
                }
            }
        });
        // The id is stored in the field before loading so that retries and submit use the same
        // order.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getExtras().getString("orderId");

            loadDetail(orderId, true);

        }

    }

    /**
     * Besides returning the label, this first resets every status-dependent widget: the approve
     * and reason panels hidden, the transaction panel shown, commit invisible and disabled, the
     * reason editable. Each case then changes only its own widgets, so a reload leaves nothing
     * from an earlier status. Only "0" shows the approve controls and enables commit. For example,
     * "2" hides the transaction panel and shows the reason read-only with its overlay. An
     * unrecognized code returns "" and keeps the defaults.
     */
    public String getStatusText(String status) {//订单状态 "0","待审核","1","已通过","2","已驳回","3","已取消"
        String statusDesc = "";
        layoutAgree.setVisibility(View.GONE);
        layoutNotAgree.setVisibility(View.GONE);
        layoutTransaction.setVisibility(View.VISIBLE);
        tvCommit.setVisibility(View.INVISIBLE);
        layoutCheckContentNum.setVisibility(View.VISIBLE);
        tvCommit.setEnabled(false);
        etNotAgree.setEnabled(true);
        etNotAgreeClickView.setVisibility(View.GONE);

        switch (status) {
            case "0":
                statusDesc = "待审核";
                layoutAgree.setVisibility(View.VISIBLE);
                tvCommit.setVisibility(View.VISIBLE);
                tvCommit.setEnabled(true);
                break;
            case "1":
                statusDesc = "已通过";

                break;
            case "2":
                statusDesc = "已驳回";
                layoutTransaction.setVisibility(View.GONE);
                layoutNotAgree.setVisibility(View.VISIBLE);
                layoutCheckContentNum.setVisibility(View.GONE);
                etNotAgree.setEnabled(false);
                etNotAgreeClickView.setVisibility(View.VISIBLE);
                break;
            case "3":
                statusDesc = "已取消";
                layoutNotAgree.setVisibility(View.GONE);
                layoutTransaction.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        return statusDesc;
    }


    /**
     * Receives the detail response for loadDetail. A backend error switches the loading view to
     * its fail state, whose listener retries.
     */
    AjaxCallBack detailCallback = new AjaxCallBackWrapper<EMOrderDescResult>(this) {
        @Override
        public void handleErrorType(int errorType) {//后台返回错误
            loadingView.showFail();
        }

        @Override
        public void handleResult(EMOrderDescResult orderDescResult) {
            // Only returnFlag "Y" counts as success. orderDesc is stored before the views are
            // filled, so handlers that fire afterwards see the new order.
            if (orderDescResult != null && "Y".equals(orderDescResult.getReturnFlag())) {//后台请求成功
                loadingView.hide();
                orderDesc = orderDescResult;
                tvOrderId.setText(orderDescResult.getOrderid());
                tvOrderTime.setText(orderDescResult.getOrdertime());
                tvOrderCheckTime.setText(orderDescResult.getConfirmtime());
                tvOrderAmount.setText(orderDescResult.getTotalPayment());
                tvOrderCarriage.setText(orderDescResult.getCountFreight());
                // This must run before the order amount check below, because it resets the
                // transaction panel to visible and would undo that hide.
                tvOrderStatus.setText(getStatusText(orderDescResult.getConfirmstatus()));
                tvTransactionCarriage.setText(orderDescResult.getCountFreight());
                etNotAgree.setText(orderDescResult.getCheckcent());
                tvTransactionOrderAmount.setText(orderDescResult.getOrderamount());
                List<EMGoodsInfo> infos = orderDescResult.getDetailList();
                if (infos != null) {
                    // Every item starts in agree mode and is given the order's status to pass on
                    // to the adapter.
                    for (EMGoodsInfo info : infos) {
                        info.setAgreeOrNOt(true);//默认选中
                        info.setConfirmstatus(orderDescResult.getConfirmstatus());
                    }
                }
                adapter.setGoodsList(infos);
                // An empty order amount hides the transaction panel for every status, overriding
                // what getStatusText chose.
                if (TextUtils.isEmpty(orderDescResult.getOrderamount())) {
                    layoutTransaction.setVisibility(View.GONE);
                }

            } else {//数据错误  显示加载失败，点击重新加载
                loadingView.showFail();
            }

        }
    };

    /**
     * Handles the submit response. Every outcome hides the loading view that submit showed.
     */
    AjaxCallBack commitCallback = new AjaxCallBackWrapper<EMBaseResultBean>(this) {
        @Override
        public void handleErrorType(int errorType) {//后台返回错误
            loadingView.hide();
            Toast.makeText(getApplicationContext(), "审核提交失败!", Toast.LENGTH_LONG).show();
        }

        @Override
        public void handleResult(EMBaseResultBean resultBean) {
            loadingView.hide();
            if (resultBean != null) {
                // On "Y", EMDescCommitEvent is posted on the default bus before the screen closes,
                // so listeners can react to the completed review.
                if ("Y".equals(resultBean.returnFlag)) {
                    Toast.makeText(getApplicationContext(), "审核提交成功!", Toast.LENGTH_LONG).show();

                    EventBus.getDefault().post(new EMDescCommitEvent());
                    finish();
                } else {
                    // Uses the server's errorMsg when there is one and a generic message
                    // otherwise. The screen stays open, so the reviewer can try again.
                    Toast.makeText(getApplicationContext(), !TextUtils.isEmpty(resultBean.errorMsg) ? resultBean.errorMsg : "审核提交失败!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "审核提交失败!", Toast.LENGTH_LONG).show();
            }


        }
    };


    /**
     * Only shows the spinner when asked (every caller here passes true); the result arrives in
     * detailCallback.
     */
    void loadDetail(String orderId, boolean needLoadingView) {
        if (needLoadingView) {
            loadingView.showLoading();
        }
        EMOrderController.getInstance().requestOrderDetail(detailCallback,orderId);
    }

    /**
     * Does nothing unless the order id is known and the loaded order is still pending ("0"), so a
     * second tap after a status change does nothing.
     */
    void submit(boolean needLoadingView) {//提交按钮
        if (orderId == null) {
            return;
        }
        if(orderDesc == null || !"0".equals(orderDesc.getConfirmstatus())) return;
        String status;
        String reason = null;
        List<Map<String, String>> confirmGoods = null;
        // For approval, every item must have a modified unit price. The first item without one
        // stops the whole submit with a toast and sends nothing. Each item becomes a map with
        // modifyprice, salenum and orderitemid. A null detail list sends an empty list.
        if (radioGroupAgree.getCheckedRadioButtonId() == R.id.radio_agree) {//同意
            status = "1";

            confirmGoods = new ArrayList<>();
            List<EMGoodsInfo> infos = orderDesc.getDetailList();
            if (infos != null) {
                for (EMGoodsInfo info : infos) {
                    if (TextUtils.isEmpty(info.getModifunitprice())) {
                        Toast.makeText(getApplicationContext(), "请填写成交价格!",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    Map<String, String> confirmGood = new HashMap<>();
                    confirmGood.put("modifyprice", info.getModifunitprice());
                    confirmGood.put("salenum", info.getSalenum());
                    confirmGood.put("orderitemid", info.getOrderitemid());
                    confirmGoods.add(confirmGood);
                }
            }
        } else {//不同意
            // For rejection, the reason must not be blank: "   " fails the trimmed check.
            // confirmGoods stays null, so no list is sent.
            status = "2";
            reason = etNotAgree.getText().toString();
            if (EmptyUtil.isEmptyString(reason) || (EmptyUtil.isEmptyString(reason.trim()))) {
                Toast.makeText(getApplicationContext(), "请填写驳回内容!", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // The spinner starts only after validation passes, so a validation toast never leaves it
        // spinning.
        if (needLoadingView) {
            loadingView.showLoading();
        }
        EMOrderController.getInstance().submitAudit(commitCallback,orderId, status, reason, confirmGoods);


    }

}
