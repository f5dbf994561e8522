/*
 * A screen on which a seller agrees to exchange one item. The item number comes from the intent
 * extras. Building the view starts the return-address query at once, and the rows it returns fill
 * the list adapter. Tapping a row marks it checked and stores it in selectedAddress, which the
 * header's submit button reads together with the remark. A successful submit posts
 * CExchangeDetailEvent and closes the screen. A failed or empty address load shows a refresh view,
 * and tapping that view repeats the query.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.folder.aftersale.replacement.event.CExchangeDetailEvent;
import com.mivaro.folder.aftersale.replacement.module.model.response.CExCommitResponse;
import com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.adapter.CExAgreeChangeGoodsAdressListAdapter;
import com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.model.ReturnAddressDTO;
import com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.model.ReturnGoodsAddressModel;
import com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.task.CExQueryChangeGoodsAddressTask;
import com.mivaro.folder.aftersale.replacement.module.plugin.agreechangegoods.task.CExSubmitAgreeChangeGoodsTask;
import com.mivaro.folder.aftersale.replacement.utils.CEUtility;
import com.mivaro.folder.aftersale.replacement.wiget.MyListView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.List;

public class CExAgreeChangeGoodsActivity extends CExchangeGoodsManageBaseActivity {
    private HeaderBuilder headerBuilder;

    /**
     * Bundle.getString returns null when the key is missing, so this stays "" only when the intent
     * carries no extras at all.
     */
    private String itemNo = "";

    private EditText remarkEdit;

    private TextView countView;

    private CExAgreeChangeGoodsAdressListAdapter adapter;

    private ViewGroup loadingView;

    private ViewGroup refreshView;

    /**
     * Stays null until a row is tapped. Submit refuses to run while it is null. Reloading the list
     * does not reset it.
     */
    private ReturnAddressDTO selectedAddress;

    private MyListView listView;

    @Override
    protected int getContentView() {
        return R.layout.activity_cexagreechangegoods;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemNo = bundle.getString("INTENT_ITEMNO");
        }
    }

    @Override
    protected void initView() {
        setupHeader();

        countView = (TextView) findViewById(R.id.tv_count);
        remarkEdit = (EditText) findViewById(R.id.et_remark);

        loadingView = (ViewGroup) findViewById(R.id.loading);
        refreshView = (ViewGroup) findViewById(R.id.refresh);
        // The refresh overlay is the retry path: a tap runs the same query again and shows the
        // loading view.
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAddressList();
            }
        });

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length over 200. For example, 37 characters gives
                // the prefix "37/" and the full text "37/200", drawn in gray; at 200 or more it
                // turns red. Only the colour changes, and this code does not cap the input.
                String instruction = editable.length() + "/";
                if (remarkEdit.length() >= 200) {
                    CEUtility.setRedText(countView, instruction, instruction + "200");
                } else {
                    CEUtility.setGrayText(countView, instruction, instruction + "200");
                }
            }
        });

        setupListView();
    }

    private void setupListView() {
        listView = (MyListView) findViewById(R.id.cex_address_list);
        adapter = new CExAgreeChangeGoodsAdressListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(addressItemClickListener);

        loadAddressList();
    }

    private void setupHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.cegm_agree_change_goods));

        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        headerBuilder.addRightTextView();
        // The submit handler checks the address first and then the remark. TextUtils.isEmpty only
        // rejects a zero-length string, so a remark of spaces passes.
        headerBuilder.addRightText(getString(R.string.cegm_submit), 15,
                getResources().getColor(R.color.cegm_color_007EFF), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedAddress == null) {
                    showGravityToast(getString(R.string.cegm_please_choose_return_address));
                    return;
                }

                if (TextUtils.isEmpty(remarkEdit.getText().toString())) {
                    showGravityToast(getString(R.string.cegm_please_fill_remark));
                    return;
                }

                // The dialog opened here is closed by stopProgressDialog in both the failure and
                // success paths of submitCallback.
                setProgressDialog(false);
                YunTaiNetTask task = new CExSubmitAgreeChangeGoodsTask(itemNo, selectedAddress, remarkEdit.getText().toString(), getApplicationContext());
                task.setOnCallback(submitCallback);
                task.start();
            }
        });
    }

    /**
     * Single-choice selection. The loop clears every non-null row and checks only the tapped
     * index. For example, tapping position 2 of 4 rows leaves only index 2 checked, and
     * selectedAddress points at that object. If the tapped row is null, selectedAddress keeps its
     * earlier value.
     */
    private AdapterView.OnItemClickListener addressItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            List<ReturnAddressDTO> list = adapter.getReturnAddressList();
            //更改多选框的状态
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    list.get(i).setChecked(false);
                    if (position == i) {
                        list.get(i).setChecked(true);
                        selectedAddress = list.get(i);
                    }
                }
            }
