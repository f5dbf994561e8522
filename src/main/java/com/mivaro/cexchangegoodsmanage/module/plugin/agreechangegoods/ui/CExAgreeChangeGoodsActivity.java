/*
 * Screen where the user accepts an exchange for the item number passed in the intent, by choosing
 * a return address and writing a remark. On start it builds the header, wires the views and
 * fetches the addresses, and the loading and retry panels follow that request. Tapping a list row
 * records selectedAddress. The header's submit action checks that both an address and a remark are
 * present, then sends them with itemNo. A successful reply posts a detail event and closes the
 * page.
 */
package com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.cexchangegoodsmanage.R;
import com.mivaro.cexchangegoodsmanage.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.cexchangegoodsmanage.event.CExchangeDetailEvent;
import com.mivaro.cexchangegoodsmanage.module.model.response.CExCommitResponse;
import com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.adapter.CExAgreeChangeGoodsAdressListAdapter;
import com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.model.ReturnAddressDTO;
import com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.model.ReturnGoodsAddressModel;
import com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.task.CExQueryChangeGoodsAddressTask;
import com.mivaro.cexchangegoodsmanage.module.plugin.agreechangegoods.task.CExSubmitAgreeChangeGoodsTask;
import com.mivaro.cexchangegoodsmanage.utils.CEUtility;
import com.mivaro.cexchangegoodsmanage.wiget.MyListView;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.util.List;

/**
 * 描述：责任及换货申请处理
 */

public class CExAgreeChangeGoodsActivity extends CExchangeGoodsManageBaseActivity {
    private CExAgreeChangeGoodsAdressListAdapter addressAdapter;
    private MyListView listView;
    /**
     * Stays empty unless readIntent finds an INTENT_ITEMNO extra, and is sent unchanged with the
     * submission.
     */
    String itemNo = "";
    /**
     * Set only by the row click listener; submit refuses to send while it is null.
     */
    ReturnAddressDTO selectedAddress;
    private ViewGroup loadingView;
    private ViewGroup refreshView;
    private TextView countView;
    EditText remarkEdit;
    private HeaderBuilder headerBuilder;

