/*
 * Lets the user view and change a mailing address (addressee, phone, region, street address and
 * postcode) and saves it through AcAddressController. initData calls loadMailInfo, which fetches
 * the saved info for the Intent's "editType". getMailInfoCallback fills the form and copies the
 * region codes into the shared mailInfoRequest. Picking a region in SdkSelectAddressPopupWindow
 * writes names and codes into that same request through onSelected. The header's confirm text
 * calls saveMailInfo, which adds the typed fields and sends the request. On a "Y" reply
 * setMailInfoCallback closes the page and posts an AcStoreEvent.
 */
package com.mivaro.accountcenter.module.invoicemanagement.ui;

import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountcenter.R;
import com.mivaro.accountcenter.base.AcBaseActivity;
import com.mivaro.accountcenter.module.invoicemanagement.controller.AcAddressController;
import com.mivaro.accountcenter.module.invoicemanagement.model.mailinfo.AcGetMailInfoDataBody;
import com.mivaro.accountcenter.module.invoicemanagement.model.mailinfo.AcGetMailInfoDataModel;
import com.mivaro.accountcenter.module.invoicemanagement.model.mailinfo.AcSetMailInfoDataModel;
import com.mivaro.accountcenter.module.invoicemanagement.model.mailinfo.AcSetMailInfoDataRequestBody;
import com.mivaro.accountcenter.utils.AcStoreEvent;
import com.mivaro.event.EventBus;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.framework.widget.selectaddress.SdkSelectAddressPopupWindow;
import com.mivaro.openplatform.framework.widget.selectaddress.model.SdkTransportEntity;

/**
 * 设置寄件信息
 *
 *
 */

public class AcSetMailingInfoActivity extends AcBaseActivity implements View.OnClickListener, SdkSelectAddressPopupWindow.OnSelectedListener {
    private HeaderBuilder header;
    private EditText addresseeEdit;
    private EditText contactTelEdit;
    private RelativeLayout addressLayout;
    private TextView addressView;
    private EditText recipientAddressEdit;
    private EditText postCodeEdit;
    private OpenplatFormLoadingView loadingView;
    /**
     * Set by loadMailInfo and reused by saveMailInfo as the mail type, so a save sends whatever
     * the last load read from the Intent.
     */
    private String editType;
    /**
     * One request object shared by load, region picker and save. Region names and codes pile up
     * here and are sent as they are on confirm, alongside the text fields read at save time.
     */
    private AcSetMailInfoDataRequestBody mailInfoRequest = new AcSetMailInfoDataRequestBody();

