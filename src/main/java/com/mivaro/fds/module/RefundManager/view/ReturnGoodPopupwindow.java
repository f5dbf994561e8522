/*
 * Popup with two tappable text choices, tv_door_take and tv_customer, that dims the host activity
 * while it is open and restores it on dismiss. A click on either choice hands the clicked view to
 * the registered OnItemClickListener and then closes the popup, so callers tell the choices apart
 * by view id.
 */
package com.mivaro.fds.module.RefundManager.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.fds.R;
import com.mivaro.fds.module.RefundManager.model.ReturnOrder;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class ReturnGoodPopupwindow  extends PopupWindow implements View.OnClickListener{
    private  View                       contentView;
    private ReturnGoodPopupwindow.OnItemClickListener listener;
    private TextView                     customerTextView,doorTakeTextView;
    private OpenplatFormBaseActivity activity;

    public ReturnGoodPopupwindow(Context context) {
        super(context);
        // All setup happens only for an OpenplatFormBaseActivity; for any other context the views
        // and activity stay null, so hideDoorTake and dismiss depend on that kind of context.
        if (context!=null&&context instanceof OpenplatFormBaseActivity){
            activity=(OpenplatFormBaseActivity)context;
            contentView= LayoutInflater.from(context).inflate(R.layout.popupwindow_btn_action,null);
            setContentView(contentView);
            setWidth( ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setBackgroundDrawable(new ColorDrawable(0));
            // The activity is dimmed as soon as the popup is built, before it is shown; dismiss is
            // what brings alpha back to 1.
            setWindowAlpha((Activity) context,0.5f);
            doorTakeTextView=(TextView)contentView.findViewById(R.id.tv_door_take);
            customerTextView=(TextView)contentView.findViewById(R.id.tv_customer);
            doorTakeTextView.setOnClickListener(this);
            customerTextView.setOnClickListener(this);
        }
    }
    /**
     * Sets the activity window alpha and toggles FLAG_DIM_BEHIND to match: exactly 1 clears the
     * flag and any other value adds it. The changed attributes take effect only once they are
     * written back with setAttributes.
     */
    private static void setWindowAlpha(Activity context,float alpha){
        Window window=context.getWindow();
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        layoutParams.alpha=alpha;
        if (alpha==1){
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(layoutParams);
    }

    public void bindOrder(ReturnOrder order){
    }
    public void hideDoorTake(){
        doorTakeTextView.setVisibility(View.GONE);
    }
    public void setOnItemClickListener(OnItemClickListener listener)  {
       this.listener=listener;
    }
    @Override
    public void dismiss() {
        // Full opacity is restored before closing, so the activity is not left dimmed.
        setWindowAlpha(activity,1);
        super.dismiss();
    }
    @Override
    public void onClick(View v) {
        // The listener is optional; the popup closes on any click whether or not one is set.
        if (null!=listener){
            listener.onClick(v);
        }
        dismiss();
    }
    public interface OnItemClickListener{
        void onClick( View view);
    }
}
