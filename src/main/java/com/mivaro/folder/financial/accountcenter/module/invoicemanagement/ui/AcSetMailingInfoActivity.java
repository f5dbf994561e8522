/*
 * Edits the mailing information for the kind given by the "editType" extra. It loads the current
 * values through AcAddressController.queryMailInfo and fills the form only when the server returns
 * "Y", a body and the flag "01". The address row opens a region picker whose result, through
 * onSelect, writes names and codes into the shared mailInfoRequest. The header's confirm text
 * copies the typed fields into that same request and saves it with saveMailInfo. A successful save
 * closes the screen and posts AcStoreEvent(2018). The loading view re-runs the query when tapped
 * in its fail or no-more state.
 */
package com.mivaro.folder.financial.accountcenter.module.invoicemanagement.ui;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.folder.financial.R;
import com.mivaro.folder.financial.accountcenter.base.AcBaseActivity;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.controller.AcAddressController;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo.AcGetMailInfoDataBody;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo.AcGetMailInfoDataModel;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo.AcSetMailInfoDataModel;
import com.mivaro.folder.financial.accountcenter.module.invoicemanagement.model.mailinfo.AcSetMailInfoDataRequestBody;
import com.mivaro.folder.financial.accountcenter.utils.AcStoreEvent;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.framework.widget.selectaddress.SdkSelectAddressPopupWindow;
import com.mivaro.openplatform.framework.widget.selectaddress.model.SdkTransportEntity;

public class AcSetMailingInfoActivity extends AcBaseActivity implements View.OnClickListener, SdkSelectAddressPopupWindow.OnSelectedListener {

    /**
     * 标题
     */
    private HeaderBuilder header;

    /**
     * 页面显示加载提示信息
     */
    private OpenplatFormLoadingView loadingView;

    /**
     * 收件人
     */
    private EditText addresseeView;

    /**
     * 联系方式
     */
    private EditText contactTelView;

    /**
     * 地址选择
     */
    private RelativeLayout addressLayout;

    /**
     * 地址选择
     */
    private TextView addressView;

    /**
     * 收件人地址
     */
    private EditText recipientAddressView;

    /**
     * 邮编
     */
    private EditText postCodeView;

    /**
     * 编辑类型
     */
    private String editType;

    /**
     * 设置地址接口请求实体类
     */
    private AcSetMailInfoDataRequestBody mailInfoRequest = new AcSetMailInfoDataRequestBody();

    /**
     * 查询邮寄信息接口回调
     */
    private AjaxCallBackWrapper<AcGetMailInfoDataModel> getMailInfoCallBack = new AjaxCallBackWrapper<AcGetMailInfoDataModel>(AcSetMailingInfoActivity.this) {
        /**
         * 调用接口失败
         *
         * @param errType 错误类型
         */
        @Override
        public void handleErrorType(int errType) {
            loadingView.showFail();
            showGravityToast(R.string.network_warn);
        }

        /**
         * 调用接口成功
         *
         * @param model 返回对象
         */
        @Override
        public void handleResult(AcGetMailInfoDataModel model) {
            // The loading view is hidden before the result is checked; the failure branch then
            // switches it to the fail state.
            loadingView.hide();

            String returnFlag = model.getReturnFlag();
            AcGetMailInfoDataBody data = model.getMailinfo();

            if ("Y".equals(returnFlag) && null != data) {
                // Any other flag value leaves the form empty while the page stays visible.
                if("01".equals(data.getIsMaintain())){

                    addresseeView.setText(data.getAddressee());
                    contactTelView.setText(data.getContactTel());

                    // Only the region codes are copied into the request below; the region name
                    // fields of the request are filled only by onSelect.
                    addressView.setText(StringUtils.emptyIfNull(data.getProvinceName()) + StringUtils.emptyIfNull(data.getCityName()) + StringUtils.emptyIfNull(data.getDistrictName()));

                    mailInfoRequest.setProvinceType(data.getProvinceType());
                    mailInfoRequest.setCityType(data.getCityType());
                    mailInfoRequest.setDistrictType(data.getDistrictType());

                    recipientAddressView.setText(data.getRecipientAddress());
                    postCodeView.setText(data.getPostCode());

                }

            } else {
                loadingView.showFail();
                showGravityToast(model.getErrorMsg());
            }
        }
    };