    /**
     * Clears the flag on every non-null entry and checks only the tapped one, which is kept as the
     * selection. For example, tapping row 2 of four unchecks rows 0, 1 and 3 and checks row 2.
     */
    private AdapterView.OnItemClickListener addressClickListener = new
            AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<ReturnAddressDTO> addresses = addressAdapter.getAddressList();
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i) != null) {
                    addresses.get(i).setChecked(false);
                    if (position == i) {
                        addresses.get(i).setChecked(true);
                        selectedAddress = addresses.get(i);
                    }
                }
            }
            // Redraws the rows so their checked marks follow the flags just changed.
            addressAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_cexagreechangegoods;
    }

    @Override
    protected final void initViews() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.cegm_agree_change_goods));
        headerBuilder.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.enableRightArea();
        headerBuilder.setRightText(getString(R.string.cegm_submit), 15,
                getResources().getColor(R.color.cegm_color_007EFF),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing address is reported before an empty remark, and the request is
                        // sent only when both are set.
                        if (selectedAddress == null) {
                            showToast(getString(R.string.cegm_please_choose_return_address));
                        } else if (TextUtils.isEmpty(remarkEdit.getText().toString())) {
                            showToast(getString(R.string.cegm_please_fill_remark));
                        } else {
                            // The dialog stays up until submitCallBack hides it, on either success
                            // or failure.
                            showLoadingDialog(false);
                            CExSubmitAgreeChangeGoodsTask submitAgreeChangeGoodsTask =
                                    new CExSubmitAgreeChangeGoodsTask(itemNo, selectedAddress,
                                            remarkEdit.getText().toString(),getApplicationContext());
                            submitAgreeChangeGoodsTask.setCallBack(submitCallBack);
                            submitAgreeChangeGoodsTask.execute();
                        }
                    }
                });
        countView = (TextView) findViewById(R.id.tv_count);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        loadingView = (ViewGroup) findViewById(R.id.loading);
        refreshView = (ViewGroup) findViewById(R.id.refresh);
        // Tapping the retry panel reruns the address query after a failed or empty load.
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAddresses();
            }
        });
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against a limit of 200. For example, 37 characters give
                // the prefix "37/" and the full text "37/200". From 200 characters on, the
                // limit-reached style is used instead.
                String number = s.length() + "/";
                if (remarkEdit.length() >= 200) {
                    CEUtility.showLimitReached(countView, number, number + "200");
                } else {
                    CEUtility.showCount(countView,number, number + "200");
                }
            }
        });
        listView = (MyListView) findViewById(R.id.cex_address_list);
        addressAdapter = new CExAgreeChangeGoodsAdressListAdapter(this);
        listView.setAdapter(addressAdapter);
        listView.setOnItemClickListener(addressClickListener);
        // The first query starts as soon as the views exist, so the loading panel shows at once.
        loadAddresses();
    }

    @Override
    protected final void readIntent() {
        // Without an extras bundle, itemNo stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemNo = bundle.getString("INTENT_ITEMNO");
        }
    }

    /**
     * Shows the loading panel and hides the retry panel, then starts the query whose reply is
     * handled by addressCallBack.
     */
    private void loadAddresses() {
        setLoadingState(true, false);
        CExQueryChangeGoodsAddressTask returnGoodsAddressTask =
                new CExQueryChangeGoodsAddressTask(getApplicationContext());
        returnGoodsAddressTask.setCallBack(addressCallBack);
        returnGoodsAddressTask.execute();
    }

    /**
     * Handles the submit reply. The loading dialog is hidden first, then the result decides
     * between closing the page and showing a toast.
     */
    AjaxCallBack<CExCommitResponse> submitCallBack = new AjaxCallBack<CExCommitResponse>() {
        @Override
        public void onSuccess(CExCommitResponse cExCommitResponse) {
            super.onSuccess(cExCommitResponse);
            hideLoadingDialog();
            if (null != cExCommitResponse) {
                // Only a return flag of "Y" counts as success; any other flag shows the reply's
                // error message.
                if ("Y".equals(cExCommitResponse.getReturnFlag())) {
                    showToast(getString(R.string.cegm_submit_success));
                    // Lets subscribers to CExchangeDetailEvent know the submission succeeded
                    // before this page closes.
                    EventBus.getDefault().post(new CExchangeDetailEvent());
                    closePage();
                } else {
                    showToast(cExCommitResponse.getErrorMsg());
                }
            } else {
                showToast(getString(R.string.cegm_submit_fail));
            }

        }

        @Override
        public void onFailure(VolleyNetError volleyNetError) {
            super.onFailure(volleyNetError);
            hideLoadingDialog();
            showToast(getString(R.string.cegm_submit_fail));
        }
    };

    /**
     * Handles the address reply. A null model, a set error code or an empty list each end with the
     * retry panel visible and the adapter left unchanged.
     */
    private AjaxCallBack<ReturnGoodsAddressModel> addressCallBack = new
            AjaxCallBack<ReturnGoodsAddressModel>() {
                @Override
                public void onSuccess(ReturnGoodsAddressModel model) {
                    super.onSuccess(model);
                    if (CExAgreeChangeGoodsActivity.this == null) {
                        return;
                    }
                    if (model == null || model.getError_code() != null) {
                        setLoadingState(false, true);
                        return;
                    }
                    // Loading is hidden here even when the list then proves empty, in which case
                    // the retry panel is shown again below.
                    setLoadingState(false, false);
                    if (model.getAddressList() == null || model.getAddressList().size() == 0) {
                        setLoadingState(false, true);
                        return;
                    }
                    addressAdapter.setAddressList(model.getAddressList());
                }

                @Override
                public void onFailure(VolleyNetError volleyNetError) {
                    super.onFailure(volleyNetError);
                    if (CExAgreeChangeGoodsActivity.this == null) {
                        return;
                    }
                    setLoadingState(false, true);
                }
            };

    /**
     * The two flags are independent: loading toggles the loading panel and failed toggles the
     * retry panel. The query uses true,false while running and false,true after any failure.
     */
    private void setLoadingState(boolean loading, boolean failed) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(failed ? View.VISIBLE : View.GONE);
    }

    @Override
    public final String getPageName() {
        return null;
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }
}
