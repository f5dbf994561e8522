/*
 * Shows a two-button dialog with a caller-supplied explanation, asking the user to refuse or grant
 * a set of permissions. The permissions and tip are fixed at construction. Views are found and
 * wired in onCreate, so nothing is bound until the first show. The grant button hands the stored
 * permissions to the caller's listener, which decides how to request them.
 */
package com.mivaro.openplatform.framework.Ibase;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.openplatform.framework.R;

public class PermissionTipDialog extends AlertDialog {

    private boolean cancelable = true;
    /**
     * May be null, in which case the message view keeps whatever text the layout defines.
     */
    private String tip;
    private Button refuseButton;
    private Button delegateButton;
    private TextView messageView;
    /**
     * 拒绝按钮
     */
    private OnRefuseClickListener refuseListener;
    /**
     * 确定按钮
     */
    private OnDelegateClickListener delegateListener;

    /**
     * Passed unchanged to the grant listener; the dialog itself never reads its entries.
     */
    private String[] permissions;

    /**
     * Refuse notifies its listener and then always dismisses. Grant only calls its listener and
     * never dismisses, so with no listener set the grant button does nothing, and a listener must
     * close the dialog itself.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_left_logout) {// 拒绝
                if (refuseListener != null) {
                    refuseListener.refuse();
                }
                dismiss();
            } else if (v.getId() == R.id.btn_right_look) {// 代理授权
                if (delegateListener != null) {
                    delegateListener.delegating(permissions);
                }
            }
        }
    };

    public PermissionTipDialog(Context context, String[] permissions, String tip) {
        super(context);
        this.permissions = permissions;
        this.tip = tip;
    }

    public static PermissionTipDialog create(Context context, String[] permissions, String tip) {
        return new PermissionTipDialog(context, permissions, tip);
    }

    private void initViews() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        refuseButton = (Button) findViewById(R.id.btn_left_logout);
        delegateButton = (Button) findViewById(R.id.btn_right_look);
        messageView = (TextView) findViewById(R.id.tv_words);
        refuseButton.setText("残忍拒绝");
        delegateButton.setText("去授权");
        if (tip != null) {
            messageView.setText(tip);
        }

        refuseButton.setOnClickListener(clickListener);
        delegateButton.setOnClickListener(clickListener);
    }

    public void setOnDelegateClickListener(OnDelegateClickListener listener) {
        this.delegateListener = listener;
    }

    public void setOnRefuseClickListener(OnRefuseClickListener listener) {
        this.refuseListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_permission_dialog);
        initViews();
        // No constructor changes cancelable from its default of true, so this dialog can always be
        // cancelled.
        setCancelable(cancelable);
    }


    /**
     * 拒绝
     */
    public interface OnRefuseClickListener {
        void refuse();
    }

    /**
     * 去授权
     */
    public interface OnDelegateClickListener {
        void delegating(String[] permissions);
    }
}
