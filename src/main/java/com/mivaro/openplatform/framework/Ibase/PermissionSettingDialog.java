/*
 * Shows a two-button dialog that tells the user a feature needs system permissions and offers to
 * refuse or go to settings. The layout is set and its views wired in onCreate, so texts, message
 * and click handling exist only once the dialog is first shown. The cancelable flag, chosen
 * through a constructor or factory, is applied at that same point. Both buttons share one click
 * handler that branches on view id and calls the optional listeners the caller has set.
 */
package com.mivaro.openplatform.framework.Ibase;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.openplatform.framework.R;
import com.mivaro.openplatform.framework.utils.YTIntentUtils;

public class PermissionSettingDialog extends AlertDialog {

    /**
     * Defaults to true; only the two-argument constructor sets it, and onCreate applies it through
     * setCancelable.
     */
    private boolean cancelable = true;
    /**
     * Kept so the default settings action can open the app settings page from inside the click
     * handler.
     */
    private Context context;
    private Button refuseButton;
    private Button settingButton;
    private TextView messageView;
    /**
     * 拒绝按钮
     */
    private OnRefuseClickListener refuseListener;
    /**
     * 前往设置按钮
     */
    private OnSettingClickListener settingListener;

    /**
     * Refuse always dismisses after notifying its listener. For settings, a listener, if set,
     * replaces the default: the dialog stays open unless that listener dismisses it. Without a
     * listener, the dialog closes and the app settings page opens.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_left_logout) {// 拒绝
                if (refuseListener != null) {
                    refuseListener.refuse();
                }
                dismiss();
            } else if (v.getId() == R.id.btn_right_look) {// 前往设置
                if (settingListener != null) {
                    settingListener.setting();
                } else {
                    dismiss();
                    YTIntentUtils.openAppSettings(context);
                }
            }
        }
    };

    public PermissionSettingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PermissionSettingDialog(Context context, boolean cancelable) {
        super(context);
        this.context = context;
        this.cancelable = cancelable;
    }

    public static PermissionSettingDialog create(Context context) {
        return new PermissionSettingDialog(context);
    }

    public static PermissionSettingDialog createWithCancelable(Context context, boolean cancelable) {
        return new PermissionSettingDialog(context, cancelable);
    }


    private void initViews() {
        // A transparent window background means only the layout's own background is drawn, not the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        refuseButton = (Button) findViewById(R.id.btn_left_logout);
        settingButton = (Button) findViewById(R.id.btn_right_look);
        messageView = (TextView) findViewById(R.id.tv_words);
        refuseButton.setText("残忍拒绝");
        settingButton.setText("前往设置");

        messageView.setText("该功能需要调用相关系统权限才能正常使用，建议您前往手机—设置开启权限后再使用");
        refuseButton.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);

    }

    public void setOnRefuseClickListener(OnRefuseClickListener listener) {
        this.refuseListener = listener;
    }

    public void setOnSettingClickListener(OnSettingClickListener listener) {
        this.settingListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, because findViewById returns null until the
        // layout is set.
        setContentView(R.layout.app_permission_dialog);
        initViews();
        setCancelable(cancelable);
    }


    /**
     * 拒绝
     */
    public interface OnRefuseClickListener {
        void refuse();
    }

    /**
     * 前往设置
     */
    public interface OnSettingClickListener {
        void setting();
    }

}
