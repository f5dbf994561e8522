/*
 * Search screen for orders. Typing toggles a clear icon, and the keyboard's search action hides
 * the keyboard, shows loading and queries orders by the entered keyword. A successful reply with
 * flag Y and a non-empty order list is wrapped into a NewReserationSearchResult and returned to
 * the caller under "searchResult" with RESULT_OK. Every other reply, and any failure, leaves the
 * screen open in the loading view's error state.
 */
package com.mivaro.selfpurchase.module.bookingmanagement.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.selfpurchase.R;
import com.mivaro.selfpurchase.base.SPBaseActivity;
import com.mivaro.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.NewReserationSearchResult;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.NewReservations;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsBody;
import com.mivaro.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsResult;

import java.util.List;

/**
 * 采购商订单搜索界面
 */

public class ReservationsSearchActivity extends SPBaseActivity {

    private EditText searchEdit;
    private ImageView clearButton;
    private TextView cancelButton;
    private OpenplatFormLoadingView loadingView;

    /**
     * The last submitted search text, read from the field when the search action fires.
     */
    private String keyword;

    @Override
    protected final int getLayoutId() {
        return R.layout.sp_activity_reserations_search_layout;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected final void initData() {

    }

    @Override
    protected final void initViews() {
        searchEdit = (EditText) findViewById(R.id.et_product_code);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // clearButton is looked up further down in initViews. This works because the
                // callback fires only on later text changes, after initViews has finished.
                if (TextUtils.isEmpty(s.toString()))
                    clearButton.setVisibility(View.GONE);
                else
                    clearButton.setVisibility(View.VISIBLE);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. Other actions return false, so the system
                // handles them.
                if (actionId == 3) {
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = v.getText().toString();
                    loadingView.showLoading();
                    // The controller's init is called with this activity before every query, and
                    // the results arrive on searchCallback.
                    SPBookingManageController.init(ReservationsSearchActivity.this);
                    // Sends the keyword together with the fixed "1"; an empty keyword is sent as
                    // it is.
                    SPBookingManageController.queryOrders(keyword, "1", searchCallback);
                    return true;
                }
                return false;
            }
        });

        clearButton = (ImageView) findViewById(R.id.iv_clear_code);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        // Starts hidden, so the blank search screen shows no spinner.
        loadingView.hideLoading();
    }

    private AjaxCallBackWrapper searchCallback = new AjaxCallBackWrapper(this) {
        @Override
        public final void onSuccess(Object result) {
            NewReservations resultObj = (NewReservations) result;
            loadingView.hideLoading();
            if (resultObj != null) {
                String returnFlag = resultObj.getReturnFlag();
                // "y" in any case counts as success, while a null or empty flag falls through to
                // the error state.
                if (!TextUtils.isEmpty(returnFlag) && "Y".equalsIgnoreCase(returnFlag)) {
                    loadingView.hideLoading();
                    NewReservationsResult order = resultObj.getPuOrSe();
                    if (order != null) {
                        List<NewReservationsBody> orderList = order.getOrderList();

                        if (orderList != null && orderList.size() != 0) {
                            loadingView.hideLoading();
                            Bundle bundle = new Bundle();

                            NewReserationSearchResult newReserationSearchResult = new NewReserationSearchResult();
                            // The list is wrapped so that it travels in the Bundle as one
                            // Serializable under "searchResult".
                            newReserationSearchResult.setList(orderList);

                            bundle.putSerializable("searchResult", newReserationSearchResult);

                            finishWithResult(bundle, RESULT_OK);
                            // Returning here keeps showError below from running on success.
                            return;
                        }
                    }
                }
            }

            // Reached for a null reply, a flag other than Y, a missing result, or an empty or null
            // order list.
            loadingView.showError();
        }

        @Override
        public final void onFailure() {
            // A request failure ends in the same error view as an empty result, and the activity
            // is not finished here.
            loadingView.showError();
        }
    };

    @Override
    public final String getHeaderTitle() {
        return null;
    }
}
