/*
 * Collects and validates the instalment plan for a write-off that creates an order, then submits
 * it. initData reads the code and the ReqVerificationModel from the intent and loads them into the
 * two lists the RecyclerView adapter draws. Pressing the header's submit text clears focus from
 * the adapter's amount field, then runs submitStages. submitStages checks the model's amounts,
 * posts the stages as JSON through O2OWriteOffController, and on success opens
 * O2OConfirmVerificationSubsectionActivtiy and finishes.
 */
package com.mivaro.o2o.module.writeoff.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.writeoff.adapter.O2OSubWriteOffAdapter;
import com.mivaro.o2o.module.writeoff.controller.O2OWriteOffController;
import com.mivaro.o2o.module.writeoff.model.confirmverification.ConfirmVerificationModel;
import com.mivaro.o2o.module.writeoff.model.reqverification.ReqVerificationList;
import com.mivaro.o2o.module.writeoff.model.reqverification.ReqVerificationModel;
import com.mivaro.openplatform.component.wiget.KeyboardChangeListener;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 口令核销分期
 */

public class O2OSubWriteOffActivity extends O2OBaseActivity {

    /**
     * Root layout; touching it clears the amount field's focus, like touching the list.
     */
    private LinearLayout containerView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private O2OSubWriteOffAdapter adapter;
    private HeaderBuilder headerBuilder;

    /**
     * Write-off code from the intent; sent with the stages and passed on to the next screen.
     */
    private String vCode;
    /**
     * Source of every amount submitStages checks; it is read from here, not from the adapter
     * lists.
     */
    private ReqVerificationModel verificationModel;
    /**
     * Lower bound for the contract amount and for each stage: "0.00" fails, "0.01" passes.
     */
    private BigDecimal minAmount = new BigDecimal("0.01");

