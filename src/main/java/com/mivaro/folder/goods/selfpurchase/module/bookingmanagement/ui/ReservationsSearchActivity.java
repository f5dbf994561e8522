/*
 * Search screen that looks up reservations by an order code and returns the matches to the calling
 * screen. Pressing the keyboard's search action hides the keyboard, stores the typed text in
 * keyword, shows the loading view and calls the booking controller. searchCallback then either
 * shows the no-results state or wraps the order list in a NewReserationSearchResult and finishes
 * with RESULT_OK. The clear icon shows only while the field has text, and the cancel text calls
 * defaultFinish.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.NewReserationSearchResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.NewReservations;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsBody;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.newcreate.NewReservationsResult;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.List;

public class ReservationsSearchActivity extends SPBaseActivity{
    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;
    private OpenplatFormLoadingView loadingView;
    private String keyword;
    @Override
    protected int getContentView() {
        return  R.layout.sp_activity_reserations_search_layout;
    }

    @Override
    protected void initView() {
        searchInput = findViewById(R.id.et_product_code);
        // The watcher reads clearButton only when the text changes, so assigning it a few lines
        // later works because the field's text does not change before then.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE:View.VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the default handling still runs for them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager im = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(ReservationsSearchActivity.this.getSelfActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // keyword is read from the field at the moment of the search and kept for
                    // doSearch.
                    keyword = v.getText().toString();
                    loadingView.showLoading();
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        clearButton = findViewById(R.id.iv_clear_code);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        loadingView = (OpenplatFormLoadingView)findViewById(R.id.loading);
        // Hidden at start; only a search shows it.
        loadingView.hide();
    }

    private void doSearch() {
        // Passes the keyword and the fixed value "1" to the controller; the response arrives in
        // searchCallback.
        SPBookingManageController.getInstance(this).queryByOrderCode(this , keyword , "1" , searchCallback);
    }

    /**
     * Every failure ends in showNoMore: an error type, a null result, an empty flag, a flag other
     * than "Y", a missing result body or an empty order list. Only a flag of "Y" in either case
     * with at least one order closes the screen.
     */
    private AjaxCallBackWrapper<NewReservations> searchCallback = new AjaxCallBackWrapper<NewReservations>(this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingView.showNoMore();
        }

        @Override
        public void handleResult(NewReservations result) {
            loadingView.hide();
            if(result == null) {
                loadingView.showNoMore();
                return;
            }
            String flag = result.getReturnFlag();
            if(TextUtils.isEmpty(flag)) {
                loadingView.showNoMore();
                return;
            }
            if("Y".equalsIgnoreCase(flag)) {
                loadingView.hide();
                NewReservationsResult puOrSe = result.getPuOrSe();
                if(puOrSe == null ) {
                    loadingView.showNoMore();
                    return;
                }
                List<NewReservationsBody> orders = puOrSe.getOrderList();
                if(orders == null || orders.size() == 0) {
                    loadingView.showNoMore();
                    return;
                }
                loadingView.hide();
                NewReserationSearchResult searchResult = new NewReserationSearchResult();
                searchResult.setList(orders);
                Bundle bundle = new Bundle();
                // The orders travel as a Serializable under the key "searchResult", so a reader
                // must use the same key.
                bundle.putSerializable("searchResult" , searchResult);
                // This is the only path that finishes the screen with RESULT_OK.
                ReservationsSearchActivity.this.finishResult(bundle, RESULT_OK);
            } else {
                loadingView.showNoMore();
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // The search action uses this to find the focused view whose window token is needed to
        // hide the keyboard.
        return this;
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
