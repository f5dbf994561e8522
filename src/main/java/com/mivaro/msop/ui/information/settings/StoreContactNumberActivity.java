/*
 * Screen for editing a store's contact phone number, starting from the "StoreEntity" Intent extra,
 * or from an empty entity when that extra is absent. The field uses a phone keyboard, and its
 * clear button shows only while the field is focused and non-empty. On confirm the field's text
 * goes into the entity unchecked and is sent through ModifyStoreInfoHttp. "STORE_TEL" is returned
 * only when the reply has no errorMsg and returnFlag "Y".
 */
package com.mivaro.msop.ui.information.settings;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.msop.ui.information.complete.model.results.BaseResult;
import com.mivaro.msop.ui.information.settings.mode.StoreEntity;
import com.mivaro.msop.ui.information.settings.tasks.ModifyStoreInfoHttp;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 门店联系电话
 */
public class StoreContactNumberActivity extends OpenplatFormBaseActivity implements View.OnClickListener{

    private EditText phoneEdit;
    private ImageView clearButton;
    private TextView confirmButton;
    /**
     * The instance initializer supplies an empty entity, which initData swaps for the extra when
     * one is present.
     */
    private StoreEntity storeEntity;
    {
        storeEntity = new StoreEntity();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_set_shop_contact_number;
    }

    @Override
    protected void initData() {
        StoreEntity storeEntityTemp = (StoreEntity) getIntent()
                .getSerializableExtra("StoreEntity");
        if (!EmptyUtil.isNull(storeEntityTemp)) {
            storeEntity = storeEntityTemp;
        }
        fillPhoneField();
    }

    private void fillPhoneField() {
        phoneEdit.setText(EmptyUtil.isEmptyString(storeEntity.getStoreTel()) ? "" : storeEntity.getStoreTel());
        // Only the keyboard changes. Nothing filters or checks the characters that end up in the
        // field.
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    protected void initView() {
        initHeader();
        phoneEdit = (EditText) findViewById(R.id.et_store_phone);
        // The watcher reads clearButton, so the text must not change before clearButton is
        // assigned below.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the same rule as onPhoneFocusChanged, so typing and focus
                // changes agree on it.
                if (phoneEdit.isFocused() && !"".equals(s.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        phoneEdit.setOnFocusChangeListener(this::onPhoneFocusChanged);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle("门店联系电话");
        headerBuilder.setBackClickListener(this::onBackClick);
    }

    /**
     * Finishes without setResult, so the caller gets the default canceled result.
     */
    private void onBackClick(View view) {
        this.finish();
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (hasFocus && !"".equals(phoneEdit.getText().toString())) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (clearButton == v) {
            phoneEdit.setText("");
        }
        if (confirmButton == v) {
            // The text is stored as typed. An empty field is sent as an empty tel.
            storeEntity.setStoreTel(phoneEdit.getText().toString());
            submitStoreTel();
        }
    }

    /**
     * Reply checks in order: a null result is dropped silently, a non-empty errorMsg is shown
     * verbatim, and a returnFlag other than "Y" shows the generic failure text. Only a reply that
     * passes all three sets the result and finishes.
     */
    private void submitStoreTel() {
        YunTaiNetTask<BaseResult> storeInfoTask = new ModifyStoreInfoHttp(storeEntity);
        storeInfoTask.setOnCallback(new AjaxCallBackWrapper<BaseResult>(this) {
            @Override
            public void handleErrorType(int i) {
                showGravityToast(R.string.fail_description);
            }
            @Override
            public void handleResult(BaseResult baseResult) {
                if (EmptyUtil.isNull(baseResult))
                    return;
                if (!EmptyUtil.isEmptyString(baseResult.getErrorMsg())) {
                    showGravityToast(baseResult.getErrorMsg());
                    return;
                }
                if (!"Y".equals(baseResult.getReturnFlag())) {
                    showGravityToast(R.string.fail_description);
                    return;
                }
                setResultStoreTel();
                StoreContactNumberActivity.this.finish();
            }
        });
        storeInfoTask.start();
    }

    /**
     * The result is set before finish in handleResult, so the caller receives this Intent.
     */
    private void setResultStoreTel(){
        Intent intent = new Intent();
        intent.putExtra("STORE_TEL", storeEntity.getStoreTel());
        this.setResult(Activity.RESULT_OK, intent);
    }
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