    /**
     * 保存地址接口回调
     */
    private AjaxCallBackWrapper<AcSetMailInfoDataModel> setMailInfoCallBack = new AjaxCallBackWrapper<AcSetMailInfoDataModel>(AcSetMailingInfoActivity.this) {
        /**
         * 调用接口失败
         *
         * @param errType 错误类型
         */
        @Override
        public void handleErrorType(int errType) {
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

        /**
         * 调用接口成功
         *
         * @param model 返回对象
         */
        @Override
        public void handleResult(AcSetMailInfoDataModel model) {
            stopProgressDialog();

            if ("Y".equals(model.getReturnFlag())) {
                // The screen is finished first, and then the event is posted.
                defaultFinish();
                EventBus.getDefault().post(new AcStoreEvent(2018));
            } else {
                showGravityToast(model.getErrorMsg());
            }
        }
    };

    /**
     * 初始化标题栏
     */
    private void initHeader() {
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string.ac_set_address_title_message));
        header.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AcSetMailingInfoActivity.this.finish();
            }
        });

        //右侧
        header.addRightTextView();
        // This confirm text is the only way to reach submitMailInfo.
        header.setRightText(getString(R.string.ac_comfirm_text));
        header.setRightTextColor(ContextCompat.getColor(this,R.color.ac_color_ff6f00));
        header.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitMailInfo();
            }
        });
    }

    /**
     * 初始化加载提示View
     */
    private void initLoadingView() {
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.ac_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.ac_page_error_message));
        // Both retry callbacks re-run the same query, and loadMailInfo reads editType again each
        // time.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadMailInfo();
            }

            @Override
            public void onNoMoreLister() {
                loadMailInfo();
            }
        });
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * 统计入口：返回标识该页面入口的字符串。
     */
    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ac_update_adress__buried_point);
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_activity_set_mailing_info;
    }

    @Override
    protected void initData() {
        loadMailInfo();
    }

    @Override
    protected void initView() {
        addresseeView = (EditText) findViewById(R.id.tv_addressee);
        contactTelView = (EditText) findViewById(R.id.tv_contactTel);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        addressView = (TextView) findViewById(R.id.tv_address);
        recipientAddressView = (EditText) findViewById(R.id.tv_recipientAddress);
        postCodeView = (EditText) findViewById(R.id.tv_postCode);
        addressLayout.setOnClickListener(this);
        // The loading view must be bound here, because initData's loadMailInfo calls showLoading
        // on it.
        initHeader();
        initLoadingView();
    }

    /**
     * 加载邮寄地址信息
     */
    public void loadMailInfo() {

        //加载页面
        loadingView.showLoading();
        editType = getIntent().getStringExtra("editType");
        //调用联系地址接口
        AcAddressController.getInstance().queryMailInfo(editType,getMailInfoCallBack);
    }

    /**
     * 提交联系地址信息
     */
    public void submitMailInfo(){
        setProgressDialog(false);

        // The text fields are sent exactly as typed, empty strings included; the region fields
        // keep whatever values the load or the picker last set.
        mailInfoRequest.setMailType(editType);
        mailInfoRequest.setAddressee(addresseeView.getText().toString());
        mailInfoRequest.setContactTel(contactTelView.getText().toString());
        mailInfoRequest.setRecipientAddress(recipientAddressView.getText().toString());
        mailInfoRequest.setPostCode(postCodeView.getText().toString());

        AcAddressController.getInstance().saveMailInfo(getSelfActivity(),mailInfoRequest,setMailInfoCallBack);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_address) {
            hideKeyboard(v);
            // This activity is passed as the listener, so the picker's result comes back through
            // onSelect.
            SdkSelectAddressPopupWindow addressPopupWindow = new SdkSelectAddressPopupWindow(AcSetMailingInfoActivity.this, AcSetMailingInfoActivity.this);
            addressPopupWindow.startSelection("2","CN");
            addressPopupWindow.setAddressTitle("收件地址");
            // The popup is anchored at the bottom of the screen, using the tapped row as its
            // parent view.
            addressPopupWindow.showAtLocation((View) findViewById(id), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onSelect(View view, SparseArray<SdkTransportEntity> sdkTransportEntitySparseArray) {
        // SparseArray.get(i) looks up by key, so this loop walks keys 0 to size-1 and relies on
        // the picker storing its levels under those keys.
        if(sdkTransportEntitySparseArray != null){
            for (int i = 0; i < sdkTransportEntitySparseArray.size(); i++) {
                SdkTransportEntity sdkTransportEntity = sdkTransportEntitySparseArray.get(i);
                if(null != sdkTransportEntity){
                    // Levels "2", "3", "4" and "5" fill the province, city, district and town
                    // fields respectively; entries with any other level are ignored.
                    if("2".equals(sdkTransportEntity.getTRANSPORT_LEVEL())){
                        mailInfoRequest.setProvinceName(sdkTransportEntity.getTRANSPORT_NAME());
                        mailInfoRequest.setProvinceType(sdkTransportEntity.getTRANSPORT_CODE());
                    } else if("3".equals(sdkTransportEntity.getTRANSPORT_LEVEL())){
                        mailInfoRequest.setCityName(sdkTransportEntity.getTRANSPORT_NAME());
                        mailInfoRequest.setCityType(sdkTransportEntity.getTRANSPORT_CODE());
                    } else if("4".equals(sdkTransportEntity.getTRANSPORT_LEVEL())){
                        mailInfoRequest.setDistrictName(sdkTransportEntity.getTRANSPORT_NAME());
                        mailInfoRequest.setDistrictType(sdkTransportEntity.getTRANSPORT_CODE());
                    } else if("5".equals(sdkTransportEntity.getTRANSPORT_LEVEL())){
                        mailInfoRequest.setTownName(sdkTransportEntity.getTRANSPORT_NAME());
                        mailInfoRequest.setTownType(sdkTransportEntity.getTRANSPORT_CODE());
                    }
                }
            }

            // Only province, city and district are formatted into the label, and an empty string
            // fills the fourth argument, so a chosen town is saved but not shown.
            addressView.setText(getString(R.string.ac_address_info, mailInfoRequest.getProvinceName(),
                    mailInfoRequest.getCityName(), mailInfoRequest.getDistrictName(), ""));

        }
    }
}
