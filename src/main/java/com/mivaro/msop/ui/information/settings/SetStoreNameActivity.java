/*
 * Screen for editing a store's name, starting from the "StoreEntity" Intent extra, or from an
 * empty entity when that extra is absent. An input filter accepts only letters and digits, up to
 * 40 characters. A clear button is visible only while the field has focus and is non-empty. On
 * confirm, a name of at least two characters is stored in the entity and sent through
 * ModifyStoreInfoHttp. The name is returned as "STORE_NAME" only when the reply has no errorMsg
 * and returnFlag "Y".
 */
package com.mivaro.msop.ui.information.settings;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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
 * 门店名称
 */

public class SetStoreNameActivity extends OpenplatFormBaseActivity implements View.OnClickListener{

    private EditText nameEdit;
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
        return R.layout.activity_set_shop_name;
    }

    @Override
    protected void initData() {
        StoreEntity storeEntityTemp = (StoreEntity) getIntent()
                .getSerializableExtra("StoreEntity");
        if (!EmptyUtil.isNull(storeEntityTemp)) {
            storeEntity = storeEntityTemp;
        }
        fillNameField();
    }

    private void fillNameField() {
        // The text is set before the filter is installed, so an incoming name is shown even if it
        // breaks the filter's rules.
        nameEdit.setText(EmptyUtil.isEmptyString(storeEntity.getStoreName()) ? "" : storeEntity.getStoreName());
        nameEdit.setFilters(new InputFilter[] {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // One bad character, or a result over 40 characters, rejects the whole insertion
                // by returning "". For example: dest has 38 characters, nothing is replaced (dend
                // - dstart = 0), and 3 are pasted, giving 38 + 3 = 41 > 40, so none of the 3 are
                // inserted. Deletions have start == end, skip the loop and pass. Java's letter
                // test also accepts CJK characters.
                for(int i=start;i<end;i++){
                    if(!Character.isLetterOrDigit(source.charAt(i))               // 字母及数字
                            || dest.length() - (dend - dstart) + (end - start) > 40) {                    //总长度
                        return "";
                    }
                }
                // null tells the framework to keep the source unchanged.
                return null;
            }
        }});
    }

    @Override
    protected void initView() {
        initHeader();
        nameEdit = (EditText) findViewById(R.id.et_store_name);
        // The watcher reads clearButton, so the text must not change before clearButton is
        // assigned a few lines below.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as onNameFocusChanged. Clearing the field through the clear button
                // lands here with empty text and hides the button.
                if (nameEdit.isFocused() && !"".equals(s.toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        nameEdit.setOnFocusChangeListener(this::onNameFocusChanged);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle("门店名称");
        headerBuilder.setBackClickListener(this::onBackClick);
    }

    /**
     * Finishes without setResult, so the caller gets the default canceled result.
     */
    private void onBackClick(View view) {
        this.finish();
    }

    private void onNameFocusChanged(View v, boolean hasFocus) {
        if (hasFocus && !"".equals(nameEdit.getText().toString())) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (clearButton == v) {
            nameEdit.setText("");
        }
        if (confirmButton == v) {
            String tempNameContact = nameEdit.getText().toString();
            // Length counts UTF-16 units. "A" gives 1 and is refused, while "AB" passes.
            if(tempNameContact.length() < 2){
                showGravityToast("至少输入两个字符！");
                return;
            }
            // The name goes into the entity before the request. After a failed reply the entity
            // keeps the new name, and a retry sends it again.
            storeEntity.setStoreName(nameEdit.getText().toString());
            submitStoreName();
        }
    }

    /**
     * Same reply checks as the business-hours screen: null is dropped silently, a non-empty
     * errorMsg is shown, returnFlag must be "Y", and only then is the result set before finishing.
     */
    private void submitStoreName() {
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
                setResultStoreName();
                SetStoreNameActivity.this.finish();
            }
        });
        storeInfoTask.start();
    }

    /**
     * Returns the entity's name, which is the text confirmed just before the request.
     */
    private void setResultStoreName(){
        Intent intent = new Intent();
        intent.putExtra("STORE_NAME", storeEntity.getStoreName());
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
