/*
 * Takes a keyword and runs one of two remote queries for page 1 with size 10, chosen by the "from"
 * intent extra read in loadData: 1 queries commodity search status, 2 queries the exam list.
 * Pressing the keyboard's search action hides the keyboard, shows the loading view and calls
 * doSearch. A non-empty result is wrapped in a MedicalSearchBean, put under "searchBean" and
 * returned through finishWithResult with -1, the value of Activity.RESULT_OK. An empty, unflagged
 * or failed response shows the loading view's failure state and keeps the screen open.
 */
package com.mivaro.medicalcenter.ui;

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

import com.mivaro.medicalcenter.R;
import com.mivaro.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.medicalcenter.bean.MedicalSearchBean;
import com.mivaro.medicalcenter.model.CommodityListModel;
import com.mivaro.medicalcenter.model.CommodityModel;
import com.mivaro.medicalcenter.model.ExamListModel;
import com.mivaro.medicalcenter.model.ExamListResult;
import com.mivaro.medicalcenter.model.SearchStatusModel;
import com.mivaro.medicalcenter.model.SearchStatusResult;
import com.mivaro.medicalcenter.task.QueryExamlistTask;
import com.mivaro.medicalcenter.task.QuerySearchStateTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;

import java.util.List;

public class MedicalSearchActivity extends MedicalCenterBaseActivity {

    private EditText keywordInput;
    private ImageView clearButton;
    private TextView cancelButton;

    /**
     * Text captured when the search action fires; doSearch sends this value, not the live contents
     * of the field.
     */
    private String keyword;
    OpenplatFormLoadingView loadingView;

    //1: 商品搜索状态 2: 检测列表
    private int fromType = -1;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.medical_activity_search_layout;
    }

    @Override
    protected void initView() {
        keywordInput = (EditText) findViewById(R.id.et_product_code);
        keywordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field holds text; clearButton is assigned
                // further down in initView, before the user can type.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, by returning true; other editor actions fall
                // through to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager)keywordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = v.getText().toString();
                    loadingView.showLoading();
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        clearButton = (ImageView) findViewById(R.id.iv_clear_code);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text triggers afterTextChanged, which hides this button again.
                keywordInput.setText("");
            }
        });
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePage();
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        // Starts hidden and is shown only once a search is submitted.
        loadingView.hideLoading();
    }

    @Override
    protected void loadData() {
        // Without extras fromType stays -1, and doSearch then sends no request at all.
        if(getIntent().getExtras() != null){
            fromType = getIntent().getExtras().getInt("from");
        }
    }

    private void doSearch(){
        if(fromType == 2){
            QueryExamlistTask task = new QueryExamlistTask(keyword, "", "", "", "1", "10");
            task.setCallback(new AjaxCallBackWrapper(this) {
                @Override
                public void onSuccess(Object result) {
                    ExamListResult examlistResult = (ExamListResult) result;
                    loadingView.hideLoading();
                    // Each check below that fails ends in showFailure: a null result or exam list,
                    // an empty flag, a flag other than "Y" (case-insensitive), or an empty
                    // commodity list.
                    if(examlistResult != null && examlistResult.getExamList() != null){
                        ExamListModel model = examlistResult.getExamList();
                        String flag = model.getReturnFlag();
                        if(TextUtils.isEmpty(flag)){
                            loadingView.showFailure();
                            return;
                        }
                        if("Y".equalsIgnoreCase(flag)){
                            List<CommodityModel> resultModels = model.getCommodityList();
                            if(resultModels == null || resultModels.isEmpty()){
                                loadingView.showFailure();
                                return;
                            }
                            MedicalSearchBean bean = new MedicalSearchBean();
                            // Exam results go into setList, while the search-status branch uses
                            // setSearchList, which is the list MedicalProductSearchActivity reads.
                            bean.setList(resultModels);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("searchBean", bean);
                            // -1 equals Activity.RESULT_OK, the code MedicalProductSearchActivity
                            // checks before reading "searchBean".
                            finishWithResult(bundle, -1);
                        }else{
                            loadingView.showFailure();
                        }
                    }else{
                        loadingView.showFailure();
                    }
                }

                @Override
                public void onFailure() {
                    // A failed request also keeps this screen open in the failure state, so the
                    // keyword can be edited and searched again.
                    loadingView.showFailure();
                }
            });
            task.execute();
        }else if(fromType == 1){
            QuerySearchStateTask task =new QuerySearchStateTask(keyword, "1", "10");
            task.setCallback(new AjaxCallBackWrapper(this) {
                @Override
                public void onSuccess(Object result) {
                    SearchStatusResult searchResult = (SearchStatusResult) result;
                    loadingView.hideLoading();
                    // Both the outer result and the inner search status must carry a "Y" flag;
                    // anything else, a null included, shows the failure state.
                    if(searchResult != null && "Y".equalsIgnoreCase(searchResult.getReturnFlag())){
                        SearchStatusModel resultModel = searchResult.getSearchStatus();
                        if(resultModel != null && "Y".equalsIgnoreCase(resultModel.getReturnFlag())){

                            List<CommodityListModel> list = resultModel.getCommodityList();
                            if(list == null || list.isEmpty()){
                                loadingView.showFailure();
                                return;
                            }
                            MedicalSearchBean bean = new MedicalSearchBean();
                            bean.setSearchList(list);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("searchBean", bean);
                            finishWithResult(bundle, -1);
                        }else{
                            loadingView.showFailure();
                        }
                    }else{
                        loadingView.showFailure();
                    }
                }

                @Override
                public void onFailure() {
                    loadingView.showFailure();
                }
            });
            // For any fromType other than 1 or 2 neither branch runs, and the loading view shown
            // by the search action stays visible.
            task.execute();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

}
