/*
 * Lets the user choose a return warehouse for a mailed return and submit it, with an optional
 * remark, through AgreeReturnLoader. initData reads the order from the intent, registers the
 * loader listener and starts the address request. When that request succeeds, its handler fills
 * the list adapter and preselects the first warehouse. Tapping a row moves the checked flag and
 * selectedAddress to that row. Submit needs both the order and a selected address. Loader
 * callbacks hide the loading view, and a "Y" result posts FdsRefundRefresh and closes the screen.
 */
package com.mivaro.fds.module.RefundManager.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.RefundManager.adapter.AddressAdapter;
import com.mivaro.fds.module.RefundManager.eventmodel.FdsRefundRefresh;
import com.mivaro.fds.module.RefundManager.loader.AgreeReturnLoader;
import com.mivaro.fds.module.RefundManager.model.AgreeReturnResponse;
import com.mivaro.fds.module.RefundManager.model.ReturnAddress;
import com.mivaro.fds.module.RefundManager.model.ReturnAddressResponse;
import com.mivaro.fds.module.RefundManager.model.ReturnOrder;
import com.mivaro.fds.module.RefundManager.utils.ListUtils;
import com.mivaro.folder.aftersale.replacement.wiget.MyListView;
import com.mivaro.fds.utils.constants.Constant;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.List;

public class ReturnGoodsByMailActivity extends FDSBaseActivity implements AgreeReturnLoader.AgreeReturnInterface {

    private HeaderBuilder headerBuilder;

    private MyListView addressList;

    private EditText remarkInput;

    private TextView wordCountView;

    private AddressAdapter addressAdapter;

    private AgreeReturnLoader agreeReturnLoader;

    private ReturnOrder returnOrder;

    /**
     * The address sent on submit. It is set to the first loaded warehouse or to the tapped row,
     * and stays null until addresses load, so submit refuses before then or when none come back.
     */
    private ReturnAddress selectedAddress;

    private OpenplatFormLoadingView loadingView;

    private ScrollView scrollView;

    @Override
    protected int getContentView() {
        return R.layout.activity_return_goods_mail;
    }

    @Override
    protected void initData() {
        // Null when the intent has no "orderData" extra; submit checks this before anything else.
        returnOrder = (ReturnOrder) getIntent().getSerializableExtra("orderData");
        agreeReturnLoader = new AgreeReturnLoader();
        agreeReturnLoader.setListener(this);
        // The warehouse list is requested during data setup, independently of whether the order
        // extra was present.
        loadAddresses();
    }

