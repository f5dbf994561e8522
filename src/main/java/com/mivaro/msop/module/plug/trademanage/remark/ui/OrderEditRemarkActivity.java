/*
 * Lets the user edit an order remark, made of a colour flag from "1" to "5" and free text, then
 * submits it to the server. initData fills the shared remarkEntity from a serialized extra or from
 * plain string extras and presets the radio group and text box. Radio changes write the flag
 * straight into the entity, and both the confirm button and the header save copy the text in
 * before calling OrderRemarkController. One shared callback then toasts, posts an event and
 * finishes on success, or marks the result cancelled on failure, logging out for error type 3.
 */
package com.mivaro.msop.module.plug.trademanage.remark.ui;

import android.content.Intent;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.event.EventBus;
import com.mivaro.msop.module.plug.trademanage.remark.controller.OrderRemarkController;
import com.mivaro.msop.module.plug.trademanage.remark.model.RemarkEntity;
import com.mivaro.msop.module.plug.trademanage.remark.model.RemarkResult;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.service.eventbus.SuningOpenplatFormEvent;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;
import com.mivaro.openplatform.tools.YTUtility;

@Route(path = "/msopp/remark/OrderEditRemarkActivity")
public class OrderEditRemarkActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    /**
     * Single object shared by the radios, the text box and both submit paths; initData guarantees
     * it is non-null afterwards.
     */
    private RemarkEntity remarkEntity;
    private EditText remarkEditText;
    private TextView contentCountView;
    private RadioGroup flagGroup;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_remark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return OrderEditRemarkActivity.this;
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Starts as empty so that absent extras skip the third-party branch below.
        String otherMoudle = "";
        if (extras != null) {
            remarkEntity = (RemarkEntity) extras.getSerializable("remark");
            otherMoudle = extras.getString("otherMoudle");
        }

        // Covers both the case with no extras at all and extras without a "remark" entry.
        if (remarkEntity == null) {
            //新增备注
            remarkEntity = new RemarkEntity();
        }

        //第三方入口可能没有remarkEntity对象，只有orderCode/remarkFlag/remarkContent三个值
        if (!TextUtils.isEmpty(otherMoudle)) {
            // extras cannot be null here, because otherMoudle only becomes non-empty inside the
            // extras check. These values overwrite any entity passed in, and nulls become empty
            // strings.
            String orderCode = extras.getString("orderCode");
            String remarkFlag = extras.getString("remarkFlag");
            String remarkContent = extras.getString("remarkContent");
            remarkEntity.setOrderCode(YTUtility.nullToEmpty(orderCode));
            remarkEntity.setFlag(YTUtility.nullToEmpty(remarkFlag));
            remarkEntity.setContent(YTUtility.nullToEmpty(remarkContent));
        }

        // Needs flagGroup and remarkEditText from initView. Checking a radio fires
        // onCheckedChanged, which writes the same flag back.
        selectFlag(remarkEntity.getFlag());
        remarkEditText.setText(remarkEntity.getContent());
        // Places the cursor after the preloaded text.
        remarkEditText.setSelection(remarkEditText.length());
    }

    @Override
    protected void initView() {
        initHeader();
        Button cancelButton = findViewById(R.id.btn_cancel);
        Button confirmButton = findViewById(R.id.btn_confirm);
        remarkEditText = findViewById(R.id.et_remark_content);
        contentCountView = findViewById(R.id.tv_content_count);
        flagGroup = findViewById(R.id.rg_remark_flag);
        // Once attached, the setText in initData also runs the watcher, so a stored 12-character
        // remark shows a count of 12.
        remarkEditText.addTextChangedListener(textWatcher);
        flagGroup.setOnCheckedChangeListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Maps radio ids to flag codes; selectFlag is the reverse mapping. Any other id, such as
        // -1 when the group is cleared, leaves the flag unchanged.
        if (checkedId == R.id.rb_flag_orange) {
            remarkEntity.setFlag("1");
        } else if (checkedId == R.id.rb_flag_yellow) {
            remarkEntity.setFlag("2");
        } else if (checkedId == R.id.rb_flag_green) {
            remarkEntity.setFlag("3");
        } else if (checkedId == R.id.rb_flag_blue) {
            remarkEntity.setFlag("4");
        } else if (checkedId == R.id.rb_flag_purple) {
            remarkEntity.setFlag("5");
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            defaultFinish();
        } else if (id == R.id.btn_confirm) {
            // The text is copied only at submit time, because the watcher only updates the
            // counter. Closing and the activity result are left to the callback.
            remarkEntity.setContent(remarkEditText.getText().toString());
            OrderRemarkController.submitRemark(remarkEntity, callback);
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Empty or unknown codes leave the group as it is; for example, "6" checks nothing.
     */
    private void selectFlag(String flag) {
        if (EmptyUtil.isEmpty(flag)) {
            return;
        }

        switch (flag) {
            case "1":
                flagGroup.check(R.id.rb_flag_orange);
                break;
            case "2":
                flagGroup.check(R.id.rb_flag_yellow);
                break;
            case "3":
                flagGroup.check(R.id.rb_flag_green);
                break;
            case "4":
                flagGroup.check(R.id.rb_flag_blue);
                break;
            case "5":
                flagGroup.check(R.id.rb_flag_purple);
                break;
            default:
                break;
        }
    }

    private void initHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(OrderEditRemarkActivity.this);
        headerBuilder.setTitleRes(R.string.order_remark_title);
        // Adds a 15-size "save" text in the brand colour to the header's right side.
        headerBuilder.addRightText(getString(R.string.save), 15, ContextCompat.getColor(this, R.color.app_color_ff6f00), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remarkEntity.setContent(remarkEditText.getText().toString());
                // The result is set to OK with the entity as soon as the request is sent, and set
                // back to cancelled if the save fails. The screen closes only when the callback
                // reports success.
                OrderRemarkController.submitRemark(remarkEntity, callback);
                Intent intent = new Intent();
                intent.putExtra("remark_content", remarkEntity);
                setResult(RESULT_OK, intent);

            }
        });
        // Back finishes without setting a result here, so the caller gets any result set earlier,
        // or the default.
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the raw character count, for example "abc" shows 3. No length limit is
            // enforced here.
            contentCountView.setText(String.valueOf(s.length()));
        }
    };

    /**
     * Shared by the confirm button and the header save, so both submit paths close and report the
     * same way.
     */
    private AjaxCallBack<RemarkResult> callback = new AjaxCallBack<RemarkResult>() {

        @Override
        public void onFailure(VolleyNetError error) {
            super.onFailure(error);
            // Set before any branch, so every failure reports cancelled, undoing the OK set by the
            // header save.
            setResult(RESULT_CANCELED);
            if (getBaseActivity() == null) {
                return;
            }

            // 3: token invalid
            if (error.errorType == 3) {
                logoutLegacy();
                return;
            }
            showGravityToast(R.string.network_warn);
        }

        @Override
        public void onSuccess(RemarkResult result) {
            super.onSuccess(result);
            if (getBaseActivity() == null) {
                return;
            }
            // The result string is compared case-insensitively, so "y" also counts as success. The
            // activity result stays as set before, which is OK after a header save.
            if (result != null && "Y".equalsIgnoreCase(result.getResult())) {
                showGravityToast(R.string.common_commit_success);
                // Broadcasts a numeric event code on the EventBus so other subscribers can react
                // to the saved remark.
                EventBus.getDefault().post(new SuningOpenplatFormEvent(1048640));
                defaultFinish();
            } else if (result != null && !TextUtils.isEmpty(result.getError_msg())) {
                setResult(RESULT_CANCELED);
                showGravityToast(result.getError_msg());
            } else {
                setResult(RESULT_CANCELED);
                showGravityToast(R.string.common_commit_fail);
            }
        }
    };

}