//refresh the listView' state
            adapter.notifyDataSetChanged();
        }
    };

    private void loadAddressList() {
        setLoadingState(true, false);
        YunTaiNetTask task = new CExQueryChangeGoodsAddressTask(getApplicationContext());
        task.setOnCallback(addressCallback);
        task.start();
    }

    /**
     * The two flags drive two overlays: (true, false) shows loading, (false, true) shows refresh,
     * and (false, false) hides both.
     */
    private void setLoadingState(boolean isLoading, boolean isError) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    private AjaxCallBack<CExCommitResponse> submitCallback = new AjaxCallBack<CExCommitResponse>() {
        @Override
        public void onFailure(VolleyNetError volleyError) {
            super.onFailure(volleyError);
            stopProgressDialog();
            showGravityToast(getString(R.string.cegm_submit_fail));
        }

        @Override
        public void onSuccess(CExCommitResponse cExReturnGoodsApplyAgreeModel) {
            super.onSuccess(cExReturnGoodsApplyAgreeModel);
            stopProgressDialog();
            if (cExReturnGoodsApplyAgreeModel != null) {
                if ("Y".equals(cExReturnGoodsApplyAgreeModel.getReturnFlag())) {
                    showGravityToast(getString(R.string.cegm_submit_success));
                    // The event is posted before the screen closes, so any CExchangeDetailEvent
                    // subscriber learns that the exchange was agreed.
                    EventBus.getDefault().post(new CExchangeDetailEvent());
                    defaultFinish();
                } else {
                    showGravityToast(cExReturnGoodsApplyAgreeModel.getErrorMsg());
                }
            } else {
                showGravityToast(getString(R.string.cegm_submit_fail));
            }
        }
    };

    private AjaxCallBack<ReturnGoodsAddressModel> addressCallback = new AjaxCallBack<ReturnGoodsAddressModel>() {
        @Override
        public void onFailure(VolleyNetError volleyError) {
            super.onFailure(volleyError);
            if (getSelfActivity() == null) {
                return;
            }

            setLoadingState(false, true);
        }

        // Three outcomes show the refresh view: a null model, any non-null error_code, or a null
        // or empty address list. Only a non-empty list replaces the adapter's rows.
        @Override
        public void onSuccess(ReturnGoodsAddressModel cExReturnGoodsReturnAddressModel) {
            super.onSuccess(cExReturnGoodsReturnAddressModel);
            if (getSelfActivity() == null) {
                return;
            }

            if (cExReturnGoodsReturnAddressModel == null || cExReturnGoodsReturnAddressModel.getError_code() != null) {
                setLoadingState(false, true);
            } else {
                setLoadingState(false, false);
                if (cExReturnGoodsReturnAddressModel.getAddressList() != null
                        && cExReturnGoodsReturnAddressModel.getAddressList().size() != 0) {
                    adapter.setReturnAddressList(cExReturnGoodsReturnAddressModel.getAddressList());

                } else {
                    // The loading view was already hidden on the line above, so this call only
                    // brings back the refresh overlay. The adapter keeps whatever rows it showed
                    // before.
                    setLoadingState(false, true);
                }
            }
        }
    };
}
