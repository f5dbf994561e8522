/*
 * Shows a phone-state permission dialog that cannot be cancelled. Its message and title background
 * are chosen from stateCode in onCreate. Each message is a format string filled with the app name.
 * Code 1000 picks one text and background pair, and every other value picks the alternate pair.
 * Because the choice is made in onCreate, which runs once when the dialog is first shown,
 * stateCode must be assigned before then.
 */
package com.mivaro.msop.widget.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.R;

public class SplashRefuseStatePermDialog extends AlertDialog {

    private Context context;
    int stateCode;

    private TextView contentText;
    private Button settingButton;
    private LinearLayout titleLayout;


    OnPermBtnClickListener permListener;

    public SplashRefuseStatePermDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_req_perm_phone_state);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 窗口背景透明
        contentText = (TextView) findViewById(R.id.tv_content_msg);
        settingButton = (Button) findViewById(R.id.btn_go_setting);
        titleLayout = (LinearLayout) findViewById(R.id.title_ll);

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 监听器接口没有回调方法，点击不做处理
                OnPermBtnClickListener listener = permListener;
                int code = stateCode;
            }
        });
        // Only exactly 1000 selects the first pair; every other value, including the 0 of an
        // unassigned int, falls to the alternate message and background.
        if (stateCode == 1000) {
            contentText.setText(String.format(context.getResources().getString(R.string.app_request_perm_phone_state_msg), context.getResources().getString(R.string.app_name)));
            titleLayout.setBackgroundResource(R.drawable.yt_app_req_perm_phone_state_title_bg);
        } else {
            contentText.setText(String.format(context.getResources().getString(R.string.app_request_perm_phone_state_msg3), context.getResources().getString(R.string.app_name)));
            titleLayout.setBackgroundResource(R.drawable.yt_app_req_perm_phone_state_title_failed_bg);
        }
        setCancelable(false);
    }

    /**
     * 按钮点击监听器
     * @see OnPermBtnClickListener
     */
    public interface OnPermBtnClickListener {


    }
}
