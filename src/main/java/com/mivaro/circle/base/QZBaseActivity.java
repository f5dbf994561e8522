/*
 * Abstract activity base that adds three helpers to the framework activity. The first makes the
 * status bar translucent with light-mode icons. The second is a pair of two-button message
 * dialogs: showMessageDialog resolves a string resource and leaves both button labels null, then
 * defers to showCommonDialog. showCommonDialog copies the text, labels and listeners into a
 * CircleCommonDialog builder and passes the built dialog to the inherited showDialog. The third is
 * moveMenu, which sends the task to the background instead of finishing the activity.
 */
package com.mivaro.circle.base;

import android.os.Build;
import android.view.View;

import com.mivaro.circle.module.publish.widget.CircleCommonDialog;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;

public abstract class QZBaseActivity extends OpenplatFormBaseActivity {
    public void applyStatusBarStyle(){
        YTTranslucentBarUtil.setTranslucent(this,true);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get just the
        // translucent bar set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * 展示消息提示框
     *
     * @param msgResid      复写内容
     * @param cancelListener 左侧按钮监听
     * @param confirmListener  右侧按钮监听
     */
    protected void showMessageDialog(int msgResid, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        showCommonDialog(getString(msgResid), null, cancelListener, null, confirmListener);
    }
    /**
     * 展示消息提示框
     *
     * @param text      复写内容
     * @param cancelText   左侧按钮名称
     * @param cancelListener 左侧按钮监听
     * @param confirmText  右侧按钮名称
     * @param confirmListener  右侧按钮监听
     */
    protected void showCommonDialog(CharSequence text, CharSequence cancelText, View.OnClickListener cancelListener, CharSequence confirmText, View.OnClickListener confirmListener) {
        CircleCommonDialog.Builder builder = new CircleCommonDialog.Builder();
        builder.setMessage(text);
        builder.setLeftText(cancelText);
        builder.setLeftListener(cancelListener);
        builder.setRightText(confirmText);
        builder.setRightListener(confirmListener);
        builder.setCancelable(true);
        showDialog(builder.build());
    }
    @Override
    public void moveMenu() {
        // An activity embedded in a parent activity moves the parent's task back, not its own.
        if(null != this.getParent()){
            this.getParent().moveTaskToBack(true);
        }else {
            moveTaskToBack(true);
        }
    }
}
