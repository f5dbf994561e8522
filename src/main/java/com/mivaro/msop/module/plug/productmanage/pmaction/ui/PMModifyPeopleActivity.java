/*
 * Edits a single people-number value for one product item. initData reads productCode, itemCode
 * and peopleNum from the extras (each defaulting to "") and puts peopleNum into the input. Save
 * checks that the input is not empty, then sends all three values through
 * PMActionController.updatePeopleNum. submitCallback treats a return flag of "Y" (in any case) as
 * success: it posts a PMActionEvent, toasts and closes; otherwise it toasts the server's error or
 * a generic failure.
 */
package com.mivaro.msop.module.plug.productmanage.pmaction.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.productmanage.pmaction.controller.PMActionController;
import com.mivaro.msop.module.plug.productmanage.pmaction.event.PMActionEvent;
import com.mivaro.msop.module.plug.productmanage.pmaction.model.ModifyResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

public class PMModifyPeopleActivity extends BaseActivity {

    private EditText peopleNumInput;

    private String productCode;
    private String itemCode;
    /**
     * Holds the value from the extras at first. validateInput overwrites it with the typed text,
     * which submit then sends.
     */
    private String peopleNum;

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.pm_modify_people);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextSize(15);
        headerBuilder.setRightTextRes(R.string.save);
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.app_color_ff6f00));
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    submit();
                }
            }
        });
    }

    //校验输入
    private boolean validateInput() {
        // Only emptiness is checked here; any non-empty text is submitted as typed.
        peopleNum = peopleNumInput.getText().toString();
        if (TextUtils.isEmpty(peopleNum)) {
            showGravityToast(R.string.pm_goods_people_num_check);
            return false;
        }
        return true;
    }

    //提交修改
    private void submit() {
        setProgressDialog(true);
        PMActionController.updatePeopleNum(productCode, itemCode, peopleNum, submitCallback);
    }

    //填充输入框
    private void fillPeopleNum() {
        peopleNumInput.setText(peopleNum);
        // Puts the cursor after the prefilled text.
        peopleNumInput.setSelection(peopleNumInput.getText().length());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pm_modify_more;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initView() {
        initHeader();
        peopleNumInput = (EditText) findViewById(R.id.et_people_num);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productCode = bundle.getString("productCode", "");
            itemCode = bundle.getString("itemCode", "");
            peopleNum = bundle.getString("peopleNum", "");
        }
        fillPeopleNum();
    }

    //提交结果
    private AjaxCallBackWrapper submitCallback = new AjaxCallBackWrapper<ModifyResult>(this) {
        @Override
        public void handleResult(ModifyResult result) {
            if (getSelfActivity() == null) {
                return;
            }
            stopProgressDialog();
            // Failure covers a null result or any flag other than "Y". The server's errorMsg is
            // preferred, with the generic message used when it is empty.
            if (result == null || !"Y".equalsIgnoreCase(result.getReturnFlag())) {
                if (result == null || TextUtils.isEmpty(result.getErrorMsg())) {
                    showGravityToast(R.string.common_modify_fail);
                } else {
                    showGravityToast(result.getErrorMsg());
                }
                return;
            }
            // Other screens are notified through the EventBus before this one closes.
            EventBus.getDefault().post(new PMActionEvent());
            showGravityToast(R.string.common_modify_success);
            defaultFinish();

        }

        @Override
        public void handleErrorType(int errorType) {
            // Every error type, whatever its value, gets the same network warning; this screen has
            // no logout path.
            stopProgressDialog();
            showGravityToast(R.string.network_warn);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
