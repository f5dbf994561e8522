/*
 * Lets the user rename an existing activity. initData reads the activity code and current name
 * from the launching intent and shows the name in the edit box. The commit button requires a
 * non-empty name, then sends the code and the new name in an ODEditActivityTask. A "Y" reply posts
 * an ODEditActivityEvent on the default EventBus and closes the screen; any other outcome shows a
 * failure toast and keeps the screen open.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.event.EventBus;
import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.event.ODEditActivityEvent;
import com.mivaro.folder.marketing.orderdiscount.model.ODResultModel;
import com.mivaro.folder.marketing.orderdiscount.task.ODEditActivityTask;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;

public class ODEditActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backView;
    private EditText activityNameEdit;
    private TextView commitView;
    /**
     * Read from the intent in initData and sent unchanged with every submit; it stays null if the
     * extras lack it.
     */
    private String activityCode;
    private String activityName;

    @Override
    protected int getContentView() {
        return R.layout.od_activity_edit;
    }

    @Override
    protected void initData() {
        // activityNameEdit must already be bound by initView here, or setText would fail. Without
        // extras the code stays null and the box stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activityCode = bundle.getString("activityCode");
            activityName = bundle.getString("activityName");
            activityNameEdit.setText(activityName);
        }
    }

    @Override
    protected void initView() {
        backView = findViewById(R.id.iv_back);
        activityNameEdit = findViewById(R.id.et_activity_name);
        commitView = findViewById(R.id.tv_activity_edit_commit);
        backView.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (R.id.iv_back == v.getId()) {
            defaultFinish();
        } else if (R.id.tv_activity_edit_commit == v.getId()) {
            // The check uses the untrimmed text, so a name made only of spaces passes and is
            // submitted as typed.
            if (TextUtils.isEmpty(activityNameEdit.getText().toString())) {
                Toast.makeText(ODEditActivity.this, "请填写活动名称", Toast.LENGTH_SHORT).show();
            } else {
                submitEdit();
            }

        }
    }

    //提交编辑
    private void submitEdit() {
        YunTaiNetTask task = new ODEditActivityTask(activityCode, activityNameEdit.getText().toString());
        task.setOnCallback(new AjaxCallBackWrapper<ODResultModel>(this) {
            @Override
            public void handleErrorType(int errorType) {
                Toast.makeText(ODEditActivity.this, "编辑活动提交失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResult(ODResultModel result) {
                // A null result and any returnFlag other than "Y" (case ignored) both lead to the
                // failure toast below.
                if (result != null && "Y".equalsIgnoreCase(result.returnFlag)) {
                    Toast.makeText(ODEditActivity.this, "编辑活动提交成功", Toast.LENGTH_SHORT).show();
                    // The event is posted before defaultFinish closes the screen; the integer
                    // passed is a fixed value.
                    EventBus.getDefault().post(new ODEditActivityEvent(286326788));
                    ODEditActivity.this.defaultFinish();
                } else {
                    Toast.makeText(ODEditActivity.this, "编辑活动提交失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.start();
    }

}
