/*
 * Confirmation dialog with an optional title, message, cancel button and custom view. The
 * constructor only stores the texts and the callback; onCreate inflates the layout, sizes the
 * window, finds the views and binds the texts. A custom view must be set before the dialog is
 * first shown, because it is attached only inside onCreate. Each button reports to the callback
 * first and then dismisses the dialog.
 */
package com.mivaro.msop.map.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.msop.map.R;

/**
 * Describe:自定义弹框
 */

public class CustomerDialog  extends Dialog {

    private String title;
    private String content;
    private String cancelText;
    private String confirmText;
    private View customView;
    private FrameLayout customerLayout;
    private TextView titleView,contentView,cancelView,confirmView;
    private View dividerView;
    private ClickBtnCallBack callback;

    /**
     * Arguments arrive with the confirm text before the cancel text, unlike the field order; pass
     * null or an empty cancel text for a single-button dialog.
     */
    public CustomerDialog(Context context
                          ,String title
                          ,String content
                          ,String confirmText
                          ,String cancelText
                          ,ClickBtnCallBack callback) {
        super(context,R.style.dialog);
        this.confirmText=confirmText;
        this.content=content;
        this.title=title;
        this.cancelText=cancelText;
        this.callback=callback;
    }


    private void initViews(){
        titleView=findViewById(R.id.tv_title);
        contentView=findViewById(R.id.tv_content);
        cancelView=findViewById(R.id.tv_cancel);
        dividerView=findViewById(R.id.view_line);
        confirmView=findViewById(R.id.tv_confrim);
        customerLayout=findViewById(R.id.customerLayout);
        // Added only when set earlier; initViews runs from onCreate, so a setCustomView call after
        // the dialog is created does not reach the shown layout.
        if(customView!=null){
            customerLayout.addView(customView);
        }
    }

    private void bindData(){
        if(TextUtils.isEmpty(title)){
           titleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.getPaint().setFakeBoldText(true);
        }
        if(!TextUtils.isEmpty(content)){
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }else{
            contentView.setVisibility(View.GONE);
        }
        // An empty cancel text hides both the cancel button and its divider, so the confirm button
        // stands alone.
        if(TextUtils.isEmpty(cancelText)){
            dividerView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }else {
            dividerView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callback!=null){
                        callback.cancel();
                    }
                   dismiss();
                }
            });
        }
        // The confirm button is always shown and wired; a null confirm text leaves it blank.
        confirmView.setText(confirmText);
        confirmView.getPaint().setFakeBoldText(true);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    callback.comfrim();
                }
                dismiss();
            }
        });

    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_distribution_setting);
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is 80% of the display width, truncated: a display 1080 px wide gives 864. Height
        // follows the content.
        p.width = (int) (point.x * 0.8f);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        initViews();
        bindData();
    }


    /**
     * cancel fires only from the cancel button, which exists only when the cancel text is
     * non-empty; comfrim fires from the confirm button. Both run before dismissal.
     */
    public interface ClickBtnCallBack{
        void cancel();
        void comfrim();
    }
}
