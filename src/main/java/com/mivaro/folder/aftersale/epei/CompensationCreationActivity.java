/*
 * Lets the user enter an order code and submits it to CompensationCreationTask to start a
 * compensation; the code may be prefilled from the "orderCode" intent extra. initData writes into
 * the field that initView looks up, so initView must have run first. A text watcher keeps the next
 * button usable only while the field holds text. A tap sends the text and shows a progress dialog
 * that both callbacks dismiss. On a "Y" return flag the result bean goes as "creationBean" to
 * CompensationCreationInfoActivity; otherwise the server message or a generic error is toasted.
 */
package com.mivaro.folder.aftersale.epei;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.epei.entity.CompensationCreationResult;
import com.mivaro.folder.aftersale.epei.task.CompensationCreationTask;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * Description:创建赔偿单
 */
public class CompensationCreationActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private EditText orderCodeInput;
    private Button nextButton;

    @Override
    protected int getContentView() {
        return R.layout.epei_activity_creation;
    }

    @Override
    protected void initData() {
        // Setting the text fires the watcher below, so a prefilled code also enables the next
        // button, while a missing extra gives an empty field and a dimmed button.
        orderCodeInput.setText(getIntent().getStringExtra("orderCode"));
    }

    @Override
    protected void initView() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.epei_create_order));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        orderCodeInput = (EditText) findViewById(R.id.et_epei_create_order);
        // The watcher reads nextButton, which is only assigned further down. This works because
        // the watcher runs only on later text changes, after initView has finished.
        orderCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clickability and alpha change together: text of length 0 leaves the button at
                // half opacity and ignoring taps.
                if (s.length() > 0) {
                    //有输入内容
                    nextButton.setClickable(true);
                    nextButton.setAlpha(1.0f);
                } else {
                    //无输入
                    nextButton.setClickable(false);
                    //设置透明度0.5
                    nextButton.setAlpha(0.5f);
                }
            }
        });
        nextButton = (Button) findViewById(R.id.btn_epei_next);
        // Registering a click listener makes a view clickable, so the button accepts taps until
        // the watcher first runs.
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_epei_next) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041009), getString(R.string.ep_block_code_msop041009A), getString(R.string.ep_click_code_msop041009A001));
            submitCreation();
        }
    }

    /**
     * 获取创建赔偿单信息
     */
    private void submitCreation() {
        // The code is sent exactly as typed, without trimming.
        YunTaiNetTask netTask = new CompensationCreationTask(orderCodeInput.getText().toString());
        netTask.setOnCallback(new AjaxCallBackWrapper<CompensationCreationResult>(this) {
            @Override
            public void handleResult(CompensationCreationResult result) {
                stopProgressDialog();
                // The flag is compared ignoring case, so "y" also counts as success; any other
                // flag, including null, shows the error message instead.
                if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("creationBean", result.getResultBean());
                    openActivity(CompensationCreationInfoActivity.class, bundle);
                } else {
                    showGravityToast(result.getErrorMsg());
                }
            }

            @Override
            public void handleErrorType(int errorType) {
                stopProgressDialog();
                showGravityToast(R.string.epei_error);
            }
        });
        netTask.start();
        // The dialog is shown right after the task starts; handleResult and handleErrorType each
        // dismiss it.
        setProgressDialog();
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ep_page_code_msop041009);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ep_page_name_compensation_list_create1_activity);
    }
}
