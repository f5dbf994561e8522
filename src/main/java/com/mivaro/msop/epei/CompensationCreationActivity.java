/*
 * Takes an order code typed by the user and sends it through CompensationCreationTask. On a "Y"
 * return flag it bundles the returned bean under "creationBean" for
 * CompensationCreationInfoActivity. Any other flag hands the result's error message to g(), and
 * the failure callback hands epei_error to d(). The next button is enabled only while the input
 * holds text, and the input can be pre-filled from an "orderCode" intent extra, which
 * CompensationDetailsActivity supplies when relaunching.
 */
package com.mivaro.msop.epei;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.msop.epei.entity.CompensationCreationResult;
import com.mivaro.msop.epei.task.CompensationCreationTask;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 功能: 创建赔偿单
 * <p/>
 */
public class CompensationCreationActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    //订单号输入框
    private EditText orderCodeInput;

    //下一步按钮

    private Button nextButton;


    @Override
    protected OpenplatFormBaseActivity a() {
        return this;
    }

    @Override
    protected int b() {
        return R.layout.epei_activity_creation;
    }

    @Override
    protected void c() {

        // 绑定Header
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.a(getString(R.string.epei_create_order));
        builder.a(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r();
            }
        });

        orderCodeInput = (EditText) findViewById(R.id.et_epei_create_order);
        // The watcher dereferences nextButton, which is assigned only further down, so no text
        // change may happen before that assignment. The first change after setup, such as the one
        // made in d(), sets the button's initial state.
        orderCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text counts, whitespace included: a single space enables the
                // button, and the untrimmed text is what gets sent as the order code.
                if (s.length() > 0) {
                    nextButton.setClickable(true);
                    nextButton.setAlpha(1.0f);
                } else {
                    nextButton.setClickable(false);
                    nextButton.setAlpha(0.5f);
                }
            }
        });


        //下一步按钮点击
        nextButton = (Button) findViewById(R.id.btn_epei_next);

        nextButton.setOnClickListener(this);
    }

    @Override
    protected void d() {
        // Setting the text runs the watcher registered in c(). A supplied "orderCode" leaves the
        // button enabled, while an absent extra gives a null string, empty text and a dimmed,
        // unclickable button.
        orderCodeInput.setText(getIntent().getStringExtra("orderCode"));
    }

    @Override
    public String e() {
        return getString(R.string.ep_page_name_compensation_list_create1_activity);
    }


    @Override
    public String f_() {
        return getString(R.string.ep_page_code_msop041009);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_epei_next) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041009),getString(R.string.ep_block_code_msop041009A), getString(R.string.ep_click_code_msop041009A001));

            CompensationCreationTask task = new CompensationCreationTask(orderCodeInput.getText().toString());
            task.a(new AjaxCallBackWrapper(this) {
                @Override
                public void a_(Object obj) {
                    CompensationCreationResult result = (CompensationCreationResult) obj;
                    CompensationCreationActivity.this.t();
                    // Calling equalsIgnoreCase on the literal sends a null flag to the error
                    // branch instead of throwing; "y" is accepted like "Y".
                    if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                        Bundle bundle = new Bundle();
                        // The key "creationBean" must match the one
                        // CompensationCreationInfoActivity passes to getParcelableExtra; otherwise
                        // that screen gets null and fills no views.
                        bundle.putParcelable("creationBean", result.getResultBean());
                        CompensationCreationActivity.this.a(CompensationCreationInfoActivity.class, bundle);
                    } else {
                        CompensationCreationActivity.this.g(result.getErrorMsg());
                    }
                }

                @Override
                public void a() {
                    CompensationCreationActivity.this.t();
                    CompensationCreationActivity.this.d(R.string.epei_error);
                }
            });
            task.d();
            s();
        }

    }
}
