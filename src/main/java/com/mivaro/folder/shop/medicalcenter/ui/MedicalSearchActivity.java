/*
 * Searches by the keyword typed into the field. When the hit list is not empty, the screen closes
 * and returns the hits to the caller as a MedicalSearchBean under "searchBean" with RESULT_OK. The
 * "from" extra picks the query: 1 runs QuerySearchStateTask and stores hits with setSearchList,
 * which MedicalProductSearchActivity reads back through getSearchList, while 2 runs
 * QueryExamlistTask and stores them with setList. The keyboard search action stores the keyword,
 * shows the loading view and calls querySearchResult. A failed request, a flag other than "Y" or
 * an empty list keeps the screen open with the loading view in its no-more state.
 */
package com.mivaro.folder.shop.medicalcenter.ui;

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

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.medicalcenter.base.MedicalCenterBaseActivity;
import com.mivaro.folder.shop.medicalcenter.bean.MedicalSearchBean;
import com.mivaro.folder.shop.medicalcenter.model.CommodityListModel;
import com.mivaro.folder.shop.medicalcenter.model.CommodityModel;
import com.mivaro.folder.shop.medicalcenter.model.ExamListModel;
import com.mivaro.folder.shop.medicalcenter.model.ExamListResult;
import com.mivaro.folder.shop.medicalcenter.model.SearchStatusModel;
import com.mivaro.folder.shop.medicalcenter.model.SearchStatusResult;
import com.mivaro.folder.shop.medicalcenter.task.QueryExamlistTask;
import com.mivaro.folder.shop.medicalcenter.task.QuerySearchStateTask;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

import java.util.List;

public class MedicalSearchActivity extends MedicalCenterBaseActivity {


    private EditText searchEdit;
    private ImageView clearButton;
    private TextView cancelButton;
    private OpenplatFormLoadingView loadingView; // 列表加载框
    /**
     * Starts at -1 and keeps that value when there are no extras; Bundle.getInt gives 0 when
     * extras exist but lack the key. Only the values 1 and 2 start a request in querySearchResult.
     */
    private int from = -1;
    /**
     * Set from the field's text on each search action and read by querySearchResult; an empty
     * string is sent as it is.
     */
    private String keyword;

    @Override
    protected int getContentView() {
        return R.layout.medical_activity_search_layout;
    }

    @Override
    protected void initData() {
        if (getIntent().getExtras() != null) {
            from = getIntent().getExtras().getInt("from");
        }
    }

    @Override
    protected void initView() {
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
                // The clear icon is shown only while the field holds text.
                clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, so other editor actions keep their
                // default handling.
                boolean handle = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the soft keyboard before the request so that the loading and result
                    // states can be seen.
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getSelfActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = v.getText().toString();
                    loadingView.showLoading();
                    querySearchResult();
                    handle = true;
                }
                return handle;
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
                defaultFinish();
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading);
        // Stays hidden until the first search; after that it shows either loading or no-more.
        loadingView.hide();
    }

    private void querySearchResult() {
        if (from == 2) {
            // Only the first page of ten is requested; the three empty arguments are passed unset.
            YunTaiNetTask task = new QueryExamlistTask(keyword, "", "", "", "1", "10");
            task.setOnCallback(new AjaxCallBackWrapper<ExamListResult>(getSelfActivity()) {
                @Override
                public void handleResult(ExamListResult result) {
                    // Hides the spinner first; each failing branch below then switches to the
                    // no-more state.
                    loadingView.hide();
                    if (result != null && result.getExamList() != null) {
                        ExamListModel examListModel = result.getExamList();
                        String returnFlag = examListModel.getReturnFlag();
                        // A missing flag, or any value other than "Y" compared ignoring case,
                        // counts as no result.
                        if (TextUtils.isEmpty(returnFlag) || !"Y".equalsIgnoreCase(returnFlag)) {
                            loadingView.showNoMore();
                            return;
                        }
                        List<CommodityModel> commodityModels = examListModel.getCommodityList();
                        if (commodityModels == null || commodityModels.isEmpty()) {
                            loadingView.showNoMore();
                        } else {
                            MedicalSearchBean bean = new MedicalSearchBean();
                            bean.setList(commodityModels);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("searchBean", bean);
                            // finishResult ends this screen and hands the bundle to the caller's
                            // onActivityResult.
                            finishResult(bundle, RESULT_OK);
                        }
                    } else {
                        loadingView.showNoMore();
                    }
                }

                @Override
                public void handleErrorType(int errorType) {
                    loadingView.showNoMore();
                }

            });
            task.start();
        } else if (from == 1) {
            // Requests the same single page of ten, with the keyword as the query.
            YunTaiNetTask task = new QuerySearchStateTask(keyword, "1", "10");
            task.setOnCallback(new AjaxCallBackWrapper<SearchStatusResult>(getSelfActivity()) {
                @Override
                public void handleResult(SearchStatusResult result) {
                    loadingView.hide();
                    // Both the outer result and the inner status must carry "Y"; each check
                    // returns early with the no-more state.
                    if (result == null || !"Y".equalsIgnoreCase(result.getReturnFlag())) {
                        loadingView.showNoMore();
                        return;
                    }
                    SearchStatusModel searchStatusModel = result.getSearchStatus();
                    if (searchStatusModel == null || !"Y".equalsIgnoreCase(searchStatusModel.getReturnFlag())) {
                        loadingView.showNoMore();
                        return;
                    }
                    List<CommodityListModel> commodityListModels = searchStatusModel.getCommodityList();
                    if (commodityListModels == null || commodityListModels.isEmpty()) {
                        loadingView.showNoMore();
                    } else {
                        MedicalSearchBean bean = new MedicalSearchBean();
                        // The hits are stored through setSearchList, unlike the from == 2 branch,
                        // which uses setList, because the status screen reads them back with
                        // getSearchList.
                        bean.setSearchList(commodityListModels);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("searchBean", bean);
                        finishResult(bundle, RESULT_OK);
                    }
                }

                @Override
                public void handleErrorType(int errorType) {
                    // Network or server errors show the no-more state and leave the keyword in
                    // place for another try.
                    loadingView.showNoMore();
                }

            });
            task.start();
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return MedicalSearchActivity.this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
