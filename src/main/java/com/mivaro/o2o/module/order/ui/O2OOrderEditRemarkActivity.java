/*
 * Edits an order remark, made of a colour flag chosen from five radio buttons and a length-limited
 * text, then saves it. initData takes the OrderRemarkEntity from the extras, or a new one, and
 * shows its flag and content. Checking a radio button writes its code into the entity at once, and
 * saveRemark copies the text in just before sending. On a Y result it posts an OrderEventBusAction
 * and closes.
 */
package com.mivaro.o2o.module.order.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.google.gson.annotations.SerializedName;
import com.mivaro.event.EventBus;
import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.order.O2OOrderController;
import com.mivaro.o2o.module.order.base.OrderEventBusAction;
import com.mivaro.o2o.module.order.bean.OrderRemarkEntity;
import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.io.Serializable;

/**
 * 修改订单备注Activity
 */
public class O2OOrderEditRemarkActivity extends O2OBaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup flagGroup;
    private TextCountLimitView remarkContentView;
    private OrderRemarkEntity remarkEntity;

    /**
     * Maps flag codes 1 to 5 onto the orange, yellow, green, blue and purple buttons; any other
     * value, null included, clears the selection. Checking a button fires onCheckedChanged, which
     * writes the same code back, e.g. flag 3 checks green and sets 3 again.
     */
    private void selectFlagOption(String flag) {
        if ("1".equals(flag)) {
            flagGroup.check(R.id.rb_flag_orange);
        } else if ("2".equals(flag)) {
            flagGroup.check(R.id.rb_flag_yellow);
        } else if ("3".equals(flag)) {
            flagGroup.check(R.id.rb_flag_green);
        } else if ("4".equals(flag)) {
            flagGroup.check(R.id.rb_flag_blue);
        } else if ("5".equals(flag)) {
            flagGroup.check(R.id.rb_flag_purple);
        } else {
            // clearCheck reports -1 to onCheckedChanged, which matches no branch, so an unknown
            // flag is left unchanged in the entity.
            flagGroup.clearCheck();
        }
    }

    //保存订单备注
    private void saveRemark() {
        // The text is read only here, while the flag is kept current by onCheckedChanged.
        remarkEntity.setContent(remarkContentView.getText());
        O2OOrderController.updateOrderRemark(remarkEntity, new AjaxCallBackWrapper<RemarkResult>(this) {
            @Override
            public void handleErrorType(int i) {
                showGravityToast(R.string.o2o_save_fail);
            }

            @Override
            public void handleResult(RemarkResult remarkResult) {
                // Success needs result Y in any case; on failure the server's error_msg is shown
                // when non-empty, otherwise a generic message.
                if (remarkResult == null || !"Y".equalsIgnoreCase(remarkResult.getResult())) {
                    if (remarkResult != null && !TextUtils.isEmpty(remarkResult.getErrorMsg())) {
                        showGravityToast(remarkResult.getErrorMsg());
                    } else {
                        showGravityToast(R.string.o2o_save_fail);
                    }
                } else {
                    showGravityToast(R.string.o2o_save_success);
                    EventBus.getDefault().post(new OrderEventBusAction());
                    defaultFinish();
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_order_edit_remark_o2o;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Runs after initView, whose radio listener is already set, so selectFlagOption here
     * round-trips through onCheckedChanged; remarkEntity must be non-null by then, hence the
     * fallback below.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            remarkEntity = (OrderRemarkEntity)bundle.getSerializable("remark");
        }

        // Missing extras or a missing remark entry yield a blank entity, so the screen opens empty
        // and the listener never sees null.
        if (remarkEntity == null) {
            remarkEntity = new OrderRemarkEntity();
        }

        selectFlagOption(remarkEntity.getFlag());
        remarkContentView.setText(remarkEntity.getContent());
    }

    @Override
    protected void initView() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextRes(R.string.o2o_save);
        headerBuilder.setTitleRes(R.string.o2o_order_edit_remark);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRemark();
            }
        });

        remarkContentView = findViewById(R.id.et_order_remark_content);
        flagGroup = findViewById(R.id.rg_order_remark_flag);
        // The activity itself listens; the listener reads remarkEntity only once a button is
        // checked, which first happens in initData.
        flagGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Inverse of selectFlagOption: each button id sets its code 1 to 5, and any other id leaves
     * the flag as it was.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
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
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Reply shape for the remark update; result maps by its own name, while error_code and
     * error_msg map to errorCode and errorMsg through Gson's SerializedName.
     */
    private class RemarkResult implements Serializable {
        private String result;
        @SerializedName("error_code")
        private String errorCode;
        @SerializedName("error_msg")
        private String errorMsg;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public String getResult() {
            return result;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setResult(String result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "RemarkResult{" +
                    "result='" + result + '\'' +
                    ", errorCode='" + errorCode + '\'' +
                    ", errorMsg='" + errorMsg + '\'' +
                    '}';
        }
    }
}