    @Override
    protected void initView() {
        addresseeEdit = (EditText) findViewById(R.id.tv_addressee);
        contactTelEdit = (EditText) findViewById(R.id.tv_contactTel);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        addressView = (TextView) findViewById(R.id.tv_address);
        recipientAddressEdit = (EditText) findViewById(R.id.tv_recipientAddress);
        postCodeEdit = (EditText) findViewById(R.id.tv_postCode);
        addressLayout.setOnClickListener(this);
        header = new HeaderBuilder(this);
        header.setTitle(getString(R.string. ac_set_address_title_message));
        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header.enableRightText();
        header.setRightText(getString(R.string. ac_comfirm_text));
        header.setRightTextColor(ContextCompat.getColor(this, R.color.ac_color_ff6f00));
        header.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMailInfo();
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(this.getString(R.string. ac_page_no_more_message));
        loadingView.setFailMessage(this.getString(R.string. ac_page_error_message));
        // Retry and reload both run the full loadMailInfo again, including the loading indicator
        // and the editType read.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {

            @Override
            public void onRetry() {
                loadMailInfo();
            }

            @Override
            public void onReload() {
                loadMailInfo();
            }
        });
    }

    @Override
    protected void initData() {
        loadMailInfo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ac_activity_set_mailing_info;
    }

    @Override
    public String getPageName() {
        return getString(R.string. ac_update_adress__buried_point);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_address) {
            // Closes the soft keyboard, then opens the region picker from the bottom of the
            // window, anchored to the address row; picks come back through onSelected.
            hideKeyboard(v);
            SdkSelectAddressPopupWindow window = new SdkSelectAddressPopupWindow(this, this);
            window.setLevelAndCountry("2", "CN");
            window.setTitle("收件地址");
            window.showAtLocation(findViewById(R.id.rl_address), Gravity.BOTTOM, 0, 0);
        }
    }

    private AjaxCallBackWrapper getMailInfoCallback = new AjaxCallBackWrapper(this) {
        @Override
        public void onSuccess(Object o) {
            AcGetMailInfoDataModel dataModel = (AcGetMailInfoDataModel) o;
            // Loading ends for every server reply; the failure state is shown afterwards when the
            // reply is not usable.
            loadingView.finishLoading();
            String mailReturnFlag = dataModel.getReturnFlag();
            AcGetMailInfoDataBody mailinfo = dataModel.getMailinfo();
            // Only a "Y" flag with a non-null mailinfo counts as loaded. Any other flag, or a
            // missing body, shows the failure view and the server's message.
            if ("Y".equals(mailReturnFlag) && mailinfo != null) {
                String isMaintain = mailinfo.getIsMaintain();
                //是否维护
                if ("01".equals(isMaintain)) {
                    // When isMaintain is not "01", the form is left as it is and no failure is
                    // shown.
                    addresseeEdit.setText(mailinfo.getAddressee());
                    contactTelEdit.setText(mailinfo.getContactTel());
                    // emptyIfNull keeps a missing part out of the joined text, so a null city just
                    // leaves the province and district side by side.
                    addressView.setText(StringUtils.emptyIfNull(mailinfo.getProvinceName()) + StringUtils.emptyIfNull(mailinfo.getCityName()) + StringUtils.emptyIfNull(mailinfo.getDistrictName()));
                    // Only the region codes are copied into the request, so saving without
                    // reopening the picker resends the loaded codes.
                    mailInfoRequest.setProvinceType(mailinfo.getProvinceType());
                    mailInfoRequest.setCityType(mailinfo.getCityType());
                    mailInfoRequest.setDistrictType(mailinfo.getDistrictType());
                    recipientAddressEdit.setText(mailinfo.getRecipientAddress());
                    postCodeEdit.setText(mailinfo.getPostCode());
                }
            } else {
                loadingView.showLoadFail();
                showToast(dataModel.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            loadingView.showLoadFail();
            showToastById(R.string.network_warn);
        }
    };

    public void loadMailInfo() {
        loadingView.startLoading();
        // Read again on every load, including retries, before the query is sent.
        editType = getIntent().getStringExtra("editType");
        AcAddressController.getInstance().queryMailInfo(editType, getMailInfoCallback);
    }

    public void saveMailInfo() {
        // The dialog stays up until setMailInfoCallback hides it in either outcome.
        showProgressDialog(false);
        // Fields are read from the inputs only at save time, so the request always holds the
        // latest text, while the region comes from the load or the picker.
        mailInfoRequest.setMailType(editType);
        mailInfoRequest.setAddressee(addresseeEdit.getText().toString());
        mailInfoRequest.setContactTel(contactTelEdit.getText().toString());
        mailInfoRequest.setRecipientAddress(recipientAddressEdit.getText().toString());
        mailInfoRequest.setPostCode(postCodeEdit.getText().toString());
        AcAddressController.getInstance().updateMailInfo(this, mailInfoRequest, setMailInfoCallback);
    }


    private AjaxCallBackWrapper setMailInfoCallback = new AjaxCallBackWrapper(this) {

        @Override
        public void onSuccess(Object o) {

            AcSetMailInfoDataModel setMailInfoModel = (AcSetMailInfoDataModel) o;
            hideProgress();
            if ("Y".equals(setMailInfoModel.getReturnFlag())) {
                // The page is finished before the AcStoreEvent built from byte 0 is posted; a
                // failed flag keeps the page open with the server's message.
                finishPage();
                EventBus.a().c(new AcStoreEvent((byte) 0));
            } else {
                showToast(setMailInfoModel.getErrorMsg());
            }
        }

        @Override
        public void onFailure() {
            hideProgress();
            showToastById(R.string.network_warn);
        }
    };

    @Override
    public void onSelected(SparseArray<SdkTransportEntity> sparse) {
        if (sparse != null) {
            for (int i = 0; i < sparse.size(); i++) {
                // get(i) looks up key i, not position i; an absent key returns null, which the
                // check below skips.
                SdkTransportEntity transportEntity = sparse.get(i);
                if (transportEntity != null) {
                    if ("2".equals(transportEntity.getTRANSPORT_LEVEL())) {
                        //省
                        mailInfoRequest.setProvinceName(transportEntity.getTRANSPORT_NAME());
                        mailInfoRequest.setProvinceType(transportEntity.getTRANSPORT_CODE());
                    } else if ("3".equals(transportEntity.getTRANSPORT_LEVEL())) {
                        //市
                        mailInfoRequest.setCityName(transportEntity.getTRANSPORT_NAME());
                        mailInfoRequest.setCityType(transportEntity.getTRANSPORT_CODE());
                    } else if ("4".equals(transportEntity.getTRANSPORT_LEVEL())) {
                        //区
                        mailInfoRequest.setDistrictName(transportEntity.getTRANSPORT_NAME());
                        mailInfoRequest.setDistrictType(transportEntity.getTRANSPORT_CODE());
                    } else if ("5".equals(transportEntity.getTRANSPORT_LEVEL())) {
                        //街道
                        mailInfoRequest.setTownName(transportEntity.getTRANSPORT_NAME());
                        mailInfoRequest.setTownType(transportEntity.getTRANSPORT_CODE());
                    }
                }
            }
            // The address line is rebuilt only from the province, city and district names in the
            // request, with an empty fourth argument, so the picked street name is stored but not
            // shown.
            addressView.setText(getString(R.string.ac_address_info, mailInfoRequest.getProvinceName(),
                    mailInfoRequest.getCityName(), mailInfoRequest.getDistrictName(), ""));
        }
    }

    @Override
    protected OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

}