    /**
     * Backing lists handed to the adapter in initRecyclerView; filled once by loadStageData.
     */
    private List<ReqVerificationList> stageNumList = new ArrayList<>();
    private List<ReqVerificationModel> verificationModels = new ArrayList<>();

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_sub_write_off);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        vCode = getIntent().getStringExtra("vCode");
        verificationModel = (ReqVerificationModel) getIntent().getSerializableExtra("data");
        // loadStageData calls adapter.notifyDataSetChanged, so it relies on initView having
        // already built the adapter.
        loadStageData();
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.o2o_click_code_msop025003);
    }

    @Override
    public int getContentView() {
        return R.layout.activtiy_sub_write_off_o2o;
    }

    @Override
    protected void initView() {
        containerView = (LinearLayout) findViewById(R.id.container_view);
        initHeader();

        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops focus from the amount field and hides its keyboard as the screen goes away.
        clearEditFocus();
    }


    /**
     * Hides the soft keyboard by the field's window token.
     */
    private void hideKeyboard12(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Checks run in a fixed order, and the first that fails shows a toast and returns with nothing
     * sent. Contract amount must be at least 0.01 and above the expand amount. There must be at
     * least one stage, each at least 0.01. The stage sum must equal the post-preferential amount.
     * Only then is the request sent.
     */
    private void submitStages() {
        String isCreateOrder = verificationModel.getIsCreateOrder();
        String commdityCode = verificationModel.getCommdityCode();
        String expandAmount = verificationModel.getExpandAmount();
        String orderItemNo = verificationModel.getOrderItemNo();
        String contractAmount = verificationModel.getContractAmount();
        String postPreferentialAmount = verificationModel.getPostPreferentialAmount();

        // A null amount becomes the text "null" and an unparseable one throws; both are caught and
        // leave zero, which then fails the minimum check.
        BigDecimal contractAmountBigDecimal = new BigDecimal(String.valueOf(0));
        try {
            contractAmountBigDecimal = new BigDecimal(String.valueOf(contractAmount));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (contractAmountBigDecimal.compareTo(minAmount) < 0) {
            showGravityToast(R.string.o2o_write_off_please_enter_mony);
            return;
        }

        // Parsed the same way; an unreadable expand amount counts as zero.
        BigDecimal expandAmountBigDecimal = new BigDecimal(String.valueOf(0));
        try {
            expandAmountBigDecimal = new BigDecimal(String.valueOf(expandAmount));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 合同金额须大于膨胀金额
        if (contractAmountBigDecimal.compareTo(expandAmountBigDecimal) <= 0) {
            showGravityToast(R.string.o2o_write_off_please_th_dk);
            return;
        }

        // Stages come from the model itself, so an empty or null list stops the submit here.
        List<ReqVerificationList> verificationLists = verificationModel.getStageNumList();
        if (verificationLists == null || verificationLists.isEmpty()) {
            showGravityToast(R.string.o2o_write_off_number_periods_not);
            return;
        }

        // 每期金额不得低于最小金额
        String stageNum;
        String money;
        // Stops at the first stage under 0.01 and names its stage number in the toast.
        for (ReqVerificationList stage : verificationLists) {
            stageNum = stage.getStageNum();
            money = stage.getMoney();

            BigDecimal moneyBigDecimal = new BigDecimal(String.valueOf(0));
            try {
                moneyBigDecimal = new BigDecimal(String.valueOf(money));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (moneyBigDecimal.compareTo(minAmount) < 0) {
                showGravityToast(String.format(getString(R.string.o2o_write_off_each_stage_little_money), stageNum));
                return;
            }
        }

        // Sums every stage, counting unreadable amounts as zero, e.g. "30.00" + "50.00" gives
        // 80.00.
        BigDecimal totalAmount = new BigDecimal(String.valueOf(0));
        for (ReqVerificationList info : verificationLists) {
            String stageMoney = info.getMoney();
            BigDecimal moneyBigDecimal = new BigDecimal(String.valueOf(0));
            try {
                moneyBigDecimal = new BigDecimal(String.valueOf(stageMoney));
            } catch (Exception e) {
                e.printStackTrace();
            }
            totalAmount = totalAmount.add(moneyBigDecimal);
        }

        // 各期金额之和须等于优惠后金额
        BigDecimal orderMoneyBigDecimal = new BigDecimal(String.valueOf(0));
        try {
            orderMoneyBigDecimal = new BigDecimal(String.valueOf(postPreferentialAmount));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // compareTo ignores scale, so 100 and 100.00 match. With stages 60.00 + 50.00 against 100,
        // the excess toast shows 10.00. With 30.00 + 50.00 it shows the 20.00 still missing.
        if (totalAmount.compareTo(orderMoneyBigDecimal) > 0) {
            String moneyExcess = totalAmount.subtract(orderMoneyBigDecimal).abs() + "";
            showGravityToast(String.format(getString(R.string.o2o_write_off_excess_total_amount), moneyExcess));
            return;
        } else if (totalAmount.compareTo(orderMoneyBigDecimal) < 0) {
            String moneyPlus = totalAmount.subtract(orderMoneyBigDecimal).abs() + "";
            showGravityToast(String.format(getString(R.string.o2o_write_off_total_amount_still_poor_after_discount), moneyPlus));
            return;
        }

        // Each stage becomes a map with keys periodNo, periodAmount and payLine, serialised by
        // Gson into the JSON array the request carries.
        List<Map<String, String>> listMap = new ArrayList<>();
        String periodNo;
        String periodAmount;
        String payLine;
        for (ReqVerificationList info : verificationLists) {
            periodNo = info.getStageNum();
            periodAmount = info.getMoney();
            payLine = info.getStageDate();
            Map<String, String> map = new HashMap<>();
            map.put("periodNo", periodNo);
            map.put("periodAmount", periodAmount);
            map.put("payLine", payLine);
            listMap.add(map);

        }

        setProgressDialog(false);
        // Sends the model's fields as strings, unchanged from the intent, with the stage JSON.
        O2OWriteOffController.confirmVerification(vCode, isCreateOrder, commdityCode, contractAmount, postPreferentialAmount,
                expandAmount, orderItemNo, new Gson().toJson(listMap), new AjaxCallBackWrapper<ConfirmVerificationModel>(this) {
                    @Override
                    public void handleErrorType(int statusCode) {
                        // A transport error only closes the progress dialog and shows the network
                        // warning; the screen stays open for another try.
                        stopProgressDialog();
                        showGravityToast(R.string.network_warn);
                    }

                    @Override
                    public void handleResult(ConfirmVerificationModel result) {
                        stopProgressDialog();
                        try {
                            String resultCode = result.getResult();
                            String errorCode = result.getErrorCode();
                            String msg = StringUtils.emptyIfNull(result.getErrorMsg());
                            // Only a case-insensitive "SUCCESS" moves on, passing the same code
                            // and model forward and closing this screen. Any other result shows
                            // the server's message, or an empty one if it is null.
                            if ("SUCCESS".equalsIgnoreCase(resultCode)) {

                                Bundle bundle = new Bundle();
                                bundle.putString("vCode", vCode);
                                bundle.putSerializable("data", verificationModel);
                                openActivity(O2OConfirmVerificationSubsectionActivtiy.class, bundle);
                                defaultFinish();
                            } else {
                                showGravityToast(msg);
                            }
                        } catch (Exception e) {
                            // A failure while reading the result, such as a null result, falls
                            // back to the network warning.
                            showGravityToast(R.string.network_warn);
                        }
                    }
                });

    }

    /**
     * Makes the adapter's amount field non-focusable and hides the keyboard. It does nothing until
     * the adapter holds a product holder.
     */
    private void clearEditFocus() {
        if (adapter.productHolder != null) {
            EditText editText = adapter.productHolder.contractAmountInput;
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.requestFocus();
            hideKeyboard12(editText);
        }
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.o2o_write_off_create_sub_write_off);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.o2o_color_666666));
        headerBuilder.setRightTextSize(15);
        headerBuilder.setRightTextRes(R.string.o2o_write_off_submit);
        // Hides the keyboard before finishing when the amount field exists.
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.productHolder != null) {
                    EditText editText = adapter.productHolder.contractAmountInput;
                    hideKeyboard12(editText);
                }
                defaultFinish();
            }
        });
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the submit click, then clears focus before submitStages reads the model.
                StatisticsUtil.sendClickEvent(getString(R.string.o2o_click_code_msop025002),
                        getString(R.string.o2o_click_code_msop025002a), getString(R.string.o2o_click_code_msop025002a002));
                clearEditFocus();
                submitStages();
            }
        });

        // When the keyboard closes while the amount field still has focus, the field is made
        // non-focusable and the keyboard is hidden, as clearEditFocus does.
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (adapter.productHolder == null) {
                    return;
                }
                EditText editText = adapter.productHolder.contractAmountInput;
                if (!isShow) {
                    if (editText.hasFocus()) {
                        editText.setFocusable(false);
                        editText.setFocusableInTouchMode(false);
                        editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_sub_write);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets one list holding the model and one holding its stages.
        adapter = new O2OSubWriteOffAdapter(this, verificationModels, stageNumList);
        recyclerView.setAdapter(adapter);
        // Returns false so the touch still reaches the view after focus is cleared; the list below
        // keeps scrolling the same way.
        containerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearEditFocus();
                return false;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearEditFocus();
                return false;
            }
        });
    }

    /**
     * Copies the model's stages into stageNumList and the model into verificationModels, then
     * redraws the list.
     */
    private void loadStageData() {

        List<ReqVerificationList> verificationLists = verificationModel.getStageNumList();

        if (verificationLists != null && !verificationLists.isEmpty()) {
            stageNumList.addAll(verificationLists);
        }
        if (verificationModel != null) {
            verificationModels.add(verificationModel);
        }

        adapter.notifyDataSetChanged();
    }
}