    @Override
    protected void initView() {
        initHeader();
        addressList = (MyListView) findViewById(R.id.lv_address);
        remarkInput = (EditText) findViewById(R.id.et_remark);
        wordCountView = (TextView) findViewById(R.id.tv_num);
        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark's length in characters after every edit; no limit is enforced
                // here.
                wordCountView.setText(String.valueOf(s.length()));
            }
        });
        addressAdapter = new AddressAdapter(this);
        addressList.setAdapter(addressAdapter);
        // Row taps go to onItemClickListener, which updates both the checked flags and
        // selectedAddress.
        addressList.setOnItemClickListener(onItemClickListener);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        loadingView =  (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        showLoading(false);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.allow_return_good);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextRes(R.string.submit);
        headerBuilder.setRightTextSize(15);
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.orange_ff6f00));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing order is reported before a missing address. The remark is optional and
                // never checked.
                if (returnOrder == null) {
                    showShortToast(getString(R.string.order_detail_fench_failed));
                } else if (selectedAddress == null) {
                    showShortToast(getString(R.string.address_cannot_null));
                } else {
                    showLoading(true);
                    AjaxParams params = new AjaxParams();
                    params.put("omsOrderItemNo", returnOrder.getOmsOrderItemNo());
                    // "02" goes with wareHouseId, in place of the doorstep screen's "01" and its
                    // date, person and phone fields.
                    params.put("returnBackType", "02");
                    params.put("wareHouseId", selectedAddress.getWareHouseId());
                    // The remark is sent as typed and may be empty.
                    params.put("returnDesc", remarkInput.getText().toString());
                    agreeReturnLoader.requestAgreeReturn(params);
                    StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop031004),
                            getString(R.string.fds_block_code_msop031004a),
                            getString(R.string.fds_click_code_msop031004a001));
                }
            }
        });
    }

    /**
     * Keeps single-choice selection in the model: every non-null address is unchecked, only the
     * one at the tapped position is checked and stored, and then the adapter redraws. For example,
     * tapping row 2 of three leaves rows 0 and 1 unchecked and row 2 checked and selected.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<ReturnAddress> arrayList = addressAdapter.getAddresses();
            for (int i = 0; i < arrayList.size(); i ++) {
                // Null entries are skipped, so they are never checked and never become
                // selectedAddress.
                if (arrayList.get(i) == null) {
                    continue;
                }
                arrayList.get(i).setChecked(false);
                if (position == i) {
                    arrayList.get(i).setChecked(true);
                    selectedAddress = arrayList.get(i);
                }
            }
            // Redraws the rows so the new checked states appear.
            addressAdapter.notifyDataSetChanged();
        }
    };

    private void loadAddresses() {
        // Hides the form while the warehouse request is in flight.
        showLoading(true);
        String url = Constant.returnAddressUrl;
        VolleyManager reqManager = new VolleyManager();
        reqManager.getString(url, new AjaxCallBack<ReturnAddressResponse>() {
            @Override
            public void onFailure(VolleyNetError e) {
                // On failure the adapter stays unfilled and selectedAddress stays null, so submit
                // will ask for an address.
                showLoading(false);
                super.onFailure(e);
            }

            @Override
            public void onSuccess(ReturnAddressResponse returnAddressResponse) {
                showLoading(false);
                super.onSuccess(returnAddressResponse);
                // super.onSuccess runs before the list is filled.
                showAddresses(returnAddressResponse);
            }
        });
    }

    private void showAddresses(ReturnAddressResponse response) {
        List<ReturnAddress> warehouseList = response.getWareHouseInfoList();
        // A null or empty warehouse list leaves both the adapter and selectedAddress unchanged.
        if (!ListUtils.isListEmpty(warehouseList)) {
            // The first warehouse is preselected, so submit works without tapping a row.
            selectedAddress = warehouseList.get(0);
            addressAdapter.setAddresses(warehouseList);
        }
    }

    /**
     * Swaps the scroll view and the loading view, the same way the doorstep screen swaps its
     * content layout.
     */
    private void showLoading(boolean isShow) {
        if (isShow) {
            scrollView.setVisibility(View.GONE);
            loadingView.showLoading();
        }else {
            scrollView.setVisibility(View.VISIBLE);
            loadingView.hide();
        }
    }

    @Override
    public void OnAgreeReturnError() {
        // Restores the form with the selection and remark intact so the user can submit again.
        showLoading(false);
        showShortToast("接口错误");
    }

    @Override
    public void OnAgreeReturnSuccess(AgreeReturnResponse agreeReturnResponse) {
        showLoading(false);
        if(agreeReturnResponse == null){
            showShortToast("返回数据错误");
            return;
        }
        // A ret value other than "Y" or "N" hides the loading view, shows no message and leaves
        // the screen open.
        if(agreeReturnResponse.getRet().equals("Y")){
            showShortToast("提交成功");
            // Event-bus subscribers receive FdsRefundRefresh before this screen finishes.
            EventBus.getDefault().post(new FdsRefundRefresh());
            finish();
        }else if(agreeReturnResponse.getRet().equals("N")){
            showShortToast(agreeReturnResponse.getErrorMsg());
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getStatisticsPageId() {
        // Matches the page code that the submit click statistic uses.
        return getString(R.string.fds_page_code_msop031004);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_return_goods_by_mail);
    }
}
