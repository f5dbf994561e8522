/*
 * Lets the user edit an order's remark text and pick one of five colour flags, then saves both
 * through OrderRemarkController. initData takes a RemarkEntity from the "remark" extra, or makes a
 * new one, and fills the form from it. onCheckedChanged and both save actions write back into that
 * same entity, so it is the state shared between the form and the request. Saving starts from
 * either the header's save text or the confirm button. saveCallBack posts an EventBus event and
 * closes the screen only when the server answers ret "Y".
 */
package com.mivaro.fds.module.remark.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.remark.controller.OrderRemarkController;
import com.mivaro.msop.module.plug.trademanage.remark.model.RemarkEntity;
import com.mivaro.fds.module.remark.model.RemarkResult;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.openplatform.component.FloatLoadingLayout;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

public class FDSOrderEditRemarkActivity extends FDSBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private HeaderBuilder headerBuilder;
    private Button cancelButton;
    private Button confirmButton;
    private EditText remarkEdit;
    private TextView countText;
    private RadioGroup flagGroup;
    private RemarkEntity remarkEntity;
    private FloatLoadingLayout loadingLayout;

    /**
     * Keeps countText equal to the current character count after every edit, including the setText
     * in initData, so a loaded remark of 12 characters shows 12.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            countText.setText(String.valueOf(s.length()));
        }
    };

    /**
     * Holds the text as it stood just before the latest edit, written by textWatcher.
     */
    private CharSequence lastText;

    /**
     * Both outcomes return early if getSelfActivity yields null; otherwise they hide the loading
     * layout before showing a toast.
     */
    private AjaxCallBack<RemarkResult> saveCallBack = new AjaxCallBack<RemarkResult>() {
        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            if (getSelfActivity() == null){
                return;
            }
            loadingLayout.hideLoading();
            // An errorType of 3 gets the login-timeout message, and every other failure gets the
            // generic network warning.
            if(error.errorType == 3){
                showGravityToast(getString(R.string.login_timeout_error_txt));
            }else {
                showGravityToast(R.string.network_warn);
            }
        }

        @Override
        public void onSuccess(RemarkResult response) {
            super.onSuccess(response);
            if (getSelfActivity() == null){
                return;
            }
            loadingLayout.hideLoading();
            // Success needs a non-null response whose ret equals "Y" in any letter case. Only then
            // is the event with code 200 posted and the screen finished.
            if(!EmptyUtil.isNull(response) && "Y".equalsIgnoreCase(response.getRet())){
                showGravityToast(R.string.common_commit_success);
                // 事件通知
                EventBus.getDefault().post(new SuningOpenplatFormEvent(200));
                defaultFinish();
            }else {
                // For any other answer, the server's own errorMsg is shown when present, else the
                // generic failure text, and the screen stays open for another try.
                if(!EmptyUtil.isNull(response) && !TextUtils.isEmpty(response.getErrorMsg())) {
                    showGravityToast(response.getErrorMsg());
                }else {
                    showGravityToast(R.string.common_commit_fail);
                }
            }
        }
    };

    /**
     * Maps a stored flag code "1" to "5" onto its radio button, and any other value checks
     * nothing. Checking fires onCheckedChanged, which writes the same code back. A null flag would
     * make the string switch throw NullPointerException, which initData guards against.
     */
    private void selectFlag(String flag){
        switch (flag){
            case "1":
                flagGroup .check(R.id.rb_flag_orange);
                break;
            case "2":
                flagGroup .check(R.id.rb_flag_yellow);
                break;
            case "3":
                flagGroup .check(R.id.rb_flag_green);
                break;
            case "4":
                flagGroup .check(R.id.rb_flag_blue);
                break;
            case "5":
                flagGroup .check(R.id.rb_flag_purple);
                break;
        }
    }

    private void initHeader(){
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.order_remark_title);
        // The save text copies the edited content into remarkEntity and posts it. Unlike the
        // confirm button, it does not show the loading layout first.
        headerBuilder.addRightText(getString(R.string.save), 15, ContextCompat.getColor(this, R.color.orange_ff6f00), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkEntity.setContent(remarkEdit.getText().toString());
                OrderRemarkController.postRemark(remarkEntity, saveCallBack);
            }
        });
        // Back leaves without posting anything.
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fds_activity_order_remark;
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.fds_page_code_msop030009);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_mod_remarks);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            remarkEntity = (RemarkEntity) bundle.getSerializable("remark");
        }
        // With no extras or no "remark" value, a blank entity is used so that the later setters
        // have a target.
        if(remarkEntity==null){
            remarkEntity = new RemarkEntity();
        }
        // The flag is replaced with a non-null String when EmptyUtil reports it empty, because
        // selectFlag switches on it.
        if(EmptyUtil.isEmpty(remarkEntity.getFlag())){
            remarkEntity.setFlag(new String());
        }
        // Needs flagGroup and remarkEdit already bound by initView. Setting the text also runs
        // textWatcher, and the selection puts the cursor after the loaded text.
        selectFlag(remarkEntity.getFlag());
        remarkEdit.setText(remarkEntity.getContent());
        remarkEdit.setSelection(remarkEdit.length());
    }

    @Override
    protected void initView() {
        initHeader();
        loadingLayout = (FloatLoadingLayout) findViewById(R.id.layout_loading);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        remarkEdit = (EditText) findViewById(R.id.et_remark_content);
        countText = (TextView) findViewById(R.id.tv_content_count);
        flagGroup = (RadioGroup) findViewById(R.id.rg_remark_flag);
        remarkEdit.addTextChangedListener(textWatcher);
        flagGroup.setOnCheckedChangeListener(this);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Inverse of selectFlag: each radio id writes its code, so the green button sets "3". An
        // id matching none of the five leaves the flag unchanged.
        if(checkedId==R.id.rb_flag_orange) {
            remarkEntity.setFlag("1");
        }else if(checkedId==R.id.rb_flag_yellow) {
            remarkEntity.setFlag("2");
        }else if(checkedId==R.id.rb_flag_green) {
            remarkEntity.setFlag("3");
        }else if(checkedId==R.id.rb_flag_blue) {
            remarkEntity.setFlag("4");
        }else if(checkedId==R.id.rb_flag_purple) {
            remarkEntity.setFlag("5");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Cancel closes the screen without saving.
        if (i == R.id.btn_cancel) {
            defaultFinish();
        } else if (i == R.id.btn_confirm) {
            // Content is read from the field at click time. The flag is already current because
            // onCheckedChanged writes it on each selection.
            remarkEntity.setContent(remarkEdit.getText().toString());
            loadingLayout.showLoading();
            OrderRemarkController.postRemark(remarkEntity, saveCallBack);
        }
    }
}
